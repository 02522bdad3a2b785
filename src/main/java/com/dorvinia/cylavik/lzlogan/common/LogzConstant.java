package com.dorvinia.cylavik.lzlogan.common;

/**
 * Constants of the log formatting.
 */
public class LogzConstant {
    public static final String BR = System.getProperty("line.separator", "\n");
}
