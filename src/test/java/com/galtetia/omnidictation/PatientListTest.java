/*
 * Exercises PatientList after a real sign-in: the first page, row contents, patient pictures,
 * search, the All filter, load-more paging, opening a patient's appointments and the back-press
 * guard. Rows are read by asking the adapter for fresh views, so the assertions see what the
 * adapter would render. A second test writes the last-interaction time to Pref to check the
 * session timeout, both at start-up and on a later touch. IS_TODAY_FILTER is static state shared
 * across tests, so it is reset after each one.
 */
package com.galtetia.omnidictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Pref;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The patient list as a signed-in user pages, searches and filters it, and the session's expiry. */
@RunWith(RobolectricTestRunner.class)
public class PatientListTest {

    @After
    public void todayFilterAgain() {
        // The static filter outlives each test in the same process, so without this reset the All
        // filter chosen below would leave later tests unfiltered.
        PatientList.IS_TODAY_FILTER = true;
    }

    @Test
    public void listsTodaysPatientsSearchesWidensToAllAndLoadsMore() {
        PatientList list = Robolectric.buildActivity(PatientList.class, TestSupport.signIn("areyes", "Riverside#1")).setup().get();
        // Today's filter gives five patients before any search.
        TestSupport.waitFor(() -> list.lvPatient.getAdapter() != null && list.lvPatient.getAdapter().getCount() == 5);
        // Counts the network threads now, so the later check can show that paging and pictures
        // started none.
        long threads = TestSupport.networkThreads();
        assertEquals("Daniel Brooks", text(list, 0, R.id.txtPatientName));
        assertEquals("03/14/1978 Male RFP-1001", text(list, 0, R.id.txtDOB) + " " + text(list, 0, R.id.txtGender) + " " + text(list, 0, R.id.txtChartNumber));
        assertEquals("Hannah Schultz", text(list, 4, R.id.txtPatientName));
        // Pictures arrive after the rows: row 0 gets one, while row 2 keeps the default icon.
        TestSupport.waitFor(() -> picture(list, 0));
        assertFalse(picture(list, 2));

        // A search with no match shows the no-data text, while "gon" finds a patient who was not
        // among the five listed first.
        search(list, "zzz");
        TestSupport.waitFor(() -> list.txtNoDataFound.getVisibility() == View.VISIBLE);
        search(list, "gon");
        TestSupport.waitFor(() -> list.lvPatient.getAdapter().getCount() == 1);
        assertEquals("Maria Gonzalez", text(list, 0, R.id.txtPatientName));

        list.edtSearch.setText("");
        list.imgFilter.performClick();
        // The filter dialog needs an option chosen and then Apply, and each findViewById reads
        // whichever dialog is latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtApply).performClick();
        // The All filter fills the first page with ten patients.
        TestSupport.waitFor(() -> list.lvPatient.getAdapter().getCount() == 10);
        assertEquals(View.GONE, list.txtNoDataFound.getVisibility());

        // A failed load-more gives its page back, so the next one brings the last two patients.
        TestSupport.loadMoreFailsThenAgain(list.lvPatient, 12);
        // Index 11 is the twelfth and last patient.
        assertEquals("Olivia Brennan", text(list, 11, R.id.txtPatientName));
        TestSupport.waitFor(() -> picture(list, 11));
        assertFalse(picture(list, 10));
        // Every list and picture request went through the app's one request queue.
        assertEquals(threads, TestSupport.networkThreads());

        row(list, 11).findViewById(R.id.rlPatientListItem).performClick();
        Intent appointments = shadowOf(list).getNextStartedActivity();
        assertEquals(AppointmentList.class.getName(), appointments.getComponent().getClassName());
        assertEquals("1012 Brennan RHC-1012 12", appointments.getStringExtra("patientID") + " " + appointments.getStringExtra("patientLastName")
                + " " + appointments.getStringExtra("chartNumber") + " " + appointments.getStringExtra("clinicId"));
        // Tapping a row also sets the static base64Patient.
        assertFalse(PatientList.base64Patient.isEmpty());

        list.onBackPressed();
        // The first back press leaves the list open, and only the second one finishes it.
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void anExpiredSessionSignsOut() {
        Context app = RuntimeEnvironment.getApplication();
        Intent patients = TestSupport.signIn("areyes", "Riverside#1");
        // 59 minutes is within the one-hour length that Settings shows by default, so no activity
        // starts, while 61 minutes is beyond it.
        Pref.setValue(app, ConstantData.PREF_LAST_INTERACTION_TIME, minutesAgo(59));
        PatientList recent = Robolectric.buildActivity(PatientList.class, patients).setup().get();
        assertNull(shadowOf(recent).getNextStartedActivity());
        Pref.setValue(app, ConstantData.PREF_LAST_INTERACTION_TIME, minutesAgo(61));
        PatientList idle = Robolectric.buildActivity(PatientList.class, patients).setup().get();
        assertSignedOut(shadowOf(idle).getNextStartedActivity());

        PatientList list = Robolectric.buildActivity(PatientList.class, TestSupport.signIn("areyes", "Riverside#1")).setup().get();
        // A limit of "200" ms makes the session lapse almost at once, so the touch below is
        // already past the limit.
        Pref.setValue(app, ConstantData.PREF_ACTIVE_LOGIN_TIME, "200");
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // peekNextStartedActivity leaves the intent in place, so assertSignedOut can still take
        // it.
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertSignedOut(shadowOf(list).getNextStartedActivity());
    }

    private static void assertSignedOut(Intent started) {
        assertEquals(Login.class.getName(), started.getComponent().getClassName());
        assertEquals("", Pref.getValue(RuntimeEnvironment.getApplication(), ConstantData.PREF_TOKEN, null));
    }

    private static String minutesAgo(int minutes) {
        // The pattern must match the one the app parses the stored time with. The 60000L literal
        // keeps the multiplication in long arithmetic.
        return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    private static void search(PatientList list, String text) {
        list.edtSearch.setText(text);
        // Search runs on the keyboard's search action, not on text change.
        list.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View row(PatientList list, int position) {
        // A null convertView makes the adapter build a new row on every call.
        return list.lvPatient.getAdapter().getView(position, null, list.lvPatient);
    }

    private static String text(PatientList list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Whether the row shows the patient's own picture (decoded by the list), not the default icon. */
    private static boolean picture(PatientList list, int position) {
        // The exact class is compared, so any other drawable type, or a subclass of
        // BitmapDrawable, counts as no picture.
        return ((ImageView) row(list, position).findViewById(R.id.imgPatient)).getDrawable().getClass() == BitmapDrawable.class;
    }
}
