/*
 * Serves as the point input callback of a VVIP row. It splits dialog text over several TextViews
 * by measured width and keeps the text typed into the dialog. On confirm it records tracking,
 * stores that text as the card used code and asks the row to run its VVIP callback with a
 * PointsActionListener. Cancel only records a tracking event.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class MemoInputCallback implements SubmitOrderVVIPRow.PointInputCallback {
    MemoInputCallback(SubmitOrderVVIPRow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPointConfirmedLite(View input, View tips_0, View tips_1, String text) {
        int atLeast;
        CharSequence tempText;
        Paint paint = ((TextView) tips_0).getPaint();
        atLeast = paint.breakText(text, true, input.getWidth(), null);
        tempText = text.subSequence(0, atLeast);
        ((TextView) tips_0).setText(tempText);
        if (text.length() != atLeast) {
            tips_1.setVisibility(View.VISIBLE);
            tempText = text.subSequence(atLeast, text.length());
            ((TextView) tips_1).setText(tempText);
        }
    }

    @Override
    public void onPointConfirmed(View input, View tips_0, View tips_1, View tips_2, String text) {
        int atLeast;
        final Paint paint = ((TextView) tips_0).getPaint();
        atLeast = paint.breakText(text.substring(0), true, input.getWidth(), null);
        int offset = 0, lines = 0;
        // Spread the text over up to three lines; the last line takes the whole remainder
        while (0 != atLeast) {
            CharSequence tempText;
            if (0 == lines) {
                tempText = text.subSequence(offset, offset += atLeast);
                ((TextView) tips_0).setText(tempText);
                if (text.length() != offset) {
                    tips_1.setVisibility(View.VISIBLE);
                }
            } else if (1 == lines) {
                tempText = text.subSequence(offset, offset += atLeast);
                ((TextView) tips_1).setText(tempText);
                if (text.length() != offset) {
                    tips_2.setVisibility(View.VISIBLE);
                }
            } else {
                tempText = text.subSequence(offset, text.length());
                ((TextView) tips_2).setText(tempText);
                break;
            }
            atLeast = paint.breakText(text.substring(offset), true, input.getWidth(), null);
            ++lines;
        }
    }

    @Override
    public void onMessage(CharSequence value) {
        // Prefixing with an empty string turns a null value into the text "null" instead of
        // failing.
        memo = "" + value;
    }

    @Override
    public void onCancel() {
        Track skipTrack = new Track(1);
        skipTrack.setPage_id("22").setPage_col("6078").setTrack_type("2");
        TrackUtils.onTrack(skipTrack);
    }

    @Override
    public void onCompleted() {
        Track skipTrack = new Track(1);
        skipTrack.setPage_id("22").setPage_col("6077").setTrack_type("2");
        TrackUtils.onTrack(skipTrack);
        // Uses whatever onMessage last stored; memo is still null if onMessage was never called.
        owner.setCardUsedCode(memo);
        owner.notifyVvipCallback(new PointsActionListener(this));
    }

    final SubmitOrderVVIPRow owner;
    private String memo;
}
