/*
 * Drives SwitchBusinessActivity against the shared backend after a real sign-in through
 * TestSupport. It reads the practice, location and provider shown on open, changes them through
 * the picker dialogs, and checks what Apply writes to Pref, to PatientList and to the server. The
 * dialog helpers always read the latest dialog from ShadowDialog and its lvLocation rows, so each
 * one relies on the picker just opened being the most recent dialog. The first test changes server
 * state, so it takes a snapshot first and writes it back in a finally block.
 */
package com.galtetia.omnidictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetia.omnidictation.network.ApiInterface;
import com.galtetia.omnidictation.network.ApiManager;
import com.galtetia.omnidictation.network.model.DefaultPLP;
import com.galtetia.omnidictation.network.model.GetDefaultPLPByUserIdReq;
import com.galtetia.omnidictation.network.model.GetDefaultPLPByUserIdResItem;
import com.galtetia.omnidictation.network.model.UpdateUserDefaultEBPReq;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Pref;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Switching practice, location and provider (opened as PatientList's switch button opens it). */
@RunWith(RobolectricTestRunner.class)
public class SwitchBusinessTest {

    /**
     * Robolectric's application context, used to read and write the Pref values that sign-in and
     * Apply store.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void choosesAnotherPracticeAndLocationWithItsProvidersAndStoresThem() throws Exception {
        // The returned intent is the one Login started after sign-in; it is reused below to open
        // PatientList as the app would.
        Intent signedIn = TestSupport.signIn("jcarter", "Riverside#2");
        HashMap<String, String> auth = new HashMap<>();
        // The stored session token goes into the X-Auth-Token header, so the direct API calls act
        // as the signed-in user.
        auth.put("X-Auth-Token", Pref.getValue(app, ConstantData.PREF_TOKEN, ""));
        ApiInterface api = ApiManager.getApiInterface();
        // Snapshot of the server-side defaults before anything changes; the finally block writes
        // it back so later tests see the same starting data.
        GetDefaultPLPByUserIdResItem before = serverDefaults(api, auth);
        try {
            SwitchBusinessActivity s = open();
            assertEquals("Riverside Heart Center", s.txtPractice.getText().toString());
            assertEquals("Heart Center Downtown", s.txtLocation.getText().toString());
            assertEquals("Dr. Marcus Bell", s.txtDefault.getText().toString());

            // Changing the practice reloads its locations and providers, and waitLoaded waits
            // until the last progress dialog closes.
            s.cvPractice.performClick();
            choose("Riverside Family Practice");
            waitLoaded();
            assertEquals("Riverside Main Office", s.txtLocation.getText().toString());
            // The provider is kept here because it is still among the new location's providers.
            assertEquals("Dr. Marcus Bell", s.txtDefault.getText().toString());
            // The clear icon shows only while a provider is selected, as the GONE checks after
            // clearing confirm.
            assertEquals(View.VISIBLE, s.ivProviderClose.getVisibility());
            s.cvLocation.performClick();
            choose("Riverside North Annex");
            waitLoaded();
            // Dr. Bell doesn't see patients there, so he is no longer the default provider.
            assertEquals("", s.txtDefault.getText().toString());
            assertEquals(View.GONE, s.ivProviderClose.getVisibility());
            s.cvDefault.performClick();
            // Only the chosen location's providers are listed, and none is checked because the
            // default was cleared.
            assertEquals("[Dr. Anna Reyes, Dr. Priya Nair]", rows(ShadowDialog.getLatestDialog()));
            choose("Dr. Priya Nair");
            assertEquals("Dr. Priya Nair", s.txtDefault.getText().toString());
            // Choosing a provider and then clearing it leaves none, so Apply must store no
            // provider.
            s.ivProviderClose.performClick();
            assertEquals("", s.txtDefault.getText().toString());

            // Apply saves on the server and then finishes the activity; waitFor runs the looper
            // until isFinishing turns true.
            s.tvApply.performClick();
            TestSupport.waitFor(s::isFinishing);
            assertEquals("Default practice updated successfully", ShadowToast.getTextOfLatestToast());
            // Pref stores the ids as strings, while the server answer below returns them as ints.
            assertEquals("11", Pref.getValue(app, ConstantData.PREF_CLINIC_ID, ""));
            assertEquals("102", Pref.getValue(app, ConstantData.PREF_LOCATION_ID, ""));
            // A null default tells a removed provider id apart from an empty string.
            assertNull(Pref.getValue(app, ConstantData.PREF_PROVIDER_ID, null));
            // A fresh PatientList started with the sign-in intent must show the location just
            // stored.
            PatientList list = Robolectric.buildActivity(PatientList.class, signedIn).setup().get();
            assertEquals("Riverside North Annex", list.txt_location_name.getText().toString());
            GetDefaultPLPByUserIdResItem after = serverDefaults(api, auth);
            assertEquals(11, after.getClinicId());
            assertEquals(102, after.getLocationId());
            assertNull(after.getProviderId());
        } finally {
            UpdateUserDefaultEBPReq restore = new UpdateUserDefaultEBPReq();
            // A Gson round trip copies the snapshot into a DefaultPLP by field name, because the
            // response item and the request model are different types.
            restore.setDefaultPLP(new Gson().fromJson(new Gson().toJson(before), DefaultPLP.class));
            // execute() runs synchronously, so the restore finishes before this test returns.
            api.updateUserDefaultEBP(auth, restore).execute();
        }
    }

    @Test
    public void dialogSearchFiltersByNameAndKeepsTheCheckedOne() {
        TestSupport.signIn("areyes", "Riverside#1");
        SwitchBusinessActivity s = open();
        // With no default provider, the label reads txt_map_provider and the provider card starts
        // disabled.
        assertEquals(s.getString(R.string.txt_map_provider), s.txtPoviderLabel.getText().toString());
        assertFalse(s.cvDefault.isEnabled());
        assertEquals(View.GONE, s.ivProviderClose.getVisibility());

        s.cvLocation.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The star marks the checked row, which is the current location.
        assertEquals("[Riverside Main Office*, Riverside North Annex]", rows(d));
        ((EditText) d.findViewById(R.id.edtSearch)).append("NORTH");
        // The search matches regardless of case: NORTH still finds North Annex.
        assertEquals("[Riverside North Annex]", rows(d));
        d.findViewById(R.id.imgClose).performClick();
        // Lets the dismissal run, so the dialog reopened next becomes the latest one.
        shadowOf(Looper.getMainLooper()).idle();

        s.cvLocation.performClick();
        d = ShadowDialog.getLatestDialog();
        // Reopening starts with an empty search and the current location checked again.
        assertEquals("[Riverside Main Office*, Riverside North Annex]", rows(d));
        ((EditText) d.findViewById(R.id.edtSearch)).append("annex");
        ((ListView) d.findViewById(R.id.lvLocation)).getChildAt(0).performClick();
        // Row 0 of the filtered list is North Annex; tapping it checks it, and the filtered list
        // then shows it checked.
        assertEquals("[Riverside North Annex*]", rows(d));
        d.findViewById(R.id.txtApplyLocation).performClick();
        assertEquals("Riverside North Annex", s.txtLocation.getText().toString());
        // Choosing a location starts a provider load; this waits for its progress dialog to close.
        waitLoaded();
    }

    @Test
    public void applyWithoutAnyLocationAsksForOne() {
        TestSupport.signIn("areyes", "Riverside#1");
        // With an expired token the server refuses the requests made on open, so no location gets
        // loaded.
        Pref.setValue(app, ConstantData.PREF_TOKEN, "expired");
        SwitchBusinessActivity s = open();
        assertEquals("Location Not Found", ShadowToast.getTextOfLatestToast());
        s.tvApply.performClick();
        assertEquals("Please select location", ShadowToast.getTextOfLatestToast());
        // With no location, Apply only shows the prompt and keeps the activity open.
        assertFalse(s.isFinishing());
    }

    private SwitchBusinessActivity open() {
        SwitchBusinessActivity s = Robolectric.buildActivity(SwitchBusinessActivity.class,
                new Intent(app, SwitchBusinessActivity.class)).setup().get();
        // Waits for the loads started during setup, so the texts the tests read are already filled
        // in.
        waitLoaded();
        return s;
    }

    /** Until the last progress dialog (locations, then providers) is gone. */
    private static void waitLoaded() {
        // Precondition: some dialog has already been shown, because getLatestDialog returns null
        // before the first one.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The dialog's rows as laid out, the checked one marked with "*". */
    private static String rows(Dialog d) {
        // Idling 100 ms of looper time lets the ListView lay out its rows after a filter or a
        // click; getChildCount counts only rows laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = d.findViewById(R.id.lvLocation);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // For example, the rows Main Office (checked) and North Annex give "[Riverside Main
            // Office*, Riverside North Annex]".
            out.add(((TextView) row.findViewById(R.id.txtName)).getText()
                    + (((CheckBox) row.findViewById(R.id.chkDeleted)).isChecked() ? "*" : ""));
        }
        return out.toString();
    }

    /** Taps the named row of the open dialog, then its Apply. */
    private static void choose(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.lvLocation);
        // Called only for its idling, so the rows are laid out before they are searched.
        rows(d);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the exact name; every matching row is clicked, and a name that matches none
            // applies the dialog unchanged.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        d.findViewById(R.id.txtApplyLocation).performClick();
    }

    private static GetDefaultPLPByUserIdResItem serverDefaults(ApiInterface api, HashMap<String, String> auth) throws Exception {
        GetDefaultPLPByUserIdReq me = new GetDefaultPLPByUserIdReq();
        me.setUserId(2);
        // body() is a list and only its first item is read; an empty or failed response throws
        // here.
        return api.getDefaultPLPByUserId(auth, me).execute().body().get(0);
    }
}
