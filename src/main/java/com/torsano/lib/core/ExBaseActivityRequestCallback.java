package com.torsano.lib.core;

import android.os.Bundle;
import android.os.Message;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.callback.ExRequestCallback;

/**
 * Turns a request result into a handler message, so mNetIble callbacks run on the handler's
 * thread.
 */
class ExBaseActivityRequestCallback extends ExRequestCallback {
	final ExBaseActivity activity;
	final Class requestClass;
	final String userTag;

	ExBaseActivityRequestCallback(ExBaseActivity activity2, Class clazz,
			String tag) {
		super();
		this.activity = activity2;
		this.requestClass = clazz;
		this.userTag = tag;
	}

	@Override
	public void requestResult(int msgId, String urlStr, int type) {
		// Null after onDestroy, so late results are thrown away.
		if (activity.mHandler == null) {
			return;
		}
		Message localmMessage = activity.mHandler.obtainMessage();
		// Only codes 0 and 1 are parsed into requestClass. Errors, and requests without a class,
		// keep the raw string.
		if (requestClass == null
				|| (type != 0 && type != 1)) {
			localmMessage.obj = urlStr;
		} else {
			localmMessage.obj = BooleanParser.getInstance().parse(urlStr,
					requestClass);
		}
		localmMessage.what = msgId;
		localmMessage.arg1 = type;
		Bundle bundle = new Bundle();
		// The handler reads this back under the same key.
		bundle.putString("user_def", userTag);
		localmMessage.setData(bundle);
		activity.mHandler.sendMessage(localmMessage);
	}
}
