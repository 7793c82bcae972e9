/*
 * Connects TemplateHistory's view fields to the views in its layout, and disconnects them again.
 * The one-argument constructor takes its views from the activity window's decor view. The
 * two-argument constructor accepts any root view and assigns each field by id, failing if a view
 * is missing or has the wrong class. unbind nulls every field it set and may be called only once.
 */
package com.galtetia.omnidictation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtetia.omnidictation.widget.RoundedImageView;

public class TemplateHistory_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the activity. It becomes null once the bindings are cleared.
   */
  private TemplateHistory target;

  /**
   * Looks up views under the decor view, so setContentView must already have run or the required
   * lookups fail.
   */
  public TemplateHistory_ViewBinding(TemplateHistory target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException when the id is not found under
   * source, or when the view found is not of the requested class. The quoted field description is
   * used only in that exception's message.
   */
  public TemplateHistory_ViewBinding(TemplateHistory target, View source) {
    this.target = target;

    target.lvTemplate = Utils.findRequiredViewAsType(source, R.id.lvTemplate, "field 'lvTemplate'", ListView.class);
    target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
    target.imgPatientPic = Utils.findRequiredViewAsType(source, R.id.imgPatientPic, "field 'imgPatientPic'", RoundedImageView.class);
    target.txtPatientName = Utils.findRequiredViewAsType(source, R.id.txtPatientName, "field 'txtPatientName'", TextView.class);
    target.txtDOB = Utils.findRequiredViewAsType(source, R.id.txtDOB, "field 'txtDOB'", TextView.class);
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.imgGender, "field 'imgGender'", ImageView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", TextView.class);
    target.txtChartNumber = Utils.findRequiredViewAsType(source, R.id.txtChartNumber, "field 'txtChartNumber'", TextView.class);
    target.txtAppointmentDate = Utils.findRequiredViewAsType(source, R.id.txtAppointmentDate, "field 'txtAppointmentDate'", TextView.class);
    target.txtFollowUp = Utils.findRequiredViewAsType(source, R.id.txtFollowUp, "field 'txtFollowUp'", TextView.class);
    target.txtAppointmentTime = Utils.findRequiredViewAsType(source, R.id.txtAppointmentTime, "field 'txtAppointmentTime'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.txtAppointmentStatus = Utils.findRequiredViewAsType(source, R.id.txtAppointmentStatus, "field 'txtAppointmentStatus'", TextView.class);
    target.txtProviderName = Utils.findRequiredViewAsType(source, R.id.txtProviderName, "field 'txtProviderName'", TextView.class);
    target.imgProviderPic = Utils.findRequiredViewAsType(source, R.id.imgProviderPic, "field 'imgProviderPic'", RoundedImageView.class);
    target.txtChiefComplaint = Utils.findRequiredViewAsType(source, R.id.txtChiefComplaint, "field 'txtChiefComplaint'", TextView.class);
    target.txtAppointmentType = Utils.findRequiredViewAsType(source, R.id.txtAppointmentType, "field 'txtAppointmentType'", TextView.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateHistory target = this.target;
    // A second unbind throws instead of silently succeeding, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds its views, and any later code that
    // touches these fields gets a NullPointerException.
    target.lvTemplate = null;
    target.txtNoDataFound = null;
    target.imgPatientPic = null;
    target.txtPatientName = null;
    target.txtDOB = null;
    target.imgGender = null;
    target.txtGender = null;
    target.txtChartNumber = null;
    target.txtAppointmentDate = null;
    target.txtFollowUp = null;
    target.txtAppointmentTime = null;
    target.imgStatus = null;
    target.txtAppointmentStatus = null;
    target.txtProviderName = null;
    target.imgProviderPic = null;
    target.txtChiefComplaint = null;
    target.txtAppointmentType = null;
    target.txtHeader = null;
  }
}
