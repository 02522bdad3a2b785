/*
 * Called by Tree's object overloads and by parsers such as BundleParse for nested values, so the
 * same rules apply at every depth of a logged structure.
 */
package com.dorvinia.cylavik.lzlogan.common;

import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;
import com.dorvinia.cylavik.lzlogan.parser.IParser;

import java.util.Arrays;
import java.util.List;

/**
 * Turns a logged object into text: the first parser of the config whose type fits, else arrays
 * element by element, else toString().
 */
public class LogzConvert {
    @SuppressWarnings("unchecked")
    public static String objectToString(ILogzConfig config, Object object) {
        // Handled first, because getClass() below would throw on null.
        if (object == null) {
            return "null";
        }
        if (config != null) {
            List<IParser> parsers = config.getParseList();
            if (parsers != null) {
                for (IParser parser : parsers) {
                    // Parsers are tried in list order, and the first whose type is a supertype of
                    // the object's class wins, so list order decides when two parsers both fit.
                    if (parser.parseClassType().isAssignableFrom(object.getClass())) {
                        return parser.parseString(config, object);
                    }
                }
            }
        }
        if (object instanceof Object[]) {
            // Object arrays, including multidimensional ones, go through deepToString, so
            // {{1,2},{3}} prints as [[1, 2], [3]]; their elements do not go through the parsers.
            return Arrays.deepToString((Object[]) object);
        }
        // Primitive arrays are not Object[], so each element type needs its own Arrays.toString
        // overload.
        if (object.getClass().isArray()) {
            if (object instanceof int[]) return Arrays.toString((int[]) object);
            if (object instanceof long[]) return Arrays.toString((long[]) object);
            if (object instanceof byte[]) return Arrays.toString((byte[]) object);
            if (object instanceof short[]) return Arrays.toString((short[]) object);
            if (object instanceof char[]) return Arrays.toString((char[]) object);
            if (object instanceof float[]) return Arrays.toString((float[]) object);
            if (object instanceof double[]) return Arrays.toString((double[]) object);
            if (object instanceof boolean[]) return Arrays.toString((boolean[]) object);
        }
        return object.toString();
    }
}
