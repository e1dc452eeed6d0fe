/*
 * Holds one withdrawal record as read by WithdrawalsRecordAdapter: amount, pay type code, status
 * code and dateline, all as strings. Nothing in the class sets them.
 */
package com.android.cssh.paotui.adapter;

public class WithdrawalsRecordInfo {
    private String id;
    private String cash;
    private String pay_type;
    private String status;
    private String dateline;

    public String getId() {
        return id;
    }

    public String getCash() {
        return cash;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getStatus() {
        return status;
    }

    public String getDateline() {
        return dateline;
    }
}
