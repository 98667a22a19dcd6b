/*
 * Handles the store-list API response for AddressBookActivity. From a fresh, successful response
 * the first store becomes activity.storelist and is pushed into the address adapter as the pickup
 * entry, together with the consignee's name and phone.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.order.bean.Storelist;
import com.calmebex.market.order.bean.StorelistResponse;
import com.calmebex.market.utils.ToastUtils;

import java.util.ArrayList;

class StorelistCallback implements ApiCallback {
  final AddressBookActivity activity;

  StorelistCallback(AddressBookActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(int responseCode, int reqId, String errCode, String errMsg) {
  }

  @Override public void onSuccess(int api, ApiResponse response, boolean fromCache, String version) {
    // Cached responses are dropped, so only a network result can change the store or show a toast.
    if (fromCache) {
      return;
    }
    // errorCode 0 marks success; a non-zero code shows the server's errorDesc, and a null response
    // shows the generic network-error string.
    if (response != null && response.errorCode == 0) {
      StorelistResponse r = (StorelistResponse) response.getBody();
      if (r != null) {
        ArrayList<Storelist> list = r.getStorelist();
        // Only the first store is used; a null or empty list leaves the earlier storelist and
        // adapter unchanged.
        if (list != null && list.size() > 0) {
          activity.storelist = list.get(0);
          if (activity.addressAdapter != null) {
            // activity.consignee is dereferenced here, so it must be set whenever the adapter
            // exists.
            activity.addressAdapter.updatePickup(activity.storelist, activity.consignee.getName(),
                activity.consignee.getCellPhone(), false);
            activity.addressAdapter.notifyDataSetChanged();
          }
        }
      }
    } else if (response != null) {
      ToastUtils.showShortToast(response.errorDesc);
    } else {
      ToastUtils.showShortToastRes(R.string.book_net_error);
    }
  }
}
