// Stand-in for the share SDK's sign-on handler base (com.umeng.socialize.sso.UMSsoHandler): it
// registers itself with SocializeConfig under its request code; no platform is reached.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    public abstract int getRequestCode();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** The platform's answer to a sign-on; no platform answers here. */
    public void authorizeCallBack(int requestCode, int resultCode, android.content.Intent data) {
    }
}
