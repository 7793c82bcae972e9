// Stand-in for the speech SDK's missing ProcessingIndicatorState, written from its callers here (they use only Off).
package com.ixnotec.speechanywhere.internal.core;

public enum ProcessingIndicatorState
{
    Off
}
