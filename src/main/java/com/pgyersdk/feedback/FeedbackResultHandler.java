/*
 * Bound to the main looper, so results posted from any thread are handled on the main thread,
 * where the toast is shown.
 */
package com.pgyersdk.feedback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.pgyersdk.net.FeedbackRequest;
import com.pgyersdk.res.Strings;

/**
 * Receives the outcome of a FeedbackRequest on the main thread: tells the user and, once sent,
 * releases the manager's screenshot files.
 */
class FeedbackResultHandler extends Handler {
    final FeedbackManager manager;

    FeedbackResultHandler(FeedbackManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what other than RESULT_SENT counts as a failure. arg1 = 1 asks for a toast, and the
        // string id is chosen by the outcome.
        boolean sent = msg.what == FeedbackRequest.RESULT_SENT;
        if (manager.context != null && msg.arg1 == 1) {
            Toast.makeText(manager.context, Strings.get(sent ? 1050 : 1051), Toast.LENGTH_SHORT).show();
        }
        if (sent) {
            manager.destroy();
        }
    }
}
