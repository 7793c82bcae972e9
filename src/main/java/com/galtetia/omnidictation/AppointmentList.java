/*
 * Shows one patient's header details and a paged list of that patient's appointments fetched from
 * the server, then opens SelectTemplate for a tapped appointment. onCreate fills the header from
 * intent extras and requests page 0. Reaching the list bottom calls onRefreshOrMore, which
 * advances currentPageNo and startFrom and requests the next page. getAppointmentList parses each
 * response into AppointmentData rows: page 0 replaces mArrayList and builds a new adapter, later
 * pages append to it, and empty or failed later pages are given back through undoLoadMore. For
 * every row with a provider image id, getPatientPic sends its own request, whose reply stores the
 * picture into the matching row of mArrayList and redraws the list.
 */
package com.galtetia.omnidictation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.galtetia.omnidictation.model.AppointmentData;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Log;
import com.galtetia.omnidictation.utils.Pref;
import com.galtetia.omnidictation.utils.Utils;
import com.galtetia.omnidictation.utils.WebInterface;
import com.galtetia.omnidictation.widget.PullListView;
import com.galtetia.omnidictation.widget.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * At this activity, displays appointment list of patient along with details
 */
public class AppointmentList extends BaseActivity implements PullListView.PullListViewListener {

    /**
     * Load-more list; this activity is registered as its listener, so bottom-of-list events reach
     * onRefreshOrMore.
     */
    @BindView(R.id.lvAppointment)
    PullListView lvAppointment;

    /**
     * Header views are set once in onCreate from the patient extras and are read back as text when
     * a row is tapped.
     */
    @BindView(R.id.imgPatientPic)
    RoundedImageView imgPatientPic;
    @BindView(R.id.imgGender)
    ImageView imgGender;

    @BindView(R.id.txtPatientName)
    TextView txtPatientName;
    @BindView(R.id.txtDOB)
    TextView txtDOB;
    @BindView(R.id.txtGender)
    TextView txtGender;
    @BindView(R.id.txtChartNumber)
    TextView txtChartNumber;
    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;

    /**
     * Intent extras from the opening screen; null when the activity was started without extras.
     */
    private Bundle bundle;

    /**
     * Chooses which list footer a successful response closes: false calls doneRefresh, true calls
     * doneMore. It is set true on the first bottom-load and nothing here sets it back.
     */
    private boolean FlagRefreshLoad = false;
    /**
     * Index of the page last requested: 0 in onCreate, raised by onRefreshOrMore and lowered again
     * by undoLoadMore.
     */
    private int currentPageNo = 0;
    /**
     * Page size: sent as saalMax, used as the step for startFrom, and used by getPatientPic to
     * turn a row index within a page into an index in mArrayList.
     */
    private int totalNoOfRecords = 10;
    /**
     * Rows parsed from the most recent non-empty response; null until the first such response. On
     * page 0 mArrayList becomes this same list object.
     */
    public ArrayList<AppointmentData> mArrayAppointmentList = null;
    /**
     * Rows the list shows; the adapter's getCount reads this field directly. It must be non-null
     * before the first response, because the merge step skips a null list.
     */
    private ArrayList<AppointmentData> mArrayList;
    private AppointmentListAdapter appointmentListAdapter;
    /**
     * Row offset sent as saalStart, kept equal to currentPageNo × totalNoOfRecords: page 2 gives 2
     * × 10 = 20.
     */
    private int startFrom = 0;

    /**
     * Sent as PATIENTID in the request's where clause, so only this patient's appointments are
     * returned.
     */
    private String patientID = "";
    private String patientFirstName = "";
    private String patientLastName = "";
    private String dob = "";
    private String chartNumber = "";
    private String gender = "";
    /**
     * Read only in the provider-picture callback's log line; nothing in this class assigns it.
     */
    private String patientPicBase64 = "";

    /**
     * Patient picture as Base64 text. It is taken from the static PatientList.base64Patient, not
     * from the extras, and is forwarded unchanged to SelectTemplate.
     */
    private String selectedPatientPicBase64 = "";
    /**
     * Only forwarded to SelectTemplate; it plays no part in the list request.
     */
    private String clinicId = "";

