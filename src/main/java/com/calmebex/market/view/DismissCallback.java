/*
 * Timeout callback for one ProgressDialogCompat entry: schedule registers the dialog with its
 * pending message in the shared map and posts it, and onTimeout, run by the handler, makes the
 * dialog cancelable instead of dismissing it and drops the entry.
 */
package com.calmebex.market.view;

import android.app.Dialog;
import android.os.Message;
import android.util.Pair;

final class DismissCallback implements ProgressDialogCompat.TimeoutHandler.TimeoutCallback {

	final Object key;
	final Dialog dialog;
	final ProgressDialogCompat.TimeoutHandler handler;

	DismissCallback(Object key, Dialog dialog, ProgressDialogCompat.TimeoutHandler handler) {
		this.key = key;
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public void schedule(ProgressDialogCompat.TimeoutHandler.TimeoutCallback timeoutCallback, long timeout) {
		// An obtained message has what 0, matching the WHAT_DISMISS check in TimeoutHandler.
		Message msg = Message.obtain();
		msg.obj = timeoutCallback;
		// The entry is stored before posting so dismissByKey can find and remove the pending
		// message.
		ProgressDialogCompat.dialogs.put(key, new Pair<Dialog, Message>(dialog, msg));
		handler.sendMessageDelayed(msg, timeout);
	}

	@Override
	public Object getKey() {
		return key;
	}

	@Override
	public void onTimeout(Object key) {
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Message msg = ProgressDialogCompat.dialogs.get(key).second;
		handler.removeMessages(msg.what, msg.obj);
		ProgressDialogCompat.dialogs.remove(key);
	}
}
