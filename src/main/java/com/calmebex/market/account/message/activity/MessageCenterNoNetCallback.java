/*
 * Used when the message center opens without a network. A retry hides the no-network view through
 * operaHide and reloads the categories; show and hide do nothing.
 */
package com.calmebex.market.account.message.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;

class MessageCenterNoNetCallback implements NetworkRetryCallback {

  final MessageCenterActivity activity;

  MessageCenterNoNetCallback(MessageCenterActivity activity) {
    this.activity = activity;
  }

  @Override public void onRetry() {
    activity.operaHide();
    activity.loadCategories();
  }

  @Override public void show() {

  }

  @Override public void hide() {

  }
}
