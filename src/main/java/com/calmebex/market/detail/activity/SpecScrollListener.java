/*
 * Hides the soft keyboard, which the count's edit field may have opened, whenever the user starts
 * scrolling the spec list of SpecificationActivity. Scroll positions themselves are not used.
 */
package com.calmebex.market.detail.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.calmebex.stickHeader.FNStickListView;

/** Scrolling the spec list puts the keyboard of the count away. */
class SpecScrollListener implements FNStickListView.StickScrollListener {
    final SpecificationActivity activity;

    SpecScrollListener(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, touch scrolling or flinging, hides the keyboard. The return
        // to idle does not.
        if (scrollState != SCROLL_STATE_IDLE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token of the count's edit field is used. The flag 0 asks for no special
            // hiding behaviour.
            imm.hideSoftInputFromWindow(activity.numControl.getEditNum().getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
