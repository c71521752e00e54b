// Plain stand-in for the Tencent map SDK (a native map renderer that cannot run here): it keeps a
// camera target and reports its moves, so that the app's map screen runs.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
