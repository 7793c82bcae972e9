/*
 * Resolves the data binding class for an inflated layout, covering two dialog layouts.
 * getDataBinder converts the app's layout resource ID to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId works the other way, from
 * such a tag back to the resource ID via InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. collectDependencies returns the data binding library's base adapters mapper as
 * this mapper's one dependency.
 */
package com.galtetia.omnidictation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetia.omnidictation.databinding.DialogBioAuthBindingImpl;
import com.galtetia.omnidictation.databinding.DialogBiometricBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_DIALOGBIOAUTH = 1;

  private static final int LAYOUT_DIALOGBIOMETRIC = 2;

  /**
   * Keys are layout resource IDs and values are the local constants 1 and 2. A layout that isn't
   * in the table reads back from get as 0, which no constant uses.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetia.omnidictation.R.layout.dialog_bio_auth, LAYOUT_DIALOGBIOAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtetia.omnidictation.R.layout.dialog_biometric, LAYOUT_DIALOGBIOMETRIC);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout isn't one of the two known here, so the method goes straight to return
    // null instead of throwing. For example, the dialog_biometric resource ID yields 2 and reaches
    // the second case.
    if(localizedLayoutId > 0) {
      // The tag is required before any case is chosen: a null tag throws even for a known layout.
      // A tag with any other value throws IllegalArgumentException inside its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBIOAUTH: {
          if ("layout/dialog_bio_auth_0".equals(tag)) {
            return new DialogBioAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bio_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBIOMETRIC: {
          if ("layout/dialog_biometric_0".equals(tag)) {
            return new DialogBiometricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_biometric is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case arms, so for a known layout this variant still demands a tag on the
      // first view but then falls through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Maps a tag such as "layout/dialog_biometric_0" to the dialog_biometric resource ID; a null
    // or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is registered, mapping to "_all"; SparseArray.get returns null for any other ID.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list holds only the base adapters mapper, created anew on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder class: its table is filled the first time sKeys is accessed, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Same holder pattern; the two tags must match the strings checked in getDataBinder for the
   * round trip from tag to layout to binding to work.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_bio_auth_0", com.galtetia.omnidictation.R.layout.dialog_bio_auth);
      sKeys.put("layout/dialog_biometric_0", com.galtetia.omnidictation.R.layout.dialog_biometric);
    }
  }
}
