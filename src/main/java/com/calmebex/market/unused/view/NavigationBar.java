/*
 * Compound title bar. Both constructors inflate navigation_bar into this LinearLayout and cache
 * its child views. The right-hand text, icon and container are wrapped together in one
 * NavigationRightButton. Callers then reach the parts through getters or set the title with
 * setTitle.
 */
package com.calmebex.market.unused.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.unused.base.NavigationRightButton;
import com.rt.market.R;

/**
 * 导航栏
 */
public class NavigationBar extends LinearLayout {

    private TextView leftTv;

    private LinearLayout rightContainer;

    private TextView rightTv;

    private ImageView actionView;

    private TextView titleTv;

    private NavigationRightButton rightButton;//右侧按钮
    

    private ImageView redLine;


    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NavigationBar(Context context) {
        super(context);
        initViews();
    }


    /**
     * Inflating with this as the root attaches the layout's views directly to the bar. A further
     * call would add another set of views, and findViewById would again return the first matches
     * found.
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.navigation_bar, this);
        leftTv = (TextView) findViewById(R.id.left_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        rightContainer = (LinearLayout) findViewById(R.id.right);
        rightTv = (TextView) findViewById(R.id.right_tv);
        actionView = (ImageView) findViewById(R.id.action);
        // Built from the three views just looked up, so it must follow those lookups.
        rightButton = new NavigationRightButton(rightTv, actionView,
                rightContainer);
        redLine=(ImageView) findViewById(R.id.read_line);
        
        
    }

    /**
     * Returns the same TextView as getLeftTv.
     */
    public TextView getLeftButton() {
        return leftTv;
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    public ImageView getRedLine() {
        return redLine;
    }

    public NavigationRightButton getRightButton() {
        return rightButton;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Relies on titleTv having been set by initViews, which both constructors call.
     */
    public void setTitle(String title) {
        this.titleTv.setText(title);
    }

}
