/*
 * Drives WeChat and QQ sign-in and account binding, and also receives WeChat SDK callbacks through
 * IWXAPIEventHandler. In bind mode, exInitAfter starts the chosen platform's login. WeChat replies
 * return as intents that processIntent routes to onResp, where the code is exchanged for a token;
 * QQ answers through TencentLoginCallback. Both paths reach checkBind with openId, unionId and
 * bindType stored on the activity, and BindCheckCallback decides the outcome. finishWithSuccess
 * and finishWithCancel only post a ResponseData event; onEventMainThread in this same activity
 * then forwards it to LoginActivity and finishes.
 */
package com.calmebex.market.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.Dispatcher;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.ible.ExEventBusIble;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.auth.activity.LoginWebActivity;
import com.calmebex.market.account.auth.api.AuthManager;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.lib.LibMgrOfAuthTencent;
import com.calmebex.market.common.lib.LibMgrOfAuthWeiXin;
import com.calmebex.market.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class WXEntryActivity extends FNBaseActivity
        implements ExEventBusIble, IWXAPIEventHandler {
    /***
     * 结果
     */
    public static final int
            RESULT_SUCCESS = 0,
            RESULT_CANCEL = -1;

    /**
     * TYPE_DEFAULT and TYPE_LOGIN share the value 1; the bind types carried in EXTRA_BIND_TYPE are
     * 1 for WeChat and 2 for QQ.
     */
    public static final int TYPE_DEFAULT = 0x01,
            TYPE_LOGIN = 1,
            TYPE_BIND = 2;

    /**
     * REQUEST_CODE tags this activity's result events; onEventMainThread accepts only events with
     * EXTRA_BIND_RESULT and this code.
     */
    private static final int REQUEST_TYPE = 1,
            REQUEST_CODE = 1001;

    public static final String TAG = WXEntryActivity.class.getName();
    public static final String EXTRA_BIND_RESULT = TAG + "bind_result";
    public static final String EXTRA_TYPE = TAG + "type";
    public static final String EXTRA_BIND_TYPE = TAG + "bind_type";
    public static final String EXTRA_RESULT_MESSAGE = TAG + "result_message";
    public static final String EXTRA_RESULT_CODE = TAG + "result_code";

    private int mType = TYPE_LOGIN;
    private int bindType;
    private UMWXHandler wxHandler;
    String openId;
    String unionId;
    /**
     * closed marks a WeChat login launched from here that has had no reply intent yet, and stopped
     * records that the activity has been stopped at least once. onResume uses both to notice a
     * user who came back from WeChat without an answer.
     */
    boolean closed = false;
    private boolean stopped = false;

    /***
     * 绑定微信和QQ
     */
    public static void startBindActivity(Activity activity, int token) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, TYPE_BIND);
        bundle.putInt(EXTRA_BIND_TYPE, token);
        ActivityNavigator.getInstance().startActivity(activity, WXEntryActivity.class, bundle);
    }

    /***
     * 第三方登录: signs in through the platform (1 WeChat, 2 QQ, as the bind types); the answer
     * reaches LoginActivity through postThirdLoginResult
     */
    public static void startAuthLogin(Activity activity, int bindType) {
        // Same launch as startBindActivity: bind mode for the given platform.
        startBindActivity(activity, bindType);
    }

    /***
     * @param type = {@value #TYPE_BIND,@value #TYPE_LOGIN}
     */
    public static void startLoginActivity(Activity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        ActivityNavigator.getInstance().startActivity(activity, WXEntryActivity.class, bundle);
    }


    /**
     * @param action -1 取消；0 成功；1 绑定QQ
     */
    public static void postResult(int action, String msg) {
        // The event returns to onEventMainThread here: action 1 carries a QQ openid in msg and
        // starts the bind check, while 0 and -1 are forwarded to LoginActivity.
        ResponseData bean = Dispatcher.getInstance().obtain(EXTRA_BIND_RESULT, REQUEST_CODE);
        bean.resultCode = action;
        bean.result = msg;
        Dispatcher.getInstance().post(bean);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_weixin;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(null, null, this);
        Intent intent = getIntent();
        if (null != intent) {
            mType = intent.getIntExtra(EXTRA_TYPE, TYPE_LOGIN);
            // A missing bind type defaults to 1, the WeChat branch.
            bindType = intent.getIntExtra(EXTRA_BIND_TYPE, TYPE_LOGIN);
        }

        String appKey = AppInfo.getInstance().getMetaData(mContext, "TENCENT_APPKEY");
        String appId = AppInfo.getInstance().getMetaData(mContext, "TENCENT_APPID");
        String wxAppId = AppInfo.getInstance().getMetaData(mContext, "WEIXIN_APPID");
        String wxAppSecret = AppInfo.getInstance().getMetaData(mContext, "WEIXIN_APPSECRET");

        if (!Utils.isEmpty(appId)) {
            // Every "qq" substring is removed from the Tencent app id before it reaches the SDK.
            appId = appId.replace("qq", "");
        }

        LibMgrOfAuthTencent.getInstance().init(mActivity, appId, appKey);
        LibMgrOfAuthWeiXin.getInstance().init(mActivity, wxAppId, wxAppSecret);

        // Handles the launching intent, which may itself be a WeChat reply.
        processIntent(intent);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        findViewById(R.id.root).setOnClickListener(new LoginClickListener(this));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        switch (mType) {
            // Login mode starts nothing here and finishes; its only work is what processIntent did
            // with the launching intent.
            case TYPE_LOGIN:
                finish();
                break;
            case TYPE_BIND:
                switch (bindType) {
                    // 微信
                    case 1:
                        // closed is set before leaving for WeChat so that onResume can cancel if
                        // the user returns without a reply intent.
                        if (!LibMgrOfAuthWeiXin.getInstance().isLogin()) {
                            closed = true;
                            LibMgrOfAuthWeiXin.getInstance().login();
                        }
                        break;
                    // QQ
                    case 2:
                        // When the Tencent library reports exists(), its SDK login runs with
                        // TencentLoginCallback; otherwise the QQ web login page opens.
                        if (LibMgrOfAuthTencent.getInstance().exists()) {
                            LibMgrOfAuthTencent.getInstance().login(new TencentLoginCallback(this));
                        } else {
                            closed = false;
                            LoginWebActivity.startQqLogin(mActivity);
                        }
                        break;
                }
                break;
        }

        Logger.getInstance().e("test ====> WXEntryActivity exInitAfter mIsClose = " + closed);
    }

    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the WeChat case acts here: stopped with closed still true means no reply intent
        // reset the flag, so the flow is cancelled.
        if (stopped && closed) {
            switch (bindType) {
                // 微信
                case 1:
                    finishWithCancel();
                    break;
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads; processIntent then routes a WeChat
        // reply to onReq or onResp.
        setIntent(intent);
        processIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Tencent library gets the result first so that the QQ SDK login can complete.
        LibMgrOfAuthTencent.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReq(BaseReq req) {
        // In login mode, while LibMgrOfAuthWeiXin.isLogin() is false, the request goes to the
        // share handler and the activity closes.
        if (mType == TYPE_LOGIN && !LibMgrOfAuthWeiXin.getInstance().isLogin()) {
            if (null != wxHandler) wxHandler.getWXEventHandler().onReq(req);
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (mType == TYPE_LOGIN && !LibMgrOfAuthWeiXin.getInstance().isLogin()) {
            if (null != wxHandler) wxHandler.getWXEventHandler().onResp(resp);
            finish();
            return;
        }

        // Otherwise the response is treated as an auth reply. ERR_OK with a non-empty code while
        // isLogin() is true exchanges the code through WeiXinLoginCallback, and an empty code
        // posts nothing. Every other error code posts cancel.
        Bundle bundle = new Bundle();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resp.toBundle(bundle);
                final SendAuth.Resp auth = new SendAuth.Resp(bundle);
                if (!StringHelper.getInstance().isEmpty(auth.code)) {
                    if (LibMgrOfAuthWeiXin.getInstance().isLogin()) {
                        LibMgrOfAuthWeiXin.getInstance().getWeiXinToken(auth.code,
                                new WeiXinLoginCallback(this));
                    }
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finishWithCancel();
                break;
            default:
                finishWithCancel();
                break;

        }
    }

    private void processIntent(Intent intent) {
        initWXHandler();

        handleIntent(intent);
        LibMgrOfAuthWeiXin.getInstance().handleIntent(intent, this);
        // Receiving any intent clears closed, which tells onResume that WeChat did answer.
        closed = false;
    }

    private void initWXHandler() {
        SocializeConfig config = SocializeConfig.getSocializeConfig();
        // 朋友圈与微信好友使用不同的请求码
        int requestCode = SocializeConfig.getSelectedPlatfrom() == SHARE_MEDIA.WEIXIN_CIRCLE ?
                10085 : 10086;
        // If the handler under that request code is not a UMWXHandler, wxHandler keeps its
        // previous value, and handleIntent does nothing while it is null.
        UMSsoHandler handler = config.getSsoHandler(requestCode);
        if (handler instanceof UMWXHandler) {
            this.wxHandler = (UMWXHandler) handler;
            wxHandler.showCompressToast(false);
        }
    }

    private void handleIntent(Intent intent) {
        IWXAPI wxApi = getWXApi();
        if (null != wxApi) {
            wxApi.handleIntent(intent, this);
        }
    }

    private IWXAPI getWXApi() {
        IWXAPI wxApi = null;
        if (null != wxHandler) {
            wxApi = wxHandler.getWXApi();
        }
        return wxApi;
    }

    /***
     * 绑定QQ
     *
     * @param data
     */
    final void bindTencentAccount(String data) {
        this.openId = data;
        this.unionId = null;
        // bindType becomes 2 so that BindCheckCallback and onResume treat the flow as QQ; unionId
        // is cleared because QQ supplies none.
        this.bindType = 2;
        checkBind(openId, null, bindType);
    }

    /***
     * 绑定微信
     *
     * @param openid
     * @param unionid
     */
    final void bindWeiXinAccount(String openid, String unionid) {
        this.openId = openid;
        this.unionId = unionid;
        this.bindType = 1;
        checkBind(openId, unionId, bindType);
    }

    private void checkBind(String openId, String unionId, int bodyBase) {
        // BindCheckCallback receives the reply together with the same platform type.
        AuthManager.getInstance().checkThirdBind(
                openId,
                bodyBase,
                unionId,
                new BindCheckCallback(this, bodyBase));
    }

    final void finishWithSuccess() {
        // Only posts the event; finishing happens in onEventMainThread.
        postResult(RESULT_SUCCESS, "");
    }

    final void finishWithCancel() {
        postResult(RESULT_CANCEL, "");
    }

    @Override
    public boolean onInitEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(ResponseData bean) {
        super.onEventMainThread(bean);
        // Only events with this activity's key and REQUEST_CODE are handled; a cancel also aborts
        // the WeChat login through cancelLogin before it is forwarded.
        if (null != bean) {
            if (bean.key.equals(EXTRA_BIND_RESULT) && bean.what == REQUEST_CODE) {
                switch (bean.resultCode) {
                    case 1:
                        bindTencentAccount(bean.result);
                        break;
                    case RESULT_CANCEL:
                        LibMgrOfAuthWeiXin.getInstance().cancelLogin();
                        LoginActivity.postThirdLoginResult(RESULT_CANCEL, bean.result);
                        finish();
                        break;
                    case RESULT_SUCCESS:
                        LoginActivity.postThirdLoginResult(RESULT_SUCCESS, bean.result);
                        finish();
                        break;

                }
            }
        }
    }
}
