/*
 * One message list entry. is_read is the only field with a setter, so the read flag can be changed
 * locally while the other fields stay as loaded.
 */
package com.android.cssh.paotui.model;

public class MessageInfo {
    private String id;
    private String title;
    private String content;
    private String dateline;
    private int is_read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
