// Stand-in for the speech SDK's missing UiView (a view the SDK's UI is shown in), written from its callers here.
package com.ixnotec.speechanywhere.internal.ui;

public interface UiView
{
    enum TouchEventOutcome { TRUE, FALSE, PROPAGATE }

    boolean isKeyboardOpen();

    void hideKeyboard();

    void showKeyboard();
}
