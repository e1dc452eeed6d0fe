/*
 * One address search hit with a LatLng from the Baidu map SDK. RunnerAddressAdapter shows maddress
 * as the name line and mname as the address line. All fields have setters so callers build it
 * field by field.
 */
package com.android.cssh.paotui.model;

import com.baidu.mapapi.model.LatLng;

public class PoiSearchResults {
    private LatLng latLng;
    private String maddress;
    private String mname;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getMaddress() {
        return maddress;
    }

    public void setMaddress(String maddress) {
        this.maddress = maddress;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }
}
