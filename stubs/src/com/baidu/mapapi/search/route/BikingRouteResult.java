// Stand-in for the Baidu map search SDK (a service that can't be had here): the biking routes found (one straight line).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> lines;

    BikingRouteResult(List<BikingRouteLine> lines) {
        this.lines = lines;
    }

    public List<BikingRouteLine> getRouteLines() {
        return lines;
    }
}
