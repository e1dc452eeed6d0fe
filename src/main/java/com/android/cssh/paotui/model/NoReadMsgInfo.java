/*
 * Holds two int counts, order_count and msg_count, each 0 until set. The setters accept any int,
 * including negative values, without checks.
 */
package com.android.cssh.paotui.model;

public class NoReadMsgInfo {

    private int order_count;
    private int msg_count;

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }
}
