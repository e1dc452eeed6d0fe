// Stand-in for the Baidu map SDK (a service that can't be had here): a tapped point of interest (only a parameter type here).
package com.baidu.mapapi.map;

public class MapPoi {
}
