/*
 * Shows one appointment's header details and the list of earlier template results recorded for it.
 * onCreate reads the appointment, patient and provider values from the launching intent's extras,
 * fills the header views, and then, when the device is online, calls getTemplateHistoryList. That
 * method posts the body built by getTemplateHistoryListData together with the saved auth token.
 * The response's data array becomes TemplateHistoryData objects that are handed to
 * TemplateHistoryListAdapter, whose rows can open AudioPlayer with a row's docId. Views must be
 * bound in onCreate before any request is made, because the response callbacks write to lvTemplate
 * and txtNoDataFound.
 */
package com.galtetia.omnidictation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galtetia.omnidictation.model.TemplateHistoryData;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateHistory extends BaseActivity {

    private Bundle bundle;
    @BindView(R.id.imgGender)
    ImageView imgGender;
    @BindView(R.id.imgPatientPic)
    RoundedImageView imgPatientPic;
    @BindView(R.id.imgProviderPic)
    RoundedImageView imgProviderPic;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.lvTemplate)
    ListView lvTemplate;
    @BindView(R.id.txtAppointmentDate)
    TextView txtAppointmentDate;
    @BindView(R.id.txtAppointmentStatus)
    TextView txtAppointmentStatus;
    @BindView(R.id.txtAppointmentTime)
    TextView txtAppointmentTime;
    @BindView(R.id.txtAppointmentType)
    TextView txtAppointmentType;
    @BindView(R.id.txtChartNumber)
    TextView txtChartNumber;
    @BindView(R.id.txtChiefComplaint)
    TextView txtChiefComplaint;
    @BindView(R.id.txtDOB)
    TextView txtDOB;
    @BindView(R.id.txtFollowUp)
    TextView txtFollowUp;
    @BindView(R.id.txtGender)
    TextView txtGender;
    @BindView(R.id.txtHeader)
    TextView txtHeader;
    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;
    @BindView(R.id.txtPatientName)
    TextView txtPatientName;
    @BindView(R.id.txtProviderName)
    TextView txtProviderName;
    /**
     * A new dialog is created on each getTemplateHistoryList call. The success listener dismisses
     * it directly, while the error listener first checks that it exists and is showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Each field starts as "" so the views show empty text when no extras arrive at all. A bundle
     * that lacks a key replaces the default with null, because Bundle.getString returns null for
     * missing keys; the gender and status colour, which are read without a null check, keep "".
     */
    private String followupState = "";
    private String appointmentDate = "";
    private String appointmentTime = "";
    private String appointmentStatus = "";
    private String appointmentStatusColor = "";
    private String providerName = "";
    private String chiefComplaint = "";
    private String appointmentType = "";
    private String patientName = "";
    private String patientDOB = "";
    private String patientGender = "";
    private String chartNumber = "";
    /**
     * appointmentId and templateId are the only extras sent to the server. They go into the
     * request body, so they must be read from the bundle before getTemplateHistoryList runs.
     */
    private String appointmentId = "";
    private String providerId = "";
    /**
     * Both pictures hold Base64-encoded image bytes. A null value, an empty string or the literal
     * text "null" means there is no picture.
     */
    private String patientPicBase64 = "";
    private String providerPicBase64 = "";
    private String templateId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind and findViewById(R.id.main), because
        // both look up views in this layout.
        setContentView(R.layout.select_template);

        Utils.setStatusBarAppearance(this, false, android.graphics.Color.WHITE);
        // Pads the root view by the system bar insets so content is not drawn under the status and
        // navigation bars. Returning the insets unchanged lets child views receive them as well.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // mActivity is assigned before binding because the adapter, the request callbacks, the
        // dialog and the toasts all use it as their Context.
        mActivity = this;
        ButterKnife.bind(mActivity);

        txtHeader.setText(R.string.txt_select_template_history);
        // The shared header's search and filter buttons are hidden, and the menu icon becomes a
        // back arrow whose click listener below calls finish().
        imgSearch.setVisibility(View.GONE);
        imgFilter.setVisibility(View.GONE);
        imgMenu.setImageResource(R.mipmap.ic_back);
        bundle = getIntent().getExtras();
        if (bundle != null) {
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
            providerPicBase64 = bundle.getString("providerPicBase64");
            templateId = bundle.getString("templateId");
            followupState = bundle.getString("followupState");
        }

        // TextView.setText treats a null CharSequence as empty text, so any extras missing from
        // the bundle simply leave blank fields.
        txtAppointmentDate.setText(appointmentDate);
        txtAppointmentTime.setText(appointmentTime);
        txtAppointmentStatus.setText(appointmentStatus);
        txtAppointmentDate.setText(appointmentDate);
        txtAppointmentType.setText(appointmentType);
        txtPatientName.setText(patientName);
        txtDOB.setText(patientDOB);
        txtChartNumber.setText(chartNumber);
        txtFollowUp.setText(followupState);
        txtProviderName.setText(providerName);

        // For a missing picture, Picasso loads the bundled user icon instead of decoding anything.
        if (patientPicBase64 == null || patientPicBase64.isEmpty() || patientPicBase64.equalsIgnoreCase("null")) {
            Picasso.get().load(R.mipmap.ic_user).into(imgPatientPic);
        } else {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input; it is caught
                // and logged, and the view is left unchanged. If the bytes decode but are not an
                // image, decodeByteArray returns null and setImageBitmap(null) leaves the view
                // empty.
                byte[] decodedString = Base64.decode(patientPicBase64.getBytes(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                imgPatientPic.setImageBitmap(decodedByte);
            } catch (IllegalArgumentException e) {
                Log.print(e.getMessage());
            }
        }

        if (providerPicBase64 == null || providerPicBase64.isEmpty() || providerPicBase64.equalsIgnoreCase("null")) {
            Picasso.get().load(R.mipmap.ic_user).into(imgProviderPic);
        } else {
            try {
                byte[] decodedString = Base64.decode(providerPicBase64.getBytes(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                imgProviderPic.setImageBitmap(decodedByte);
            } catch (IllegalArgumentException e) {
                Log.print(e.getMessage());
            }
        }

        // Only "Male", compared without case, selects the male icon and label. Any other value,
        // including the "" default, shows the female ones.
        if (patientGender.equalsIgnoreCase("Male")) {
            Picasso.get().load(R.mipmap.ic_male).into(imgGender);
            txtGender.setText(mActivity.getResources().getString(R.string.txt_male));
        } else {
            Picasso.get().load(R.mipmap.ic_female).into(imgGender);
            txtGender.setText(mActivity.getResources().getString(R.string.txt_female));
        }

        // A missing complaint hides the row entirely instead of showing a bare "CC: " prefix.
        if (chiefComplaint == null || chiefComplaint.isEmpty() || chiefComplaint.equalsIgnoreCase("null")) {
            txtChiefComplaint.setVisibility(View.GONE);
        } else {
            txtChiefComplaint.setText("CC: " + chiefComplaint);
        }

        // The cast requires imgStatus's background to be a GradientDrawable. The colour text must
        // be in a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", otherwise
        // parseColor throws IllegalArgumentException out of onCreate.
        if (!appointmentStatusColor.isEmpty()) {
            GradientDrawable drawable = (GradientDrawable) imgStatus.getBackground();
            drawable.setColor(Color.parseColor(appointmentStatusColor));
        }

        // When offline, no request is sent: the list stays without an adapter, and txtNoDataFound
        // keeps the visibility the layout gives it.
        if (WebInterface.isOnline(mActivity)) {
            getTemplateHistoryList();
        } else {
            Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
        }

        // This text is set after the request has been queued. It is still in place before any
        // reply, because Volley delivers responses on the main thread, and that thread is busy
        // running onCreate until it returns.
        txtNoDataFound.setText(mActivity.getResources().getString(R.string.alert_no_template_history_found));
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * When apiCode is "200" and the data array is non-empty, the list is filled. An empty or
     * absent array shows txtNoDataFound. Any other apiCode shows the same empty state and also
     * toasts the server's message. Network errors only close the dialog and log the response body.
     */
    public void getTemplateHistoryList() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        // The dialog is not shown while the activity is finishing, since its window may already be
        // going away.
        if (!mActivity.isFinishing()) {
            progressDialog.show();
        }

        // The app's queue has its cache cleared. Together with setShouldCache(false) below, every
        // visit reads fresh history from the server.
        RequestQueue requestQueue = ((MyApp) getApplication()).getRequestQueue();
        requestQueue.getCache().clear();
        final String URL = ConstantData.HOST + ConstantData.API_TEMPLATE_HISTORY_LIST;
        Log.print("  API_TEMPLATE_HISTORY_LIST : URL", URL);
        // The JSON body is built now from the current field values and sent as the POST payload.
        // The listener and error listener are Volley's callbacks for a parsed reply and a failed
        // one.
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, getTemplateHistoryListData(),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before parsing, so it closes even if the parsing
                        // below throws JSONException.
                        progressDialog.dismiss();
                        try {
                            // Both keys are required. If either one is missing, getString throws
                            // JSONException; the exception is only printed, and the list and
                            // empty-state views stay as they were.
                            String message = response.getString("message");
                            String apiCode = response.getString("apiCode");
                            Log.print("  API getTemplateHistoryList: response", "" + response);
                            // apiCode is compared as text. Android's JSONObject.getString turns a
                            // number into text, so a numeric 200 also matches "200".
                            if (apiCode.equals("200")) {
                                if (response.has("data")) {
                                    JSONArray data = response.getJSONArray("data");
                                    Log.print("data ARRAY=", data.length() + "");
                                    // An empty array gets the same empty-state handling as a
                                    // missing "data" key.
                                    if (data != null && data.length() > 0) {
                                        ArrayList<TemplateHistoryData> templateHistoryList = new ArrayList<TemplateHistoryData>();
                                        for (int i = 0; i < data.length(); i++) {
                                            // Every row field is read with getString. A single
                                            // missing key in any row therefore throws, and no
                                            // adapter is set for the whole list.
                                            JSONObject obj = data.getJSONObject(i);
                                            TemplateHistoryData mData = new TemplateHistoryData();
                                            mData.setResultJSON(obj.getString("resultJSON"));
                                            mData.setDynamicTemplateName(obj.getString("dynamicTemplateName"));
                                            mData.setCreatedById(obj.getString("CreatedById"));
                                            mData.setMedicalTranscribeSyncId(obj.getString("medicalTranscribeSyncId"));
                                            mData.setDocId(obj.getString("docId"));
                                            mData.setCreatedDate(obj.getString("CreatedDate"));
                                            mData.setTranscriptionStatusDescription(obj.getString("transcriptionStatusDescription"));
                                            mData.setDynamicTemplateSetupId(obj.getString("dynamicTemplateSetupId"));
                                            mData.setUserName(obj.getString("userName"));
                                            mData.setTranscriptionStatus(obj.getString("transcriptionStatus"));
                                            mData.setStatus(obj.getString("status"));
                                            templateHistoryList.add(mData);
                                        }
                                        // Each successful call installs a fresh adapter, replacing
                                        // any earlier one.
                                        TemplateHistoryListAdapter adapter = new TemplateHistoryListAdapter(templateHistoryList);
                                        lvTemplate.setAdapter(adapter);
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
                                Utils.showToast(mActivity, message, Toast.LENGTH_LONG);
                                txtNoDataFound.setVisibility(View.VISIBLE);
                                lvTemplate.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the success path, this path checks the dialog before dismissing it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    int status = networkResponse.statusCode;
                }
                try {
                    // The error body is decoded with the charset from the response headers,
                    // falling back to UTF-8. It is used only for logging; nothing is shown to the
                    // user.
                    if (networkResponse != null && networkResponse.data != null && networkResponse.headers != null) {
                        Log.print("res,", new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8")));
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
                Map<String, String> headers = new HashMap<String, String>();
                String authToken = Pref.getValue(mActivity, ConstantData.PREF_TOKEN, "");
                headers.put("X-Auth-Token", authToken);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Builds the POST body from the two ids read from the intent plus the fixed requestFrom and
     * api-version values. JSONObject.put with a null value removes the key, so an id missing from
     * the extras is left out of the body rather than sent as null.
     */
    private JSONObject getTemplateHistoryListData() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("appointmentId", appointmentId);
            mJsonObject.put("templateId", templateId);
            mJsonObject.put("requestFrom", "Dictation");
            mJsonObject.put("api-version", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("getAppointmentListData", mJsonObject.toString());
        return mJsonObject;
    }

    //----------------TemplateHistoryList Adapter----------------------------------------------------

    private class TemplateHistoryListAdapter extends BaseAdapter {
        /**
         * Holds the parsed history entries, in server order. The list passed in is used directly,
         * and clearData empties that same list.
         */
        private ArrayList<TemplateHistoryData> arrList;
        /**
         * Refers to the holder of whichever row getView bound most recently. It is reassigned on
         * every call, so it is valid only within a single getView.
         */
        private ViewHolder viewHolder;
        private LayoutInflater inflater = null;

        public TemplateHistoryListAdapter(ArrayList<TemplateHistoryData> arrList) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.arrList = arrList;
        }

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row object, so anything needing the
            // entry must index arrList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View vi;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.template_history_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.txtResult = vi.findViewById(R.id.txtResult);
                viewHolder.txtTranscriptionStatusDescription = vi.findViewById(R.id.txtTranscriptionStatusDescription);
                viewHolder.txtAudioCreatedDate = vi.findViewById(R.id.txtAudioCreatedDate);
                viewHolder.imgStatus = vi.findViewById(R.id.imgStatus);
                viewHolder.imgAudioPlay = vi.findViewById(R.id.imgAudioPlay);
                viewHolder.rlTemplateView = vi.findViewById(R.id.rlTemplateView);
                vi.setTag(viewHolder);
            } else {
                vi = convertView;
                viewHolder = (ViewHolder) vi.getTag();
            }

            viewHolder.txtResult.setText(arrList.get(position).getResultJSON());
            viewHolder.txtTranscriptionStatusDescription.setText(arrList.get(position).getTranscriptionStatusDescription());
            viewHolder.txtAudioCreatedDate.setText(arrList.get(position).getCreatedDate());
            viewHolder.txtResult.setVisibility(View.VISIBLE);

            // A status of "1" colours the dot with colorAccent, and any other value makes it grey.
            // The row's imgStatus background must be a GradientDrawable for the cast.
            if (arrList.get(position).getStatus().equalsIgnoreCase("1")) {
                GradientDrawable drawable = (GradientDrawable) viewHolder.imgStatus.getBackground();
                drawable.setColor(getResources().getColor(R.color.colorAccent));
            } else {
                GradientDrawable drawable = (GradientDrawable) viewHolder.imgStatus.getBackground();
                drawable.setColor(getResources().getColor(R.color.status_grey));
            }

            // A docId of "-1" marks an entry with no audio: the play button is hidden, and the
            // click listener below ignores it as well.
            if (arrList.get(position).getDocId().equalsIgnoreCase("-1")) {
                viewHolder.imgAudioPlay.setVisibility(View.INVISIBLE);
            }

            // A new listener is set on each bind so it captures this row's position. It passes the
            // docId as a string extra to AudioPlayer.
            viewHolder.imgAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrList.get(position).getDocId().equalsIgnoreCase("-1")) {
                        Intent intent = new Intent(mActivity, AudioPlayer.class);
                        intent.putExtra("docId", "" + arrList.get(position).getDocId());
                        startActivity(intent);
                    }
                }
            });
            return vi;
        }

        public void clearData() {
            arrList.clear();
            // The ListView is notified so it redraws with no rows.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type. The ListView therefore only hands back a
            // recycled convertView that was built for that same position.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // The type count equals the row count. The adapter is only installed with a non-empty
            // list, so the count is at least 1, as ListView requires.
            return getCount();
        }

        /**
         * Caches a row's child views so that findViewById runs once per inflated row instead of on
         * every bind.
         */
        public class ViewHolder {
            TextView txtResult, txtTranscriptionStatusDescription, txtAudioCreatedDate;
            RoundedImageView imgStatus;
            ImageView imgAudioPlay;
            RelativeLayout rlTemplateView;
        }
    }
}
