/*
 * Coupon query screen: shows a CouponListFragment for a filter id taken from the intent. A
 * four-column grid of filter categories sits in a collapsible panel that is filled from the first
 * list response carrying categories. The title and arrow toggle the panel, and picking a category
 * passes its id to the fragment and shows its name as the title. The right button opens the
 * recharge activity for a result, and the bottom bar opens a web page at the ref taken from a
 * response. Each of these actions sends a Track event with page id "116" and its own column code.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.utils.ActivityUtils;
import com.torsano.lib.core.utils.CheckUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.CouponFilterAdapter;
import com.calmebex.market.account.bean.CouponFilterBean;
import com.calmebex.market.account.bean.NetCouponList;
import com.calmebex.market.account.fragment.CouponListFragment;
import com.calmebex.market.account.view.MeasureItemGridLayoutManager;
import com.calmebex.market.account.view.RecyclerGridItemDecoration;
import com.calmebex.market.anim.utils.ViewAnimUtils;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

import java.util.ArrayList;

/**
 * 优惠券查询
 */
public class CouponQueryActivity extends FNBaseActivity implements View.OnClickListener,CouponFilterAdapter.OnFilterItemClickListener {
    public static final String TAG = CouponQueryActivity.class.getName();
    /**
     * The class name is appended so the extra key does not collide with other activities' keys.
     */
    public final static String FILTER_ID_EXTRA = "INTENT_FILTER_ID" + TAG;

    private int couponType;

    private TextView rightTextView;
    private ImageView arrowImage;
    private TextView titleText;
    private TextView leftText;
    private LinearLayout filterLayout;
    private RecyclerView filterRecycler;
    private FrameLayout bottomBar;
    private LinearLayout contentLayout;

    private CouponFilterAdapter filterAdapter;
    private CouponListFragment filterFragment;

    private String ref;

    public static void launch(Activity activity) {
        // Opens the screen with the All filter.
        launchWithFilter(activity, FNConstants.APP.CouponType.All.value);
    }

    public static void launchWithFilter(Activity activity, int filterId) {
        Intent intent = new Intent(activity, CouponQueryActivity.class);
        intent.putExtra(FILTER_ID_EXTRA, filterId);
        ActivityUtils.getInstance().startActivity(activity, intent);
    }

