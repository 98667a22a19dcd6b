/*
 * Requests payment details for an existing order from the getorderpayinfo URL, sending the order
 * id and pre-sale type from an OrderPayInfoBean. The State holds CREATE, CANCEL and MODIFY with
 * codes 1–3, and getActionCode returns the current one. The body carries no action field, and the
 * URL does not depend on the action.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.OrderPayInfo;
import com.calmebex.market.order.bean.OrderPayInfoBean;

public class OrderPayInfoDataModel extends BaseRequestModel<OrderPayInfo> {
    private OrderPayInfoBean orderPayInfoBean;
    private State state = State.CREATE;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.getorderpayinfo;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        if (orderPayInfoBean != null) {
            body.put("pre_sale_type", orderPayInfoBean.getPre_sale_type());
            body.put("orderId", orderPayInfoBean.getOrderId());
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        // Non-bean input, null included, clears the bean and the body gets neither field.
        if (obj instanceof OrderPayInfoBean) {
            orderPayInfoBean = (OrderPayInfoBean) obj;
        } else {
            orderPayInfoBean = null;
        }
    }


    @Override
    public int getActionCode() {
        return state.getAction();
    }

    @Override
    public int getState() {
        return state.ordinal();
    }

    /**
     * Takes an ordinal from 0 to 2; for example, setState(2) gives MODIFY with action code 3, and
     * other values throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setState(int state) {
        this.state = State.values()[state];
    }

    public enum State {
        CREATE(1),
        CANCEL(2),
        MODIFY(3);

        private int action;

        State(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }
}
