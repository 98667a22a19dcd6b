/*
 * History list for one point entry. EXTRA_POINT_TYPE picks the title and tracking id: 1, the
 * default, gives the coupon detail title and "53", and 2 gives the account balance detail title
 * and "54". EXTRA_POINT_ID goes to the list fragment. Both fragments are placed in one
 * transaction.
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.rt.market.R;

public class PointHistoryActivity extends BaseTitleActivity {

	private int pointType;
	private String pointId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.point_history_layout);
		LayoutUtil.adjustLayout((ViewGroup) findViewById(R.id.root), this);
		pointType = getIntent().getIntExtra("EXTRA_POINT_TYPE", 1);
		pointId = getIntent().getStringExtra("EXTRA_POINT_ID");

		TitleBarFragment titleBarFragment = null;

		// Any other type leaves titleBarFragment null and logs no event.
		if (pointType == 1) {
			titleBarFragment = new TitleBarFragment(R.string.coupon_detail,
					0, null, 0, null);
			TrackingUtils.trackEvent(this, null, null, null, null, null, null, null, "53");
		} else if (pointType == 2) {
			titleBarFragment = new TitleBarFragment(
					R.string.account_balance_detail, 0, null,
					0, null);
			TrackingUtils.trackEvent(this, null, null, null, null, null, null, null, "54");
		}

		PointHistoryListFragment listFragment = new PointHistoryListFragment();
		listFragment.setPointId(pointId);
		android.support.v4.app.bk ft = j().a();
		ft.b(R.id.title_bar, titleBarFragment);
		ft.b(R.id.list, listFragment);
		ft.h();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The page ids here match the ones onResume starts for the same type.
		if (pointType == 1) {
			TrackingUtils.onPageEnd("53");
		} else if (pointType == 2) {
			TrackingUtils.onPageEnd("54");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (pointType == 1) {
			TrackingUtils.onPageStart(this, "53");
		} else if (pointType == 2) {
			TrackingUtils.onPageStart(this, "54");
		}
	}
	
}
