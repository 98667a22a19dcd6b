/*
 * Builds the order admin request that creates, cancels or modifies an order from an
 * AdminOrderBean. prepareRequestBody always writes the account's cityCode and the action. When a
 * bean is set, it also copies the order's address, vouchers, card, invoice, score, payment and
 * package fields, plus device identifier, app version and phone model. Pre-sale fields are added
 * only when is_seperate equals the pre-sale order type's value. setParams must run before the body
 * is prepared for any order fields to be included.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.order.bean.AdminOrderBean;
import com.calmebex.market.order.bean.OrderAdminInfo;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.utils.Utils;

/**
 * 订单创建操作 网络请求
 */
public class AdminOrderDataModel extends BaseRequestModel<OrderAdminInfo> {
    private AdminOrderBean orderBean;
    private State state = State.CREATE;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.adminorder;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        // getAccount() is dereferenced even when no bean is set, so a null account throws
        // NullPointerException here.
        body.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
        body.put("action", action);
        if (orderBean != null) {
            body.put("from_type", orderBean.getFromType());
            body.put("is_overseas", orderBean.getIsOverseas());
            body.put("consignee", orderBean.getConsignee());
            body.put("vouchers", orderBean.getVouchers());
            body.put("card_used", orderBean.getCardUsed());
            body.put("invoiceType", orderBean.getInvoiceType());
            body.put("invoiceTitle", orderBean.getInvoiceTitle());
            body.put("invoiceKind", orderBean.getInvoiceKind());
            body.put("invoiceContent", orderBean.getInvoiceContent());
            body.put("is_seperate", orderBean.getIsSeperate());
            body.put("use_score", orderBean.getUsingScore());
            // The integer 1 is sent for every request; it is not taken from the bean.
            body.put("osType", 1);
            body.put("orderId", orderBean.getOrderId());
            body.put("pay_code", orderBean.getPayCode());
            body.put("pay_pwd", orderBean.getPassword());
            // Device and app details come from shared helpers rather than the bean, so they are
            // read fresh each time the body is built.
            body.put("cookie_id", Utils.getDeviceIdentifier());
            body.put("is_sensitive", orderBean.getIsSensitive());
            body.put("app_version", MiscRequestManager.getInstance().getAppVersion());
            body.put("phone_model", MiscRequestManager.getInstance().getDeviceModel());
            body.put("package", orderBean.getPackages());
            body.put("ogno", orderBean.getOgno());
            body.put("ogseq", orderBean.getOgseq());
            body.put("shop_point", orderBean.getShop_point());
            body.put("verification_code", orderBean.getVerification_code());
            body.put("vvip_pwd", orderBean.getVvip_pwd());
            body.put("card_number", orderBean.getCard_number());
            body.put("cash_account_balance", orderBean.getCash_account_balance());
            body.put("group_id", orderBean.getGroup_id());
            // is_seperate doubles as the order type here: pre_sale_type and mobile are added only
            // when it equals PRE_SALE's value.
            if (orderBean.getIsSeperate() == SubmitOrderBean.OrderType.PRE_SALE.getValue()) {
                body.put("pre_sale_type", orderBean.getPreSaleType());
                body.put("mobile", orderBean.getPreSalePhone());
            }
            body.put("hide_order_price", orderBean.getIsShowPickinglistPrice());
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        // Anything that is not an AdminOrderBean, null included, clears the bean, so only cityCode
        // and action are written by this method.
        if (obj instanceof AdminOrderBean) {
            orderBean = (AdminOrderBean) obj;
        } else {
            orderBean = null;
        }
    }


    /**
     * Returns 1 for CREATE, 2 for CANCEL or 3 for MODIFY; requestWithFlags passes this value to
     * postRequest.
     */
    @Override
    public int getActionCode() {
        return state.getAction();
    }

    @Override
    public int getState() {
        return state.ordinal();
    }

    /**
     * Takes an ordinal from 0 to 2; for example, setState(1) selects CANCEL, whose action code is
     * 2, and any other value throws ArrayIndexOutOfBoundsException.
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
