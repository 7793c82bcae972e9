/*
 * Provides the shared screen behaviour that the app's activities build on: a toolbar with header
 * icons, and a left navigation drawer that shows the signed-in user's name, location, app version
 * and profile picture, with entries for logout, settings and biometric sign-in. setContentView
 * looks up the toolbar views first, and onPostCreate then wires the drawer only when the layout
 * has a main_content view, so the drawer code can use the toolbar fields. User details come from
 * Pref, and the profile picture is fetched with Volley and decoded from Base64. In onCreate each
 * activity joins the application's session timer and then reports user touches to it. When the
 * sessionLogout callback fires, getSignOut wipes the stored login values and restarts at Login.
 */
package com.galtetia.omnidictation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galtetia.omnidictation.biometric.BiometricAuth;
import com.galtetia.omnidictation.biometric.OnItemSelectListener;
import com.galtetia.omnidictation.databinding.DialogBioAuthBinding;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.LUtils;
import com.galtetia.omnidictation.utils.Log;
import com.galtetia.omnidictation.utils.Pref;
import com.galtetia.omnidictation.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the application as a session listener in onCreate, so the LogoutListener
 * callback sessionLogout can end the session from whatever screen is showing.
 */
public class BaseActivity extends AppCompatActivity implements LogoutListener {
    /**
     * getSelfNavDrawerItem returns this default; a subclass may override it to return another id
     * such as NAVDRAWER_EVENT.
     */
    protected static final int NAVDRAWER_ITEM_INVALID = -1;
    protected static final int NAVDRAWER_EVENT = 0;

    /**
     * Context that the drawer, the profile-picture request, the biometric dialog and the toasts
     * pass to Pref and Utils; this class reads it but does not assign it.
     */
    protected Activity mActivity;

    private static final String TAG = "BaseActivity";

    /**
     * Interpolates packed ARGB ints channel by channel, so the status bar fades between black and
     * the primary colour instead of stepping through unrelated integer values.
     */
    private static final TypeEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
    protected DrawerLayout mDrawerLayout;
    private RelativeLayout navdrawer_logout_menu, navdrawer_settings_menu, navdrawer_biometric_menu;

    /**
     * Looked up once by getActionBarToolbar; when it is null, setupNavDrawer skips all menu,
     * settings and biometric wiring.
     */
    private Toolbar mActionBarToolbar;

    private static final int RC_SIGN_IN = 9001;

    private ProgressDialog mProgressDialog;

    protected CircleImageView profile_image;
    protected TextView txtAppVersion;
    protected TextView txt_location_name, txt_username;

    protected ImageView imgMenu, imgFilter, imgSearch, imgSwitch;
    protected TextView txtHeader;
    private Dialog dialogBioAuth;
    private DialogBioAuthBinding dialogBioAuthBinding;
    BiometricAuth biometricAuth;
    private SwitchCompat switchBio;
    private static final int MAIN_CONTENT_FADEIN_DURATION = 250;

    private static final int HEADER_HIDE_ANIM_DURATION = 300;
    private LUtils mLUtils;
    /**
     * Runs once on the next drawer close and is then cleared, so a queued action never repeats.
     */
    private Runnable mDeferredOnDrawerClosedRunnable;
    // Fields for auto-hide header:
    private int mActionBarAutoHideMinY = 0;
    /**
     * Current header state; autoShowOrHideActionBar compares against it so that repeated requests
     * for the same state start no new animation.
     */
    private boolean mActionBarShown = true;
    /**
     * In-memory copy of the keyBiometricEnable preference. Every change writes the preference and
     * reads it back, so the field, the switch and the stored value stay equal.
     */
    private Boolean bioMetricEnable = false;
    private ObjectAnimator mStatusBarColorAnimator;
    /**
     * End colour for the status bar animation when the header is shown; hiding animates towards
     * black instead.
     */
    private int mNormalStatusBarColor;
    private int mThemedStatusBarColor;

