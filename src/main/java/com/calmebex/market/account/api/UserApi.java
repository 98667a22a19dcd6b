/*
 * Builds and sends account calls: password reset, registration, login, SMS and remote captchas,
 * score lists, avatar update, point balance, and several empty-body or paged queries. Request
 * methods call the matching builder and pass the string map and callback to a request class,
 * returning its newRequest(). The point-remain, account-status and register picture-captcha
 * requests take only the callback. sendSmsCode goes through CaptchaManager instead. Builders put
 * fields into an empty body and nest it under "body" in the default params, then serialize with
 * BooleanParser and return buildSignedParams of that string.
 */
package com.calmebex.market.account.api;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.account.request.LoginRequest;
import com.calmebex.market.account.request.LogoutRequest;
import com.calmebex.market.account.request.MemberInfoUpdateRequest;
import com.calmebex.market.account.request.PointRemainRequest;
import com.calmebex.market.account.request.RegisterRequest;
import com.calmebex.market.account.request.RemoteCaptchaRequest;
import com.calmebex.market.account.request.ResetPasswordRequest;
import com.calmebex.market.account.request.ScoreListRequest;
import com.calmebex.market.account.request.ShowRegistPicCaptchaRequest;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.CaptchaManager;

import java.util.Map;

public final class UserApi extends RequestParamBuilder {
    /**
     * INDEX_1 and INDEX_2 are derived from INDEX_0, giving 1 and 2; changing INDEX_0 shifts both.
     */
    public interface IndexCode {
        int INDEX_0 = 0, INDEX_1 = IndexCode.INDEX_0 + 1, INDEX_2 = IndexCode.INDEX_0 + 2;
    }

    private static class SingletonHolder {
        private static final UserApi INSTANCE = new UserApi();
    }

    public static UserApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserApi() {
    }

    public Request requestResetPassword(String userName, int userType, String captcha, String password, ApiCallback callback) {
        Map<String, String> body = buildResetPasswordBody(userName, userType, captcha, password);
        return new ResetPasswordRequest(body, callback).newRequest();
    }

    public Map<String, String> buildResetPasswordBody(String username, int userType, String captcha, String password) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("username", username);
        // A userType of 0 leaves the key out of body altogether instead of sending 0; for example,
        // userType 2 adds "userType": 2.
        if (userType != 0) {
            body.put("userType", userType);
        }
        // The current-password field is sent as an empty string and the new password goes under
        // newPassword, so the caller supplies only the captcha and the new password.
        body.put("password", "");
        body.put("newPassword", password);
        body.put("captcha", captcha);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    public Request requestRegister(String userName, String phCaptcha, String password, String phImgCaptcha, ApiCallback callback) {
        Map<String, String> body = buildRegisterBody(userName, phCaptcha, password, phImgCaptcha);
        return new RegisterRequest(body, callback).newRequest();
    }

    /**
     * token and channel come from current app state, not the caller; the four arguments map to
     * username, captcha, password and img_captcha.
     */
    public Map<String, String> buildRegisterBody(String userName, String phCaptcha, String password, String phImgCaptcha) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        // The token is read from the current account in FNApplication when the body is built,
        // whereas buildLoginBody takes it from getToken().
        body.put("token", FNApplication.getInstance().getAccount().token);
        body.put("channel", getChannel());
        body.put("username", userName);
        body.put("captcha", phCaptcha);
        body.put("password", password);
        // A null or empty image captcha is sent as "", so the img_captcha key is present in every
        // registration body.
        body.put("img_captcha", StringUtils.isEmpty(phImgCaptcha) ? "" : phImgCaptcha);
        // osType is fixed at 1 for every registration.
        body.put("osType", 1);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    public Request requestScoreList(int pageNum, int scoreType, ApiCallback callback) {
        Map<String, String> body = buildScoreListBody(pageNum, scoreType);
        return new ScoreListRequest(body, callback).newRequest();
    }

