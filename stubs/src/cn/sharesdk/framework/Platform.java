// Stand-in for ShareSDK (sign-in services that can't be had here): showUser() signs in as the user described by the
// system properties sharesdk.<NAME>.userId/.userName/.userIcon/.userGender/.unionid and calls onComplete, or calls
// onCancel when sharesdk.<NAME>.userId is not set; either on a background thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String prefix = "sharesdk." + name + ".";
                String userId = System.getProperty(prefix + "userId");
                if (listener == null) return;
                if (userId == null) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                for (String key : new String[]{"userId", "userName", "userIcon", "userGender", "unionid"}) {
                    db.values.put(key, System.getProperty(prefix + key));
                }
                db.values.put("token", "token-" + userId);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(db.values));
            }
        }, "sharesdk-" + name).start();
    }
}
