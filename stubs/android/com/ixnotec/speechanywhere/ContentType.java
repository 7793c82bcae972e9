// Stand-in for the speech SDK's missing ContentType, written from its callers here.
package com.ixnotec.speechanywhere;

public enum ContentType
{
    Default, AddWord, AutoTexts, VoiceCommands, EndUserHelp
}
