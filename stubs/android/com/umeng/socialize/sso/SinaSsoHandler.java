// Stand-in for the share SDK's Weibo handler (com.umeng.socialize.sso.SinaSsoHandler): no Weibo app is reachable.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    @Override
    public int getRequestCode() {
        return 5659;
    }
}
