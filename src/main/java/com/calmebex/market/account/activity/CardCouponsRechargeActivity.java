/*
 * Hosts a CouponAddFragment in the container view, under a navigation bar with a back button and a
 * query button. The query button opens a coupon page chosen by the fragment's current tab. The
 * fragment manager is taken in exInitView and the fragment is created in exInitAfter, so the query
 * button depends on exInitAfter having run.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.fragment.CouponAddFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.view.NavigationBar;
import com.calmebex.market.view.NavigationButton;

/**
 * 卡券充值
 */
public class CardCouponsRechargeActivity extends FNBaseActivity implements View.OnClickListener {

    public static final String TAG = CardCouponsRechargeActivity.class.getName();

    private TextView leftButton;
    private NavigationButton rightButton;
    private CouponAddFragment couponFragment;

    private static final int DEFAULT_TYPE = 0;

    private FragmentManager fragmentManager;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_card_coupons_recharge;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        // 初始化标题
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setTitle(R.string.asset_coupon_add);

        // 初始化返回按钮
        leftButton = navigationBar.getLeftButton();
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        // 初始化查询按钮
        rightButton = navigationBar.getRightButton();
        rightButton.setText(R.string.coupon_recharge_title_right_query);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void exInitAfter() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Built with this activity, type 0 and this class's tag, then added to R.id.container in
        // one committed transaction.
        couponFragment = new CouponAddFragment(this, DEFAULT_TYPE, TAG);
        fragmentTransaction.add(R.id.container, couponFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                Intent gotoCouponPage;
                // 当前标签为0时进入全部查询页，否则进入卡券页
                if (couponFragment.getCurrentTabIndex() == 0) {
                    gotoCouponPage = new Intent(mContext, CouponInAllQueryActivity.class);
                } else {
                    gotoCouponPage = new Intent(mContext, CouponActivity.class);
                    // Any other tab opens CouponActivity with the extras tab 1 and page 3.
                    gotoCouponPage.putExtra("tab", 1);
                    gotoCouponPage.putExtra("page", 3);
                }
                startActivity(gotoCouponPage);
                // Each query click sends a tracking event with this screen's page id and column.
                Track track = new Track(1);
                track.setPage_id("55").setPage_col("6147").setTrack_type("2");
                TrackUtils.onTrack(track);
                break;
            case R.id.left_tv: // 关闭当前页面
                back();
                break;
            default:
                break;
        }
    }

}
