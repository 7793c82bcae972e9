// Stand-in for the speech SDK's missing Logger, written from its callers here.
// It writes to the Android log and hands each message to the session's core.
package com.ixnotec.speechanywhere.internal;

import android.util.Log;

public class Logger
{
    private static SessionImplementation _session;

    public static void SetSessionImplementationInstance(SessionImplementation session)
    {
        _session = session;
    }

    public static void t(String module, String message)
    {
        Log.v(module, message);
        if (_session != null) _session.Trace(module, message, "", "");
    }

    public static void i(String module, String message)
    {
        Log.i(module, message);
        if (_session != null) _session.Info(module, message, "", "");
    }

    public static void w(String module, String message)
    {
        Log.w(module, message);
        if (_session != null) _session.Warning(module, message, "", "");
    }

    public static void e(String module, String message)
    {
        Log.e(module, message);
        if (_session != null) _session.Error(module, message, "", "");
    }

    public static void trace(String module, String message) { t(module, message); }

    public static void error(String module, String message) { e(module, message); }

    public static void t(String module, String message, String className, String method, int line) { t(module, where(message, className, method, line)); }

    public static void i(String module, String message, String className, String method, int line) { i(module, where(message, className, method, line)); }

    public static void w(String module, String message, String className, String method, int line) { w(module, where(message, className, method, line)); }

    private static String where(String message, String className, String method, int line)
    {
        return message + " [" + className + "." + method + ":" + line + "]";
    }
}
