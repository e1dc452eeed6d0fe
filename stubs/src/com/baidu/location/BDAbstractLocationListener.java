// Stand-in for the Baidu location SDK (a device/service that can't be had here): the listener that receives fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
