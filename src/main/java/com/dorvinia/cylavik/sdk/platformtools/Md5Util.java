/*
 * Hashes bytes, or text as UTF-8, with MD5 and returns 32 lower-case hex digits, or "" if hashing
 * fails.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 as lower-case hex.
 */
public class Md5Util {
    public static String getBytesMD5String(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff" instead of a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Ln.e(e);
            return "";
        }
    }

    public static String getMD5String(String s) {
        // Null text is hashed as an empty byte array.
        return getBytesMD5String(s == null ? new byte[0] : s.getBytes(Charset.forName("UTF-8")));
    }
}
