/*
 * Shows the card balance above a type 2 coupon list. onCreate adds the title bar and list
 * fragments in one transaction and registers itself as the list's points listener. The list then
 * reports points through onPointsLoaded, which writes the remaining amount after a currency
 * prefix. The list reloads on a RESULT_OK result carrying NeedRefresh, or on a new intent carrying
 * it.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.event.DataEvent;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.datamodel.valuebean.bean.PointEntity;
import com.rt.market.R;

public class CouponCardQueryActivity extends BaseTitleActivity implements PointQueryListener
    {

  private CouponListFragment listFragment;

  private TextView pointsText;

  @Override protected void onResume() {
    super.onResume();
    TrackingUtils.onPageStart(this, "21");
  }

  @Override public void onPause() {
    super.onPause();
    TrackingUtils.onPageEnd("21");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other result codes, or a missing NeedRefresh flag, leave the list unchanged.
    if (Activity.RESULT_OK == resultCode) {
      if (data != null && data.getBooleanExtra("NeedRefresh", false)) {
        listFragment.refresh(false, null);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_query);
    LayoutUtil.adaptLayout((ViewGroup) findViewById(R.id.root), this);

    pointsText = (TextView) findViewById(R.id.card_points);

    // Title bar
    TitleBarFragment titleFragment = new TitleBarFragment(R.string.query_account_balance, 0,
        false, null, R.string.coupon_buy_add, new CardQueryAddClickListener(this),
        R.color.sep_line_color);
    TrackingUtils
        .trackEvent(this, null, null, null, null, null, null, null, "21", new Object[0]);
    // Coupon list
    listFragment = new CouponListFragment(this, 2);
    // Registering this activity lets the list fragment deliver point data to onPointsLoaded.
    listFragment.setPointsListener((PointQueryListener) this);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.b(R.id.title_bar, titleFragment);
    transaction.b(R.id.list, listFragment);
    transaction.h();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent.getBooleanExtra("NeedRefresh", false) && listFragment != null) {
      // The type is reset to 2 before the refresh, so the reload fetches card entries.
      listFragment.setType(2);
      listFragment.refresh(false, null);
    }
  }

  // fragment listener
  @Override
  public void onPointsLoaded(DataEvent event) {
    // The event data must be a PointEntity. The remaining value is shown exactly as given, after
    // the rmb string.
    PointEntity entity = (PointEntity) event.getData();
    String remain = entity.getRemain();
    pointsText.setText(getString(R.string.rmb) + remain);
  }

}
