// Stand-in for the Mob SDK (sign-in services that can't be had here): nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
