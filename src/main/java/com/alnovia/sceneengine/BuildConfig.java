package com.alnovia.sceneengine;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.alnovia.sceneengine";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 2011006;

  public static final String VERSION_NAME = "2.11.6";

  public static final String CARRIER = null;

  public static final boolean isInternational = false;

  public static final boolean isChinaMobile = false;

  public static final boolean isChinaUnicom = false;

  public static final boolean isChinaTelecom = false;

  public static final Boolean FLYME_AUTO_DEVICE_TEST = false;

  public static final Boolean IS_DEMO = FLYME_AUTO_DEVICE_TEST;
}
