/*
 * An arrow-toggled panel that switches between a collapsed view and a content view by visibility
 * alone, with no height animation. expand() and collapse() each turn the arrow 180 degrees with a
 * zero-length animator, swap the two views' visibility and then notify OnSlideListener.
 * triggerArrowClickIfReady() clicks the arrow only after content has been added. reset() empties
 * the container and collapses if the flag says expanded.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlideDownViewForCoupon extends LinearLayout {

    private static final int DEFAULT_OFFSET = 0;
    private TextView labelView;
    private ImageView arrowView;

    private OnSlideListener slideListener;
    private FrameLayout contextContainer;
    boolean expanded;
    private View collapsedView;
    private View contentView;

    public SlideDownViewForCoupon(Context context) {
        this(context, null);
    }

    public SlideDownViewForCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot set to true puts the inflated children straight into this layout, so
        // initViews looks them up on it.
        initViews(LayoutInflater.from(context).inflate(R.layout.view_slide_down_for_coupon, this, true));
    }

    private void initViews(View view) {
        labelView = (TextView) view.findViewById(R.id.label);
        contextContainer = (FrameLayout) view.findViewById(R.id.contextView);
        arrowView = (ImageView) view.findViewById(R.id.arrow);
        arrowView.setOnClickListener(new CouponClickListener(this));
    }

    public void setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(VISIBLE);
    }

    public void setArrow(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    public void setCollapsedView(View collapsedView, ViewGroup.LayoutParams params) {
        this.collapsedView = collapsedView;
        contextContainer.addView(collapsedView, params);
    }

    /**
     * This always shows the arrow. The content is added with the given params and then hidden
     * until expand().
     */
    public void addContentView(View contentView, ViewGroup.LayoutParams params) {
        this.contentView = contentView;
        arrowView.setVisibility(VISIBLE);
        contextContainer.addView(contentView, params);
        contentView.setVisibility(GONE);
    }

    public void expand() {
        // The pivot is centred on the arrow's measured size so the rotation turns about its
        // middle.
        ViewHelper.setPivotX(arrowView, arrowView.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(arrowView, arrowView.getMeasuredHeight() / 2.0f);

        ValueAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{0f, 180f});
        // A duration of 0 makes the 180 degree turn instant.
        animator.setDuration(0);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.start();

        // Visibility is swapped after the arrow animator starts, and the listener is told last,
        // once the content is already visible.
        collapsedView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        if (slideListener != null) {
            slideListener.onExpanded();
        }
    }

    public void collapse() {
        ViewHelper.setPivotX(arrowView, arrowView.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(arrowView, arrowView.getMeasuredHeight() / 2.0f);

        ValueAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{180f, 0f});
        // A zero duration snaps the arrow back to 0 degrees.
        animator.setDuration(0);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.start();

        // The order is the reverse of expand(): the content is hidden first and the collapsed view
        // shown, then onCollapsed is sent.
        contentView.setVisibility(GONE);
        collapsedView.setVisibility(VISIBLE);
        if (slideListener != null) {
            slideListener.onCollapsed();
        }
    }

    public void triggerArrowClickIfReady() {
        // A click before addContentView does nothing, because contentView is still null.
        if (arrowView == null || contentView == null) {
            return;
        }
        // performClick runs the arrow's click listener, the same path a user tap takes.
        arrowView.performClick();
    }

    /**
     * Returns the expanded flag, which the arrow's click listener flips and reset() clears.
     */
    public boolean getShow() {
        return expanded;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void reset() {
        // The container is emptied before collapse(), so collapse() swaps the visibility of views
        // that are no longer attached. Clearing the flag first means getShow() already returns
        // false when onCollapsed fires.
        contextContainer.removeAllViews();
        if (expanded) {
            expanded = false;
            collapse();
        }
    }

    public interface OnSlideListener {
        void onExpanded();

        void onCollapsed();
    }
}
