// Stand-in for the speech SDK's missing ICoreEventsListener (the engine's events to the session), written from its callers here.
package com.ixnotec.speechanywhere.internal.core;

public interface ICoreEventsListener
{
    void OnRecordingStarted();

    void OnRecordingStopped(RecordEventType reason);

    void Volume(int level, boolean aboveVor, AudioQuality quality);

    void ShowErrorMessage(String message, String title, String ifAvailableHtml);

    void ShowWarningMessage(String message, String title, String ifAvailableHtml);
}
