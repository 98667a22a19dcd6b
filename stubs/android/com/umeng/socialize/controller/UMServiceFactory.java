// Stand-in for the share SDK's factory (com.umeng.socialize.controller.UMServiceFactory): one
// service per descriptor.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    /** Status code of every share here: the platform is not available, nothing was shared. */
    public static final int NOT_SHARED = 40000;

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService s = SERVICES.get(descriptor);
        if (s == null) {
            s = new UMSocialService(descriptor);
            SERVICES.put(descriptor, s);
        }
        return s;
    }
}
