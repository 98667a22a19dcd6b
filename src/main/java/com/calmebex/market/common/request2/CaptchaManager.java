/*
 * Builds the signed parameter maps for fetching and checking captchas and wraps them in
 * CaptchaUrlRequest or CaptchaValidateRequest. Each builder starts from buildDefaultParams, fills
 * a body map and nests it under "body". It then serializes the whole map with BooleanParser.toJson
 * and returns buildSignedParams of that JSON. The two kinds of call differ only in endpoint and
 * body fields. One shared instance is reached through getInstance.
 */
package com.calmebex.market.common.request2;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.account.bean.GetCaptchaActionType;
import com.calmebex.market.account.bean.GetCaptchaUserType;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request.task.CaptchaUrlRequest;
import com.calmebex.market.common.request.task.CaptchaValidateRequest;

import java.util.Map;

public final class CaptchaManager extends RequestParamBuilder {
    private CaptchaManager () {
    }

    /**
     * The holder class is loaded, and the instance created, on the first call.
     */
    public static CaptchaManager getInstance () {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CaptchaManager INSTANCE = new CaptchaManager();
    }

    /**
     * 获取验证码
     *
     * @param action        行为
     * @param captchaUser   获取验证码的用户类型
     * @param username      用户名、邮箱、手机号等
     * @param requestSource 请求来源
     * @param callback      回调
     */
    public Request getCaptchaRequest (GetCaptchaActionType action, GetCaptchaUserType captchaUser, String username, int requestSource, ApiCallback callback) {
        // Goes through the four-argument builder, which passes a null captcha, so img_captcha is
        // left out.
        return new CaptchaUrlRequest(getCaptchaParams(action, captchaUser, username, requestSource), callback).newRequest();
    }

    /**
     * 获取验证码
     *
     * @param action        行为
     * @param captchaUser   获取验证码的用户类型
     * @param username      用户名、邮箱、手机号等
     * @param captcha       图片验证码
     * @param requestSource 请求来源
     * @param callback      回调
     */
    public Request getCaptchaRequest (GetCaptchaActionType action, GetCaptchaUserType captchaUser, String username,
                                      String captcha, int requestSource, ApiCallback callback) {
        // Same as the shorter overload, except that it sends the image captcha when that is
        // non-empty.
        return new CaptchaUrlRequest(getCaptchaParams(action, captchaUser, username, captcha, requestSource), callback).newRequest();
    }

    /**
     * 获取验证码，参数
     *
     * @param action        行为
     * @param captchaUser   获取验证码的用户类型
     * @param username      用户名、邮箱、手机号等
     * @param requestSource 请求来源
     */
    public Map<String, String> getCaptchaParams (GetCaptchaActionType action, GetCaptchaUserType captchaUser, String username, int requestSource) {
        return getCaptchaParams(action, captchaUser, username, null, requestSource);
    }

    /**
     * 获取验证码，参数
     *
     * @param action        行为
     * @param captchaUser   获取验证码的用户类型
     * @param username      用户名、邮箱、手机号等
     * @param captcha       图片验证码
     * @param requestSource 请求来源
     */
    public Map<String, String> getCaptchaParams (GetCaptchaActionType action, GetCaptchaUserType captchaUser, String username,
                                                 String captcha, int requestSource) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();

        // getToken is inherited from RequestParamBuilder and is read again on each build.
        body.put("token", getToken());
        body.put("username", username); // 用户名、邮箱、手机号等

        // A null or empty captcha leaves img_captcha out rather than sending an empty value.
        if (!StringUtils.isEmpty(captcha)) {
            body.put("img_captcha", captcha); // 图片验证码
        }
        // A null action falls back to GetCaptchaActionType.NONE, so every fetch body includes an
        // action.
        if (action == null) {
            action = GetCaptchaActionType.NONE;
        }
        body.put("action", action.getValue()); // 行为

        // userType is sent only when a user type is given; requestSource is sent in every case.
        if (captchaUser != null) {
            body.put("userType", captchaUser.getValue()); // 获取验证码的用户类型
        }
        body.put("requestSource", requestSource); // 请求来源

        params.put("body", body);

        // The JSON of the full map, body included, is what gets signed, so changes to the body
        // after serialization do not reach the returned map.
        String json = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(json);
    }

    /**
     * 校验验证码
     *
     * @param username      用户名、邮箱、手机号等
     * @param captcha       验证码
     * @param isPic         是否是图片验证码
     * @param requestSource 请求来源
     * @param callback      回调
     */
    public Request getCaptchaValidateRequest (String username, String captcha, int isPic, int requestSource, ApiCallback callback) {
        // isPic is passed through as an int, not a boolean.
        return new CaptchaValidateRequest(getCaptchaValidateParams(username, captcha, isPic, requestSource), callback).newRequest();
    }

    /**
     * Unlike the fetch builder, it puts every field without a check, including a null username or
     * captcha.
     */
    public Map<String, String> getCaptchaValidateParams (String username, String captcha, int isPic, int requestSource) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();

        body.put("token", getToken());
        body.put("username", username); // 用户名、邮箱、手机号等
        body.put("captcha", captcha); // 验证码
        body.put("isPic", isPic); // 是否是图片验证码
        body.put("requestSource", requestSource); // 请求来源

        params.put("body", body);

        String json = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(json);
    }

    /**
     * 验证码接口枚举 行为
     */
    public interface CaptchaActionCode {
        int ACTION_CODE_2 = 2;
        int ACTION_CODE_3 = 3;
        int ACTION_CODE_9 = 9;

        int ACTION_CODE_1 = 1;
        int ACTION_CODE_4 = 4;
        int ACTION_CODE_5 = 5;
        int ACTION_CODE_6 = 6;
        int ACTION_CODE_7 = 7;
        int ACTION_CODE_8 = 8;
        int ACTION_CODE_10 = 10;
        int ACTION_CODE_11 = 11;
        int ACTION_CODE_16 = 16;
        int ACTION_CODE_18 = 18;
    }
}
