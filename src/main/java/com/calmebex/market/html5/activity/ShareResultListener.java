/*
 * Reports the result of a share started directly by the page to its shareDirectlyCallback
 * function. It acts only while isShareWithTitle is false and then sets it back to true, so shares
 * started with a title get no callback.
 */
package com.calmebex.market.html5.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
    final AppWebActivity activity;

    ShareResultListener(AppWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (!activity.isShareWithTitle) {
            // eCode 200 is sent as '1', 510 as '0', and any other code as '2'.
            activity.webView.loadUrl("javascript:shareDirectlyCallback ('" + (eCode == 200 ? 1 : eCode == 510 ? 0 : 2) + "');");
            activity.isShareWithTitle = true;
        }
    }
}
