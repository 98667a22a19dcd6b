/*
 * A lazily created singleton wraps one AMap location client. startLocation makes the client and
 * sets its options, and each fix arrives in onLocationChanged. That method updates the fields and
 * then notifies observers with the status as an Integer. release stops and destroys the client.
 * The values survive release and can be read through the getters at any time; before the first
 * fix, status is STATUS_FAILED and both coordinates are -1.0.
 */
package com.calmebex.market.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.Observable;

/**
 * The device's last location for the fast-delivery screens, shared by them and observed: after
 * each fix the observers hear getStatus() -- STATUS_OK (located, area code known), STATUS_FAILED
 * (no fix) or STATUS_UNSUPPORTED (located where no area code is known, getAddress() says where).
 * The area code is also the warehouse the fast-delivery goods come from.
 */
public class LocationCache extends Observable implements AMapLocationListener {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_UNSUPPORTED = 2;

    private static LocationCache instance;

    private AMapLocationClient client;
    private int status = STATUS_FAILED;
    private double latitude = -1.0;
    private double longitude = -1.0;
    private String address = "";
    private String warehouseCode = "";
    private String selectedAddrId = "";

    public static synchronized LocationCache getInstance() {
        if (instance == null) {
            instance = new LocationCache();
        }
        return instance;
    }

    /** Starts locating; mode 1 asks for one fix, any other mode keeps following the device. */
    public void startLocation(Context context, int mode) {
        // The client is made once, from the application context so that it does not keep the
        // caller's screen alive; release clears it, so the next call makes a new client.
        if (client == null) {
            client = new AMapLocationClient(context.getApplicationContext());
            client.setLocationListener(this);
        }
        // A fresh option is set on every call, so a second call can switch between one fix and
        // following the device.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(mode == 1);
        client.setLocationOption(option);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix changes only status; coordinates, address and warehouse code keep their
        // last good values.
        if (location == null || location.getErrorCode() != 0) {
            status = STATUS_FAILED;
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = join(location.getProvince(), location.getCity(), location.getDistrict(), location.getRoad());
            // When the area code is missing, coordinates and address are updated but warehouseCode
            // keeps the previous area's code.
            String adCode = location.getAdCode();
            if (adCode == null || adCode.length() == 0) {
                status = STATUS_UNSUPPORTED;
            } else {
                warehouseCode = adCode;
                status = STATUS_OK;
            }
        }
        // Observable skips notifying unless setChanged was called first; observers get status
        // boxed as an Integer.
        setChanged();
        notifyObservers(status);
    }

    /**
     * Concatenates with no separator and skips nulls: province "P", city null, district "D" and
     * road "R" give "PDR".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    /** Stops locating; the last values stay. */
    public void release() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    /** A coordinate sent as text; -1.0 when it isn't a number. */
    public double parseCoordinate(String value) {
        // A null value throws on trim and is caught, so it also gives -1.0; " 12.5 " gives 12.5.
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return -1.0;
        }
    }

    public int getStatus() {
        return status;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getSelectedAddrId() {
        return selectedAddrId;
    }

    public void setSelectedAddrId(String selectedAddrId) {
        // Null is stored as "", so getSelectedAddrId never returns null.
        this.selectedAddrId = selectedAddrId == null ? "" : selectedAddrId;
    }
}
