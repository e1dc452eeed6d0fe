/*
 * A city record from the server. SortAdapter matches cityname against a list row's name to return
 * it for that row.
 */
package com.android.cssh.paotui.model;

import com.google.gson.annotations.SerializedName;

public class ChannelItem {
    private String cityname;
    private String app_id;
    /**
     * "short" is a Java keyword, so Gson maps the JSON key onto shortX through this annotation.
     */
    @SerializedName("short")
    private String shortX;

    public String getCityname() {
        return cityname;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getShortX() {
        return shortX;
    }
}
