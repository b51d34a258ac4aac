/*
 * Process-wide values: mutable statics for the current room, app key, SSL flag and server host,
 * plus fixed key names and an API path fragment.
 */
package com.sina.sinalivesdk.util;

/**
 * 常量类，为所有常量
 */
public class Constants {
	
	//存放场ID
	public static String CURRENT_ROOM_ID;
	
	//本次参与直播的appkey
	public static String CURRENT_APP_KEY;
	//默认的appKey
    public static final String WEIBO_DEFAULT_APPKEY = "weibo_live_im_appkey";
    
    //是否需要加密通信
    public static boolean NEED_SSL = false;
	
	/**
	 * Fixed key strings, kept apart from the mutable fields above.
	 */
	public static final String KEY_APPKEY = "appkey";
	public static final String KEY_NEED_SSL = "need_ssl";
	public static final String KEY_FROM = "from";
	public static final String KEY_VP = "vp";
	public static final String KEY_WM = "wm";
	public static final String KEY_AUTHORIZATION = "authorization";
	
	//api地址
	public static String SERVER_HOST = "https://api.live-sdk.example";
	/**
	 * Has both a leading and a trailing slash.
	 */
	public static final String SERVER_V4 = "/2/";
}
