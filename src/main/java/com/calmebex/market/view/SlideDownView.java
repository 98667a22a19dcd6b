/*
 * A labelled panel that stacks a collapsed view and an optional content view in one FrameLayout
 * and toggles between them with an arrow. expand() swaps their visibility, measures and caches the
 * content height, turns the arrow 180 degrees at once and reports the height. collapse() runs an
 * int animator from that cached height down to the collapsed view's measured height, turns the
 * arrow back and reports. setCollapsedView and addContentView must both have run before expand()
 * or collapse(), since both methods dereference those views.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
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

public class SlideDownView extends LinearLayout {
    private static final int DEFAULT_OFFSET = 0;
    TextView labelView;
    private ImageView arrowView;
    private SlideDownListener slideListener;
    /**
     * Set back to 0 each time setLabelWithCallback registers a new layout listener.
     */
    int pendingIndex = 0;
    private FrameLayout contextContainer;
    private Context mContext;
    /**
     * The arrow's click listener flips it after expand() or collapse(); reset() clears it.
     */
    boolean expanded; // 是否已展开状态
    View collapsedView; // 收起状态的view
    View contentView; // 展开状态的view
    /**
     * A value of 0 means the content has not been measured yet. expand() measures only in that
     * case, and reset() sets it back to 0 so new content gets measured again.
     */
    private int contentHeight;

    public SlideDownView(Context context) {
        this(context, null);
    }

    public SlideDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with attachToRoot set to true puts the layout's children directly into this
        // LinearLayout, which is why initViews can find the label, container and arrow by id.
        initViews(LayoutInflater.from(context).inflate(R.layout.view_slide_down, this, true));
    }

    private void initViews(View view) {
        labelView = (TextView) view.findViewById(R.id.label);
        contextContainer = (FrameLayout) view.findViewById(R.id.contextView);
        arrowView = (ImageView) view.findViewById(R.id.arrow);
        arrowView.setOnClickListener(new SlideDownClickListener(this));
    }

    public void setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(VISIBLE);
    }

    public void setLabelWithCallback(String label, SlideDownOffsetListener slideDownOffsetListener) {
        labelView.setText(label);
        labelView.setVisibility(VISIBLE);
        pendingIndex = 0;
        // Each call adds another global layout listener to the label's view tree, carrying the
        // label text and the offset callback.
        labelView.getViewTreeObserver().addOnGlobalLayoutListener(new SlideDownLayoutListener(this, label, slideDownOffsetListener));
    }

    public void setLabelStyle(String label, Drawable drawable, int color) {
        labelView.setText(label);
        labelView.setBackgroundDrawable(drawable);
        labelView.setTextColor(color);
        labelView.setVisibility(VISIBLE);
    }

    /**
     * Before returning the label, this fixes it to 12dp text, 2dp side padding and a 3.5dp top
     * margin. The cast requires the label's parent to be a LinearLayout.
     */
    public TextView getLabel() {
        labelView.setVisibility(VISIBLE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);  // 恒定大小
        labelView.setPadding(Utils.dip2px(mContext, 2), 0, Utils.dip2px(mContext, 2), 0);
        LinearLayout.LayoutParams params = (LayoutParams) labelView.getLayoutParams();
        params.topMargin = Utils.dip2px(mContext, 3.5f);
        labelView.setLayoutParams(params);
        return labelView;
    }

    public void setArrow(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    public void setCollapsedView(View collapsedView, ViewGroup.LayoutParams params) {
        this.collapsedView = collapsedView;
        contextContainer.addView(collapsedView, params);
    }

    public void addContentView(View contentView) {
        // A null argument only hides the arrow; the contentView field keeps whatever it held
        // before.
        if (contentView == null) {
            arrowView.setVisibility(GONE);
        } else {
            this.contentView = contentView;
            arrowView.setVisibility(VISIBLE);
            // The content starts hidden so the collapsed view shows first; expand() makes it
            // visible.
            contentView.setVisibility(GONE);
            contextContainer.addView(contentView);
        }
    }

    private ValueAnimator createSlideAnimator(final View contentView, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new SlideDownAnimatorListener(this));
        return animator;
    }

    /**
     * Show animation (Slide down)
     */
    final void expand() {
        collapsedView.setVisibility(View.GONE);
        contentView.setVisibility(VISIBLE);
        if (contentHeight == 0) {
            contentHeight = Utils.getViewHeight(contentView);
        }
        // The pivot is centred on a fixed 45 by 20 dp box. collapse() instead centres it on the
        // arrow's measured size.
        ViewHelper.setPivotX(arrowView, Utils.dip2px(getContext(), 45f) / 2.0f);
        ViewHelper.setPivotY(arrowView, Utils.dip2px(getContext(), 20f) / 2.0f);
        ValueAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{0f, 180f});
        // With a duration of 0, the arrow jumps straight to 180 degrees with no visible turn.
        animator.setDuration(0);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.start();
        if (slideListener != null) {
            slideListener.onExpanded(contentHeight);
        }
    }

    /**
     * Hide animation (Slide up)
     */
    final void collapse() {
        // The animation runs from the cached content height down to the collapsed height. For
        // example, if expand() measured 300 and the collapsed view measures 80, the values step
        // from 300 down to 80.
        ValueAnimator animator = createSlideAnimator(contentView, contentHeight, collapsedView.getMeasuredHeight());
        animator.addListener(new SlideDownAnimatorAdapter(this));
        ViewHelper.setPivotX(arrowView, arrowView.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(arrowView, arrowView.getMeasuredHeight() / 2.0f);
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{180f, 0f});
        objectAnimator.setDuration(0);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(objectAnimator);
        set.start();
        if (slideListener != null) {
            slideListener.onCollapsed();
        }
    }

    public boolean triggerArrowClick() {
        return arrowView.performClick();
    }

    public void setOnSlideListener(SlideDownListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 重置状态
     */
    public void reset() {
        contextContainer.removeAllViews();
        // Clearing the height here means the collapse() below animates starting from 0.
        contentHeight = 0;
        if (expanded) {
            // The flag is cleared before collapse(), so it already reads false when onCollapsed
            // runs.
            expanded = false;
            collapse();
        }
    }

    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    public interface SlideDownListener {
        void onExpanded(int height);

        void onCollapsed();
    }

    public interface SlideDownOffsetListener {
        void onPositionChanged(int offset);
    }
}
