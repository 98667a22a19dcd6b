/*
 * Handles the points dialog's callbacks for one VVIP row. It updates the dialog's views directly
 * and writes the used flag back to the row.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;
import android.widget.TextView;

import com.calmebex.market.utils.ToastUtils;

/**
 * The points dialog of the VVIP row: shows the memo and appendix texts, and on confirm marks the
 * points as used (cancel marks them unused) and has the submit page reload its amounts.
 */
class PointInputCallbackImpl implements SubmitOrderVVIPRow.PointInputCallback {
    final SubmitOrderVVIPRow row;

    PointInputCallbackImpl(SubmitOrderVVIPRow row) {
        this.row = row;
    }

    @Override
    public void onPointConfirmed(View inputView, View sendView, View confirmView, View cancelView, String ui) {
        showText(inputView, ui);
        hide(sendView, confirmView, cancelView);
    }

    @Override
    public void onPointConfirmedLite(View inputView, View confirmView, View cancelView, String ui) {
        showText(inputView, ui);
        hide(confirmView, cancelView);
    }

    @Override
    public void onMessage(CharSequence msg) {
        ToastUtils.showShortToast(String.valueOf(msg));
    }

    @Override
    public void onCompleted() {
        // The flag is set before the notify call, so anything the row does on notify already sees
        // the points as used.
        row.setPointUsed(true);
        row.notifyVvipCallback(null);
    }

    @Override
    public void onCancel() {
        row.setPointUsed(false);
    }

    private static void showText(View view, String text) {
        // Views that are not TextViews are left untouched. A null or empty text hides the view, so
        // no blank line is shown.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private static void hide(View... views) {
        // Null entries are skipped, so a caller can pass a view that the dialog lacks.
        for (View v : views) {
            if (v != null) v.setVisibility(View.GONE);
        }
    }
}
