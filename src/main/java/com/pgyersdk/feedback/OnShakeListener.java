/*
 * Carries no shake data; implementers learn only that a shake happened.
 */
package com.pgyersdk.feedback;

/**
 * Told by ShakeDetector when the device was shaken hard enough.
 */
public interface OnShakeListener {
    void onShake();
}
