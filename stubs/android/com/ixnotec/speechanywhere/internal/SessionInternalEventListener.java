// Stand-in for the speech SDK's missing SessionInternalEventListener, written from its callers here.
package com.ixnotec.speechanywhere.internal;

import com.ixnotec.speechanywhere.SessionEventListener;

public interface SessionInternalEventListener extends SessionEventListener
{
    void onVolume(int level, AudioQuality quality);

    void requestAndroidPermission(String permission);

    void onBluetoothStateChanged(BluetoothHandler.BluetoothState state);
}
