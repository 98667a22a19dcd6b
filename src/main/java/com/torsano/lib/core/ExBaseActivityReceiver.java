/*
 * Forwards each broadcast to the activity's receive handler, ignoring it until onCreate has set
 * mActivity or when no handler was given through initIble.
 */
package com.torsano.lib.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExBaseActivityReceiver extends BroadcastReceiver {
	final ExBaseActivity activity;

	ExBaseActivityReceiver(ExBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.mActivity == null || activity.mReceiverIble == null) {
			return;
		}
		activity.mReceiverIble.onReceive(intent);
	}
}
