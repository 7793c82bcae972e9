/*
 * Finds each text view by id under the given root; an id missing from the layout leaves that field
 * null instead of failing here.
 */
package com.galtetia.omnidictation.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.galtetia.omnidictation.R;

public class DialogBioAuthBindingImpl extends DialogBioAuthBinding {

    public DialogBioAuthBindingImpl(DataBindingComponent component, View root) {
        super(component, root, root.findViewById(R.id.tvQue), root.findViewById(R.id.tvYes), root.findViewById(R.id.tvNo));
    }
}
