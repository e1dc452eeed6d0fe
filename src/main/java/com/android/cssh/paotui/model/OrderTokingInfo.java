/*
 * One in-progress order as shown by OrderTokingStateAdapter: who placed it, contact numbers,
 * price, distance, time, addresses and status.
 */
package com.android.cssh.paotui.model;

public class OrderTokingInfo {
    private String id;
    private String user_name;
    private String tx_pic;
    /**
     * mobile is masked in the row and dialled while the status is "1". get_mobile is dialled while
     * the status is "2".
     */
    private String mobile;
    private String get_mobile;
    private String total_money;
    /**
     * A string of metres; the adapter divides it by 1000 for km, and an empty value shows nothing.
     */
    private String distance;
    private String order_dateline;
    private String start_address;
    private String end_address;
    /**
     * "1" shows the pickup actions, "2" the delivery actions, and any other value hides both
     * buttons.
     */
    private String order_status;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTx_pic() {
        return tx_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGet_mobile() {
        return get_mobile;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getDistance() {
        return distance;
    }

    public String getOrder_dateline() {
        return order_dateline;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public String getOrder_status() {
        return order_status;
    }
}
