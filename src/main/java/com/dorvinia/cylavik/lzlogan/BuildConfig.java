package com.dorvinia.cylavik.lzlogan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.dorvinia.cylavik.lzlogan";
  public static final String LIBRARY_PACKAGE_NAME = "com.dorvinia.cylavik.lzlogan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "3.10.15";
  public static final String keyPre = "<KEY_PRE>";
  public static final String ivPre = "<IV_PRE>";
}
