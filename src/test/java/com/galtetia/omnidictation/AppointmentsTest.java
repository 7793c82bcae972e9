/*
 * Robolectric tests that walk the app as a user would: sign in, tap a patient, then an
 * appointment, a template, a history row and its audio, each screen built from the Intent the
 * previous one started. Native graphics mode lets drawn() read real pixel colours, so status and
 * picture colours are checked as painted. HeaderMediaPlayer captures the headers the player
 * streams with, and media info for each stream is registered before its player is built.
 */
package com.galtetia.omnidictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Pref;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Appointments of a patient, their templates, a template's history and its audio, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppointmentsTest {

    /**
     * Text of the history row that has audio; three tests find that row by it.
     */
    private static final String RECORDED = "Home blood pressure around 135/85. Continue lisinopril 10 mg daily and recheck in two weeks.";

    /** The host's media player, keeping the headers the app streams with. */
    @Implements(MediaPlayer.class)
    public static class HeaderMediaPlayer extends ShadowMediaPlayer {
        /**
         * Static so the test can read what the player passed after the activity has built it; only
         * the latest call is kept.
         */
        static Map<String, String> headers;

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
            // Recorded before delegating, so the shadow still resolves the source against
            // registered media info or exceptions.
            HeaderMediaPlayer.headers = headers;
            super.setDataSource(context, uri, headers);
        }
    }

    /** The row showing the text, dragging the list up while it is further down. */
    private static View row(ListView list, int id, String text) {
        // One-slot array because the lambda may only capture effectively final locals.
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each child must hold a TextView with the given id, or the cast or call fails; a
                // later match overwrites an earlier one.
                if (text.equals(String.valueOf(((TextView) list.getChildAt(i).findViewById(id)).getText()))) found[0] = list.getChildAt(i);
            }
            // Scrolls only when no layout is pending, since the last scroll's rows are not placed
            // yet; half a height per step, 400 pixels on an 800-pixel list, so no row skips past
            // unseen.
            if (found[0] == null && !list.isLayoutRequested()) list.scrollListBy(list.getHeight() / 2);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Reads only attached children, the rows on screen, not the whole adapter.
     */
    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.valueOf(((TextView) list.getChildAt(i).findViewById(id)).getText()));
        return out;
    }

    /**
     * Drags the list up until its last row shows, as a user does. A selection would wait for the next
     * layout, and a picture arriving before it (notifyDataSetChanged) keeps the list where it was.
     */
    private static void scrollToBottom(ListView list) {
        TestSupport.waitFor(() -> {
            // A pending layout means the last scroll is not yet reflected, so this pass waits.
            if (list.isLayoutRequested()) return false;
            list.scrollListBy(list.getHeight());
            // Done when the last adapter position is visible: 12 rows need position 11.
            return list.getLastVisiblePosition() == list.getCount() - 1;
        });
    }

    /** The colour a view shows at its centre. */
    private static int drawn(View v) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The centre is sampled because rounded clipping leaves the corners transparent; a 48 by
        // 48 view reads pixel 24, 24.
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    private static Intent tap(View view, android.app.Activity from) {
        // performClick runs the click handler at once; the next started Intent is popped, or null
        // if none was started.
        view.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    private static AppointmentList appointments() {
        // signIn yields the Intent that opens the patient list; setup takes the activity through
        // create, start and resume.
        PatientList patients = Robolectric.buildActivity(PatientList.class, TestSupport.signIn("areyes", "Riverside#1")).setup().get();
        // Tapping the patient row gives the Intent for the appointment list, which is built from
        // it.
        return Robolectric.buildActivity(AppointmentList.class, tap(row(patients.lvPatient, R.id.txtPatientName, "Daniel Brooks"), patients)).setup().get();
    }

    private static SelectTemplate templates() {
        AppointmentList list = appointments();
        // Tapping the appointment with the given status opens the template list for it.
        return Robolectric.buildActivity(SelectTemplate.class, tap(row(list.lvAppointment, R.id.txtAppointmentStatus, "Arrived"), list)).setup().get();
    }

    private static TemplateHistory history(SelectTemplate templates, String template) {
        // Each history screen comes from tapping the named template on the given template list.
        return Robolectric.buildActivity(TemplateHistory.class, tap(row(templates.lvTemplate, R.id.txtTemplateName, template), templates)).setup().get();
    }

    @Test
    public void appointmentsOfAPatientShowTheirStatusColoursAndPageAtTheBottom() {
        AppointmentList list = appointments();
        // Counted once the first screen is up, so the later comparison covers only paging and
        // pictures.
        long threads = TestSupport.networkThreads();
        assertEquals("Daniel Brooks", list.txtPatientName.getText().toString());
        // Birth date, gender and chart number are joined so one assertion covers all three fields.
        assertEquals("03/14/1978 Male RFP-1001", list.txtDOB.getText() + " " + list.txtGender.getText() + " " + list.txtChartNumber.getText());
        assertEquals(0xFFF0AD4E, drawn(list.imgPatientPic));

        View arrived = row(list.lvAppointment, R.id.txtAppointmentStatus, "Arrived");
        // Each status gets its own icon colour; the rows may sit below the fold, so row() scrolls
        // to each.
        assertEquals(0xFF5BCFDE, drawn(row(list.lvAppointment, R.id.txtAppointmentStatus, "Scheduled").findViewById(R.id.imgStatus)));
        assertEquals(0xFF66D9E8, drawn(arrived.findViewById(R.id.imgStatus)));
        assertEquals(0xFF5CB85C, drawn(row(list.lvAppointment, R.id.txtAppointmentStatus, "Visit Completed").findViewById(R.id.imgStatus)));
        assertEquals("CC: Follow-up for hypertension", ((TextView) arrived.findViewById(R.id.txtChiefComplaint)).getText().toString());
        assertEquals("Dr. Anna Reyes", ((TextView) arrived.findViewById(R.id.txtProviderName)).getText().toString());
        // The provider picture arrives after the row is drawn, so the check is polled.
        TestSupport.waitFor(() -> drawn(arrived.findViewById(R.id.imgProvider)) == 0xFF4A90D9);

        // The tapped row's own complaint and type go on, not those of the last row drawn.
        Intent next = tap(arrived, list);
        // One Intent carries the extras for the template screen, the status colour among them as a
        // hex string.
        assertEquals(SelectTemplate.class.getName(), next.getComponent().getClassName());
        assertEquals("5001 Follow-up for hypertension Office Visit #66D9E8 Male",
                next.getStringExtra("appointmentId") + " " + next.getStringExtra("chiefComplaint") + " " + next.getStringExtra("appointmentType")
                        + " " + next.getStringExtra("appointmentStatusColor") + " " + next.getStringExtra("patientGender"));

        // The first page holds ten appointments before any load-more.
        assertEquals(10, list.lvAppointment.getCount());
        // A failed load-more gives its page back, so the next one brings the last two rows.
        TestSupport.loadMoreFailsThenAgain(list.lvAppointment, 12);
        // Rows 11 and 12 come from the second page; the last one is scrolled into view so its
        // colour can be checked.
        scrollToBottom(list.lvAppointment);
        assertEquals(0xFFFFF3BF, drawn(row(list.lvAppointment, R.id.txtAppointmentStatus, "Under Evaluation").findViewById(R.id.imgStatus)));
        // Every page and picture went through the app's one request queue.
        assertEquals(threads, TestSupport.networkThreads());

        // The menu button closes the appointment list.
        list.imgMenu.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void templatesFilterByTheSearchTextAndTheAudioButtonKeepsItsChecks() {
        TestSupport.backend(); // before ConstantData loads and reads its host
        // The vendor value the audio button shows for, as sign-in stores it from the server.
        String vendor = ConstantData.PREF_NUANCE_USERID.split("_")[1].toUpperCase(Locale.ROOT) + "_MEDICAL_SPEECH";
        // Stored before any screen is built, so the template list reads it on creation.
        Pref.setValue(RuntimeEnvironment.getApplication(), ConstantData.PREF_VENDOR, vendor);
        SelectTemplate templates = templates();
        // Scrolls until the last template is attached so texts() sees all four rows.
        row(templates.lvTemplate, R.id.txtTemplateName, "Procedure Note");
        assertEquals(List.of("SOAP Note", "History and Physical", "Progress Note", "Procedure Note"), texts(templates.lvTemplate, R.id.txtTemplateName));
        // One template shows its check mark while another keeps the space hidden with INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, row(templates.lvTemplate, R.id.txtTemplateName, "SOAP Note").findViewById(R.id.imgTemplateCheck).getVisibility());
        assertEquals(View.INVISIBLE, row(templates.lvTemplate, R.id.txtTemplateName, "Progress Note").findViewById(R.id.imgTemplateCheck).getVisibility());
        assertEquals("CC: Follow-up for hypertension", templates.txtChiefComplaint.getText().toString());
        // The appointment's status colour carries over to this screen's icon.
        assertEquals(0xFF66D9E8, drawn(templates.imgStatus));

        templates.imgFilter.performClick();
        assertEquals(View.VISIBLE, templates.edtSearch.getVisibility());
        // Upper-case NOTE still matches titles with Note, so the match ignores case and drops the
        // one title without it: four rows become three.
        templates.edtSearch.setText("NOTE");
        // Polled because the filtered rows appear only after the list lays out again.
        TestSupport.waitFor(() -> templates.lvTemplate.getChildCount() == 3);
        assertEquals(List.of("SOAP Note", "Progress Note", "Procedure Note"), texts(templates.lvTemplate, R.id.txtTemplateName));

        View audio = row(templates.lvTemplate, R.id.txtTemplateName, "SOAP Note").findViewById(R.id.imgAudio);
        assertEquals(View.VISIBLE, audio.getVisibility());
        // With PREF_IS_ACTIVE unset, the first tap only warns that the service is inactive.
        audio.performClick();
        assertEquals(templates.getString(R.string.txt_transcription_service_inactive), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The flag is the string true; with it set, the tap moves on to the licence check, which
        // fails, and no screen opens.
        Pref.setValue(templates, ConstantData.PREF_IS_ACTIVE, "true");
        audio.performClick();
        assertEquals(templates.getString(R.string.txt_invalid_licence_details), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(templates).getNextStartedActivity());
    }

    @Test
    public void historyOfAnAppointmentAndTemplateListsAnUploadedDictation() {
        SelectTemplate templates = templates();
        long threads = TestSupport.networkThreads();
        // Dictation is opened directly with the ids of the same appointment and template the
        // history is later read for.
        Intent upload = new Intent(templates, Dictation.class).putExtra("appointmentId", "5001").putExtra("transactionId", "301")
                .putExtra("patientId", "1001").putExtra("providerId", "501").putExtra("clinicId", "11");
        Dictation dictation = Robolectric.buildActivity(Dictation.class, upload).setup().get();
        dictation.edtDictation.setText("Recheck blood pressure in two weeks.");
        // Upload asks for confirmation first; the positive button sends it.
        dictation.llUpload.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The upload's answer, after its progress dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dictation closes once its answer dialog is accepted.
        TestSupport.waitFor(dictation::isFinishing);

        TemplateHistory history = history(templates, "SOAP Note");
        assertEquals(history.getString(R.string.txt_select_template_history), history.txtHeader.getText().toString());
        // Each row is checked before the next, which may be found only further down.
        View uploaded = row(history.lvTemplate, R.id.txtResult, "Recheck blood pressure in two weeks.");
        // The dictated text appears as a completed row whose status icon uses the accent colour
        // and whose play button is hidden.
        assertEquals("Transcription completed", ((TextView) uploaded.findViewById(R.id.txtTranscriptionStatusDescription)).getText().toString());
        int accent = history.getColor(R.color.colorAccent);
        assertEquals(accent, drawn(uploaded.findViewById(R.id.imgStatus)));
        assertEquals(View.INVISIBLE, uploaded.findViewById(R.id.imgAudioPlay).getVisibility());
        View pending = row(history.lvTemplate, R.id.txtResult, "Addendum: advised a validated upper-arm cuff for home readings.");
        assertEquals("Awaiting review", ((TextView) pending.findViewById(R.id.txtTranscriptionStatusDescription)).getText().toString());
        // A pending row draws in grey, and its hidden play button still takes a click but starts
        // nothing.
        assertEquals(history.getColor(R.color.status_grey), drawn(pending.findViewById(R.id.imgStatus)));
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.imgAudioPlay).getVisibility());
        pending.findViewById(R.id.imgAudioPlay).performClick();
        assertNull(shadowOf(history).getNextStartedActivity());
        View recorded = row(history.lvTemplate, R.id.txtResult, RECORDED);
        assertEquals(accent, drawn(recorded.findViewById(R.id.imgStatus)));
        // Only the recorded row's play button opens the player, carrying the document id.
        Intent player = tap(recorded.findViewById(R.id.imgAudioPlay), history);
        assertEquals(AudioPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("8001", player.getStringExtra("docId"));

        TemplateHistory none = history(templates, "Progress Note");
        // A template with no history shows the empty message, polled since it appears after
        // loading.
        TestSupport.waitFor(() -> none.txtNoDataFound.getVisibility() == View.VISIBLE);
        assertEquals(none.getString(R.string.alert_no_template_history_found), none.txtNoDataFound.getText().toString());
        // The upload and both history loads added no threads.
        assertEquals(threads, TestSupport.networkThreads());

        // Opened without the gender and status colour extras, the history still lists its rows.
        TemplateHistory bare = Robolectric.buildActivity(TemplateHistory.class, new Intent(templates, TemplateHistory.class)
                .putExtra("appointmentId", "5001").putExtra("templateId", "301")).setup().get();
        row(bare.lvTemplate, R.id.txtResult, RECORDED);
    }

    @Test
    @Config(shadows = HeaderMediaPlayer.class)
    public void playerStreamsTheDocumentWithTheTokenMovesTheBarAndSwitchesPlayAndPause() {
        TemplateHistory history = history(templates(), "SOAP Note");
        Intent intent = tap(row(history.lvTemplate, R.id.txtResult, RECORDED).findViewById(R.id.imgAudioPlay), history);
        // The stream address is HOST, then API_GET_AUDIO_DATA, then the document id.
        String uri = ConstantData.HOST + ConstantData.API_GET_AUDIO_DATA + "8001";
        // Registered before the player sets its source: a duration of 1000 ms and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));

        AudioPlayer player = Robolectric.buildActivity(AudioPlayer.class, intent).setup().get();
        // The pause button showing marks playback as started.
        TestSupport.waitFor(() -> player.imgPause.getVisibility() == View.VISIBLE);
        ShadowMediaPlayer media = shadowOf(player.mediaPlayer);
        assertEquals(uri, media.getSourceUri().toString());
        // The token is the only header, it matches the stored value, and it must not be empty.
        assertEquals(Map.of("X-Auth-Token", Pref.getValue(player, ConstantData.PREF_TOKEN, "")), HeaderMediaPlayer.headers);
        assertTrue(HeaderMediaPlayer.headers.get("X-Auth-Token").length() > 0);
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        // Advancing the main looper 600 ms lets playback move and the bar update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitFor(() -> player.audioProgressbar.getProgress() > 0);
        // The bar tracks the player's position, and its maximum is the 1000 ms duration.
        assertEquals(player.mediaPlayer.getCurrentPosition(), player.audioProgressbar.getProgress());
        assertEquals(1000, player.audioProgressbar.getMax());

        // Pause and play swap which of the two buttons is visible.
        player.imgPause.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(player.imgPlay.getVisibility(), player.imgPause.getVisibility()));
        player.imgPlay.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(player.imgPlay.getVisibility(), player.imgPause.getVisibility()));

        // Close releases the player, so its state is END, and finishes the screen.
        player.imgClose.performClick();
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerLeftByBackStopsTheAudioAndAStreamThatFailsIsReportedNotStarted() {
        // Sign-in stores the token the player sends; the Intent carries only a docId.
        TestSupport.signIn("areyes", "Riverside#1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayer.class).putExtra("docId", "8001");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ConstantData.HOST + ConstantData.API_GET_AUDIO_DATA + "8001"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<AudioPlayer> playing = Robolectric.buildActivity(AudioPlayer.class, intent).setup();
        TestSupport.waitFor(() -> playing.get().imgPause.getVisibility() == View.VISIBLE);
        ShadowMediaPlayer media = shadowOf(playing.get().mediaPlayer);
        // Leaving through pause, stop and destroy releases the player.
        playing.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, media.getState());

        // A second docId whose source throws when set, to drive the failure path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(ConstantData.HOST + ConstantData.API_GET_AUDIO_DATA + "8404"), new IOException("unreachable"));
        AudioPlayer failed = Robolectric.buildActivity(AudioPlayer.class, new Intent(intent).putExtra("docId", "8404")).setup().get();
        // Waits past the progress dialog for the error alert.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(failed.getString(R.string.unknown_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, failed.imgPause.getVisibility());
        assertFalse(failed.mediaPlayer.isPlaying());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so the work from the dialog's click completes before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());
    }
}
