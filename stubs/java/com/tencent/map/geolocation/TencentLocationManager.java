// Plain stand-in for the Tencent location SDK (a location device that cannot run here): it reports
// the position that the system properties location.lat and location.lng give, else a fixed one.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    private static final TencentLocationManager INSTANCE = new TencentLocationManager();

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Reports the position once, on the looper's thread; 0 means the request was taken. */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        final double latitude = Double.parseDouble(System.getProperty("location.lat", "31.2304"));
        final double longitude = Double.parseDouble(System.getProperty("location.lng", "121.4737"));
        new Handler(looper).post(() -> listener.onLocationChanged(new TencentLocation() {
            @Override
            public String getProvider() {
                return "gps";
            }

            @Override
            public double getLatitude() {
                return latitude;
            }

            @Override
            public double getLongitude() {
                return longitude;
            }

            @Override
            public float getAccuracy() {
                return 10f;
            }

            @Override
            public float getBearing() {
                return 0f;
            }
        }, TencentLocation.ERROR_OK, "ok"));
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
    }
}
