/*
 * Two-step broadcast hook: the action names it returns decide which Intents later reach onReceive.
 */
package com.torsano.lib.core.ible;

import android.content.Intent;

/**
 * Broadcast hooks of a screen: the actions to listen to and the broadcasts received.
 */
public interface ExReceiveIble {

    String[] onInitReceive();

    void onReceive(Intent intent);
}
