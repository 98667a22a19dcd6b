/*
 * Requests the payment methods available to an order from the getpaymentlist URL.
 * prepareRequestBody writes the action and, when PaymentParams are set, the consignee, the
 * overseas and separate flags and the order id. It also writes the selected card and account
 * balance, each with its value. group_seq is added only for combination orders and removed
 * otherwise. The same map is reused from one request to the next, so the key has to be taken out,
 * not just skipped.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.SubmitOrderPaymentBean;

public class PaymentListDataModel extends BaseRequestModel<SubmitOrderPaymentBean> {
    private PaymentParams params;
    /**
     * Starts as SUBMIT, so getActionCode returns 1 until setState(1) switches to CHANGE and 2.
     */
    private State state = State.SUBMIT;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.getpaymentlist;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        // Written before the params check, so the action is sent even when params are null.
        body.put("action", action);
        if (params != null) {
            body.put("consignee", params.getConsignee());
            body.put("is_overseas", params.getIsOverseas());
            body.put("is_seperate", params.getIsSeperate());
            body.put("orderId", params.getOrderId());
            // is_seperate is compared with the combination order type's value; when they match,
            // the value from setGroupSeq is sent, even if it is null.
            if (params.getIsSeperate() == SubmitOrderBean.OrderType.COMBINATION.getValue()) {
                body.put("group_seq", params.getGroupSeq());
            } else {
                // Without this, a group_seq left in the reused map by an earlier combination
                // request would go out with a non-combination order.
                body.remove("group_seq");
            }
            body.put("card_selected", params.getCardSelected());
            body.put("card_selected_value", params.getCardSelectedValue());
            body.put("account_balance_selected", params.getAccountBalanceSelected());
            body.put("account_balance_selected_value", params.getAccountBalanceSelectedValue());
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        // Other types or null clear params, so only the action is written.
        if (obj instanceof PaymentParams) {
            params = (PaymentParams) obj;
        } else {
            params = null;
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
     * 0 selects SUBMIT and 1 selects CHANGE; other values throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setState(int state) {
        this.state = State.values()[state];
    }

    public enum State {
        SUBMIT(1),
        CHANGE(2);

        private int action;

        State(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    /**
     * Mutable holder filled by setters. The int flags default to 0 and the strings and consignee
     * to null until set, and all are copied into the body as they stand.
     */
    public static final class PaymentParams {
        private Consignee consignee;
        private int isOverseas;
        private int isSeperate;
        private String orderId;
        private String groupSeq;
        private int cardSelected;
        private String cardSelectedValue;
        private String accountBalanceSelectedValue;
        private int accountBalanceSelected;

        public String getCardSelectedValue() {
            return cardSelectedValue;
        }

        public void setCardSelectedValue(String cardSelectedValue) {
            this.cardSelectedValue = cardSelectedValue;
        }

        public String getAccountBalanceSelectedValue() {
            return accountBalanceSelectedValue;
        }

        public void setAccountBalanceSelectedValue(String accountBalanceSelectedValue) {
            this.accountBalanceSelectedValue = accountBalanceSelectedValue;
        }

        public int getCardSelected() {
            return cardSelected;
        }

        public void setCardSelected(int cardSelected) {
            this.cardSelected = cardSelected;
        }

        public int getAccountBalanceSelected() {
            return accountBalanceSelected;
        }

        public void setAccountBalanceSelected(int accountBalanceSelected) {
            this.accountBalanceSelected = accountBalanceSelected;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getIsOverseas() {
            return isOverseas;
        }

        public void setIsOverseas(int isOverseas) {
            this.isOverseas = isOverseas;
        }

        public int getIsSeperate() {
            return isSeperate;
        }

        public void setIsSeperate(int isSeperate) {
            this.isSeperate = isSeperate;
        }

        public Consignee getConsignee() {
            return consignee;
        }

        public void setConsignee(Consignee consignee) {
            this.consignee = consignee;
        }

        public String getGroupSeq() {
            return groupSeq;
        }

        public void setGroupSeq(String groupSeq) {
            this.groupSeq = groupSeq;
        }
    }
}
