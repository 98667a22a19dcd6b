/*
 * Posted when a timed loading dialog is shown. When the delay expires, it hands the current shared
 * dialog to the callback.
 */
package com.calmebex.market.utils.progress;

final class ProgressDialogTimeoutTask implements Runnable {

	final LoadingDialog.DialogCallback callback;

	ProgressDialogTimeoutTask(LoadingDialog.DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onDialogReady(LoadingDialog.dialog);
	}
}
