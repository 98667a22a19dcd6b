/*
 * Count badge that puts itself in place on construction. attach swaps the target out of its parent
 * for a FrameLayout at the same index with the same layout parameters, then adds the target
 * centred and the badge at the top right. The badge starts hidden, and setTextCount only sets the
 * text, so show must be called for it to appear.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge at the top right corner of a target view. The target is wrapped in a frame
 * in its parent, at the same place and with the same layout parameters, and the badge sits on it.
 */
public class BadgeView extends TextView {

	private final GradientDrawable background = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		// Sizes are in dp scaled by density, e.g. density 2 gives a 16 px corner radius and a 32
		// px minimum width.
		float density = getResources().getDisplayMetrics().density;
		background.setCornerRadius(8 * density);
		background.setColor(Color.RED);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(10);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (16 * density));
		setPadding((int) (4 * density), 0, (int) (4 * density), 0);
		setVisibility(GONE);
		if (target != null) {
			attach(target);
		}
	}

	private void attach(View target) {
		ViewParent parent = target.getParent();
		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, (int) (16 * getResources().getDisplayMetrics().density),
				Gravity.TOP | Gravity.RIGHT);
		// A target with no parent gets no frame, so the badge is never added to any layout.
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			// The target must leave its parent before the frame can take it, since a view can have
			// only one parent.
			group.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			group.addView(frame, index, params);
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			frame.addView(this, badgeParams);
		}
	}

	/** The badge colour, as a colour resource. */
	public void setBadgeBackgroundColor(int colorRes) {
		background.setColor(getResources().getColor(colorRes));
		invalidate();
	}

	/** Shows the count; above 99 it shows 99+. */
	public void setTextCount(int count) {
		setText(count > 99 ? "99+" : String.valueOf(count));
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
