// Stand-in for the speech SDK's missing AudioQuality (the session's), written from its callers here.
package com.ixnotec.speechanywhere.internal;

public enum AudioQuality
{
    OK, tooSoft, tooLoud, tooNoisy
}
