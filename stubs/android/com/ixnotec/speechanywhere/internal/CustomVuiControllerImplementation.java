// Stand-in for the speech SDK's missing CustomVuiControllerImplementation (for com.ixnotec.speechanywhere.custom.VuiController),
// written from its callers here: it synchronizes the views and ITextControls the app lists.
package com.ixnotec.speechanywhere.internal;

import android.view.View;

import com.ixnotec.speechanywhere.custom.ITextControl;
import com.ixnotec.speechanywhere.internal.core.AndroidSdkCore;

import java.util.ArrayList;
import java.util.List;

public class CustomVuiControllerImplementation extends VuiControllerImplementation
{
    public CustomVuiControllerImplementation(String id, com.ixnotec.speechanywhere.custom.VuiController controller, AndroidSdkCore core)
    {
        super(id, controller, core);
    }

    /**
     * @param viewList Views and ITextControls; other objects are ignored.
     */
    public void synchronize(List<Object> viewList)
    {
        List<View> views = new ArrayList<View>();
        List<ITextControl> controls = new ArrayList<ITextControl>();
        for (Object o : viewList) {
            if (o instanceof View) views.add((View) o);
            else if (o instanceof ITextControl) controls.add((ITextControl) o);
        }
        synchronizeViews(views);

        for (CustomControlAdapter adapter : _customAdapters) {
            ITextControl found = null;
            for (ITextControl control : controls) {
                if (adapter.attachToYourCustomControl(control)) {
                    found = control;
                    break;
                }
            }
            if (found == null && adapter.isAttached()) adapter.detach();
            controls.remove(found);
        }
        for (ITextControl control : controls) {
            _customAdapters.add(CustomControlAdapter.createAdapter(control, true));
        }
        synchronize();
    }

    public void controlGotFocus(ITextControl iTextCtrl)
    {
        for (CustomControlAdapter adapter : _customAdapters) {
            if (adapter.getITextControl() == iTextCtrl) onGuiFocusChanged(adapter.getNative());
        }
    }
}
