// Stand-in for AMap navigation view's listener: the user leaves the navigation screen.
package com.amap.api.navi;

public interface AMapNaviViewListener {

    void onNaviCancel();
}
