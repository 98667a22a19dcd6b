/*
 * Starts paging in MessageListActivity when scrolling stops at the end of the list. A page is
 * requested only when no load is running and the adapter holds fewer items than the server total.
 * It sets the shared isLoading flag first, and MessageListCallback clears it again when the reply
 * arrives.
 */
package com.calmebex.market.account.message.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LoadMoreScrollListener implements OnScrollListener {

  final MessageListActivity activity;

  LoadMoreScrollListener(MessageListActivity activity) {
    this.activity = activity;
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Adding one turns the zero-based index into a count. With 10 rows, footer included, a last
    // visible index of 9 gives 10 >= 10, and the check passes.
    int lastVisiblePosition = view.getLastVisiblePosition() + 1;
    int itemCount = view.getCount();
    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
      if (!activity.isLoading && lastVisiblePosition >= itemCount) {
        int mCurrentCount = activity.adapter.getCount();
        int totalItemCount = activity.adapter.getTotalCount();
        if (mCurrentCount < totalItemCount) {
          activity.isLoading = true;
          activity.loadNextPage();
        }
      }
    }
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {

  }
}
