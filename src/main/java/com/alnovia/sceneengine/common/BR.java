/*
 * Integer ids for bindable properties, where 0 stands for every property at once.
 */
package com.alnovia.sceneengine.common;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int sceneRecord = 2;
  public static final int sceneRecordRunningTime = 3;
  public static final int state = 4;
}
