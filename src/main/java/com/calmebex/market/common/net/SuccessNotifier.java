/*
 * Carries one success result and, when run, passes data, isDone and message to the listener's
 * onSuccess if one is set. NetClient.notifySuccess runs it straight away.
 */
package com.calmebex.market.common.net;

import com.torsano.lib.core.ible.ExNetIble;

class SuccessNotifier implements Runnable {
    final NetClient client;

    final ExNetIble ible;

    final int what;
    final Object data;
    final boolean isDone;
    final String message;

    SuccessNotifier(NetClient client, ExNetIble ible, int what, Object data, boolean isDone, String message) {
        this.client = client;
        this.ible = ible;
        this.what = what;
        this.data = data;
        this.isDone = isDone;
        this.message = message;

    }

    @Override
    public void run() {
        if (ible != null) ible.onSuccess(what, data, isDone, message);
    }
}
