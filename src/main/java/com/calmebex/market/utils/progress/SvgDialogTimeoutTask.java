/*
 * Delayed task for a timed SVG dialog. When the delay expires, it passes the current shared dialog
 * to the callback.
 */
package com.calmebex.market.utils.progress;

final class SvgDialogTimeoutTask implements Runnable {

	final LoadingDialog.DialogCallback callback;

	SvgDialogTimeoutTask(LoadingDialog.DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onDialogReady(LoadingDialog.dialog);
	}

}
