/*
 * Success carries the saved file's path; failure carries no reason.
 */
package com.pgyersdk.feedback;

/**
 * Told whether the feedback screenshot was saved.
 */
public interface ScreenshotListener {
    void onScreenshotSaved(String path);

    void onScreenshotFailed();
}
