/*
 * Hosts a single navigation bar layout inside a FrameLayout: both constructors fetch the inflater
 * once, and each setLayout call swaps any present child for the new view, stretched to fill the
 * container.
 */
package com.calmebex.moumou.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class MMNavigation extends FrameLayout {
    private LayoutInflater inflater;

    public MMNavigation(Context context) {
        super(context);
        init();
    }

    public MMNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置导航栏布局
     *
     * @param resId 布局id
     */
    public void setLayout(int resId) {
        // Inflates with a null root, so the layout's own root layout params are dropped and
        // replaced by the match-parent params set in the View overload.
        setLayout(inflater.inflate(resId, null));
    }

    /**
     * 设置导航栏布局
     *
     * @param layout 布局view
     */
    public void setLayout(View layout) {
        // A null view is ignored and leaves the current child in place.
        if (layout != null) {
            if (getChildCount() > 0) {
                removeAllViews();
            }
            addView(layout, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
    }
}
