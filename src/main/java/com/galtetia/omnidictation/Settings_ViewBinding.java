/*
 * Binds the five option TextViews of a Settings screen by id and type, and nulls them on unbind.
 * The single-argument constructor searches the activity's decor view, so the layout must be set
 * before binding.
 */
package com.galtetia.omnidictation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Settings_ViewBinding implements Unbinder {
  private Settings target;

  public Settings_ViewBinding(Settings target) {
    this(target, target.getWindow().getDecorView());
  }

  public Settings_ViewBinding(Settings target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field.
    target.txt30Min = Utils.findRequiredViewAsType(source, R.id.txt30Min, "field 'txt30Min'", TextView.class);
    target.txt1Hr = Utils.findRequiredViewAsType(source, R.id.txt1Hr, "field 'txt1Hr'", TextView.class);
    target.txt2Hr = Utils.findRequiredViewAsType(source, R.id.txt2Hr, "field 'txt2Hr'", TextView.class);
    target.txt4Hr = Utils.findRequiredViewAsType(source, R.id.txt4Hr, "field 'txt4Hr'", TextView.class);
    target.txt8Hr = Utils.findRequiredViewAsType(source, R.id.txt8Hr, "field 'txt8Hr'", TextView.class);
  }

  @Override
  public void unbind() {
    Settings target = this.target;
    // A second unbind throws. After this method runs, the five fields are null, and calling any
    // Settings selector method would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt30Min = null;
    target.txt1Hr = null;
    target.txt2Hr = null;
    target.txt4Hr = null;
    target.txt8Hr = null;
  }
}
