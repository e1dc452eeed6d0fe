// Stand-in for the Baidu map search SDK (a service that can't be had here): a route result kind the app never asks for (parameter type only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
