// Stand-in for the Baidu map search SDK (a service that can't be had here): biking searches give the straight line between the two points,
// delivered on the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (option.from == null || option.to == null || option.from.getLocation() == null
                || option.to.getLocation() == null) {
            return false;
        }
        LatLng start = option.from.getLocation(), end = option.to.getLocation();
        final BikingRouteResult result = new BikingRouteResult(Collections.singletonList(new BikingRouteLine(start, end)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetBikingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
