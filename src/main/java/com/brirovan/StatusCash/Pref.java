/*
 * Reads and writes single values in one private preferences file named StatusCash, which is opened
 * again on each call from whatever Context is passed. A missing key reads as its type's default:
 * an empty string, 0, 0f or false. Writes use apply(), which updates memory at once and the disk
 * later, so a read straight after a write sees the new value.
 */
package com.brirovan.StatusCash;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("StatusCash", Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void setString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    public static void setInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, Context context) {
        return prefs(context).getFloat(key, 0);
    }

    public static void setFloat(String key, float value, Context context) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
