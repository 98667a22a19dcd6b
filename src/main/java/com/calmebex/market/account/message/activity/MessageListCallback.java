/*
 * Receives the reply to each message-page request. Both outcomes clear isLoading and dismiss the
 * loading dialog. A NetMessageList result with data is appended to the adapter and the footer is
 * shown. Once the held count reaches the server total, the footer switches to its no-more row. A
 * network error with code -2 shows a toast and the footer's click-to-load row, which
 * FooterRetryClickListener turns back into a new request.
 */
package com.calmebex.market.account.message.activity;

import android.view.View;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.account.message.bean.NetMessageList;
import com.calmebex.market.common.net.BaseNetIble;
import com.calmebex.market.utils.progress.LoadingDialog;

class MessageListCallback extends BaseNetIble {

  final MessageListActivity activity;

  MessageListCallback(MessageListActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(int i, Object t, boolean isNetData, String msg) {
    activity.isLoading = false;
    LoadingDialog.dismiss();
    Logger.getInstance().e("Exception " + MessageListActivity.TAG + "--onSuccess--" + t);
    if (t != null && t instanceof NetMessageList) {
      NetMessageList netMessageList = (NetMessageList)t;
      if (netMessageList.getData() != null) {
        activity.adapter.addPage(netMessageList);
      }
      activity.footerView.setVisibility(View.VISIBLE);
      int newCount = activity.adapter.getCount();
      int totalCount = activity.adapter.getTotalCount();
      // For example, 20 held of 20 total shows the no-more row, while 10 of 20 leaves the footer
      // rows as they were for the next scroll.
      if (newCount >= totalCount) {
        activity.noMoreLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onError(int what, int e, String message, String errText) {
    activity.isLoading = false;
    LoadingDialog.dismiss();
    if (e == -2) {
      ToastManager.getInstance().show(activity, R.string.net_error);
      activity.footerView.setVisibility(View.VISIBLE);
      activity.clickToLoadLayout.setVisibility(View.VISIBLE);
      activity.noMoreLayout.setVisibility(View.GONE);
      activity.loadingLayout.setVisibility(View.GONE);
    }
    Logger.getInstance().e("Exception " + MessageListActivity.TAG + "=e{" + e + "}/message{" + message + "}/what{" + what + "}");
  }
}
