/*
 * Handles the keyboard action key on the CartNumControl quantity field: for go, search, send, next
 * or done it reports the current num through onEditDone, hides the keyboard and records a Track
 * event with num as its content.
 */
package com.calmebex.market.shopcart.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class CartNumEditorActionListener implements TextView.OnEditorActionListener {
    final CartNumControl numControl;
    CartNumEditorActionListener(CartNumControl shopcartNumControl) {
        numControl = shopcartNumControl;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_DONE:
                if (numControl.onNumChangeListener != null) {
                    numControl.onNumChangeListener.onEditDone(numControl.num);
                }

                numControl.hideKeyboard();

                Track track = new Track(1);
                track.setPage_id("21")
                        .setPage_col("5052")
                        .setTrack_type("2")
                        .setCol_pos_content(numControl.num+"");
                TrackUtils.onTrack(track);

                break;
            default:
                break;

        }
        // Returning false leaves the action unconsumed, so the field's default handling still runs
        // afterwards.
        return false;
    }
}
