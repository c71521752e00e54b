// Plain stand-in for the Tencent map SDK (a native map renderer that cannot run here): it keeps a
// camera target and reports its moves, so that the app's map screen runs.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Projection {
    private static final double DEGREES_PER_PIXEL = 0.00001;
    private final MapView view;
    private final TencentMap map;

    Projection(MapView view, TencentMap map) {
        this.view = view;
        this.map = map;
    }

    /** The point of the map under the screen point, the camera target being at the view's centre. */
    public LatLng fromScreenLocation(Point point) {
        LatLng target = map.getCameraPosition().target;
        if (view.getWidth() == 0) return new LatLng(target.latitude, target.longitude);
        return new LatLng(target.latitude - (point.y - view.getHeight() / 2.0) * DEGREES_PER_PIXEL,
                target.longitude + (point.x - view.getWidth() / 2.0) * DEGREES_PER_PIXEL);
    }
}
