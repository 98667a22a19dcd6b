/*
 * Sends the consignee's name and ID card number to the userinfoBindidentitycard endpoint through
 * the nested IdentityModel, and reads the answer as a fastjson JSONObject. The view hands in an
 * IdentityRequest with SET_REQUEST_DATA before LOAD_DATA. IdentityResult then reduces the answer
 * to a single verified flag.
 */
package com.calmebex.market.order.presenter;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.identity.IdentityRequest;

/**
 * Checks the consignee's name and ID card number with the server.
 */
public class IdentityPresenter extends BasePresenter {

    public IdentityPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new IdentityModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new IdentityResult();
    }

    public static class IdentityResult extends PresenterResult {

        /** True when the request succeeded and the server marked the pair as verified. */
        public boolean isVerified() {
            Object data = getData();
            // getIntValue gives 0 when is_verified is absent, so a missing flag, a failed request
            // or a body that is not a JSONObject all read as not verified. Only the value 1
            // passes.
            return isSuccess() && data instanceof JSONObject && ((JSONObject) data).getIntValue("is_verified") == 1;
        }
    }

    /** The ID card check request. */
    public static class IdentityModel extends BaseRequestModel<JSONObject> {
        private IdentityRequest params;

        @Override
        public String prepareRequestUrl(int action) {
            return AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoBindidentitycard;
        }

        @Override
        public ArrayMap<String, Object> prepareRequestBody(int action) {
            ArrayMap<String, Object> body = getRequestBody();
            // Without an IdentityRequest the body goes out without name or number. No action field
            // is added in either case.
            if (params != null) {
                body.put("name", params.getName());
                body.put("identity_card_no", params.getNo());
            }
            return body;
        }

        @Override
        public void setParams(Object obj) {
            // An argument that is not an IdentityRequest, including null, clears the held params.
            params = obj instanceof IdentityRequest ? (IdentityRequest) obj : null;
        }

        @Override
        protected int getActionCode() {
            return 0;
        }

        @Override
        public int getState() {
            return 0;
        }

        @Override
        public void setState(int state) {
        }
    }
}
