/*
 * Static helpers for activities: a toast, the status bar colour and icon shade, the app's version
 * name, device and OS strings, and hiding the keyboard.
 */
package com.galtetia.omnidictation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class Utils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Paints the status bar in colour; lightIcons false gives dark icons, for a light bar.
     */
    public static void setStatusBarAppearance(Activity activity, boolean lightIcons, int colour) {
        activity.getWindow().setStatusBarColor(colour);
        View decorView = activity.getWindow().getDecorView();
        // The flags are read first and only the light-status-bar bit is changed, so other system
        // UI flags already set stay in place.
        int flags = decorView.getSystemUiVisibility();
        if (lightIcons) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }

    public static String getDeviceName() {
        // Avoids naming the maker twice: maker A with model "A 5" gives "A 5", while model "5"
        // gives "A 5"; the check is case-sensitive.
        if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static void KeyboadOff(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token, so the view must be attached to a window for the
        // keyboard to be hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
