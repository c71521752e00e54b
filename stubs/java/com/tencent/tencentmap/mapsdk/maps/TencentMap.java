// Plain stand-in for the Tencent map SDK (a native map renderer that cannot run here): it keeps a
// camera target and reports its moves, so that the app's map screen runs.
package com.tencent.tencentmap.mapsdk.maps;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * Draws no map; the camera is just a stored target, and moveCamera takes a LatLng, not the
 * library's CameraUpdate.
 */
public class TencentMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0));
    private LocationSource locationSource;
    private OnCameraChangeListener cameraListener;

    TencentMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(view, this);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Turning it on asks the location source for the position and moves the camera there. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(location -> moveCamera(new LatLng(location.getLatitude(), location.getLongitude())));
        } else {
            locationSource.deactivate();
        }
    }

    public void moveCamera(LatLng target) {
        camera = new CameraPosition(target);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinished(camera);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /**
     * Unlike the library, no map position places the marker; the icon sits at the view's top left
     * until setFixingPoint moves it.
     */
    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        if (options.getIcon() != null) icon.setImageResource(options.getIcon().getResId());
        icon.setAlpha(options.getAlpha());
        view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return new Marker(icon);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinished(CameraPosition cameraPosition);
    }
}
