/*
 * Handles the reply to MessageListActivity's unread reset. A success is only logged, and an error
 * shows a network toast when its code is -2 and is logged in every case. Neither outcome touches
 * the list, its footer or the loading dialog.
 */
package com.calmebex.market.account.message.activity;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.common.net.BaseNetIble;

class ResetMessageCallback extends BaseNetIble {

  final MessageListActivity activity;

  ResetMessageCallback(MessageListActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(int i, Object t, boolean isNetData, String msg) {
    Logger.getInstance().e("Exception " + MessageListActivity.TAG + "--onSuccess--" + t);
  }

  @Override public void onError(int what, int e, String message, String errText) {
    if (e == -2) {
      ToastManager.getInstance().show(activity, R.string.net_error);
    }
    Logger.getInstance().e("Exception " + MessageListActivity.TAG + "=e{" + e + "}/message{" + message + "}/what{" + what + "}");
  }
}