    /**
     * Replaced by each getAppointmentList call and dismissed by that call's success or error
     * callback.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_list);
        Utils.setStatusBarAppearance(this, false, Color.WHITE);
        // Pads the root view by the system bar insets so the header and list are not drawn under
        // the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // mActivity must be set before ButterKnife.bind and before any request, because the
        // callbacks, adapter and preference reads all use it.
        mActivity = this;
        ButterKnife.bind(mActivity);
        // Empty but non-null, so the first response can be merged into it.
        mArrayList = new ArrayList<>();

        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each value is the raw extra string; the header views below display them unchanged.
            patientID = bundle.getString("patientID");
            patientFirstName = bundle.getString("patientFirstName");
            patientLastName = bundle.getString("patientLastName");
            dob = bundle.getString("dob");
            chartNumber = bundle.getString("chartNumber");
            gender = bundle.getString("gender");
            clinicId = bundle.getString("clinicId");
            // The picture is not passed in the extras but read from a static field of PatientList.
            selectedPatientPicBase64 = PatientList.base64Patient;
        }

        // txtHeader, imgFilter, imgSearch and imgMenu are not declared here; they come from the
        // inherited layout handling. This screen hides filter and search and turns the menu icon
        // into a back arrow.
        txtHeader.setText(getResources().getString(R.string.txt_appointment_list));
        imgFilter.setVisibility(View.GONE);
        imgSearch.setVisibility(View.GONE);
        imgMenu.setImageResource(R.mipmap.ic_back);
        txtPatientName.setText(patientFirstName + " " + patientLastName);
        txtDOB.setText(dob);
        txtChartNumber.setText(chartNumber);
        // Any value other than "M" in any letter case, including an empty one, shows the female
        // icon and label.
        if (gender.equalsIgnoreCase("M")) {
            Picasso.get().load(R.mipmap.ic_male).into(imgGender);
            txtGender.setText(mActivity.getResources().getString(R.string.txt_male));
        } else {
            Picasso.get().load(R.mipmap.ic_female).into(imgGender);
            txtGender.setText(mActivity.getResources().getString(R.string.txt_female));
        }

        // An empty string and the literal text "null" both count as no picture, so the default
        // user icon is loaded.
        if (selectedPatientPicBase64 != null && !selectedPatientPicBase64.isEmpty() &&
                !selectedPatientPicBase64.equalsIgnoreCase("null")) {
            try {
                // If the bytes are not an image, BitmapFactory returns
                // null and the view is left without a bitmap.
                byte[] decodedBytes = Base64.decode(selectedPatientPicBase64.getBytes(), Base64.DEFAULT);
                imgPatientPic.setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length));
            } catch (IllegalArgumentException e) {
                // A malformed Base64 string only logs the message; the image view keeps whatever
                // it showed before.
                Log.print(e.getMessage());
            }
        } else {
            Picasso.get().load(R.mipmap.ic_user).into(imgPatientPic);
        }


        //Check Internet connection is available or not
        if (WebInterface.isOnline(mActivity)) {
            // First request: page 0 with startFrom 0. When offline only a toast is shown and the
            // list stays empty.
            getAppointmentList(currentPageNo); // Call Appointment List API
        } else {
            Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
        }

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back icon closes this screen and returns to the previous activity.
                finish();
            }
        });

        //Implement pull to refresh listener
        lvAppointment.setDoMoreWhenBottom(true);
        lvAppointment.setOnMoreListener(this);
        // Resets the list's refresh state before any data arrives.
        lvAppointment.doneRefresh();
    }

    // Call Appointment List API
    public void getAppointmentList(final int pageNo) {

        //Display loading
        progressDialog = new ProgressDialog(mActivity);
        // Modal wait dialog: it cannot be cancelled, so the screen is blocked until a callback
        // dismisses it.
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        // Showing a dialog on a finishing activity can fail, so it is skipped then; the dismiss
        // calls in the callbacks still run.
        if (!mActivity.isFinishing()) progressDialog.show();

        //Initialise Request queue
        RequestQueue queue = ((MyApp) getApplication()).getRequestQueue();
        // Clearing the cache here and calling setShouldCache(false) below make every page come
        // from the server rather than from stored replies.
        queue.getCache().clear();
        Log.print("  API_APPOINTMENT_LIST : URL",
                ConstantData.HOST + ConstantData.API_APPOINTMENT_LIST);

        //Initialise JsonObjectRequest
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                ConstantData.HOST + ConstantData.API_APPOINTMENT_LIST,
                getAppointmentListData(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so a JSONException later in this method still leaves
                // the screen unblocked.
                progressDialog.dismiss();
                try {
                    // Both keys are required: if either is missing a JSONException jumps to the
                    // catch at the end and no list change or page undo happens.
                    String apiCode = response.getString("apiCode");
                    String message = response.getString("message");
                    Log.print("  API getAppointmentAPI: response", "" + response);

                    // apiCode is compared as text, so only the exact string "200" counts as
                    // success.
                    if (apiCode.equals("200")) {

                        //Get Data of API Call
                        if (response.has("data")) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            Log.print("data ARRAY=", "" + jsonArray.length());

                            if (jsonArray != null && jsonArray.length() > 0) {
                                // A fresh list for every non-empty page; the previous page's list
                                // object stays inside mArrayList when it was appended or assigned
                                // there.
                                mArrayAppointmentList = new ArrayList<AppointmentData>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    AppointmentData appointmentData = new AppointmentData();
                                    // Every field uses getString, so a row missing any key throws
                                    // JSONException and the whole page is dropped, including rows
                                    // already parsed.
                                    appointmentData.setAppointmentType(jsonObject.getString("appointmentType"));
                                    appointmentData.setPatientName(jsonObject.getString("patientName"));
                                    appointmentData.setGender(jsonObject.getString("gender"));
                                    appointmentData.setPatientId(jsonObject.getString("patientId"));
                                    appointmentData.setAppointmentStatus(jsonObject.getString("appointmentStatus"));
                                    appointmentData.setDateOfBirth(jsonObject.getString("dateOfBirth"));
                                    appointmentData.setResourceName(jsonObject.getString("resourceName"));
                                    appointmentData.setProviderImgDocId(jsonObject.getString("providerImgDocId"));
                                    // Read a second time for the check below; getString returns
                                    // text, so a JSON null arrives as the string "null", which the
                                    // check filters out.
                                    String providerImgDocId = jsonObject.getString("providerImgDocId");

                                    // Call Provider Profile pic API
                                    if (providerImgDocId != null && !providerImgDocId.isEmpty() &&
                                            !providerImgDocId.equalsIgnoreCase("null")) {
                                        // Passes i, the row's index within this page, and the page
                                        // number. The reply arrives later and locates the row in
                                        // mArrayList through those two values.
                                        getPatientPic(i, providerImgDocId, pageNo);
                                    }
                                    // Starts empty so the adapter shows the default icon until the
                                    // picture reply fills it in.
                                    appointmentData.setProviderPicBase64("");
                                    appointmentData.setChiefComplaint(jsonObject.getString("chiefComplaint"));
                                    appointmentData.setRoomName(jsonObject.getString("roomName"));
                                    appointmentData.setLocationName(jsonObject.getString("LocationName"));
                                    appointmentData.setFollowupState(jsonObject.getString("followupState"));
                                    appointmentData.setChartNo(jsonObject.getString("chartNo"));
                                    appointmentData.setAppointmentTime(jsonObject.getString("appointmentTime"));
                                    appointmentData.setAppointmentId(jsonObject.getString("appointmentId"));
                                    appointmentData.setProviderId(jsonObject.getString("providerId"));
                                    appointmentData.setAppointmentDate(jsonObject.getString("appointmentDate"));
                                    appointmentData.setAge(jsonObject.getString("age"));
                                    appointmentData.setProviderName(jsonObject.getString("providerName"));

                                    mArrayAppointmentList.add(appointmentData);
                                }

                                if (mArrayAppointmentList != null) {
                                    lvAppointment.setVisibility(View.VISIBLE);
                                    // Closes the footer that matches how the load began: refresh
                                    // state before the first bottom-load, load-more state after
                                    // it.
                                    if (!FlagRefreshLoad)
                                        lvAppointment.doneRefresh();
                                    else
                                        lvAppointment.doneMore();

                                    // If ArrayList is not blank
                                    if (mArrayList != null) {
                                        int temp_total = mArrayList.size();
                                        // Page 0 replaces the list, so a repeated first load does
                                        // not duplicate rows; later pages append. Example: 10 rows
                                        // shown, page 1 brings 7, giving 17.
                                        if (pageNo == 0) {
                                            mArrayList = mArrayAppointmentList;
                                        } else {
                                            mArrayList.addAll(mArrayAppointmentList);
                                        }

                                        if (mArrayList != null && mArrayList.size() > 0) {
                                            // Page 0 builds a new adapter around mArrayList. Later
                                            // pages add into that same list object, which the
                                            // adapter holds as arrList, so notifyDataSetChanged is
                                            // enough.
                                            if (pageNo == 0) {
                                                setAdaperToListview(mArrayList);
                                            } else {
                                                appointmentListAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // mArrayAppointmentList still holds the previous page here. An
                                // empty later page after earlier results gives its page back,
                                // while an empty first page shows the no-data message.
                                if (mArrayAppointmentList != null && mArrayAppointmentList.size() > 0 && pageNo > 0) {
                                    undoLoadMore(pageNo);
                                } else {
                                    // Reached for an empty page 0, or for a later page when no
                                    // earlier page held rows. The list is hidden and the no-data
                                    // text shown.
                                    txtNoDataFound.setVisibility(View.VISIBLE);
                                    lvAppointment.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A 200 reply without a "data" key follows the same rule as an empty
                            // array.
                            if (mArrayAppointmentList != null && mArrayAppointmentList.size() > 0 && pageNo > 0) {
                                undoLoadMore(pageNo);
                            } else {
                                txtNoDataFound.setVisibility(View.VISIBLE);
                                lvAppointment.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Any other apiCode shows the server's message. undoLoadMore only rolls
                        // back later pages; a failed page 0 leaves the counters at 0.
                        Utils.showToast(mActivity, message, Toast.LENGTH_LONG);
                        undoLoadMore(pageNo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closing progress dialog
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network or HTTP error on a later page gives the page back, so the next
                // bottom-load requests the same rows again.
                undoLoadMore(pageNo);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    int statusCode = response.statusCode;
                }
                try {
                    // Logs the error body decoded with the charset from the response headers,
                    // defaulting to UTF-8.
                    if (response != null && response.data != null && response.headers != null) {
                        Log.print("res,", new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns an empty map; the request body is the JSON object built by
                // getAppointmentListData.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                // The auth token is read from preferences each time headers are built, so a token
                // saved after this request was created is still used; the fallback is an empty
                // string.
                params.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        // The request is queued on the application-wide queue, and its callbacks run later on the
        // main thread.
        queue.add(jsObjRequest);
    }

    /*
     * If bottom reached pull to refresh listener call , increment the value of
     * start from is to call API
     */
    @Override
    public boolean onRefreshOrMore(PullListView view, boolean isRefresh) {
        // Only bottom-of-list events load more; a pull-to-refresh (isRefresh true) does nothing
        // here.
        if (!isRefresh) {
            FlagRefreshLoad = true;// If bottom reached pull to
            // refresh listener is called

            //Check Internet connection is available or not
            if (WebInterface.isOnline(mActivity)) {
                currentPageNo++; // current page no will be incremented
                // Counter and offset move together. Example: page 1 at offset 10 becomes page 2 at
                // offset 20, which getAppointmentListData sends as saalStart.
                startFrom = startFrom + totalNoOfRecords; // advance start offset by one page
                getAppointmentList(currentPageNo);   // Get appointment list from server
            } else {
                Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
            }
        }
        // The same value, false, is returned to PullListView on every path.
        return false;
    }

