/*
 * Builds the order-detail request: prepareRequestUrl returns the orderGetorderdetail URL, and
 * prepareRequestBody adds orderId and channel from the OrderRequest given to setParams.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.OrderDetailResponse;

/**
 * Loads one order's detail.
 */
public class OrderDetailModel extends BaseRequestModel<OrderDetailResponse> {
    private OrderRequest params;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.orderGetorderdetail;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        // Without an OrderRequest from setParams, the body goes out with no orderId or channel.
        if (params != null) {
            body.put("orderId", params.getOrderId());
            body.put("channel", params.getChannel());
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        // Any other type, null included, resets params to null.
        params = obj instanceof OrderRequest ? (OrderRequest) obj : null;
    }

    @Override
    protected int getActionCode() {
        // Fixed at 0; this model has one action and no states, so setState ignores its argument.
        return 0;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {
    }

    /**
     * Mutable, unlike the other models' request data; both fields are null until set and are put
     * into the body as they are.
     */
    public static class OrderRequest {
        private String orderId;
        private String channel;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
