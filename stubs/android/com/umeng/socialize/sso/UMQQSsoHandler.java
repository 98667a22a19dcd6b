// Stand-in for the share SDK's QQ handler (com.umeng.socialize.sso.UMQQSsoHandler): no QQ app is reachable.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 5658;
    }
}
