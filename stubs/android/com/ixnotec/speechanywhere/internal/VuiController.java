// Stand-in for the speech SDK's missing base VuiController (the view both VuiControllers extend), written from its callers here.
package com.ixnotec.speechanywhere.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public abstract class VuiController extends ScrollView
{
    /** Set by the subclass constructor when it registers with the session. */
    protected VuiControllerImplementation implementation;

    protected VuiController(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * @return The id the session keys this controller by: the view's id, so a controller made
     *         again for the same layout finds its earlier implementation.
     */
    public int getVuiControllerID()
    {
        return getId();
    }
}
