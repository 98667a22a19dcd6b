// Stand-in for the maker's widget library com.calmebex.flippage (not served by any registry):
// two stacked pages; page one is shown, page two (the panel) comes up when page one is scrolled
// to its bottom and goes back with backToPageOne().
package com.calmebex.flippage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class BaseGroupView extends LinearLayout {

    private final View page1;
    private final View page2;
    private OnFlipListener pageListener;
    private boolean onPageTwo;

    public BaseGroupView(Context context) {
        this(context, null);
    }

    public BaseGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        page1 = createPageOneView(context, attrs);
        page2 = createPageTwoView(context, attrs);
        addView(page1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(page2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        page2.setVisibility(GONE);
    }

    protected abstract View createPageOneView(Context context, AttributeSet attrs);

    protected abstract View createPageTwoView(Context context, AttributeSet attrs);

    protected abstract int getHeaderHeight(Context context);

    protected abstract boolean canPageOneScrollUp();

    protected abstract boolean canPageOneScrollDown();

    protected abstract boolean isPageOneEmpty();

    protected abstract boolean canPageTwoScrollUp();

    protected abstract boolean canPageTwoScrollDown();

    public View getPage1() {
        return page1;
    }

    public View getPage2() {
        return page2;
    }

    public void setPageListener(OnFlipListener listener) {
        pageListener = listener;
    }

    /** Page one reached its bottom: page two is shown when page one can't scroll further. */
    public void onPageOneScrolledToBottom() {
        if (!onPageTwo && !canPageOneScrollDown()) {
            onPageTwo = true;
            page1.setVisibility(GONE);
            page2.setVisibility(VISIBLE);
            if (pageListener != null) pageListener.onPanelShown();
        }
    }

    public void backToPageOne() {
        if (onPageTwo) {
            onPageTwo = false;
            page2.setVisibility(GONE);
            page1.setVisibility(VISIBLE);
            if (pageListener != null) pageListener.onPanelHidden();
        }
    }

    public boolean isOnPageTwo() {
        return onPageTwo;
    }
}
