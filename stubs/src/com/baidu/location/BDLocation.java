// Stand-in for the Baidu location SDK (a device/service that can't be had here): one fix with its address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude, longitude;
    private final String province, city, district, addrStr;

    /**
     * Package-private and without setters, so only code in this package (LocationClient here) can
     * make a fix; the SDK's BDLocation has a public constructor and setters.
     */
    BDLocation(int locType, double latitude, double longitude, String province, String city, String district,
               String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
