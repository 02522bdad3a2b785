/*
 * Static helpers: a check whether any char of a string lies in 0x4e00–0x9fa5, and a lowercase hex
 * form of a byte array.
 */
package com.dorvinia.cylavik.sdk.platformtools.utils;

/**
 * Hex and character checks.
 */
public class HexUtils {
    public static boolean isContainChinese(String s) {
        // Null counts as containing none.
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0x4e00 && c <= 0x9fa5) {
                return true;
            }
        }
        return false;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xff turns a negative byte such as -96 into 160, which prints as "a0"; {0x0f,
            // -96} gives "0fa0". A null array throws at bytes.length.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
