/*
 * Lets the user pick a coupon, showing usable and unusable coupons on two tabs of a pager.
 * exInitView reads the incoming coupon, order bean and flags from the Intent, builds the pager,
 * sends a track event and highlights the first tab. Both fragments receive those intent values
 * when the adapter creates them. finishWithCoupon returns the chosen coupon to the caller as an OK
 * result under EXTRA_COUPON_SELECTED, while setUseCountText and setUnuseCountText write the counts
 * into the tab labels.
 */
package com.calmebex.market.account.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.CouponRequestMutexData;
import com.calmebex.market.account.fragment.CouponCarListFragment;
import com.calmebex.market.account.fragment.CouponCarNoUesListFragment;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.NoScrollViewPager;

public class CouponListActivity extends CalmebexActivityWithCreate implements View.OnClickListener {

    /**
     * Key used both to read the preselected coupon from the incoming Intent and to return the
     * chosen one in the result.
     */
    public static final String EXTRA_COUPON_SELECTED = "coupon_selected";

    /**
     * Used both as tab indexes and as pager positions, so they must match the order in which
     * CouponPagerAdapter builds its fragments.
     */
    public final static int TAB_NOW = 0; //可用
    public final static int TAB_USED = 1;//不可用

    private Context context;

    private RelativeLayout tabNowLayout;
    private TextView nowTextView;
    private View nowLine;

    private RelativeLayout tabUsedLayout;
    private TextView usedTextView;
    private View usedFlag;
    private View usedLine;

    private NoScrollViewPager pager;
    private CouponPagerAdapter pagerAdapter;

    private CouponRequestMutexData selectedCoupon; // 外面传入的

    private int separateType;
    private SubmitOrderBean submitOrderBean;
    private boolean hasAgentBundle;

    /**
     * Nothing in this class assigns it afterwards, so the screen opens on the usable tab.
     */
    private int mIndex = TAB_NOW;//默认进去时选中当前页面

