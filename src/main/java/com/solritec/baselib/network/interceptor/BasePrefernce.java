/*
 * Static helpers that read and write string and boolean values in one private preferences file.
 * All calls share a single SharedPreferences instance that is created on first use.
 */
package com.solritec.baselib.network.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基础的缓存信息就放这里
 */
public class BasePrefernce {

  /**
   * Once this is set, later calls ignore the context passed to initSharedPreferences.
   */
  private static SharedPreferences sPrefs = null;

  public static final String PREFS_FILE_APP = "common_prefs";

  public static SharedPreferences initSharedPreferences(Context context) {
    if (sPrefs == null) {
      sPrefs = context.getSharedPreferences(PREFS_FILE_APP, Context.MODE_PRIVATE);
    }
    return sPrefs;
  }

  /**
   * RequestSignInterceptor reads these keys to load a saved token once the login flag is true.
   */
  public static final String LOGIN      = "login";
  public static final String USER_TOKEN = "user_token";

  /**
   * 字段string类型缓存
   */
  public static void setString(Context context, String key, String value) {
    // The application context keeps the cached instance from holding an activity; commit writes
    // synchronously and blocks until the value is stored.
    SharedPreferences sp = initSharedPreferences(context.getApplicationContext());
    sp.edit().putString(key, value).commit();
  }

  public static String getString(Context context, String key, String defaultValue) {
    SharedPreferences sp = initSharedPreferences(context.getApplicationContext());
    return sp.getString(key, defaultValue);
  }

  /**
   * 字段boolean类型缓存
   */
  public static void setBoolean(Context context, String key, boolean value) {
    SharedPreferences sp = initSharedPreferences(context.getApplicationContext());
    sp.edit().putBoolean(key, value).commit();
  }

  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    SharedPreferences sp = initSharedPreferences(context.getApplicationContext());
    return sp.getBoolean(key, defaultValue);
  }
}
