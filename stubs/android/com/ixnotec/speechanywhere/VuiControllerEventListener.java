// Stand-in for the speech SDK's missing VuiControllerEventListener, written from its callers here.
package com.ixnotec.speechanywhere;

import android.view.View;

import java.util.HashMap;

public interface VuiControllerEventListener
{
    void onProcessingStarted();

    void onProcessingFinished();

    void onProcessingStarted(View view);

    void onProcessingFinished(View view);

    void onCommandRecognized(String focusedId, String spokenPhrase, String commandId, HashMap<String, String> commandLiteralValues);
}
