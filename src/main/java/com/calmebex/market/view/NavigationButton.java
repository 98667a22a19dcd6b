/*
 * Wraps a text view, an image view and their container so a navigation button shows either a label
 * or an icon: each text setter hides the image, and each image setter hides the text. Enabled
 * state goes to all three views, while clicks and visibility go to the container, so the whole
 * area acts as one button.
 */
package com.calmebex.market.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigationButton {

	private LinearLayout container;
	private TextView textView;
	private ImageView imageView;

	public NavigationButton(TextView textView, ImageView imageView, LinearLayout container) {
		this.textView = textView;
		this.imageView = imageView;
		this.container = container;
	}

	public void setText(int resId) {
		imageView.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		textView.setText(resId);
	}

	public void setText(String text) {
		imageView.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	/**
	 * Setting it on every view keeps the state-based colours and drawables of both children in
	 * step with the container.
	 */
	public void setEnabled(boolean enabled) {
		textView.setEnabled(enabled);
		imageView.setEnabled(enabled);
		container.setEnabled(enabled);
	}

	public void setTextColor(ColorStateList clrs) {
		textView.setTextColor(clrs);
	}

	public void setImageDrawable(Drawable d) {
		imageView.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
		imageView.setImageDrawable(d);
	}

	public void setImageResource(int resId) {
		imageView.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
		imageView.setImageResource(resId);
	}

	public TextView getTextView() {
		return textView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		container.setOnClickListener(listener);
	}

	public void setVisibility(int visibility) {
		container.setVisibility(visibility);
	}

}
