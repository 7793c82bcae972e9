// Stand-in for the speech SDK's missing ITextControl (a custom text control the SDK can dictate into), written from its callers here.
package com.ixnotec.speechanywhere.custom;

public interface ITextControl
{
    class Selection
    {
        public int start;
        public int length;

        public Selection(int start, int length)
        {
            this.start = start;
            this.length = length;
        }
    }

    String getId();

    /** The length may reach past the end of the text; the text up to its end is returned then. */
    String getText(int start, int length);

    void replaceText(int start, int length, String text);

    Selection getSelection();

    void setSelection(Selection selection);

    void setFocused();

    boolean isFocused();

    String getParagraphFormatString();

    String getNewlineFormatString();
}
