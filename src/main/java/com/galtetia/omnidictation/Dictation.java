/*
 * Runs a dictation screen where speech becomes text in edtDictation, which the user can then
 * upload or clear. Tapping play takes one of two paths. On Android 13 and later,
 * checkPermissionTIRAMISU launches the system speech recognizer and onActivityResult writes its
 * best match into the field. On older versions, checkPermission starts recording through the
 * shared Session, with edtDictation handed to the VuiController. Both paths run a ripple and an
 * elapsed-time counter built by showTimer and recorderTime. Upload posts getDictationData's JSON
 * with Volley and closes the screen once the server answers "200".
 */
package com.galtetia.omnidictation;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Log;
import com.galtetia.omnidictation.utils.Pref;
import com.galtetia.omnidictation.utils.Utils;
import com.galtetia.omnidictation.utils.WebInterface;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ixnotec.speechanywhere.Session;
import com.ixnotec.speechanywhere.SessionEventListener;
import com.ixnotec.speechanywhere.VuiControllerEventListener;
import com.ixnotec.speechanywhere.custom.VuiController;
import com.skyfishjy.library.RippleBackground;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Dictation extends BaseActivity implements SessionEventListener, VuiControllerEventListener {

    /**
     * Found with findViewById in onCreate rather than by ButterKnife; its ripple is started when
     * permissions are granted and stopped by the stop button or onActivityResult.
     */
    RippleBackground rippleBackground;
    @BindView(R.id.txtTimer)
    TextView txtTimer;
    @BindView(R.id.edtDictation)
    EditText edtDictation;
    @BindView(R.id.imgStop)
    ImageView imgStop;
    @BindView(R.id.imgRecordingPlay)
    ImageView imgRecordingPlay;
    @BindView(R.id.llDelete)
    LinearLayout llDelete;
    @BindView(R.id.llUpload)
    LinearLayout llUpload;
    @BindView(R.id.llBottomView)
    LinearLayout llBottomView;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    private Bundle bundle;
    /**
     * Passed to startActivityForResult and checked in onActivityResult. It shares the value 1 with
     * RequestPermissionCode without conflict, because permission results arrive through a separate
     * callback.
     */
    private final static int REQUEST_CODE_SPEECH_INPUT = 1;


    @BindView(R.id.vuicontroller)
    VuiController theVuiController;
    private static final int RequestPermissionCode = 1;
    private long MillisecondTime, StartTime, TimeBuff, UpdateTime = 0L;
    /**
     * Elapsed-time counters for the current recording: onTick advances Seconds and recorderTime
     * carries the overflow upward.
     */
    private int Seconds, Minutes, hours;
    CountDownTimer countDownTimer;
    /**
     * Set and cleared only by the Session callbacks onRecordingStarted and onRecordingStopped, and
     * read by toggleRecording to choose between start and stop.
     */
    private boolean recording_flag = false;
    /**
     * These values start empty and are overwritten from the launching intent's extras in onCreate;
     * getDictationData copies them into the upload payload.
     */
    private String patientName = "";
    private String appointmentId = "";
    private String clinicId = "";
    private String providerId = "";
    private String providerName = "";
    private String patientId = "";
    private String transactionId = "";
    /**
     * Shared between apiSubmitDictationData and its response and error listeners, which both
     * dismiss it.
     */
    private ProgressDialog progressDialog;
    SimpleDateFormat currentDate = new SimpleDateFormat("MM/dd/yyyy");
    Date todayDate = new Date();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictation_screen);
        Utils.setStatusBarAppearance(this, false, Color.WHITE);
        // Pads the VuiController by the system bar insets so its content sits clear of the status
        // and navigation bars. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.vuicontroller), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        // mActivity is assigned before ButterKnife.bind and before any listener is attached. The
        // @BindView fields stay null until bind runs, and the permission, toast and dialog helpers
        // below use mActivity.
        mActivity = Dictation.this;
        ButterKnife.bind(mActivity);

        bundle = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, replacing the empty default. A null
        // value later makes JSONObject.put drop that key from the upload payload.
        if (bundle != null) {
            providerName = bundle.getString("providerName");
            patientName = bundle.getString("patientName");
            appointmentId = bundle.getString("appointmentId");
            providerId = bundle.getString("providerId");
            clinicId = bundle.getString("clinicId");
            patientId = bundle.getString("patientId");
            transactionId = bundle.getString("transactionId");
        }

        rippleBackground = findViewById(R.id.content);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgRecordingPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Android 13 and later ask for audio recording and media-audio read and use
                    // the recognizer intent. Older versions ask for audio recording plus storage
                    // read and write, and record through the Session.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        checkPermissionTIRAMISU();
                    } else {
                        checkPermission();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop button hides itself and the ripple and reveals the upload/delete bar.
                // Cancelling the timer freezes the shown time at the last tick; countDownTimer
                // must already have been created by showTimer.
                rippleBackground.stopRippleAnimation();
                imgStop.setVisibility(View.GONE);
                rippleBackground.setVisibility(View.GONE);
                llBottomView.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
                Session.getSharedSession().stopRecording();
            }
        });


        llUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) throws IllegalArgumentException, SecurityException, IllegalStateException {
                // Upload and delete both go through showAlert; the message string itself selects
                // the action once the user confirms.
                String message = getResources().getString(R.string.alert_upload_dictation);
                showAlert(message);
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = getResources().getString(R.string.alert_delete_dictation);
                showAlert(message);
            }
        });

    }


    /**
     * Asks the system directly for storage write, audio recording and storage read, tagged with
     * RequestPermissionCode so the answer reaches onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(mActivity, new String[]{
                WRITE_EXTERNAL_STORAGE,
                RECORD_AUDIO,
                READ_EXTERNAL_STORAGE
        }, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only reports the outcome as a toast and starts no recording. An empty grantResults, as
        // when the request is interrupted, shows nothing.
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission1 = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;
                    if (StoragePermission && RecordPermission && RecordPermission1) {
                        Utils.showToast(mActivity, "Permission Granted", Toast.LENGTH_LONG);
                    } else {
                        Utils.showToast(mActivity, "Permission Denied", Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }


    @Override
    public void onProcessingStarted() {
        // The processing callbacks only log. The view variants below add the view's string form to
        // the message.
        Log.print("Dictation", "Speech recognition started.");
    }


    @Override
    public void onProcessingFinished() {
        Log.print("Dictation", "Speech recognition finished.");
    }


    @Override
    public void onProcessingStarted(final View view) {
        Log.print("Dictation", "Speech recognition started for view " + view);
    }


    @Override
    public void onProcessingFinished(final View view) {
        Log.print("Dictation", "Speech recognition finished for view " + view);
    }


    @Override
    public void onCommandRecognized(final String focusedId, final String spokenPhrase, final String commandId, final HashMap<String, String> commandLiteralValues) {
        // Logs the command, then each literal key/value pair. commandLiteralValues is iterated
        // directly, so it must not be null.
        Log.print("Dictation", "onCommandRecognized " + "id = " + focusedId + ", " + "content = " + commandId + ", " + "spokenPhrase = " + spokenPhrase);
        for (final String key : commandLiteralValues.keySet()) {
            Log.print("Dictation", "   - " + "(" + key + "," + commandLiteralValues.get(key) + ")");
        }
    }


    private void showAlert(final String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) means back or an outside tap can't close the dialog, so the user
        // must pick yes or no; no only dismisses it.
        builder.setMessage(message).setTitle(getResources().getString(R.string.app_name)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, final int id) {

                dialog.dismiss();

                // The action depends on matching the message against the upload and delete strings,
                // which must therefore stay distinct.
                if (message.equalsIgnoreCase(getResources().getString(R.string.alert_upload_dictation))) {
                    // When offline, nothing is sent and only a toast appears; the text stays in
                    // the field for a later try.
                    if (WebInterface.isOnline(mActivity)) {
                        apiSubmitDictationData();
                    } else {
                        Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
                    }
                } else if (message.equalsIgnoreCase(getResources().getString(R.string.alert_delete_dictation))) {
                    // Delete only clears the text and hides the bar. No server call is made, and
                    // the play and stop buttons are left as they are.
                    edtDictation.setText("");
                    llBottomView.setVisibility(View.GONE);
                }
            }
        }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    public void showTimer() {
        // A duration of Long.MAX_VALUE means this timer never reaches onFinish in practice, so it
        // keeps running until cancel() is called. It ticks every 1000 ms, and each tick adds one
        // second to a count that starts at zero for each recording.
        Seconds = 0;
        Minutes = 0;
        hours = 0;
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Seconds is incremented first; recorderTime then carries it into minutes and
                // hours before formatting.
                Seconds++;
                txtTimer.setText(recorderTime());
            }

            @Override
            public void onFinish() {

            }
        };

        countDownTimer.start();
    }

    /**
     * Carries overflow and formats the time as HH:MM:SS. It changes the counters, so it runs after
     * each increment. Example: with Minutes at 59 and Seconds at 59, a tick makes Seconds 60,
     * which rolls into Minutes 60 and then hours 1, giving "01:00:00". %02d is only a minimum
     * width, so hours above 99 widen the first field.
     */
    public String recorderTime() {

        if (Seconds == 60) {

            Minutes++;
            Seconds = 0;
        }

        if (Minutes == 60) {

            hours++;

            Minutes = 0;
        }

        return String.format("%02d:%02d:%02d", hours, Minutes, Seconds);
    }


    /**
     * Shows a blocking progress dialog, then posts getDictationData's payload to HOST plus the
     * submit path, with the stored auth token as a header. The payload is built at call time, so
     * it carries the field's current text.
     */
    public void apiSubmitDictationData() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        // A finishing activity doesn't show the dialog; the listeners still call dismiss on it.
        if (!mActivity.isFinishing()) {
            progressDialog.show();
        }
        String url = ConstantData.HOST + ConstantData.API_SUBMIT_DICTATION_DATA;
        Log.print("  API_SUBMIT_DICTATION_DATA : URL", url);
        RequestQueue queue = ((MyApp) getApplication()).getRequestQueue();
        // The app's queue has its cache cleared. Together with setShouldCache(false), no cached
        // response is ever reused for this POST.
        queue.getCache().clear();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, getDictationData(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                progressDialog.dismiss();

                try {
                    // A missing apiCode or message key throws JSONException, which is only
                    // printed; the progress dialog has already been dismissed by then.
                    String apiCode = response.getString("apiCode");
                    String strmessage = response.getString("message");
                    Log.print("  API apiSubmitDictationData: response", response + "");

                    // Only the string "200" leads to the confirmation dialog; any other code ends
                    // with no visible message.
                    if (apiCode.equals("200")) {
                        showDialogView(strmessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure dismisses the progress dialog and shows a generic
                // error toast, keeping the dictated text in the field.
                progressDialog.dismiss();
                Log.error("apiLogin", android.util.Log.getStackTraceString(error));
                Utils.showToast(mActivity, getString(R.string.unknown_error), Toast.LENGTH_LONG);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));
                return params;
            }
        };

        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
    }

    protected void onStart() {
        // The listener is added while the activity is started and removed in onStop, so Session
        // events only reach this screen between those two calls.
        Session session = Session.getSharedSession();
        session.addSessionEventListener(this);
        super.onStart();
    }

    protected void onStop() {
        Session session = Session.getSharedSession();
        session.removeSessionEventListener(this);
        super.onStop();
    }


    protected void onDestroy() {
        // isFinishing is false when the activity is destroyed only to be recreated, as on
        // rotation, so the shared session stays open for the new instance.
        if (isFinishing()) {
            //Only close the session if the activity is ending
            final Session session = Session.getSharedSession();
            session.close();
        }

        super.onDestroy();
    }


    private void toggleRecording(final View view) {
        // The choice relies on recording_flag, which changes only when the Session reports the new
        // state back, not when this method is called.
        if (!recording_flag) {
            Log.print("Dictation", "Record pressed");
            Session session = Session.getSharedSession();
            session.startRecording();
        } else {
            Log.print("Dictation", "Stop pressed");
            Session session = Session.getSharedSession();
            session.stopRecording();

        }
    }

    @Override
    public void onRecordingStarted() {
        Log.print("Dictation", "Recording started");
        recording_flag = true;
    }

    @Override
    public void onRecordingStopped() {
        Log.print("Dictation", "Recording stopped");
        recording_flag = false;
    }


    /**
     * Hands the VuiController the current list of speech-enabled controls. checkPermission calls
     * this before starting the Session recording.
     */
    private void synchronizeSpeechEnabledControls() {
        theVuiController.synchronize(obtainEnabledControls());
    }


    /**
     * Returns a fresh list holding only edtDictation.
     */
    private List<Object> obtainEnabledControls() {

        final List<Object> theReturnList = new ArrayList<>();

        theReturnList.add(edtDictation);

        return theReturnList;
    }


    /**
     * Wraps the upload fields in a DocumentDetails object placed beside requestedFrom and source.
     * Values come from the intent extras, from preferences, from the trimmed text of edtDictation,
     * or are fixed strings, several of them empty.
     */
    private JSONObject getDictationData() {

        String strDate = currentDate.format(todayDate);
        JSONObject mainObject = new JSONObject();

        JSONObject dataObject = new JSONObject();

        try {

            dataObject.put("userId", "" + Pref.getValue(mActivity, ConstantData.PREF_USER_ID, ""));
            dataObject.put("PatientName", patientName);
            dataObject.put("appointmentId", appointmentId);
            dataObject.put("ClinicId", clinicId);
            dataObject.put("configurationId", "");
            dataObject.put("docDate", "");
            dataObject.put("docPath", "");
            dataObject.put("docTitle", "");
            dataObject.put("doctorId", providerId);
            dataObject.put("doctorName", providerName);
            dataObject.put("documentDescription", "This is Medical Transcription");
            dataObject.put("documentLevel", "5");
            dataObject.put("documentTypeId", "");
            dataObject.put("documentTypeName", "MEDICAL TRANSCRIBE");
            dataObject.put("moduleId", "117");
            dataObject.put("patientId", patientId);
            dataObject.put("source", "Mobile");
            dataObject.put("subModuleId", "553");
            dataObject.put("transactionId", transactionId);
            dataObject.put("transcribeText", edtDictation.getText().toString().trim());
            // First and last name are joined with a space, so with neither stored the value is a
            // single space.
            dataObject.put("uploadBy", Pref.getValue(mActivity, ConstantData.PREF_FNAME, "") + " " + Pref.getValue(mActivity, ConstantData.PREF_LNAME, ""));
            dataObject.put("uploadType", "TRANSCRIPTION_USING_NUANCE");
            dataObject.put("uploadedFrom", "Mobile");
            dataObject.put("documentAvailable", "false");

            mainObject.put("DocumentDetails", dataObject);
            mainObject.put("requestedFrom", "Mobile");
            mainObject.put("source", "Document");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.print("getFTPData", mainObject.toString());
        return mainObject;
    }

    protected void showDialogView(String strMessage) {

        // Uses the framework AlertDialog, not the AppCompat one in showAlert. Its OK button also
        // finishes the activity, so a confirmed upload ends the screen.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(strMessage);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();

    }


    private void checkPermissionTIRAMISU() {

        try {
            Dexter.withContext(mActivity).withPermissions(
                    RECORD_AUDIO,
                    READ_MEDIA_AUDIO
            ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // If any permission is denied, nothing starts and no message is shown.
                    if (report.areAllPermissionsGranted()) {
                        rippleBackground.startRippleAnimation();
                        showTimer();
                        // Requests free-form recognition in the device's default locale, given as
                        // a language tag, with a prompt. The answer comes back through
                        // onActivityResult under REQUEST_CODE_SPEECH_INPUT.
                        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to text");

                        try {
                            startActivityForResult(intent, REQUEST_CODE_SPEECH_INPUT);
                        } catch (Exception e) {
                            // No recognizer to start: the timer and ripple stop, and the user is told.
                            countDownTimer.cancel();
                            rippleBackground.stopRippleAnimation();
                            Utils.showToast(mActivity, getString(R.string.unknown_error), Toast.LENGTH_LONG);
                        }
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Goes straight on to the system permission dialog without showing an
                    // explanation first.
                    token.continuePermissionRequest();
                }
            }).check();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkPermission() {

        try {
            Dexter.withContext(mActivity).withPermissions(
                    RECORD_AUDIO,
                    READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE
            ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {

                    // Controls are synchronized with the VuiController before the Session starts
                    // recording. The play button then gives way to the stop button, whose handler
                    // stops the Session and the timer.
                    if (report.areAllPermissionsGranted()) {
                        rippleBackground.startRippleAnimation();
                        synchronizeSpeechEnabledControls();
                        showTimer();
                        Session session = Session.getSharedSession();
                        session.startRecording();
                        imgRecordingPlay.setVisibility(View.GONE);
                        imgStop.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    token.continuePermissionRequest();
                }
            }).check();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The timer and recording controls are reset for any returned request, including a
        // cancelled recognizer, before the method checks whether text came back.
        countDownTimer.cancel();
        imgRecordingPlay.setVisibility(View.VISIBLE);
        rippleBackground.stopRippleAnimation();
        rippleBackground.setVisibility(View.GONE);
        imgStop.setVisibility(View.GONE);
        if (requestCode == REQUEST_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The recognizer's first entry replaces any earlier text rather than being
                // appended. requireNonNull throws NullPointerException if no EXTRA_RESULTS list
                // came back.
                edtDictation.setText(Objects.requireNonNull(result).get(0));
                rippleBackground.stopRippleAnimation();
                imgStop.setVisibility(View.GONE);
                rippleBackground.setVisibility(View.GONE);
                llBottomView.setVisibility(View.VISIBLE);
            }

        }
    }
}
