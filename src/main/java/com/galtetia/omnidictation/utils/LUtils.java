/*
 * Wraps an activity so its window's status bar colour can be set through one method; getInstance
 * builds a new wrapper on every call rather than sharing one.
 */
package com.galtetia.omnidictation.utils;

import android.app.Activity;

/**
 * Target of BaseActivity's status bar colour animation where there is no DrawerLayout.
 */
public class LUtils {

    private final Activity mActivity;

    private LUtils(Activity activity) {
        mActivity = activity;
    }

    public static LUtils getInstance(Activity activity) {
        return new LUtils(activity);
    }

    public void setStatusBarColor(int color) {
        mActivity.getWindow().setStatusBarColor(color);
    }
}
