package com.pelvero.jz3d;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mdszm.google";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "csgatgoogle5";
  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "1.0.3";
}
