/*
 * Builds the pay data request from a map of parameters and reads its answer as PaymentDataInfo.
 * setParams stores the map, prepareRequestBody copies it into the shared request body, and
 * SubmitOrderResult casts the data back. setParams must come before prepareRequestBody for the map
 * to be sent.
 */
package com.calmebex.market.order.presenter;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.payment.bean.PaymentDataInfo;

import java.util.Map;

/**
 * Asks the server for the pay data of an order in the chosen pay mode (the mode's own parameters).
 */
public class SubmitOrderPresenter extends BasePresenter {

    public SubmitOrderPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new PayDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new SubmitOrderResult();
    }

    public static class SubmitOrderResult extends PresenterResult {

        public PaymentDataInfo getPaymentData() {
            return (PaymentDataInfo) getData();
        }
    }

    /** The pay data request. */
    public static class PayDataModel extends BaseRequestModel<PaymentDataInfo> {
        /**
         * Null whenever setParams was given something that is not a Map, which leaves the body
         * empty.
         */
        private Map<?, ?> params;

        @Override
        public String prepareRequestUrl(int action) {
            return AppConfig.EnvConfig.getNetConfig().wirelessAPI.getpaydata;
        }

        @Override
        public ArrayMap<String, Object> prepareRequestBody(int action) {
            ArrayMap<String, Object> body = getRequestBody();
            // Cleared first, so keys from an earlier request never stay in the reused body.
            body.clear();
            if (params != null) {
                for (Map.Entry<?, ?> entry : params.entrySet()) {
                    // Keys become strings through String.valueOf, so key 1 becomes "1" and a null
                    // key becomes "null"; values are put in as they are.
                    body.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
            return body;
        }

        @Override
        public void setParams(Object obj) {
            params = obj instanceof Map ? (Map<?, ?>) obj : null;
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
