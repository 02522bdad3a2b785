// Stand-in for ShareSDK (not served): the name of the QZone platform (see cn.sharesdk.framework.Platform).
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
