/*
 * Shows one appointment's details and the dictation templates available for it, and lets the user
 * search the list, open a template's history or start dictation. onCreate copies the launching
 * intent's extras into fields and fills the header views from them. onResume then calls
 * getTemplateList, which posts appointmentId and providerId to the server and, on success,
 * installs a new TemplateListAdapter. Typing in the search box calls the adapter's filter. Row and
 * audio-icon taps build intents from the same fields plus the tapped template's setup id.
 */
package com.galtetia.omnidictation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galtetia.omnidictation.model.TemplateData;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Log;
import com.galtetia.omnidictation.utils.Pref;
import com.galtetia.omnidictation.utils.Utils;
import com.galtetia.omnidictation.utils.WebInterface;
import com.galtetia.omnidictation.widget.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below hold the intent extras for the whole life of the screen. The adapter's click
 * listeners read them again when they open TemplateHistory or Dictation, so they must stay set
 * after onCreate.
 */
public class SelectTemplate extends BaseActivity {
    /**
     * A new dialog is made on each getTemplateList call, and either response listener dismisses
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Flipped by the search icon; true while the search box is visible.
     */
    private boolean isSearchOn = false;
    /**
     * Stays null until a load returns at least one template. The search watcher checks for null
     * before it filters.
     */
    private TemplateListAdapter templateListAdapter;
    private Bundle bundle;
    private String followupState = "";
    /**
     * appointmentId and providerId also form the request body in getTemplateListData. Several
     * others are only passed on to the next screen.
     */
    private String patientId = "", appointmentDate = "", appointmentTime = "", appointmentStatus = "", appointmentStatusColor = "",
            providerName = "", chiefComplaint = "", appointmentType = "", patientName = "", patientDOB = "",
            patientGender = "", chartNumber = "", appointmentId = "", providerId = "", patientPicBase64 = "", providerPicBase64 = "",
            clinicId = "";
    @BindView(R.id.txtAppointmentDate)
    TextView txtAppointmentDate;
    @BindView(R.id.txtAppointmentTime)
    TextView txtAppointmentTime;
    @BindView(R.id.txtAppointmentStatus)
    TextView txtAppointmentStatus;
    @BindView(R.id.txtProviderName)
    TextView txtProviderName;
    @BindView(R.id.txtPatientName)
    TextView txtPatientName;
    @BindView(R.id.txtAppointmentType)
    TextView txtAppointmentType;
    @BindView(R.id.txtGender)
    TextView txtGender;
    @BindView(R.id.txtDOB)
    TextView txtDOB;
    @BindView(R.id.imgGender)
    ImageView imgGender;
    @BindView(R.id.lvTemplate)
    ListView lvTemplate;
    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;
    @BindView(R.id.txtChartNumber)
    TextView txtChartNumber;
    @BindView(R.id.txtChiefComplaint)
    TextView txtChiefComplaint;
    @BindView(R.id.txtFollowUp)
    TextView txtFollowUp;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.imgPatientPic)
    RoundedImageView imgPatientPic;
    @BindView(R.id.imgProviderPic)
    RoundedImageView imgProviderPic;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;

    /**
     * Binds the views, fills the appointment header and wires the back, search-toggle and
     * search-text listeners. The template list itself is filled later, by onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_template);
        Utils.setStatusBarAppearance(SelectTemplate.this, false, Color.WHITE);
        // Pads the root view by the system-bar insets so the content is not drawn under the status
        // or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // mActivity must be set before ButterKnife.bind, because the annotated view fields are
        // bound on it. Every later use of those fields depends on this order.
        mActivity = SelectTemplate.this;
        ButterKnife.bind(mActivity);

        // Null when the activity is started without extras; every field then keeps its "" default.
        bundle = getIntent().getExtras();

        if (bundle != null) {
            // getString returns null for a missing key, replacing the "" default of that field; the
            // status colour and gender, read below without a null check, keep "".
            appointmentDate = bundle.getString("appointmentDate");
            appointmentTime = bundle.getString("appointmentTime");
            appointmentStatus = bundle.getString("appointmentStatus");
            appointmentStatusColor = bundle.getString("appointmentStatusColor", "");
            providerName = bundle.getString("providerName");
            chiefComplaint = bundle.getString("chiefComplaint");
            appointmentType = bundle.getString("appointmentType");
            patientName = bundle.getString("patientName");
            patientDOB = bundle.getString("patientDOB");
            patientGender = bundle.getString("patientGender", "");
            chartNumber = bundle.getString("chartNumber");
            appointmentId = bundle.getString("appointmentId");
            providerId = bundle.getString("providerId");
            patientPicBase64 = bundle.getString("patientPicBase64");
            clinicId = bundle.getString("clinicId");
            patientId = bundle.getString("patientId");
            providerPicBase64 = bundle.getString("providerPicBase64");
            followupState = bundle.getString("followupState");
        }

        txtHeader.setText(getResources().getString(R.string.txt_select_template));
        imgFilter.setImageResource(R.mipmap.ic_search);

        imgSearch.setVisibility(View.GONE);
        imgFilter.setVisibility(View.VISIBLE);
        imgMenu.setImageResource(R.mipmap.ic_back);

        // TextView shows a null text as empty, so missing extras leave these labels blank.
        txtFollowUp.setText(followupState);
        txtAppointmentDate.setText(appointmentDate);
        txtAppointmentTime.setText(appointmentTime);
        txtAppointmentStatus.setText(appointmentStatus);
        txtProviderName.setText(providerName);
        txtAppointmentDate.setText(appointmentDate);
        txtAppointmentType.setText(appointmentType);
        txtPatientName.setText(patientName);
        txtDOB.setText(patientDOB);
        txtChartNumber.setText(chartNumber);

        // A picture is decoded only when the extra is present, non-empty and not the literal text
        // "null"; otherwise the default user icon is loaded. Invalid Base64 throws
        // IllegalArgumentException, which is logged and leaves the view as it was. Bytes that are
        // not an image make decodeByteArray return null, which shows nothing.
        if (patientPicBase64 != null && !patientPicBase64.isEmpty() && !patientPicBase64.equalsIgnoreCase("null")) {
            try {
                byte[] data = Base64.decode(patientPicBase64.getBytes(), Base64.DEFAULT);
                imgPatientPic.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            } catch (IllegalArgumentException ex) {
                Log.print(ex.getMessage());
            }
        } else {
            Picasso.get().load(R.mipmap.ic_user).into(imgPatientPic);
        }

        // Same rules as the patient picture, applied to the provider picture.
        if (providerPicBase64 != null && !providerPicBase64.isEmpty() && !providerPicBase64.equalsIgnoreCase("null")) {
            try {
                byte[] data = Base64.decode(providerPicBase64.getBytes(), Base64.DEFAULT);
                imgProviderPic.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            } catch (IllegalArgumentException ex) {
                Log.print(ex.getMessage());
            }
        } else {
            Picasso.get().load(R.mipmap.ic_user).into(imgProviderPic);
        }

        // Any value other than "Male", case ignored, shows the female icon and label. This
        // includes the "" default.
        if (patientGender.equalsIgnoreCase("Male")) {
            Picasso.get().load(R.mipmap.ic_male).into(imgGender);
            txtGender.setText(mActivity.getResources().getString(R.string.txt_male));
        } else {
            Picasso.get().load(R.mipmap.ic_female).into(imgGender);
            txtGender.setText(mActivity.getResources().getString(R.string.txt_female));
        }

        // The CC line is hidden unless there is a real complaint. A missing extra or the literal
        // text "null" both count as no complaint.
        if (chiefComplaint != null && !chiefComplaint.isEmpty() && !chiefComplaint.equalsIgnoreCase("null")) {
            txtChiefComplaint.setText("CC: " + chiefComplaint);
        } else {
            txtChiefComplaint.setVisibility(View.GONE);
        }

        // A non-empty colour must be a string Color.parseColor accepts, such as "#4CAF50". The
        // status image's background must be a GradientDrawable for the cast to work, and only its
        // fill colour is changed.
        if (!appointmentStatusColor.isEmpty()) {
            GradientDrawable gradientStatus = (GradientDrawable) imgStatus.getBackground();
            gradientStatus.setColor(Color.parseColor(appointmentStatusColor));
        }

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap flips isSearchOn and the box's visibility. Hiding the box does not clear its
        // text, so the current filter stays applied.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSearchOn) {
                    isSearchOn = true;
                    edtSearch.setVisibility(View.VISIBLE);
                } else {
                    isSearchOn = false;
                    edtSearch.setVisibility(View.GONE);
                }
            }
        });

        // Only afterTextChanged does work; each edit re-filters the full loaded list.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Abort if no search text is available yet
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    if (text == null) return;
                    // Apply the search text once the list has been loaded
                    if (templateListAdapter != null)
                        templateListAdapter.filter(text);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads the list every time the screen returns to the foreground, for example after
     * TemplateHistory or Dictation closes. Any newly saved document then shows its check mark.
     * When offline, it only shows a toast and keeps whatever list is already displayed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (WebInterface.isOnline(mActivity)) {
            getTemplateList();
        } else {
            Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends the request and updates the list views. Volley delivers both listeners on the main
     * thread, so they can touch the views directly. The list is shown only when apiCode is "200"
     * and the data array is non-empty; every other reply shows the no-data text.
     */
    public void getTemplateList() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        // The dialog is shown only while the activity is not finishing, since a dialog needs a
        // live activity window.
        if (!mActivity.isFinishing())
            progressDialog.show();
        RequestQueue mRequestQueue = ((MyApp) getApplication()).getRequestQueue();
        // Clearing the shared queue's cache, together with setShouldCache(false) below, makes
        // every load come from the server.
        mRequestQueue.getCache().clear();
        String requestURL = ConstantData.HOST + ConstantData.API_TEMPLATE_LIST;
        Log.print("  API_TEMPLATE_LIST : URL", requestURL);
        // The JSON object from getTemplateListData is sent as the POST body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, requestURL, getTemplateListData(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    // getString also turns a numeric apiCode into text, so both 200 and "200" pass
                    // the check below. A missing apiCode or message throws JSONException. The
                    // catch then only logs it, and the list views keep their previous state.
                    String apiCode = response.getString("apiCode");
                    response.getString("message");
                    Log.print("  API getAppointmentAPI: response", "" + response);
                    if (apiCode.equals("200")) {
                        if (response.has("data")) {
                            JSONArray dataArray = response.getJSONArray("data");
                            Log.print("data ARRAY=", "" + dataArray.length());
                            if (dataArray != null && dataArray.length() > 0) {
                                // Every element must carry all four keys. A missing key throws
                                // JSONException, the partly built list is dropped, and any earlier
                                // adapter stays in place.
                                ArrayList<TemplateData> templateList = new ArrayList<TemplateData>();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject object = dataArray.getJSONObject(i);
                                    TemplateData templateData = new TemplateData();
                                    templateData.setMedicalTranscriptionSyncId(object.getString("medicalTranscriptionSyncId"));
                                    templateData.setDocumentId(object.getString("DocumentId"));
                                    templateData.setDynamicTemplateSetupId(object.getString("dynamicTemplateSetupId"));
                                    templateData.setDisplayName(object.getString("displayName"));
                                    templateList.add(templateData);
                                }
                                // The new adapter starts unfiltered even if the search box still
                                // holds text; the next edit of the box filters it.
                                templateListAdapter = new TemplateListAdapter(templateList);
                                lvTemplate.setAdapter(templateListAdapter);
                                lvTemplate.setVisibility(View.VISIBLE);
                                txtNoDataFound.setVisibility(View.GONE);
                            } else {
                                txtNoDataFound.setVisibility(View.VISIBLE);
                                lvTemplate.setVisibility(View.GONE);
                            }
                        } else {
                            txtNoDataFound.setVisibility(View.VISIBLE);
                            lvTemplate.setVisibility(View.GONE);
                        }
                    } else {
                        txtNoDataFound.setVisibility(View.VISIBLE);
                        lvTemplate.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog may already be gone, so it is dismissed only while it is showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                txtNoDataFound.setVisibility(View.VISIBLE);
                lvTemplate.setVisibility(View.GONE);
                // Volley leaves networkResponse null when no HTTP reply arrived, such as on a
                // timeout or lost connection; then nothing is logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    int statusCode = networkResponse.statusCode; // Get the status code
                }
                try {
                    if (networkResponse != null && networkResponse.data != null && networkResponse.headers != null) {
                        // parseCharset takes the charset from the Content-Type header and falls
                        // back to utf-8.
                        String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Log.print("res,", responseBody);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = Pref.getValue(mActivity, ConstantData.PREF_TOKEN, "");
                params.put("X-Auth-Token", token);
                return params;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Builds the JSON body for getTemplateList from the fields set in onCreate. JSONObject.put
     * with a null value removes the key, so a missing appointmentId or providerId extra is left
     * out of the body.
     */
    private JSONObject getTemplateListData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appointmentId", appointmentId);
            jsonObject.put("providerId", providerId);
            // Fixed values sent with every template-list request.
            jsonObject.put("requestFrom", "Dictation");
            jsonObject.put("api-version", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("getAppointmentListData", jsonObject.toString());
        return jsonObject;
    }

    //template list adapter
    private class TemplateListAdapter extends BaseAdapter {
        /**
         * arrList is the list the rows show, and it is the very list passed to the constructor;
         * filter rewrites it in place. searchFilterList is a separate copy of every loaded
         * template, and filter always draws from it.
         */
        private ArrayList<TemplateData> arrList = null;
        private LayoutInflater inflater = null;
        /**
         * Holds only the last row bound. Each row's own holder lives in its view tag.
         */
        private ViewHolder viewHolder;
        private ArrayList<TemplateData> searchFilterList = null;

        /**
         * Needs a list that is non-null, since addAll reads it at once. The copy taken here is the
         * full set that later filtering starts from.
         */
        public TemplateListAdapter(ArrayList<TemplateData> list) {
            inflater = (LayoutInflater) mActivity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            this.arrList = list;
            this.searchFilterList = new ArrayList<TemplateData>();
            this.searchFilterList.addAll(arrList);
        }

        @Override
        public int getCount() {
            // Counts the filtered list, so the ListView shows only the matching rows.
            return arrList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.template_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.txtTemplateName = convertView.findViewById(R.id.txtTemplateName);
                viewHolder.imgAudio = convertView.findViewById(R.id.imgAudio);
                viewHolder.imgTemplateCheck = convertView.findViewById(R.id.imgTemplateCheck);
                viewHolder.rlTemplateView = convertView.findViewById(R.id.rlTemplateView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.txtTemplateName.setText(arrList.get(position).getDisplayName());

            // The check mark shows when the template has a DocumentId that is non-empty and not
            // the literal text "null". INVISIBLE rather than GONE keeps its space, so rows line up
            // either way.
            if (arrList.get(position).getDocumentId() != null && !arrList.get(position).getDocumentId().isEmpty() && !arrList.get(position).getDocumentId().equalsIgnoreCase("null")) {
                viewHolder.imgTemplateCheck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgTemplateCheck.setVisibility(View.INVISIBLE);
            }

            // The audio icon shows only when the saved vendor preference equals this exact value,
            // case ignored. Otherwise it is removed from the layout.
            if (Pref.getValue(mActivity, ConstantData.PREF_VENDOR, "").equalsIgnoreCase("NUANCE_MEDICAL_SPEECH")) {
                viewHolder.imgAudio.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgAudio.setVisibility(View.GONE);
            }

            viewHolder.imgAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: the service must be marked "true" as active, then
                    // the licence details, then the appointment status. Each failed step shows its
                    // own dialog instead of opening Dictation.
                    if (Pref.getValue(mActivity, ConstantData.PREF_IS_ACTIVE, "").equalsIgnoreCase("true")) {
                        // The invalid-licence dialog appears only when the organization token,
                        // partner GUID and user ID are all blank after trimming.
                        if (Pref.getValue(mActivity, ConstantData.PREF_NUANCE_ORGANIZATION_TOKEN, "").trim().isEmpty() && Pref.getValue(mActivity, ConstantData.PREF_NUANCE_PARTNER_GUID, "").trim().isEmpty()
                                && Pref.getValue(mActivity, ConstantData.PREF_NUANCE_USERID, "").trim().isEmpty()) {
                            showDialogView(getResources().getString(R.string.txt_invalid_licence_details));
                        } else {
                            // Dictation opens only for an Arrived, Under Evaluation or Scheduled
                            // appointment, case ignored.
                            if (appointmentStatus != null && !appointmentStatus.isEmpty() &&
                                    (appointmentStatus.equalsIgnoreCase("Arrived")
                                            || appointmentStatus.equalsIgnoreCase("Under Evaluation")
                                            || appointmentStatus.equalsIgnoreCase("Scheduled"))) {
                                Intent dictationIntent = new Intent(mActivity, Dictation.class);
                                dictationIntent.putExtra("patientName", txtPatientName.getText().toString());
                                dictationIntent.putExtra("appointmentId", appointmentId);
                                dictationIntent.putExtra("clinicId", clinicId);
                                dictationIntent.putExtra("providerId", providerId);
                                dictationIntent.putExtra("providerName", providerName);
                                dictationIntent.putExtra("patientId", patientId);
                                // The tapped template's dynamicTemplateSetupId is sent to
                                // Dictation as transactionId.
                                dictationIntent.putExtra("transactionId", arrList.get(position).getDynamicTemplateSetupId());
                                startActivity(dictationIntent);
                            } else {
                                // Canceled gets the fixed word "cancelled."; any other status is
                                // appended in lower case. For example, "No Show" gives the alert
                                // text followed by "no show.".
                                if (appointmentStatus != null && !appointmentStatus.isEmpty() &&
                                        (appointmentStatus.equalsIgnoreCase("Canceled"))) {
                                    showDialogView(getResources().getString(R.string.alert_dictation_is_not_allowed) + "cancelled.");
                                } else {
                                    showDialogView(getResources().getString(R.string.alert_dictation_is_not_allowed) + appointmentStatus.toLowerCase() + ".");
                                }
                            }
                        }
                    } else {
                        showDialogView(getResources().getString(R.string.txt_transcription_service_inactive));
                    }
                }
            });

            // Several extras are read back from the header's text views rather than the fields. So
            // patientGender carries the shown Male or Female label, not the raw extra, and values
            // missing at launch go on as "".
            viewHolder.rlTemplateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent templateHistoryIntent = new Intent(mActivity, TemplateHistory.class);
                    templateHistoryIntent.putExtra("appointmentDate", txtAppointmentDate.getText().toString());
                    templateHistoryIntent.putExtra("appointmentTime", txtAppointmentTime.getText().toString());
                    templateHistoryIntent.putExtra("appointmentStatus", txtAppointmentStatus.getText().toString());
                    templateHistoryIntent.putExtra("appointmentStatusColor", appointmentStatusColor);
                    templateHistoryIntent.putExtra("providerName", txtProviderName.getText().toString());
                    templateHistoryIntent.putExtra("chiefComplaint", chiefComplaint);
                    templateHistoryIntent.putExtra("appointmentType", appointmentType);
                    templateHistoryIntent.putExtra("patientName", txtPatientName.getText().toString());
                    templateHistoryIntent.putExtra("patientDOB", txtDOB.getText().toString());
                    templateHistoryIntent.putExtra("patientGender", txtGender.getText().toString());
                    templateHistoryIntent.putExtra("chartNumber", txtChartNumber.getText().toString());
                    templateHistoryIntent.putExtra("appointmentId", appointmentId);
                    templateHistoryIntent.putExtra("providerId", providerId);
                    templateHistoryIntent.putExtra("patientPicBase64", patientPicBase64);
                    templateHistoryIntent.putExtra("providerPicBase64", providerPicBase64);
                    // TemplateHistory receives the tapped template's setup id as templateId.
                    templateHistoryIntent.putExtra("templateId", arrList.get(position).getDynamicTemplateSetupId());
                    templateHistoryIntent.putExtra("followupState", followupState);
                    startActivity(templateHistoryIntent);
                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views in its tag so getView does not look them up again.
         */
        public class ViewHolder {
            TextView txtTemplateName;
            ImageView imgAudio;
            ImageView imgTemplateCheck;
            RelativeLayout rlTemplateView;
        }

        // Filter the shown templates by display name
        public void filter(String charText) {
            // Rebuilds arrList from the full copy. Empty text restores every template; otherwise
            // it keeps those whose display name contains the text, case ignored. For example, with
            // "Follow Up" and "Initial Visit" loaded, "up" keeps only "Follow Up".
            // notifyDataSetChanged then redraws the rows.
            charText = charText.toLowerCase(Locale.getDefault());
            if (arrList != null) {
                // Clearing arrList loses nothing because searchFilterList is a separate copy.
                arrList.clear();
                if (charText.length() == 0) {
                    arrList.addAll(searchFilterList);
                } else {
                    for (TemplateData templateData : searchFilterList) {
                        if (templateData.getDisplayName().toLowerCase(Locale.getDefault()).contains(charText)) {
                            arrList.add(templateData);
                        }
                    }
                }
                notifyDataSetChanged();
            }

        }

        /**
         * Empties only the shown list. searchFilterList still holds every template, so a later
         * filter call brings them back.
         */
        public void clearData() {
            arrList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Shows a message in an alert titled with the app name, with one OK button that closes it. It
     * is used for the licence, inactive-service and status messages.
     */
    protected void showDialogView(String msg) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(mActivity);
        alertadd.setTitle(getResources().getString(R.string.app_name));
        alertadd.setMessage(msg);
        alertadd.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });
        alertadd.show();
    }
}
