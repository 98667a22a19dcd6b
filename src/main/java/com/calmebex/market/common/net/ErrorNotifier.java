/*
 * Carries one error report and, when run, passes it to the listener's onError if a listener is
 * set. NetClient.notifyError builds one and runs it at once on the calling thread.
 */
package com.calmebex.market.common.net;

import com.torsano.lib.core.ible.ExNetIble;

class ErrorNotifier implements Runnable {
    final NetClient client;
    final ExNetIble ible;
    final int what;
    final int errorType;
    final String errroMessage;
    final String message;

    ErrorNotifier(NetClient client, ExNetIble ible, int what, int errorType, String errroMessage, String message) {
        this.client = client;
        this.ible = ible;
        this.what = what;
        this.errorType = errorType;
        this.errroMessage = errroMessage;
        this.message = message;

    }

    @Override
    public void run() {
        if (ible != null) ible.onError(what, errorType, errroMessage, message);
    }

}
