/*
 * Builds the clubCard request that checks a VVIP card's verification code. A presenter hands in
 * the parameters through setParams, then prepareRequestUrl and prepareRequestBody turn them into
 * the endpoint and the form fields. The body always carries the action it is given. The card
 * fields are added only when the held object is a RequestModel.RequestParams, so null or any other
 * object yields a body with the action alone.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.VVIPCheckAvailableVerificationCodeBean;

import java.util.ArrayList;

/**
 * Checks whether a VVIP card's verification code may be used for this order; the answer tells
 * whether a pay password is needed and the card's order numbers.
 */
public class VerifyCodeDataModel extends BaseRequestModel<VVIPCheckAvailableVerificationCodeBean> {
    /**
     * Whatever was last passed to setParams, kept untyped; it is checked by instanceof each time a
     * body is built.
     */
    private Object params;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.clubCard;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        body.put("action", action);
        // Any RequestModel.RequestParams subclass passes, including the nested one below. Each
        // getter maps onto one server field, for example getCardUsedCode goes out as shop_point
        // and getSubmitType as is_seperate.
        if (params instanceof RequestModel.RequestParams) {
            RequestModel.RequestParams p = (RequestModel.RequestParams) params;
            body.put("cardNo", p.getCardNo());
            body.put("is_seperate", p.getSubmitType());
            body.put("zip", p.getZip());
            body.put("is_overseas", p.getIsOverseas());
            body.put("shop_point", p.getCardUsedCode());
            body.put("card_used", p.getCardUsed());
            body.put("use_score", p.getUseScore());
            body.put("groupId", p.getGroupId());
            body.put("groupActId", p.getGroupActId());
            body.put("voucher", p.getVouchers());
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        params = obj;
    }

    @Override
    protected int getActionCode() {
        // Fixed at 1 whatever the state.
        return 1;
    }

    @Override
    public int getState() {
        // Always 0, and setState below discards its argument, so SET_MODEL_STATE from a presenter
        // has no effect on this model.
        return 0;
    }

    @Override
    public void setState(int state) {
    }

    /**
     * Adds no fields of its own; the constructor passes every argument unchanged and in the same
     * order to the parent's parameters.
     */
    public static class RequestParams extends RequestModel.RequestParams {

        public RequestParams(String cardId, int isSeperate, String zip, int isOverseas, String shopPoint,
                             String cardUsed, int useScore, String groupId, String groupActId,
                             ArrayList<Amount.VoucherDiscount> voucher) {
            super(cardId, isSeperate, zip, isOverseas, shopPoint, cardUsed, useScore, groupId, groupActId, voucher);
        }
    }
}
