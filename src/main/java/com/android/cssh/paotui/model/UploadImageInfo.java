/*
 * Result of an image upload; holds only the returned src string.
 */
package com.android.cssh.paotui.model;

public class UploadImageInfo {
    private String src;

    public String getSrc() {
        return src;
    }
}
