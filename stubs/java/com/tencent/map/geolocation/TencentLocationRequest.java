// Plain stand-in for the Tencent location SDK (a location device that cannot run here): it reports
// the position that the system properties location.lat and location.lng give, else a fixed one.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long interval;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
