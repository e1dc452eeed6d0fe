// Stand-in for the Baidu map search SDK (a service that can't be had here): a forward geocoding result (parameter type only).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