    /**
     * A load-more that brought no rows gives its page back: the page counter and offset step back,
     * so the next bottom-load asks for the same rows again, and the footer closes.
     */
    private void undoLoadMore(int pageNo) {
        // Page 0 is never rolled back, so the counters cannot go below 0 and the refresh footer is
        // not touched.
        if (pageNo > 0) {
            currentPageNo--;
            startFrom = startFrom - totalNoOfRecords;
            lvAppointment.doneMore();
        }
    }

    private void setAdaperToListview(ArrayList<AppointmentData> arrAppointmentDataList) {
        /*
         * set data to AppointmentListAdapter constructor and pass to listview adapter
         */
        appointmentListAdapter = new AppointmentListAdapter(arrAppointmentDataList);
        // Replaces any earlier adapter, so the list rebinds from its first row.
        lvAppointment.setAdapter(appointmentListAdapter);
        appointmentListAdapter.notifyDataSetChanged();
    }

    // Adapter for appointment list
    private class AppointmentListAdapter extends BaseAdapter {

        //Initialize variables
        private LayoutInflater inflater = null;
        /**
         * The same list object as mArrayList at construction time; rows appended to mArrayList
         * later are seen through it.
         */
        private ArrayList<AppointmentData> arrList;
        /**
         * Shared by all rows and overwritten on each bind, so it holds the value of the last row
         * bound, not of any given row.
         */
        private String chiefComplaint = "";
        private String appointmentType = "";
        /**
         * One field reused for every bind; getView sets it for its current row before any view is
         * touched.
         */
        private ViewHolder viewHolder;

