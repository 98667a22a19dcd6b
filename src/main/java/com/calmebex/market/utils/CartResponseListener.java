/*
 * Handles the reply to a cart request. It closes the loading dialog and pushes the new item count
 * into CartOrderUtil. It then reports to the optional CartCallback, either with a response rebuilt
 * as the request package's ApiResponse type or with a RequestFailureReason. Network errors take
 * the onError path, which also closes the dialog first.
 */
package com.calmebex.market.utils;

import com.calmebex.market.common.bean.newbean.ShopCartResponInfo;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.shopcart.bean.NetCartInfo;
import com.calmebex.market.utils.progress.LoadingDialog;

import org.json.JSONObject;

/**
 * 购物车请求的回调：更新购物车数量，并把结果转发给CartCallback
 */
class CartResponseListener implements ApiCallback {
    final CartOrderUtil cartUpdater;
    final CartOrderUtil.CartCallback resultCallback;

    CartResponseListener(CartOrderUtil cartOrderUtil, CartOrderUtil.CartCallback cartCallback) {
        cartUpdater = cartOrderUtil;
        resultCallback = cartCallback;
    }

    @Override
    public void onSuccess(int reqestId, ApiResponse apiResponse, boolean fromCache, String redirectUrl) {
        LoadingDialog.dismiss();
        // A response whose errorCode is -5 ends here after the dialog closes; neither the count
        // nor the callback is touched.
        if (apiResponse.errorCode != -5) {
            NetCartInfo cartInfo = (NetCartInfo) apiResponse;
            if (apiResponse.isOperationSuccessful()) {
                ShopCartResponInfo info = cartInfo.getResponseInfo();
                int cartCount = info.getTotal_items();
                // The cart count is updated before the JSON is parsed, so it changes even when the
                // rebuild below fails.
                cartUpdater.updateCartCount(cartCount);

                com.calmebex.market.request.ApiResponse newApiResponse = new com.calmebex.market.request.ApiResponse();
                JSONObject jsonObj;
                try {
                    // The raw content is parsed again to copy errorCode, errorDesc and
                    // elapsedTime; the already parsed cart info becomes the body.
                    jsonObj = new JSONObject(apiResponse.content);
                    newApiResponse.setJsonObject(jsonObj);
                    newApiResponse.setErrorCode(jsonObj.getInt("errorCode"));
                    newApiResponse.setErrorDesc(jsonObj.getString("errorDesc"));
                    newApiResponse.setElapsedTime(jsonObj.getString("elapsedTime"));
                    newApiResponse.setBody(info);
                } catch (Exception ex) {
                    // Any parse failure, including a missing key, still reaches onSuccess, but
                    // with error code 9999 and a null body and JSON object.
                    newApiResponse.setErrorCode(9999);
                    newApiResponse.setErrorDesc("response is not a json");
                    newApiResponse.setBody(null);
                    newApiResponse.setJsonObject(null);
                }


                if (resultCallback != null) {
                    resultCallback.onSuccess(newApiResponse);
                }
            } else {
                if (resultCallback != null) {
                    RequestFailureReason reason = new RequestFailureReason();
                    reason.setFailureType(RequestFailureReason.RequestFailureType.ABNORMAL_SERVER_RESPONSE);
                    reason.setErrorCode(apiResponse.errorCode);
                    reason.setErrorMessage(apiResponse.errorDesc);

                    resultCallback.onFailure(reason);
                }
            }
        }
    }

    @Override
    public void onError(int requestId, int errorCode, String errorDescription, String userData) {
        LoadingDialog.dismiss();
        if (resultCallback != null) {
            // Unlike the server-failure path, no failure type is set here; only the code and
            // message are passed on.
            RequestFailureReason reason = new RequestFailureReason();
            reason.setErrorCode(errorCode);
            reason.setErrorMessage(errorDescription);

            resultCallback.onFailure(reason);
        }
    }
}
