package com.dorvinia.cylavik.lzlogan.config;

import com.dorvinia.cylavik.lzlogan.parser.IParser;

import java.util.List;

/**
 * Settings the log trees read: on/off, lowest priority, tag prefix and the object parsers.
 */
public interface ILogzConfig {
    boolean isEnable();

    int getMinLevel();

    String getTagPrefix();

    List<IParser> getParseList();
}
