/*
 * Signs a user in and fills Pref with the session data the rest of the app reads. The button
 * handler checks both fields and the connection, then apiLogin posts device details as the JSON
 * body, with the credentials in request headers, through the app-wide Volley queue. A good reply
 * stores the token, user, clinic and licence fields, then either offers the biometric dialog or
 * opens the patient list. biometricInit must run before the permission checks and before any reply
 * arrives, because both read biometricAuth and the two flags it loads. After a biometric success,
 * the saved credentials are sent to apiLogin again.
 */
package com.galtetia.omnidictation;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galtetia.omnidictation.biometric.BiometricAuth;
import com.galtetia.omnidictation.biometric.OnItemSelectListener;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.JsonRequest;
import com.galtetia.omnidictation.utils.Log;
import com.galtetia.omnidictation.utils.Pref;
import com.galtetia.omnidictation.utils.Utils;
import com.galtetia.omnidictation.utils.WebInterface;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    @BindView(R.id.txtLogin)
    TextView txtLogin;
    @BindView(R.id.edtUsername)
    EditText edtUsername;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    /**
     * Set to this activity in onCreate and used as the context for Pref, toasts and dialogs, so it
     * is null before onCreate runs.
     */
    private Activity mActivity;
    /**
     * Both callers of apiLogin set these just before the call, and onResponse saves the email
     * field rather than its argument, so they must hold the values just sent.
     */
    String email, password;
    /**
     * Empty until onCreate reads ANDROID_ID; getLoginData sends whatever it holds at call time as
     * deviceIdentifier.
     */
    private String androidDeviceId = "";
    /**
     * Replaced on every apiLogin call, so both listeners dismiss the dialog of the latest request.
     */
    private ProgressDialog progressDialog;

    BiometricAuth biometricAuth;
    /**
     * Boxed values that stay null until biometricInit assigns them; the permission listeners and
     * onResponse unbox them, so they must not run first.
     */
    Boolean bioMetricEnable, openBiometricDialog;

    private final static int PERMISSION_CALLBACK_CONSTANT = 100;
    private final static int REQUEST_PERMISSION_SETTING = 101;
    private String[] permissionsRequired = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * Built once, when the class loads, from the two ConstantData parts.
     */
    private static final String LOGIN_API = ConstantData.HOST + ConstantData.API_LOGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        Utils.setStatusBarAppearance(this, false, Color.WHITE);
        // Pads the root view by the system bar insets so the form is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        mActivity = Login.this;
        ButterKnife.bind(this);

        //3600000 one hour
        Pref.setValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "3600000");

        // Read once per screen; getLoginData sends it as deviceIdentifier.
        androidDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.print("androidDeviceId: ", androidDeviceId);

        // FingerPrint auth
        biometricInit();

        // Checks run in order: username, then password, then connectivity. Emptiness is tested
        // before trimming, so a field of only spaces passes and is sent as an empty string.
        txtLogin.setOnClickListener(view -> {

            if (edtUsername.getText().toString().isEmpty()) {
                Utils.showToast(mActivity, getString(R.string.txt_login), Toast.LENGTH_LONG);
            } else if (edtPassword.getText().toString().isEmpty()) {
                Utils.showToast(mActivity, getString(R.string.pls_enter_password), Toast.LENGTH_LONG);
            } else {
                if (WebInterface.isOnline(mActivity)) {
                    email = edtUsername.getText().toString().trim();
                    password = edtPassword.getText().toString().trim();
                    apiLogin(email, password);
                } else {
                    Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
                }
            }
        });

        // From API 33, READ_MEDIA_AUDIO replaces the two storage permissions. Any exception is
        // only logged, so the form stays usable.
        try {
            // Check Permissions Now
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkPermissionTIRAMISU();
            } else {
                checkPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one login request and handles its reply. The caller must set the email field first,
     * because onResponse saves that field and not str_username. The outcome is one of three:
     * stored session plus navigation or the biometric dialog, a toast with the server message, or
     * a generic error toast.
     */
    public void apiLogin(String str_username, String str_password) {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        // Showing a dialog window on an activity that is closing would fail, so the dialog is
        // shown only while the activity is live.
        if (!mActivity.isFinishing()) {
            progressDialog.show();
        }

        Log.print("  LOGIN_API : URL", LOGIN_API);
        RequestQueue queue = ((MyApp) getApplication()).getRequestQueue();
        // Clears the whole shared cache before each login; together with setShouldCache(false)
        // this means a login reply is never served from, or kept in, the cache.
        queue.getCache().clear();
        // The reply passed to onResponse holds a "data" object and a "headers" object, as read
        // below; a missing one throws into the JSONException handler.
        final JsonRequest postRequest = new JsonRequest(Request.Method.POST, LOGIN_API, getLoginData(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before anything else, so every later path, including a parse error,
                // leaves no dialog open.
                progressDialog.dismiss();
                // Saved as soon as any reply arrives, before apiCode is checked; the biometric
                // success callback later reads these same two keys.
                Pref.setValue(mActivity, ConstantData.USER_NAME, email);
                Pref.setValue(mActivity, ConstantData.PASSWORD, str_password);

                try {
                    Log.print("Response", "" + response.toString());
                    JSONObject data_object = response.getJSONObject("data");
                    JSONObject headers_object = response.getJSONObject("headers");
                    Log.print("Response data", "" + data_object.toString());
                    Log.print("Response headers", "" + headers_object.toString());

                    // Three outcomes: with a token header the apiCode decides; without one, a
                    // "status" key in data means rejected credentials; anything else gives the
                    // generic error.
                    if (headers_object.has("X-Auth-Token")) {
                        String X_Auth_Token = headers_object.getString("X-Auth-Token");

                        // The token is stored even when apiCode turns out not to be "200".
                        Pref.setValue(mActivity, ConstantData.PREF_TOKEN, X_Auth_Token);
                        String apiCode = data_object.getString("apiCode");
                        String message = data_object.getString("message");

                        if (apiCode.equals("200")) {
                            Pref.setValue(mActivity, ConstantData.IS_PREF_LOGIN, "true");
                            Utils.showToast(mActivity, message, Toast.LENGTH_LONG);

                            // A missing inner "data" throws after IS_PREF_LOGIN is already "true";
                            // the catch only shows the error toast and does not undo it.
                            JSONObject innerdata_object = data_object.getJSONObject("data");

                            if (innerdata_object.has("defaultPLP")) {
                                JSONArray defaultPLP_array = innerdata_object.getJSONArray("defaultPLP");
                                Log.print("defaultPLP ARRAY=", "" + defaultPLP_array.length());

                                // Each pass writes the same Pref keys, so with several entries the
                                // last one wins; for example, ClinicIds 5 then 9 leave 9 stored.
                                if (defaultPLP_array != null && defaultPLP_array.length() > 0) {

                                    for (int i = 0; i < defaultPLP_array.length(); i++) {
                                        JSONObject obj = defaultPLP_array.getJSONObject(i);

                                        String ClinicId = obj.getString("ClinicId");
                                        Pref.setValue(mActivity, ConstantData.PREF_CLINIC_ID, ClinicId);

                                        String UserId = obj.getString("UserId");
                                        Pref.setValue(mActivity, ConstantData.PREF_USER_ID, UserId);

                                        String ProviderId = obj.getString("ProviderId");
                                        Pref.setValue(mActivity, ConstantData.PREF_PROVIDER_ID, ProviderId);

                                        String UserAsProvider = obj.getString("UserAsProvider");
                                        Pref.setValue(mActivity, ConstantData.PREF_USER_AS_PROVIDER, UserAsProvider);

                                        String LocationId = obj.getString("LocationId");
                                        Pref.setValue(mActivity, ConstantData.PREF_LOCATION_ID, LocationId);

                                        String BusinessId = obj.getString("BusinessId");
                                        Pref.setValue(mActivity, ConstantData.PREF_BUSINESS_ID, BusinessId);

                                        String MasterSpeciality = obj.getString("MasterSpeciality");
                                        Pref.setValue(mActivity, ConstantData.PREF_MasterSpeciality, MasterSpeciality);

                                        // optInt yields 0 for a missing or non-numeric value,
                                        // while the getString calls above throw and end the whole
                                        // handler.
                                        int SupervisingProviderId = obj.optInt("SupervisingProviderId");
                                        Pref.setIntValue(mActivity, ConstantData.PREF_SupervisingProviderId, SupervisingProviderId);

                                        int UserDefaultPracticeLocationMappingId = obj.optInt("UserDefaultPracticeLocationMappingId");
                                        Pref.setIntValue(mActivity, ConstantData.PREF_UserDefaultPracticeLocationMappingId, UserDefaultPracticeLocationMappingId);
                                    }
                                }
                            }

                            // Each getString throws if its key is absent, which skips every later
                            // step, including navigation.
                            if (innerdata_object.has("logedInUserDetails")) {
                                JSONObject logedInUserDetails_object = innerdata_object.getJSONObject("logedInUserDetails");
                                String RoleName = logedInUserDetails_object.getString("RoleName");
                                Pref.setValue(mActivity, ConstantData.PREF_ROLE_TYPE, RoleName);
                                String FirstName = logedInUserDetails_object.getString("FirstName");
                                Pref.setValue(mActivity, ConstantData.PREF_FNAME, FirstName);
                                String LastName = logedInUserDetails_object.getString("LastName");
                                Pref.setValue(mActivity, ConstantData.PREF_LNAME, LastName);
                                String Docid = logedInUserDetails_object.getString("Docid");
                                Pref.setValue(mActivity, ConstantData.PREF_USER_IMAGE, Docid);
                                String LocationName = logedInUserDetails_object.getString("LocationName");
                                Pref.setValue(mActivity, ConstantData.PREF_LOCATION_NAME, LocationName);
                            }

                            //IsActive Nuance flag and Vendor Name
                            if (innerdata_object.has("easyDataEntryObj")) {
                                // Both getString calls throw when their key is absent; in that
                                // case IsActive may already be stored while vendor is not.
                                JSONObject easyDataEntryObj = innerdata_object.getJSONObject("easyDataEntryObj");
                                String IsActive = easyDataEntryObj.getString("IsActive");
                                Pref.setValue(mActivity, ConstantData.PREF_IS_ACTIVE, IsActive);
                                String vendor = easyDataEntryObj.getString("vendor");
                                Pref.setValue(mActivity, ConstantData.PREF_VENDOR, vendor);

                                //LicenseDetails with Nuance key
                                if (easyDataEntryObj.has("LicenseDetails")) {
                                    // LicenseDetails holds JSON as text and is parsed separately.
                                    // Its errors are swallowed here, so login goes on; keys
                                    // written before the failing read stay stored.
                                    String licenseDetStr = easyDataEntryObj.getString("LicenseDetails");

                                    try {
                                        JSONObject licenseDetails = new JSONObject(licenseDetStr);
                                        Log.print("NuancePartnerGUID = ", licenseDetails.getString("NuancePartnerGUID"));
                                        Log.print("NuanceUserId = ", licenseDetails.getString("NuanceUserId"));

                                        Pref.setValue(mActivity, ConstantData.PREF_NUANCE_ORGANIZATION_TOKEN, licenseDetails.getString("NuanceOrganizationToken"));
                                        Pref.setValue(mActivity, ConstantData.PREF_NUANCE_PARTNER_GUID, licenseDetails.getString("NuancePartnerGUID"));
                                        Pref.setValue(mActivity, ConstantData.PREF_NUANCE_USERID, licenseDetails.getString("NuanceUserId"));

                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                // Clears the licence keys and IS_ACTIVE when the reply has no
                                // easyDataEntryObj; PREF_VENDOR keeps its earlier value.
                                Pref.setValue(mActivity, ConstantData.PREF_NUANCE_ORGANIZATION_TOKEN, "");
                                Pref.setValue(mActivity, ConstantData.PREF_NUANCE_PARTNER_GUID, "");
                                Pref.setValue(mActivity, ConstantData.PREF_NUANCE_USERID, "");
                                Pref.setValue(mActivity, ConstantData.PREF_IS_ACTIVE, "");
                            }

                            if (innerdata_object.has("user")) {
                                JSONObject obj = innerdata_object.getJSONObject("user");

                                // optString gives "" for a missing key, and a JSON null reads as
                                // the text "null"; both end up stored as "".
                                String suf = obj.optString("suffix");
                                if (suf != null && !suf.equalsIgnoreCase("null"))
                                    Pref.setValue(mActivity, ConstantData.PREF_SUFFIX, suf);
                                else
                                    Pref.setValue(mActivity, ConstantData.PREF_SUFFIX, "");
                            }

                            if (innerdata_object.has("entity")) {
                                JSONObject obj = innerdata_object.getJSONObject("entity");

                                // Stored as 0 when the key is missing or not a number.
                                int isUniquePatientFlow = obj.optInt("isUniquePatientFlow");
                                Pref.setIntValue(mActivity, ConstantData.PREF_IS_UNIQUE_PATIENT_FLOW, isUniquePatientFlow);
                            }

                            if (innerdata_object.has("businessList")) {
                                JSONArray businessList = innerdata_object.getJSONArray("businessList");
                                // Lists are stored as their JSON text and must be parsed again by
                                // whoever reads them.
                                Pref.setValue(mActivity, ConstantData.PREF_BUSINESS_LIST, businessList.toString());
                            }

                            if (innerdata_object.has("businessClinicsTable")) {
                                JSONArray businessClinicsTable = innerdata_object.getJSONArray("businessClinicsTable");
                                Pref.setValue(mActivity, ConstantData.PREF_CLINIC_LIST, businessClinicsTable.toString());
                            }

                            // The dialog is offered only while keyOpenDialog is false and the
                            // device check returns either the not-enrolled or the success message.
                            // Its skip and enable callbacks then open the patient list, so exactly
                            // one path leaves this screen.
                            if (!openBiometricDialog && (getString(R.string.message_not_enrolled).equals(biometricAuth.checkDeviceCanAuthenticateWithBiometrics())
                                    || getString(R.string.message_success).equals(biometricAuth.checkDeviceCanAuthenticateWithBiometrics()))) {
                                biometricAuth.openBiometricDialog();
                            } else {
                                openPatient();
                            }
                        } else {
                            // An apiCode other than "200" shows the server message and stays on
                            // this screen, although the token and credentials were already stored.
                            Utils.showToast(mActivity, message, Toast.LENGTH_LONG);
                        }
                    } else if (data_object.has("status")) {
                        Utils.showToast(mActivity, mActivity.getResources().getString(R.string.alert_wrong_credentials), Toast.LENGTH_LONG);
                    } else {
                        Utils.showToast(mActivity, mActivity.getResources().getString(R.string.unknown_error), Toast.LENGTH_LONG);
                    }

                } catch (JSONException e) {
                    Log.error("apiLogin", android.util.Log.getStackTraceString(e));
                    Utils.showToast(mActivity, mActivity.getResources().getString(R.string.unknown_error), Toast.LENGTH_LONG);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here: the dialog closes and only a generic toast
                // is shown, and nothing is written to Pref.
                progressDialog.dismiss();
                Log.print("apiLogin", android.util.Log.getStackTraceString(error));
                Utils.showToast(mActivity, mActivity.getResources().getString(R.string.unknown_error), Toast.LENGTH_LONG);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("X-Password", str_password);
                params.put("X-Username", str_username);
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }

    /**
     * Builds the body {"deviceInfo": {...}}. A failed put is only logged, so a partial object is
     * still returned and sent.
     */
    private JSONObject getLoginData() {
        //deviceInfo
        JSONObject deviceInfoObj = new JSONObject();
        try {
            deviceInfoObj.put("appVersion", "" + Utils.getAppVersion(mActivity));
            deviceInfoObj.put("deviceIdentifier", androidDeviceId);
            deviceInfoObj.put("deviceModel", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
            deviceInfoObj.put("deviceName", Utils.getDeviceName());
            deviceInfoObj.put("deviceType", "Android");
            deviceInfoObj.put("osVersion", Utils.getOsName());
            deviceInfoObj.put("pushToken", "THIS_IS_JUST_DUMMY_PUSH_TOKEN_FROM_ANDROID");
            deviceInfoObj.put("requestFrom", "Dictation");
            deviceInfoObj.put("api-version", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Root Object
        JSONObject object = new JSONObject();
        try {
            object.put("deviceInfo", deviceInfoObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("getLoginData", object.toString());
        return object;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On API 33 and later, asks for microphone and media-audio access. The biometric prompt starts
     * only when both are granted and biometric sign-in is enabled; a denial simply leaves the form
     * in use.
     */
    private void checkPermissionTIRAMISU() {
        try {
            Dexter.withContext(mActivity)
                    .withPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted() && bioMetricEnable) {
                                biometricAuth.authenticateWithBiometrics();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continues the request without showing any explanation of why access
                            // is needed.
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before API 33, asks for microphone and both storage permissions; a grant is handled the same
     * way as in checkPermissionTIRAMISU.
     */
    private void checkPermission() {
        try {
            Dexter.withContext(mActivity)
                    .withPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted() && bioMetricEnable) {
                                biometricAuth.authenticateWithBiometrics();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates biometricAuth with callbacks tied to this screen, then loads the two flags the
     * permission checks and onResponse rely on.
     */
    private void biometricInit() {

        OnItemSelectListener onItemSelectListener = new OnItemSelectListener() {
            @Override
            public void bioMetricAuthenticationSucceeded(String msg) {
                super.bioMetricAuthenticationSucceeded(msg);
                email = Pref.getValue(mActivity, ConstantData.USER_NAME, "");
                password = Pref.getValue(mActivity, ConstantData.PASSWORD, "");
                edtUsername.setText(email);
                edtPassword.setText(password);
                apiLogin(email, password);
            }

            @Override
            public void bioMetricAuthenticationFailed(String msg) {
                super.bioMetricAuthenticationFailed(msg);
                Utils.showToast(mActivity, msg, Toast.LENGTH_LONG);
            }

            @Override
            public void bioMetricAuthenticationCancel(String msg) {
                // Cancelling leaves the user on the login form.
                super.bioMetricAuthenticationCancel(msg);
            }

            @Override
            public void bioMetricDialogSkip(String msg) {
                // Skip and enable both end in openPatient, so the dialog shown after login always
                // leads on to the patient list.
                super.bioMetricDialogSkip(msg);
                openPatient();
            }

            @Override
            public void bioMetricDialogEnable(String msg) {
                super.bioMetricDialogEnable(msg);
                openPatient();
            }
        };

        biometricAuth = new BiometricAuth(this, onItemSelectListener);
        biometricAuth.biometricInit();

        bioMetricEnable = Pref.getBoolValue(this, ConstantData.keyBiometricEnable, false);
        openBiometricDialog = Pref.getBoolValue(this, ConstantData.keyOpenDialog, false);
    }

    private void openPatient() {
        // finish() removes this screen, so Back from the patient list does not return to the login
        // form.
        startActivity(new Intent(mActivity, PatientList.class));
        finish();
    }

}
