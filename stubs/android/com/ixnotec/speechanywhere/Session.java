// Stand-in for the speech SDK's missing Session (the public face of the shared session), written from its callers here.
package com.ixnotec.speechanywhere;

import com.ixnotec.speechanywhere.internal.SessionImplementation;

public abstract class Session
{
    /**
     * @return The shared session, the SessionImplementation singleton.
     */
    public static Session getSharedSession()
    {
        return SessionImplementation.getSessionImplementationInstance();
    }

    public abstract void addSessionEventListener(SessionEventListener listener);

    public abstract void removeSessionEventListener(SessionEventListener listener);

    public abstract void startRecording();

    public abstract void stopRecording();

    public abstract void close();
}
