/*
 * Abstract frame that stacks a content view above a bottom view, both built by subclasses. Every
 * constructor calls initViews. That means the two create hooks run inside the superclass
 * constructor, before subclass field initializers, so the hooks must not depend on subclass
 * fields. The content starts sized to the saved screen height minus the bottom tab height.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

public abstract class BaseHomeView extends FrameLayout {
    protected View contentView;
    protected View bottomView;

    public BaseHomeView(Context context) {
        super(context);
        initViews(context);
    }

    public BaseHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = createContentView(context);
        bottomView = createBottomView(context);
        addView(contentView);
        // Width -1 is MATCH_PARENT. The height is, for example, 1920 - 150 = 1770px when the tab
        // dimension resolves to 150px.
        FrameLayout.LayoutParams childViewParams = new FrameLayout.LayoutParams(-1,
                (Utils.getSavedScreenHeight() - (int) (context.getResources().getDimension(R.dimen.bottom_tab_height))));
        contentView.setLayoutParams(childViewParams);
        // Added after the content, so in this FrameLayout it is drawn over it wherever they
        // overlap.
        addView(bottomView);
    }

    protected abstract View createContentView(Context context);

    protected abstract View createBottomView(Context context);

    public void setContentHeight(int height) {
        // Makes the content visible and replaces its layout params entirely, so any gravity or
        // margins set earlier are dropped.
        contentView.setVisibility(VISIBLE);
        FrameLayout.LayoutParams childViewParams = new FrameLayout.LayoutParams(-1,
                height);
        contentView.setLayoutParams(childViewParams);
    }

}
