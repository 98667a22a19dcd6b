/*
 * A labelled panel that toggles between a collapsed view and a content view, animating in both
 * directions. expand() re-measures the content on every call and runs an int animator from the
 * collapsed view's measured height up to that value, together with a 500 ms arrow turn. collapse()
 * runs the reverse, starting from the last measured height. Both methods notify OnSlideListener
 * right after starting the AnimatorSet, so the listener runs while the animation is only just
 * beginning. expandWithoutAnimation() wraps expand().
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
import com.calmebex.market.utils.Utils;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlideDownViewForConcessions extends LinearLayout {
    View collapsedView;
    View contentView;
    /**
     * Set by expandWithoutAnimation(); the arrow's click listener flips it after expand() or collapse().
     */
    boolean expanded;
    private TextView labelView;
    private ImageView arrowView;
    private OnSlideListener slideListener;
    private FrameLayout contextContainer;
    /**
     * Holds the height from the latest expand(), which is where collapse() starts. If collapse()
     * runs before any expand(), it starts from 0.
     */
    private int contentHeight;

    public SlideDownViewForConcessions(Context context) {
        this(context, null);
    }

    public SlideDownViewForConcessions(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot set to true places the inflated children directly inside this layout, where
        // initViews finds them by id.
        initViews(LayoutInflater.from(context).inflate(R.layout.view_slide_down_for_concessions, this, true));
    }

    private void initViews(View view) {
        labelView = (TextView) view.findViewById(R.id.label);
        contextContainer = (FrameLayout) view.findViewById(R.id.contextView);
        arrowView = (ImageView) view.findViewById(R.id.arrow);
        arrowView.setOnClickListener(new ConcessionsClickListener(this));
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

    public void addContentView(View contentView) {
        // A null argument only hides the arrow, and no content view is added.
        if (contentView == null) {
            arrowView.setVisibility(GONE);
        } else {
            this.contentView = contentView;
            arrowView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            contextContainer.addView(contentView);
        }
    }

    public ValueAnimator createSlideAnimator(View contentView, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        // The update listener is given both this panel and the view passed in.
        animator.addUpdateListener(new ConcessionsAnimatorUpdateListener(this, contentView));
        return animator;
    }

    public void expand() {
        collapsedView.setVisibility(View.GONE);
        contentView.setVisibility(VISIBLE);
        // The content is measured on every expand, so content that changed size since the last
        // expand gets its new height.
        contentHeight = Utils.getViewHeight(contentView);
        // For example, a collapsed view measured at 80 and content measured at 300 give animated
        // values from 80 up to 300.
        ValueAnimator animator = createSlideAnimator(contentView, collapsedView.getMeasuredHeight(), contentHeight);
        // The pivot sits at the arrow's measured centre so the turn spins in place. Before the
        // arrow is first measured, both sizes are 0 and the pivot sits at its top-left corner.
        ViewHelper.setPivotX(arrowView, arrowView.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(arrowView, arrowView.getMeasuredHeight() / 2.0f);
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{0f, 180f});
        // The arrow turn lasts 500 ms and is played with the height animator in one set, so the
        // two start together.
        objectAnimator.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(objectAnimator);
        set.start();
        if (slideListener != null) {
            slideListener.onExpanded(contentHeight);
        }
    }

    public void collapse() {
        ValueAnimator animator = createSlideAnimator(contentView, contentHeight, collapsedView.getMeasuredHeight());
        // The adapter is attached to the height animator only, not to the arrow turn.
        animator.addListener(new ConcessionsAnimatorAdapter(this));
        ViewHelper.setPivotX(arrowView, arrowView.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(arrowView, arrowView.getMeasuredHeight() / 2.0f);
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{180f, 0f});
        objectAnimator.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(objectAnimator);
        set.start();
        if (slideListener != null) {
            slideListener.onCollapsed();
        }
    }

    public void expandWithoutAnimation() {
        expand();
        expanded = true;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface OnSlideListener {
        void onExpanded(int height);

        void onCollapsed();
    }
}
