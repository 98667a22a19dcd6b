/*
 * Callback with the outcome of a check and the chat user id that goes with it.
 */
package com.calmebex.moumou;

/**
 * Told whether the chat user is known, with its chat user id.
 */
public interface AuthCallback {
    void onResult(boolean success, String userId);
}
