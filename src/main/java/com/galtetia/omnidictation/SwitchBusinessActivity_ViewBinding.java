/*
 * Binds eleven views of a SwitchBusinessActivity into its fields and nulls them again in unbind.
 * The views are four text labels, four cards, an apply label, a provider label and a close icon.
 * The search root is the activity window's decor view for the one-argument constructor, or the
 * given view for the other. Each view must match both its id and its declared class.
 */
package com.galtetia.omnidictation;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SwitchBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private SwitchBusinessActivity target;

  public SwitchBusinessActivity_ViewBinding(SwitchBusinessActivity target) {
    // Requires setContentView to have run already, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchBusinessActivity_ViewBinding(SwitchBusinessActivity target, View source) {
    this.target = target;

    target.txtBusiness = Utils.findRequiredViewAsType(source, R.id.txtBusiness, "field 'txtBusiness'", TextView.class);
    target.txtPractice = Utils.findRequiredViewAsType(source, R.id.txtPractice, "field 'txtPractice'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtDefault = Utils.findRequiredViewAsType(source, R.id.txtDefault, "field 'txtDefault'", TextView.class);
    // All four cards must be inflated as CardView; another view type with these ids fails binding
    // at once.
    target.cardBusiness = Utils.findRequiredViewAsType(source, R.id.cardBusiness, "field 'cardBusiness'", CardView.class);
    target.cvPractice = Utils.findRequiredViewAsType(source, R.id.cvPractice, "field 'cvPractice'", CardView.class);
    target.cvLocation = Utils.findRequiredViewAsType(source, R.id.cvLocation, "field 'cvLocation'", CardView.class);
    target.cvDefault = Utils.findRequiredViewAsType(source, R.id.cvDefault, "field 'cvDefault'", CardView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", TextView.class);
    // The field name and the resource id are spelled the same way, so renaming one requires
    // renaming the other.
    target.txtPoviderLabel = Utils.findRequiredViewAsType(source, R.id.txtPoviderLabel, "field 'txtPoviderLabel'", TextView.class);
    // The inflated view must be an AppCompatImageView or a subclass of it, or the type check
    // throws.
    target.ivProviderClose = Utils.findRequiredViewAsType(source, R.id.ivProviderClose, "field 'ivProviderClose'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SwitchBusinessActivity target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the eleven fields set in the constructor; the activity must not touch them
    // afterwards.
    target.txtBusiness = null;
    target.txtPractice = null;
    target.txtLocation = null;
    target.txtDefault = null;
    target.cardBusiness = null;
    target.cvPractice = null;
    target.cvLocation = null;
    target.cvDefault = null;
    target.tvApply = null;
    target.txtPoviderLabel = null;
    target.ivProviderClose = null;
  }
}
