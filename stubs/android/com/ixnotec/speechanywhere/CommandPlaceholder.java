// Stand-in for the speech SDK's missing CommandPlaceholder, written from its callers here (only passed on to the engine).
package com.ixnotec.speechanywhere;

public class CommandPlaceholder
{
}
