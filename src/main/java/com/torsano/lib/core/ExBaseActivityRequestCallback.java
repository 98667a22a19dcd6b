/*
 * Carries a request result back to the activity's handler as a Message: what is the message id,
 * arg1 the result code, obj the response, and the user tag sits in a bundle under user_def.
 */
package com.torsano.lib.core;

import android.os.Bundle;
import android.os.Message;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.callback.ExRequestCallback;

class ExBaseActivityRequestCallback extends ExRequestCallback {
	final ExBaseActivity activity;
	final Class requestClass;
	final String userTag;

	ExBaseActivityRequestCallback(ExBaseActivity activity, Class requestClass,
			String userTag) {
		super();
		this.activity = activity;
		this.requestClass = requestClass;
		this.userTag = userTag;
	}

	@Override
	public void requestResult(int msgId, String response, int code) {
		if (activity.mHandler == null) {
			return;
		}
		Message message = activity.mHandler.obtainMessage();
		// Only codes 0 and 1 with a target class are parsed with BooleanParser; errors and
		// unparsed results keep the raw response text.
		if (requestClass == null
				|| (code != 0 && code != 1)) {
			message.obj = response;
		} else {
			message.obj = BooleanParser.getInstance().parse(response,
					requestClass);
		}
		message.what = msgId;
		message.arg1 = code;
		Bundle bundle = new Bundle();
		bundle.putString("user_def", userTag);
		message.setData(bundle);
		activity.mHandler.sendMessage(message);
	}
}
