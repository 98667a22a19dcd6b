/*
 * Receives ZBarView's result for a decoded album picture and passes it on to CodeScanActivity.
 */
package com.calmebex.market.common.codeScan.activity;

import com.bravinia.zbar.ZBarView;
import com.calmebex.market.R;
import com.calmebex.market.utils.ToastUtils;

/**
 * A picture picked from the album: its code is looked up like a scan; a picture without a code
 * shows the no-code message.
 */
class PhotoDecodeCallback implements ZBarView.BitmapDecodeCallback {

    final CodeScanActivity activity;

    PhotoDecodeCallback(CodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapDecodeFailed(String result) {
        ToastUtils.showToast(R.string.code_scan_error_no_code);
        activity.setScanningActive(true);
    }

    @Override
    public void onBitmapDecodeSuccess(String result) {
        // Scanning is turned off before handleScanContent, so the lookup runs with the live
        // scanner paused; a failed decode turns scanning back on instead.
        activity.setScanningActive(false);
        activity.handleScanContent(result);
    }
}
