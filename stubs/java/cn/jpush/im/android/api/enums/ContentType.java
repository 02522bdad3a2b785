// Stand-in for the JMessage Android SDK (not served): message content types kept by the in-memory IM.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text
}
