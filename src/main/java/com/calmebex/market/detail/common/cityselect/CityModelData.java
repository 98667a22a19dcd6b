/*
 * A singleton model that fetches one level of delivery regions for an item. setItno stores the
 * item number, and asyncCityList stores the parent code and then posts the request.
 * prepareRequestBody sends both values as itno and areaCode, and the reply is read through
 * getBody. Nulls are stored as empty strings, so the request body never holds a null.
 */
package com.calmebex.market.detail.common.cityselect;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.common.cityselect.bean.CityInfo;

import java.util.ArrayList;

/**
 * The delivery regions of an item, one level at a time (provinces for an empty code, else the
 * regions below that code). Observers are told with the clicked row's position as the argument.
 */
public class CityModelData extends BaseData<CityModelData.CityList> {
    /**
     * Created eagerly, so every caller of oneInstance shares the same itno, parentCode and body.
     */
    private static final CityModelData instance = new CityModelData();

    private String itno = "";
    private String parentCode = "";

    public static CityModelData oneInstance() {
        return instance;
    }

    public void setItno(String itno) {
        this.itno = itno == null ? "" : itno;
    }

    /** Asks for the regions below parentCode; position comes back to the observers. */
    public boolean asyncCityList(String parentCode, int position) {
        this.parentCode = parentCode == null ? "" : parentCode;
        // Returns whatever postRequest returns; parentCode is stored first because
        // prepareRequestBody reads it to build the request.
        return postRequest(position, false, false);
    }

    @Override
    public CityList getBody() {
        // A failed request leaves no body: it then reads as a level with no regions.
        return body == null ? new CityList() : body;
    }

    @Override
    protected void notifyDataChanged(int action) {
        // Passes the action on to observers unchanged.
        notifyObservers(action);
    }

    @Override
    protected String prepareRequestUrl(int deliveryChanel) {
        // The same URL is returned for every deliveryChanel; only the request body differs from
        // one level to the next.
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.citylistDeliveryarea;
    }

    @Override
    protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int deliveryChanel) {
        android.support.v4.util.ArrayMap<String, Object> requestBody = new android.support.v4.util.ArrayMap<String, Object>();
        requestBody.put("areaCode", parentCode);
        requestBody.put("itno", itno);
        return requestBody;
    }

    /** One level: its regions, and hasNext 1 when they have regions below them. */
    public static class CityList {
        private ArrayList<CityInfo> address;
        private int hasNext;

        public ArrayList<CityInfo> getAddress() {
            return address;
        }

        public void setAddress(ArrayList<CityInfo> address) {
            this.address = address;
        }

        public int getHasNext() {
            return hasNext;
        }

        public void setHasNext(int hasNext) {
            this.hasNext = hasNext;
        }
    }
}
