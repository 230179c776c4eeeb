// Stand-in for AMap's MyLocationStyle: how the map marks the user's own position.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType;

    /**
     * The icon, colour and interval setters ignore their arguments here, while AMap's style keeps
     * them.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
