// Stand-in for ShareSDK (not served): the WeChat chat platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
