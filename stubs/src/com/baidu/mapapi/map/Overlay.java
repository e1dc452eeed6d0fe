// Stand-in for the Baidu map SDK (a service that can't be had here): something drawn on the map (kept by BaiduMap).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
