/*
 * Used when the message list opens without a network. A retry only hides the no-network view
 * through operaHide and starts no request; show and hide do nothing.
 */
package com.calmebex.market.account.message.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;

class MessageListNoNetCallback implements NetworkRetryCallback {

  final MessageListActivity activity;

  MessageListNoNetCallback(MessageListActivity activity) {
    this.activity = activity;
  }

  @Override public void onRetry() {
    activity.operaHide();
  }

  @Override public void show() {

  }

  @Override public void hide() {

  }
}
