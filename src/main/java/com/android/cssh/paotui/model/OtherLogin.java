/*
 * Result of a third-party login: an int status, a bind id, a user id and a token key, read only.
 */
package com.android.cssh.paotui.model;

public class OtherLogin {
    private int status;
    private String bind_id;
    private String uid;
    private String token_key;

    public int getStatus() {
        return status;
    }

    public String getBind_id() {
        return bind_id;
    }

    public String getUid() {
        return uid;
    }

    public String getToken_key() {
        return token_key;
    }
}
