// Stand-in for AMap's location fix (a device's location, not rebuilt): a Location with a city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String city;

    public AMapLocation(String provider, String city) {
        super(provider);
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
