/*
 * A ViewPager that leaves horizontal drags to any ViewPager nested inside it, so the inner pager
 * pages first.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 嵌套的ViewPager
 */
public class NestingViewPager extends ViewPager
{

    public NestingViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NestingViewPager(Context context)
    {
        super(context);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
    {
        // Any descendant ViewPager under the touch is reported as scrollable, whatever the
        // direction or its current page. The outer pager therefore never starts a drag that begins
        // on an inner pager.
        if(v != this && v instanceof ViewPager)
        {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
