// Stand-in for AMap's GroundOverlayOptions: an image stretched over a latitude/longitude box.
package com.amap.api.maps.model;

public class GroundOverlayOptions {
    /**
     * Every setter here ignores its argument, while AMap's options keep each value.
     */
    public GroundOverlayOptions anchor(float u, float v) {
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        return this;
    }
}
