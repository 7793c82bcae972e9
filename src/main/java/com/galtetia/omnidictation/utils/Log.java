/*
 * Logs at debug or error level; the one-argument print uses ConstantData.APP_NAME as its tag, so
 * those messages are filtered under the app's name.
 */
package com.galtetia.omnidictation.utils;

/**
 * Thin wrappers over android.util.Log. Callers pass exception messages, which may be null, and
 * android.util.Log refuses a null message, so the message goes through String.valueOf.
 */
public class Log {

    public static void print(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        android.util.Log.d(ConstantData.APP_NAME, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
