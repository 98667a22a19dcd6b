/*
 * Two-tab screen for adding coupons. A ViewPager holds a CouponCodeFragment and a
 * CouponCardFragment, and two radio buttons follow the selected page in both directions. Both
 * children receive the activity tag and this fragment as their add listener, so a successful add
 * from either one ends in the same confirmation dialog. Activity results for request codes 103 and
 * 2 are passed to the child on the current page. exInitView finds the views and sets the
 * listeners; exInitAfter builds the adapter, fills the pages, picks the starting tab and records
 * an analytics track.
 */
package com.calmebex.market.account.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.CouponActivity;
import com.calmebex.market.account.adapter.FragmentListAdapter;
import com.calmebex.market.account.bean.CouponAddDialogVO;
import com.calmebex.market.account.listener.CouponAddListener;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CouponAddFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, CouponAddListener {
    private ViewPager viewPager;
    private FragmentListAdapter pagerAdapter;
    /**
     * Intent extra read by setupViews: 2 opens the card tab, while any other value, or no extra at
     * all (default 1), opens the code tab.
     */
    public static final String TYPE = "type";
    public static final int TAB_COUPON_MONEY = 0;
    public static final int TAB_CARD = 1;
    private RadioButton cardRadio;
    private RadioButton couponMoneyRadio;
    /**
     * Starting page from the constructor. In exInitAfter only 3 selects the second page; anything
     * else selects the first.
     */
    private int page = 0;
    /**
     * Built in buildFragments and indexed by the current pager item in onActivityResult.
     */
    private ArrayList<Fragment> fragments = null;
    private Context context;
    /**
     * Activity tag passed to both children and compared with CouponActivity.TAG to choose the
     * analytics page ids.
     */
    private String actTag;

    /**
     * Framework constructor: context and actTag stay null and page stays 0.
     */
    public CouponAddFragment() {
    }

    public CouponAddFragment(Context context, int page, String actTag) {
        this.context = context;
        this.page = page;
        this.actTag = actTag;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_coupon_add;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View findView) {
        cardRadio = (RadioButton) findView.findViewById(R.id.rb_card);
        couponMoneyRadio = (RadioButton) findView.findViewById(R.id.rb_coupon_money);
        cardRadio.setOnCheckedChangeListener(this);
        couponMoneyRadio.setOnCheckedChangeListener(this);

        viewPager = (ViewPager) findView.findViewById(R.id.vp_coupon_pager);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void exInitAfter() {
        initPagerAdapter();
        setupViews();
        // Runs after setupViews, so the constructor page overrides the tab chosen from the intent:
        // page 3 shows the card page, any other value the code page.
        viewPager.setCurrentItem(page == 3 ? 1 : 0);
        Track track = new Track(2);
        track.setEventID("40");
        TrackUtils.onTrack(track);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a button becoming checked acts; unchecks are ignored.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_coupon_money:
                    viewPager.setCurrentItem(0);
                    Track track = new Track(1);
                    // A tag that is the same reference as CouponActivity.TAG records page 73,
                    // column 6150. Any other tag records page 55, column 6148.
                    if (actTag == CouponActivity.TAG) {
                        track.setPage_id("73")
                                .setPage_col("6150").setTrack_type("2");

                    } else {
                        track.setPage_id("55").setPage_col("6148")
                                .setTrack_type("2");
                    }
                    TrackUtils.onTrack(track);
                    break;
                case R.id.rb_card:
                    // ViewPager clamps 3 to the last page, which here is the card page.
                    viewPager.setCurrentItem(3);
                    break;
            }
        }
    }


    protected void initPagerAdapter() {
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        // A limit of 2 keeps both pages created while the other one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    protected void setupViews() {
        // Clears the pager's child views before the adapter receives the new fragment list and is
        // notified.
        viewPager.removeAllViews();
        pagerAdapter.setFragments(buildFragments(false));
        viewPager.setVisibility(View.VISIBLE);
        pagerAdapter.notifyDataSetChanged();
        int type = getActivity().getIntent().getIntExtra(TYPE, 1);
        selectTabByType(type);
    }

    private void selectTabByType(int type) {
        switch (type) {
            case 2:
                cardRadio.setChecked(true);
                break;
            default:
                couponMoneyRadio.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the radio buttons in step with swipes. Checking a button fires onCheckedChanged, which
     * then sets the same page again.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                couponMoneyRadio.setChecked(true);
                break;
            case 1:
                cardRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Creates fresh children on each call and stores them in fragments, so onActivityResult
     * indexes the latest set. Index 0 must be the code page and index 1 the card page, to match
     * onPageSelected and the casts in onActivityResult.
     */
    public ArrayList<Fragment> buildFragments(boolean isFirstIn) {
        fragments = new ArrayList<Fragment>();

        CouponCodeFragment couponCodeFragment = new CouponCodeFragment();
        Bundle couponCodeBundle = new Bundle();
        couponCodeBundle.putString("actTag", actTag);
        couponCodeFragment.setArguments(couponCodeBundle);
        couponCodeFragment.setAddListener(this);

        CouponCardFragment cardFragment = new CouponCardFragment();
        Bundle cardBundle = new Bundle();
        cardBundle.putString("actTag", actTag);
        cardFragment.setArguments(cardBundle);
        cardFragment.setAddListener(this);

        fragments.add(couponCodeFragment);
        fragments.add(cardFragment);

        return fragments;
    }

    /**
     * Called by either child after a successful add.
     */
    @Override
    public void onCouponAdded(CouponAddDialogVO couponAddDialogVO) {
        showCouponDialog(couponAddDialogVO);
    }

    /**
     * A null model shows nothing. The HTML content string receives notice_msg and then redContent
     * as its two format arguments, and the button callback receives the model.
     */
    private void showCouponDialog(final CouponAddDialogVO couponAddDialogVO) {
        if (couponAddDialogVO != null) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.coupon_get_title).titleColorRes(R.color.color_black)
                    .iconRes(R.drawable.icon_card)
                    .content(Html.fromHtml(String.format(getActivity().getString(R.string.coupon_get_content),
                            couponAddDialogVO.notice_msg, couponAddDialogVO.redContent)))
                    .positiveText(R.string.coupon_get_to_see).negativeText(R.string.coupon_get_continue)
                    .positiveColorRes(R.color.color_blue_009688)
                    .negativeColorRes(R.color.color_blue_009688)
                    .callback(new CouponDialogCallback(this, couponAddDialogVO)).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed on. The tab that matches the request code must be current,
        // because 103 casts the current page to CouponCodeFragment and 2 casts it to
        // CouponCardFragment.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 103:
                    ((CouponCodeFragment) fragments.get(viewPager
                            .getCurrentItem())).onVerifyResult(requestCode,
                            resultCode, data);
                    break;
                case 2:
                    ((CouponCardFragment) fragments.get(viewPager
                            .getCurrentItem())).onVerifyResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Returns -1 until exInitView has found the pager.
     */
    public int getCurrentTabIndex() {
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }
}
