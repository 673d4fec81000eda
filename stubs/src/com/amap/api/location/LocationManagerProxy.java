// Stand-in for AMap's location manager (a device's location, not rebuilt): reports one fix, posted
// to the main thread, whose city is the system property "amap.city" (default 北京市).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(new AMapLocation("lbs", System.getProperty("amap.city", "北京市")));
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        handler.removeCallbacksAndMessages(null);
    }

    public void destory() {
    }
}
