/*
 * Builds the adminshopcart request for an order from a SubmitOrderBean. It sends the overseas and
 * separate flags, card use and remains, pay password and code, and consignee. It also sends score,
 * vouchers, VVIP card details, account balance and group ids. The State only decides whether
 * presale_pay_type is added, which happens in QUERY. getActionCode ignores the State and always
 * returns 7.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;

/**
 * 订单数据操作 网络请求模型
 */
public class SubmitOrderDataModel extends BaseRequestModel<SubmitOrderResponseInfo> {
    private SubmitOrderBean orderBean;
    /**
     * Returned by getActionCode in both states; requestWithFlags passes it to postRequest.
     */
    private static final int actionCode = 7;
    /**
     * Starts as INITIALIZE, so presale_pay_type is left out until setState(1) switches to QUERY.
     */
    private State state = State.INITIALIZE;

    @Override
    public int getState() {
        return state.ordinal();
    }

    /**
     * 0 selects INITIALIZE and 1 selects QUERY; other values throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setState(int state) {
        this.state = State.values()[state];
    }

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.adminshopcart;
    }

    /**
     * register params
     */
    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        body.put("action", action);

        if (orderBean != null) {
            body.put("is_overseas", orderBean.getOverseas());
            body.put("is_seperate", orderBean.getIsSeperate());
            body.put("card_used", orderBean.getCardUsed());
            body.put("card_remain", orderBean.getCardRemain());
            body.put("card_real_remain", orderBean.getCardRealRemain());
            body.put("pay_pwd", orderBean.getPassword());
            body.put("consignee", orderBean.getConsignee());
            body.put("pay_code", orderBean.getPayCode());
            body.put("use_score", orderBean.getUseScore());
            body.put("vouchers", orderBean.getVouchers());
            body.put("shop_point", orderBean.getVVIPShopPoints());
            body.put("vvip_card_num", orderBean.getVVIPCardNo());
            body.put("vvip_card_phone", orderBean.getVVIPCardPhone());
            body.put("account_balance", orderBean.getAccount_balance());
            body.put("group_seq", orderBean.getGroupId());
            body.put("group_act_seq", orderBean.getGroupActId());
            // Checks the stored state, not the action argument, so the same action value can yield
            // bodies with or without presale_pay_type.
            if (state == State.QUERY) {
                body.put("presale_pay_type", orderBean.getPreSalePayType());
            }
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        // Non-bean input or null clears the bean, and only the action is written.
        if (obj instanceof SubmitOrderBean) {
            orderBean = (SubmitOrderBean) obj;
        } else {
            orderBean = null;
        }
    }

    @Override
    public int getActionCode() {
        return actionCode;
    }

    public enum State {
        INITIALIZE(1),//初始化
        QUERY(2);//订单数据

        private int action;

        State(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }
}
