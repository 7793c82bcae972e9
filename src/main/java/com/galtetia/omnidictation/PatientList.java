/*
 * Shows a paged list of patients fetched from the server, narrowed by search text and optionally
 * by today's appointment date, and opens a patient's appointments on tap. Each page is a POST
 * whose body carries the current offset and page size, sent with the stored auth token; page 0
 * replaces the shown rows and later pages append to them. The paging fields currentPageNo,
 * startFrom and totalNoOfRecords move together: a load-more advances them before the request, and
 * undoLoadMore steps them back when the page brings nothing. For every row that has a picture
 * document id, a separate request fetches a Base64 image and writes it into the matching row,
 * after which the adapter redraws. On start, a stored last-interaction time is compared with now
 * and can log the session out.
 */
package com.galtetia.omnidictation;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galtetia.omnidictation.model.PatientData;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Log;
import com.galtetia.omnidictation.utils.Pref;
import com.galtetia.omnidictation.utils.Utils;
import com.galtetia.omnidictation.utils.WebInterface;
import com.galtetia.omnidictation.widget.PullListView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientList extends BaseActivity implements PullListView.PullListViewListener {

    /**
     * Static, so the Today/All choice outlives this activity instance; it is read by
     * getPatientListData and changed only by Apply in the filter dialog.
     */
    public static boolean IS_TODAY_FILTER = true;
    /**
     * Set to the tapped row's picture payload just before AppointmentList starts, so the picture
     * travels in this static field rather than in the intent.
     */
    public static String base64Patient = "";
    private final ArrayList<PatientData> mPatientImageArrayList = new ArrayList<PatientData>();
    /**
     * Once any load-more has run this stays true, and later responses close the list spinner with
     * doneMore instead of doneRefresh.
     */
    private boolean FlagRefreshLoad = false;
    /**
     * Page counter, paired with startFrom: with page size 10, page 2 means offset 20.
     */
    private int currentPageNo = 0;
    /**
     * Page size, sent as saalMax and used to turn a page and row index into a list position.
     */
    private int totalNoOfRecords = 10;
    /**
     * Row offset, sent as saalStart; it grows by totalNoOfRecords on each load-more.
     */
    private int startFrom = 0;
    private PatientListAdapter patientListAdapter;
    /**
     * Rows parsed from the latest page that had any; an empty page later leaves it unchanged,
     * which is how an empty load-more is told apart from an empty first page.
     */
    public ArrayList<PatientData> mArrayPatientList = null;
    /**
     * The rows on screen. Page 0 replaces this reference and later pages append to it, and the
     * adapter counts rows from it.
     */
    private ArrayList<PatientData> mArrayList;
    private String userId = "";
    private String searchValue = "";
    private boolean isSearchOn = false;
    private Dialog mDialog;
    /**
     * Last raw picture string received, still with any data URI prefix.
     */
    private String patientPicBase64 = "";
    /**
     * todayDate is taken when the activity is created, so the Today filter keeps that date for as
     * long as this screen lives.
     */
    SimpleDateFormat currentDate = new SimpleDateFormat("MM/dd/yyyy");
    Date todayDate = new Date();
    /**
     * Empty until Today or All is tapped in the dialog; Apply with it empty leaves IS_TODAY_FILTER
     * as it was.
     */
    String strFilter = "";
    boolean doubleBackToExitPressedOnce = false;
    private ProgressDialog progressDialog;

    @BindView(R.id.lvPatient)
    PullListView lvPatient;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarAppearance(PatientList.this, false, Color.WHITE);
        setContentView(R.layout.patient_list);

        // Pads the root view by the system bar insets so the list is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // mActivity is used by the ButterKnife.bind call below and by every request and toast, so
        // it must be set before them.
        mActivity = PatientList.this;

        getActionBarToolbar();

        ButterKnife.bind(mActivity);
        mArrayList = new ArrayList<PatientData>();
        txtHeader.setText(getResources().getString(R.string.txt_patient_list));
        // userId goes into each request body, so it is read before the first request.
        userId = Pref.getValue(mActivity, ConstantData.PREF_USER_ID, "");

        // First load is page 0 with an empty search; offline, only a toast is shown and the list
        // stays empty.
        if (WebInterface.isOnline(mActivity)) {
            getPatientList(currentPageNo, searchValue);

        } else {
            Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
        }

        // Log out when the session has been idle for too long
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

        // Formatted with the same pattern CompareDates parses, so both times are comparable.
        String currentTimeAfterLogin = simpleDateFormat.format(new Date());

        // The idle check runs only when both a timeout and a last interaction time have been
        // stored.
        if (!Pref.getValue(getApplicationContext(), ConstantData.PREF_ACTIVE_LOGIN_TIME, "").trim().isEmpty()
                && !Pref.getValue(getApplicationContext(), ConstantData.PREF_LAST_INTERACTION_TIME, "").trim().isEmpty()) {
            CompareDates(Pref.getValue(getApplicationContext(), ConstantData.PREF_LAST_INTERACTION_TIME, ""), currentTimeAfterLogin);
        }

        // Both icons are hidden, though their click listeners are still set below.
        imgSearch.setVisibility(View.GONE);
        imgSwitch.setVisibility(View.GONE);


        imgSearch.setOnClickListener(new View.OnClickListener() {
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

        imgSwitch.setOnClickListener(v -> startActivity(new Intent(mActivity, SwitchBusinessActivity.class)));


        // A search starts paging over: page 0, offset 0, size 10, and the shown rows are cleared
        // before the request, so the page 0 response replaces them.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentPageNo = 0;
                startFrom = 0;
                totalNoOfRecords = 10;

                // The adapter exists only after the first page with rows, so before that there is
                // nothing to clear.
                if (patientListAdapter != null) {
                    patientListAdapter.clearData();
                }

                searchValue = edtSearch.getText().toString().trim();
                isSearchOn = false;
                Utils.KeyboadOff(edtSearch, mActivity);

                if (WebInterface.isOnline(mActivity)) {
                    getPatientList(currentPageNo, searchValue);
                } else {
                    Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
                }
                // Returning true consumes the search action so the keyboard does not handle it
                // further.
                return true;
            }
            return false;
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });

        // Lets the list call onRefreshOrMore when scrolled to the bottom.
        lvPatient.setDoMoreWhenBottom(true);
        lvPatient.setOnMoreListener(this);
        lvPatient.doneRefresh();
    }

    public void getPatientList(final int pageNo, final String searchVal) {

        // A new dialog per call; it is shown only while the activity is not finishing, since a
        // window that is going away cannot show it.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please wait patient data loading...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);

        if (!mActivity.isFinishing()) {
            progressDialog.show();
        }

        RequestQueue queue = ((MyApp) getApplication()).getRequestQueue();
        // The app's queue has its cache cleared and caching is switched off on the request, so
        // each page is always fetched from the network.
        queue.getCache().clear();
        String url = ConstantData.HOST + ConstantData.API_PATIENT_LIST;
        Log.print("  API_PATIENT_LIST : URL", url);

        // The body is built now from startFrom and totalNoOfRecords, so callers must update those
        // fields before calling.
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, url, getPatientListData(searchVal),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Closed before parsing so that a JSONException below still leaves the
                        // screen usable.
                        progressDialog.dismiss();

                        try {
                            String responseCode = response.getString("apiCode");
                            String message = response.getString("message");

                            Log.print("  API getPatientList: response", String.valueOf(response));

                            // apiCode is compared as a string. Any other code shows the server
                            // message, leaves the current list as it is and gives a load-more
                            // page back.
                            if (responseCode.equals("200")) {
                                if (response.has("data")) {
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    Log.print("data ARRAY=", String.valueOf(jsonArray.length()));

                                    // Each row needs every key read below; a missing key makes
                                    // getString throw, which drops the whole page into the catch
                                    // at the end.
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        mArrayPatientList = new ArrayList<PatientData>();

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final JSONObject jsonObj = jsonArray.getJSONObject(i);

                                            PatientData data = new PatientData();
                                            data.setDateOfBirth(jsonObj.getString("DateOfBirth"));
                                            data.setFirstName(jsonObj.getString("FirstName"));
                                            data.setGender(jsonObj.getString("Gender"));
                                            data.setPatientPicDocId(jsonObj.getString("patientPicDocId"));

                                            String docId = jsonObj.getString("patientPicDocId");
                                            // A JSON null comes back from getString as the text
                                            // "null", so it is skipped like an empty id.
                                            if (docId != null && !docId.isEmpty() && !docId.equalsIgnoreCase("null")) {
                                                // The picture request carries the row index and page
                                                // number so its response can find the row at index +
                                                // pageNo * page size.
                                                getPatientPic(i, docId, pageNo);
                                            }

                                            // Starts empty so the adapter shows the default user
                                            // icon until the picture arrives.
                                            data.setPatientPicBase64("");
                                            data.setPatientId(jsonObj.getString("PatientId"));
                                            data.setClinicId(jsonObj.getString("ClinicId"));
                                            data.setChartNo(jsonObj.getString("ChartNo"));
                                            data.setLastName(jsonObj.getString("LastName"));
                                            data.setAge(jsonObj.getString("age"));

                                            mArrayPatientList.add(data);
                                        }

                                        if (mArrayPatientList != null) {
                                            lvPatient.setVisibility(View.VISIBLE);

                                            // Closes the spinner that matches how the request
                                            // began: pull refresh or load-more.
                                            if (!FlagRefreshLoad) {
                                                lvPatient.doneRefresh();
                                            } else {
                                                lvPatient.doneMore();
                                            }

                                            if (mArrayList != null) {
                                                int size = mArrayList.size();

                                                // Page 0 takes the new list as is; a later page
                                                // appends, so a second page of 10 gives 20 shown
                                                // rows.
                                                if (pageNo == 0) {
                                                    mArrayList = mArrayPatientList;
                                                } else {
                                                    mArrayList.addAll(mArrayPatientList);
                                                }

                                                if (mArrayList != null && mArrayList.size() > 0) {
                                                    txtNoDataFound.setVisibility(View.GONE);

                                                    // Only page 0 builds an adapter; later pages just
                                                    // notify, because the adapter holds the same list
                                                    // object that was appended to.
                                                    if (pageNo == 0) {
                                                        setAdaperToListview(mArrayList);
                                                    } else {
                                                        patientListAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // An empty page after a filled one gives its page back
                                        // and keeps the rows already shown. mArrayPatientList
                                        // still holds the last page that had rows.
                                        if (mArrayPatientList != null && mArrayPatientList.size() > 0 && pageNo > 0) {
                                            undoLoadMore(pageNo);
                                        } else {
                                            txtNoDataFound.setVisibility(View.VISIBLE);
                                            lvPatient.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // A response without a data key is handled the same way as an
                                    // empty data array.
                                    if (mArrayPatientList != null && mArrayPatientList.size() > 0 && pageNo > 0) {
                                        undoLoadMore(pageNo);
                                    } else {
                                        txtNoDataFound.setVisibility(View.VISIBLE);
                                        lvPatient.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                Utils.showToast(mActivity, message, Toast.LENGTH_LONG);
                                undoLoadMore(pageNo);
                            }

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, (VolleyError error) -> {
            // On failure the dialog is closed, a load-more page is given back and the error body
            // is logged. The list stays as it was.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            undoLoadMore(pageNo);

            int statusCode = 0;
            NetworkResponse response = error.networkResponse;

            if (response != null) {
                statusCode = response.statusCode;
            }

            try {
                if (response != null && response.data != null && response.headers != null) {
                    // The error body is decoded with the charset from its headers, or UTF-8 when
                    // none is given, only so it can be logged.
                    String json = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    Log.print("res,", json);
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            // The token is read from preferences when the request is sent, so a refreshed token is
            // picked up without recreating the request.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));
                return params;
            }

        };
        // Caching is off for this request as well as cleared above.
        jsonReq.setShouldCache(false);
        int socketTimeout = 60000;
        // 60 s for the first try and one retry; Volley adds the timeout times the multiplier on
        // retry, so the retry waits 120 s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonReq.setRetryPolicy(policy);

        queue.add(jsonReq);
    }

    private JSONObject getPatientListData(String searchVal) {
        // Date is sent as MM/dd/yyyy text, for example 03/07/2024 style month, day, year.
        String todaysDate = currentDate.format(todayDate);
        JSONObject obj = new JSONObject();

        try {
            // Page size and offset are sent as strings; the third page with size 10 sends
            // saalStart "20" and saalMax "10".
            obj.put("saalGlobalFilter", searchVal);
            obj.put("saalMax", String.valueOf(totalNoOfRecords));
            obj.put("saalStart", String.valueOf(startFrom));
            obj.put("deviceName", Utils.getDeviceName());
            obj.put("userId", userId);

            // The date clause is added only for the Today filter; All sends no saalWhereClause at
            // all.
            if (IS_TODAY_FILTER) {
                JSONObject objFilter = new JSONObject();
                objFilter.put("AppointmentSingleDate", todaysDate);
                obj.put("saalWhereClause", objFilter);
            }

            obj.put("requestFrom", "Dictation");
            obj.put("api-version", "1");

            // Missing preferences are sent as empty strings.
            obj.put("defaultProviderId", Pref.getValue(mActivity, ConstantData.PREF_PROVIDER_ID, ""));
            obj.put("roleType", Pref.getValue(mActivity, ConstantData.PREF_ROLE_TYPE, ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("getPatientListData", obj.toString());

        return obj;
    }

    @Override
    public boolean onRefreshOrMore(PullListView view, boolean isRefresh) {
        // Pull-to-refresh does nothing here; only the bottom load-more is handled.
        if (isRefresh) {
        } else {
            FlagRefreshLoad = true;
            if (WebInterface.isOnline(mActivity)) {
                // Paging advances before the request, page 0 to 1 and offset 0 to 10; when offline
                // nothing advances.
                currentPageNo++;
                startFrom = startFrom + totalNoOfRecords;
                getPatientList(currentPageNo, searchValue);
            } else {
                Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
            }
        }
        return false;
    }

    /**
     * A load-more that brought no rows gives its page back: the page number and offset step back,
     * so the next one asks for the same rows again, and the load-more spinner closes.
     */
    private void undoLoadMore(int pageNo) {
        // Page 0 is never stepped back, so the counters cannot go below page 0 and offset 0; for
        // example page 2, offset 20 becomes page 1, offset 10.
        if (pageNo > 0) {
            currentPageNo--;
            startFrom = startFrom - totalNoOfRecords;
            lvPatient.doneMore();
        }
    }

    private void setAdaperToListview(ArrayList<PatientData> arrPatientDataList) {
        // The adapter keeps the passed list, which is mArrayList, so later appends to mArrayList
        // show through it.
        patientListAdapter = new PatientListAdapter(arrPatientDataList);
        lvPatient.setAdapter(patientListAdapter);
        patientListAdapter.notifyDataSetChanged();
    }


    /**
     * One request per row; responses can come back in any order and after the list has been
     * replaced.
     */
    private void getPatientPic(final int index, final String docId, final int pageNo) {
        RequestQueue queue = ((MyApp) getApplication()).getRequestQueue();
        queue.getCache().clear();
        String url = ConstantData.HOST + ConstantData.API_GET_PIC;
        Log.print("  API_GET_PROFILE_PIC : URL", url);

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, url, getPatientPicData(docId),
                response -> {

                    Log.print("  API getPatientPic: response", String.valueOf(response));

                    try {
                        // A missing data object or base64Image key throws and is absorbed by the
                        // outer catch, leaving the row on its default icon.
                        JSONObject obj = response.getJSONObject("data");
                        patientPicBase64 = obj.getString("base64Image");

                        // Strip the data URI prefix, keeping only the Base64 payload
                        String base64Data = patientPicBase64.substring(patientPicBase64.indexOf(",") + 1);
                        // Page 0 looks up the row by its raw index. A new search or filter may
                        // have replaced the list in the meantime, so the picture is set only while
                        // that row still has the picture's document id; a row that is gone throws,
                        // and the outer catch absorbs that.
                        if (mArrayList.size() > 0 && docId.equals(mArrayList.get(index + pageNo * totalNoOfRecords).getPatientPicDocId())) {
                            if (pageNo == 0) {
                                try {
                                    mArrayList.get(index).setPatientPicBase64(base64Data);
                                    // Notifying makes getView decode the newly stored picture for
                                    // its row.
                                    patientListAdapter.notifyDataSetChanged();
                                } catch (IndexOutOfBoundsException e) {
                                    Log.error("", e.getMessage());
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    Log.error("", e.getMessage());
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    Log.error("", e.getMessage());
                                    e.printStackTrace();
                                }
                            } else {
                                // Row 3 of page 2 with page size 10 lands at position 23.
                                int position = index + pageNo * totalNoOfRecords;
                                mArrayList.get(position).setPatientPicBase64(base64Data);
                                patientListAdapter.notifyDataSetChanged();
                            }
                        }
                        Log.print("  patientPicBase64", patientPicBase64);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {

            // A failed picture is only logged; its row keeps the default icon.
            int statusCode = 0;
            NetworkResponse response = error.networkResponse;

            if (response != null) {
                statusCode = response.statusCode;
            }

            try {
                if (response != null && response.data != null && response.headers != null) {
                    String json = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    Log.print("res,", json);
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));
                return params;
            }

        };
        // No retry policy is set, so Volley's default timeout and retry apply to picture requests.
        jsonReq.setShouldCache(false);

        queue.add(jsonReq);
    }

    /**
     * getCount reads mArrayList while getView reads arrList; both name the same list as long as
     * mArrayList is only appended to or cleared after the adapter is made.
     */
    private class PatientListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private final ArrayList<PatientData> arrList;

        /**
         * Holds the holder of whichever row was bound last; each getView call sets it before use.
         */
        private ViewHolder viewHolder;

        public PatientListAdapter(ArrayList<PatientData> array) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            arrList = array;
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the patient row.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A new row view is inflated only when none is recycled, and its holder is kept in the
            // view's tag for reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.patient_list_item, null);

                viewHolder = new ViewHolder();

                viewHolder.txtPatientName = view.findViewById(R.id.txtPatientName);
                viewHolder.txtDOB = view.findViewById(R.id.txtDOB);
                viewHolder.txtGender = view.findViewById(R.id.txtGender);
                viewHolder.imgGender = view.findViewById(R.id.imgGender);
                viewHolder.imgPatient = view.findViewById(R.id.imgPatient);
                viewHolder.txtChartNumber = view.findViewById(R.id.txtChartNumber);
                viewHolder.rlPatientListItem = view.findViewById(R.id.rlPatientListItem);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.txtPatientName.setText(arrList.get(position).getFirstName() + " " +
                    arrList.get(position).getLastName());
            viewHolder.txtDOB.setText(arrList.get(position).getDateOfBirth());
            viewHolder.txtChartNumber.setText(arrList.get(position).getChartNo());
            // The listener is set on every bind so a recycled view opens the patient now at this
            // position, not the one it showed before.
            viewHolder.rlPatientListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, AppointmentList.class);
                    intent.putExtra("patientID", arrList.get(position).getPatientId());
                    intent.putExtra("patientFirstName", arrList.get(position).getFirstName());
                    intent.putExtra("patientLastName", arrList.get(position).getLastName());
                    intent.putExtra("dob", arrList.get(position).getDateOfBirth());
                    intent.putExtra("chartNumber", arrList.get(position).getChartNo());
                    intent.putExtra("gender", arrList.get(position).getGender());
                    intent.putExtra("clinicId", arrList.get(position).getClinicId());
                    base64Patient = arrList.get(position).getPatientPicBase64();

                    startActivity(intent);
                }
            });

            // Only "M", in any case, counts as male; any other value, including an empty one,
            // shows the female icon and text.
            if (arrList.get(position).getGender().equalsIgnoreCase("M")) {
                Picasso.get().load(R.mipmap.ic_male).into(viewHolder.imgGender);
                viewHolder.txtGender.setText(mActivity.getResources().getString(R.string.txt_male));
            } else {
                Picasso.get().load(R.mipmap.ic_female).into(viewHolder.imgGender);
                viewHolder.txtGender.setText(mActivity.getResources().getString(R.string.txt_female));
            }

            if (!arrList.get(position).getPatientPicBase64().isEmpty()) {
                try {
                    // Bad Base64 makes decode throw IllegalArgumentException, which is logged
                    // below; bytes that are not an image give a null bitmap and an empty image.
                    byte[] decodedBytes = Base64.decode(arrList.get(position).getPatientPicBase64().getBytes(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                    viewHolder.imgPatient.setImageBitmap(bitmap);
                }catch (IllegalArgumentException e){
                    Log.print(e.getMessage());
                }
            } else {
                Picasso.get().load(R.mipmap.ic_user).into(viewHolder.imgPatient);
            }

            return view;

        }

        public void clearData() {
            // clear the data
            mArrayList.clear();
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView txtPatientName;
            TextView txtDOB;
            TextView txtGender;
            ImageView imgGender;
            ImageView imgPatient;
            TextView txtChartNumber;
            RelativeLayout rlPatientListItem;

        }
    }

    private void showFilter() {
        try {

            // A fresh dialog on each open; it cannot be cancelled by back or outside taps, so only
            // Apply or Cancel closes it.
            mDialog = new Dialog(mActivity);
            mDialog.setContentView(R.layout.dialog_filter);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            final TextView txtApply = mDialog.findViewById(R.id.txtApply);
            final TextView txtCancel = mDialog.findViewById(R.id.txtCancel);

            final TextView txtToday = mDialog.findViewById(R.id.txtToday);
            final TextView txtAll = mDialog.findViewById(R.id.txtAll);

            // Highlights whichever filter is in force now, not any unapplied choice from an
            // earlier opening.
            if (IS_TODAY_FILTER) {
                txtAll.setTextColor(getResources().getColor(R.color.inner_circle_grey));
                txtAll.setBackground(getResources().getDrawable(R.drawable.bg_white_rounded_grey_corner));

                txtToday.setTextColor(getResources().getColor(R.color.white));
                txtToday.setBackground(getResources().getDrawable(R.drawable.bg_cyan_rounded_corner));
            }else{
                txtAll.setTextColor(getResources().getColor(R.color.white));
                txtAll.setBackground(getResources().getDrawable(R.drawable.bg_cyan_rounded_corner));

                txtToday.setTextColor(getResources().getColor(R.color.inner_circle_grey));
                txtToday.setBackground(getResources().getDrawable(R.drawable.bg_white_rounded_grey_corner));
            }

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            txtApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apply resets paging and clears rows like a search, and also takes the
                    // current search box text as the search value.
                    currentPageNo = 0;
                    startFrom = 0;
                    totalNoOfRecords = 10;

                    if (patientListAdapter != null) {
                        patientListAdapter.clearData();
                    }

                    searchValue = edtSearch.getText().toString().trim();
                    isSearchOn = false;
                    Utils.KeyboadOff(edtSearch, mActivity);

                    // strFilter is a field, so a choice tapped in an earlier opening still counts
                    // if Apply is pressed now without tapping again.
                    if (strFilter.equalsIgnoreCase("today")) {
                        IS_TODAY_FILTER = true;
                    }else if (strFilter.equalsIgnoreCase("all")) {
                        IS_TODAY_FILTER = false;
                    }

                    if (WebInterface.isOnline(mActivity)) {
                        getPatientList(currentPageNo, searchValue);
                    } else {
                        Utils.showToast(mActivity, getString(R.string.check_internet_connection), Toast.LENGTH_LONG);
                    }

                    mDialog.dismiss();
                }
            });
            txtToday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping only records the choice and restyles the buttons; nothing is fetched
                    // until Apply.
                    strFilter = "today";
                    txtAll.setTextColor(getResources().getColor(R.color.inner_circle_grey));
                    txtAll.setBackground(getResources().getDrawable(R.drawable.bg_white_rounded_grey_corner));

                    txtToday.setTextColor(getResources().getColor(R.color.white));
                    txtToday.setBackground(getResources().getDrawable(R.drawable.bg_cyan_rounded_corner));

                }
            });

            txtAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strFilter = "all";

                    txtAll.setTextColor(getResources().getColor(R.color.white));
                    txtAll.setBackground(getResources().getDrawable(R.drawable.bg_cyan_rounded_corner));

                    txtToday.setTextColor(getResources().getColor(R.color.inner_circle_grey));
                    txtToday.setBackground(getResources().getDrawable(R.drawable.bg_white_rounded_grey_corner));
                }
            });

            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Leaves the screen only on a second back press within the two-second window.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        } else {
            this.doubleBackToExitPressedOnce = true;
            Utils.showToast(mActivity, "Please click BACK again to exit", Toast.LENGTH_LONG);
        }

        // The handler runs on the thread that created it and clears the flag after 2000 ms, so a
        // later single press only shows the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Parses both times with the dd-MMM-yyyy HH:mm:ss pattern and logs out when the gap in
     * milliseconds exceeds the stored timeout.
     */
    public void CompareDates(String strDateTime1, String strDateTime2) {
        java.util.Date cd1 = null;
        java.util.Date cd2 = null;

        try {
            String pattern = "dd-MMM-yyyy HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            cd1 = sdf.parse(strDateTime1);
            cd2 = sdf.parse(strDateTime2);

            // From 10:00:00 to 10:20:00 the gap is 1,200,000 ms, so a stored timeout of 900000
            // logs out; a stored value that is not an integer throws and no logout happens.
            if (cd1 != null && cd2 != null && cd2.getTime() - cd1.getTime() > Integer.parseInt(Pref.getValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "0"))) //timeout
            {
                sessionLogout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
