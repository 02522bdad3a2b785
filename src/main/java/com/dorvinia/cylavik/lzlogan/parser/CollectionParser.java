/*
 * Renders a collection as text for logging: a header line with the runtime class name and element
 * count, then one indexed line per element in iteration order, each element converted through
 * LogzConvert with the caller's config.
 */
package com.dorvinia.cylavik.lzlogan.parser;

import com.dorvinia.cylavik.lzlogan.common.LogzConstant;
import com.dorvinia.cylavik.lzlogan.common.LogzConvert;
import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;

import java.util.Collection;

/**
 * 集合（数组）解析器
 */


public class CollectionParser implements IParser<Collection> {

    @Override
    public Class parseClassType() {
        return Collection.class;
    }

    @Override
    public String parseString(ILogzConfig config, Collection target) {
        StringBuilder sb = new StringBuilder();
        sb.append(target.getClass().getName() + " size = " + target.size() + LogzConstant.BR);

        int i = 0;
        for (Object obj : target) {
            // The post-increment both advances the index and picks the separator; for size 3,
            // elements 0 and 1 end with a comma and break, element 2 with the break only.
            sb.append(String.format("[%d]:%s%s", i,
                    LogzConvert.objectToString(config, obj)
                    , (i++ < target.size() - 1) ? ("," + LogzConstant.BR) : (LogzConstant.BR)));
        }

        return sb.toString();
    }

}
