package com.alnovia.sceneengine.common;

/** Build constants of the common module. */
public final class BuildConfig {
  /** Version of the scene data format that the app sends as "dataVer". */
  public static final String SDK_VERSION = "1";
}
