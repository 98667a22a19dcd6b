/*
 * Runs a pay-password flow in three requests that share one State: fetch the user's bind data,
 * send a captcha to a phone, then submit the captcha with the new password. asyncPayWord stores
 * the step in mState and posts it with the step's number as request id. The URL and body builders
 * read mState while feedBody reads the request id, so the two must agree. The phone, bind flag,
 * captcha and password live on the shared instance, and callers set them before the step that
 * sends them. Only the first step's reply replaces the stored body.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.GetBineMsg;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;

public class PaymentWordData extends BaseData<GetBineMsg> {
    private static PaymentWordData mInstance;

    /**
     * The numbers 1 to 3 double as request ids, which feedBody compares against.
     */
    public static enum State {
        GETMESSAGE(1), GETVERCODE(2), POSTVERCODE(3);
        private int _value;

        private State(int aValue) {
            _value = aValue;
        }

        public int value() {
            return _value;
        }
    }

    private State mState;
    private String cellphone;
    private int isBindPhone;
    private String captcha;
    private String password;

    static {
        // Built once when the class loads, so every oneInstance caller shares its step and form
        // fields.
        mInstance = new PaymentWordData();
    }

    public static PaymentWordData oneInstance() {
        return mInstance;
    }

    public PaymentWordData() {
        mState = State.GETMESSAGE;
        cellphone = "";
        isBindPhone = 0;
        captcha = "";
        password = "";
    }

    @Override
    protected String prepareRequestUrl(int requestId) {
        String url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoGetuserbind;
        switch (getmState()) {
            case GETMESSAGE:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoGetuserbind;
                break;
            case GETVERCODE:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoSendcaptcha;
                break;
            case POSTVERCODE:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoSubmitpaypassword;
                break;
            default:
                break;
        }
        return url;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int requestId) {
        ArrayMap<String, Object> body = new ArrayMap<>();
        // Values come from the setters. GETMESSAGE sends an empty body.
        switch (getmState()) {
            case GETMESSAGE:
                break;
            case GETVERCODE:
                body.put("cellphone", getCellphone());
                body.put("isBindPhone", getIsBindPhone());
                // An isBindPhone of 2 sends requestSource 8. Any other value, including the
                // default 0, sends 9.
                if (getIsBindPhone() == 2) {
                    body.put("requestSource", 8);
                } else {
                    body.put("requestSource", 9);
                }
                break;
            case POSTVERCODE:
                body.put("cellphone", getCellphone());
                body.put("isBindPhone", getIsBindPhone());
                body.put("cellphone", getCellphone());
                body.put("captcha", getCaptcha());
                body.put("password", getPassword());
                if (getIsBindPhone() == 2) {
                    body.put("requestSource", 8);
                } else {
                    body.put("requestSource", 9);
                }
                break;
        }
        return body;
    }

    @Override
    protected void notifyDataChanged(int requestId) {
        // The request id goes to observers so they can tell which of the three steps finished.
        notifyObservers(requestId);
    }

    @Override
    protected void feedBody(int requestId, GetBineMsg msg) {

        // A bind-data reply goes to the base class whole. For the other steps the stored body
        // stays. A password reply only copies its success tips into it, so that step relies on a
        // body already fed by an earlier GETMESSAGE reply.
        if (requestId == State.GETMESSAGE.value()) {
            super.feedBody(requestId, msg);
        } else {
            if (requestId == State.POSTVERCODE.value()) {
                getBody().setSuccessTips(msg.getSuccessTips());
            }
            setChanged();
        }

    }

    public boolean asyncPayWord(State state) {
        // Set first, because the address and body for this post are chosen from this field, not
        // from the request id.
        setmState(state);
        return postRequest(state.value(), false, false);
    }

    public State getmState() {
        return mState;
    }

    public void setmState(State mState) {
        this.mState = mState;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
