// Stand-in for the map SDK's location fix (com.amap.api.location.AMapLocation): a plain Location with
// the address fields the app reads and an error code (0 is a good fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** The stand-in's code for "no location service on this machine". */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode;
    private String errorInfo = "";
    /**
     * These address fields stay empty here, since nothing can set them; the SDK fills them from
     * the fix's address when the option asks for one.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private String adCode = "";
    private String road = "";
    private String streetNum = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getRoad() {
        return road;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getPoiName() {
        return poiName;
    }
}
