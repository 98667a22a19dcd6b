// Stand-in for the share SDK's QZone handler (com.umeng.socialize.sso.QZoneSsoHandler): no QQ app is reachable.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 5657;
    }
}
