/*
 * Carries one nickname string, readable only through its getter.
 */
package com.android.cssh.paotui.model;

public class WxNameInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
