/*
 * Broadcast receiver that passes each received Intent to its host fragment's receiver interface,
 * but only while the fragment has an activity and that interface is set.
 */
package com.torsano.lib.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReceiverForwarder extends BroadcastReceiver {
    final ExBaseFragment host;

    ReceiverForwarder(ExBaseFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (host.mActivity != null) {
            if (host.mReceiverIble != null) {
                host.mReceiverIble.onReceive(intent);
            }
        }
    }
}
