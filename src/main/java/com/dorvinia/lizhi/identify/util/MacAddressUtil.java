/*
 * Scans the network interfaces for one named wlan0, in any case, and formats its hardware address
 * as upper-case hex pairs joined by colons.
 */
package com.dorvinia.lizhi.identify.util;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The MAC address of the wlan0 interface ("" when it can't be read).
 */
public class MacAddressUtil {
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // A wlan0 with no readable address gives "".
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    // Drops the trailing colon, so the bytes 0x0a and -1 give "0A:FF"; an empty
                    // address stays "".
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface is named wlan0 or when any exception is thrown while listing
        // or reading.
        return "";
    }
}
