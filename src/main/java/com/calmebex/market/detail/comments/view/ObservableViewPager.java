/*
 * Lays out a TabLayout over a ViewPager holding five CommentTabFragment pages, each created with
 * its index, a default body text and its own tab listener. Each tab shows a custom view from
 * TabPagerAdapter, and that view is also kept as the tab's tag so setTabTitle can find and rewrite
 * its text later. Callers load comments into one tab or into all of them. getCurrentTabFragment
 * exposes the visible page, which HeaderView uses to test scrolling.
 */
package com.calmebex.market.detail.comments.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.adapter.TabPagerAdapter;
import com.calmebex.market.detail.comments.bean.NetDetailCommentList;
import com.calmebex.market.detail.comments.fragment.CommentTabFragment;

/*
 * 商详评论详情viewpager
 */
public class ObservableViewPager extends LinearLayout {
    private TabLayout tabLayout;
    private TabPagerAdapter<CommentTabFragment> pagerAdapter;
    private ViewPager viewPager;
    /**
     * The array has five slots. Indices 0 to 4 match the page and tab order, and every method that
     * takes an index expects one of them.
     */
    private CommentTabFragment[] tabFragments = new CommentTabFragment[5];

    public ObservableViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public ObservableViewPager(Context context, FragmentManager fm) {
        super(context);
        init(context, fm);
    }

    public ObservableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    private void init(Context context, FragmentManager fm) {
        View view = inflate(context, R.layout.comments_detail_content, this);
        // The fragments must exist before the adapter is filled below, because addFragment reads
        // them from the array.
        initTabFragments();//初始化5个tab
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        pagerAdapter = new TabPagerAdapter<>(fm, context);
        pagerAdapter.addFragment(tabFragments[0], getContext().getString(R.string.comments_header_title1));
        pagerAdapter.addFragment(tabFragments[1], getContext().getString(R.string.comments_header_title2));
        pagerAdapter.addFragment(tabFragments[2], getContext().getString(R.string.comments_header_title3));
        pagerAdapter.addFragment(tabFragments[3], getContext().getString(R.string.comments_header_title4));
        pagerAdapter.addFragment(tabFragments[4], getContext().getString(R.string.comments_header_title5));
        viewPager.setAdapter(pagerAdapter);
        // A five-page pager has at most four neighbouring pages, so a limit of 5 keeps every
        // fragment created while swiping instead of being rebuilt.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);

        // Runs after setupWithViewPager, which creates one tab per adapter page. Each tab's custom
        // view is also saved as its tag for setTabTitle.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = pagerAdapter.getTabView(i);
            tab.setCustomView(customView);
            tab.setTag(customView);
        }
        // This calls ViewPager's own listener setter, not the same-named method of this class,
        // which only stores pageChangeListener.
        viewPager.setOnPageChangeListener(new PageChangeHandler(this));
    }

    /**
     * 初始化5个tab 填充fragment内容
     */
    private void initTabFragments() {
        tabFragments[0] = new CommentTabFragment();
        tabFragments[1] = new CommentTabFragment();
        tabFragments[2] = new CommentTabFragment();
        tabFragments[3] = new CommentTabFragment();
        tabFragments[4] = new CommentTabFragment();
        // Pages 0, 1 and 4 get the same default text. Pages 2 and 3 format their strings with an
        // HTML font span that shows a coloured 0.
        tabFragments[0].init(getContext(), 0, getResources().getString(R.string.comments_default_body_content1));
        tabFragments[1].init(getContext(), 1, getResources().getString(R.string.comments_default_body_content1));
        tabFragments[2].init(getContext(), 2, String.format(getResources().getString(R.string.comments_default_body_content2), "<font color='#db384c'>0</font>"));
        tabFragments[3].init(getContext(), 3, String.format(getResources().getString(R.string.comments_default_body_content3), "<font color='#db384c'>0</font>"));
        tabFragments[4].init(getContext(), 4, getResources().getString(R.string.comments_default_body_content1));
        tabFragments[0].setTabListener(new FirstTabListener(ObservableViewPager.this));
        tabFragments[1].setTabListener(new SecondTabListener(ObservableViewPager.this));
        tabFragments[2].setTabListener(new ThirdTabListener(ObservableViewPager.this));
        tabFragments[3].setTabListener(new FourthTabListener(ObservableViewPager.this));
        tabFragments[4].setTabListener(new FifthTabListener(ObservableViewPager.this));
    }

    /**
     * @param index 第几个tab
     * @param tab   传给该tab加载评论的参数
     */
    public void setTabCount(int index, String tab) {
        // Starts a comment load on the fragment at index by passing tab to its loadComments. An
        // index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        tabFragments[index].loadComments(tab);
    }

    /**
     * @param tab 传给全部tab加载评论的参数
     */
    public void setAllTabCounts(String tab) {
        tabFragments[0].loadComments(tab);
        tabFragments[1].loadComments(tab);
        tabFragments[2].loadComments(tab);
        tabFragments[3].loadComments(tab);
        tabFragments[4].loadComments(tab);
    }

    public void setTabTitle(int position, String title) {
        // Relies on the tag set in init. getTabAt returns null for a position outside the tabs,
        // which makes this line throw.
        View view = (View) tabLayout.getTabAt(position).getTag();
        TextView tv = (TextView) view.findViewById(R.id.tab_content);
        tv.setText(title);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public CommentTabFragment getCurrentTabFragment() {
        // Looks up the fragment by the pager's current item, so the result follows both swipes and
        // tab taps.
        return pagerAdapter.getFragment(viewPager.getCurrentItem());
    }


    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    OnPageChangeListener pageChangeListener;

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    OnDataListener dataListener;

    public void setOnDataListener(OnDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public interface OnDataListener {
        void onDataLoaded(NetDetailCommentList body);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
