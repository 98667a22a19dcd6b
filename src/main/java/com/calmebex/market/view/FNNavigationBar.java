/*
 * Inflates a navigation bar layout into this LinearLayout and keeps references to its left text,
 * title, divider line and three alternative right-side groups. Callers reach the child views
 * through getters to set text, images and listeners. They switch the right side between the
 * title-bar group, the normal group and the default group; each switching method except
 * showDefaultRight hides all three groups first and then shows one. The constructors call
 * showDefaultRight, which leaves the other groups as the layout defines them.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;

public class FNNavigationBar extends LinearLayout  {

    private Context mContext;

    private TextView leftView;
    private TextView titleView;
    private View line;

    private RelativeLayout rightTitleBarLayout;
    private RelativeLayout rightTitleNormalLayout;
    private RelativeLayout rightDefaultLayout;

    private TextView tvNumTitleBar;
    private TextView tvRightTitleBar;
    private ImageView ivGoHomeTitleBar;
    private ImageView ivSearchTitleBar;

    private TextView tvRightTitleNormal;
    private ImageView ivCouponDotTitleNormal;

    private TextView tvRightDefault;
    private ImageView ivRightDefault;

    public FNNavigationBar(Context context) {
        super(context);
        mContext = context;
        init();
        showDefaultRight();
    }

    public FNNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        showDefaultRight();
    }

    public void init() {
        // Attaches the inflated layout to this bar itself, so each call adds another copy.
        LayoutInflater.from(mContext).inflate(R.layout.navigation_bar_new, this, true);

        // Each cast needs the view with that id to be the named type, or it throws
        // ClassCastException.
        leftView = (TextView) findViewById(R.id.tv_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTitleBarLayout = (RelativeLayout) findViewById(R.id.rl_right_title_bar);
        tvNumTitleBar = (TextView) findViewById(R.id.tv_title_bar_num);
        tvRightTitleBar = (TextView) findViewById(R.id.tv_title_bar_right);
        ivGoHomeTitleBar = (ImageView) findViewById(R.id.iv_title_bar_go_home);
        ivSearchTitleBar = (ImageView) findViewById(R.id.iv_title_bar_search);
        rightTitleNormalLayout = (RelativeLayout) findViewById(R.id.rl_right_title_normal);
        tvRightTitleNormal = (TextView) findViewById(R.id.tv_title_normal_right);
        ivCouponDotTitleNormal = (ImageView) findViewById(R.id.iv_title_normal_coupon_dot);
        rightDefaultLayout = (RelativeLayout) findViewById(R.id.rl_right_default);
        tvRightDefault = (TextView) findViewById(R.id.tv_default_right);
        ivRightDefault = (ImageView) findViewById(R.id.iv_default_right);
        line = findViewById(R.id.v_line);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * The getters return the child views themselves, so changes made through them show in the bar
     * directly.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public View getLine() {
        return line;
    }

    public TextView getTvNumTitleBar() {
        return tvNumTitleBar;
    }

    public TextView getTvRightTitleBar() {
        return tvRightTitleBar;
    }

    public ImageView getIvGoHomeTitleBar() {
        return ivGoHomeTitleBar;
    }

    public ImageView getIvSearchTitleBar() {
        return ivSearchTitleBar;
    }

    public TextView getTvRightTitleNormal() {
        return tvRightTitleNormal;
    }

    public ImageView getIvCouponDotTitleNormal() {
        return ivCouponDotTitleNormal;
    }

    public TextView getTvRightDefault() {
        return tvRightDefault;
    }

    public ImageView getIvRightDefault() {
        return ivRightDefault;
    }

    /**
     * GONE hides all three right groups and also frees their space.
     */
    public void hideAllRight() {
        rightTitleNormalLayout.setVisibility(GONE);
        rightTitleBarLayout.setVisibility(GONE);
        rightDefaultLayout.setVisibility(GONE);
    }

    /**
     * Does not hide the other groups, so the default group can appear next to one already visible.
     */
    public void showDefaultRight() {
        rightDefaultLayout.setVisibility(VISIBLE);
    }

    public void showRightTitleBar() {
        hideAllRight();
        rightTitleBarLayout.setVisibility(VISIBLE);
    }

    public void showRightTitleNormal() {
        hideAllRight();
        rightTitleNormalLayout.setVisibility(VISIBLE);
    }

    /**
     * Same effect as hideAllRight.
     */
    public void hideRight() {
        hideAllRight();
    }


    /**
     * showDefaultRightFromBack, showDefaultRightFromHome and resetToDefaultRight all do the same
     * thing: hide every right group, then show the default one.
     */
    public void showDefaultRightFromBack() {
        hideAllRight();
        rightDefaultLayout.setVisibility(VISIBLE);
    }

    public void showDefaultRightFromHome() {
        hideAllRight();
        rightDefaultLayout.setVisibility(VISIBLE);
    }

    public void resetToDefaultRight() {
        hideAllRight();
        rightDefaultLayout.setVisibility(VISIBLE);
    }
}
