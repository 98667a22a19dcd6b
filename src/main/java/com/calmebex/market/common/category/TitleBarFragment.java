/*
 * Title bar fragment with back text, title, action text, a coupon dot and a bottom line.
 * Constructors only store resource ids, listeners and flags; exInitView inflates titlebar_normal,
 * applies the default font, looks up the views and applies the stored values. After that, changes
 * reach the screen only through showCouponDot, hideCouponDot and setTitle. A resource id of 0
 * means keep what the layout defines.
 */
package com.calmebex.market.common.category;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.FontUtils;

/**
 * Description 标题栏Fragment，标题栏分为标题、向回跳转以及向前跳转的按钮，<br/>
 */
@SuppressLint("ValidFragment")
public class TitleBarFragment extends BaseFragment {

    /**
     * Views stay null until exInitView. Setters before then only store values, which exInitView
     * applies.
     */
    private TextView backView;
    private TextView actionView;
    private TextView titleView;

    private int titleRes = 0;

    /**
     * Stays 0, keeping the layout's back text, unless a constructor got both a non-zero id and a
     * listener.
     */
    private int backTextRes = 0;

    /**
     * Default handler; replaced only together with backTextRes, so a listener passed with text id
     * 0 is dropped.
     */
    private View.OnClickListener backListener = new BackClickListener();

    /**
     * The action view is shown only when both this id and actionListener are set at exInitView
     * time; otherwise it is hidden with GONE.
     */
    private int actionTextRes = 0;

    private OnClickListener actionListener;

    private ImageView couponDot;

    private ImageView bottomLine;

    /**
     * 0 keeps the layout's bottom line background.
     */
    private int bottomLineBackgroundRes;

    /**
     * Read once in exInitView to pick the dot's first visibility.
     */
    private boolean showCouponDot;

    /**
     * Leaves every field at its default: layout title, default back handler and a hidden action
     * view.
     */
    public TitleBarFragment() {

    }

    /**
     * @param titleRes 标题
     */
    public TitleBarFragment(int titleRes) {
        this.titleRes = titleRes;
    }

    public TitleBarFragment(int titleRes, int backTextRes, OnClickListener backListener,
                            int actionTextRes,
                            OnClickListener actionListener) {
        this.titleRes = titleRes;

        // Text and listener are taken as a pair; e.g. id 5 with a null listener keeps both
        // defaults.
        if (backTextRes != 0 && backListener != null) {
            this.backTextRes = backTextRes;
            this.backListener = backListener;
        }

        if (actionTextRes != 0 && actionListener != null) {
            this.actionTextRes = actionTextRes;
            this.actionListener = actionListener;
        }
    }

    public TitleBarFragment(int titleRes, int backTextRes, boolean showCouponDot, OnClickListener backListener,
                            int actionTextRes, OnClickListener actionListener) {
        // Delegating keeps the pairing rules above, then the dot flag is stored.
        this(titleRes, backTextRes, backListener, actionTextRes, actionListener);
        this.showCouponDot = showCouponDot;
    }

    public TitleBarFragment(int titleRes, int backTextRes, boolean showCouponDot, OnClickListener backListener,
                            int actionTextRes,
                            OnClickListener actionListener, int bottomLineBackgroundRes) {
        this(titleRes, backTextRes, showCouponDot, backListener, actionTextRes, actionListener);
        this.bottomLineBackgroundRes = bottomLineBackgroundRes;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.titlebar_normal;
    }

    @Override
    protected void exInitView(View view) {
        super.exInitView(view);

        //选用默认字体
        FontUtils.applyDefaultFont((ViewGroup) view, getActivity());
        backView = (TextView) view.findViewById(R.id.back);
        titleView = (TextView) view.findViewById(R.id.title);
        actionView = (TextView) view.findViewById(R.id.action);
        couponDot = (ImageView) view.findViewById(R.id.coupon_dot);
        bottomLine = (ImageView) view.findViewById(R.id.bottom_line);

        // couponDot is now looked up, so these calls take effect instead of being skipped.
        if (showCouponDot) {
            showCouponDot();
        } else {
            hideCouponDot();
        }

        if (backTextRes != 0) {
            backView.setText(backTextRes);
        }
        // Set unconditionally, so the default BackClickListener handles taps when no custom
        // listener was accepted.
        backView.setOnClickListener(backListener);

        if (titleRes != 0) {
            titleView.setText(titleRes);
        }

        // Both are checked again because setActionListener may have replaced or nulled the
        // listener after construction.
        if (actionTextRes != 0 && actionListener != null) {
            actionView.setText(actionTextRes);
            actionView.setOnClickListener(actionListener);
        } else {
            actionView.setVisibility(View.GONE);
        }

        if (bottomLineBackgroundRes != 0) {
            bottomLine.setBackgroundResource(bottomLineBackgroundRes);
        }
    }

    /**
     * Safe before the view exists; the constructor flag then decides in exInitView.
     */
    public void showCouponDot() {
        // Only changes a dot that is not already VISIBLE, so an INVISIBLE dot also becomes
        // VISIBLE.
        if (couponDot != null && couponDot.getVisibility() != View.VISIBLE) {
            couponDot.setVisibility(View.VISIBLE);
        }
    }

    public void hideCouponDot() {
        // Only a VISIBLE dot is hidden, with GONE so it takes no space; an INVISIBLE dot is left
        // as it is.
        if (couponDot != null && couponDot.getVisibility() == View.VISIBLE) {
            couponDot.setVisibility(View.GONE);
        }
    }

    /**
     * Before the view exists, the title is stored and applied in exInitView, unless it is 0.
     */
    protected void setTitle(int titleRes) {
        this.titleRes = titleRes;
        // Once the view exists the new text is set right away as well as stored.
        if (titleView != null) {
            titleView.setText(this.titleRes);
        }
    }

    /**
     * Only stores the listener. After exInitView it does not reach the view, and before that it
     * takes effect only when actionTextRes is non-zero.
     */
    protected void setActionListener(OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Default back handler: casts the hosting activity to FNBaseActivity and calls back, doing
     * nothing when the fragment has no activity.
     */
    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ((FNBaseActivity) activity).back();
            }
        }
    }

}
