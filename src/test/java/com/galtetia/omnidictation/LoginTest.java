/*
 * Drives Login and the screens it opens. TestSupport.submitLogin and signIn fill in and submit the
 * form, and the tests then wait on toasts, Pref values and started intents. The biometric tests
 * rely on Robolectric's BiometricManager and BiometricPrompt shadows. The opt-in sheet is
 * recognised as the latest showing dialog that contains tvEnable. started() drains the recorded
 * intents until the wanted activity appears, because Robolectric launches nothing itself.
 */
package com.galtetia.omnidictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Pref;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in through Login against the backend stand-in; the biometric opt-in and biometric sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void signsInAgainstTheBackend() {
        Login login = TestSupport.submitLogin("areyes", "Riverside#2");
        // A wrong password is reported only as a toast, and no token is stored.
        String wrong = login.getString(R.string.alert_wrong_credentials);
        // The wait is needed because the sign-in request completes asynchronously.
        TestSupport.waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Pref.getValue(login, ConstantData.PREF_TOKEN, ""));
        assertFalse(login.isFinishing());

        Intent next = TestSupport.signIn("areyes", "Riverside#1");
        PatientList patients = Robolectric.buildActivity(PatientList.class, next).setup().get();
        assertFalse(Pref.getValue(patients, ConstantData.PREF_TOKEN, "").isEmpty());
        // The patient list must load with the new token, and a non-empty list shows the token was
        // accepted.
        TestSupport.waitFor(() -> patients.mArrayPatientList != null && !patients.mArrayPatientList.isEmpty());
    }

    @Test
    public void asksForUserNamePasswordAndNetworkBeforePosting() {
        // The empty username is rejected first, so the password toast can only appear once a
        // username is entered.
        Login login = TestSupport.submitLogin("", "");
        assertEquals(login.getString(R.string.txt_login), ShadowToast.getTextOfLatestToast());
        login.edtUsername.setText("areyes");
        login.txtLogin.performClick();
        assertEquals(login.getString(R.string.pls_enter_password), ShadowToast.getTextOfLatestToast());
        login.edtPassword.setText("Riverside#1");
        // The network check comes last: with both fields filled and no active network, a toast
        // appears and no dialog opens, showing that no request is sent.
        shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        login.txtLogin.performClick();
        assertEquals(login.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void optInEnableLetsTheNextStartSignInByBiometrics() {
        Login login = TestSupport.submitLogin("areyes", "Riverside#1");
        TestSupport.waitFor(() -> optInSheet() != null);
        optInSheet().findViewById(R.id.tvEnable).performClick();
        // Enable stores both flags before moving on to the patient list.
        assertTrue(Pref.getBoolValue(login, "BiometricEnable", false));
        assertTrue(Pref.getBoolValue(login, "OpenBiometric", false));
        started(login, PatientList.class);

        // Clearing the token makes the next Login start from its sign-in path instead of carrying
        // the old session.
        Pref.setValue(login, ConstantData.PREF_TOKEN, ""); // as sign-out leaves it
        // Robolectric starts no activity: end the permission request the first Login left open.
        Robolectric.buildActivity(DexterActivity.class).setup().destroy();
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        // The new Login asks for the audio permissions first. The biometric prompt appears only
        // once DexterActivity completes with them granted.
        Intent permissions = started(again, DexterActivity.class);
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.buildActivity(DexterActivity.class, permissions).setup();
        TestSupport.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // A successful biometric authentication must sign in by itself and store a new token.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        started(again, PatientList.class);
        assertFalse(Pref.getValue(again, ConstantData.PREF_TOKEN, "").isEmpty());
    }

    @Test
    public void optInEnableWithoutScreenLockEnrollsFirst() {
        // Shadow.extract returns the shadow of the BiometricManager system service, so the test
        // can set what that service reports.
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // The shadow answers a type it doesn't know with that value as the status.
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        Login login = TestSupport.submitLogin("areyes", "Riverside#1");
        TestSupport.waitFor(() -> optInSheet() != null);
        optInSheet().findViewById(R.id.tvEnable).performClick();
        // With nothing enrolled, Enable opens the system enrolment screen and does not store the
        // flag yet.
        Intent enroll = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, enroll.getAction());
        assertFalse(Pref.getBoolValue(login, "BiometricEnable", false));

        biometrics.setAuthenticatorType(BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        // Once the reported type is DEVICE_CREDENTIAL, the enrolment result makes Login store the
        // flag and continue to the patient list.
        shadowOf(login).receiveResult(enroll, Activity.RESULT_OK, null);
        assertTrue(Pref.getBoolValue(login, "BiometricEnable", false));
        started(login, PatientList.class);
    }

    /** Waits for the app to start the given activity, passing over others it started (Robolectric starts none). */
    private static Intent started(Activity activity, Class<?> cls) {
        // A one-element array lets the lambda record the match, since a lambda can only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            // Each getNextStartedActivity call removes an intent, so non-matching intents are
            // dropped. The loop stops at the first match or when the queue is empty, and waitFor
            // retries until a match turns up.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Dialog optInSheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and contains tvEnable, so waitFor can
        // poll for the sheet.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvEnable) != null ? dialog : null;
    }
}
