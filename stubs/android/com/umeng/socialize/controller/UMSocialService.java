// Stand-in for the share SDK's service (com.umeng.socialize.controller.UMSocialService): no share
// platform can be reached here, so every share completes with UMServiceFactory.NOT_SHARED.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {
    private final SocializeEntity entity;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    public void setShareMedia(Object content) {
        entity.shareContent = content;
    }

    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        directShare(activity, platform, listener);
    }

    public void directShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        SocializeConfig.setSelectedPlatfrom(platform);
        // Both callbacks run on the caller's thread before directShare returns, whereas the share
        // SDK calls onComplete once the platform answers.
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, UMServiceFactory.NOT_SHARED, entity);
        }
    }

    public void dismissShareBoard() {
    }
}
