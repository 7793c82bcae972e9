// Stand-in for the speech SDK's missing SessionInternal (SessionImplementation's base), written from its callers here.
package com.ixnotec.speechanywhere.internal;

import com.ixnotec.speechanywhere.Session;

public abstract class SessionInternal extends Session
{
    public abstract void selectNextEmbeddedField();

    public abstract void selectPreviousEmbeddedField();

    public abstract void selectFirstEmbeddedField();

    public abstract void selectLastEmbeddedField();

    public abstract void acceptDefaults();

    public abstract void fieldComplete();
}
