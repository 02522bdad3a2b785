/*
 * Renders a map as text for logging: the runtime class name on the first line, then one "key ->
 * value" line per entry in keySet order, with keys and values converted through LogzConvert using
 * the caller's config.
 */
package com.dorvinia.cylavik.lzlogan.parser;

import com.dorvinia.cylavik.lzlogan.common.LogzConstant;
import com.dorvinia.cylavik.lzlogan.common.LogzConvert;
import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;

import java.util.Map;

/**
 * Map集合 解析
 */

public class MapParser implements IParser<Map> {

    @Override
    public Class parseClassType() {
        return Map.class;
    }

    @Override
    public String parseString(ILogzConfig config, Map target) {

        StringBuilder sb = new StringBuilder();
        sb.append(target.getClass().getName() + LogzConstant.BR);

        for (Object key : target.keySet()) {
            String format = "%s -> %s" + LogzConstant.BR;
            // A null value skips the quoting below and goes to objectToString as null.
            Object value = target.get(key);
            if (value != null) {
                // String values get double quotes and Character values single quotes before
                // conversion, so text values are marked apart from other values in the output.
                if (value instanceof String) {
                    value = "\"" + value + "\"";
                } else if (value instanceof Character) {
                    value = "\'" + value + "\'";
                }
            }
            sb.append(String.format(format, LogzConvert.objectToString(config, key)
                    , LogzConvert.objectToString(config, value)));
        }


        return sb.toString();
    }
}
