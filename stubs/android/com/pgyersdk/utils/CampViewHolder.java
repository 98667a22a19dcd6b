// Stand-in for the feedback SDK's GL-surface capture holder (com.pgyersdk.utils.CampViewHolder): keeps the
// context and whether the next GL frame is to be captured (no GL renderer here).
package com.pgyersdk.utils;

import android.content.Context;

public class CampViewHolder {
    private static CampViewHolder instance;
    private Context context;
    private boolean active;

    public static synchronized CampViewHolder getInstance() {
        if (instance == null) {
            instance = new CampViewHolder();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void destroy() {
        context = null;
        active = false;
        instance = null;
    }
}
