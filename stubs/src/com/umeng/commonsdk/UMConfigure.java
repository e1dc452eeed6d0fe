// Stand-in for Umeng's analytics set-up (an analytics service that can't be had here: the served jars fail the
// JVM's bytecode verifier under Robolectric). It only takes the calls the app makes; nothing is reported anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
