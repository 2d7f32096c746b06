package de.lorlatix.SDTV1AndroidGiveaway;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.lorlatix.SDTV1AndroidGiveaway";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.9.5.4";
  public static final int VERSION_CODE = 20905004;
}
