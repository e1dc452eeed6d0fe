/*
 * Detail of one system message: title, time and content, read only.
 */
package com.android.cssh.paotui.model;

public class SystemMessageDetail {
    private String title;
    private String dateline;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getDateline() {
        return dateline;
    }

    public String getContent() {
        return content;
    }
}
