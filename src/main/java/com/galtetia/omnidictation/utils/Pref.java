/*
 * Reads and writes string, boolean and int values in the app's private preferences file named by
 * ConstantData.PREF_FILE. Each accessor calls openPref to load the preferences into a shared
 * static field, does one read or write, then sets the field back to null. The field therefore
 * holds a value only during a call, or after openPref is called on its own.
 */
package com.galtetia.omnidictation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Pref {

    private static SharedPreferences sharedPreferences;

    public static void openPref(Context context) {
        sharedPreferences = context.getSharedPreferences(ConstantData.PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, final String key, final String valueDefault) {

        //using private shared preferences
        openPref(context);
        String value = sharedPreferences.getString(key, valueDefault);
        sharedPreferences = null;

        return value;
    }

    public static void setValue(Context context, final String key, final String value) {

        //using private shared preferences
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get sees the new value even before the file is saved.
        editor.apply();
        sharedPreferences = null;
    }

    public static Boolean getBoolValue(Context context, final String key, final boolean valueDefault) {

        //using private shared preferences
        openPref(context);
        boolean value = sharedPreferences.getBoolean(key, valueDefault);
        sharedPreferences = null;

        return value;

    }

    public static void setBoolValue(Context context, final String key, final boolean value) {

        //using private shared preferences
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
        sharedPreferences = null;
    }

    public static int getIntValue(Context context, final String key, final int valueDefault) {
        try {

            //using private shared preferences
            openPref(context);
            Log.d("TAG", "getBoolValue: " + sharedPreferences.getInt(key, valueDefault));
            int value = sharedPreferences.getInt(key, valueDefault);
            sharedPreferences = null;
            return value;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void setIntValue(Context context, final String key, final int value) {

        //using private shared preferences
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
        sharedPreferences = null;

    }
}
