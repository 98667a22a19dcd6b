/*
 * Holds a push service permission name as a constant.
 */
package com.calmebex.market;

public final class PushConfig {
    public static final class PushPermission {
        public static final String GETUI_PERMISSION      = "getui.permission.GetuiService.com.rt.market";
    }
}
