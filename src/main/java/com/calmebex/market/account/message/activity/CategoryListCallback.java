/*
 * Receives the reply to the category request that MessageCenterActivity.loadCategories sends. Both
 * outcomes dismiss the loading dialog. A NetMessageCategory result with non-null data is passed to
 * the activity's category adapter, and an error shows a toast only when its code is -2.
 */
package com.calmebex.market.account.message.activity;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.account.message.bean.NetMessageCategory;
import com.calmebex.market.common.net.BaseNetIble;
import com.calmebex.market.utils.progress.LoadingDialog;

class CategoryListCallback extends BaseNetIble {

  final MessageCenterActivity activity;

  CategoryListCallback(MessageCenterActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(int i, Object t, boolean isNetData, String msg) {
    LoadingDialog.dismiss();
    Logger.getInstance().e("Exception " + MessageCenterActivity.TAG + "--onSuccess--" + t);
    // A result of any other type, or one with null data, leaves the adapter untouched.
    if (t != null && t instanceof NetMessageCategory) {
      NetMessageCategory netMessageCategory = (NetMessageCategory)t;
      if (netMessageCategory.getData() != null) {
        activity.categoryAdapter.setData(netMessageCategory.getData());
      }
    }
  }

  @Override public void onError(int i, int e, String message, String errText) {
    LoadingDialog.dismiss();
    Logger.getInstance().e("Exception " + MessageCenterActivity.TAG + "--onError--");
    // Errors with other codes are only logged, so the list keeps what it showed before.
    if (e == -2) {
      ToastManager.getInstance().show(activity, R.string.net_error);
    }
  }
}
