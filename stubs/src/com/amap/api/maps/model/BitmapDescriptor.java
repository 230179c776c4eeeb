// Stand-in for AMap's BitmapDescriptor: an icon or overlay image, kept as the resource id or the bitmap it was made from.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource it was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap it was made from (or drawn from a view), or null for a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
