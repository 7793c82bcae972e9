// Stand-in for the speech SDK's missing AndroidSdkRecorder (what RawAudioRecorder hands its audio to), written from its callers here.
package com.ixnotec.speechanywhere.internal.core;

public interface AndroidSdkRecorder
{
    void OnRawAudioData(short[] audio);

    void OnAudioError();
}
