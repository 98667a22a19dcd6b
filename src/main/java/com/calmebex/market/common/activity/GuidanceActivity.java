/*
 * Hosts onboarding pages in a ViewPager with a dot indicator. The intent's location extra decides
 * which GuidanceFragment pages are built, and for "center" a single MODE_ONE page is added. Each
 * page reports completion through onGuidanceDone, which moves to the next page or goes back from
 * the last one. The pager's right-edge overscroll effect is read by reflection, and page changes
 * go to a GuidancePageListener built with this activity.
 */
package com.calmebex.market.common.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.adapter.TabFragmentAdapter;
import com.calmebex.market.common.category.GuidanceFragment;
import com.calmebex.market.view.PageControlView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * @categories 引导页
 *
 */
public class GuidanceActivity extends FNBaseActivity implements View.OnClickListener, GuidanceFragment.GuidanceListener {

    public static final String TAG = GuidanceActivity.class.getSimpleName();

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final String EXTRA_LOCATION = "location";

    public static final String LOCATION_CENTER = "center";

    /** pager滚动到点位置 */
    int currentPage;

    /** pager */
    private ViewPager viewPager;

    /**
     * ViewPager's private right-edge overscroll effect, obtained by reflection. It stays null if
     * the lookup fails.
     */
    EdgeEffectCompat rightEdgeEffect;

    /** 点指示器 */
    PageControlView pageControlView;

    /** 引导页的fragment */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /** 调用所在地 */
    private String location;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_guidance;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        location = getIntent().getStringExtra(EXTRA_LOCATION);
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        // buildFragments adds to the existing fragments list and returns it, so this assignment
        // keeps the same list instance.
        fragments = buildFragments(location);

        // pager初始化
        viewPager = (ViewPager) findViewById(R.id.vp_guidance);
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnClickListener(this);

        // 点指示器初始化
        pageControlView = (PageControlView) findViewById(R.id.pageControlView);
        // The indicator gets one dot per fragment, but it is hidden right after setup.
        pageControlView.setupIndicators(R.drawable.dot_normal_opaque_white,
                R.drawable.dot_focused_opaque_white, fragments.size());
        pageControlView.setVisibility(View.GONE);

        // 获取EdgeEffect对象
        try {
            // getDeclaredField searches only ViewPager's own declared fields by name. Any failure
            // is caught and printed, which leaves rightEdgeEffect null.
            Field mLeftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
            Field mRightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");

            if (mLeftEdgeField != null && mRightEdgeField != null) {
                mLeftEdgeField.setAccessible(true);
                mRightEdgeField.setAccessible(true);
                rightEdgeEffect = (EdgeEffectCompat) mRightEdgeField.get(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.setOnPageChangeListener(new GuidancePageListener(this));
    }

    /** 创建fragment集合 */
    private ArrayList<Fragment> buildFragments(String tag) {
        // Only the "center" tag adds a page; any other tag returns the list unchanged.
        switch (tag) {
            case LOCATION_CENTER:
                GuidanceFragment page1 = GuidanceFragment.newInstance(MODE_ONE);
                page1.setGuidanceListener(this);
                fragments.add(page1);
                break;
        }
        return fragments;
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGuidanceDone() {
        // This is the last valid index. With one fragment it is 0, so when currentPage is 0 the
        // screen goes back instead of paging. currentPage is never assigned in this class.
        int allpage = fragments.size() - 1;
        if (currentPage == allpage) back();
        else viewPager.setCurrentItem(currentPage + 1);
    }
}
