/*
 * Binds Dictation's views to its fields for ButterKnife and clears them again. The constructor
 * finds each required view by ID under the source view and casts it to its field's type; unbind
 * nulls those fields once. rippleBackground isn't handled here, because Dictation looks it up with
 * findViewById.
 */
package com.galtetia.omnidictation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotec.speechanywhere.custom.VuiController;

public class Dictation_ViewBinding implements Unbinder {
  private Dictation target;

  public Dictation_ViewBinding(Dictation target) {
    // Without an explicit source, the activity window's decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public Dictation_ViewBinding(Dictation target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the ID is missing from the view tree or the view has
    // another type; the quoted field name labels that failure.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.imgRecordingPlay = Utils.findRequiredViewAsType(source, R.id.imgRecordingPlay, "field 'imgRecordingPlay'", ImageView.class);
    target.imgStop = Utils.findRequiredViewAsType(source, R.id.imgStop, "field 'imgStop'", ImageView.class);
    target.edtDictation = Utils.findRequiredViewAsType(source, R.id.edtDictation, "field 'edtDictation'", EditText.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    target.llUpload = Utils.findRequiredViewAsType(source, R.id.llUpload, "field 'llUpload'", LinearLayout.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.llBottomView, "field 'llBottomView'", LinearLayout.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txtTimer, "field 'txtTimer'", TextView.class);
    target.theVuiController = Utils.findRequiredViewAsType(source, R.id.vuicontroller, "field 'theVuiController'", VuiController.class);
  }

  @Override
  public void unbind() {
    Dictation target = this.target;
    // A second unbind throws IllegalStateException, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.imgRecordingPlay = null;
    target.imgStop = null;
    target.edtDictation = null;
    target.llDelete = null;
    target.llUpload = null;
    target.llBottomView = null;
    target.txtTimer = null;
    target.theVuiController = null;
  }
}
