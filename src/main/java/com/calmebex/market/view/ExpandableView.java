/*
 * Builds a vertical layout with a trigger TextView above a container holding the content, and
 * shows or hides that content with a matching right-hand arrow on the trigger. Callers swap in
 * their own views with setExpandableTrigger and setExpandableContent. Each of these rebuilds the
 * children and applies the current state without animation. expand and collapse set the state,
 * swap the arrow, then slide the content by its own height over 500 ms. Disabling the view removes
 * the arrow and hides the content.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;

/**
 * 可展开/折叠的视图
 */
public class ExpandableView extends LinearLayout {

    private TextView triggerView;
    private LinearLayout expandableContainer;
    /**
     * Package-private; starts as an empty placeholder until setExpandableContent replaces it.
     */
    ViewGroup contentView;
    private TranslateAnimation expandAnimation;
    private TranslateAnimation collapseAnimation;
    /**
     * Returned by onInterceptTouchEvent; false from init, and package-private so same-package code
     * can make this view take touches from its children.
     */
    boolean interceptTouch;
    private Drawable arrowDrawable;
    private boolean expanded = false;

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Placeholders so rebuildViews and the first state update have views before callers supply
        // their own.
        triggerView = new TextView(getContext());

        expandableContainer = new LinearLayout(getContext());
        contentView = new LinearLayout(getContext());

        expandableContainer.removeAllViews();
        expandableContainer.addView(contentView);

        rebuildViews();
        setExpand(false);
        interceptTouch = false;
        initAnimations();
    }

    /**
     * The new content goes in at index 0 of the container, and any earlier content view stays
     * after it. It starts hidden, then refreshState shows it only when expanded and enabled.
     */
    public void setExpandableContent(ViewGroup trigger) {
        this.contentView = trigger;

        expandableContainer.addView(contentView, 0);
        contentView.setVisibility(GONE);

        invalidate();
        rebuildViews();
        refreshState();
    }

    public void setExpandableTrigger(TextView trigger) {
        this.triggerView = trigger;
        // rebuildViews adds the new trigger to this layout, so it must not already have a parent,
        // or addView throws IllegalStateException.
        this.triggerView.setOnClickListener(new ExpandableClickListener(this));

        invalidate();
        rebuildViews();
        refreshState();
    }

    /**
     * Applies the state without animation, unlike refresh.
     */
    private void refreshState() {

        updateArrow(isExpanded(), isEnabled());
        updateContentVisibility(isExpanded(), isEnabled());

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshState();
    }

    private void initAnimations() {
        // Expand slides the content down from one own height above its place; collapse slides it
        // up by the same amount. fillAfter keeps the end offset, and ZORDER_BOTTOM draws it
        // beneath other content while it moves.
        expandAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -1f, Animation.RELATIVE_TO_SELF, 0f);
        expandAnimation.setDuration(500);
        expandAnimation.setFillAfter(true);
        expandAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
        expandAnimation.setAnimationListener(new CollapseAnimationListener(this));
        collapseAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        collapseAnimation.setDuration(500);
        collapseAnimation.setFillAfter(true);
        collapseAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
        collapseAnimation.setAnimationListener(new ExpandAnimationListener(this));
    }

    public void expand() {
        setExpand(true);
        refresh();
    }

    public void collapse() {
        setExpand(false);
        refresh();
    }

    private void rebuildViews() {
        removeAllViews();
        addView(triggerView);
        addView(expandableContainer);
    }

    private void refresh() {
        updateArrow(isExpanded(), isEnabled());
        animateContent(isExpanded(), isEnabled());
    }

    private void updateArrow(boolean expanded, boolean enabled) {

        // Right-hand compound drawable: index 2 of left, top, right, bottom.
        arrowDrawable = triggerView.getCompoundDrawables()[2];
        if (enabled) {

            if (expanded) {

                arrowDrawable = getResources().getDrawable(R.drawable.price_open);

            } else {

                arrowDrawable = getResources().getDrawable(R.drawable.price_close);

            }
            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // intrinsic size first; the other three sides are kept.
            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
            triggerView.setCompoundDrawables(triggerView.getCompoundDrawables()[0], triggerView.getCompoundDrawables()[1], arrowDrawable, triggerView.getCompoundDrawables()[3]);
        } else {

            triggerView.setCompoundDrawables(triggerView.getCompoundDrawables()[0], triggerView.getCompoundDrawables()[1], null, triggerView.getCompoundDrawables()[3]);
        }
    }

    private void updateContentVisibility(boolean expand, boolean enabled) {
        if (enabled) {
            if (expand) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike updateContentVisibility, collapsing only starts the animation and leaves visibility
     * as it was.
     */
    private void animateContent(boolean expanded, boolean enabled) {

        if (enabled) {
            if (expanded) {
                contentView.startAnimation(expandAnimation);
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.startAnimation(collapseAnimation);
            }
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void setExpand(boolean expanded) {
        this.expanded = expanded;
    }
}
