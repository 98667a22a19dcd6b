/*
 * Receives the outcome of an xUtils file download for InvoiceListActivity and reports it through
 * the activity's mHandler. Start is ignored and progress is only logged. A failure logs its
 * message and sends 1002.
 */
package com.calmebex.market.order.activity;

import com.torsano.lib.core.cache.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class InvoiceDownloadCallback extends RequestCallBack<File> {

    final InvoiceListActivity activity;

    InvoiceDownloadCallback(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(HttpException e, String s) {
        Logger.getInstance().e(InvoiceListActivity.TAG + " ====> onError message = " + s);
        activity.mHandler.sendEmptyMessage(1002);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        Logger.getInstance().e(InvoiceListActivity.TAG + " ====> onInit current = " + current + " / total = " + total);
    }

    @Override
    public void onSuccess(ResponseInfo<File> fileResponseInfo) {
        Logger.getInstance().e(InvoiceListActivity.TAG + " ====> onSuccess fileName = " + fileResponseInfo.result.getPath());
        // The path is stored before 1001 is sent, so it is already in downloadTask when that
        // message is queued.
        activity.downloadTask.filePath = fileResponseInfo.result.getPath();
        activity.mHandler.sendEmptyMessage(1001);
    }

}
