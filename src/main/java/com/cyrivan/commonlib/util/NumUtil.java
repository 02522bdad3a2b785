package com.cyrivan.commonlib.util;

/**
 * Number checks for user input.
 */
public class NumUtil {

    /** True when the text is a decimal number such as "12" or "3.5". */
    public static boolean isDouble(String text) {
        return text != null && text.trim().matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
    }
}
