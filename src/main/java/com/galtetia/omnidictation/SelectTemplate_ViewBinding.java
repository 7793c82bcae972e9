/*
 * Binds the eighteen views of a SelectTemplate screen into that screen's fields, and clears them
 * again on unbind. The one-argument constructor searches under the activity window's decor view,
 * while the two-argument one searches under any given root view. Each view is found by its
 * resource id and checked against the declared class. unbind clears the same fields that the
 * constructor set, and it may run only once per binding.
 */
package com.galtetia.omnidictation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtetia.omnidictation.widget.RoundedImageView;

public class SelectTemplate_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind runs; null afterwards is how a second unbind is detected.
   */
  private SelectTemplate target;

  public SelectTemplate_ViewBinding(SelectTemplate target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTemplate_ViewBinding(SelectTemplate target, View source) {
    this.target = target;

    // Each lookup throws at bind time, naming the field from the quoted text, if the id is missing
    // under source or the view has another type. A layout change therefore fails here rather than
    // as a later null field.
    target.lvTemplate = Utils.findRequiredViewAsType(source, R.id.lvTemplate, "field 'lvTemplate'", ListView.class);
    target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.imgPatientPic = Utils.findRequiredViewAsType(source, R.id.imgPatientPic, "field 'imgPatientPic'", RoundedImageView.class);
    target.txtPatientName = Utils.findRequiredViewAsType(source, R.id.txtPatientName, "field 'txtPatientName'", TextView.class);
    target.txtFollowUp = Utils.findRequiredViewAsType(source, R.id.txtFollowUp, "field 'txtFollowUp'", TextView.class);
    target.txtDOB = Utils.findRequiredViewAsType(source, R.id.txtDOB, "field 'txtDOB'", TextView.class);
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.imgGender, "field 'imgGender'", ImageView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", TextView.class);
    target.txtChartNumber = Utils.findRequiredViewAsType(source, R.id.txtChartNumber, "field 'txtChartNumber'", TextView.class);
    target.txtAppointmentDate = Utils.findRequiredViewAsType(source, R.id.txtAppointmentDate, "field 'txtAppointmentDate'", TextView.class);
    target.txtAppointmentTime = Utils.findRequiredViewAsType(source, R.id.txtAppointmentTime, "field 'txtAppointmentTime'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.txtAppointmentStatus = Utils.findRequiredViewAsType(source, R.id.txtAppointmentStatus, "field 'txtAppointmentStatus'", TextView.class);
    target.txtProviderName = Utils.findRequiredViewAsType(source, R.id.txtProviderName, "field 'txtProviderName'", TextView.class);
    // Both picture views must be inflated as RoundedImageView; a plain ImageView with these ids
    // fails the type check.
    target.imgProviderPic = Utils.findRequiredViewAsType(source, R.id.imgProviderPic, "field 'imgProviderPic'", RoundedImageView.class);
    target.txtChiefComplaint = Utils.findRequiredViewAsType(source, R.id.txtChiefComplaint, "field 'txtChiefComplaint'", TextView.class);
    target.txtAppointmentType = Utils.findRequiredViewAsType(source, R.id.txtAppointmentType, "field 'txtAppointmentType'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTemplate target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops this binder's reference first, so the binder no longer keeps the screen reachable.
    this.target = null;

    // Nulls exactly the eighteen fields set in the constructor, so any later use of them on the
    // screen throws a NullPointerException.
    target.lvTemplate = null;
    target.txtNoDataFound = null;
    target.edtSearch = null;
    target.imgPatientPic = null;
    target.txtPatientName = null;
    target.txtFollowUp = null;
    target.txtDOB = null;
    target.imgGender = null;
    target.txtGender = null;
    target.txtChartNumber = null;
    target.txtAppointmentDate = null;
    target.txtAppointmentTime = null;
    target.imgStatus = null;
    target.txtAppointmentStatus = null;
    target.txtProviderName = null;
    target.imgProviderPic = null;
    target.txtChiefComplaint = null;
    target.txtAppointmentType = null;
  }
}
