/*
 * An image that turns in two 150 ms halves and swaps its state at the edge-on midpoint, so the
 * change is never seen face-on. The state is mirrored into the selected flag. A tap only informs
 * the listener, which calls toggleFlip or setFlipped itself.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An image that flips (turns around its vertical axis) between two states, such as a collect
 * mark; the flipped state shows as the view's selected state, so a selector image tells them
 * apart. A tap tells the listener, which decides whether to flip.
 */
public class FlipImageView extends ImageView implements View.OnClickListener {

	public interface OnFlipListener {
		void onClick(FlipImageView view);

		void onFlipStart(FlipImageView view);

		void onFlipEnd(FlipImageView view);
	}

	private boolean flipped;
	private OnFlipListener listener;

	public FlipImageView(Context context) {
		this(context, null);
	}

	public FlipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnFlipListener(OnFlipListener listener) {
		this.listener = listener;
	}

	public boolean isFlipped() {
		return flipped;
	}

	/** Sets the state at once, without the turn. */
	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
		setSelected(flipped);
	}

	/** Turns to the other state. */
	public void toggleFlip() {
		if (listener != null) {
			listener.onFlipStart(this);
		}
		// Resets to face-on before turning, so each toggle runs a full first half up to 90
		// degrees, where the image is edge-on.
		setRotationY(0f);
		animate().rotationY(90f).setDuration(150).withEndAction(new Runnable() {
			@Override
			public void run() {
				setFlipped(!flipped);
				// The second half starts from the opposite edge, -90, so the image seems to keep
				// turning the same way while showing the new state.
				setRotationY(-90f);
				animate().rotationY(0f).setDuration(150).withEndAction(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onFlipEnd(FlipImageView.this);
						}
					}
				}).start();
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(this);
		}
	}
}
