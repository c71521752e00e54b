// Plain stand-in for the Tencent map SDK (a native map renderer that cannot run here): it keeps a
// camera target and reports its moves, so that the app's map screen runs.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
