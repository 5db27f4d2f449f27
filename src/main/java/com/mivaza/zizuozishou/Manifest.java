/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.mivaza.zizuozishou;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.mivaza.zizuozishou.permission.JPUSH_MESSAGE";
  }
}
