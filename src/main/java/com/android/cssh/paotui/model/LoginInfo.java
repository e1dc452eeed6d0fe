/*
 * Holds a login result: token key, user id and nickname. Every field has a setter, so the object
 * can be filled or changed after creation.
 */
package com.android.cssh.paotui.model;

public class LoginInfo {
    private String token_key;
    private String uid;
    private String nickname;

    public String getToken_key() {
        return token_key;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
