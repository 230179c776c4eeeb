// Stand-in for AMap's BitmapDescriptor: an icon or overlay image, which only the map engine would draw.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
