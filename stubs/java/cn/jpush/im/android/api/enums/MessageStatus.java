// Stand-in for the JMessage Android SDK (not served): the states of a message in the in-memory IM.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created,
    send_success,
    receive_success
}
