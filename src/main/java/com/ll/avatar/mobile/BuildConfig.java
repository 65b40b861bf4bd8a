package com.ll.avatar.mobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.studio.paidui.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "domestic";
  public static final int VERSION_CODE = 16328;
  public static final String VERSION_NAME = "0.7.1";
  public static final Boolean DEBUG_ENGINE = false;
  public static final Boolean ENABLE_UNITY = true;
  public static final Boolean PRIVACY_CHECK = BuildConfig.DEBUG_ENGINE;
  public static final String BUILD_TIME = "2023/11/03 14:42";
  public static final String ENGINE_VERSION = "0.43.0.254482";
  public static final String GIT_COMMIT_HASH = "64e056223";
  public static final String PRIVACY_URL = "https://www.studio.example/privacy";
  public static final String TERMSOFSERVICE_URL = "https://www.studio.example/termofservice";
  public static final Boolean USE_FLATBUFFER = BuildConfig.ENABLE_UNITY;
}
