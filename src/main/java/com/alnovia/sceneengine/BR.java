/*
 * Integer ids for data-binding variables, mirrored by name in DataBinderMapperImpl.InnerBrLookup.
 */
package com.alnovia.sceneengine;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int sceneRecord = 2;

  public static final int sceneRecordRunningTime = 3;

  public static final int state = 4;
}
