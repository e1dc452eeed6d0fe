// Stand-in for the Baidu map search SDK (a service that can't be had here): a biking route, here the straight line from start to end
// (one step; distance by the haversine formula).
package com.baidu.mapapi.search.route;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BikingRouteLine {
    public static class BikingStep {
        private final List<LatLng> wayPoints;

        BikingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    private final RouteNode starting, terminal;
    private final int distance;
    private final List<BikingStep> steps;

    BikingRouteLine(LatLng start, LatLng end) {
        starting = new RouteNode(start);
        terminal = new RouteNode(end);
        distance = (int) Math.round(Places.distance(start.latitude, start.longitude, end.latitude, end.longitude));
        steps = Collections.singletonList(new BikingStep(Arrays.asList(start, end)));
    }

    public int getDistance() {
        return distance;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<BikingStep> getAllStep() {
        return steps;
    }
}
