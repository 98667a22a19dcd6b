// Stand-in for the map search SDK's geocode answer (com.amap.api.services.geocoder.GeocodeResult).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
