package com.telnotix.link;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telnotix.link";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionGlobal";
  public static final int VERSION_CODE = 204;
  public static final String VERSION_NAME = "4.0.210922";
  public static final String BUILD_TIME = "2021-09-22-09-49";
  public static final String FLAVOR_release = "production";
  public static final String FLAVOR_region = "global";
  public static final String YOUTUBE_KEY = "QUl6YVN5Q3NndkFIWXdXQU5YVEhTTlM4VUM3X2pKcGtTcVo4LWNN";
  public static final String TWITTER_CONSUMER_KEY = "RHJRMXd3SnhkN2lmdE5rN01xT1FpeWxIcw==";
  public static final String TWITTER_CONSUMER_SECRET = "NHRkmVE8WBAkCLB7yQgBPdC8Y9MoJVvwkAGTKTL2sILhLQKlo82QNYVpOxPHGWICToH=";
  public static final String FACEBOOK_ACCESS_TOKEN = "MTg2BpH3TTX0WFD2LFP2HpA0Q3PYD6oWB1eurPvQCSMoCfNCvYs9WNzeThPwER==";
  public static final String TWITCH_CLIENT_ID = "bW90Z3dpMXVxM2FxMnBkZ3J3YmtnNnk5MHRtdzR2";
  public static final boolean readonly_chat = true;
  public static final boolean useVoice4China = false;
}
