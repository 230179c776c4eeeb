/*
 * Wraps an AMap location client. init creates and starts the client with a listener that sorts
 * each callback into a result or an error, and stop stops and releases it. stop acts only on the
 * client from the latest init, and does nothing before any init.
 */
package com.dravevel.services;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Continuous location through AMap: each fix goes to the listener with its address.
 */
public class GaoDeLocation {

    public interface OnGetCurrentLocationLisner {
        /**
         * Both adCode and adcode receive the location's ad code; result receives its address.
         */
        void onResult(String adCode, String result, double lat, double lon, String adcode);

        void onError();
    }

    private AMapLocationClient client;

    public void init(Context context, final OnGetCurrentLocationLisner lisner) {
        client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a fix about every 2000 ms, so the listener keeps firing until stop.
        option.setInterval(2000);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error code 0 means success. A null location or any other code calls onError
                // without details.
                if (location != null && location.getErrorCode() == 0) {
                    lisner.onResult(location.getAdCode(), location.getAddress(), location.getLatitude(), location.getLongitude(), location.getAdCode());
                } else {
                    lisner.onError();
                }
            }
        });
        client.startLocation();
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
    }
}
