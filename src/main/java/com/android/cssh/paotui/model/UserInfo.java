/*
 * A user's profile fields as strings: mobile, avatar, sex, area, run address and run mobile, an
 * account field for Alipay (zfb_account) and an open id. Only getters exist, so these values are
 * read, never changed here.
 */
package com.android.cssh.paotui.model;

public class UserInfo {
    private String mobile;
    private String tx_pic;
    private String sex;
    private String area;
    private String run_address;
    private String run_mobile;
    private String zfb_account;
    private String open_id;

    public String getMobile() {
        return mobile;
    }

    public String getTx_pic() {
        return tx_pic;
    }

    public String getSex() {
        return sex;
    }

    public String getArea() {
        return area;
    }

    public String getRun_address() {
        return run_address;
    }

    public String getRun_mobile() {
        return run_mobile;
    }

    public String getZfb_account() {
        return zfb_account;
    }

    public String getOpen_id() {
        return open_id;
    }
}
