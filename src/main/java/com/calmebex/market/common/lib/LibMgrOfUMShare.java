/*
 * Builds share content for one platform from a UMShareData and posts it through the Umeng social
 * SDK to WeChat, WeChat Moments, QQ, QZone, Sina Weibo or SMS. Callers get the shared instance
 * through getInstance, which also records the activity that every later call uses, then call init
 * to create the controller before any perform method. Each perform method pairs an add method,
 * which registers the platform handler and fills in the content, with openShareByType, which sends
 * it. Exceptions on these paths are caught and dropped, so a failed share gives the caller no
 * error.
 */
package com.calmebex.market.common.lib;

import android.app.Activity;
import android.content.Intent;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class LibMgrOfUMShare {

    public static final String TAG = LibMgrOfUMShare.class.getSimpleName();
    /**
     * Compared with the stCode passed to onComplete; any other code shows the failure toast.
     */
    public static final int SHARE_RESULT_SUCCESS = 200;
    public static final int SHARE_RESULT_FAIL = 510;

    /**
     * Static and overwritten on every getInstance call, so all content, handlers and finish calls
     * use the activity passed most recently.
     */
    static Activity mActivity;
    /**
     * Null until init runs; setPlatforms and SsoHandler use it outside any try block, so both need
     * init to have run first.
     */
    UMSocialService mController;

    /**
     * The instance is created lazily, by class initialization, the first time ShareHolder is
     * touched, and every caller gets that same object.
     */
    public static LibMgrOfUMShare getInstance(Activity activity) {
        mActivity = activity;
        return ShareHolder.mgr;
    }

    private static class ShareHolder {
        private static final LibMgrOfUMShare mgr = new LibMgrOfUMShare();
    }

    /**
     * The controller is created only once, even across repeated calls, with the SDK's own toasts
     * closed. When isAllPlatform is true, the config is also given the six listed platforms in
     * that order.
     */
    public void init(boolean isAllPlatform) {
        try {
            if (null == mController) {
                mController = UMServiceFactory.getUMSocialService("com.umeng.share");
                mController.getConfig().closeToast();
            }
            if (isAllPlatform) {
                setPlatforms(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SMS,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE
                );
            }
        } catch (Exception ignored) {
        }
    }

    //=============================平台分类===============================//

    public void performShareOfWX(final UMShareData shareData, SocializeListeners.SnsPostListener listener) {
        // With a listener given, the share goes out through directShare and the caller's listener
        // handles the outcome; the overloads without a listener use the built-in listener instead.
        try {
            openShareByType(SHARE_MEDIA.WEIXIN, addWXPlatform(shareData, true), listener);
        } catch (Exception ignored) {
        }
    }

    public void performShareOfWXCircle(final UMShareData shareData, SocializeListeners.SnsPostListener listener) {
        try {
            openShareByType(SHARE_MEDIA.WEIXIN_CIRCLE, addWXPlatform(shareData, false), listener);
        } catch (Exception ignored) {
        }
    }

    public void performShareOfWX(final UMShareData shareData) {
        try {
            openShareByType(SHARE_MEDIA.WEIXIN, addWXPlatform(shareData, true), null);
        } catch (Exception ignored) {
        }
    }

    public void performShareOfWXCircle(final UMShareData shareData) {
        try {
            openShareByType(SHARE_MEDIA.WEIXIN_CIRCLE, addWXPlatform(shareData, false), null);
        } catch (Exception ignored) {
        }
    }

    /**
     * QQ, QZone, Sina and SMS always pass a null listener, so they always take the postShare path,
     * which toasts the result and finishes the activity.
     */
    public void performShareOfQQ(final UMShareData shareData) {
        try {
            openShareByType(SHARE_MEDIA.QQ, addQQZonePlatform(shareData, true), null);
        } catch (Exception ignored) {
        }
    }

    public void performShareOfQZone(final UMShareData shareData) {
        try {
            openShareByType(SHARE_MEDIA.QZONE, addQQZonePlatform(shareData, false), null);
        } catch (Exception ignored) {
        }
    }

    public void performShareOfSina(final UMShareData shareData) {
        try {
            openShareByType(SHARE_MEDIA.SINA, addSinaPlatform(shareData), null);
        } catch (Exception ignored) {
        }
    }

    public void performShareOfSMS(final UMShareData shareData) {
        try {
            openShareByType(SHARE_MEDIA.SMS, addSMS(shareData), null);
        } catch (Exception ignored) {
        }
    }
    //=============================平台分类===============================//


    public void setPlatforms(SHARE_MEDIA... supportSubjectArray) {
        mController.getConfig().setPlatforms(supportSubjectArray);
    }

    //分享至指定的平台
    public void openShareByType(SHARE_MEDIA shareMedia, SimpleShareContent shareContentCustomizeDemo, SocializeListeners.SnsPostListener listener) {
        try {
            mController.setShareMedia(shareContentCustomizeDemo);

            // A null listener selects postShare with an internal listener. That listener closes
            // the share board on start, clears the config listeners on completion, toasts by
            // status code and then finishes mActivity. A non-null listener selects directShare and
            // leaves all of that to the caller.
            if (null == listener) {
                mController.postShare(mActivity, shareMedia, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        Logger.getInstance().e("test ====> " + TAG + " UMeng share onStart ");
                        mController.dismissShareBoard();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                        Logger.getInstance().e("test ====> " + TAG + " UMeng share onComplete ");
                        mController.getConfig().cleanListeners();
                        if (stCode == SHARE_RESULT_SUCCESS) {
                            ToastUtils.showShortToastRes(R.string.share_success);
                        } else {
                            ToastUtils.showShortToastRes(R.string.share_fail);
                        }
                        // Runs for both success and failure, so the activity is closed whatever
                        // the outcome.
                        mActivity.finish();
                    }
                });
            } else {
                mController.directShare(mActivity, shareMedia, listener);
            }
        } catch (Exception ignored) {
        }
    }

    public SimpleShareContent addWXPlatform(UMShareData shareDatam, boolean isWXFriend) {
        // Both values come from manifest meta-data, and a fresh handler is built and added to the
        // SDK on every call.
        String appId = Utils.getMetaDataString(FNApplication.getContext(), "WEIXIN_APPID");
        String appSecret = Utils.getMetaDataString(FNApplication.getContext(), "WEIXIN_APPSECRET");

        BaseShareContent weixinContent = null;
        if (isWXFriend) {
            UMWXHandler wxHandler = new UMWXHandler(mActivity, appId, appSecret);
            wxHandler.addToSocialSDK();
            wxHandler.showCompressToast(false);
            WeiXinShareContent content = new WeiXinShareContent();
            content.setShareImage(new UMImage(mActivity, shareDatam.imageUri));
            content.setTitle(shareDatam.title);
            content.setShareContent(shareDatam.content);
            content.setTargetUrl(shareDatam.url);
            weixinContent = content;

        } else {
            UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appId, appSecret);
            // The circle flag is what sends this handler to Moments rather than to a single chat;
            // the content fields match the friend branch.
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
            wxCircleHandler.showCompressToast(false);
            CircleShareContent circleContent = new CircleShareContent();
            circleContent.setShareImage(new UMImage(mActivity, shareDatam.imageUri));
            circleContent.setTitle(shareDatam.title);
            circleContent.setShareContent(shareDatam.content);
            circleContent.setTargetUrl(shareDatam.url);
            weixinContent = circleContent;
        }
        return weixinContent;
    }


    public void SsoHandler(int requestCode, int resultCode, Intent data) {
        // Passes an activity result to the SSO handler the config holds for that request code;
        // results with no matching handler are ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public SimpleShareContent addSinaPlatform(UMShareData shareData) {
        // A new Sina SSO handler is set on the config on every call.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        SinaShareContent sinaContent = new SinaShareContent();
        // A null isAdd is treated like any other value and takes the default layout.
        switch (shareData.isAdd == null ? "" : shareData.isAdd) {
            // Example: title "T", content "C", url "U" and isAdd "1" give "T,CU" followed by the
            // sina_extra_content text; nothing separates the content from the url.
            case "1":
                sinaContent.setShareContent(shareData.title + "," + shareData.content + shareData.url + mActivity.getString(R.string.sina_extra_content));
                break;
            // Same layout as "1", but it ends with the sina_extra_about_content text instead.
            case "2":
                sinaContent.setShareContent(shareData.title + "," + shareData.content + shareData.url + mActivity.getString(R.string.sina_extra_about_content));
                break;
            // Drops the title and the comma: content, then url, then the extra text, so the
            // example gives "CU" plus the extra text.
            default:
                sinaContent.setShareContent(shareData.content + shareData.url + mActivity.getString(R.string.sina_extra_content));
                break;

        }
        // The image is attached in every case, and the Weibo text carries the link itself, since
        // no target URL is set.
        sinaContent.setShareImage(new UMImage(mActivity, shareData.imageUri));
        return sinaContent;
    }


    public SimpleShareContent addQQZonePlatform(UMShareData shareData, boolean isQQ) {

        String appId = Utils.getMetaDataString(FNApplication.getContext(), "TENCENT_APPID");
        String appkey = Utils.getMetaDataString(FNApplication.getContext(), "TENCENT_APPKEY");
        // String.replace removes every "qq" substring, so an id stored as "qq123" reaches the
        // handlers as "123"; an empty id is passed on unchanged.
        if (!Utils.isEmpty(appId)) {
            appId = appId.replace("qq", "");
        }

        BaseShareContent qqContent = null;
        if (isQQ) {
            // QQ and QZone get the same title, text, image and target URL; only the handler and
            // content types differ.
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, appId, appkey);
            qqSsoHandler.addToSocialSDK();
            QQShareContent content = new QQShareContent();
            content.setTitle(shareData.title);
            content.setShareContent(shareData.content);
            content.setShareImage(new UMImage(mActivity, shareData.imageUri));
            content.setTargetUrl(shareData.url);
            qqContent = content;
        } else {
            // 添加QZone平台
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, appId, appkey);
            qZoneSsoHandler.addToSocialSDK();
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setTitle(shareData.title);
            qzone.setShareContent(shareData.content);
            qzone.setShareImage(new UMImage(mActivity, shareData.imageUri));
            qzone.setTargetUrl(shareData.url);
            qqContent = qzone;
        }
        return qqContent;
    }

    public SimpleShareContent addSMS(UMShareData shareData) {
        // SMS needs no app credentials, and the text is the only content, with no image or target
        // URL.
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
        SmsShareContent smsShareContent = new SmsShareContent();
        switch (shareData.isAdd == null ? "" : shareData.isAdd) {
            // Values "1" and "2" give the same text here: title, comma, content and url, e.g.
            // "T,CU". Any other value, null included, gives "CU".
            case "1":
                smsShareContent.setShareContent(shareData.title + "," + shareData.content + shareData.url);
                break;
            case "2":
                smsShareContent.setShareContent(shareData.title + "," + shareData.content + shareData.url);
                break;
            default:
                smsShareContent.setShareContent(shareData.content + shareData.url);
                break;
        }
        return smsShareContent;
    }


    /**
     * Holds the data for one share; isAdd selects the text layout used by the Sina and SMS
     * builders, with "1", "2" or anything else.
     */
    public static class UMShareData {
        public String title; //分享标题
        public String imageUri; //分享图片的url
        public String content; //分享正文
        public String url; //点击分享跳转的URL
        public String isAdd;


    }
}
