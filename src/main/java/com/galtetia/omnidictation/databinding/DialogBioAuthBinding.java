/*
 * Gives typed access to a dialog layout's three text views for Android data binding; a subclass
 * finds them under the inflated root and hands them to the constructor, which fixes them once.
 */
package com.galtetia.omnidictation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBioAuthBinding extends ViewDataBinding {

    public final TextView tvQue;

    public final TextView tvYes;

    public final TextView tvNo;

    protected DialogBioAuthBinding(DataBindingComponent component, View root, TextView tvQue, TextView tvYes, TextView tvNo) {
        super(component, root);
        this.tvQue = tvQue;
        this.tvYes = tvYes;
        this.tvNo = tvNo;
    }
}
