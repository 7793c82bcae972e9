/*
 * Lets the user change their default business, practice, location and provider, then saves that
 * choice to the server and copies the saved record back into preferences. onCreate seeds the
 * selections from stored ids and from cached JSON lists of businesses and practices. Locations and
 * providers come from network calls that run in a chain: choosing a practice loads its locations,
 * and choosing a location loads its providers. Four full-screen picker dialogs share one layout,
 * and each uses an inner adapter that filters by search text and tracks one checked id. Apply
 * posts updateUserDefaultEBP, and on success getDefaultPLPByUserId writes the server's record to
 * Pref and finishes.
 */
package com.galtetia.omnidictation;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtetia.omnidictation.network.ApiInterface;
import com.galtetia.omnidictation.network.model.CommonModel;
import com.galtetia.omnidictation.network.model.DefaultPLP;
import com.galtetia.omnidictation.network.model.GetDefaultPLPByUserIdReq;
import com.galtetia.omnidictation.network.model.GetDefaultPLPByUserIdResItem;
import com.galtetia.omnidictation.network.model.GetDefaultProviderSwipeItem;
import com.galtetia.omnidictation.network.model.GetDefaultProviderSwipeReq;
import com.galtetia.omnidictation.network.model.GetLocationSwipeItem;
import com.galtetia.omnidictation.network.model.GetLocationSwipeReq;
import com.galtetia.omnidictation.network.model.UpdateUserDefaultEBPReq;
import com.galtetia.omnidictation.network.model.UpdateUserDefaultEBPRes;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Pref;
import com.galtetia.omnidictation.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SwitchBusinessActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these views. Each card shows the current business,
     * practice, location or provider, and opens its picker when its list holds more than one
     * entry.
     */
    @BindView(R.id.cardBusiness)
    CardView cardBusiness;

    @BindView(R.id.txtBusiness)
    TextView txtBusiness;

    @BindView(R.id.cvPractice)
    CardView cvPractice;

    @BindView(R.id.txtPractice)
    TextView txtPractice;

    @BindView(R.id.cvLocation)
    CardView cvLocation;

    @BindView(R.id.txtLocation)
    TextView txtLocation;

    @BindView(R.id.cvDefault)
    CardView cvDefault;

    @BindView(R.id.txtDefault)
    TextView txtDefault;

    @BindView(R.id.tvApply)
    TextView tvApply;

    /**
     * Built once in onCreate from the cached business JSON. The dialog adapter filters this same
     * list object in place, so the business dialog's apply and dismiss handlers point it back at
     * the adapter's full copy.
     */
    private ArrayList<CommonModel> businessMap = new ArrayList<>();

    /**
     * Looked up by id in businessMap. It stays null when the stored business id is 0 or is not in
     * the cached list. showBusinessDialog and updateUserDefaultEBP both read it.
     */
    CommonModel selectedBusiness;
    BusinessAdapter businessAdapter;

    /**
     * Decides which entry of the cached clinic JSON supplies clinicMap.
     */
    int selectedBusinessID;

    /**
     * Holds only the practices of the selected business. It is cleared and refilled whenever a
     * different business is applied.
     */
    ArrayList<CommonModel> clinicMap = new ArrayList<>();

    CommonModel selectedClinic;
    PracticeAdapter practiceAdapter;

    /**
     * Goes into the location request's where clause, so it must name the practice whose locations
     * are wanted.
     */
    int selectedClinicID;
    /**
     * Goes into the provider request's where clause. It is set from the chosen location before
     * getDefaultProviderList runs.
     */
    int selectedLocationID;
   /**
    * 0 means no provider. updateUserDefaultEBP sends null instead of 0, and the close icon resets
    * it to 0.
    */
   int  selectedDefaultProID;
    /**
     * Replaced by a fresh list on every location response, so the card's size check reflects only
     * the latest practice.
     */
    private ArrayList<GetLocationSwipeItem> arrLocationDataArrayList = new ArrayList<>();


    /**
     * Kept as fields so each dialog's apply, close and dismiss handlers can reach the dialog that
     * owns them.
     */
    private Dialog mDialogBusiness;

    private Dialog mDialogPractice;
    private Dialog mDialogLocation;
    private Dialog mDialogProvider;

    /**
     * Snapshot of the ids read at start. They never change after onCreate. A location reload
     * prefers defaultLocationID, and a business change prefers defaultClinicID, so the original
     * choice comes back when it is still available.
     */
    int defaultClinicID;
    int defaultLocationID;
    int defaultProID;

    int defaultBusinessID;

    /**
     * Must be non-null for Apply to send anything. getLocationList sets it from the response or
     * clears it.
     */
    GetLocationSwipeItem selectedLocation;
    /**
     * Clears the chosen provider. It is shown only after a provider is picked, or re-selected when
     * the user-as-provider pref is "0".
     */
    @BindView(R.id.ivProviderClose)
    AppCompatImageView ivProviderClose;

    /**
     * Null when no provider is chosen. It gives showProvider its initially checked row.
     */
    GetDefaultProviderSwipeItem selectedProvider;

    /**
     * Kept as fields so each dialog's search watcher and apply handler use the adapter built for
     * the open dialog.
     */
    LocationAdapter locationAdapter;
    ProviderAdapter providerAdapter;
    /**
     * Filled by getDefaultProviderList. The provider dialog swaps it for the adapter's full copy
     * on apply and on dismiss.
     */
    private ArrayList<GetDefaultProviderSwipeItem> providerSwipeArrayList = new ArrayList<>();
/**
 * Relabelled in onCreate when the user-as-provider pref is "1".
 */