    /**
     * Views slid up and faded out by onActionBarAutoShowOrHide; while the list is empty, only the
     * status bar colour animates.
     */
    private ArrayList<View> mHideableHeaderViews = new ArrayList<View>();
    /**
     * Starts false, so opening the drawer does not force the header back into view unless this
     * flag is turned on.
     */
    private boolean mActionBarAutoHideEnabled = false;
    private int mActionBarAutoHideSignal = 0;
    private int mActionBarAutoHideSensivity = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The stored timeout text is parsed with "0" as the fallback, e.g. "15" becomes 15, and
        // that number goes to startUserSession once this activity is registered for sessionLogout.
        int sessionTimeOut = Integer.parseInt(Pref.getValue(this, ConstantData.PREF_ACTIVE_LOGIN_TIME, "0"));
        ((MyApp) getApplication()).registerSessionListener(this);
        ((MyApp) getApplication()).startUserSession(sessionTimeOut);
        // LUtils is the animation target for the status bar colour whenever no DrawerLayout is
        // present.
        mLUtils = LUtils.getInstance(this);

        // Both colours start as colorPrimary; only mNormalStatusBarColor is read by the auto-hide
        // animation.
        mNormalStatusBarColor = mThemedStatusBarColor = getResources().getColor(R.color.colorPrimary);

    }

    /**
     * Fills the drawer header from preferences, starts the picture download, then attaches click
     * and drawer listeners. It runs from onPostCreate, after setContentView has already filled the
     * toolbar fields such as imgMenu that the listeners use.
     */
    private void setupNavDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);

        navdrawer_logout_menu = findViewById(R.id.navdrawer_logout_menu);
        navdrawer_settings_menu = findViewById(R.id.navdrawer_settings_menu);
        navdrawer_biometric_menu = findViewById(R.id.navdrawer_biometric_menu);

        txt_username = findViewById(R.id.txt_username);

        profile_image = findViewById(R.id.profile_image);
        txtAppVersion = findViewById(R.id.txtAppVersion);
        txt_location_name = findViewById(R.id.txt_location_name);
        switchBio = findViewById(R.id.switchBio);


        // The leading "" makes the stored value text before it is shown.
        txt_location_name.setText("" + Pref.getValue(BaseActivity.this, ConstantData.PREF_LOCATION_NAME, ""));
        txtAppVersion.setText("V " + Utils.getAppVersion(mActivity));

        String str_firstname = Pref.getValue(BaseActivity.this, ConstantData.PREF_FNAME, "").toString();
        String str_LastName = Pref.getValue(BaseActivity.this, ConstantData.PREF_LNAME, "").toString();
        String str_suffix = "";
        // A suffix consisting only of spaces counts as absent, so no stray leading space appears
        // in the name.
        if (!Pref.getValue(BaseActivity.this, ConstantData.PREF_SUFFIX, "").trim().isEmpty()) {
            str_suffix = Pref.getValue(BaseActivity.this, ConstantData.PREF_SUFFIX, "");
        }

        // For example, suffix "Dr." with first "A" and last "B" shows "Dr. A B"; with no suffix it
        // shows "A B".
        if (str_suffix.trim().isEmpty()) {
            String userName = str_firstname + " " + str_LastName;
            txt_username.setText(userName);
        } else {
            String userName = str_suffix + " " + str_firstname + " " + str_LastName;
            txt_username.setText(userName);
        }

        String patient_image = Pref.getValue(mActivity, ConstantData.PREF_USER_IMAGE, "");
        // Skips the network call when the stored image value is empty or is the literal text
        // "null".
        if (patient_image != null && !patient_image.isEmpty() && !patient_image.equalsIgnoreCase("null")) {
            getPatientPic();
        }
        // Without a drawer_layout the name, location, version and picture are still set, but no
        // listeners are attached.
        if (mDrawerLayout == null) {
            return;
        }
        mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // Menu, settings and biometric wiring all depend on the header views found together with
        // the toolbar, so they are attached only when a toolbar exists.
        if (mActionBarToolbar != null) {
            // The menu icon toggles the drawer; the arrow and menu icons are swapped by the drawer
            // state listener below.
            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNavDrawerOpen()) {
                        imgMenu.setImageResource(R.mipmap.ic_menu);
                        closeNavDrawer();
                    } else {
                        mDrawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });

            // When the drawer is closed, a tap on the logout row only opens it; the confirmation
            // dialog appears only when the drawer is already open.
            navdrawer_logout_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNavDrawerOpen()) {
                        imgMenu.setImageResource(R.mipmap.ic_menu);
                        closeNavDrawer();
                        setLogOut();
                    } else {
                        imgMenu.setImageResource(R.mipmap.ic_left_arrow);
                        mDrawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });

            navdrawer_settings_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNavDrawerOpen()) {
                        imgMenu.setImageResource(R.mipmap.ic_menu);
                        closeNavDrawer();
                        Intent intent = new Intent(BaseActivity.this, Settings.class);
                        startActivity(intent);
                    } else {
                        imgMenu.setImageResource(R.mipmap.ic_left_arrow);
                        mDrawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });
            // biometricAuth must exist before the biometric row can be tapped, because choosing
            // Yes in the dialog calls authenticateWithBiometrics on it.
            biometricInit();

            // Boolean.TRUE.equals turns a null result into false instead of failing on unboxing.
            bioMetricEnable = Boolean.TRUE.equals(Pref.getBoolValue(mActivity, ConstantData.keyBiometricEnable, false));

            switchBio.setChecked(bioMetricEnable);

            // Passes the value held at tap time, which decides whether the dialog offers to turn
            // biometrics on or off.
            navdrawer_biometric_menu.setOnClickListener(view -> {
                showBioDialog(bioMetricEnable);
            });
        }
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float slideOffset) {
                onNavDrawerSlide(slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                onNavDrawerStateChanged(true, false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The deferred action runs before the state callback, and it is nulled so that it
                // fires only once.
                if (mDeferredOnDrawerClosedRunnable != null) {
                    mDeferredOnDrawerClosedRunnable.run();
                    mDeferredOnDrawerClosedRunnable = null;
                }
                onNavDrawerStateChanged(false, false);

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // isAnimating is true for any state other than idle, that is, while the drawer is
                // being dragged or settling.
                onNavDrawerStateChanged(isNavDrawerOpen(), newState != DrawerLayout.STATE_IDLE);
                if (isNavDrawerOpen()) {
                    imgMenu.setImageResource(R.mipmap.ic_left_arrow);
                } else {
                    imgMenu.setImageResource(R.mipmap.ic_menu);
                }
            }
        });

        // Draws the shadow image along the edge of the start-side drawer.
        mDrawerLayout.setDrawerShadow(R.mipmap.drawer_shadow, GravityCompat.START);
    }

    protected void onNavDrawerSlide(float offset) {
    }

    /**
     * When auto-hide is on, opening the drawer brings the header back so the drawer never opens
     * beneath a hidden header.
     */
    protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
        if (mActionBarAutoHideEnabled && isOpen) {
            autoShowOrHideActionBar(true);
        }
    }

    protected int getSelfNavDrawerItem() {
        return NAVDRAWER_ITEM_INVALID;
    }

    /**
     * A missing DrawerLayout counts as closed, so back presses and menu taps fall through to their
     * normal behaviour.
     */
    protected boolean isNavDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    protected void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Looks up the toolbar straight after inflation, so the header fields are set before
     * onPostCreate calls setupNavDrawer.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        getActionBarToolbar();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a second press leaves the screen.
        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Layouts without a main_content view get neither the drawer setup nor the 250 ms fade-in.
        final View mainContent = findViewById(R.id.main_content);
        if (mainContent != null) {
            setupNavDrawer();
            // Starting at alpha 0 and animating to 1 over MAIN_CONTENT_FADEIN_DURATION fades the
            // content in once.
            mainContent.setAlpha(0);
            mainContent.animate().alpha(1).setDuration(MAIN_CONTENT_FADEIN_DURATION);
        }
    }

    protected void autoShowOrHideActionBar(boolean show) {
        if (show == mActionBarShown) {
            return;
        }

        mActionBarShown = show;
        onActionBarAutoShowOrHide(show);
    }

    protected void onActionBarAutoShowOrHide(boolean shown) {
        if (mStatusBarColorAnimator != null) {
            mStatusBarColorAnimator.cancel();
        }

        // With a DrawerLayout, its statusBarBackgroundColor property is animated; otherwise
        // LUtils' statusBarColor is. Hiding runs colorPrimary to black and showing runs black to
        // colorPrimary, over 250 ms in both cases.
        mStatusBarColorAnimator = ObjectAnimator.ofInt(
                (mDrawerLayout != null) ? mDrawerLayout : mLUtils,
                (mDrawerLayout != null) ? "statusBarBackgroundColor" : "statusBarColor",
                shown ? Color.BLACK : mNormalStatusBarColor,
                shown ? mNormalStatusBarColor : Color.BLACK).setDuration(250);

        if (mDrawerLayout != null) {
            // The drawer paints the status bar background itself, so each frame invalidates it to
            // show the new colour.
            mStatusBarColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewCompat.postInvalidateOnAnimation(mDrawerLayout);
                }
            });
        }

        mStatusBarColorAnimator.setEvaluator(ARGB_EVALUATOR);
        mStatusBarColorAnimator.start();

        // Hiding moves each view up by its bottom edge and fades it out, e.g. a view with bottom
        // 168 px goes to translationY -168; showing returns it to 0 and full opacity.
        for (View view : mHideableHeaderViews) {
            if (shown) {
                ViewCompat.animate(view)
                        .translationY(0)
                        .alpha(1)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator())
                        .withLayer();
            } else {
                ViewCompat.animate(view)
                        .translationY(-view.getBottom())
                        .alpha(0)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator())
                        .withLayer();
            }
        }
    }

    /**
     * Builds a task stack from upIntent plus its declared parent activities and launches them all
     * at once.
     */
    private void createBackStack(Intent upIntent) {
        TaskStackBuilder builder = TaskStackBuilder.create(this);
        builder.addNextIntentWithParentStack(upIntent);
        builder.startActivities();
    }


    /**
     * The lookup happens only on the first call, and later calls return the cached toolbar. The
     * header icons are found in the same pass, so they are null when the toolbar was never looked
     * up.
     */
    protected Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(R.id.toolbar_actionbar);

            imgSearch = findViewById(R.id.imgSearch);
            imgFilter = findViewById(R.id.imgFilter);
            txtHeader = findViewById(R.id.txtHeader);
            imgMenu = findViewById(R.id.imgMenu);
            imgSwitch = findViewById(R.id.imgSwitch);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }


    /**
     * The dialog cannot be dismissed by back or outside taps. Yes closes the drawer if needed and
     * signs out; No just cancels.
     */
    private void setLogOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.want_to_logout))
                .setCancelable(false)

                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (isNavDrawerOpen()) {
                            imgMenu.setImageResource(R.mipmap.ic_menu);
                            closeNavDrawer();
                        }
                        getSignOut();

                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Preferences are cleared before Login starts. CLEAR_TASK together with NEW_TASK removes the
     * existing activities of the task, so back from Login cannot return to a signed-in screen.
     */
    public void getSignOut() {
        clearPref();
        Intent i = new Intent(this, Login.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Blanks each login-related key; keyBiometricEnable is not among them, so the biometric choice
     * survives sign-out.
     */
    public void clearPref() {
        Pref.setValue(BaseActivity.this, ConstantData.PREF_LOCATION_NAME, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_TOKEN, "");

        Pref.setValue(BaseActivity.this, ConstantData.PREF_USER_IMAGE, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_CLINIC_ID, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_FNAME, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_LNAME, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_IS_ACTIVE, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_NUANCE_ORGANIZATION_TOKEN, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_NUANCE_PARTNER_GUID, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_NUANCE_USERID, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_PERMISSION, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_PROVIDER_ID, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_ROLE_TYPE, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_USER_AS_PROVIDER, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_USER_ID, "");

        Pref.setValue(BaseActivity.this, ConstantData.PREF_VENDOR, "");
        Pref.setValue(BaseActivity.this, ConstantData.IS_PREF_LOGIN, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_SUFFIX, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_ACTIVE_LOGIN_TIME, "");
        Pref.setValue(BaseActivity.this, ConstantData.PREF_LAST_INTERACTION_TIME, "");

    }

    private void getPatientPic() {
        // The app's queue has its cache cleared, and caching is turned off below, so every drawer
        // setup fetches the picture again.
        final RequestQueue requestQueue = ((MyApp) getApplication()).getRequestQueue();
        requestQueue.getCache().clear();
        Log.print("  API_GET_PROFILE_PIC : URL",
                ConstantData.HOST + ConstantData.API_GET_PIC);
        // POSTs to HOST plus API_GET_PIC with a JSON body from getPatientPicData, using the stored
        // user-image value as the document id.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ConstantData.HOST + ConstantData.API_GET_PIC,
                getPatientPicData(Pref.getValue(mActivity, ConstantData.PREF_USER_IMAGE, "")),
                response -> {

                    Log.print("  API getPatientPic: response", "" + String.valueOf(response));
                    JSONObject data;
                    try {
                        // optJSONObject yields null when "data" is missing or not an object, which
                        // leads to the placeholder branch.
                        data = response.optJSONObject("data");

                        if (data != null) {
                            // getString throws JSONException when base64Image is absent; the catch
                            // below then leaves the current image unchanged.
                            String patientPicBase64 = data.getString("base64Image");
                            // An empty image string shows the bundled ic_user placeholder,
                            // centre-cropped.
                            if (patientPicBase64 == null || patientPicBase64.isEmpty()) {
                                Picasso.get()
                                        .load(R.mipmap.ic_user)
                                        .into(profile_image);
                                profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                Log.print("  patientPicBase64", "" + patientPicBase64);
                                // Strip a data-URI prefix such as "data:image/png;base64,"
                                String base64 = patientPicBase64.substring(patientPicBase64.indexOf(",") + 1);
                                try {
                                    // Malformed Base64 throws IllegalArgumentException, which is
                                    // logged, and the previous image stays in place.
                                    byte[] decodedImg = Base64.decode(base64.getBytes(), Base64.DEFAULT);
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedImg, 0, decodedImg.length);
                                    profile_image.setImageBitmap(bitmap);
                                    // FIT_XY stretches the decoded bitmap to fill the circular
                                    // view, unlike the centre-cropped placeholder.
                                    profile_image.setScaleType(ImageView.ScaleType.FIT_XY);
                                } catch (IllegalArgumentException e) {
                                    Log.print(e.getMessage());
                                }
                            }

                        } else {
                            Picasso.get()
                                    .load(R.mipmap.ic_user)
                                    .into(profile_image);
                            profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {

                    // On failure only the response body is logged, decoded with the charset from
                    // its headers and utf-8 as the fallback; the profile image is not touched.
                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        int statusCode = response.statusCode;
                    }

                    String responseBody = null;
                    try {
                        if (error.networkResponse != null && error.networkResponse.data != null && error.networkResponse.headers != null) {
                            responseBody = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers, "utf-8"));
                            Log.print("res,", "" + responseBody);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }) {
            // Returns an empty form-parameter map; the data sent is the JSON body passed to the
            // constructor.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            // Authenticates with the stored token; after clearPref this header carries an empty
            // value.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Auth-Token", Pref.getValue(mActivity, ConstantData.PREF_TOKEN, ""));
                return headers;
            }
        };
        // Together with clearing the queue cache above, this makes each fetch go to the server.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Wraps the id as a JSON number, e.g. "42" gives {"docId":42}; a JSONException is printed and
     * an empty object is returned.
     */
    public static JSONObject getPatientPicData(String strDocId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("docId", Integer.parseInt(strDocId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("getPatientPicData", "" + obj.toString());
        return obj;
    }


    @Override
    public void sessionLogout() {
        getSignOut();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ((MyApp) getApplication()).onUserInteracted();
    }


    /**
     * Builds a new dialog on each call, with a full-screen window and a transparent background so
     * that only the inflated layout's own views show.
     */
    private void showBioDialog(Boolean isEnabled) {
        try {

            dialogBioAuth = new Dialog(mActivity);

            dialogBioAuthBinding = DataBindingUtil
                    .inflate(LayoutInflater.from(mActivity), R.layout.dialog_bio_auth, null, false);

            dialogBioAuth.setContentView(dialogBioAuthBinding.getRoot());

            dialogBioAuth.setCancelable(true);
            dialogBioAuth.setCanceledOnTouchOutside(true);

            dialogBioAuth.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogBioAuth.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The question shown depends on whether Yes will turn biometrics off or start
            // enrolment to turn them on.
            if (isEnabled) {
                dialogBioAuthBinding.tvQue.setText(getText(R.string.str_bio_off));
            } else {
                dialogBioAuthBinding.tvQue.setText(getText(R.string.str_bio_on));

            }

            // Turning off happens right away; turning on only starts authentication, and the
            // preference changes later in the biometricInit callbacks.
            dialogBioAuthBinding.tvYes.setOnClickListener(view -> {
                dialogBioAuth.dismiss();
                if (isEnabled) {
                    Pref.setBoolValue(mActivity, ConstantData.keyBiometricEnable, false);
                    bioMetricEnable = Pref.getBoolValue(mActivity, ConstantData.keyBiometricEnable, false);
                    switchBio.setChecked(bioMetricEnable);
                } else {
                    biometricAuth.authenticateWithBiometrics();
                }
            });

            // No puts the switch back to the stored state, undoing any toggle the user made on the
            // switch itself.
            dialogBioAuthBinding.tvNo.setOnClickListener(view -> {
                switchBio.setChecked(bioMetricEnable);
                dialogBioAuth.dismiss();

            });
            dialogBioAuth.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the BiometricAuth helper with callbacks that record the outcome of each
     * authentication attempt in keyBiometricEnable and mirror it on switchBio.
     */
    private void biometricInit() {
        OnItemSelectListener listener = new OnItemSelectListener() {
            @Override
            public void bioMetricAuthenticationSucceeded(String message) {
                super.bioMetricAuthenticationSucceeded(message);

                // Success enables the preference, then reads it back into the field and the
                // switch.
                Pref.setBoolValue(mActivity, ConstantData.keyBiometricEnable, true);
                bioMetricEnable = Pref.getBoolValue(mActivity, ConstantData.keyBiometricEnable, false);
                switchBio.setChecked(bioMetricEnable);

            }

            @Override
            public void bioMetricAuthenticationFailed(String message) {
                super.bioMetricAuthenticationFailed(message);
                // Failure shows the message in a long toast and stores false, so the feature stays
                // off.
                Utils.showToast(mActivity, message, Toast.LENGTH_LONG);
                Pref.setBoolValue(mActivity, ConstantData.keyBiometricEnable, false);
                bioMetricEnable = Pref.getBoolValue(mActivity, ConstantData.keyBiometricEnable, false);
                switchBio.setChecked(bioMetricEnable);
            }

            @Override
            public void bioMetricAuthenticationCancel(String message) {
                super.bioMetricAuthenticationCancel(message);
                // Cancelling counts as not enabled and resets the preference, field and switch to
                // false.
                Pref.setBoolValue(mActivity, ConstantData.keyBiometricEnable, false);
                bioMetricEnable = Pref.getBoolValue(mActivity, ConstantData.keyBiometricEnable, false);
                switchBio.setChecked(bioMetricEnable);
            }

            @Override
            public void bioMetricDialogSkip(String message) {
                // The skip and enable callbacks only defer to the base listener and change no
                // state here.
                super.bioMetricDialogSkip(message);
            }

            @Override
            public void bioMetricDialogEnable(String message) {
                super.bioMetricDialogEnable(message);
            }
        };
        biometricAuth = new BiometricAuth(this, listener);
        biometricAuth.biometricInit();
    }

}
