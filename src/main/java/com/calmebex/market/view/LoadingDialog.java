/*
 * Loading-animation dialog whose cancelability can be switched and whose closing can be scheduled.
 * Delayed tasks run on the shared TaskExecutor. scheduleAutoCancel makes the dialog cancelable
 * after 8 seconds. setTimeout dismisses it after a given delay, and scheduleDismissWithCallback
 * calls the timeout listener before dismissing. These last two share one task slot, so the later
 * call replaces the earlier one. Each task acts only if the dialog is still showing when it runs.
 */
package com.calmebex.market.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.torsano.lib.core.cache.TaskExecutor;
import com.calmebex.market.R;

/**
 * 显示一下  加载中的动画
 *
 */
public class LoadingDialog extends Dialog {
    /**
     * Applied in onCreate to both back-key and outside-touch cancelling. It stays true unless the
     * two-argument constructor passes false.
     */
    private boolean cancelable = true;
    private Runnable autoCancelTask = null;
    private Runnable timeoutTask = null;
    OnTimeoutListener timeoutListener;
    /**
     * Starts true and is cleared on detach, so a delayed task that calls dismiss after detachment
     * does nothing.
     */
    private boolean attached = true;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
    }

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog);
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

    }

    public void disableCancel() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void enableCancel() {
        // Removes any pending 8-second task, since cancelling is being enabled now.
        if (autoCancelTask != null) {
            TaskExecutor.getInstance().removeCallbacks(autoCancelTask);
            autoCancelTask = null;
        }

        if (isShowing()) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    public void scheduleAutoCancel() {
        // Removing the previous task first restarts the 8-second delay instead of leaving two
        // tasks queued.
        if (autoCancelTask != null) {
            TaskExecutor.getInstance().removeCallbacks(autoCancelTask);
            autoCancelTask = null;
        }
        autoCancelTask = new EnableCancelTask(this);
        TaskExecutor.getInstance().postDelayed(autoCancelTask, 8000L);
    }

    public void setTimeout(long timeout) {
        if (timeoutTask != null) {
            TaskExecutor.getInstance().removeCallbacks(timeoutTask);
            timeoutTask = null;
        }

        timeoutTask = new DismissTask(this);
        TaskExecutor.getInstance().postDelayed(timeoutTask, timeout);
    }

    public void scheduleDismissWithCallback(long timeout) {
        if (timeoutTask != null) {
            TaskExecutor.getInstance().removeCallbacks(timeoutTask);
            timeoutTask = null;
        }

        timeoutTask = new TimeoutCallbackTask(this);
        TaskExecutor.getInstance().postDelayed(timeoutTask, timeout);
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }

    public void setTimeoutListener(OnTimeoutListener listener) {
        timeoutListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void dismiss() {
        if (attached) {
            super.dismiss();
        }
    }
}
