/*
 * Update information with a name, description text and a download url, read only.
 */
package com.android.cssh.paotui.model;

public class UpdateVersion {
    private String name;
    private String info;
    private String update_url;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