        // Constructor
        public AppointmentListAdapter(ArrayList<AppointmentData> arr) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            arrList = arr;
        }

        /**
         * Caches the row's child views in the row's tag, so findViewById runs only when a row is
         * first inflated.
         */
        public class ViewHolder {
            TextView txtAppointmentTime, txtAppointmentDate, txtAppointmentStatus, txtProviderName, txtChiefComplaint, txtAppointmentType;
            ImageView imgAppointmentStatus, imgStatus;
            RoundedImageView imgProviderPic;
            RelativeLayout rlAppointment;
        }

        @Override
        public int getCount() {
            // Counts mArrayList rather than arrList; the two stay the same object while later
            // pages append.
            return mArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the row data; rows are read through arrList
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new row is inflated only when the list offers no recycled view. Otherwise the
            // holder stored in the tag is reused, so every field below must be set or cleared for
            // each row.
            if (view == null) {
                // Inflated without a parent, so the row's root layout parameters from the XML are
                // not applied.
                view = inflater.inflate(R.layout.appointment_list_item, null);
                viewHolder = new ViewHolder();

                //Initialize views
                viewHolder.txtAppointmentTime = view
                        .findViewById(R.id.txtAppointmentTime);
                viewHolder.txtAppointmentDate = view
                        .findViewById(R.id.txtAppointmentDate);
                viewHolder.txtAppointmentStatus = view
                        .findViewById(R.id.txtAppointmentStatus);

                viewHolder.imgAppointmentStatus = view
                        .findViewById(R.id.imgAppointmentStatus);
                viewHolder.imgStatus = view
                        .findViewById(R.id.imgStatus);

                viewHolder.imgProviderPic = view
                        .findViewById(R.id.imgProvider);

                viewHolder.txtProviderName = view
                        .findViewById(R.id.txtProviderName);
                viewHolder.txtChiefComplaint = view
                        .findViewById(R.id.txtChiefComplaint);
                // The appointment type is shown in the view with id txtExtraDetail, which the
                // click handler reads back.
                viewHolder.txtAppointmentType = view
                        .findViewById(R.id.txtExtraDetail);

                viewHolder.rlAppointment = view
                        .findViewById(R.id.rlAppointment);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            //Set values to views
            viewHolder.txtAppointmentTime.setText(arrList.get(position).getAppointmentTime());
            viewHolder.txtAppointmentDate.setText(arrList.get(position).getAppointmentDate());
            viewHolder.txtAppointmentStatus.setText(arrList.get(position).getAppointmentStatus());
            viewHolder.txtProviderName.setText(arrList.get(position).getProviderName());

            // An empty or literal "null" complaint hides the line, so a recycled row does not keep
            // another appointment's text.
            if (arrList.get(position).getChiefComplaint() != null &&
                    !arrList.get(position).getChiefComplaint().isEmpty()
                    && !arrList.get(position).getChiefComplaint().equalsIgnoreCase("null")) {
                chiefComplaint = arrList.get(position).getChiefComplaint();
                viewHolder.txtChiefComplaint.setText("CC: " + chiefComplaint);
                viewHolder.txtChiefComplaint.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtChiefComplaint.setVisibility(View.GONE);
            }

            if (arrList.get(position).getAppointmentType() != null &&
                    !arrList.get(position).getAppointmentType().isEmpty()
                    && !arrList.get(position).getAppointmentType().equalsIgnoreCase("null")) {
                appointmentType = arrList.get(position).getAppointmentType();
                // A missing type is set to empty text rather than hidden, which also clears a
                // recycled row.
                viewHolder.txtAppointmentType.setText(appointmentType);
            } else {
                appointmentType = "";
                viewHolder.txtAppointmentType.setText(appointmentType);
            }

            if (arrList.get(position).getFollowupState() != null && !arrList.get(position).getFollowupState().isEmpty()
                    && !arrList.get(position).getFollowupState().equalsIgnoreCase("null")) {

                //If followup state equals Initial
                if (arrList.get(position).getFollowupState().equalsIgnoreCase("Initial")) {
                    Picasso.get().load(R.mipmap.ic_appointment_date_fill).into(viewHolder.imgAppointmentStatus);
                } else {
                    Picasso.get().load(R.mipmap.ic_followup).into(viewHolder.imgAppointmentStatus);
                }
            } else {
                // A recycled row drops the icon of the appointment it showed before.
                Picasso.get().cancelRequest(viewHolder.imgAppointmentStatus);
                viewHolder.imgAppointmentStatus.setImageDrawable(null);
            }

            //Get Appointment status color
            String statusColor = getColor(arrList.get(position).getAppointmentStatus());
            if (!statusColor.isEmpty()) {
                // The status view's background is cast to GradientDrawable, so the layout must
                // give imgStatus a shape drawable, or the cast throws ClassCastException.
                GradientDrawable background = (GradientDrawable) viewHolder.imgStatus.getBackground();
                background.setColor(Color.parseColor(statusColor));
            }

            //If provider image base64 is available
            if (!arrList.get(position).getProviderPicBase64().isEmpty()) {
                try {
                    byte[] decodedBytes = Base64.decode(arrList.get(position).getProviderPicBase64().getBytes(), Base64.DEFAULT);
                    // If the bytes are not an image, BitmapFactory returns null and the view is
                    // cleared.
                    viewHolder.imgProviderPic.setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length));
                } catch (IllegalArgumentException e) {
                    Log.print(e.getMessage());
                }
            } else {
                Picasso.get().load(R.mipmap.ic_user).into(viewHolder.imgProviderPic);
            }


