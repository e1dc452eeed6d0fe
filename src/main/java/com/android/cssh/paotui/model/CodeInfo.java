/*
 * Holds a single code_name string, null until set, with no other behavior.
 */
package com.android.cssh.paotui.model;

public class CodeInfo {
    private String  code_name;

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }
}
