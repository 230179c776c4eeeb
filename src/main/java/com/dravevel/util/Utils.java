/*
 * Holds one application context, set by init and read by the toast, upload and view helpers, so
 * init must run before any of them or getContext returns null. Both coordinate conversions call
 * delta, which computes a latitude and longitude offset at the point passed in. GaoToTian
 * subtracts that offset and TianToGao adds it. Because the offset is computed at the input point
 * rather than the output, converting a point one way and then back lands near the start but not
 * exactly on it.
 */
package com.dravevel.util;

import android.content.Context;

import com.dravevel.coordinate.vo.Coordinate;

/**
 * Holds the application context for the other utilities, and converts between the AMap
 * (GCJ-02) and the Tianditu (WGS-84) coordinates.
 */
public class Utils {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    /**
     * Stores the application context, not the one passed in, so this static field doesn't pin an
     * activity.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 高德坐标转天地图坐标
     */
    public static Coordinate GaoToTian(double lat, double lon) {
        double[] d = delta(lat, lon);
        return new Coordinate(lat - d[0], lon - d[1]);
    }

    /**
     * 天地图坐标转高德坐标
     */
    public static Coordinate TianToGao(double lat, double lon) {
        double[] d = delta(lat, lon);
        return new Coordinate(lat + d[0], lon + d[1]);
    }

    private static double[] delta(double lat, double lon) {
        // Works relative to 105°E, 35°N. For example, lat 39.9 and lon 116.4 give x = 11.4 and y =
        // 4.9, which feed the polynomial and sine terms below.
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        // The latitude in radians, used for the ellipsoid radii below.
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Turns the raw offsets into degrees. Latitude is divided by the meridian radius
        // A(1−EE)/(1−EE·sin²φ)^1.5, longitude by the parallel radius A·cosφ/√(1−EE·sin²φ), and
        // both are scaled by 180/π.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }
}
