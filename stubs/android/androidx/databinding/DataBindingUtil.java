// Stands in for the androidx databinding runtime, which no registry here serves; written from this app's callers.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new com.galtetia.omnidictation.DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            // Binds only the parent's last child; the library binds every view added.
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) sMapper.getDataBinder(null, root, layoutId);
    }
}
