/*
 * Called with the outcome of the album permission request. Only a grant opens
 * UserImgSelectActivity, with type 1 and desc true passed as they are.
 */
package com.calmebex.market.common.codeScan.activity;

import android.content.Intent;

import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.utils.ImageSelectHelper;

/**
 * Once the album permission is granted, the album opens as the photo button would have opened it.
 */
class PhotoPermissionCallback implements ImageSelectHelper.OnRequestReturnListener {

    final CodeScanActivity activity;

    PhotoPermissionCallback(CodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestReturn(boolean isOpen) {
        if (isOpen) {
            Intent intent = new Intent(activity, UserImgSelectActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("desc", true);
            // The picked picture returns to CodeScanActivity.onActivityResult under REQUEST_PHOTO.
            // A denial starts nothing and leaves the scanning state unchanged.
            activity.startActivityForResult(intent, CodeScanActivity.REQUEST_PHOTO);
        }
    }
}
