// Stand-in for the speech SDK's missing AndroidSdkCore (the Java face of its native speech engine), written from its callers here.
// It recognizes no speech and loads no native library: it keeps its listeners and recording state, reports recording
// started and stopped to its listeners, keeps the values set that it is asked back, and otherwise does nothing.
package com.ixnotec.speechanywhere.internal.core;

import java.util.ArrayList;
import java.util.List;

public class AndroidSdkCore
{
    public static class WcisControl
    {
        private final List<WcisEventListener> _listeners = new ArrayList<WcisEventListener>();

        public void addListener(WcisEventListener listener) { _listeners.add(listener); }

        public void ShowView(String dialogModelName) { }

        public void HideView(boolean clear) { }
    }

    public static class GlobalGuiControl
    {
        private final List<GlobalGuiControlEventListener> _listeners = new ArrayList<GlobalGuiControlEventListener>();

        public void addListener(GlobalGuiControlEventListener listener) { _listeners.add(listener); }
    }

    public static class NhidControl
    {
        /** @return "", as no NHID endpoint is used here. */
        public String enableNHID(String endpoint) { return ""; }
    }

    private final List<ICoreEventsListener> _listeners = new ArrayList<ICoreEventsListener>();
    private final WcisControl _wcisControl = new WcisControl();
    private final GlobalGuiControl _globalGuiControl = new GlobalGuiControl();
    private final NhidControl _nhidControl = new NhidControl();
    private boolean _recording = false;
    private long _lastVuiControllerHandle = 0;
    private String _serverUrl = "";
    private String _homeUrl = "";
    private boolean _clientSideUndoEnabled = false;
    private boolean _correctionModeEnabled = false;

    public void addListener(ICoreEventsListener listener) { _listeners.add(listener); }

    public WcisControl getWcisControl() { return _wcisControl; }

    public GlobalGuiControl getGlobalGuiControl() { return _globalGuiControl; }

    public NhidControl getNhidControl() { return _nhidControl; }

    public void StartRecording(RecordEventType reason)
    {
        if (_recording) return;
        _recording = true;
        for (int i = 0; i < _listeners.size(); i++) _listeners.get(i).OnRecordingStarted();
    }

    public void StartRecordingOneUtterance(RecordEventType reason, int soundLengthLimitMs, int recordingIdleTimeoutMs)
    {
        StartRecording(reason);
    }

    public void StopRecording(RecordEventType reason)
    {
        if (!_recording) return;
        _recording = false;
        for (int i = 0; i < _listeners.size(); i++) _listeners.get(i).OnRecordingStopped(reason);
    }

    public boolean IsRecording() { return _recording; }

    public void Open(String userId, String organizationToken, String partnerGuid, String applicationName) { }

    public void Close() { StopRecording(RecordEventType.StopRecordingOnSessionClosed); }

    /** @return A new handle for each controller registered. */
    public long RegisterVuiController(String vcId, long nativeController) { return ++_lastVuiControllerHandle; }

    public void SetServerUrl(String url) { _serverUrl = url; }

    public String GetServerUrl() { return _serverUrl; }

    public void SetHomeUrl(String url) { _homeUrl = url; }

    public String GetHomeUrl() { return _homeUrl; }

    public void SetClientSideUndoEnabled(boolean enabled) { _clientSideUndoEnabled = enabled; }

    public boolean IsClientSideUndoEnabled() { return _clientSideUndoEnabled; }

    public void SetCorrectionModeEnabled(boolean enabled) { _correctionModeEnabled = enabled; }

    public boolean IsCorrectionModeEnabled() { return _correctionModeEnabled; }

    public boolean IsNHIDEnabled() { return false; }

    public int BridgeAction(String action, boolean hasFormView) { return 0; }

    public void SetStaticProperties(String sdkName, String sdkVersion, String osInfo, String timezone, boolean flag,
                                    String bridgeCapabilities, String speechBarMenuCapabilities) { }

    public void SetIdleTimeout(int timeout) { }

    public void SetForwardErrors(boolean forward) { }

    public void SetGuiLanguage(String language) { }

    public void SetCorrectionModeCapable(boolean capable) { }

    public void SetHelpHidden(boolean hidden) { }

    public void SetIsUnity(boolean isUnity) { }

    public void SetIntegrationType(String type) { }

    public void SetCustomCss(String customCss) { }

    public void Error(String component, String error, String description, String details) { }

    public void Warning(String component, String warning, String description, String details) { }

    public void Info(String component, String info, String description, String details) { }

    public void Trace(String component, String trace, String description, String details) { }

    public void selectNextEmbeddedField() { }

    public void selectPreviousEmbeddedField() { }

    public void selectFirstEmbeddedField() { }

    public void selectLastEmbeddedField() { }

    public void acceptDefaults() { }

    public void fieldComplete() { }
}
