// Stand-in for the speech SDK's missing IRecordingEventListener, written from its callers here.
package com.ixnotec.speechanywhere.internal;

public interface IRecordingEventListener
{
    void onRecordingStarted();

    void onRecordingStopped(String reason);
}
