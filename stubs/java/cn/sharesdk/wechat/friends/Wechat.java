// Stand-in for ShareSDK (not served): the name of the Wechat platform (see cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
