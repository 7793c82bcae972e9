/*
 * Looks up the two text views by id under the root and passes them on; an id missing from the
 * layout yields a null field.
 */
package com.galtetia.omnidictation.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.galtetia.omnidictation.R;

public class DialogBiometricBindingImpl extends DialogBiometricBinding {

    public DialogBiometricBindingImpl(DataBindingComponent component, View root) {
        super(component, root, root.findViewById(R.id.tvEnable), root.findViewById(R.id.tvSkip));
    }
}
