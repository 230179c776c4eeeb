// Stand-in for AMap's location fix: an Android Location plus the address (and area code) found for it, or an error code.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String address = "";
    private String adCode = "";

    /** A fix taken from Android's location, with the geocoded address if one was found (null: none). */
    public AMapLocation(Location location, Address geocoded) {
        super(location);
        if (geocoded != null) {
            address = geocoded.getMaxAddressLineIndex() >= 0 ? text(geocoded.getAddressLine(0)) : "";
            adCode = geocoded.getExtras() == null ? "" : text(geocoded.getExtras().getString("adcode"));
        }
    }

    /** A failed fix: errorCode is not 0. */
    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The full address line; empty when none was found. */
    public String getAddress() {
        return address;
    }

    /** A text describing where the fix is: the address. */
    public String getDescription() {
        return address;
    }

    /** The administrative area code, when the geocoder gives one in its extras ("adcode"); else empty. */
    public String getAdCode() {
        return adCode;
    }
}
