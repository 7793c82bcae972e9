/*
 * Drives the Dictation screen under Robolectric after a real sign-in. The helpers grant the audio
 * permissions, build the activity from the extras the template picker sends, feed it a recognizer
 * result and answer its confirm dialogs. The tests then check three things: the uploaded text, by
 * querying the template history endpoint directly with the session token; the timer's text
 * changes, by stepping the main looper through an hour; and, with the network cut, that upload
 * fails locally while delete acts only on the positive button. The helpers assume the latest
 * dialog is the one Dictation has just shown.
 */
package com.galtetia.omnidictation;

import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Pref;
import com.karumi.dexter.DexterActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dictation against the backend stand-in: the recognizer's text uploaded, the recording timer, offline upload and delete. */
@RunWith(RobolectricTestRunner.class)
public class DictationTest {

    /** The intent SelectTemplate starts for the SOAP note (template 301) of appointment 5001. */
    static Intent fromSelectTemplate() {
        // Every extra is a string, the ids included. The upload test later queries history for
        // appointment 5001 and template 301, so changing these values means changing that query
        // too.
        return new Intent(RuntimeEnvironment.getApplication(), Dictation.class)
                .putExtra("patientName", "Daniel Brooks").putExtra("appointmentId", "5001").putExtra("clinicId", "11")
                .putExtra("providerId", "501").putExtra("providerName", "Dr. Anna Reyes").putExtra("patientId", "1001")
                .putExtra("transactionId", "301");
    }

    /** Signs in, granting the audio permissions Login asks for, then opens Dictation. */
    private static Dictation signedIn() {
        TestSupport.signIn("areyes", "Riverside#1");
        // The permissions are granted before DexterActivity is set up, so the pending permission
        // request completes as granted. Dictation is built only after that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, READ_MEDIA_AUDIO);
        Robolectric.buildActivity(DexterActivity.class).setup();
        return Robolectric.buildActivity(Dictation.class, fromSelectTemplate()).setup().get();
    }

    /** Answers the question Dictation shows, which then closes. */
    private static void answer(int button, String expectedQuestion) {
        // The cast fails if the latest dialog is not an androidx AlertDialog, such as a progress
        // dialog, so call this only right after Dictation's confirm prompt appears.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(expectedQuestion, ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(button).performClick();
        // Idling the main looper runs the work the click posted, so whatever the answer starts has
        // begun before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
    }

    /** Records, and the recognizer hears these candidates; the first lands in the box above the Upload/Delete bar. */
    private static void recognize(Dictation dictation, String... candidates) {
        dictation.imgRecordingPlay.performClick();
        // getNextStartedActivityForResult consumes the recorded start, so the result below is
        // delivered against exactly that intent.
        Intent speech = shadowOf(dictation).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList(candidates));
        // The candidates keep their order and only index 0 is asserted as the box text, so at
        // least one candidate is required or candidates[0] throws.
        shadowOf(dictation).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals(candidates[0], dictation.edtDictation.getText().toString());
        assertEquals(View.VISIBLE, dictation.llBottomView.getVisibility());
    }

    @Test
    public void dictatedTextIsUploadedToTheAppointmentsTemplateHistory() throws Exception {
        Dictation dictation = signedIn();
        // The first candidate carries leading and trailing spaces, and the history check later
        // expects it trimmed. The second candidate must not be the one chosen.
        recognize(dictation, " Blood pressure is well controlled. ", "Blood pressure");

        dictation.llUpload.performClick();
        answer(DialogInterface.BUTTON_POSITIVE, dictation.getString(R.string.alert_upload_dictation));
        // ProgressDialog is itself an AlertDialog subclass, so this waits past the upload's
        // progress dialog until the first other alert, which holds the result message.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        android.app.AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dictation uploaded successfully", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the success message closes the screen.
        assertTrue(dictation.isFinishing());

        // Reads the stored record straight from the backend rather than relying on the success
        // message, using the token that sign-in stored in Pref.
        HttpURLConnection history = (HttpURLConnection) new URL(ConstantData.HOST + ConstantData.API_TEMPLATE_HISTORY_LIST).openConnection();
        history.setDoOutput(true);
        history.setRequestProperty("Content-Type", "application/json");
        history.setRequestProperty("X-Auth-Token", Pref.getValue(dictation, ConstantData.PREF_TOKEN, ""));
        try (OutputStream out = history.getOutputStream()) {
            out.write("{\"appointmentId\":\"5001\",\"templateId\":\"301\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole body as one token. Index 0 of data is
        // taken as the newest entry.
        JSONObject latest = new JSONObject(new Scanner(history.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONArray("data").getJSONObject(0);
        assertEquals("Blood pressure is well controlled.", latest.getString("resultJSON"));
        assertEquals("Anna Reyes", latest.getString("userName"));
    }

    @Test
    public void timerCarriesSixtySecondsIntoAMinuteAndSixtyMinutesIntoAnHour() {
        Dictation dictation = signedIn();
        // Each onTextChanged call appends the timer text, so index n holds second n+1. Second 59
        // is index 58, and second 60 rolls over to 00:01:00 at index 59.
        List<String> shown = new ArrayList<>();
        dictation.txtTimer.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            public void afterTextChanged(Editable s) {}
        });
        dictation.imgRecordingPlay.performClick();
        // Idling for 61 minutes runs every one-second tick posted on the main looper. Second 3600
        // lands at index 3599 as 01:00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertEquals("00:00:01", shown.get(0));
        assertEquals("00:00:59", shown.get(58));
        assertEquals("00:01:00", shown.get(59));
        assertEquals("00:59:59", shown.get(3598));
        assertEquals("01:00:00", shown.get(3599));
    }

    @Test
    public void uploadOfflineAsksForTheConnectionAndDeleteClearsTheDictationOnlyOnYes() {
        Dictation dictation = signedIn();
        recognize(dictation, "Cough for a week.");

        // A null active network makes the app's connectivity check report offline.
        shadowOf((ConnectivityManager) dictation.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Remembers the last alert before uploading. The assertSame below then proves the offline
        // upload opened no new alert, not even a progress dialog.
        android.app.AlertDialog signInProgress = ShadowAlertDialog.getLatestAlertDialog();
        dictation.llUpload.performClick();
        answer(DialogInterface.BUTTON_POSITIVE, dictation.getString(R.string.alert_upload_dictation));
        assertEquals(dictation.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertSame(signInProgress, ShadowAlertDialog.getLatestAlertDialog());
        // The text survives the failed upload, so it can be retried.
        assertEquals("Cough for a week.", dictation.edtDictation.getText().toString());

        dictation.llDelete.performClick();
        // The negative answer must keep both the text and the Upload/Delete bar.
        answer(DialogInterface.BUTTON_NEGATIVE, dictation.getString(R.string.alert_delete_dictation));
        assertEquals("Cough for a week.", dictation.edtDictation.getText().toString());
        assertEquals(View.VISIBLE, dictation.llBottomView.getVisibility());

        dictation.llDelete.performClick();
        answer(DialogInterface.BUTTON_POSITIVE, dictation.getString(R.string.alert_delete_dictation));
        assertEquals("", dictation.edtDictation.getText().toString());
        assertEquals(View.GONE, dictation.llBottomView.getVisibility());
        // Delete empties the box and hides the bar but, unlike a successful upload, leaves the
        // screen open.
        assertFalse(dictation.isFinishing());
    }
}
