// Stand-in for AMap's map controller (the map engine can't run here): keeps the camera, markers, lines, ground overlays and location style put on it.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 20;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled and the map should do nothing more. */
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.9, 116.4), 10, 0, 0);
    private CameraUpdate pendingFit;
    private int viewWidth, viewHeight;
    private boolean loaded;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private MyLocationStyle myLocationStyle;
    private float myLocationRotateAngle;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** A box to fit waits until the map view has a size. */
    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            pendingFit = update;
            if (viewWidth > 0 && viewHeight > 0) {
                fit(update);
            }
            return;
        }
        pendingFit = null;
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : clampZoom(update.zoom);
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Every marker on the map, in the order added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /**
     * Returns nothing in this stub, while AMap's addGroundOverlay returns the GroundOverlay it
     * adds.
     */
    public void addGroundOverlay(GroundOverlayOptions options) {
        groundOverlays.add(options);
    }

    public List<GroundOverlayOptions> getGroundOverlays() {
        return new ArrayList<>(groundOverlays);
    }

    /** Removes every marker, line and ground overlay. */
    public void clear() {
        markers.clear();
        polylines.clear();
        groundOverlays.clear();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** The location dot is drawn by the map engine, which this stand-in has not. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }

    public float getMyLocationRotateAngle() {
        return myLocationRotateAngle;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    /** Called once the map view has a size; at once (on the main thread) if it already has. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
        if (loaded && listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    /** The map view's size in pixels, from MapView. */
    void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (width <= 0 || height <= 0) {
            return;
        }
        if (pendingFit != null) {
            fit(pendingFit);
        }
        if (!loaded) {
            loaded = true;
            if (onMapLoadedListener != null) {
                onMapLoadedListener.onMapLoaded();
            }
        }
    }

    /** Centres on the box and takes the largest zoom (Web Mercator, 256 px tiles) at which it fits. */
    private void fit(CameraUpdate update) {
        double west = update.bounds.southwest.longitude, east = update.bounds.northeast.longitude;
        double south = mercatorY(update.bounds.southwest.latitude), north = mercatorY(update.bounds.northeast.latitude);
        double centreLat = Math.toDegrees(2 * Math.atan(Math.exp((south + north) / 2)) - Math.PI / 2);
        LatLng centre = new LatLng(centreLat, (west + east) / 2);
        double spanX = (east - west) / 360 * 256, spanY = (north - south) / (2 * Math.PI) * 256;
        double roomX = viewWidth - 2.0 * update.padding, roomY = viewHeight - 2.0 * update.padding;
        double zoom = MAX_ZOOM;
        if (roomX <= 0 || roomY <= 0) {
            zoom = MIN_ZOOM;
        } else {
            if (spanX > 0) {
                zoom = Math.min(zoom, log2(roomX / spanX));
            }
            if (spanY > 0) {
                zoom = Math.min(zoom, log2(roomY / spanY));
            }
        }
        camera = new CameraPosition(centre, clampZoom((float) zoom), camera.tilt, camera.bearing);
    }

    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + phi / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
