/*
 * Shows a SeckillTab list as custom tabs linked to a ViewPager, with a highlight view one tab wide
 * and the selected tab drawn white and larger. Tab width is the display width divided by
 * showCount. setData must supply the list before setupWithPager, which binds the adapter and lets
 * the inner tab layout build its tabs. setupTabs then gives each tab a view showing its start time
 * and status and selects the first. Each selection restyles every tab, moves the pager and posts a
 * delayed ScrollToPositionTask.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.common.secKill.bean.SeckillHeader;
import com.calmebex.market.utils.MainThread;

import java.util.ArrayList;

public class FNTabLayout extends RelativeLayout {

    private Context mContext;
    private TextView selectedTabView;
    /**
     * Package-private, like tabWidth and viewPager, so same-package classes can reach it; the
     * listeners created in setupTabs receive this layout.
     */
    ScrollListenerTabLayout tabLayout;

    /**
     * Number of tab widths that fit across the display; 0 would make computeTabWidth divide by
     * zero.
     */
    private int showCount = 5;

    int tabWidth;

    ViewPager viewPager;

    private ArrayList<SeckillHeader.SeckillTab> tabs;

    public FNTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FNTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.widget_tab_layout, this, true);

        init();

        computeTabWidth();
    }

    private void init() {
        selectedTabView = (TextView) findViewById(R.id.tv_sel_tab);
        tabLayout = (ScrollListenerTabLayout) findViewById(R.id.tl_content);
    }

    private void computeTabWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Uses the full display width rather than this view's width, so it works before layout.
        // Example: 1080 px with showCount 5 gives 216 px tabs, and integer division drops any
        // remainder.
        int width = wm.getDefaultDisplay().getWidth();
        tabWidth = width / showCount;
    }

    private void setupTabs() {

        final int count = tabLayout.getTabCount();

        // The highlight view must sit in a RelativeLayout for this cast; its width is set to one
        // tab.
        LayoutParams layoutParams = (LayoutParams) selectedTabView.getLayoutParams();
        layoutParams.width = tabWidth;
        selectedTabView.setLayoutParams(layoutParams);

        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(mContext).
                    inflate(R.layout.widget_tab_item, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_tab_time);
            // Tab i reads tabs.get(i), so the list must have at least as many entries as the
            // adapter has pages, and setData must run first.
            tvTime.setText(tabs.get(i).getStart_time());
            tvTitle.setText(tabs.get(i).getAct_status());

            // The first tab gets a left margin and the last a right margin of two tab widths, so
            // each end tab can reach the third slot, the centre when showCount is 5. Example: 216
            // px tabs give a 432 px margin. A lone tab gets 1 px less margin, 1 px left padding
            // and no right margin.
            if (i == 0 && count == 1) {
                LinearLayout.LayoutParams vgLayoutParam = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                vgLayoutParam.setMargins(tabWidth * 2 - 1, 0, 0, 0);
                view.setLayoutParams(vgLayoutParam);
                view.setPadding(1, 0, 0, 0);
            } else {
                LinearLayout.LayoutParams vgLayoutParam = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                vgLayoutParam.setMargins(0, 0, 0, 0);

                if (i == 0) {
                    vgLayoutParam.setMargins(tabWidth * 2, 0, 0, 0);
                }
                // With two or more tabs the first never matches here, so its left margin is kept.
                if (i == count - 1) {
                    vgLayoutParam.setMargins(0, 0, tabWidth * 2, 0);
                }
                view.setLayoutParams(vgLayoutParam);
            }

            tab.setCustomView(view);
            // The tag holds the same view; updateTabSelection reads it back to restyle the tab.
            tab.setTag(view);
        }


        tabLayout.setOnScrollStateChangedListener(new FNTabLayoutScrollListener(this));
        tabLayout.setOnTabSelectedListener(new FNTabSelectedListener(this));

        setSelectCurrent(0);
    }


    final void updateTabSelection(int position) {

        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab item = tabLayout.getTabAt(i);
            View tabView = (View) item.getTag();

            if (i == position) {
                updateTabStyle(tabView, true);
            } else {
                updateTabStyle(tabView, false);
            }
        }
    }

    /**
     * The title and time views must sit in RelativeLayouts for these casts. Selected tabs get
     * white text and a 22 sp time; others get light grey and 16 sp, since setTextSize(int) takes
     * sp.
     */
    private void updateTabStyle(View tab, boolean isSelect) {
        TextView tvTitle = (TextView) tab.findViewById(R.id.tv_tab_title);
        TextView tvTime = (TextView) tab.findViewById(R.id.tv_tab_time);
        LayoutParams mRotateParamsTitle = (LayoutParams) tvTitle.getLayoutParams();
        LayoutParams mRotateParamsTime = (LayoutParams) tvTime.getLayoutParams();
        if (isSelect) {
            tvTitle.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.white));
            tvTime.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.white));

            tvTime.setTextSize(22);
        } else {
            tvTitle.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_light_grey));
            tvTime.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_light_grey));

            tvTime.setTextSize(16);
        }
    }

    /**
     * Recomputes tabWidth only; tabs already built keep their old width until setupTabs runs
     * again.
     */
    public void setShowCount(int showCount) {
        this.showCount = showCount;

        computeTabWidth();
    }

    public void setData(ArrayList<SeckillHeader.SeckillTab> tabs) {
        this.tabs = tabs;
    }

    public void setupWithPager(PagerAdapter adapter, ViewPager viewPager) {
        this.viewPager = viewPager;

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are attached
        // after it, in setupTabs.
        tabLayout.setTabsFromPagerAdapter(adapter);

        this.viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }

    /**
     * viewPager is null until setupWithPager, so this must not run before it. The restyle and page
     * change happen at once; the ScrollToPositionTask for the same position runs 500 ms later.
     */
    public void setSelectCurrent(int position) {
        updateTabSelection(position);
        viewPager.setCurrentItem(position);


        MainThread.postDelayed(new ScrollToPositionTask(this,position),500);
    }

}
