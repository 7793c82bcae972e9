// Stand-in for the speech SDK's missing AndroidSpeechBarMenuItem, written from its callers here (only passed on to the UI).
package com.ixnotec.speechanywhere.internal.core;

public class AndroidSpeechBarMenuItem
{
}
