/*
 * Routes user actions from the submit-order screen back into SubmitOrderActivity. Address, coupon,
 * VVIP card and invoice taps start other activities for a result, with request codes 1, 3, 8 and
 * 7, and several taps also log a Track event on page 22 with a per-action column. Changes to
 * pre-sale pay type, identity, protocol consent or pre-sale phone are written into the activity's
 * submit data, then followed either by a reload through loadData(true) or by a refresh of the pay
 * buttons.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calmebex.market.account.activity.CouponListActivity;
import com.calmebex.market.account.activity.NormalWebActivity;
import com.calmebex.market.account.bean.CouponRequestMutexData;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.InvoiceBean;
import com.calmebex.market.order.bean.PackageWithTimeInfo;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.callback.InvoiceListener;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

import java.util.List;

class SubmitOrderActionListener implements InvoiceListener {
  final SubmitOrderActivity activity;

  SubmitOrderActionListener(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * Opens the address book to pick an address, with jumpToCart false.
   */
  @Override
  public void onRowClick() {
    Intent i = new Intent(activity, AddressBookActivity.class);
    i.putExtra("action", 3841);
    i.putExtra("jumpToCart", false);
    i.putExtra("fromWhere",
        AddressBookBaseActivity.FromWhere.SUBMIT_ORDER);
    i.putExtra("isOverseas", activity.getOverseas()); // 判断当前是否是保税订单
    i.putExtra("isSeparate", activity.getIsSeperate()); // 是保税订单再判断一下是分包还是合包
    i.putExtra("isSupportStore", activity.getSupportStore()); // 配送方式不同，地址列表需要显示门店信息

    // With no current consignee the book opens without a preselected address.
    Consignee consignee = activity.getConsignee();
    if (consignee != null) {
      i.putExtra("addressId", consignee.getAddrId());
      Bundle mBundle = new Bundle();
      mBundle.putSerializable("consignee", consignee);
      i.putExtras(mBundle);
    }
    activity.startActivityForResult(i, 1);
    Track track = new Track(1);
    track.setPage_id("22");
    track.setPage_col("5012");
    track.setTrack_type("2");
    TrackUtils.onTrack(track);
  }

  @Override
  public void onCouponCardClick() {
    Intent intent = new Intent(activity, CouponListActivity.class);
    // responseInfo and its amount are used directly, so this tap must only be reachable after
    // order data has loaded.
    intent.putExtra("isSeperate", activity.responseInfo.getIs_seperate());
    intent.putExtra("submit_order_bean", activity.getSubmitOrderBean());
    intent.putExtra("has_agent_bundle",
        activity.responseInfo.getAmount().getHas_agent_bundle());

    // selectedCoupon is created on first use and then reused, its selection refreshed from
    // getVoucherList(false) on every open.
    if (activity.selectedCoupon == null) {
      activity.selectedCoupon = new CouponRequestMutexData();
    }
    activity.selectedCoupon.setmSelected(activity.getVoucherList(false));
    intent.putExtra("coupon_selected", activity.selectedCoupon);
    activity.startActivityForResult(intent, 3);

    Track track = new Track(1);
    track.setPage_id("22");
    track.setPage_col("5013");
    track.setTrack_type("2");
    TrackUtils.onTrack(track);
  }

  @Override
  public void reloadOrder() {
    activity.loadData(true);
  }

  @Override
  public void checkPayPassword(SubmitOrderActivity.PasswordCallback callback) {
    activity.requestPasswordCheck(callback);
  }

  @Override
  public void onPreSaleResult(boolean isPreSale,
                              String preSaleMessage,
                              String preSaleDetailUrl) {
    processPreSaleResult(isPreSale, preSaleMessage, preSaleDetailUrl);
  }

  @Override
  public void onPackageClick(int mNo, String packageImgUrl) {
    // Does nothing before order data has loaded, or when it has no main packages.
    if (activity.responseInfo != null) {
      List<PackageWithTimeInfo> packagesList = activity.responseInfo.getMainPackages();
      if (packagesList == null) return;
      Intent i = new Intent(activity, DetailOfGoodInOrderActivity.class);
      i.putExtra("IS_COMPLETE_ORDER", false);
      // The package number is sent one-based: mNo 0 goes out as EXTRA_PACKAGE_NO 1.
      i.putExtra("EXTRA_PACKAGE_NO", mNo + 1);
      i.putExtra("EXTRA_PACKAGE_ICON", packageImgUrl);
      // Package info is attached only for an index inside the list; an out-of-range mNo still
      // opens the detail screen, just without EXTRA_PACKAGE_INFO.
      if (mNo >= 0 && mNo < packagesList.size()) {
        i.putExtra("EXTRA_PACKAGE_INFO", packagesList.get(mNo));
      }
      activity.startActivity(i);
      Track track = new Track(1);
      track.setPage_id("22");
      track.setPage_col("5016");
      track.setTrack_type("2");
      TrackUtils.onTrack(track);
    }
  }

  @Override
  public void onPreSalePayTypeChanged(int preSalePayType) {
    // Only the BARGAIN_PAY and TOTAL_PAY values are stored and trigger a reload; any other value
    // is ignored.
    if (preSalePayType == SubmitOrderBean.PreSalePayType.BARGAIN_PAY.getValue()) {
      activity.getSubmitOrderBean().setPreSalePayType(preSalePayType);
      activity.loadData(true);
    } else if (preSalePayType == SubmitOrderBean.PreSalePayType.TOTAL_PAY.getValue()) {
      activity.getSubmitOrderBean().setPreSalePayType(preSalePayType);
      activity.loadData(true);
    }
  }

  @Override
  public void updatePresalePhone(String preSaleTelephone) {
    // The phone is stored before updatePayButtons runs, so the refresh sees the new value.
    activity.getSubmitOrderBean().setPreSalePhone(preSaleTelephone);
    activity.updatePayButtons();
  }

  @Override
  public void onPayTypeClick() {
    activity.startPayListForSubmitChoose();
    Track track = new Track(1);
    track.setPage_id("22");
    track.setPage_col("5019");
    track.setTrack_type("2");
    TrackUtils.onTrack(track);
  }

  @Override
  public void onPointUsedChanged(boolean checked) {
  }


  @Override
  public void onProtocolChecked(boolean np) {
    // Consent is saved first so the button refresh that follows reflects it.
    activity.protocolAdmitted = np;
    activity.updatePayButtons();
  }

  @Override
  public void onProtocolSee() {
    // The protocol page opens only when protocolUrl passes Utils.isUrl; otherwise the tap does
    // nothing.
    if (Utils.isUrl(activity.protocolUrl)) {
      Intent i = new Intent(activity, NormalWebActivity.class);
      i.putExtra("Url", activity.protocolUrl);
      i.putExtra("Type", 6);
      activity.startActivity(i);
    }
  }

  @Override
  public void onCardClick() {
    Intent i = new Intent(activity, VVIPCardSelectionActivity.class);
    i.putExtra("card_no", activity.getVVIPCardNo());
    activity.startActivityForResult(i, 8);
  }

  @Override
  public void onInvoiceClick(
      InvoiceBean.InvoiceShop invoiceShop, InvoiceBean.InvoiceKind invoiceKind,
      InvoiceBean.InvoiceType invoiceType, String content, String invoiceId,
      String invoiceCode) {
    // Invoices can be edited only when getOverseas() returns 0; for other values the tap is
    // ignored and nothing is tracked.
    if (activity.getOverseas() == 0) {
      SetInvoiceActivity.startForInvoice(
          activity,
          invoiceShop,
          invoiceKind,
          invoiceType,
          invoiceCode,
          content,
          invoiceId,
          7);
      Track track = new Track(1);
      track.setPage_id("22");
      track.setPage_col("5017");
      track.setTrack_type("2");
      TrackUtils.onTrack(track);
    }
  }

  @Override
  public void onIdentityConfirmed(boolean checked, String name, String no) {
    // Stores the identity name, number and checked flag, then refreshes the pay buttons against
    // the new state.
    activity.submitDataBuilder.setIdentityCard(name, no);
    activity.submitDataBuilder.setIdentityCardChecked(checked);
    activity.updatePayButtons();
  }

  @Override
  public void onIdentityChanged(boolean checked, String name, String no) {
    // A change is handled exactly like a confirmation.
    onIdentityConfirmed(checked, name, no);
  }

  @Override
  public void onIgnored() {

  }

  /**
   * 修改页面预售数据
   *
   * @param isPreSale        是否为预售商品
   * @param preSaleMessage   预售信息提示
   * @param preSaleDetailUrl 预售详情URL
   */
  private void processPreSaleResult(boolean isPreSale,
                                    String preSaleMessage,
                                    String preSaleDetailUrl) {
    // A non-pre-sale result leaves any earlier pre-sale flag and info in the builder as they were;
    // the pay buttons are refreshed either way.
    if (isPreSale) {
      activity.submitDataBuilder.setPreSale(true);
      activity.submitDataBuilder.setPreSaleInfo(preSaleMessage, preSaleDetailUrl);
    }

    //刷新button 的 ui
    activity.updatePayButtons();
  }
}
