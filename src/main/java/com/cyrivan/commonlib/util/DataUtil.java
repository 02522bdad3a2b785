/*
 * Static helpers for loose emptiness checks, server message cleanup and readable file sizes; they
 * share no state.
 */
package com.cyrivan.commonlib.util;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Map;

public class DataUtil {

    /**
     * @param obj 任何对象
     * @return if obj is null return true else check again
     */
    public static boolean isEmpty(Object obj) {
        // Strings count as empty when exactly "[]" (untrimmed, so " [ ]" is not), or when they
        // trim to "null" or to nothing, e.g. "  null " returns true.
        if (null == obj) {
            return true;
        }
        if ((obj instanceof String) && ((String) obj).equals("[]")) {
            return true;
        }
        if ((obj instanceof String) && ((String) obj).trim().equals("null")) {
            return true;
        }
        if ((obj instanceof String) && ((String) obj).trim().equals("")) {
            return true;
        }
        if ((obj instanceof String) && ((String) obj).trim().length() <= 0) {
            return true;
        }
        if ((obj instanceof Object[]) && ((Object[]) obj).length <= 0) {
            return true;
        }
        // An Object[] whose elements are all null counts as empty; primitive arrays such as int[]
        // are not Object[] and fall through to false.
        if ((obj instanceof Object[])) {
            boolean empty = true;
            Object[] array = (Object[]) obj;
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null) {
                    empty = false;
                    break;
                }
            }
            if (empty) {
                return true;
            }
        }
        // A list holding a single null is not empty, since only size is checked.
        if (obj instanceof Collection<?> && ((Collection<?>) obj).size() <= 0) {
            return true;
        }
        if (obj instanceof Dictionary && ((Dictionary<?, ?>) obj).size() <= 0) {
            return true;
        }
        if (obj instanceof Map<?, ?> && ((Map<?, ?>) obj).size() <= 0) {
            return true;
        }

        return false;
    }

    /**
     * 去掉message中的"message:"前缀和引号
     */
    public static String dealMessage1(String message) {
        // Every occurrence is removed, not only a leading one, e.g. "message:\"timeout\"" becomes
        // "timeout".
        return message.replace("message:", "").replace("\"", "");
    }

    public static String formatFileSize(long fileS) {
        // Two decimals always print, e.g. 1536 bytes gives 1536/1024 = 1.5, formatted "1.50KB";
        // below 1024 the raw count is used, e.g. "512B".
        DecimalFormat df = new DecimalFormat(".00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = fileS + "B";
        } else if (fileS < 1048576) {
            //B转化为KB，除以1024
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            //B转化为MB，除以1048576
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {//B转化为GB，除以1073741824
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

}
