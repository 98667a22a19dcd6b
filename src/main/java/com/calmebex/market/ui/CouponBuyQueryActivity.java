/*
 * Shows a tab screen of four buy coupon lists, each of type 3 with sub-indices 0 to 3.
 * BaseTabActivity builds the screen from createTitleFragment and createFragments. A new intent
 * carrying NeedRefresh reloads only the first list. showLoading and dismissLoading keep at most
 * one loading dialog.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.LoadingDialog;
import com.rt.market.R;

import java.util.ArrayList;

public class CouponBuyQueryActivity extends BaseTabActivity
    {

  @Override
  protected void onResume() {
    super.onResume();
    TrackingUtils.onPageStart(this, "19");
  }

  @Override protected void onPause() {
    super.onPause();
    TrackingUtils.onPageEnd("19");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Assigned before super.onCreate, so the value is already set while the base class builds the
    // screen.
    pageType = "3";
    TrackingUtils
        .trackEvent(this, null, null, null, null, null, null, null, "19", new Object[0]);
    super.onCreate(savedInstanceState);
  }

  @Override
  public Fragment createTitleFragment() {
    return new TitleBarFragment(R.string.query_coupon_buy, 0,
              false, null, R.string.coupon_buy_add,
        new BuyQueryAddClickListener(this), R.color.sep_line_color);
  }

  @Override
  public ArrayList<Fragment> createFragments() {
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    fragments.add(new CouponListFragment(this, 3, 0));
    fragments.add(new CouponListFragment(this, 3, 1));
    fragments.add(new CouponListFragment(this, 3, 2));
    fragments.add(new CouponListFragment(this, 3, 3));
    return fragments;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Only tab 0 is refreshed; the other three lists keep their data.
    if (intent.getBooleanExtra("NeedRefresh", false)) {
      ((CouponListFragment)tabAdapter.getItem(0)).refresh(false, null);
    }
  }

  private LoadingDialog loadingDialog;

  /**
   * Any earlier dialog is dismissed first, so no more than one loading dialog exists at a time.
   */
  final void showLoading() {
    dismissLoading();
    loadingDialog = new LoadingDialog(this);
    loadingDialog.show();
  }

  final void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    // The field is cleared even when the dialog was not showing, so the next showLoading always
    // starts from a fresh dialog.
    loadingDialog = null;
  }

}
