// Stands in for the androidx databinding runtime, which no registry here serves; written from this app's callers.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int localId);

    /**
     * Abstract here, while the library's default returns an empty list.
     */
    public abstract List<DataBinderMapper> collectDependencies();
}
