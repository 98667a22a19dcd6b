/*
 * Both methods take and return nothing, so any sound state lives in the implementer.
 */
package com.pgyersdk.feedback;

/**
 * Plays the shutter sound when a screenshot is taken and releases it afterwards.
 */
public interface ShutterCallback {
    void playShutterSound();

    void releaseShutterSound();
}
