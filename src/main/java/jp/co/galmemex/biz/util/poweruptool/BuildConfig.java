package jp.co.galmemex.biz.util.poweruptool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.accenture.biz.util.poweruptool.quariza";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "quariza_";
  public static final int VERSION_CODE = 26031901;
  public static final String VERSION_NAME = "1.1.0_r26031901";
  public static final String FLAVOR_vendor = "quariza";
  public static final String FLAVOR_variation = "_";
}
