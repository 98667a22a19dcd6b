package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of the avatar edit page, filling its square frame (the part of the picture that the
 * avatar keeps).
 */
public class ClipImageView extends ImageView {

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}
}
