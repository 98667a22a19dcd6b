/*
 * Reacts to the keyboard's action key in the number field: it reports control.num to the change
 * listener, calls finishEdit, then logs a tracking event carrying the number.
 */
package com.calmebex.market.shopcart.view;

import android.view.KeyEvent;
import android.widget.TextView;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class ShopcartNumEditorListener implements TextView.OnEditorActionListener {
    final ShopcartNumControl control;

    ShopcartNumEditorListener(ShopcartNumControl shopcartNumControl) {
        this.control = shopcartNumControl;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Codes 2 to 6 are the EditorInfo GO, SEARCH, SEND, NEXT and DONE actions; any other code,
        // including 0 for a hardware Enter, skips all handling.
        switch (actionId) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (this.control.onNumChangeListener != null) {
                    this.control.onNumChangeListener.onNumChange(this.control.num);
                }
                this.control.finishEdit();
                Track track = new Track(1);
                // The tracked content is num read after finishEdit, so it reflects whatever value
                // finishEdit leaves.
                track.setPage_id("21").setPage_col("5052").setTrack_type("2").setCol_pos_content(this.control.num + "");
                TrackUtils.onTrack(track);
            // Handled actions fall through to here, so every path returns false and the action is
            // never reported as consumed.
            default:
                return false;
        }
    }
}
