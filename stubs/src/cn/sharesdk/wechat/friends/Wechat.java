// Stand-in for ShareSDK's WeChat platform (a sign-in service that can't be had here): its name only.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
