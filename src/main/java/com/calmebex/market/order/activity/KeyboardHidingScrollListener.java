/*
 * Closes the soft keyboard whenever AutoHideKeyboardListView reports a scroll, through
 * SubmitOrderActivity's shared InputMethodManager.
 */
package com.calmebex.market.order.activity;

import android.widget.AbsListView;

import com.calmebex.market.order.view.AutoHideKeyboardListView;

/**
 * 隐藏键盘帮助类
 */

class KeyboardHidingScrollListener implements AutoHideKeyboardListView.ScrollHideListener {
  final SubmitOrderActivity activity;

  KeyboardHidingScrollListener(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  @Override public void onScrollHideKeyboard(AbsListView view) {
    // The scrolled list's window token picks the window whose keyboard is hidden; flags 0 sets no
    // extra options.
    activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
