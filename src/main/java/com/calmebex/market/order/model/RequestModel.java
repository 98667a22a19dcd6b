/*
 * Builds the clubCard request for the submit page's VVIP card steps. setState picks a State by
 * ordinal, getActionCode returns that state's action, and prepareRequestBody adds action plus
 * eleven fields from the RequestParams passed to setParams. The same RequestParams can be reused
 * across states, and only its code can be changed after construction, through setCode.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.VVIPCardDetailBean;

import java.util.ArrayList;

/**
 * The VVIP card request of the submit page: card number, order values and the action the state
 * names (check the verification code, use points, check the card password, load the card).
 */
public class RequestModel extends BaseRequestModel<VVIPCardDetailBean> {
    private RequestParams params;
    /**
     * Starts as VERIFY_CODE, so before any setState the action code is 1.
     */
    private State state = State.VERIFY_CODE;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.clubCard;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        body.put("action", action);
        // With no RequestParams the body carries only action; with one, all eleven keys are added,
        // null values included.
        if (params != null) {
            body.put("cardNo", params.getCardNo());
            // The key name differs from the field name, so search for is_seperate, not submitType,
            // when tracing this value.
            body.put("is_seperate", params.getSubmitType());
            body.put("zip", params.getZip());
            body.put("is_overseas", params.getIsOverseas());
            body.put("card_used_code", params.getCardUsedCode());
            body.put("card_used", params.getCardUsed());
            body.put("use_score", params.getUseScore());
            body.put("groupId", params.getGroupId());
            body.put("groupActId", params.getGroupActId());
            // The voucher list is put in as the list object itself, not a copy or a joined string.
            body.put("voucher", params.getVouchers());
            body.put("code", params.getCode());
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        params = obj instanceof RequestParams ? (RequestParams) obj : null;
    }

    @Override
    protected int getActionCode() {
        return state.getAction();
    }

    @Override
    public int getState() {
        // Returns the ordinal, 0 to 4, not the action, 1 to 5; setState takes the same ordinal
        // back.
        return state.ordinal();
    }

    @Override
    public void setState(int state) {
        // setState(3) selects CARD, whose action is 4; any int outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        this.state = State.values()[state];
    }

    /**
     * Each action is its ordinal plus one, but getActionCode reads the stored action, so
     * reordering constants changes getState values, not actions.
     */
    public enum State {
        VERIFY_CODE(1),
        POINT(2),
        PASSWORD(3),
        CARD(4),
        VERIFICATION(5);

        private final int action;

        State(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    /**
     * All values except code are final and fixed by the constructor, so a change of card or
     * vouchers needs a new instance.
     */
    public static class RequestParams {
        private final String cardNo;
        private final int submitType;
        private final String zip;
        private final int isOverseas;
        private final String cardUsedCode;
        private final String cardUsed;
        private final int useScore;
        private final String groupId;
        private final String groupActId;
        private final ArrayList<Amount.VoucherDiscount> vouchers;
        /**
         * The only mutable field, changed through setCode after the instance is built.
         */
        private String code = "";

        public RequestParams(String cardNo, int submitType, String zip, int isOverseas, String cardUsedCode,
                             String cardUsed, int useScore, String groupId, String groupActId,
                             ArrayList<Amount.VoucherDiscount> vouchers) {
            this.cardNo = cardNo;
            this.submitType = submitType;
            this.zip = zip;
            this.isOverseas = isOverseas;
            this.cardUsedCode = cardUsedCode;
            this.cardUsed = cardUsed;
            this.useScore = useScore;
            this.groupId = groupId;
            this.groupActId = groupActId;
            this.vouchers = vouchers;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getSubmitType() {
            return submitType;
        }

        public String getZip() {
            return zip;
        }

        public int getIsOverseas() {
            return isOverseas;
        }

        public String getCardUsedCode() {
            return cardUsedCode;
        }

        public String getCardUsed() {
            return cardUsed;
        }

        public int getUseScore() {
            return useScore;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupActId() {
            return groupActId;
        }

        public ArrayList<Amount.VoucherDiscount> getVouchers() {
            return vouchers;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