            // A new listener is attached on every bind, so a recycled row always opens the
            // appointment at its current position.
            viewHolder.rlAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Go to Select template activity
                    Intent intent = new Intent(mActivity, SelectTemplate.class);
                    intent.putExtra("appointmentDate", arrList.get(position).getAppointmentDate());
                    intent.putExtra("appointmentTime", arrList.get(position).getAppointmentTime());
                    intent.putExtra("appointmentStatus", arrList.get(position).getAppointmentStatus());
                    intent.putExtra("appointmentStatusColor", statusColor);
                    intent.putExtra("providerName", arrList.get(position).getProviderName());
                    // The tapped row's own values, not the adapter fields of the last row bound.
                    intent.putExtra("chiefComplaint", arrList.get(position).getChiefComplaint());
                    // The click parameter shadows the row view, so this searches inside
                    // rlAppointment; txtExtraDetail must sit inside that layout or findViewById
                    // returns null.
                    intent.putExtra("appointmentType", ((TextView) view.findViewById(R.id.txtExtraDetail)).getText().toString());
                    // Patient values come from the header text, so gender is passed as the
                    // displayed label, not as the raw code from the extras.
                    intent.putExtra("patientName", txtPatientName.getText().toString()); // pass patient name
                    intent.putExtra("patientDOB", txtDOB.getText().toString()); // pass dob
                    intent.putExtra("patientGender", txtGender.getText().toString()); // pass gender
                    intent.putExtra("chartNumber", txtChartNumber.getText().toString()); // pass chart number
                    intent.putExtra("appointmentId", arrList.get(position).getAppointmentId()); // pass appointment id
                    intent.putExtra("providerId", arrList.get(position).getProviderId()); // pass provider id
                    intent.putExtra("patientPicBase64", selectedPatientPicBase64); // pass patientPic Base64
                    intent.putExtra("providerPicBase64", arrList.get(position).getProviderPicBase64()); // pass providerPic Base64
                    intent.putExtra("clinicId", clinicId); // pass clinicID
                    intent.putExtra("patientId", arrList.get(position).getPatientId()); // pass patient id
                    intent.putExtra("followupState", arrList.get(position).getFollowupState()); // pass followup state
                    startActivity(intent);
                }
            });

            return view;
        }

        public void clearData() {
            // Clears mArrayList, which is also arrList, then redraws the list as empty.
            mArrayList.clear();
            notifyDataSetChanged();
        }

    }

    // Build request body for appointment list API
    private JSONObject getAppointmentListData() {
        // A JSONException while filling the body is only printed, and whatever fields were already
        // set are sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("defaultProviderId", Pref.getValue(mActivity, ConstantData.PREF_PROVIDER_ID, ""));
            obj.put("roleType", Pref.getValue(mActivity, ConstantData.PREF_ROLE_TYPE, ""));
            // Both paging values are sent as strings. Example: page 2 sends saalMax "10" and
            // saalStart "20".
            obj.put("saalMax", "" + totalNoOfRecords);
            obj.put("saalStart", "" + startFrom); // Initial start from 0
            JSONObject objWhereClause = new JSONObject();
            // The where clause restricts results to the patient passed in from the previous
            // screen.
            objWhereClause.put("PATIENTID", patientID);
            obj.put("saalWhereClause", objWhereClause);
            // The stored user id is sent as both userAsProvider and userId.
            obj.put("userAsProvider", Pref.getValue(mActivity, ConstantData.PREF_USER_ID, ""));
            obj.put("userId", Pref.getValue(mActivity, ConstantData.PREF_USER_ID, ""));
            obj.put("requestFrom", "Dictation");
            obj.put("api-version", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("getAppointmentListData", obj.toString());
        return obj;
    }

    // Get appointment status color according to status
    private String getColor(String status) {
        // Matching is exact and case-sensitive; a status not listed, such as one in different
        // letter case, falls through to the default.
        switch (status) {
            case "Scheduled":
                return "#5bcfde";
            case "Radiology":
                return "#69DB7C";
            case "Arrived":
                return "#66D9E8";
            case "Checked-Out":
                return "#D8F5A2";
            case "Visit Completed":
                return "#5CB85C";
            case "No Show":
                return "#CCCCCC";
            case "Canceled":
                return "#FF8A00";
            case "Requested":
                return "#B092CB";
            case "Laboratory":
                return "#B2F2BB";
            case "To Be Rescheduled":
                return "#FFEA00";
            case "Under Evaluation":
                return "#FFF3BF";
        }
        // Default colour, so the result is never empty and the caller's isEmpty check always
        // passes.
        return "#FFFFFF";
    }

    //Call profile pic API for a provider image of the list
    public void getPatientPic(final int position, String docId, final int pageNo) {

        //Initialise Request queue
        RequestQueue queue = ((MyApp) getApplication()).getRequestQueue();
        // As with the list request, the cache is cleared and caching is turned off, so each
        // picture is fetched from the server.
        queue.getCache().clear();
        Log.print("  API_GET_PROFILE_PIC : URL",
                ConstantData.HOST + ConstantData.API_GET_PIC);

        //Initialize JsonObjectRequest
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                ConstantData.HOST + ConstantData.API_GET_PIC,
                getPatientPicData(docId), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.print("  API getPatientPic: response", "" + response);
                try {
                    // optJSONObject returns null when "data" is missing or is not an object, and
                    // the reply is then ignored.
                    JSONObject responseObj = response.optJSONObject("data");
                    if (responseObj != null) {
                        // getString throws when the key is missing, which ends up in the
                        // JSONException catch below.
                        String base64Image = responseObj.getString("base64Image");
                        //Remove the data URI prefix from base64 image
                        String providerPicBase64 = base64Image.substring(base64Image.indexOf(",") + 1);

                        // A reply that arrives while mArrayList is empty is dropped.
                        if (mArrayList.size() > 0) {
                            if (pageNo == 0) {
                                try {
                                    // On page 0 the index within the page is the list index, and
                                    // any exception from a missing row or adapter is only logged.
                                    mArrayList.get(position).setProviderPicBase64(providerPicBase64);
                                    appointmentListAdapter.notifyDataSetChanged();
                                } catch (IndexOutOfBoundsException e) {
                                    Log.error("", "" + e.getMessage());
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    Log.error("", "" + e.getMessage());
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    Log.error("", "" + e.getMessage());
                                    e.printStackTrace();
                                }

                            } else {
                                // Maps the index within the page to a list index, assuming every
                                // earlier page held totalNoOfRecords rows. Example: page 2, row 3
                                // gives 10 × 2 + 3 = 23.
                                int pos = totalNoOfRecords * pageNo + position;
                                mArrayList.get(pos).setProviderPicBase64(providerPicBase64);
                                // Redrawing the whole list makes the bound row decode the new
                                // picture on its next getView.
                                appointmentListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    Log.print("  patientPicBase64", "" + patientPicBase64);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed picture request only logs its body; the row keeps the default icon.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    int statusCode = response.statusCode;
                }
                try {
                    if (response != null && response.data != null && response.headers != null) {
                        Log.print("res,", new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Empty, like the list request; the body is the JSON object from
                // getPatientPicData.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                // Same token header as the list request, read when the request is sent.
                params.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        // Picture requests share the list request's queue, so several can be in flight at once and
        // their replies can arrive in any order.
        queue.add(jsObjRequest);
    }
}
