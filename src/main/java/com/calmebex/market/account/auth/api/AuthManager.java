/*
 * Builds the signed parameter maps for third-party login, binding and username checks, and wraps
 * two of them in request objects. Each builder follows the same order: it takes the default
 * parameters, fills an empty body object with the call's fields, and puts that body under the body
 * key. It then serializes the whole map with BooleanParser and passes the text to
 * buildSignedParams. checkThirdBind and checkThirdUserName build the matching request classes from
 * these maps and return newRequest().
 */
package com.calmebex.market.account.auth.api;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.account.auth.api.request.ThirdCheckBindRequest;
import com.calmebex.market.account.auth.api.request.ThirdCheckUserRequest;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class AuthManager extends RequestParamBuilder {

    private static AuthManager instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public static final int CATEGORY_ONE = 1;
    public static final int CATEGORY_TWO = 2;
    public static final String TAG = AuthManager.class.getName();

    /**
     * The parameters come from buildThirdCheckParams, so an empty unionId is simply left out of
     * the body.
     */
    public Request checkThirdBind(String openId, int category, String unionId, ApiCallback callback) {
        ThirdCheckBindRequest request = new ThirdCheckBindRequest(buildThirdCheckParams(openId, category, unionId), callback);
        return request.newRequest();
    }


    /**
     * @param userName 用户名
     * @return Request
     * @Description 第三方登录绑定是查询用户名是否存在
     */
    public Request checkThirdUserName(String userName, ApiCallback callback) {
        ThirdCheckUserRequest request = new ThirdCheckUserRequest(buildUserNameParams(userName), callback);
        return request.newRequest();
    }


    /**
     * 第三方登录绑定是查询用户名是否存在
     */
    public Map<String,String> buildUserNameParams(String clientNumber) {
        Map<String,Object> map = buildDefaultParams();
        Map<String,Object> body = emptyBodyObject();
        body.put("osType",1);
        body.put("userName", clientNumber);
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(map));
    }

    /**
     * A non-empty user name sends userName with requestSource 3. An empty one sends only
     * requestSource 1, with no userName key.
     */
    public Map<String, String> buildSourceParams(String userName) {
        Map<String,Object> map = buildDefaultParams();

        Map<String,Object> body = emptyBodyObject();
        if (!StringHelper.getInstance().isEmpty(userName)) {
            body.put("userName",userName);
            body.put("requestSource",3);
        } else {
            body.put("requestSource",1);
        }
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(map));
    }

    /**
     * Carries the same fields as buildBindParams, with type sent as category. The unionid key is
     * added only when unionId is non-empty, so an empty value is omitted rather than sent.
     */
    public Map<String, String> buildLoginParams(String openId, String unionId,int type, String userName, String passWord,
                                         String captchaCode) {
        Map<String,Object> map = buildDefaultParams();
        Map<String,Object> body = emptyBodyObject();
        body.put("openId",openId);
        body.put("category",type);
        body.put("osType",1);
        body.put("userName",userName);
        body.put("passWord",passWord);
        body.put("captcha",captchaCode);
        if (!StringUtils.isEmpty(unionId)) {
            body.put("unionid", unionId);
        }
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(map));
    }

    /**
     * The body holds openId, category, osType 1, userName, passWord and captcha, plus unionid only
     * when it is non-empty.
     */
    public Map<String, String> buildBindParams(String openId, String unionId, int category, String userName, String passWord, String captchaCode) {
        Map<String,Object> map = buildDefaultParams();
        Map<String,Object> body = emptyBodyObject();
        body.put("openId", openId);
        body.put("category", category);
        body.put("osType", 1);
        body.put("userName", userName);
        body.put("passWord", passWord);
        body.put("captcha", captchaCode);
        if (!StringUtils.isEmpty(unionId)) {
            body.put("unionid", unionId);
        }
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(map));
    }

    /**
     * Sends openId, category, an optional unionid and the hasSDCard value read from AppInfo.
     * Unlike the login, bind and username builders, it sets no osType.
     */
    public Map<String, String> buildThirdCheckParams(String openId, int category, String unionId) {
        Map<String,Object> map = buildDefaultParams();
        Map<String,Object> body = emptyBodyObject();
        body.put("openId", openId);
        body.put("category", category);
        body.put("category",category);
        if(!StringUtils.isEmpty(unionId)){
            body.put("unionid",unionId);
        }
        body.put("hasSDCard", AppInfo.getInstance().hasSDCard());

        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(map));
    }


}
