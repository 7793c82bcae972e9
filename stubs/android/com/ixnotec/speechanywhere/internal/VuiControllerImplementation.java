// Stand-in for the speech SDK's missing VuiControllerImplementation, written from its callers here:
// what a VuiController registers with the session; it keeps the adapters of the text controls synchronized with it.
package com.ixnotec.speechanywhere.internal;

import android.view.View;

import com.ixnotec.speechanywhere.custom.ITextControl;
import com.ixnotec.speechanywhere.internal.core.AndroidSdkCore;
import com.ixnotec.speechanywhere.internal.core.ProcessingIndicatorState;
import com.ixnotec.speechanywhere.internal.core.TextControlAdapter;
import com.ixnotec.speechanywhere.internal.core.VuiControllerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class VuiControllerImplementation extends VuiControllerBase
{
    protected VuiController _controller;
    protected final List<NativelySupportedViewAdapter> _viewAdapters = new ArrayList<NativelySupportedViewAdapter>();
    protected final List<CustomControlAdapter> _customAdapters = new ArrayList<CustomControlAdapter>();

    protected VuiControllerImplementation(String id, VuiController controller, AndroidSdkCore core)
    {
        super(id, core);
        _controller = controller;
    }

    /**
     * Takes over a controller made again for the same id; the next synchronize attaches the
     * adapters to its views.
     */
    public void attach(VuiController controller)
    {
        _controller = controller;
    }

    public void sessionOpened()
    {
        open(null);
    }

    /**
     * Attaches each adapter to its view among the supported views (matched by view id), makes
     * adapters for the views that have none, and detaches the adapters whose view is gone.
     */
    protected void synchronizeViews(List<View> views)
    {
        List<View> supported = new ArrayList<View>();
        for (View view : views) {
            if (NativelySupportedViewAdapter.isSupported(view)) supported.add(view);
        }
        for (NativelySupportedViewAdapter adapter : _viewAdapters) {
            if (!adapter.attachToYourView(supported) && adapter.isAttached()) adapter.detach();
            supported.remove(adapter.getView());
        }
        for (View view : supported) {
            _viewAdapters.add(NativelySupportedViewAdapter.createAdapter(view, true));
        }
    }

    public void setConceptName(Object conceptHolder, String concept)
    {
        for (NativelySupportedViewAdapter adapter : _viewAdapters) {
            if (conceptHolder instanceof View) adapter.trySetConceptName((View) conceptHolder, concept);
        }
        for (CustomControlAdapter adapter : _customAdapters) {
            if (conceptHolder instanceof ITextControl) adapter.trySetConceptName((ITextControl) conceptHolder, concept);
        }
    }

    public void setDocumentFieldId(Object conceptHolder, String documentFieldId)
    {
        for (NativelySupportedViewAdapter adapter : _viewAdapters) {
            if (conceptHolder instanceof View) adapter.trySetDocumentFieldId((View) conceptHolder, documentFieldId);
        }
        for (CustomControlAdapter adapter : _customAdapters) {
            if (conceptHolder instanceof ITextControl) adapter.trySetDocumentFieldId((ITextControl) conceptHolder, documentFieldId);
        }
    }

    public void enableView(View view, boolean enabled)
    {
        for (NativelySupportedViewAdapter adapter : _viewAdapters) {
            adapter.trySetEnabled(view, enabled);
        }
    }

    @Override
    protected List<TextControlAdapter> GetControls()
    {
        List<TextControlAdapter> controls = new ArrayList<TextControlAdapter>(_viewAdapters);
        controls.addAll(_customAdapters);
        return controls;
    }

    @Override
    protected void SetProcessing(String controlId, ProcessingIndicatorState state)
    {
        for (NativelySupportedViewAdapter adapter : _viewAdapters) {
            if (adapter.GetGuid().equals(controlId)) adapter.setIndicator(state);
        }
    }

    // The engine stand-in recognizes nothing, so these are never reached.
    @Override
    protected void UpdateHighlighting() { }

    @Override
    protected void OnProcessingStarted() { }

    @Override
    protected void OnProcessingFinished() { }

    @Override
    protected void OnProcessingStartedForControl(String controlId) { }

    @Override
    protected void OnProcessingFinishedForControl(String controlId) { }

    @Override
    protected void OnShowCorrections(String controlId, String proposedText) { }

    @Override
    protected void OnHideCorrections() { }

    @Override
    protected void OnCommandRecognized(String commandName, String controlGuid, String textRevision, boolean isUndoCapable, HashMap<String, String> args) { }
}
