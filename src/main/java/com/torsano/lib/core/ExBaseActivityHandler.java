/*
 * Routes messages on the activity's handler: what values from 1000 go to exMessage, and lower ones
 * are request results, turned into onSuccess or onError calls on the activity's network handler.
 */
package com.torsano.lib.core;

import android.os.Handler;
import android.os.Message;

class ExBaseActivityHandler extends Handler {
	final ExBaseActivity activity;

	ExBaseActivityHandler(ExBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Messages that arrive before onCreate has set both fields, or after an intercept hook
		// stopped it, are dropped.
		if (activity.mActivity == null || activity.mContext == null) {
			return;
		}
		int msgType = message.what;
		// what values from 1000 on are the app's own messages; lower ones carry request results
		if (msgType >= 1000) {
			activity.exMessage(msgType, message);
		} else {
			// arg1 0 and 1 are successes, any other value is an error code
			int retCode = message.arg1;
			// Set by ExBaseActivityRequestCallback under the same key; it is null when the bundle
			// lacks it.
			String tag = message.getData().getString("user_def");
			if (message.obj != null) {
				// For example, what 5, arg1 1 and a parsed object call onSuccess(5, obj, true,
				// tag), while arg1 404 calls onError with the object's text.
				switch (retCode) {
				case 0:
					if (activity.mNetIble != null) {
						activity.mNetIble.onSuccess(msgType, message.obj,
								false, tag);
					}
					break;
				case 1:
					if (activity.mNetIble != null) {
						activity.mNetIble.onSuccess(msgType, message.obj, true,
								tag);
					}
					break;
				default:
					if (activity.mNetIble != null) {
						activity.mNetIble.onError(msgType, retCode,
								message.obj.toString(), tag);
					}
					break;
				}
			} else {
				switch (retCode) {
				case 0:
					if (activity.mNetIble != null) {
						activity.mNetIble.onSuccess(msgType, null, false, tag);
					}
					break;
				case 1:
					if (activity.mNetIble != null) {
						activity.mNetIble.onSuccess(msgType, null, true, tag);
					}
					break;
				default:
					if (activity.mNetIble != null) {
						activity.mNetIble.onError(msgType, retCode, "", tag);
					}
					break;

				}
			}
		}
	}
}