    @Override
    protected int exInitLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar nb) {
        super.initFNNavigationBar(nb);
        pageId = "24";
        showFNNavigationBar();
        setTitle(R.string.select_coupon_title);
        getNavigationLine().setBackgroundColor(getResources().getColor(R.color.color_line));
        getRightTextButton().setTextColor(mContext.getResources().getColorStateList(R.color.text_click_grey_grey));
        getRightTextButton().setText(R.string.select_coupon_instruction);
        getRightTextButton().setVisibility(View.VISIBLE);
        getRightTextButton().setTextSize(16);
        getRightTextButton().setOnClickListener(new CouponListWebClickListener(this));

    }

    @Override
    protected void exInitView() {

        context = this;
        // Missing extras fall back to 0 and false; the two Serializable extras are null when
        // absent and are passed to the fragments as null.
        separateType = getIntent().getIntExtra("isSeperate" ,0);
        // These fields are read before initPager because getItem copies them into each fragment
        // when it is first created.
        selectedCoupon = (CouponRequestMutexData)getIntent().getSerializableExtra(EXTRA_COUPON_SELECTED);
        submitOrderBean = (SubmitOrderBean) getIntent().getSerializableExtra("submit_order_bean");
        hasAgentBundle = getIntent().getBooleanExtra("has_agent_bundle", false);


        tabNowLayout = (RelativeLayout) this.findViewById(R.id.tab_coupons_now);
        nowTextView = (TextView) this.findViewById(R.id.tv_coupons_now);
        nowLine = this.findViewById(R.id.v_line_coupons_now);

        tabUsedLayout = (RelativeLayout) this.findViewById(R.id.tab_coupons_ed);
        usedTextView = (TextView) this.findViewById(R.id.tv_coupons_ed);
        usedFlag = this.findViewById(R.id.v_coupons_ed_flag);
        usedLine = this.findViewById(R.id.v_line_coupons_ed);

        pager = (NoScrollViewPager) findViewById(R.id.pager);
        initPager();

        tabUsedLayout.setOnClickListener(this);
        tabNowLayout.setOnClickListener(this);
        Track track = new Track(2);
        track.setEventID("41");
        TrackUtils.onTrack(track);

        // The tab highlight and the pager position are set separately, here and in onClick, so
        // both calls are needed to keep them in step.
        selectTab(mIndex);
        pager.setCurrentItem(mIndex);
        super.exInitView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_coupons_now:
                selectTab(TAB_NOW);
                pager.setCurrentItem(TAB_NOW, true);
                break;
            case R.id.tab_coupons_ed:
                selectTab(TAB_USED);
                pager.setCurrentItem(TAB_USED, true);
                break;
        }

    }

    private void initPager() {
        pager.setNoScroll(false);
        // A limit of 2 covers both pages, so the pager keeps both alive instead of dropping the
        // one off screen.
        pager.setOffscreenPageLimit(2);
        // The page count given here fixes the length of the fragment cache and the value of
        // getCount.
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager(), 2);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new CouponListPageChangeListener(this));
    }

    /**
     * Clears both tabs before highlighting one; any index other than TAB_NOW or TAB_USED leaves
     * both tabs plain.
     */
    final  void selectTab(int index) {
        usedLine.setVisibility(View.INVISIBLE);
        nowLine.setVisibility(View.INVISIBLE);
        usedTextView.setTextColor(ResourceUtils.getInstance().getResources(context).getColor(R.color.color_black));
        nowTextView.setTextColor(ResourceUtils.getInstance().getResources(context).getColor(R.color.color_black));
        switch (index) {
            case TAB_NOW:
                nowLine.setVisibility(View.VISIBLE);
                nowTextView.setTextColor(ResourceUtils.getInstance().getResources(context).getColor(R.color.app_color_primary));
                break;
            case TAB_USED:
                usedLine.setVisibility(View.VISIBLE);
                usedTextView.setTextColor(ResourceUtils.getInstance().getResources(context).getColor(R.color.app_color_primary));
                break;
        }
    }

    public void setUseCountText(int useCount) {
        String text = "";

        // Counts below 99 are shown as digits and 99 or more as "99+": for example, 98 gives "98"
        // and 99 gives "99+".
        text = String.format(ResourceUtils.getInstance().getString(this.mContext, R.string.coupon_use), useCount < 99 ? (useCount + "") : "99+");

        nowTextView.setText(text);
    }


    public void setUnuseCountText(int unUseCount) {

        String text = "";
        // Uses the same 99 cap as setUseCountText, with the coupon_unuse format.
        text = String.format(ResourceUtils.getInstance().getString(this.mContext, R.string.coupon_unuse), unUseCount < 99 ? (unUseCount + "") : "99+");

        usedTextView.setText(text);

    }


    /**
     * Builds each fragment on first request and keeps it in the array, so later getItem calls
     * return the same instance.
     */
    private class CouponPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private Fragment[] fragments;

        public CouponPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            fragments = new Fragment[pageCount];
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than the two tab constants would leave the slot null; with a page
            // count of 2, only 0 and 1 are requested.
            if (fragments[position] == null) {
                switch (position) {
                    case TAB_NOW:
                        fragments[position] = CouponCarListFragment.newInstance(separateType, selectedCoupon, submitOrderBean,hasAgentBundle);
                        break;
                    case TAB_USED:
                        fragments[position] = CouponCarNoUesListFragment.newInstance(separateType, selectedCoupon, submitOrderBean);
                        break;
                }
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every item has changed, so notifyDataSetChanged
            // makes it remove and re-instantiate its pages.
            return POSITION_NONE;
        }
    }

    /**
     * Sets RESULT_OK with the coupon under EXTRA_COUPON_SELECTED and closes the screen, so the
     * caller receives it in onActivityResult.
     */
    public void finishWithCoupon(CouponRequestMutexData coupon) {
        Intent data = new Intent();
        data.putExtra(EXTRA_COUPON_SELECTED, coupon);
        setResult(RESULT_OK, data);
        finish();
    }
}
