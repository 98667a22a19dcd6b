/*
 * Show listener for the SVG loading dialog. It casts the dialog's custom view to PathView and
 * starts its path animation with a 100 ms delay and 1 s duration, repeating, with ease-in-out
 * timing.
 */
package com.calmebex.market.utils.progress;

import android.content.DialogInterface;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.svg.PathView;

final class RepeatingSvgShowListener implements DialogInterface.OnShowListener {
	@Override
	public void onShow(DialogInterface dialogInterface) {
		if (dialogInterface instanceof MaterialDialog) {
			// The cast throws if the custom view is not a PathView.
			PathView pathView = (PathView) ((MaterialDialog) dialogInterface)
					.getCustomView();
			PathView.PathAnimator animator = pathView.getPathAnimator();
			animator.delay(100);
			animator.duration(1000);
			animator.repeat();
			animator.interpolator(new AccelerateDecelerateInterpolator());
			animator.start();
		}
	}
}
