// Stand-in for AMap navigation's navigation types, as passed to AMapNavi.startNavi.
package com.amap.api.navi.enums;

public class NaviType {
    /** Guidance from the device's real position. */
    public static final int GPS = 1;
    /** Guidance along the route without moving. */
    public static final int EMULATOR = 2;
}
