/*
 * Connects PatientList's search box, pull list and no-data label to their views, and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. A missing id or a view of another class makes
 * findRequiredViewAsType throw. A second unbind throws IllegalStateException.
 */
package com.galtetia.omnidictation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtetia.omnidictation.widget.PullListView;

public class PatientList_ViewBinding implements Unbinder {
  private PatientList target;

  @UiThread
  public PatientList_ViewBinding(PatientList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientList_ViewBinding(PatientList target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.lvPatient = Utils.findRequiredViewAsType(source, R.id.lvPatient, "field 'lvPatient'", PullListView.class);
    target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
  }

  @Override
  public void unbind() {
    PatientList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.lvPatient = null;
    target.txtNoDataFound = null;
  }
}
