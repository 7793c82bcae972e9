// Stand-in for the speech SDK's missing TextControlAdapterCache, written from its callers here:
// it holds a detached adapter's text, selection and focus, serves them while detached, and hands them back on attach.
package com.ixnotec.speechanywhere.internal;

import com.ixnotec.speechanywhere.internal.core.TextControlAdapter.Selection;

public class TextControlAdapterCache
{
    private final CacheableTextControlAdapter _adapter;
    /** Set from a detach until the next attach, so an attach without a detach hands nothing back. */
    private boolean _holding = false;
    private String _text = "";
    private Selection _selection = new Selection(0, 0);
    private boolean _focused = false;

    public TextControlAdapterCache(CacheableTextControlAdapter adapter)
    {
        _adapter = adapter;
    }

    /** Called while the adapter is still attached, so these read the control itself. */
    public void onAdapterDetached()
    {
        _text = _adapter.GetText(0, Integer.MAX_VALUE);
        _selection = _adapter.GetSelection();
        _focused = _adapter.IsFocused();
        _holding = true;
    }

    public void onAdapterAttached()
    {
        if (!_holding) return;
        _holding = false;
        _adapter.SetText(0, _adapter.GetText(0, Integer.MAX_VALUE).length(), _text);
        _adapter.SetSelection(_selection.start, _selection.length);
        if (_focused) _adapter.SetFocus();
    }

    public void SetFocus() { _focused = true; }

    public boolean IsFocused() { return _focused; }

    public Selection GetSelection() { return new Selection(_selection.start, _selection.length); }

    public void SetSelection(int start, int length) { _selection = new Selection(start, length); }

    public String GetText(int start, int length)
    {
        int s = Math.min(start, _text.length());
        return _text.substring(s, s + Math.min(length, _text.length() - s));
    }

    public void SetText(int start, int length, String text)
    {
        _text = _text.substring(0, start) + text + _text.substring(start + length);
    }

    // The cache keeps no undo history.
    public void Undo() { }

    public void Redo() { }
}
