// Stand-in for AMap's UiSettings: which map controls are shown; only the map engine would draw them.
package com.amap.api.maps;

public class UiSettings {

    /**
     * These setters ignore their arguments, unlike AMap's, which show or hide each control.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int pixels) {
    }
}
