/*
 * Runs Baidu Map cycling route searches between two points and passes results to the listener
 * given at construction. Each setLatlng call destroys the previous RoutePlanSearch before creating
 * and starting a new one, so at most one search object is held at a time. type is only stored and
 * returned through its getter and setter; the search code here does not read it.
 */
package com.android.cssh.paotui.util;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

public class LinePlanningUtil {
    private Context mContext;
    private RoutePlanSearch planSearch;
    private OnGetRoutePlanResultListener mListener;
    private int type;

    public LinePlanningUtil(Context context, OnGetRoutePlanResultListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Every call starts a new search; the previous one is destroyed.
     */
    public void setLatlng(LatLng startLatlng, LatLng endLatlng) {
        setRoutePlanSearch(startLatlng, endLatlng);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private void setRoutePlanSearch(LatLng startLatlng, LatLng endLatlng) {
        //骑行路线规划，结果交给mListener
        if (planSearch != null) {
            planSearch.destroy();
        }
        planSearch = RoutePlanSearch.newInstance();
        // The listener is attached before bikingSearch is started, so the search has a listener in
        // place when its result arrives.
        planSearch.setOnGetRoutePlanResultListener(mListener);
        PlanNode stNode = PlanNode.withLocation(startLatlng);
        PlanNode enNode = PlanNode.withLocation(endLatlng);
        planSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
    }
}
