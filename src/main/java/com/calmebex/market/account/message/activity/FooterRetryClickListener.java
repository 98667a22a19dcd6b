/*
 * Retries a failed page load from the list footer. It switches the footer to its loading row and
 * hides the retry and no-more rows, then asks MessageListActivity.loadNextPage for the same page
 * again.
 */
package com.calmebex.market.account.message.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FooterRetryClickListener implements OnClickListener {

  final MessageListActivity activity;

  FooterRetryClickListener(MessageListActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.loadingLayout.setVisibility(View.VISIBLE);
    activity.clickToLoadLayout.setVisibility(View.GONE);
    activity.noMoreLayout.setVisibility(View.GONE);
    activity.loadNextPage();
  }
}
