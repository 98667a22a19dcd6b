/*
 * Handles the two buttons of a consignee prompt shown over SubmitOrderActivity. The positive
 * button opens AddressBookActivity for a result with request code 1, passing the order's overseas,
 * separate-package and store-support flags and, when present, the current consignee. The negative
 * button records the consignee's province and area code with CityManager and closes the activity.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.utils.Utils;

class ConsigneeEditDialogCallback extends MaterialDialog.ButtonCallback {
  final SubmitOrderActivity activity;
  final Consignee consignee;
  final boolean selectAfterSave;

  ConsigneeEditDialogCallback(
      SubmitOrderActivity activity,
      Consignee consignee,
      boolean selectAfterSave) {
    this.activity = activity;
    this.consignee = consignee;
    this.selectAfterSave = selectAfterSave;
  }

  @Override public void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    Intent i = new Intent(activity.mActivity, AddressBookActivity.class);
    i.putExtra("action", 3841);
    i.putExtra("jumpToCart", true);
    i.putExtra("fromWhere",
        AddressBookBaseActivity.FromWhere.SUBMIT_ORDER);
    i.putExtra("isOverseas", activity.getOverseas()); // 判断当前是否是保税订单
    i.putExtra("isSeparate", activity.getIsSeperate()); // 是保税订单再判断一下是分包还是合包
    i.putExtra("isSupportStore", activity.getSupportStore());

    // With no consignee the address book opens without a preselected address id or serialized
    // consignee.
    if (consignee != null) {
      i.putExtra("addressId", consignee.getAddrId());
      Bundle mBundle = new Bundle();
      mBundle.putSerializable("consignee", consignee);
      i.putExtras(mBundle);
    }
    // selectAfterSave is copied into activity.addressInvalid just before the address book starts.
    activity.addressInvalid = selectAfterSave;
    activity.startActivityForResult(i, 1);
  }

  @Override public void onNegative(MaterialDialog dialog) {
    super.onNegative(dialog);
    // The consignee must be non-null here, since getProvince is called on it directly.
    String provinceName = consignee.getProvince();
    // Strips one trailing 省 or 市, e.g. 广东省 becomes 广东 and 上海市 becomes 上海; names
    // StringUtils.isEmpty reports as empty skip the check, which also keeps substring off a
    // zero-length string.
    if (!StringUtils.isEmpty(provinceName)
        && (provinceName.substring(provinceName.length() - 1).equals(
        "省") || provinceName
        .substring(provinceName.length() - 1).equals("市"))) {
      provinceName = provinceName.substring(0, provinceName.length() - 1);
    }
    // Both the derived city code and the full area code come from consignee.getAreaCode().
    CityManager.getInstance().updateCity(provinceName,
        Utils.extractCityCode(consignee.getAreaCode()), consignee.getAreaCode(),
        true);
    activity.finish();
  }
}
