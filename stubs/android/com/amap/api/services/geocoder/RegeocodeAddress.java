// Stand-in for the map search SDK's reverse geocoded address (com.amap.api.services.geocoder.RegeocodeAddress).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    /**
     * These stay empty here, where the SDK fills them from its answer.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private String formatAddress = "";
    private List<PoiItem> pois = new ArrayList<PoiItem>();

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
