/*
 * Receives the start-advertisement response and hands its body, which arrives in the parameter
 * named listener, to a ResponseParseTask run by TaskExecutor.
 */
package com.calmebex.market.start.activity;

import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.core.cache.TaskExecutor;

class WelcomeRequestCallback extends ExRequestCallback {

    /**
     * Package-visible so that ResponseParseTask can reach the activity.
     */
    final WelcomeActivity welcomeActivity;

    WelcomeRequestCallback(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public void requestResult(int actionId, String listener, int data) {
        TaskExecutor.getInstance().execute(new ResponseParseTask(this, listener));
    }
}