    public Map<String, String> buildScoreListBody(int pageNum, int scoreType) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("pageIndex", pageNum);
        // Page size is fixed at 20 regardless of the caller; only the page index and score type
        // vary.
        body.put("onePageSize", 20);
        body.put("type", scoreType);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    /**
     * buildBodyOnly and buildDefaultBody produce the same map: default params with an empty body.
     */
    public Map<String, String> buildBodyOnly() {
        Map<String, Object> params = buildDefaultParams();
        params.put("body", emptyBodyObject());
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    /**
     * The page number goes under "page", not under "pageIndex" as in buildScoreListBody.
     */
    public Map<String, String> buildPageBody(int pageNum) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("page", pageNum);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    public Map<String, String> buildDefaultBody() {
        Map<String, Object> params = buildDefaultParams();
        params.put("body", emptyBodyObject());
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    /**
     * sex is taken as a String and put in body unchanged.
     */
    public Map<String, String> buildNickSexBody(String nickName, String sex) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("nickName", nickName);
        body.put("sex", sex);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    /**
     * The point balance request has no body map; PointRemainRequest is built from the callback
     * alone.
     */
    public Request requestPointRemain(ApiCallback callback) {
        return new PointRemainRequest(callback).newRequest();
    }

    /**
     * The avatar path is sent as imgPath through MemberInfoUpdateRequest, using the same builder a
     * caller can use for any image path.
     */
    public Request requestAvatarUpload(String avatarPath, ApiCallback callback) {
        Map<String, String> body = buildImagePathBody(avatarPath);
        return new MemberInfoUpdateRequest(body, callback).newRequest();
    }

    public Map<String, String> buildImagePathBody(String imgPath) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("imgPath", imgPath);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    public Request requestRemoteCaptcha(String userName, ApiCallback callback) {
        Map<String, String> body = buildUsernameBody(userName);
        return new RemoteCaptchaRequest(body, callback).newRequest();
    }

    /**
     * The body holds only username; requestRemoteCaptcha uses it.
     */
    public Map<String, String> buildUsernameBody(String userName) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("username", userName);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    /**
     * Signs in through LoginRequest; autoLogin goes to LoginRequest as a constructor argument and
     * is not part of the body.
     */
    public Request login(String userName, String password, String phCaptcha, String ipCaptcha, boolean autoLogin, ApiCallback callback) {
        Map<String, String> body = buildLoginBody(userName, password, phCaptcha, ipCaptcha);
        return new LoginRequest(body, autoLogin, callback).newRequest();
    }

    /**
     * Asks the captcha endpoint to send a sign-in code by SMS to userName (request source 2).
     */
    public Request sendSmsCode(String userName, ApiCallback callback) {
        return CaptchaManager.getInstance().getCaptchaRequest(null, null, userName, 2, callback);
    }

    public Map<String, String> buildLoginBody(String userName, String password, String phCaptcha, String ipCaptcha) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("token", getToken());
        body.put("channel", getChannel());
        body.put("username", userName);
        body.put("password", password);
        body.put("captcha", phCaptcha);
        // The ipCaptcha argument is sent under the key remoteCaptcha, while phCaptcha goes under
        // captcha.
        body.put("remoteCaptcha", ipCaptcha);
        // The SD card flag is read from AppInfo when the body is built, so it reflects the device
        // state at login.
        body.put("hasSDCard", AppInfo.getInstance().hasSdCard());//是否有SDCard
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    /**
     * Sends a LogoutRequest built from the callback alone, with no body map.
     */
    public Request requestAccountStatus(ApiCallback callback) {
        return new LogoutRequest(callback).newRequest();
    }

    /**
     * Sent with the callback only and no body.
     */
    public Request requestShowRegistPicCaptcha(ApiCallback callback) {
        return new ShowRegistPicCaptchaRequest(callback).newRequest();
    }
}
