/*
 * Checks the patient list's navigation drawer with a signed-in user. Robolectric draws no frames
 * on its own, so frames() advances the main looper in 16 ms steps and draws the decor view each
 * time. That lets the drawer's slide animation finish before isNavDrawerOpen is read. Logout is
 * tested with both answers to its confirm dialog, and Settings is tested for storing the chosen
 * session length in Pref and showing it again.
 */
package com.galtetia.omnidictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Pref;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The patient list's drawer: its header, logout and the session length in Settings. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void logoutAsksThenClearsTheSessionAndOpensLogin() {
        PatientList list = Robolectric.buildActivity(PatientList.class, TestSupport.signIn("areyes", "Riverside#1")).setup().get();
        openDrawer(list);
        // The header puts a prefix before the signed-in user's name and shows the location from
        // the sign-in.
        assertEquals("MD Anna Reyes", list.txt_username.getText().toString());
        assertEquals("Riverside Main Office", list.txt_location_name.getText().toString());

        list.findViewById(R.id.navdrawer_logout_menu).performClick();
        // The negative answer must close the drawer without starting any activity and must keep
        // the token.
        answer(list, DialogInterface.BUTTON_NEGATIVE);
        // Frames are needed again because closing is also animated.
        frames(list);
        assertFalse(list.isNavDrawerOpen());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(Pref.getValue(list, ConstantData.PREF_TOKEN, "").isEmpty());

        openDrawer(list);
        list.findViewById(R.id.navdrawer_logout_menu).performClick();
        answer(list, DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is checked as a single bit, since the intent may carry other
        // flags.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A null default tells a stored empty string apart from a missing key, so this proves
        // logout writes empty values rather than removing the keys.
        assertEquals("", Pref.getValue(list, ConstantData.PREF_TOKEN, null));
        assertEquals("", Pref.getValue(list, ConstantData.PREF_USER_ID, null));
    }

    @Test
    public void settingsStoresTheChosenSessionLength() {
        PatientList list = Robolectric.buildActivity(PatientList.class, TestSupport.signIn("areyes", "Riverside#1")).setup().get();
        openDrawer(list);
        // Tapping the menu icon while the drawer is open closes it.
        list.imgMenu.performClick();
        frames(list);
        assertFalse(list.isNavDrawerOpen());
        openDrawer(list);
        list.findViewById(R.id.navdrawer_settings_menu).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        // A fresh session starts with the one-hour option highlighted.
        assertTrue(highlighted(settings.txt1Hr));

        settings.txt30Min.performClick();
        // The length is stored as a string of milliseconds: 30 × 60 × 1000 = 1800000.
        assertEquals("1800000", Pref.getValue(settings, ConstantData.PREF_ACTIVE_LOGIN_TIME, null));
        assertTrue(highlighted(settings.txt30Min));
        assertFalse(highlighted(settings.txt1Hr));
        // The Settings menu icon finishes the screen.
        settings.imgMenu.performClick();
        assertTrue(settings.isFinishing());

        // A new Settings built from the same intent must read the stored value back rather than
        // fall back to the default.
        Settings again = Robolectric.buildActivity(Settings.class, intent).setup().get();
        assertTrue(highlighted(again.txt30Min));
        assertFalse(highlighted(again.txt1Hr));
    }

    private static boolean highlighted(TextView option) {
        // An option counts as chosen only when its text color equals colorAccent.
        return option.getCurrentTextColor() == ContextCompat.getColor(option.getContext(), R.color.colorAccent);
    }

    private static void openDrawer(PatientList list) {
        list.imgMenu.performClick();
        frames(list);
        assertTrue(list.isNavDrawerOpen());
    }

    /** A second of display frames, so the drawer's slide runs; the host draws none itself. */
    private static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must already be set up,
        // because a zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about 960 ms of animation time.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static void answer(Activity activity, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the logout question is accepted, so this helper fails on any other dialog.
        assertEquals(activity.getString(R.string.want_to_logout), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
