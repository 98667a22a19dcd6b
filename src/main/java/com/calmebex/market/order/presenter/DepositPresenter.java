/*
 * Reports rejected goods back to the cart through the nested OrderErrorModel. The view hands in an
 * OrderErrorRequestBean with SET_REQUEST_DATA. The model turns it into the adminshopcart form with
 * action, type, is_prompt and row_list, and the answer comes back as an OrderErrorBean in
 * DepositResult.
 */
package com.calmebex.market.order.presenter;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.OrderErrorBean;
import com.calmebex.market.order.bean.OrderErrorRequestBean;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Reports the goods that the submit page could not take (the error list's rows) back to the
 * cart; the answer carries the prompt the cart shows.
 */
public class DepositPresenter extends BasePresenter {

    public DepositPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new OrderErrorModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new DepositResult();
    }

    public static class DepositResult extends PresenterResult {

        public OrderErrorBean getOrderErrorBean() {
            return (OrderErrorBean) getData();
        }
    }

    /** The order error request (cart action "order error"). */
    public static class OrderErrorModel extends BaseRequestModel<OrderErrorBean> {
        /**
         * Null until setParams receives an OrderErrorRequestBean.
         */
        private OrderErrorRequestBean params;

        @Override
        public String prepareRequestUrl(int action) {
            return AppConfig.EnvConfig.getNetConfig().wirelessAPI.adminshopcart;
        }

        @Override
        public ArrayMap<String, Object> prepareRequestBody(int action) {
            ArrayMap<String, Object> body = getRequestBody();
            body.put("action", action);
            // Without params the body still carries the action, so the request goes out with only
            // that field added.
            if (params != null) {
                body.put("type", params.getType());
                body.put("is_prompt", params.getIs_prompt());
                body.put("row_list", params.getRow_list());
            }
            return body;
        }

        @Override
        public void setParams(Object obj) {
            // Any other type, or null, clears the held params rather than keeping the previous
            // ones.
            params = obj instanceof OrderErrorRequestBean ? (OrderErrorRequestBean) obj : null;
        }

        @Override
        protected int getActionCode() {
            // Fixed at 3 and independent of state, which always stays 0.
            return 3;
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
