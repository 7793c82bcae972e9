/*
 * Typed handle on a dialog layout's enable and skip text views; the final fields are set once by
 * the constructor, which a subclass calls with views found under the root.
 */
package com.galtetia.omnidictation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBiometricBinding extends ViewDataBinding {

    public final TextView tvEnable;

    public final TextView tvSkip;

    protected DialogBiometricBinding(DataBindingComponent component, View root, TextView tvEnable, TextView tvSkip) {
        super(component, root);
        this.tvEnable = tvEnable;
        this.tvSkip = tvSkip;
    }
}
