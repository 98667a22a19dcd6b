// Stand-in for the map search SDK's geocode answer (com.amap.api.services.geocoder.GeocodeResult):
// no map service here, so no addresses.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {

    /**
     * Always empty, unlike the SDK.
     */
    public List<GeocodeAddress> getGeocodeAddressList() {
        return new ArrayList<GeocodeAddress>();
    }
}
