/*
 * Immutable once built; both values are fixed in the constructor. The order adapter posts it with
 * REFRESH_ORDER_TOKING_STATE_FRAGMENT and an empty data string.
 */
package com.android.cssh.paotui.events;

/**
 * EventBus 消息：count 为事件码（见 EventConstants），data 为附带的字符串
 */
public class EventData {
    private int count;
    private String data;

    public EventData(int count, String data) {
        this.count = count;
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public String getData() {
        return data;
    }
}
