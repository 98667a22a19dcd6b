/*
 * Shows the points or account-balance screen chosen by EXTRA_POINT_TYPE (default 1), using a title
 * bar fragment and a CouponListFragment placed in the layout. Types 1 and 2 differ in title,
 * action label, click listener and analytics page id ("15" or "21"). The list fragment gets this
 * activity as its PointListener, and its responses arrive in a(HttpResponse), which writes the
 * remaining and inactive amounts into two text views.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.bean.PointEntity;
import com.calmebex.market.e.HttpResponse;
import com.calmebex.market.a.LayoutUtil;
import com.calmebex.market.utils.AnalyticsTracker;
import com.calmebex.market.view.LoadingDialog;
import com.rt.market.R;

public class PointActivity extends BaseFragmentActivity implements PointListener {

	private CouponListFragment listFragment;
	private int pointType;

	private TextView availableView;
	private TextView pendingView;

	LoadingDialog loadingDialog;

	/**
	 * Dismisses any earlier dialog first, so the field refers to only one dialog at a time.
	 */
	private void showLoading() {
		dismissLoading();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}

	/**
	 * Checks for null and isShowing before dismissing and always clears the field, so a second
	 * call does nothing.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		loadingDialog = null;
	}

	@Override
	public final void a(HttpResponse r) {
		// The response body is cast to PointEntity, and its remain and inactive values go straight
		// into the two text views.
		PointEntity e = (PointEntity) r.d();
		availableView.setText(e.getRemain());
		pendingView.setText(e.getInactive());
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with a true "NeedRefresh" extra makes the list fragment reload through
		// d(false); every other result is ignored.
		if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("NeedRefresh", false))
			listFragment.d(false);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_layout);
		LayoutUtil.a ((ViewGroup) findViewById(R.id.root),  this);

		availableView = (TextView) findViewById(R.id.available_points);
		pendingView = (TextView) findViewById(R.id.pending_points);

		TitleBarFragment titleBar = null;

		// A value other than 1 or 2 leaves titleBar null and logs no page start.
		pointType = getIntent().getIntExtra("EXTRA_POINT_TYPE", 1);
		if (pointType == 1) {
			titleBar = new TitleBarFragment(
					R.string.query_coupon, 
					0, null, 
					R.string.coupon_encharge, 
					new CouponChargeClickListener(this));
			AnalyticsTracker.trackPageStartOrEvent
			(this, null, null, null, null, null, null, null, "15");
			
		} else if (pointType == 2) {
			titleBar = new TitleBarFragment(
					R.string.query_account_balance, 
					0, null, 
					R.string.coupon_buy_add, 
					new CouponBuyClickListener(this));
			AnalyticsTracker.trackPageStartOrEvent
			(this, null, null, null, null, null, null, null, "21");
		}

		listFragment = new CouponListFragment(this, pointType);
		listFragment.a ((PointListener) this);

		// The title bar goes into R.id.title_bar and the list into R.id.list in one chained call.
		d().a().b(R.id.title_bar, titleBar).b(R.id.list, listFragment)
				.h();
	}

    /**
     * The page ids repeat the per-type choice made in onCreate, so the start here and the end in
     * onPause stay paired.
     */
    protected void onResume() {
        super.onResume();
        if (pointType == 1) {
        	AnalyticsTracker.trackPageStartOrEvent(this, "15");
    	} else if (pointType == 2) {
    		AnalyticsTracker.trackPageStartOrEvent(this, "21");
    	}
    }

    public void onPause() {
        super.onPause();
        if (pointType == 1) {
        	AnalyticsTracker.onPageEnd("15");
    	} else if (pointType == 2) {
    		AnalyticsTracker.onPageEnd("21");
    	}   
    }
}
