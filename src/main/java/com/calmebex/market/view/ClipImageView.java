/*
 * Shows a picture scaled to cover the whole view and cuts the centred square out of what is
 * actually drawn, so the avatar matches what the user sees.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of the avatar edit page, filling its frame; the avatar is the square in the middle
 * of the frame.
 */
public class ClipImageView extends ImageView {

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	/** The middle square of the frame as it shows, or null before the view has a size. */
	public Bitmap getClippedBitmap() {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		draw(new Canvas(shown));
		int side = Math.min(width, height);
		// A 1080 by 1500 view gives a side of 1080, cut from x 0 and y (1500 - 1080) / 2 = 210.
		return Bitmap.createBitmap(shown, (width - side) / 2, (height - side) / 2, side, side);
	}
}
