// Stand-in for AMap's MarkerOptions: what a marker is made from.
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** The icon is drawn by the map engine, which this stand-in has not. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /**
     * The draggable flag is dropped here, while AMap's MarkerOptions keeps it for isDraggable.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
