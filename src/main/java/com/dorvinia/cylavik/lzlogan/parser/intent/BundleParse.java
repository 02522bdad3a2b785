/*
 * Parser for Bundles that writes a class-name header, then one quoted-key entry per line, then a
 * closing bracket.
 */
package com.dorvinia.cylavik.lzlogan.parser.intent;

import android.os.Bundle;

import com.dorvinia.cylavik.lzlogan.common.LogzConstant;
import com.dorvinia.cylavik.lzlogan.common.LogzConvert;
import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;
import com.dorvinia.cylavik.lzlogan.parser.IParser;

/**
 * A Bundle as "key = value" lines.
 */
public class BundleParse implements IParser<Bundle> {
    @Override
    public Class<Bundle> parseClassType() {
        return Bundle.class;
    }

    @Override
    public String parseString(ILogzConfig config, Bundle target) {
        if (target == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(target.getClass().getName() + " [" + LogzConstant.BR);
        for (String key : target.keySet()) {
            // Values go back through LogzConvert with the same config, so a nested Bundle or
            // collection is expanded by its own parser; key "id" holding 7 becomes 'id' => 7.
            sb.append(String.format("'%s' => %s" + LogzConstant.BR, key,
                    LogzConvert.objectToString(config, target.get(key))));
        }
        sb.append("]");
        return sb.toString();
    }
}
