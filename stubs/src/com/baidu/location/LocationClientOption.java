// Stand-in for the Baidu location SDK (a device/service that can't be had here): the client options, kept only.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    String coorType;
    boolean openGps;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
