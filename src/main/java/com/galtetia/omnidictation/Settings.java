/*
 * Shows five session-length options, highlights the one that matches the stored
 * PREF_ACTIVE_LOGIN_TIME value, and saves a new value whenever an option is tapped. onCreate sets
 * the layout, binds the views, reads the preference and calls one of five selector methods. The
 * same five methods also serve as the click handlers. Each selector restyles all five options and
 * then writes its own constant back to the preference, so the highlight and the stored value
 * change together. The back icon only finishes the activity.
 */
package com.galtetia.omnidictation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Pref;
import com.galtetia.omnidictation.utils.Utils;

public class Settings extends BaseActivity {
    /**
     * Every selector method restyles all five of these views, so adding an option means editing
     * each selector as well as onCreate.
     */
    @BindView(R.id.txt30Min)
    TextView txt30Min;
    @BindView(R.id.txt1Hr)
    TextView txt1Hr;
    @BindView(R.id.txt2Hr)
    TextView txt2Hr;
    @BindView(R.id.txt4Hr)
    TextView txt4Hr;
    @BindView(R.id.txt8Hr)
    TextView txt8Hr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById and ButterKnife.bind, or their lookups find
        // nothing.
        setContentView(R.layout.settings);
        Utils.setStatusBarAppearance(this, false, Color.WHITE);


        // Pads the root view with id main by the system bar insets so content is not drawn under
        // the status or navigation bar. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // mActivity must be set before any selector runs, because all of them use it as the
        // Context for colors, drawables and preferences.
        this.mActivity = this;
        ButterKnife.bind(mActivity);
        // txtHeader, imgSearch, imgFilter and imgMenu are not declared here, so they are inherited
        // fields. Here the shared header is turned into a titled back bar.
        txtHeader.setText(R.string.txt_setting);
        imgSearch.setVisibility(View.GONE);
        imgFilter.setVisibility(View.GONE);
        imgMenu.setImageResource(R.mipmap.ic_back);

        imgMenu.setOnClickListener(v -> finish());

        // The preference is read and parsed again in each branch. With nothing stored, the default
        // "0" matches none of the four constants, so the else branch picks 1 hour and get1Hour
        // writes HOURS_1_SESSION immediately. A stored 1 hour value also reaches the else branch.
        // Stored text that is not an integer makes parseInt throw, and the screen fails to open.
        if (Integer.parseInt(Pref.getValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "0")) == ConstantData.MINUTES_30_SESSION) {
            get30Minutes();
        } else if (Integer.parseInt(Pref.getValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "0")) == ConstantData.HOURS_2_SESSION) {
            get2Hours();
        } else if (Integer.parseInt(Pref.getValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "0")) == ConstantData.HOURS_4_SESSION) {
            get4Hours();
        } else if (Integer.parseInt(Pref.getValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "0")) == ConstantData.HOURS_8_SESSION) {
            get8Hours();
        } else {
            get1Hour();
        }
        // Tapping the option that is already selected reruns its selector, which reapplies the
        // same styling and rewrites the same value.
        txt30Min.setOnClickListener(v -> {
            get30Minutes();
        });
        txt1Hr.setOnClickListener(v -> {
            get1Hour();
        });

        txt2Hr.setOnClickListener(v -> {
            get2Hours();
        });

        txt4Hr.setOnClickListener(v -> {
            get4Hours();
        });

        txt8Hr.setOnClickListener(v -> {
            get8Hours();
        });
    }

    /**
     * The chosen option gets accent text on the text_selection_style drawable; the other four get
     * white text on colorPrimary. setBackgroundColor replaces whatever drawable was there before,
     * so the previously highlighted option loses its selection background.
     */
    private void get30Minutes() {
        txt30Min.setTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
        txt30Min.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.text_selection_style));
        txt1Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt1Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt2Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt2Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt4Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt4Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt8Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt8Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        // MINUTES_30_SESSION is 1,800,000 ms, matching the first check in onCreate.
        Pref.setValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "" + ConstantData.MINUTES_30_SESSION);
    }

    /**
     * Follows the same pattern as get30Minutes. This is also the option onCreate falls back to for
     * missing or unmatched stored values.
     */
    private void get1Hour() {
        txt1Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
        txt1Hr.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.text_selection_style));
        txt30Min.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt30Min.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt2Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt2Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt4Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt4Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt8Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt8Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        // The constant is stored as a decimal string through string concatenation, which is the
        // form the parseInt calls in onCreate read back.
        Pref.setValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "" + ConstantData.HOURS_1_SESSION);
    }

    /**
     * Highlights 2 hours, resets the other four options and stores HOURS_2_SESSION.
     */
    private void get2Hours() {
        txt2Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
        txt2Hr.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.text_selection_style));
        txt30Min.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt30Min.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt1Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt1Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt4Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt4Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt8Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt8Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        Pref.setValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "" + ConstantData.HOURS_2_SESSION);
    }

    /**
     * Highlights 4 hours, resets the other four options and stores HOURS_4_SESSION.
     */
    private void get4Hours() {
        txt4Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
        txt4Hr.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.text_selection_style));
        txt30Min.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt30Min.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt1Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt1Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt2Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt2Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt8Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt8Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        Pref.setValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "" + ConstantData.HOURS_4_SESSION);
    }

    /**
     * Highlights 8 hours, resets the other four options and stores HOURS_8_SESSION.
     */
    private void get8Hours() {
        txt8Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
        txt8Hr.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.text_selection_style));
        txt30Min.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt30Min.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt1Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt1Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt2Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt2Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txt4Hr.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txt4Hr.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        // HOURS_8_SESSION is 28,800,000 ms, the largest value, still far below Integer.MAX_VALUE,
        // which parseInt requires.
        Pref.setValue(mActivity, ConstantData.PREF_ACTIVE_LOGIN_TIME, "" + ConstantData.HOURS_8_SESSION);
    }
}
