// Stand-in for AMap navigation's calculated route: its end and its length in metres.
package com.amap.api.navi.model;

public class AMapNaviPath {
    private final NaviLatLng endPoint;
    private final int allLength;

    public AMapNaviPath(NaviLatLng endPoint, int allLength) {
        this.endPoint = endPoint;
        this.allLength = allLength;
    }

    public NaviLatLng getEndPoint() {
        return endPoint;
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }
}
