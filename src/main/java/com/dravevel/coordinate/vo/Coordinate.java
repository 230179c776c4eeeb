/*
 * Holds a latitude and a longitude as doubles, set once in the constructor, with no setters and no
 * range check.
 */
package com.dravevel.coordinate.vo;

/**
 * A latitude and longitude pair in one coordinate system.
 */
public class Coordinate {
    private double latitude;
    private double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
