/*
 * Saves a captured bitmap to path in the background, then continues the flow on the main thread.
 * Without a dialog, it releases the shutter sound, drops the callback and, if saving worked,
 * starts FeedbackActivity. Success and failure are reported to the static feedback callback. A
 * failure also destroys the manager singleton, which deletes the screenshot directory.
 */
package com.pgyersdk.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.pgyersdk.activity.FeedbackActivity;
import com.pgyersdk.utils.BitmapUtils;

class ScreenshotTask extends AsyncTask<Void, Void, Boolean> {
    final FeedbackManager manager;
    final Bitmap screenshot;
    final String path;
    final Context context;

    ScreenshotTask(final FeedbackManager manager, final Bitmap screenshot,
                   final String path, final Context context) {
        this.manager = manager;
        this.screenshot = screenshot;
        this.path = path;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveScreenshot(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected Boolean saveScreenshot(Void... params) {
        if (BitmapUtils.save(screenshot, path)) {
            return true;
        } else {
            return false;
        }
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (!manager.showingDialog && manager.callback != null) {
            manager.callback.releaseShutterSound();
            manager.callback = null;
        }
        if (result) {
            if (FeedbackManager.feedbackCallback != null) {
                // Reports manager.screenshotPath, which matches path because takeScreenshot is
                // always called with that field.
                FeedbackManager.feedbackCallback.onScreenshotSaved(manager.screenshotPath);
            }

            if (!manager.showingDialog) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                // SINGLE_TOP reuses a FeedbackActivity that is already on top instead of stacking
                // a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("imgFile", path);
                intent.putExtra("glSurface", FeedbackManager.glSurface);
                context.startActivity(intent);
            }
        } else {
            if (FeedbackManager.feedbackCallback != null) {
                FeedbackManager.feedbackCallback.onScreenshotFailed();
            }
            // getInstance builds a new manager if the singleton was cleared in the meantime, and
            // that manager is the one destroyed.
            FeedbackManager.getInstance().destroy();
        }
    }
}
