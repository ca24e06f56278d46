package com.zalmeza.mc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalmeza.mc.mcshader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "build1shader";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "10.1";
}
