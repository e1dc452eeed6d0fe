/*
 * Registers the JPush alias, tagging each call with a fresh sequence number from a counter that
 * every instance shares.
 */
package com.android.cssh.paotui.util;

import com.android.cssh.paotui.MyApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置极光推送别名（用户 uid，退出登录时设为空）
 */
public class JPushSetAlias {
    private static int sequence = 0;

    public JPushSetAlias() {
    }

    public void setAlias(String alias) {
        sequence++;
        JPushInterface.setAlias(MyApplication.getInstance(), sequence, alias);
    }
}
