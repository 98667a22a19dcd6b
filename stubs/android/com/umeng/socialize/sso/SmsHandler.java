// Stand-in for the share SDK's SMS handler (com.umeng.socialize.sso.SmsHandler).
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {

    @Override
    public int getRequestCode() {
        return 5660;
    }
}