    private static final int REQUEST_CODE_FIRST = 0;
    /**
     * Request code for the recharge screen launched from the right button; when it returns, the
     * list switches to the NOT_USED tab.
     */
    private static final int REQUEST_CODE_SECOND = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_query;
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        // A missing extra falls back to the All filter.
        couponType = intent.getIntExtra(FILTER_ID_EXTRA, FNConstants.APP.CouponType.All.value);
    }

    @Override
    protected void initViews() {
        rightTextView = (TextView) findViewById(R.id.tv_default_right_m);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow_m);
        titleText = (TextView) findViewById(R.id.tv_title_m);
        leftText = (TextView) findViewById(R.id.tv_left_m);

        rightTextView.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        leftText.setOnClickListener(this);

        filterLayout = (LinearLayout) findViewById(R.id.ll_filter);
        filterRecycler = (RecyclerView) findViewById(R.id.rv_filter);
        filterAdapter = new CouponFilterAdapter(mContext);
        filterAdapter.setOnFilterItemClickListener(this);
        // The filter grid has 4 columns.
        final MeasureItemGridLayoutManager layoutManager = new MeasureItemGridLayoutManager(mContext, 4);
        ((android.support.v7.widget.SimpleItemAnimator) filterRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        filterRecycler.setLayoutManager(layoutManager);
        filterRecycler.addItemDecoration(new RecyclerGridItemDecoration(mContext, 10, 6, 10, 10));
        filterRecycler.setAdapter(filterAdapter);
        // The panel layout is visible only while expanded, so tapping it collapses the filter.
        filterLayout.setOnClickListener(this);
        // Starts hidden, matching filterExpanded=false.
        filterLayout.setVisibility(View.GONE);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        bottomBar = (FrameLayout) findViewById(R.id.fl_bottom_bar);
        bottomBar.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        showCouponList(couponType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Track mTrack = new Track(1);
        mTrack.setPage_id("116");
        mTrack.setPage_col("6211");
        mTrack.setTrack_type("1");
        TrackUtils.onTrack(mTrack);
    }

    private void showCouponList(int filterId) {
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each call creates a new fragment with the filter id as a string, and replace() drops the
        // previous one.
        filterFragment = new CouponListFragment(String.valueOf(filterId));
        fragmentTransaction.replace(R.id.ll_content, filterFragment);
        fragmentTransaction.commit();
    }

    /**
     * Runs on each list response. Categories are loaded only once: when the response has some and
     * the adapter is still empty. couponType from the intent is passed as the selected key.
     */
    public void bindCouponList(NetCouponList response) {
        ArrayList<CouponFilterBean> listCoupon = response.getClassifyList();
        if (listCoupon != null && listCoupon.size() > 0 && !filterAdapter.hasData()) {
            filterAdapter.setData(listCoupon, String.valueOf(couponType));
        }

        // Only the first non-empty ref is kept; later responses do not change the bottom-bar link.
        if (CheckUtils.getInstance().isEmpty(ref)) {
            ref = response.getRef();
        }

        // 设置筛选的可用票券、已用和失效数
        filterFragment.updateCount(response.getUsableCount(), response.getUsedCount(), response.getExpiredCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_m:
            // Both the _m and plain view ids are handled, so either header variant responds.
            case R.id.tv_left:
                back();
                break;
            case R.id.tv_title_m:
            case R.id.iv_arrow_m:
                toggleFilter();
                Track mTrack = new Track(1);
                mTrack.setPage_id("116");
                mTrack.setPage_col("6186");
                mTrack.setTrack_type("2");
                TrackUtils.onTrack(mTrack);
                break;
            case R.id.tv_default_right_m:
            case R.id.tv_default_right:
                CardCouponsRechargeNewActivity.launchForResult(mActivity,REQUEST_CODE_SECOND);
                Track mTrack1 = new Track(1);
                mTrack1.setPage_id("116");
                mTrack1.setPage_col("6188");
                mTrack1.setTrack_type("2");
                TrackUtils.onTrack(mTrack1);
                break;
            case R.id.fl_bottom_bar:
                // ref stays unset until bindCouponList has received one.
                AppWebActivity.launchUrl(mActivity,ref,0);
                Track mTrack2 = new Track(1);
                mTrack2.setPage_id("116");
                mTrack2.setPage_col("6191");
                mTrack2.setTrack_type("2");
                TrackUtils.onTrack(mTrack2);
                break;
            case R.id.ll_filter:
                toggleFilter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tab selection is skipped when CheckUtils does not report this activity as valid.
        if (CheckUtils.getInstance().isValid(this)) {
            if(requestCode==REQUEST_CODE_FIRST){
                filterFragment.selectTab(FNConstants.APP.CouponTabStatus.NOT_USED.value);
            }else if(requestCode==REQUEST_CODE_SECOND){
                filterFragment.selectTab(FNConstants.APP.CouponTabStatus.NOT_USED.value);
            }
        }
    }

    //列表展开折叠标识
    private boolean filterExpanded = false;

    //展开后的列表实际高度
    private int expandedHeight = 0;

    /**
     * Does nothing until the adapter has data. The grid height is measured on the first expand and
     * cached, with 0 meaning not yet measured, and collapse reuses that height.
     */
    private void toggleFilter() {
        if (filterAdapter.hasData()) {
            if (filterExpanded) {
                ViewAnimUtils.collapse(filterRecycler, expandedHeight);
                ViewAnimUtils.rotateArrowClose(arrowImage, 200);
                filterLayout.setVisibility(View.GONE);
            } else {
                if (expandedHeight == 0) {
                    expandedHeight = ViewAnimUtils.measureHeight(filterRecycler, ViewAnimUtils.MEASURE_SPEC);
                }
                ViewAnimUtils.expand(filterRecycler, expandedHeight);
                ViewAnimUtils.rotateArrowOpen(arrowImage, 200);
                filterLayout.setVisibility(View.VISIBLE);
            }
            // Flips only when a toggle actually ran, keeping the flag in step with the panel's
            // visibility.
            filterExpanded = !filterExpanded;
        }
    }

    @Override
    public void onFilterItemClick(CouponFilterBean coupon) {
        Track mTrack = new Track(1);
        mTrack.setPage_id("116");
        mTrack.setPage_col("6187");
        mTrack.setTrack_type("2");
        mTrack.setCol_pos_content(coupon.getFilterName());
        TrackUtils.onTrack(mTrack);
        // The filter id goes to the fragment and the title text changes before toggleFilter, which
        // collapses the panel because it was open when the item was tapped.
        filterFragment.setFilterId(coupon.getFilterId());
        titleText.setText(coupon.getFilterName());
        toggleFilter();
    }
}
