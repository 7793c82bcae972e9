// Stand-in for the speech SDK's missing NativeVuiControllerImplementation (for com.ixnotec.speechanywhere.VuiController),
// written from its callers here: it synchronizes the supported views the controller contains.
package com.ixnotec.speechanywhere.internal;

import android.view.View;
import android.view.ViewGroup;

import com.ixnotec.speechanywhere.internal.core.AndroidSdkCore;

import java.util.ArrayList;
import java.util.List;

public class NativeVuiControllerImplementation extends VuiControllerImplementation
{
    public NativeVuiControllerImplementation(String id, VuiController controller, AndroidSdkCore core)
    {
        super(id, controller, core);
    }

    @Override
    public void synchronize()
    {
        List<View> views = new ArrayList<View>();
        collectViews(_controller, views);
        synchronizeViews(views);
        super.synchronize();
    }

    private static void collectViews(ViewGroup group, List<View> views)
    {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            views.add(child);
            if (child instanceof ViewGroup) collectViews((ViewGroup) child, views);
        }
    }
}
