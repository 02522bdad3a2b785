package com.dorvinia.cylavik.lzlogan.parser;

import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;

/**
 * Turns one type of logged object into readable text.
 */
public interface IParser<T> {
    Class<? extends T> parseClassType();

    String parseString(ILogzConfig config, T target);
}
