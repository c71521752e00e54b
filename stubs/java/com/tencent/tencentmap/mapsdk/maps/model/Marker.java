// Plain stand-in for the Tencent map SDK (a native map renderer that cannot run here): it keeps a
// camera target and reports its moves, so that the app's map screen runs.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.widget.ImageView;

public class Marker {
    private final ImageView view;

    public Marker(ImageView view) {
        this.view = view;
    }

    /** Keeps the marker at this point of the map view, its bottom centre on it. */
    public void setFixingPoint(int x, int y) {
        view.setTranslationX(x - view.getMeasuredWidth() / 2f);
        view.setTranslationY(y - view.getMeasuredHeight());
    }
}
