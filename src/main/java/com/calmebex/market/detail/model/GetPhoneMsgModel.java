/*
 * Posts a cellphone number to the userinfoSendcaptcha endpoint with two fixed flags, then notifies
 * observers with the action id.
 */
package com.calmebex.market.detail.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.msg.Msg;

public class GetPhoneMsgModel extends BaseData< Msg > {
    private String cellphone = "";

    @Override
    protected String prepareRequestUrl( int action ) {

        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoSendcaptcha;
    }

    @Override
    protected ArrayMap< String, Object > prepareRequestBody( int action ) {
        ArrayMap< String, Object > map = new ArrayMap<>();
        map.put("cellphone", cellphone);
        // These two values are the same on every request; only the number changes.
        map.put("isBindPhone", 1);
        map.put("requestSource", 11);

        return map;
    }

    @Override
    protected void notifyDataChanged( int actionId ) {
        notifyObservers(actionId);
    }

    public boolean asyncMsg( String cellphone ) {
        // There is no empty check here, so an empty number is still posted.
        this.cellphone = cellphone;
        return postRequest(0, false, false);
    }

}
