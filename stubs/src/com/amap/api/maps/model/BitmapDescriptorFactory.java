// Stand-in for AMap's BitmapDescriptorFactory: makes the icons of markers and overlays, which only the map engine would draw.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptorFactory {

    /**
     * Each factory method here ignores its resource, bitmap or view and returns an empty
     * descriptor, while AMap's builds the image from it.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
