// Stand-in for the speech SDK's missing SessionEventListener, written from its callers here.
package com.ixnotec.speechanywhere;

public interface SessionEventListener
{
    void onRecordingStarted();

    void onRecordingStopped();
}
