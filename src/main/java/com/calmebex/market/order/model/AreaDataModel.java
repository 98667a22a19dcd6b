/*
 * Requests the next level of delivery areas below a given area code from the
 * citylistGetNextAddress URL. setParams takes the code as a String, and prepareRequestBody sends
 * it as "areaCode". The State is stored and returned as an ordinal, but it changes neither the
 * URL, the body nor the action code, which is always 0.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.AreaBean;

/**
 * 配送区域数据请求
 */
public class AreaDataModel extends BaseRequestModel<AreaBean> {
    /**
     * Public, so callers may also set it directly; a null code is put into the map as a null
     * value.
     */
    public String areaCode;
    private State state = State.MANUAL;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.citylistGetNextAddress;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        body.put("areaCode", areaCode);
        return body;
    }

    @Override
    public void setParams(Object obj) {
        // Anything that is not a String, null included, resets the code to null.
        if (obj instanceof String) {
            areaCode = (String) obj;
        } else {
            areaCode = null;
        }
    }

    @Override
    protected int getActionCode() {
        return 0;
    }

    @Override
    public int getState() {
        return state.ordinal();
    }

    /**
     * 0 selects MANUAL and 1 selects AUTO; other values throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setState(int state) {
        this.state = State.values()[state];
    }

    public enum State {
        MANUAL(1),
        AUTO(2);

        private int action;

        State(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }
}
