// Stand-in for AMap's walking navigation engine (can't run here): a straight walking route between two points, reported to its listeners on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** The error code for an end point that is missing or not on the earth. */
    public static final int ERROR_INVALID_POINT = 1;

    private static AMapNavi sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath naviPath;
    private int routeId;
    private boolean navigating;

    private AMapNavi() {
    }

    /**
     * The context is ignored in this stub.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    /** The listener hears onInitNaviSuccess next on the main thread. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }


    /** Calculates the route and reports it; false (and onCalculateRouteFailure) for a bad point. */
    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        if (!valid(from) || !valid(to)) {
            notifyListeners(new Event() {
                @Override
                public void send(AMapNaviListener listener) {
                    listener.onCalculateRouteFailure(ERROR_INVALID_POINT);
                }
            });
            return false;
        }
        // The route length is the straight-line haversine distance rounded to whole metres, not a
        // walking path planned as AMap's engine does.
        float metres = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
        naviPath = new AMapNaviPath(to, Math.round(metres));
        final int[] routeIds = {++routeId};
        notifyListeners(new Event() {
            @Override
            public void send(AMapNaviListener listener) {
                listener.onCalculateRouteSuccess(routeIds);
            }
        });
        return true;
    }

    /** The last calculated route, or null. */
    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /** Starts guidance along the calculated route; false when there is none. */
    public boolean startNavi(final int type) {
        if (naviPath == null) {
            return false;
        }
        // Unlike AMap's engine, nothing moves after this: no progress or arrival callbacks follow
        // onStartNavi.
        navigating = true;
        notifyListeners(new Event() {
            @Override
            public void send(AMapNaviListener listener) {
                listener.onStartNavi(type);
            }
        });
        return true;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void stopNavi() {
        navigating = false;
    }

    /** Stops guidance, forgets the route and the listeners; the next getInstance makes a new engine. */
    public void destroy() {
        stopNavi();
        naviPath = null;
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private static boolean valid(NaviLatLng point) {
        return point != null && Math.abs(point.getLatitude()) <= 90 && Math.abs(point.getLongitude()) <= 180;
    }

    private interface Event {
        void send(AMapNaviListener listener);
    }

    private void notifyListeners(final Event event) {
        final List<AMapNaviListener> targets = new ArrayList<>(listeners);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : targets) {
                    event.send(listener);
                }
            }
        });
    }
}
