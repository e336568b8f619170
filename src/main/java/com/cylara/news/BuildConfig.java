package com.cylara.news;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nbcuni.telemundostation.telemundo51";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "telemundo51";
  public static final int VERSION_CODE = 2021021712;
  public static final String VERSION_NAME = "6.17";
  public static final boolean POINT_TO_STAGE = false;
  public static final boolean REPORT_CRASHES_TO_HOCKEY_APP = false;
  public static final boolean USE_CRASHLYTICS = true;
  public static final boolean USE_SAMPLE_JSON = false;
}
