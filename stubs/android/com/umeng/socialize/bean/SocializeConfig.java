// Stand-in for the share SDK's configuration (com.umeng.socialize.bean.SocializeConfig): it keeps the
// sign-on handlers added by request code and the platform last chosen for a share.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();
    private static SHARE_MEDIA selectedPlatform;

    private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public static SHARE_MEDIA getSelectedPlatfrom() {
        return selectedPlatform;
    }

    public static void setSelectedPlatfrom(SHARE_MEDIA platform) {
        selectedPlatform = platform;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

    /** The share SDK's own toasts are off (the app shows its own). */
    public void closeToast() {
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }

    public void cleanListeners() {
    }
}
