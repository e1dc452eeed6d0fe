/*
 * Read-only order data: income, arrival time, distance, start and end addresses, a delivery time,
 * an order id and start and end coordinates. Only getters exist, so every value comes from however
 * the object is filled.
 */
package com.android.cssh.paotui.model;

public class GrabOrderInfo {
    private String income;
    /**
     * arrive_time and distance are ints here, while OrderTokingInfo keeps its distance as a
     * string.
     */
    private int arrive_time;
    private int distance;
    private String start_address;
    /**
     * start_address and start_addr (and end_address and end_addr) are separate fields with their
     * own getters.
     */
    private String start_addr;
    private String end_address;
    private String end_addr;
    private String combination;
    private String delivery_dateline;
    private String order_id;
    /**
     * Primitive coordinates read as 0.0 when never assigned, which cannot be told apart from a
     * real zero.
     */
    private double start_lat;
    private double start_lng;
    private double end_lat;
    private double end_lng;

    public String getIncome() {
        return income;
    }

    public int getArrive_time() {
        return arrive_time;
    }

    public int getDistance() {
        return distance;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public String getEnd_address() {
        return end_address;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public String getCombination() {
        return combination;
    }

    public String getDelivery_dateline() {
        return delivery_dateline;
    }

    public String getOrder_id() {
        return order_id;
    }

    public double getStart_lat() {
        return start_lat;
    }

    public double getStart_lng() {
        return start_lng;
    }

    public double getEnd_lat() {
        return end_lat;
    }

    public double getEnd_lng() {
        return end_lng;
    }
}
