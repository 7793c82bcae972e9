/*
 * Abstract base that subclasses extend to expose an editable text control to the native core. The
 * constructor stores the identifier and creates a native handle, which getNative hands out.
 * Subclasses supply the focus, text, selection, undo and format operations. Text ranges are given
 * as a start position and a length, and a Selection carries the same pair.
 */
package com.ixnotec.speechanywhere.internal.core;

/**
 * Base class for all Text Control Adapters.
 */
public abstract class TextControlAdapter
{
	protected long _native;
	private final String _guid;
    public boolean Enabled;

	protected TextControlAdapter(String guid, boolean enabled) {
		_guid = guid;
        // The native handle is created before Enabled is set, so getNative is valid as soon as
        // construction ends.
        _native = InitializeNative();
		Enabled = enabled;
	}

	public long getNative() {
		return _native;
	}

    public String GetGuid() {
        return _guid;
    }

	private native long InitializeNative();
	private native void ReleaseNative(long nativeHandle);

    public abstract boolean IsUndoCapable();
    public abstract void SetFocus();
    public abstract boolean IsFocused();
    public abstract String GetText(int start, int length);
    public abstract void SetText(int start, int length, String text);
    public abstract void SetSelection(int start, int length);
    public abstract Selection GetSelection();
    public abstract void Undo();
    public abstract void Redo();
    public abstract String GetParagraphFormatString();
    public abstract String GetNewlineFormatString();
    public abstract String GetDocumentFieldId();
    public abstract String GetConceptName();

    public static class Selection
	{
		public int start;
		public int length;
		public Selection(int start, int length) {
			this.start = start;
			this.length = length;
		}

		@Override
		public String toString() {
			return "start="+start+", length="+length;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Selection))
				return false;
			Selection that = (Selection) o;
			// Two selections are equal when both start and length match, whatever their class or
			// identity.
			return this.start == that.start && this.length == that.length;
		}
	}


}
