/*
 * Wires an AppointmentList screen's views into its fields, then clears them again. The constructor
 * looks up each view by id inside a source view and assigns it to the matching field after a type
 * check. The source view is the window's decor view unless one is passed in. unbind nulls the same
 * fields and may be called only once per binding.
 */
package com.galtetia.omnidictation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtetia.omnidictation.widget.PullListView;
import com.galtetia.omnidictation.widget.RoundedImageView;

public class AppointmentList_ViewBinding implements Unbinder {
  private AppointmentList target;

  /**
   * Binding against the decor view means every id must exist somewhere in the activity's window,
   * so the content view must already be set.
   */
  public AppointmentList_ViewBinding(AppointmentList target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentList_ViewBinding(AppointmentList target, View source) {
    this.target = target;

    target.lvAppointment = Utils.findRequiredViewAsType(source, R.id.lvAppointment, "field 'lvAppointment'", PullListView.class);
    target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
    target.imgPatientPic = Utils.findRequiredViewAsType(source, R.id.imgPatientPic, "field 'imgPatientPic'", RoundedImageView.class);
    target.txtPatientName = Utils.findRequiredViewAsType(source, R.id.txtPatientName, "field 'txtPatientName'", TextView.class);
    target.txtDOB = Utils.findRequiredViewAsType(source, R.id.txtDOB, "field 'txtDOB'", TextView.class);
    target.txtChartNumber = Utils.findRequiredViewAsType(source, R.id.txtChartNumber, "field 'txtChartNumber'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", TextView.class);
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.imgGender, "field 'imgGender'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppointmentList target = this.target;
    // A second unbind fails loudly here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAppointment = null;
    target.txtNoDataFound = null;
    target.imgPatientPic = null;
    target.txtPatientName = null;
    target.txtDOB = null;
    target.txtChartNumber = null;
    target.txtGender = null;
    target.imgGender = null;
  }
}
