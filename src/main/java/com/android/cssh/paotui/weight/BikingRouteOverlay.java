/*
 * Draws a Baidu biking route on a map and can fit the camera to it. The caller passes the map at
 * construction, supplies the route with setData, then calls addToMap and, if needed, zoomToSpan.
 * Both methods return silently while the map or the route is null. Markers go at the start and
 * terminal points, using subclass icons or bundled defaults. A polyline joins every step's way
 * points in step order.
 */
package com.android.cssh.paotui.weight;

import com.android.cssh.paotui.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线覆盖物：起点、终点图标和路线折线
 */
public class BikingRouteOverlay {
    private BaiduMap baiduMap;
    /**
     * The route is kept by reference and read again on each addToMap or zoomToSpan call.
     */
    private BikingRouteLine routeLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(BikingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * 起点图标，子类可覆写，返回 null 时使用默认图标
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，子类可覆写，返回 null 时使用默认图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
        if (baiduMap == null || routeLine == null) {
            return;
        }
        if (routeLine.getStarting() != null) {
            // Subclasses override getStartMarker to change the icon without touching the drawing
            // code here.
            BitmapDescriptor start = getStartMarker();
            baiduMap.addOverlay(new MarkerOptions().position(routeLine.getStarting().getLocation())
                    .icon(start != null ? start : BitmapDescriptorFactory.fromResource(R.mipmap.start_map_icon)));
        }
        if (routeLine.getTerminal() != null) {
            BitmapDescriptor end = getTerminalMarker();
            baiduMap.addOverlay(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                    .icon(end != null ? end : BitmapDescriptorFactory.fromResource(R.mipmap.end_map_icon)));
        }
        List<LatLng> points = wayPoints();
        // A polyline needs at least two points, so a route with zero or one way point gets only
        // its markers.
        if (points.size() >= 2) {
            // The width is in pixels, and the colour is opaque ARGB because the top byte is 0xff.
            baiduMap.addOverlay(new PolylineOptions().points(points).width(10).color(0xff4192ee));
        }
    }

    /**
     * 缩放地图使整条路线可见
     *
     * @param distance 路线长度（米），范围由路线的点决定
     */
    public void zoomToSpan(int distance) {
        if (baiduMap == null || routeLine == null) {
            return;
        }
        // wayPoints builds a new list on each call, so adding the start and terminal here does not
        // change what addToMap draws.
        List<LatLng> points = wayPoints();
        if (routeLine.getStarting() != null) {
            points.add(routeLine.getStarting().getLocation());
        }
        if (routeLine.getTerminal() != null) {
            points.add(routeLine.getTerminal().getLocation());
        }
        // With no point to include, the map status is left unchanged.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // The bounds cover every way point plus both ends, so the markers are never cut off at the
        // edge.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    //所有路段的途经点
    private List<LatLng> wayPoints() {
        // A null step list or a step with null way points is skipped rather than failing.
        List<LatLng> points = new ArrayList<>();
        if (routeLine.getAllStep() != null) {
            for (BikingRouteLine.BikingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        return points;
    }
}
