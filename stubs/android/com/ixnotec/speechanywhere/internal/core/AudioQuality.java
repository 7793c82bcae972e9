// Stand-in for the speech SDK's missing AudioQuality (the engine's), written from its callers here.
package com.ixnotec.speechanywhere.internal.core;

public enum AudioQuality
{
    OK, tooSoft, tooLoud, tooNoisy
}
