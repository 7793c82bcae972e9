// Stand-in for the speech SDK's missing EditTextAdapter (the NativelySupportedViewAdapter for EditText),
// written from its callers here: while attached it reads and edits the EditText itself.
package com.ixnotec.speechanywhere.internal;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.ixnotec.speechanywhere.internal.core.ProcessingIndicatorState;

public class EditTextAdapter extends NativelySupportedViewAdapter
{
    public EditTextAdapter(String guid, EditText view, int viewId, boolean enabled)
    {
        super(guid, view, viewId, enabled, true);
    }

    public static boolean isSupported(View view)
    {
        return view instanceof EditText;
    }

    private EditText editText() { return (EditText) _view; }

    @Override
    public String GetText(int start, int length)
    {
        if (!isAttached()) return super.GetText(start, length);
        String text = editText().getText().toString();
        int s = Math.min(start, text.length());
        return text.substring(s, s + Math.min(length, text.length() - s));
    }

    @Override
    public void SetText(int start, int length, String text)
    {
        if (isAttached()) editText().getText().replace(start, start + length, text);
        else super.SetText(start, length, text);
    }

    @Override
    public Selection GetSelection()
    {
        if (!isAttached()) return super.GetSelection();
        int start = Math.max(0, editText().getSelectionStart());
        int end = Math.max(0, editText().getSelectionEnd());
        return new Selection(Math.min(start, end), Math.abs(end - start));
    }

    @Override
    public void SetSelection(int start, int length)
    {
        if (isAttached()) editText().setSelection(start, start + length);
        else super.SetSelection(start, length);
    }

    @Override
    public boolean IsUndoCapable() { return true; }

    @Override
    public void Undo()
    {
        if (isAttached()) editText().onTextContextMenuItem(android.R.id.undo);
        else super.Undo();
    }

    @Override
    public void Redo()
    {
        if (isAttached()) editText().onTextContextMenuItem(android.R.id.redo);
        else super.Redo();
    }

    @Override
    public String GetParagraphFormatString() { return "\n\n"; }

    @Override
    public String GetNewlineFormatString() { return "\n"; }

    // No processing indicator is drawn on the EditText.
    @Override
    protected void performSetIndicator(ProcessingIndicatorState state) { }

    @Override
    public void scrollHere()
    {
        _view.requestRectangleOnScreen(new Rect(0, 0, _view.getWidth(), _view.getHeight()));
    }
}
