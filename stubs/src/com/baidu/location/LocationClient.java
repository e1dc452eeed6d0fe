// Stand-in for the Baidu location SDK (a device/service that can't be had here): start() takes the device's last
// known fix (gps, network, passive) and ~100 ms later, on the main looper, gives every registered listener a fix
// (type 61) with the address of the nearest entry of /baidu/places.json, or type 167 when there is no fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        final BDLocation location = locate();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        }, 100);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private BDLocation locate() {
        Location fix = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; lm != null && fix == null && i < PROVIDERS.length; i++) {
            try {
                fix = lm.getLastKnownLocation(PROVIDERS[i]);
            } catch (SecurityException | IllegalArgumentException e) {
                fix = null;
            }
        }
        if (fix == null) return new BDLocation(BDLocation.TypeServerError, 0, 0, null, null, null, null);
        Places.Place p = Places.nearest(fix.getLatitude(), fix.getLongitude());
        return new BDLocation(BDLocation.TypeGpsLocation, fix.getLatitude(), fix.getLongitude(),
                p == null ? null : p.province, p == null ? null : p.city, p == null ? null : p.district,
                p == null ? null : p.address);
    }
}
