// Stand-in for the speech SDK's missing SASService (the service the session binds), written from its callers here.
package com.ixnotec.speechanywhere;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class SASService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        // The session's connection does not use the binder.
        return new Binder();
    }
}
