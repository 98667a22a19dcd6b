/*
 * Makes the two pre-sale check boxes act as a pair where one is always chosen. A CheckBox toggles
 * itself before its click listener runs, so tapping the chosen box checks it again. Tapping the
 * other box swaps both checks and reports the new pre-sale pay type to the callback. checkedId is
 * only written by PaymentTypeRow.refreshViews, from preSaleType.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;
import android.widget.CheckBox;

import com.calmebex.market.order.bean.SubmitOrderBean;

class PreSaleCheckListener implements View.OnClickListener {

  final PaymentTypeRow payTypeRow;

  PreSaleCheckListener(PaymentTypeRow payTypeRow) {
    this.payTypeRow = payTypeRow;
  }

  @Override public void onClick(final View v) {
    //已选中的复选框保持选中
    if (payTypeRow.checkedId == v.getId()) {
      ((CheckBox) v).setChecked(true);
    } else if (v.getId() == payTypeRow.holder6.multiStageCheck.getId()) {
      payTypeRow.holder6.multiStageCheck.setChecked(true);
      payTypeRow.holder6.totalPayCheck.setChecked(false);
      if (payTypeRow.callback != null) {
        payTypeRow.callback.onPreSalePayTypeChanged(SubmitOrderBean.PreSalePayType.BARGAIN_PAY.getValue());
      }
    } else if (v.getId() == payTypeRow.holder6.totalPayCheck.getId()) {
      payTypeRow.holder6.multiStageCheck.setChecked(false);
      payTypeRow.holder6.totalPayCheck.setChecked(true);
      if (payTypeRow.callback != null) {
        payTypeRow.callback.onPreSalePayTypeChanged(SubmitOrderBean.PreSalePayType.TOTAL_PAY.getValue());
      }
    }
  }
}
