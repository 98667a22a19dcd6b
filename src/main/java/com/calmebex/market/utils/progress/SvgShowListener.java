/*
 * Show listener that plays the SVG dialog's path animation once, unlike the repeating variant. It
 * waits 100 ms, runs for 1 s with ease-in-out timing, and requires the custom view to be a
 * PathView.
 */
package com.calmebex.market.utils.progress;

import android.content.DialogInterface;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.svg.PathView;

final class SvgShowListener implements DialogInterface.OnShowListener {

	@Override
	public void onShow(DialogInterface dialogInterface) {
		if (dialogInterface instanceof MaterialDialog) {
			PathView pathView = (PathView) ((MaterialDialog) dialogInterface)
					.getCustomView();
			PathView.PathAnimator animator = pathView.getPathAnimator();
			animator.delay(100);
			animator.duration(1000);
			animator.interpolator(new AccelerateDecelerateInterpolator());
			animator.start();
		}
	}
}
