/*
 * Base for request listeners. Results and failures pass through dispatchResult and onDataNG, which
 * drop them after cancel. onFail by default shows a debug-level toast per failure type unless
 * silent is set. Subclasses supply onBegin and onResponse.
 */
package com.calmebex.market.request;

import android.content.Context;

import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.Utils;

public abstract class RequestCallback {
    /**
     * Copied into each failure reason before onFail.
     */
    public String callback;
    public boolean silent = false;
    /**
     * One-way: cancel sets it and nothing clears it.
     */
    private boolean canceled = false;

    public void dispatchResult(ApiResponse apiResponse, boolean cache) {
        if (!this.canceled) {
            this.onResponse(apiResponse, cache);
        }
    }

    public void onDataNG(Context context, RequestFailureReason reason) {
        if (!this.canceled) {
            reason.callback = this.callback;
            this.onFail(context, reason);
        }
    }

    public void cancel() {
        this.canceled = true;
    }

    /**
     * Does nothing if context or reason is null. For a server error, only code 1000 shows a toast,
     * with the trimmed message; a null message becomes empty.
     */
    public void onFail(final Context context, RequestFailureReason reason) {
        if (context != null && reason != null) {
            if (reason.getFailureType() == RequestFailureReason.RequestFailureType.ABNORMAL_SERVER_RESPONSE) {
                int errorCode = reason.getErrorCode();
                String errorMessage = reason.getErrorMessage();
                errorMessage = errorMessage == null ? "" : errorMessage.trim();
                String errMessage = errorCode + "   [" + errorMessage + "]";

                if (errorCode == 1000 && !silent) {
                    Utils.showToast(context, errorMessage, Utils.ToastLevel.TOAST_LEVEL_DEBUG);
                }
            } else if (reason.getFailureType() == RequestFailureReason.RequestFailureType.DATA_PARSING_FAILURE) {
                if (!silent)
                    Utils.showToast(context, "服务器返回数据格式有误", Utils.ToastLevel.TOAST_LEVEL_DEBUG);
            } else if (reason.getFailureType() == RequestFailureReason.RequestFailureType.DATA_RETRIEVAL_TIMEOUT) {
                if (!silent)
                    Utils.showToast(context, "当前网络不稳定，获取数据超时", Utils.ToastLevel.TOAST_LEVEL_DEBUG);
            } else if (reason.getFailureType() == RequestFailureReason.RequestFailureType.NETWORK_UNAVAILABLE) {
                if (!silent)
                    Utils.showToast(context, "当前网络不可用，请先连接网络", Utils.ToastLevel.TOAST_LEVEL_DEBUG);
            } else {
                if (!silent)
                    Utils.showToast(context, "未知错误", Utils.ToastLevel.TOAST_LEVEL_DEBUG);
            }

        }
    }

    /**
     * ResultHandler always passes true for cache.
     */
    public abstract void onResponse(ApiResponse apiResponse, boolean cache);

    public abstract void onBegin();
}