@BindView(R.id.txtPoviderLabel)
TextView txtPoviderLabel;
    /**
     * Reads the stored ids, fills the business and practice lists from cached JSON, starts the
     * location load and wires every click handler. The location, clinic and business prefs must
     * hold integer strings, because parseInt throws NumberFormatException on an empty string.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_business);
        // mActivity must be set before ButterKnife.bind binds into it, and before the Pref calls
        // below, which all pass it.
        mActivity = SwitchBusinessActivity.this;
        ButterKnife.bind(mActivity);
        // These header views belong to the base activity. Search and filter are hidden, and the
        // menu icon becomes a back button that only finishes.
        txtHeader.setText(getString(R.string.txt_sel_practice));
        imgSearch.setVisibility(View.GONE);
        imgFilter.setVisibility(View.GONE);
        imgMenu.setImageResource(R.mipmap.ic_back);
        imgMenu.setOnClickListener(view -> {

            finish();
        });

        // Each stored id arrives as a string, and requireNonNull throws if Pref returns null. Both
        // location and clinic are parsed without checks, so they must already hold numbers.
        selectedLocationID = Integer.parseInt(Objects.requireNonNull(Pref.getValue(mActivity, ConstantData.PREF_LOCATION_ID, "")));

        selectedClinicID = Integer.parseInt(Objects.requireNonNull(Pref.getValue(mActivity, ConstantData.PREF_CLINIC_ID, "")));

        // The provider pref may hold the text "null" or nothing at all. Either one leaves
        // selectedDefaultProID at its default 0, which the rest of the class reads as no provider.
        if (!Objects.equals(Pref.getValue(mActivity, ConstantData.PREF_PROVIDER_ID, ""), "null") && !Objects.equals(Pref.getValue(mActivity, ConstantData.PREF_PROVIDER_ID, ""), "")) {

            selectedDefaultProID = Integer.parseInt(Objects.requireNonNull(Pref.getValue(mActivity, ConstantData.PREF_PROVIDER_ID, "")));
        }


        selectedBusinessID = Integer.parseInt(Objects.requireNonNull(Pref.getValue(mActivity, ConstantData.PREF_BUSINESS_ID, "")));

        // Copies the starting selection into the default* fields. The selected* fields then change
        // as the user picks, while these keep the originals for reloads.
        defaultLocationID = selectedLocationID;
        defaultClinicID = selectedClinicID;
        defaultProID = selectedDefaultProID;
        defaultBusinessID = selectedBusinessID;

        // Read once here for the provider card lock at the end of onCreate.
        String userAsProvider = Pref.getValue(mActivity, ConstantData.PREF_USER_AS_PROVIDER,"");

        String data = Pref.getValue(SwitchBusinessActivity.this, ConstantData.PREF_BUSINESS_LIST, "");

        // Each object in the cached business array must carry entityBusinessId and entityName. A
        // missing key throws JSONException, which the catch below absorbs, and the entries added
        // before it remain in businessMap.
        if (data != null && !data.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {

                    CommonModel commonModel = new CommonModel();

                    commonModel.setId(jsonArray.getJSONObject(i).getInt("entityBusinessId"));
                    commonModel.setName(jsonArray.getJSONObject(i).getString("entityName"));

                    businessMap.add(commonModel);
                }

                // With a business id of 0 no lookup is made, so txtBusiness stays blank and
                // selectedBusiness stays null.
                if (selectedBusinessID != 0) {

                    selectedBusiness = getSelectedObject(businessMap, selectedBusinessID);

                    if (Objects.nonNull(selectedBusiness)) {
                        txtBusiness.setText(selectedBusiness.getName());
                    }

                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        // The cached clinic JSON is an array of business entries. Each entry has a businessId and
        // a practiceLists array of clinicId and clinicName objects.
        String clinicdata = Pref.getValue(SwitchBusinessActivity.this, ConstantData.PREF_CLINIC_LIST, "");

        if (clinicdata != null && !clinicdata.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(clinicdata);

                for (int i = 0; i < jsonArray.length(); i++) {

                    // Only the first entry whose businessId equals the selected business is read;
                    // the break stops the scan there.
                    if (selectedBusinessID == jsonArray.getJSONObject(i).getInt("businessId")) {

                        JSONArray practiceList = jsonArray.getJSONObject(i).getJSONArray("practiceLists");

                        for (int j = 0; j < practiceList.length(); j++) {

                            CommonModel commonModel = new CommonModel();

                            commonModel.setId(practiceList.getJSONObject(j).getInt("clinicId"));
                            commonModel.setName(practiceList.getJSONObject(j).getString("clinicName"));

                            clinicMap.add(commonModel);

                        }

                        break;
                    }

                }


                // Re-reads the stored clinic id. Locations load only when that clinic is among
                // this business's practices. Otherwise selectedLocation stays null and Apply shows
                // its prompt.
                String defaultclinicID = Pref.getValue(mActivity, ConstantData.PREF_CLINIC_ID, "");

                if (defaultclinicID != null && !defaultclinicID.isEmpty()) {

                    selectedClinicID = Integer.parseInt(defaultclinicID);

                    selectedClinic = getSelectedObject(clinicMap, selectedClinicID);

                    if (Objects.nonNull(selectedClinic)) {
                        txtPractice.setText(selectedClinic.getName());
                        // Starts the chain: the location response picks a location and then loads
                        // that location's providers.
                        getLocationList();
                    }


                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // Each card opens its picker only when there is a real choice. With one entry or none, a
        // tap does nothing, so the dialogs never open on an empty list.
        cardBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (businessMap.size() > 1)
                    showBusinessDialog(businessMap);
            }
        });

        cvPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clinicMap.size() > 1)
                    showPractice(clinicMap);
            }
        });

        cvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrLocationDataArrayList.size() > 1)
                    showLocation(arrLocationDataArrayList);
            }
        });

        cvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(providerSwipeArrayList.size()>1)
                    showProvider(providerSwipeArrayList);
            }
        });

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No location is chosen while the location list failed or came back empty.
                if (selectedLocation != null) {
                    updateUserDefaultEBP();
                } else {
                    Utils.showToast(mActivity, "Please select location", Toast.LENGTH_LONG);
                }
            }
        });

        // Clears the provider choice. The 0 it leaves is sent as a null provider id when Apply
        // saves.
        ivProviderClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedProvider=null;
                selectedDefaultProID=0;
                txtDefault.setText("");

                ivProviderClose.setVisibility(View.GONE);
            }
        });

        // When the user-as-provider pref is "1", the provider card is relabelled, made transparent
        // and disabled, and its close icon hidden, so neither picking nor clearing is possible
        // here.
        if (Objects.equals(userAsProvider,"1")){
            txtPoviderLabel.setText(getString(R.string.txt_map_provider));
            cvDefault.setBackgroundColor(getColor(R.color.transparent));
            ivProviderClose.setVisibility(View.GONE);
            cvDefault.setEnabled(false);
        }
    }

    /**
     * Fetches the locations of selectedClinicID and selects defaultLocationID if the response has
     * it, or else the first location. Then it chains getDefaultProviderList for the chosen
     * location.
     */
    public void getLocationList() {

        // The dialog cannot be cancelled, so the user cannot act while the load runs. It is shown
        // only while the activity is not finishing, since showing a dialog over a finishing
        // activity can fail.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please wait Location data loading...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        if (!mActivity.isFinishing()) {
            progressDialog.show();
        }
        // A new Retrofit client is built on every call, with Gson conversion against
        // ConstantData.HOST.
        final ApiInterface mApiInterface = new Retrofit.Builder()
                .baseUrl(ConstantData.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);

        GetLocationSwipeReq locationSwipeReq = new GetLocationSwipeReq();

        locationSwipeReq.setComponentName("location");

        // The clinic id is concatenated into the server's where clause; clinic 12 gives "ClinicId
        // = 12".
        locationSwipeReq.setStaticWhereClause("ClinicId = " + selectedClinicID);

        HashMap<String, String> hashMap = new HashMap<>();

        // Every request in this class sends the stored token in the X-Auth-Token header.
        hashMap.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));

        mApiInterface.getLocation(hashMap, locationSwipeReq).enqueue(new Callback<List<GetLocationSwipeItem>>() {
            @Override
            public void onResponse(Call<List<GetLocationSwipeItem>> call, Response<List<GetLocationSwipeItem>> response) {
                // Dismissed first on every response path, and again in onFailure, so the blocking
                // dialog never stays up.
                progressDialog.dismiss();

                // Cleared before the body is checked, so an empty or null answer leaves no
                // location chosen and Apply refuses.
                selectedLocation = null;
                // Until this answer brings locations, the last practice's are not offered.
                arrLocationDataArrayList = new ArrayList<>();

                if (response.body() != null) {
                    if (!response.body().isEmpty()) {

                        // The cast relies on Gson building List values as ArrayList.
                        arrLocationDataArrayList = (ArrayList<GetLocationSwipeItem>) response.body();

                        for (GetLocationSwipeItem item : arrLocationDataArrayList) {

                            // Example: with defaultLocationID 7 and response values 3, 7 and 9,
                            // location 7 is chosen. If 7 is absent, the first item, 3, is chosen
                            // instead.
                            if (item.getValue() == defaultLocationID) {

                                selectedLocation = item;
                                break;
                            }
                        }

                        if (selectedLocation == null) {
                            selectedLocation = arrLocationDataArrayList.get(0);
                        }

                        txtLocation.setText(selectedLocation.getLabel());

                        selectedLocationID = selectedLocation.getValue();

                        // Providers depend on the location, so they load only after a location has
                        // been chosen.
                        getDefaultProviderList();

                    } else {

                        Utils.showToast(mActivity, "Location Not Found", Toast.LENGTH_LONG);
                    }
                } else {

                    Utils.showToast(mActivity, "Location Not Found", Toast.LENGTH_LONG);
                }
            }

            // On failure only a log line is written. Since onResponse never ran, the location list
            // and selection keep their earlier values.
            @Override
            public void onFailure(Call<List<GetLocationSwipeItem>> call, Throwable t) {
                progressDialog.dismiss();

                Log.e("", "onFailure: " + t);
            }
        });
    }

    /**
     * Fetches the providers of selectedLocationID and re-selects selectedDefaultProID if it is in
     * the list. Unlike locations, no provider is chosen by default.
     */
    public void getDefaultProviderList() {
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please wait Default Provider data loading...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        if (!mActivity.isFinishing()) {
            progressDialog.show();
        }
        final ApiInterface mApiInterface = new Retrofit.Builder()
                .baseUrl(ConstantData.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);

        GetDefaultProviderSwipeReq providerSwipeReq = new GetDefaultProviderSwipeReq();

        providerSwipeReq.setComponentName("provider");

        // The where clause uses a leading space and the alias r; location 5 gives " r.locationId =
        // 5".
        providerSwipeReq.setStaticWhereClause(" r.locationId = " + selectedLocationID);
        providerSwipeReq.setSubType("");

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));

        mApiInterface.getDefaultProvider(hashMap, providerSwipeReq).enqueue(new Callback<ArrayList<GetDefaultProviderSwipeItem>>() {
            @Override
            public void onResponse(Call<ArrayList<GetDefaultProviderSwipeItem>> call, Response<ArrayList<GetDefaultProviderSwipeItem>> response) {
                progressDialog.dismiss();
                if (response.body() != null) {

                    if (!response.body().isEmpty()) {

                        // The whole response becomes the list that the provider card checks and
                        // the provider dialog shows.
                        providerSwipeArrayList = response.body();

                        GetDefaultProviderSwipeItem item = null;

                        for (GetDefaultProviderSwipeItem i : providerSwipeArrayList) {

                            // Only an item whose value equals selectedDefaultProID is selected, so
                            // with the id at 0 normally nothing matches and no provider is shown.
                            if (i.getValue() == selectedDefaultProID) {
                                item = i;
                                break;
                            }
                        }

                        if (item!=null){

                            // The close icon appears only when the pref reads exactly "0".
                            // requireNonNull throws if Pref returns null.
                            if (Objects.requireNonNull(Pref.getValue(mActivity, ConstantData.PREF_USER_AS_PROVIDER, "")).equals("0")){
                                ivProviderClose.setVisibility(View.VISIBLE);
                            }

                            selectedProvider=item;
                            txtDefault.setText(selectedProvider.getLabel());
                        }else {
                            // A provider this location doesn't have is dropped, as the close icon does.
                            selectedProvider=null;
                            selectedDefaultProID=0;
                            txtDefault.setText("");
                            ivProviderClose.setVisibility(View.GONE);
                        }

                    } else {

                        // An empty list only shows a toast. The provider list and selection are
                        // not touched on this path.
                        Utils.showToast(mActivity, "Default Provider Not Found", Toast.LENGTH_LONG);
                    }
                } else {

                    Utils.showToast(mActivity, "Default Provider Not Found", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetDefaultProviderSwipeItem>> call, Throwable t) {
                progressDialog.dismiss();

                Log.e("", "onFailure: " + t.toString());
            }
        });
    }

    /**
     * Builds a full-screen picker on the shared layout, with the current business checked. Apply
     * switches the business, rebuilds clinicMap from the cached JSON, picks defaultClinicID or the
     * first practice, and reloads locations.
     */
    private void showBusinessDialog(ArrayList<CommonModel> arrl) {

        mDialogBusiness = new Dialog(mActivity,
                android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        // The translucent background dims the screen behind the full-screen dialog.
        mDialogBusiness.getWindow().setBackgroundDrawableResource(
                R.color.translucent_black);
        mDialogBusiness.setContentView(R.layout.dialog_location_ec_data);

        ImageView imgClose = mDialogBusiness.findViewById(R.id.imgClose);
        ListView lvLocation = mDialogBusiness.findViewById(R.id.lvLocation);
        EditText edtSearch = mDialogBusiness.findViewById(R.id.edtSearch);
        TextView txtApplyLocation = mDialogBusiness.findViewById(R.id.txtApplyLocation);
        TextView txtHeader = mDialogBusiness.findViewById(R.id.txtHeader);

        txtHeader.setText("Filter By Business List");

        edtSearch.setHint("Search Business");

        // Filtering runs after each edit, on the lowercased text, and only once the adapter
        // exists.
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    if (businessAdapter != null)
                        businessAdapter.filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The adapter is built only for a non-empty list. The card handler opens this dialog only
        // with more than one business.
        if (arrl != null && arrl.size() > 0) {

            arrl.indexOf(selectedBusiness);

            // selectedBusiness must be non-null here, because its id gives the initially checked
            // row.
            businessAdapter = new BusinessAdapter(arrl, SwitchBusinessActivity.this, selectedBusiness.getId());
            lvLocation.setAdapter(businessAdapter);
        }
        imgClose.setOnClickListener(v -> {

            mDialogBusiness.dismiss();

        });
        txtApplyLocation.setOnClickListener(v -> {

            // -1 counts as nothing checked. Otherwise the checked id must match an entry in the
            // adapter's full copy.
            if (businessAdapter.checkedID != -1) {

                // searchFilterList is the adapter's full copy. Taking it drops any search
                // filtering left in the list object the adapter shares.
                businessMap = businessAdapter.searchFilterList;

                // Finds the checked business by id in the full list, so a row hidden by the
                // current search text can still be applied.
                for (CommonModel item : businessMap) {

                    if (item.getId() == businessAdapter.checkedID) {

                        selectedBusiness = item;

                        break;
                    }
                }

                selectedBusinessID = selectedBusiness.getId();

                txtBusiness.setText(selectedBusiness.getName());

                mDialogBusiness.dismiss();

                // Emptied before the refill so practices of the old business never mix with the
                // new ones.
                clinicMap.clear();

                String dataClinic = Pref.getValue(SwitchBusinessActivity.this, ConstantData.PREF_CLINIC_LIST, "");

                if (dataClinic != null && !dataClinic.isEmpty()) {
                    try {
                        JSONArray jsonArray = new JSONArray(dataClinic);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            if (selectedBusinessID == jsonArray.getJSONObject(i).getInt("businessId")) {

                                JSONArray practiceList = jsonArray.getJSONObject(i).getJSONArray("practiceLists");

                                for (int j = 0; j < practiceList.length(); j++) {

                                    CommonModel commonModel = new CommonModel();

                                    commonModel.setId(practiceList.getJSONObject(j).getInt("clinicId"));
                                    commonModel.setName(practiceList.getJSONObject(j).getString("clinicName"));

                                    clinicMap.add(commonModel);

                                }

                                break;
                            }
                        }

                        // With defaultClinicID 0, clinicMap is refilled but no practice is chosen
                        // and no locations load. Example: default 12 is missing under the new
                        // business, so its first practice is taken. If that business has no
                        // practices, get(0) throws, and the catch below absorbs it.
                        if (defaultClinicID != 0) {

                            selectedClinic = getSelectedObject(clinicMap, defaultClinicID);

                            if (selectedClinic == null) {
                                selectedClinic = clinicMap.get(0);
                            }

                            selectedClinicID = selectedClinic.getId();

                            txtPractice.setText(selectedClinic.getName());

                            // A new practice means new locations, and through them new providers.
                            getLocationList();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }


            } else {
                {
                    Utils.showToast(mActivity, "Please Select Business", Toast.LENGTH_LONG);
                }
            }
        });


        // The dismiss listener is attached after show, and it still fires on any later dismissal.
        mDialogBusiness.show();

        mDialogBusiness.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Runs on close as well as on apply. businessMap is the list the adapter filters
                // in place, so pointing it at the full copy keeps a search-filtered subset from
                // becoming the card's list.
                businessMap = businessAdapter.searchFilterList;
            }
        });
    }

    /**
     * Picker for clinicMap that works like the business dialog. Apply sets the practice, clears
     * the old locations and reloads locations for the new practice.
     */
    private void showPractice(ArrayList<CommonModel> arrl) {

        mDialogPractice = new Dialog(mActivity,
                android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        mDialogPractice.getWindow().setBackgroundDrawableResource(
                R.color.translucent_black);
        mDialogPractice.setContentView(R.layout.dialog_location_ec_data);

        ImageView imgClose = mDialogPractice.findViewById(R.id.imgClose);
        ListView lvLocation = mDialogPractice.findViewById(R.id.lvLocation);
        EditText edtSearch = mDialogPractice.findViewById(R.id.edtSearch);
        TextView txtApplyLocation = mDialogPractice.findViewById(R.id.txtApplyLocation);
        TextView txtHeader = mDialogPractice.findViewById(R.id.txtHeader);

        txtHeader.setText("Filter By Practice List");

        edtSearch.setHint("Search practice");

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    if (practiceAdapter != null)
                        practiceAdapter.filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        if (arrl != null && arrl.size() > 0) {


            // selectedClinic must be non-null, because its id gives the initially checked row.
            practiceAdapter = new PracticeAdapter(arrl, selectedClinic.getId());
            lvLocation.setAdapter(practiceAdapter);
        }
        imgClose.setOnClickListener(v -> {

            mDialogPractice.dismiss();

        });
        txtApplyLocation.setOnClickListener(v -> {

            if (practiceAdapter.checkedID != -1) {

                // Takes the adapter's unfiltered copy, so the search text in the dialog does not
                // shrink clinicMap.
                clinicMap = practiceAdapter.searchFilterList;

                for (CommonModel item : clinicMap) {

                    if (item.getId() == practiceAdapter.checkedID) {

                        selectedClinic = item;

                        break;
                    }
                }

                selectedClinicID = selectedClinic.getId();

                txtPractice.setText(selectedClinic.getName());
                mDialogPractice.dismiss();

                // Empties the old practice's locations before the reload, so the location card
                // offers nothing until the new answer arrives.
                arrLocationDataArrayList.clear();

                getLocationList();

            } else {
                {
                    Utils.showToast(mActivity, "Please select practise", Toast.LENGTH_LONG);
                }
            }
        });


        // Attached before show. Like the business dialog, it restores the full list whether the
        // user applied or closed.
        mDialogPractice.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                clinicMap = practiceAdapter.searchFilterList;
            }
        });

        mDialogPractice.show();

    }

    /**
     * Picker for the loaded locations. Apply sets selectedLocation and its id, then reloads
     * providers for that location.
     */
    private void showLocation(ArrayList<GetLocationSwipeItem> arrl) {

        mDialogLocation = new Dialog(mActivity,
                android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        mDialogLocation.getWindow().setBackgroundDrawableResource(
                R.color.translucent_black);
        mDialogLocation.setContentView(R.layout.dialog_location_ec_data);

        ImageView imgClose = mDialogLocation.findViewById(R.id.imgClose);
        ListView lvLocation = mDialogLocation.findViewById(R.id.lvLocation);
        EditText edtSearch = mDialogLocation.findViewById(R.id.edtSearch);
        TextView txtApplyLocation = mDialogLocation.findViewById(R.id.txtApplyLocation);
        TextView txtHeader = mDialogLocation.findViewById(R.id.txtHeader);

        txtHeader.setText("Filter By Location List");

        edtSearch.setHint("Search Location");

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    if (locationAdapter != null)
                        locationAdapter.filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        if (arrl != null && arrl.size() > 0) {

            // selectedLocation is non-null here. The card opens this dialog only with more than
            // one location, and only a non-empty response fills the list, which always sets a
            // selection.
            locationAdapter = new LocationAdapter(arrl, selectedLocation.getValue());
            lvLocation.setAdapter(locationAdapter);
        }
        imgClose.setOnClickListener(v -> {

            mDialogLocation.dismiss();

        });
        txtApplyLocation.setOnClickListener(v -> {

            if (locationAdapter.checkedID != -1) {

                // checkedID and searchFilterList are private in LocationAdapter. They are readable
                // here because an enclosing class may use the private members of its inner
                // classes.
                arrLocationDataArrayList = locationAdapter.searchFilterList;

                for (GetLocationSwipeItem item : arrLocationDataArrayList) {

                    if (locationAdapter.checkedID == item.getValue()) {

                        selectedLocation = item;

                        break;
                    }
                }

                selectedLocationID = selectedLocation.getValue();

                txtLocation.setText(selectedLocation.getLabel());

                mDialogLocation.dismiss();

                // The previous provider is kept only if the new location's list contains it.
                // Otherwise getDefaultProviderList clears it.
                getDefaultProviderList();


            } else {
                {
                    Utils.showToast(mActivity, "Please select location", Toast.LENGTH_LONG);
                }
            }
        });

        // Restores the full location list on any dismissal, for the same reason as the business
        // dialog.
        mDialogLocation.setOnDismissListener(dialog -> arrLocationDataArrayList = locationAdapter.searchFilterList);
        mDialogLocation.show();

    }

    /**
     * Linear search that returns the first model whose id matches, or null when none does.
     * Example: ids 4 and 9 with id 9 return the second model, and id 5 returns null. The list must
     * be non-null.
     */
    public CommonModel getSelectedObject(ArrayList<CommonModel> commonModels, int id) {

        for (int i = 0; i < commonModels.size(); i++) {


            if (commonModels.get(i).getId() == id) {

                return commonModels.get(i);

            }
        }

        return null;

    }

    /**
     * Builds a DefaultPLP from the current selection and stored prefs and posts it. An apiCode of
     * 200 triggers the read-back. selectedClinic, selectedLocation and selectedBusiness must all
     * be non-null, and Apply checks only the location.
     */
    public void updateUserDefaultEBP() {

        // Same blocking progress pattern as the loaders, and dismissed on every outcome below.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please wait Update data loading...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        if (!mActivity.isFinishing()) {
            progressDialog.show();
        }
        final ApiInterface mApiInterface = new Retrofit.Builder()
                .baseUrl(ConstantData.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);

        DefaultPLP defaultPLP = new DefaultPLP();

        defaultPLP.setClinicId(selectedClinic.getId());
        defaultPLP.setLocationId(selectedLocation.getValue());

        // 0 is the no-provider marker and goes out as null rather than as an id of 0.
        if (selectedDefaultProID!=0){
            defaultPLP.setProviderId(selectedDefaultProID);
        } else {
            defaultPLP.setProviderId(null);
        }

        String userAsProvider=Pref.getValue(mActivity,ConstantData.PREF_USER_AS_PROVIDER,"");


        // Only null is skipped; any non-null value must be an integer string, or parseInt throws.
        if (userAsProvider!=null){

            defaultPLP.setUserAsProvider(Integer.parseInt(userAsProvider));
        }

        // The user id pref must hold an integer string, as in getDefaultPLPByUserId.
        defaultPLP.setUserId(Integer.parseInt(Objects.requireNonNull(Pref.getValue(mActivity, ConstantData.PREF_USER_ID, ""))));
        defaultPLP.setBusinessId(selectedBusiness.getId());

        defaultPLP.setMasterSpeciality(Pref.getValue(mActivity, ConstantData.PREF_MasterSpeciality, ""));

        defaultPLP.setClinicName(selectedClinic.getName());

        // Both ids default to 0 when unset. They come from the previous read-back, which stores
        // the server's values after each save.
        defaultPLP.setUserDefaultPracticeLocationMappingId(Pref.getIntValue(mActivity,ConstantData.PREF_UserDefaultPracticeLocationMappingId,0));
        defaultPLP.setSupervisingProviderId(Pref.getIntValue(mActivity,ConstantData.PREF_SupervisingProviderId,0));
        defaultPLP.setUserDefaultPracticeLocationMappingId(Pref.getIntValue(mActivity,ConstantData.PREF_UserDefaultPracticeLocationMappingId,0));

        UpdateUserDefaultEBPReq updateUserDefaultEBPReq = new UpdateUserDefaultEBPReq();

        updateUserDefaultEBPReq.setDefaultPLP(defaultPLP);

        HashMap<String, String> hashMap = new HashMap<>();

        // Same token header as the other calls.
        hashMap.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));

        mApiInterface.updateUserDefaultEBP(hashMap,updateUserDefaultEBPReq).enqueue(new Callback<UpdateUserDefaultEBPRes>() {
            @Override
            public void onResponse(Call<UpdateUserDefaultEBPRes> call, Response<UpdateUserDefaultEBPRes> response) {
                progressDialog.dismiss();

                // Retrofit gives a null body for non-2xx HTTP responses, so those fall through to
                // the generic toast.
                if (response.body() != null ){

                    // Success is judged by the apiCode inside the body, not by HTTP status alone.
                    if (response.body().getApiCode()==200){

                        Utils.showToast(mActivity,response.body().getMessage(),Toast.LENGTH_LONG);

                        // The preferences are refreshed from the server's record instead of from
                        // local fields, so they hold what was actually saved.
                        getDefaultPLPByUserId();

                    } else {
                        Utils.showToast(mActivity,"Something Went Wrong",Toast.LENGTH_LONG);
                    }

                } else {
                    Utils.showToast(mActivity,"Something Went Wrong",Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<UpdateUserDefaultEBPRes> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showToast(mActivity,"Something Went Wrong",Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Fetches the user's saved default record and copies the first item into preferences, then
     * closes the screen. An empty, null or failed answer leaves the screen open.
     */
    public void getDefaultPLPByUserId(){
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please wait Location data loading...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        if (!mActivity.isFinishing()) {
            progressDialog.show();
        }
        final ApiInterface mApiInterface = new Retrofit.Builder()
                .baseUrl(ConstantData.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);

        GetDefaultPLPByUserIdReq defaultPLPByUserIdReq = new GetDefaultPLPByUserIdReq();

        // The user id pref must hold an integer string, or parseInt throws.
        defaultPLPByUserIdReq.setUserId(Integer.parseInt(Objects.requireNonNull(Pref.getValue(mActivity,ConstantData.PREF_USER_ID,""))));

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));

        mApiInterface.getDefaultPLPByUserId(hashMap, defaultPLPByUserIdReq).enqueue(new Callback<List<GetDefaultPLPByUserIdResItem>>() {
            @Override
            public void onResponse(Call<List<GetDefaultPLPByUserIdResItem>> call, Response<List<GetDefaultPLPByUserIdResItem>> response) {
                progressDialog.dismiss();

                if (response.body() != null) {
                    if (!response.body().isEmpty()) {

                        // Only the first record is used, even if the server returns several.
                        GetDefaultPLPByUserIdResItem data = response.body().get(0);

                        // These ids come from the server record, not from the local selection, so
                        // they match what was stored.
                        Pref.setValue(mActivity,ConstantData.PREF_CLINIC_ID,String.valueOf(data.getClinicId()));

                        // A missing provider id is passed to Pref as null rather than through
                        // String.valueOf, which would give the text "null".
                        if (data.getProviderId() != null) {

                            Pref.setValue(mActivity,ConstantData.PREF_PROVIDER_ID,String.valueOf(data.getProviderId()));
                        } else {
                            Pref.setValue(mActivity,ConstantData.PREF_PROVIDER_ID, null);
                        }
                        if (data.getProviderId() != null) {

                            Pref.setValue(mActivity,ConstantData.PREF_PROVIDER_ID,String.valueOf(data.getProviderId()));
                        } else {
                            Pref.setValue(mActivity,ConstantData.PREF_PROVIDER_ID, null);
                        }

                        // Stores the server's user-as-provider value, which onCreate reads to
                        // decide whether the provider card is locked.
                        Pref.setValue(mActivity,ConstantData.PREF_USER_AS_PROVIDER,String.valueOf(data.getUserAsProvider()));

                        Pref.setValue(mActivity,ConstantData.PREF_LOCATION_ID,String.valueOf(data.getLocationId()));
                        // The location name is the one value taken from the local selection,
                        // because the record is read only for its ids and settings.
                        Pref.setValue(mActivity,ConstantData.PREF_LOCATION_NAME,selectedLocation.getLabel());

                        Pref.setValue(mActivity,ConstantData.PREF_BUSINESS_ID,String.valueOf(data.getBusinessId()));
                        Pref.setValue(mActivity,ConstantData.PREF_MasterSpeciality,String.valueOf(data.getMasterSpeciality()));

                        Pref.setIntValue(mActivity,ConstantData.PREF_UserDefaultPracticeLocationMappingId,data.getUserDefaultPracticeLocationMappingId());
                        Pref.setIntValue(mActivity,ConstantData.PREF_SupervisingProviderId,data.getSupervisingProviderId());

                        // The screen finishes only after every preference has been written.
                        finish();

                    } else {

                        // An empty record list shows a toast and leaves the screen open with the
                        // preferences unchanged.
                        Utils.showToast(mActivity, "Not Found", Toast.LENGTH_LONG);
                    }
                } else {

                    Utils.showToast(mActivity, "Location Not Found", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<List<GetDefaultPLPByUserIdResItem>> call, Throwable t) {
                progressDialog.dismiss();

                Log.e("", "onFailure: " + t);
            }
        });
    }

    /**
     * Picker for the loaded providers. Apply sets selectedProvider, its id and the close icon; the
     * save itself happens later through the main Apply.
     */
    private void showProvider(ArrayList<GetDefaultProviderSwipeItem> arrl) {

        mDialogProvider = new Dialog(mActivity,
                android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        mDialogProvider.getWindow().setBackgroundDrawableResource(
                R.color.translucent_black);
        mDialogProvider.setContentView(R.layout.dialog_location_ec_data);

        ImageView imgClose = mDialogProvider.findViewById(R.id.imgClose);
        ListView lvLocation = mDialogProvider.findViewById(R.id.lvLocation);
        EditText edtSearch = mDialogProvider.findViewById(R.id.edtSearch);
        TextView txtApplyLocation = mDialogProvider.findViewById(R.id.txtApplyLocation);
        TextView txtHeader = mDialogProvider.findViewById(R.id.txtHeader);

        txtHeader.setText("Filter By Provider List");

        // Unlike the other dialogs, no hint is set, so the search field keeps the layout's own
        // hint.
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    if (providerAdapter != null)
                        providerAdapter.filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The card opens this dialog only with more than one provider, so the adapter is always
        // built when the dialog is opened from there.
        if (arrl != null && arrl.size() > 0) {

            if (selectedProvider!=null){
                providerAdapter = new ProviderAdapter(arrl, selectedProvider.getValue());

            }else {
                // With no current provider, -1 leaves every row unchecked until the user picks
                // one.
                providerAdapter = new ProviderAdapter(arrl, -1);

            }

            lvLocation.setAdapter(providerAdapter);
        }
        imgClose.setOnClickListener(v -> {

            mDialogProvider.dismiss();

        });
        txtApplyLocation.setOnClickListener(v -> {

            // If nothing was picked, checkedID stays -1 and only a toast is shown.
            if (providerAdapter.checkedID != -1) {

                providerSwipeArrayList = providerAdapter.searchFilterList;

                for (GetDefaultProviderSwipeItem item : providerSwipeArrayList) {

                    if (item.getValue() == providerAdapter.checkedID) {

                        selectedProvider = item;

                        break;
                    }
                }
                // Picking a provider makes the close icon available for clearing it again.
                ivProviderClose.setVisibility(View.VISIBLE);
                // This id is what updateUserDefaultEBP sends as the provider.
                selectedDefaultProID = selectedProvider.getValue();

                txtDefault.setText(selectedProvider.getLabel());

                mDialogProvider.dismiss();


            } else {
                {
                    Utils.showToast(mActivity, "Please select provider", Toast.LENGTH_LONG);
                }
            }
        });

        // Restores the full provider list on any dismissal.
        mDialogProvider.setOnDismissListener(dialog -> providerSwipeArrayList = providerAdapter.searchFilterList);
        mDialogProvider.show();

    }

    /**
     * Adapter for single choice over the list it is given. filter clears and refills that list in
     * place, using searchFilterList, a full copy taken at construction. checkedID holds the one
     * selected id, and tapping a row or its checkbox moves it.
     */
    public class BusinessAdapter extends BaseAdapter {
        public ArrayList<CommonModel> searchFilterList = null;
        public int checkedID;
        /**
         * This is the caller's own list object, so filtering it also changes the activity's list
         * until the dismiss handler swaps in the copy.
         */
        private final ArrayList<CommonModel> arrayList;
        private Activity activity;

        public BusinessAdapter(ArrayList<CommonModel> arrayList, Activity activity, int checkedID) {
            this.arrayList = arrayList;
            this.activity = activity;
            this.checkedID = checkedID;
            // The copy is taken once, so every later filter result and every apply lookup draws
            // from the list as it was when the dialog opened.
            this.searchFilterList = new ArrayList<>();
            searchFilterList.addAll(arrayList);
        }

        @Override
        public int getCount() {
            // The count follows the filtered list, so only matching rows are drawn.
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not a model. Rows read arrayList directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view. Its views are cached in a
            // ViewHolder tag so rebinding skips findViewById.
            if (view == null) {

                view = LayoutInflater.from(activity).inflate(
                        R.layout.location_list_ec_item, null);

                viewHolder = new ViewHolder();
                viewHolder.txtName = view
                        .findViewById(R.id.txtName);
                viewHolder.chkDeleted = view.findViewById(R.id.chkDeleted);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Recycled rows still show their old text and check state, so both are set on every
            // bind.
            viewHolder.txtName.setText(arrayList
                    .get(i).getName());

            // The check is compared by id, not by position, so it stays on the right item while
            // filtering reorders rows.
            if (checkedID == arrayList
                    .get(i).getId()) {
                viewHolder.chkDeleted.setChecked(true);
            } else {
                viewHolder.chkDeleted.setChecked(false);
            }
            // Example: with 4 checked, tapping the row of id 9 sets checkedID to 9, and the redraw
            // unchecks the row of 4, so only one row is ever checked.
            view.setOnClickListener(v -> {
                if (!(arrayList
                        .get(i).getId() == checkedID)) {
                    checkedID = arrayList
                            .get(i).getId();
                    notifyDataSetChanged();
                }
            });

            // A click toggles the checkbox before this listener runs. Tapping the row that is
            // already checked would uncheck it, so it is checked again, and one item always stays
            // selected.
            viewHolder.chkDeleted.setOnClickListener(v -> {
                if (!(arrayList
                        .get(i).getId() == checkedID)) {
                    checkedID = arrayList
                            .get(i).getId();
                    notifyDataSetChanged();
                } else {
                    viewHolder.chkDeleted.setChecked(true);
                }
            });
            return view;
        }

        public class ViewHolder {
            TextView txtName;
            AppCompatCheckBox chkDeleted;
        }

        /**
         * Empties the shown list, which is the caller's list object, not the full copy.
         */
        public void clear() {
            arrayList.clear();
            notifyDataSetChanged();
        }

        // Refills the shown list from the full copy, keeping only names that contain the text
        public void filter(String charText) {
            // Lowercasing again lets callers pass any case. Example: names Main, Maple and North
            // with text "ma" keep Main and Maple.
            charText = charText.toLowerCase(Locale.getDefault());
            if (arrayList != null) {
                arrayList.clear();
                // Empty text restores every item from the full copy in its original order.
                if (charText.length() == 0) {
                    arrayList.addAll(searchFilterList);
                } else {
                    for (CommonModel wp : searchFilterList) {
                        if (wp.getName().toLowerCase(Locale.getDefault())
                                .contains(charText)) {
                            arrayList.add(wp);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same single-choice, in-place filtering design as BusinessAdapter, with rows inflated from
     * mActivity.
     */
    public class PracticeAdapter extends BaseAdapter {
        public int checkedID;
        private ArrayList<CommonModel> searchFilterList = null;
        private final ArrayList<CommonModel> arrayList;

        /**
         * arrayList is clinicMap itself, and searchFilterList is the copy that the apply and
         * dismiss handlers put back into clinicMap.
         */
        public PracticeAdapter(ArrayList<CommonModel> arrayList, int checkedID) {
            this.arrayList = arrayList;
            this.checkedID = checkedID;
            this.searchFilterList = new ArrayList<>();
            searchFilterList.addAll(arrayList);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            if (view == null) {

                // Rows are inflated from the enclosing activity's mActivity, so this adapter needs
                // no activity of its own.
                view = LayoutInflater.from(mActivity).inflate(
                        R.layout.location_list_ec_item, null);

                viewHolder = new ViewHolder();
                viewHolder.txtName = view
                        .findViewById(R.id.txtName);
                viewHolder.chkDeleted = view.findViewById(R.id.chkDeleted);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.txtName.setText(arrayList
                    .get(i).getName());

            if (checkedID == arrayList
                    .get(i).getId()) {
                viewHolder.chkDeleted.setChecked(true);
            } else {
                viewHolder.chkDeleted.setChecked(false);
            }
            view.setOnClickListener(v -> {
                if (!(arrayList
                        .get(i).getId() == checkedID)) {
                    checkedID = arrayList
                            .get(i).getId();
                    notifyDataSetChanged();
                }
            });

            viewHolder.chkDeleted.setOnClickListener(v -> {
                if (!(arrayList
                        .get(i).getId() == checkedID)) {
                    checkedID = arrayList
                            .get(i).getId();
                    notifyDataSetChanged();
                } else {
                    viewHolder.chkDeleted.setChecked(true);
                }
            });
            return view;
        }

        public class ViewHolder {
            TextView txtName;
            AppCompatCheckBox chkDeleted;
        }

        public void clear() {
            arrayList.clear();
            notifyDataSetChanged();
        }

        // Refills the shown list from the full copy, keeping only names that contain the text
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Only the shown list changes. checkedID survives filtering, so a checked row hidden
            // by the search can still be applied.
            if (arrayList != null) {
                arrayList.clear();
                if (charText.length() == 0) {
                    arrayList.addAll(searchFilterList);
                } else {
                    for (CommonModel wp : searchFilterList) {
                        if (wp.getName().toLowerCase(Locale.getDefault())
                                .contains(charText)) {
                            arrayList.add(wp);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same design for locations, keyed by getValue and labelled by getLabel.
     */
    public class LocationAdapter extends BaseAdapter {
        private int checkedID;
        private ArrayList<GetLocationSwipeItem> searchFilterList = null;
        private ArrayList<GetLocationSwipeItem> arrayList;

        /**
         * The list given here is arrLocationDataArrayList itself, so filtering changes it until
         * the dismiss handler swaps in the copy.
         */
        public LocationAdapter(ArrayList<GetLocationSwipeItem> arrayList, int checkedID) {
            this.arrayList = arrayList;
            this.checkedID = checkedID;
            this.searchFilterList = new ArrayList<>();
            searchFilterList.addAll(arrayList);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            if (view == null) {

                view = LayoutInflater.from(mActivity).inflate(
                        R.layout.location_list_ec_item, null);

                viewHolder = new ViewHolder();
                viewHolder.txtName = view
                        .findViewById(R.id.txtName);
                viewHolder.chkDeleted = view.findViewById(R.id.chkDeleted);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.txtName.setText(arrayList
                    .get(i).getLabel());

            // Location values are the ids that getLocationList and updateUserDefaultEBP use, so
            // checking by value keeps the dialog consistent with selectedLocation.
            if (checkedID == arrayList
                    .get(i).getValue()) {
                viewHolder.chkDeleted.setChecked(true);
            } else {
                viewHolder.chkDeleted.setChecked(false);
            }
            // Tapping anywhere on the row selects it, and the redraw leaves only that row checked.
            view.setOnClickListener(v -> {
                if (!(arrayList
                        .get(i).getValue() == checkedID)) {
                    checkedID = arrayList
                            .get(i).getValue();
                    notifyDataSetChanged();
                }
            });

            // Tapping the checked box keeps it checked, so a location stays selected.
            viewHolder.chkDeleted.setOnClickListener(v -> {
                if (!(arrayList
                        .get(i).getValue() == checkedID)) {
                    checkedID = arrayList
                            .get(i).getValue();
                    notifyDataSetChanged();
                } else {
                    viewHolder.chkDeleted.setChecked(true);
                }
            });
            return view;
        }

        public class ViewHolder {
            TextView txtName;
            AppCompatCheckBox chkDeleted;
        }

        public void clear() {
            arrayList.clear();
            notifyDataSetChanged();
        }

        // Refills the shown list from the full copy, keeping only labels that contain the text
        public void filter(String charText) {
            // Matches on the lowercased label; an empty text restores the full list.
            charText = charText.toLowerCase(Locale.getDefault());
            if (arrayList != null) {
                arrayList.clear();
                if (charText.length() == 0) {
                    arrayList.addAll(searchFilterList);
                } else {
                    for (GetLocationSwipeItem wp : searchFilterList) {
                        if (wp.getLabel().toLowerCase(Locale.getDefault())
                                .contains(charText)) {
                            arrayList.add(wp);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same design for providers, keyed by getValue and labelled by getLabel. A starting checkedID
     * of -1 means nothing is checked.
     */
    public class ProviderAdapter extends BaseAdapter {
        private int checkedID;
        private ArrayList<GetDefaultProviderSwipeItem> searchFilterList = null;
        private ArrayList<GetDefaultProviderSwipeItem> arrayList;

        /**
         * The list given here is providerSwipeArrayList itself, and showProvider restores it from
         * searchFilterList on apply and dismiss.
         */
        public ProviderAdapter(ArrayList<GetDefaultProviderSwipeItem> arrayList, int checkedID) {
            this.arrayList = arrayList;
            this.checkedID = checkedID;
            this.searchFilterList = new ArrayList<>();
            searchFilterList.addAll(arrayList);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            if (view == null) {

                view = LayoutInflater.from(mActivity).inflate(
                        R.layout.location_list_ec_item, null);

                viewHolder = new ViewHolder();
                viewHolder.txtName = view
                        .findViewById(R.id.txtName);
                viewHolder.chkDeleted = view.findViewById(R.id.chkDeleted);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.txtName.setText(arrayList
                    .get(i).getLabel());

            // With checkedID -1, no row is checked until the user taps one.
            if (checkedID == arrayList
                    .get(i).getValue()) {
                viewHolder.chkDeleted.setChecked(true);
            } else {
                viewHolder.chkDeleted.setChecked(false);
            }
            view.setOnClickListener(v -> {
                if (!(arrayList
                        .get(i).getValue() == checkedID)) {
                    checkedID = arrayList
                            .get(i).getValue();
                    notifyDataSetChanged();
                }
            });

            // Tapping the checked box keeps it checked, so once chosen a provider can only be
            // changed, not cleared, inside the dialog; clearing is done with the close icon.
            viewHolder.chkDeleted.setOnClickListener(v -> {
                if (!(arrayList
                        .get(i).getValue() == checkedID)) {
                    checkedID = arrayList
                            .get(i).getValue();
                    notifyDataSetChanged();
                } else {
                    viewHolder.chkDeleted.setChecked(true);
                }
            });
            return view;
        }

        public class ViewHolder {
            TextView txtName;
            AppCompatCheckBox chkDeleted;
        }

        public void clear() {
            arrayList.clear();
            notifyDataSetChanged();
        }

        // Refills the shown list from the full copy, keeping only labels that contain the text
        public void filter(String charText) {
            // Matches on the lowercased provider label; an empty text restores every provider from
            // the copy.
            charText = charText.toLowerCase(Locale.getDefault());
            if (arrayList != null) {
                arrayList.clear();
                if (charText.length() == 0) {
                    arrayList.addAll(searchFilterList);
                } else {
                    for (GetDefaultProviderSwipeItem wp : searchFilterList) {
                        if (wp.getLabel().toLowerCase(Locale.getDefault())
                                .contains(charText)) {
                            arrayList.add(wp);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}
