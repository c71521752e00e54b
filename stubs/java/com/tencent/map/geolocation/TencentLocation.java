// Plain stand-in for the Tencent location SDK (a location device that cannot run here): it reports
// the position that the system properties location.lat and location.lng give, else a fixed one.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getProvider();

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    float getBearing();
}
