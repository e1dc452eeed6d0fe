// Stand-in for the Baidu map search SDK (a service that can't be had here): a driving route line (never made here).
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    public int getDistance() {
        return 0;
    }
}
