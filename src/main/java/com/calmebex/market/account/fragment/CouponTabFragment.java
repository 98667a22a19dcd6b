/*
 * Base screen with four status tabs, shown as radio buttons above a ViewPager whose pages come
 * from the subclass's createTabFragments. exInitView finds the buttons and the pager, installs an
 * adapter that keeps all four pages alive, fills it and checks the first button. Buttons and pages
 * stay in step both ways: checking a button moves the pager, and selecting a page checks its
 * button. When trackType is 1, each button check also sends a click tracking event carrying the
 * tab position.
 */
package com.calmebex.market.account.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.calmebex.market.R;
import com.calmebex.market.account.adapter.FragmentListAdapter;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

import java.util.ArrayList;

public abstract class CouponTabFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Protected so subclasses can set the starting page once setup has run.
     */
    protected ViewPager viewPager;
    private RadioButton notUsedButton;
    private RadioButton usedButton;
    private RadioButton expiredButton;
    private RadioButton cancelledButton;
    protected FragmentListAdapter pagerAdapter;

    protected String trackPageId;
    /**
     * Subclasses set this after setup; only the value 1 makes onCheckedChanged send tab click
     * events.
     */
    public int trackType;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_coupon_query;
    }


    @Override
    protected void exInitView(View v) {
        notUsedButton = (RadioButton) v.findViewById(R.id.rbNotUsed);
        usedButton = (RadioButton) v.findViewById(R.id.rbUsed);
        expiredButton = (RadioButton) v.findViewById(R.id.rbEexpired);
        cancelledButton = (RadioButton) v.findViewById(R.id.rbCancelled);

        notUsedButton.setOnCheckedChangeListener(this);
        usedButton.setOnCheckedChangeListener(this);
        expiredButton.setOnCheckedChangeListener(this);
        cancelledButton.setOnCheckedChangeListener(this);

        viewPager = (ViewPager) v.findViewById(R.id.coupon_pager);
        viewPager.setOnPageChangeListener(this);
        initAdapter();
        setupViews();
        super.exInitView(v);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous button also fires this listener; that call is ignored, so each
        // switch acts once, for the newly checked button.
        if (isChecked == true) {
            // Button ids map to pager positions 0 to 3, the same order that createTabFragments
            // must use for its four pages.
            switch (buttonView.getId()) {
                case R.id.rbNotUsed:
                    viewPager.setCurrentItem(0);
                    if (trackType == 1){
                        Track track = new Track(1);
                        // The tracking fields are the same for every tab; only the column
                        // position, 1 to 4, and the tab label change between cases.
                        track.setPage_id("49").setPage_col("6106").setTrack_type("2").setCol_position("1").setCol_pos_content("未使用");
                        TrackUtils.onTrack(track);
                    }
                    break;

                case R.id.rbUsed:
                    viewPager.setCurrentItem(1);
                    if (trackType == 1){
                        Track track = new Track(1);
                        track.setPage_id("49").setPage_col("6106").setTrack_type("2").setCol_position("2").setCol_pos_content("已使用");
                        TrackUtils.onTrack(track);
                    }
                    break;

                case R.id.rbEexpired:
                    viewPager.setCurrentItem(2);
                    if (trackType == 1){
                        Track track = new Track(1);
                        track.setPage_id("49").setPage_col("6106").setTrack_type("2").setCol_position("3").setCol_pos_content("已过期");
                        TrackUtils.onTrack(track);
                    }
                    break;

                case R.id.rbCancelled:
                    viewPager.setCurrentItem(3);
                    if (trackType == 1){
                        Track track = new Track(1);
                        track.setPage_id("49").setPage_col("6106").setTrack_type("2").setCol_position("4").setCol_pos_content("已作废");
                        TrackUtils.onTrack(track);
                    }
                    break;
            }
        }
    }


    public abstract ArrayList<Fragment> createTabFragments();

    protected void initAdapter() {
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        // A limit of 4 keeps all four pages alive once created, so switching tabs does not
        // recreate their lists.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
    }

    protected void setupViews() {
        viewPager.removeAllViews();
        pagerAdapter.setFragments(createTabFragments());
        viewPager.setVisibility(View.VISIBLE);
        pagerAdapter.notifyDataSetChanged();
        // Runs after the adapter is filled, because checking this button moves the pager to page
        // 0.
        notUsedButton.setChecked(true);
    }

    private void selectFirstTab() {
        CouponItemListFragment fragment = (CouponItemListFragment) pagerAdapter.getItem(0);
        viewPager.setCurrentItem(0);
        fragment.loadData(false, (FNBaseActivity) getActivity());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Swiping to a page checks its button, which runs onCheckedChanged and sets the page already
     * shown. When trackType is 1, a swipe therefore also sends the tab event.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                notUsedButton.setChecked(true);
                break;

            case 1:
                usedButton.setChecked(true);
                break;

            case 2:
                expiredButton.setChecked(true);
                break;

            case 3:
                cancelledButton.setChecked(true);
                break;
        }
    }

}
