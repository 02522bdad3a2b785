/*
 * Mutable settings holder that Logz keeps as its one shared config. Its defaults are: logging on,
 * every priority from VERBOSE up, an empty tag prefix (which Tree treats as none) and a parser
 * list filled in the constructor. Setters return this for chaining. A change shows on the next log
 * call, since trees read the values on every call.
 */
package com.dorvinia.cylavik.lzlogan.config;

import android.util.Log;

import com.dorvinia.cylavik.lzlogan.parser.CollectionParser;
import com.dorvinia.cylavik.lzlogan.parser.IParser;
import com.dorvinia.cylavik.lzlogan.parser.MapParser;
import com.dorvinia.cylavik.lzlogan.parser.intent.BundleParse;
import com.dorvinia.cylavik.lzlogan.parser.intent.IntentParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The log settings in use, with the parsers for collections, maps, intents and bundles.
 */
public class LogzConfiger implements ILogzConfig {
    private boolean enable = true;
    private int minLevel = Log.VERBOSE;
    private String tagPrefix = "";
    private final List<IParser> parsers = new ArrayList<>();

    public LogzConfiger() {
        // Constructor order is lookup order, because LogzConvert uses the first parser whose type
        // fits.
        parsers.add(new CollectionParser());
        parsers.add(new MapParser());
        parsers.add(new IntentParser());
        parsers.add(new BundleParse());
    }

    public LogzConfiger setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public LogzConfiger setMinLevel(int minLevel) {
        this.minLevel = minLevel;
        return this;
    }

    public LogzConfiger setTagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix;
        return this;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public int getMinLevel() {
        return minLevel;
    }

    @Override
    public String getTagPrefix() {
        return tagPrefix;
    }

    @Override
    public List<IParser> getParseList() {
        // Returns the live list, not a copy, so anything added or removed through it changes which
        // parsers LogzConvert tries next.
        return parsers;
    }
}
