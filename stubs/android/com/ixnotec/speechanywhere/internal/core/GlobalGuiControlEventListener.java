// Stand-in for the speech SDK's missing GlobalGuiControlEventListener (the engine's speech bar events), written from its callers here.
package com.ixnotec.speechanywhere.internal.core;

public interface GlobalGuiControlEventListener
{
    void ShowSpeechBar();

    void HideSpeechBar();

    void SetProcessing();

    void ClearProcessing();

    void SetRecordingOn();

    void SetRecordingOff();

    void OnSpeechBarMenuEvent(AndroidSpeechBarMenuItem[] androidSpeechBarMenuItemList);
}
