/*
 * Holds the current city name, city code and area code in one process-wide instance and notifies
 * observers when they change. updateCity stores the values, can copy them into the account, and
 * then notifies; the plain setters change values without notifying. getChannelCode derives a
 * channel code once from the CHANNEL meta-data and then reuses it.
 */
package com.calmebex.market.common.model;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.utils.Utils;

import java.util.Observable;

public class CityManager extends Observable {
    private static CityManager instance = new CityManager();

    private String cityCode = "";
    private String cityName = "";
    private String areaCode = "";
    private String channelCode = null;

    public static CityManager getInstance() {
        return instance;
    }

    private CityManager() {
    }

    public String getChannelCode() {
        if (channelCode == null) {
            synchronized (this) {
                if (channelCode == null) {
                    // A meta-data value of DefaultChannel gives a5.05, and any other value gives
                    // ar5.05. The value is computed once under the lock.
                    String temp = Utils.getMetaDataString(null, "CHANNEL");
                    if(!temp.equals("DefaultChannel")){
                        channelCode = "ar5.05";
                    }else{
                        channelCode ="a5.05";
                    }
                }
            }
        }
        return channelCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String code) {
        cityCode = code;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String name) {
        cityName = name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void updateCity(String cityName, String cityCode,
                           String areaCode, boolean saveUserCartData) {
        // The call is ignored when the area or city code is null; the city name may be null.
        if (areaCode == null || cityCode == null) {
            return;
        }
        setCityName(cityName);
        setCityCode(cityCode);
        setAreaCode(areaCode);
        // Only when asked, the area and city are also stored in the account.
        if (saveUserCartData) {
            FNApplication.getInstance().getAccount().updateArea(areaCode);
            FNApplication.getInstance().getAccount().updateCity(cityCode, cityName);
        }
        setChanged();
        super.notifyObservers();
    }


    /**
     * 标记数据已变化并通知所有观察者.<br/>
     */
    @Override
    public void notifyObservers() {
        // setChanged is called first, so every call reaches observers, unlike the base Observable,
        // which notifies only after a change has been marked.
        setChanged();
        super.notifyObservers();
    }
}
