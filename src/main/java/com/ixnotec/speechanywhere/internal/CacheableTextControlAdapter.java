package com.ixnotec.speechanywhere.internal;

import com.ixnotec.speechanywhere.internal.core.TextControlAdapter;

public abstract class CacheableTextControlAdapter extends TextControlAdapter {
	/**
	 * Stays null until a subclass calls addCache. Until then, the raise methods and checkState
	 * only log.
	 */
	private TextControlAdapterCache _cache = null;
	
	protected CacheableTextControlAdapter (String uniqueID, boolean enabled)
	{
		super(uniqueID, enabled);
	}
	
	protected void addCache (TextControlAdapterCache cache)
	{
		Logger.i("Android", toString()+" added cache: " + cache.toString());
		_cache = cache;
	}
	
	public abstract boolean isAttached();
	
	protected void raiseOnAttached ()
	{
		if (_cache == null) {
			Logger.w("Android", toString()+": raiseOnAttached called without a cache.");
		}
		else {
			_cache.onAdapterAttached();
		}
	}
	
	protected void raiseOnDetached ()
	{
		if (_cache == null) {
			Logger.w("Android", toString()+": raiseOnDetached called without a cache.");
		}
		else {
			_cache.onAdapterDetached();
		}
	}
	
	/**
	 * @param functionName The name of the function to report in a log message if a problem exists.
	 * @param valueIfProblem The value to report in the log message if a problem exists.
	 * @return Whether the call can be handled by the cache
	 */
	protected boolean checkState(String functionName, String valueIfProblem) {
		// The cache serves calls only while the control is detached. An attached subclass is
		// expected to handle these calls itself, so reaching this point while attached just logs
		// and returns a default.
		if (isAttached()) {
			// The control is attached, so nothing is cached.
			Logger.w("Android", toString()+": "+functionName+" reached CacheableTextControlAdapter in attached state. Not caching, returning "+valueIfProblem);
			return false;
		}
		else if (_cache == null) {
			// There's no cache to handle the call.
			Logger.e("Android", toString()+": "+functionName+" reached CacheableTextControlAdapter without a cache. Returning "+valueIfProblem);
			return false;
		}
		else
			return true;
	}
	
	@Override
	public void SetFocus() {
		if (checkState("SetFocus()", "")) _cache.SetFocus();
	}

	@Override
	public boolean IsFocused() {
		// The defaults when the cache cannot serve a call are false, Selection(0, 0) and "".
		// Setters and Undo/Redo do nothing.
		return checkState("IsFocused()", "false") ? _cache.IsFocused() : false;
	}

	@Override
	public Selection GetSelection() {
		Selection tmp = new Selection(0, 0);
		return checkState("GetSelection()", tmp.toString()) ? _cache.GetSelection() : tmp;
	}

	@Override
	public void SetSelection(int start, int length) {
		if (checkState("SetSelection(start="+start+", length="+length+")", "")) _cache.SetSelection(start, length);
	}

	@Override
	public String GetText(int start, int length) {
		return checkState("GetText(start="+start+", length="+length+")", "empty string") ? _cache.GetText(start, length) : "";
	}

	@Override
	public void SetText(int start, int length, String newText) {
		// newText.length() is evaluated for the log message before the state check, so newText
		// must not be null.
		if (checkState("SetText(start="+start+", length="+length+", text.length="+newText.length()+")", "")) _cache.SetText(start, length, newText);
	}

	@Override
	public void Undo() {
		if (checkState("Undo", "")) _cache.Undo();
	}
	 
	@Override
	public void Redo() {
		if (checkState("Redo", "")) _cache.Redo();
	}

}
