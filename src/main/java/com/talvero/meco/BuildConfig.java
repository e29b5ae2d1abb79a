package com.talvero.meco;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talvero.meco";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Meco";
  public static final int VERSION_CODE = 20151224;
  public static final String VERSION_NAME = "1.2";

  public static final boolean needPublish = true; 
}
