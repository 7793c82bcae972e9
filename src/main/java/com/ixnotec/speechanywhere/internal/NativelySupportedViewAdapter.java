package com.ixnotec.speechanywhere.internal;

import android.view.View;
import android.widget.EditText;

import com.ixnotec.speechanywhere.internal.core.ProcessingIndicatorState;

import java.util.List;

/**
 * Base {@link CacheableTextControlAdapter} for views that the SDK supports natively.
 */
public abstract class NativelySupportedViewAdapter extends CacheableTextControlAdapter {
		
	protected View _view;
	protected int _viewId;
	protected boolean _indicatorEnabled;
	protected String _concept;
	protected String _documentFieldId;
	protected ProcessingIndicatorState _cachedIndicatorState;

	/**
	 * Create a {@link NativelySupportedViewAdapter} with given ID and {@link android.view.View}.
	 * 
	 * @param guid ID with which to construct {@link CacheableTextControlAdapter}.
	 * @param view View.
	 * @param viewId View ID to match when attaching to a view.
	 * @param enabled Whether the adapter is enabled.
	 * @param indicatorEnabled Initial value of {@link #_indicatorEnabled}.
	 */
	public NativelySupportedViewAdapter(String guid, View view, int viewId, boolean enabled, boolean indicatorEnabled)
	{
		super(guid, enabled);
		// The view is dereferenced for logging, so a null view throws here. An adapter therefore
		// always starts out attached.
		Logger.i("Android", "NativelySupportedViewAdapter constructor: " + "guid=" +guid
			+ ", view=" + view.toString() + ", viewId=" + viewId + ", enabled=" + enabled);
		
		_view = view;
		_viewId = viewId;
		_concept = "";
		_documentFieldId = "";
		_indicatorEnabled = indicatorEnabled;
		// The cache is registered before the first setIndicator call. setIndicator comes last so
		// that Enabled and _view are already in place when it chooses between the requested state
		// and Off and posts to the view.
		addCache(new TextControlAdapterCache(this));
		setIndicator(ProcessingIndicatorState.Off);
	}

	@Override
	public boolean isAttached() { return _view != null; }
	/**
	 * @return The attached view that this adapter represents.
	 */
	public View getView() { return _view; }
	/**
	 * @return The ID of the view that this adapter represents.
	 */
	public int getViewId() { return _viewId; }

	public void setIndicatorEnabled(boolean value) { _indicatorEnabled = value; }

	@Override
	public String GetConceptName() { return _concept; }
	@Override
	public String GetDocumentFieldId() { return _documentFieldId; }

