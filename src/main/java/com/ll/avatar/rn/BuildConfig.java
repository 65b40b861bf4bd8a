package com.ll.avatar.rn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ll.avatar.rn";
  public static final String BUILD_TYPE = "release";
  /** The host lists its packages itself (RnManager) rather than through autolinking. */
  public static final boolean USE_RNAUTOLINK = false;
}
