/*
 * Shows loading dialogs tracked in a static map by a caller-chosen key, so at most one dialog per
 * key is registered and showing a new one first dismisses the old. showForSeconds shows a dialog
 * that cannot be cancelled and schedules a DismissCallback on the shared TimeoutHandler; when the
 * delay passes, the dialog becomes cancelable rather than closing. showPersistent registers a
 * cancelable dialog with no message, and dismissByKey removes any pending timeout, dismisses the
 * dialog and drops the entry.
 */
package com.calmebex.market.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.calmebex.market.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ProgressDialogCompat extends Dialog {

	private final static String TAG = "ProgressDialogCompat";
	private static final boolean DEBUG = false;

	/**
	 * A single Handler made with the no-argument constructor, so it is bound to the looper of the
	 * thread that first loads this class; first use should come from a thread with a looper, such
	 * as the main thread.
	 */
	static final class TimeoutHandler extends Handler {

		public static final int WHAT_DISMISS = 0;

		public static interface TimeoutCallback {
			Object getKey();

			void onTimeout(Object key);

			void schedule(TimeoutCallback timeoutCallback, long timeout);
		}

		private static final TimeoutHandler INSTANCE = new TimeoutHandler();

		private TimeoutHandler() {
		}

		public static TimeoutHandler getInstance() {
			return INSTANCE;
		}

		public void scheduleTimeout(TimeoutCallback timeoutCallback, long timeout) {
			// Passing the callback to itself makes it the message object that handleMessage later
			// casts back.
			timeoutCallback.schedule(timeoutCallback, timeout);
		}

		@Override
		public void handleMessage(Message msg) {
			Object tag = msg.obj;
			// Messages with another what or object are ignored.
			if (msg.what == WHAT_DISMISS && tag instanceof TimeoutCallback) {
				((TimeoutCallback) tag).onTimeout(((TimeoutCallback) tag).getKey());
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Maps each key to its dialog and pending timeout message; the message is null for persistent
	 * dialogs.
	 */
	final static Map<Object, Pair<Dialog, Message>> dialogs = Collections.synchronizedMap(new HashMap<Object, Pair<Dialog, Message>>());

	public static void showForSeconds(Context aContext, long seconds, Object key) {
		if (dialogs.containsKey(key)) {
			dismissByKey(key);
		}
		final Dialog progressDialog = new ProgressDialogCompat(aContext);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		final TimeoutHandler timeoutHandler = TimeoutHandler.getInstance();
		final DismissCallback callback = new DismissCallback(key, progressDialog, timeoutHandler);
		// Example: 3 seconds becomes a 3000 ms delay.
		timeoutHandler.scheduleTimeout(callback, TimeUnit.SECONDS.toMillis(seconds));
	}

	public static void showPersistent(Context aContext, Object key) {
		if (dialogs.containsKey(key)) {
			dismissByKey(key);
		}
		final Dialog progressDialog = new ProgressDialogCompat(aContext);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
		dialogs.put(key, new Pair<Dialog, Message>(progressDialog, null));
	}

	public static void dismissByKey(Object key) {
		Pair<Dialog, Message> dialogPair = dialogs.get(key);
		if (dialogPair != null) {
			Dialog dialog = dialogPair.first;
			Message msg = dialogPair.second;
			// A dialog no longer showing (cancelled by the user) is unregistered too, so the map
			// does not keep it and its context.
			if (dialog != null) {
				if (msg != null) {
					TimeoutHandler.getInstance().removeMessages(msg.what, msg.obj);
				}
				dialog.dismiss();
				dialogs.remove(key);
			}
		}
	}

	/**
	 * Private, so dialogs are created only through the static show methods.
	 */
	private ProgressDialogCompat(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_loading_dialog);
	}

	private static final void logDebug(String tag, boolean DEBUG, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}
}