	/**
	 * Attach to the first of the views in <code>views</code> that matches {@link #_viewId}.
	 *
	 * @param views Candidate views, may be <code>null</code>.
	 * @return Whether successfully attached.
	 */
	public boolean attachToYourView(List<View> views) {
		// A null or empty list attaches nothing. The first view whose ID matches wins, and later
		// ones are not examined. Elements must be non-null, since each one is dereferenced.
		if (views!=null) {
			for (View view : views) {
				if (attachToYourView(view)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Attach to view if its id matches {@link #_viewId}.
	 * @param view Candidate view.
	 * @return Whether attached.
	 */
	public boolean attachToYourView(View view) {
		Logger.t("Android",toString() +  "my id is " + _viewId + ", v.getId()="+view.getId());
		if (view.getId() == _viewId) {
			Logger.i("Android", toString() + "found its view by id=" + _viewId + ": it is " + view.toString());
			_view = view;
			// The cached state goes through setIndicator again, so it is re-filtered against the
			// current UI and Enabled flags before listeners hear about the attach.
			setIndicator(_cachedIndicatorState);
			raiseOnAttached();
			return true;
		}

        return false;
    }

    /**
     * Detach from the associated view.
     */
    public void detach() {
        // Listeners are notified while _view still refers to the view. isAttached() turns false
        // only afterwards.
        raiseOnDetached();
        _view = null;
    }

    public boolean trySetConceptName(View view, String value) {
        // This is a reference comparison. Only the exact view instance this adapter holds counts,
        // not an equal view or one with the same ID.
        if (_view == view) {
            setConceptName(value);
            return true;
        }

        return false;
    }

    public void setConceptName(String name) {
        Logger.t("Android", toString() + ": concept name set to " + name);
        _concept = name;
    }

    public boolean trySetDocumentFieldId(View view, String value) {
        if (_view == view) {
            setDocumentFieldId(value);
            return true;
        }

        return false;
    }

    public void setDocumentFieldId(String id) {
        Logger.t("Android", toString() + ": document field id set to " + id);
        _documentFieldId = id;
    }

    public boolean trySetEnabled(View view, boolean enabled) {
        if (_view == view) {
            setEnabled(enabled);
            return true;
		}

		return false;
	}

	public void setEnabled(boolean enabled) {
		Logger.t("Android", toString() + ": Enabled set to " + enabled);
        Enabled = enabled;
	}

    @Override
    public void SetFocus() {
        if(isAttached()) {
            _view.requestFocus();
			scrollHere();
        }
        else {
            super.SetFocus();
        }
    }

    @Override
    public boolean IsFocused() {
        if(isAttached()) {
            // A failing hasFocus() is logged and reported as not focused instead of propagating.
            try {
                return _view.hasFocus();
            } catch (Exception e) {
                Logger.e("Android", toString() + "View.hasFocus() FAILED: " + e.toString() + " (returning false)");
                return false;
            }
        }

        return super.IsFocused();
    }

	/**
	 * Set the progress indicator state. The state is forced to Off when the UI or this adapter
	 * is disabled; if attached, it is applied through {@link #performSetIndicator} on the view's thread.
	 *
	 * @param state Progress indicator state.
	 */
	public void setIndicator(ProcessingIndicatorState state) {
        // The requested state is stored only when both the session UI and this adapter are
        // enabled; otherwise Off is stored. This also happens while detached, so a later attach
        // applies Off.
        if(SessionImplementation.getSessionImplementationInstance().isUiEnabled() && Enabled)
		    _cachedIndicatorState = state;
	    else
            _cachedIndicatorState = ProcessingIndicatorState.Off;

		if (isAttached()) {
			_view.post(new Runnable() {
				@Override
				public void run() {
					// The runnable reads the field when it runs, not its value at post time.
					// Several quick calls therefore all apply the latest state.
					performSetIndicator(_cachedIndicatorState);
				}
			});
		}
	}

	/**
	 * Check if a view is internally supported, that is, if the SDK can integrate with it.
	 * @param view The view.
	 * @return Whether it is supported.
	 */
	public static boolean isSupported(View view)
	{
		return EditTextAdapter.isSupported(view);
	}

	/**
	 * Create a {@link NativelySupportedViewAdapter} for given and supported view.
	 * @param view Supported {@link android.view.View}.
	 * @param enabled Whether the adapter is enabled.
	 * @return Either {@link com.ixnotec.speechanywhere.internal.NativelySupportedViewAdapter}
	 * or <code>null</code> if no adapter could be constructed (i.e., view not supported)
	 */
	public static NativelySupportedViewAdapter createAdapter(View view, boolean enabled)
	{
		if (EditTextAdapter.isSupported(view)) {
			// The GUID is derived from the view ID; for example, ID 42 gives "tca_42". Two views
			// sharing an ID get the same GUID.
			return new EditTextAdapter("tca_"+view.getId(), (EditText) view, view.getId(), enabled);
		}
		else {
			Logger.e("Android", "NativelySupportedViewAdapter.createAdapter: View not supported: " + view.toString());
			return null;
		}
	}

    protected abstract void performSetIndicator(ProcessingIndicatorState state);

	/**
	 * Scroll view to be visible.
	 */
	public abstract void scrollHere();
}
