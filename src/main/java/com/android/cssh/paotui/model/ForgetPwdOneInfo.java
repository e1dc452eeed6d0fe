/*
 * Holds one token_key string, null until set, with a plain getter and setter.
 */
package com.android.cssh.paotui.model;

public class ForgetPwdOneInfo {

    private String token_key;

    public String getToken_key() {
        return token_key;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }

}
