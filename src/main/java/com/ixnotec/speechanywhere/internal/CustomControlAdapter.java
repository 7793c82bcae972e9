/*
 * Adapts an ITextControl to the TextControlAdapter interface. Focus, selection and text calls go
 * straight to the control while attached. While detached, they go to the base class, which
 * forwards them to a TextControlAdapterCache built around this adapter. `detach` notifies the
 * cache and then clears the attached flag. `attachToYourCustomControl` rebinds to a control object
 * carrying the same id and notifies the cache. The adapter also holds a concept name, a document
 * field id and newline/paragraph format strings.
 */
package com.ixnotec.speechanywhere.internal;

import com.ixnotec.speechanywhere.custom.ITextControl;
import com.ixnotec.speechanywhere.internal.core.TextControlAdapter;

public class CustomControlAdapter extends CacheableTextControlAdapter {
	private boolean _attached;
	private String _newlineFormatString;
	private String _paragraphFormatString;
	private String _concept;
	private String _documentFieldId;
	private ITextControl _customControl;
	
	/**
	 * Identifies the <b>id</b> of the custom control creating this CustomControlAdapter so that this CustomControlAdapter
	 * can later be attached to that control when it appears.
	 */
	private String _customControlId;
	
	public static CustomControlAdapter createAdapter (ITextControl customControl, boolean enabled)
	{
		// The unique ID is "tca_" plus the control's id; for example, id "notes" gives
		// "tca_notes". Two controls with the same id therefore get the same unique ID.
		return new CustomControlAdapter(customControl, "tca_"+customControl.getId(), enabled);
	}

	protected CustomControlAdapter (ITextControl customControl, String uniqueID, boolean enabled)
	{
		super(uniqueID, enabled);
		Logger.i("Android", "CustomControlAdapter constructor: guid="+uniqueID+", customControl="+customControl.toString()+", id="+customControl.getId()+", enabled="+enabled);
		this._customControl = customControl;
		_customControlId = customControl.getId();
		_attached = true;
		_concept = "";
		_documentFieldId = "";	
		
		_paragraphFormatString = _customControl.getParagraphFormatString();
		_newlineFormatString = _customControl.getNewlineFormatString();
		
		// A null or empty format string from the control falls back to "\n\n" for paragraphs and
		// "\n" for newlines.
		if (_paragraphFormatString == null || _paragraphFormatString.isEmpty()) {
			_paragraphFormatString = "\n\n";
		}
		if (_newlineFormatString == null || _newlineFormatString.isEmpty()) {
			_newlineFormatString = "\n";
		}
		
		// Without this cache, every detached call would only log an error in `checkState` and
		// return a default value.
		addCache(new TextControlAdapterCache(this));
	}
	
	/**
	 * Matching is by id string equality, not object identity, so a new control instance with the
	 * old id replaces the stored one. The flag is set before `raiseOnAttached`, so `isAttached` is
	 * already true during that callback.
	 */
	public boolean attachToYourCustomControl(ITextControl iTextCtrl) {
		Logger.t("Android", toString() + "my id is " + _customControlId + ", ITextControl.getId()=" + iTextCtrl.getId());
		if (iTextCtrl.getId().equals(_customControlId)) {
			Logger.i("Android", toString() + "found its view by id=" + _customControlId + ": it is " + iTextCtrl.toString());
			_customControl = iTextCtrl;
			_attached = true;
			raiseOnAttached();
			return true;
		}
		return false;
	}

	/**
	 * Only sets the flag. Unlike `attachToYourCustomControl`, it neither notifies the cache nor
	 * changes the stored control.
	 */
	public void attach()
	{
		_attached = true;
	}
	
	/**
	 * `raiseOnDetached` runs while `isAttached` still returns true, so adapter calls made during
	 * that callback still reach the control.
	 */
	public void detach()
	{
		raiseOnDetached();
		_attached = false;
	}
	
	@Override
	public boolean isAttached()
	{
		return _attached;
	}
	
	@Override
	public boolean IsUndoCapable() {
		return false;
	}
	
	public String GetNewlineFormatString() {
		return _newlineFormatString;
	}

	public String GetParagraphFormatString() {
		return _paragraphFormatString;
	}
	
	@Override
	public String GetConceptName() {
		return _concept;
	}
	
	@Override
	public String GetDocumentFieldId() {
		return _documentFieldId;
	}
	
	@Override
	public void SetFocus() {
		if (isAttached()) {
			_customControl.setFocused();
		} else {
			super.SetFocus();
		}
	}
	
	@Override
	public boolean IsFocused() {
		if( isAttached()) {
			return _customControl.isFocused();
		}else {
			return super.IsFocused();
		}
	}
	
	@Override
	public Selection GetSelection() {
		if( isAttached()) {
			// Copies the control's selection into the adapter's Selection type, calling
			// `getSelection` once for start and once for length.
			return new Selection(_customControl.getSelection().start, _customControl.getSelection().length);
		}else {
			return super.GetSelection();
		}
	}
	
	@Override
	public void SetSelection(int start, int length) {
		if( isAttached()) {
			_customControl.setSelection(new ITextControl.Selection(start, length));
		}else {
			super.SetSelection(start, length);
		}
	}
	
	@Override
	public String GetText(int start, int length) {
		if( isAttached()) {
			return _customControl.getText(start, length);
		}
		else {
			return super.GetText(start, length);
		}
	}
	
	@Override
	public void SetText(int start, int length, String newText) {
		if( isAttached()) {
			_customControl.replaceText(start, length, newText);
		}
		else {
			super.SetText(start, length, newText);
		}
	}
	
	@Override
	public void Undo() {
		// Undo and Redo always take the base path. When attached, `checkState` there refuses the
		// call, so it only logs a warning.
		super.Undo();
	}
	 
	@Override
	public void Redo() {
		super.Redo();
	}


	public ITextControl getITextControl() {
		return _customControl;
	}

	public void setConceptName(String concept) {
		_concept = concept;
	}

	public boolean trySetConceptName(ITextControl targetControl, String concept) {
			// Compares by reference, so only the exact control object currently held matches.
			if (_customControl == targetControl) {
				setConceptName(concept);
				return true;
			} else {
				return false;
			}
	}

	public void setDocumentFieldId(String docFieldId) {
		_documentFieldId = docFieldId;
	}

	public boolean trySetDocumentFieldId(ITextControl targetControl, String docFieldId) {
			if (_customControl == targetControl) {
				setDocumentFieldId(docFieldId);
				return true;
			} else {
				return false;
			}
	}
}
