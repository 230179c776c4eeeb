// Stand-in for AMap's location client (a device service): fixes from Android's LocationManager, addresses from Android's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 1;
    private static final int ERROR_NO_PROVIDER = 2;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationListener updates;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Takes effect at the next startLocation. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for updates every option interval on the main looper; the last known fix, when there
     * is one, is reported first. A missing permission or provider is reported as an error fix.
     */
    public void startLocation() {
        stopLocation();
        // Every mode but Battery_Saving uses GPS alone here, whereas AMap's high-accuracy mode
        // also uses network positioning.
        final String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            final Location last = locationManager.getLastKnownLocation(provider);
            updates = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    report(location);
                }
            };
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
            if (last != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(last);
                    }
                });
            }
        } catch (SecurityException e) {
            updates = null;
            reportError(provider, ERROR_NO_PERMISSION);
        } catch (IllegalArgumentException e) {
            updates = null;
            reportError(provider, ERROR_NO_PROVIDER);
        }
    }

    public void stopLocation() {
        if (updates != null) {
            locationManager.removeUpdates(updates);
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location location) {
        if (updates == null || listener == null) {
            return;
        }
        listener.onLocationChanged(new AMapLocation(location, geocode(location)));
    }

    private void reportError(final String provider, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(new AMapLocation(provider, code));
                }
            }
        });
    }

    private Address geocode(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found != null && !found.isEmpty() ? found.get(0) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
