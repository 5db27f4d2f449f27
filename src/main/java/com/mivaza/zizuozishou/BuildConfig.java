package com.mivaza.zizuozishou;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
