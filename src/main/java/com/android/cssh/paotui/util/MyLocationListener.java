/*
 * Passes Baidu location fixes on to the app's OnLocationListener without changing them.
 * Construction registers this listener with the given client and sets its options: address lookup,
 * bd09ll coordinates and GPS. The Context argument is not used.
 */
package com.android.cssh.paotui.util;

import android.content.Context;

import com.android.cssh.paotui.interfaces.OnLocationListener;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位监听：构造时注册到 LocationClient 并设置定位参数，调用方只需 start()/stop()
 */
public class MyLocationListener extends BDAbstractLocationListener {
    private OnLocationListener onLocationListener;

    public MyLocationListener(Context context, LocationClient locationClient, OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);//需要地址信息
        option.setCoorType("bd09ll");//百度经纬度坐标
        option.setOpenGps(true);
        // The options are set on the client here, so this object should be built before the client
        // starts if the first fix is to use them.
        locationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // With a null listener, fixes are dropped without error.
        if (onLocationListener != null) {
            onLocationListener.onReceive(bdLocation);
        }
    }
}
