// Stand-in for AMap navigation's listener: navigation ready, route calculated (or not), guidance started.
package com.amap.api.navi;

public interface AMapNaviListener {

    /**
     * AMap's listener declares many more callbacks than these four.
     */
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStartNavi(int type);
}
