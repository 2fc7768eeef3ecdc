package cn.wildfirechat.chat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wjsm.chat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "C00001";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "2.1.0";
}
