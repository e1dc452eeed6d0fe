// Stand-in for the Baidu map SDK (a service that can't be had here): makes map status changes; bounds give their centre and the zoom level at which they span the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(new MapStatus(target, zoom));
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        double zoom = span <= 0 ? 21 : Math.log(360 / span) / Math.log(2);
        return new MapStatusUpdate(new MapStatus(bounds.getCenter(), (float) Math.max(3, Math.min(21, zoom))));
    }
}
