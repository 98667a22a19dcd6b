/*
 * Shows available and pending points above a type 1 coupon list. The list fragment has this
 * activity as its points listener and calls onPointsLoaded, which sets both amounts and shrinks
 * any decimal part. The list reloads on a RESULT_OK result carrying NeedRefresh, or on a new
 * intent carrying it. showLoading and dismissLoading keep at most one loading dialog open.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.event.DataEvent;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.LoadingDialog;
import com.wellavia.datamodel.valuebean.bean.PointEntity;
import com.rt.market.R;

public class CouponDiYongQueryActivity extends BaseTitleActivity implements PointQueryListener
    {
  private TextView availablePointsText;

  private TextView pendingPointsText;

  private CouponListFragment listFragment;

  @Override protected void onResume() {
    super.onResume();
    TrackingUtils.onPageStart(this, "15");
  }

  @Override public void onPause() {
    super.onPause();
    TrackingUtils.onPageEnd("15");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (Activity.RESULT_OK == resultCode) {
      if (data != null && data.getBooleanExtra("NeedRefresh", false)) {
        listFragment.refresh(false, null);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_diyong_query);
    LayoutUtil.adaptLayout((ViewGroup) findViewById(R.id.root), this);

    availablePointsText = (TextView) findViewById(R.id.available_points);
    pendingPointsText = (TextView) findViewById(R.id.pending_points);

    // Title bar
    TitleBarFragment titleFragment = new TitleBarFragment(R.string.query_coupon, 0,
              false, null, R.string.coupon_encharge, new DiYongQueryAddClickListener(this),
        R.color.sep_line_color);

    TrackingUtils.trackEvent(this, null, null, null, null, null, null, null, "15", new Object[0]);
    // Coupon list
    listFragment = new CouponListFragment(this, 1);
    // Registering this activity routes the list's point data to onPointsLoaded.
    listFragment.setPointsListener((PointQueryListener) this);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.b(R.id.title_bar, titleFragment);
    transaction.b(R.id.list, listFragment);
    transaction.h();
  }

  private LoadingDialog loadingDialog;

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent.getBooleanExtra("NeedRefresh", false) && listFragment != null) {
      // The type is reset to 1 before the refresh, so the reload fetches diyong entries.
      listFragment.setType(1);
      listFragment.refresh(false, null);
    }
  }

  final void showLoading() {
    // Any earlier dialog is dismissed first, so only one loading dialog exists at a time.
    dismissLoading();
    loadingDialog = new LoadingDialog(this);
    loadingDialog.show();
  }

  final void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    // The field is cleared even when the dialog was not showing, so the next showLoading creates a
    // new one.
    loadingDialog = null;
  }

  // fragment 触发的事件
  @Override
  public void onPointsLoaded(DataEvent event) {
    PointEntity entity = (PointEntity) event.getData();
    String validPoint = entity.getRemain();// 可用
    SpannableString spannableString = new SpannableString(validPoint);
    // Only the text from the first dot to the end gets the 18 dip size; the true argument selects
    // dip units. For 12.50 the span covers .50, and 12 keeps the view's own size. A value without
    // a dot is shown unstyled.
    if (validPoint.contains(".")) {
      spannableString.setSpan(
          new AbsoluteSizeSpan(18, true),
          validPoint.indexOf("."), validPoint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    availablePointsText.setText(spannableString);
    String invalidPoint = entity.getInactive();// 待用
    // Pending points get the same dot-based sizing as available points.
    spannableString = new SpannableString(invalidPoint);
    if (invalidPoint.contains(".")) {
      spannableString.setSpan(
          new AbsoluteSizeSpan(18, true),
          invalidPoint.indexOf("."), invalidPoint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    pendingPointsText.setText(spannableString);
  }

}
