/*
 * Builds the request that adds, modifies or deletes a consignee address, sent to the URL in the
 * miscAdminaddr config field. setParams stores an AddressParams and setState picks a State, whose
 * action code becomes the "action" field. prepareRequestBody then copies the consignee, the source
 * screen and two integer flags into the base body map. It asks about cash-on-delivery support only
 * when the caller is the submit-order screen. Params and state are both read when the body is
 * prepared, so set them first.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.activity.AddressBookBaseActivity;
import com.calmebex.market.order.bean.AreaBean;
import com.calmebex.market.order.bean.Consignee;

/**
 * 地址数据操作 网络请求
 */
public class AddressDataModel extends BaseRequestModel<AreaBean> {
    private AddressParams params;
    private State state = State.ADD;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscAdminaddr;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        body.put("action", action);
        // With null params the body carries only "action" plus whatever the base map already
        // holds.
        if (params != null) {
            body.put("addr", params.getConsignee());
            // getFromWhere() is dereferenced here, so an AddressParams built with a null fromWhere
            // makes this throw NullPointerException.
            body.put("from", params.getFromWhere().getVal());
            body.put("is_seperate", params.getIsSeperate());
            body.put("is_overseas", params.getIsOverseas());
            //来自提交订单页时 需要知道是否支持货到付款
            if (params.getFromWhere() == AddressBookBaseActivity.FromWhere.SUBMIT_ORDER)
                body.put("need_know_support_offline_pay", 1);
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        // Any other type, null included, clears params, so prepareRequestBody skips the address
        // block.
        if (obj instanceof AddressParams) {
            params = (AddressParams) obj;
        } else {
            params = null;
        }
    }

    /**
     * Maps the current state to the number used as the action; for example, after setState(2) the
     * state is DELETE and this returns 3.
     */
    @Override
    public int getActionCode() {
        return state.getAction();
    }

    /**
     * Returns the ordinal, which pairs with setState; it is one less than the action code for
     * every state.
     */
    @Override
    public int getState() {
        return state.ordinal();
    }

    /**
     * The argument is an ordinal, not an action code: 0 is ADD, 1 is MODIFY and 2 is DELETE.
     * Anything outside 0–2 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setState(int state) {
        this.state = State.values()[state];
    }

    public enum State {
        ADD(1),
        MODIFY(2),
        DELETE(3);

        private int action;

        State(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    public static final class AddressParams {
        private AddressBookBaseActivity.FromWhere fromWhere;
        private Consignee consignee;
        private int isSeperate;
        private int isOverseas;


        public AddressParams(Consignee consignee, AddressBookBaseActivity.FromWhere fromWhere, int isSeperate, int isOverseas) {
            this.consignee = consignee;
            this.fromWhere = fromWhere;
            this.isSeperate = isSeperate;
            this.isOverseas = isOverseas;
        }

        public Consignee getConsignee() {
            return consignee;
        }

        public AddressBookBaseActivity.FromWhere getFromWhere() {
            return fromWhere;
        }

        public int getIsOverseas() {
            return isOverseas;
        }

        public int getIsSeperate() {
            return isSeperate;
        }
    }
}
