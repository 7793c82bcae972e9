// Stand-in for the speech SDK's missing UiController (its on-screen speech bar and help view), written from its callers here.
// Nothing is drawn: it keeps, in a CacheUiState, whether the speech bar and the WCIS view are shown, which the session asks back.
package com.ixnotec.speechanywhere.internal.ui;

import com.ixnotec.speechanywhere.internal.BluetoothHandler;
import com.ixnotec.speechanywhere.internal.CacheUiState;
import com.ixnotec.speechanywhere.internal.core.AndroidSpeechBarMenuItem;
import com.ixnotec.speechanywhere.internal.core.AudioQuality;

import org.apache.http.cookie.Cookie;

import java.util.List;

public class UiController
{
    private final CacheUiState _state = new CacheUiState();

    public void showSpeechBar() { _state.setSpeechBarOpen(true); }

    public void hideSpeechBar() { _state.setSpeechBarOpen(false); }

    public boolean isSpeechBarVisible() { return _state.isSpeechBarOpen(); }

    public void showView(String name, String type, String data) { _state.openWcis(name, type, data); }

    public void hideWcis() { _state.closeWcis(); }

    public boolean isWcisOn() { return _state.isWcisOpen(); }

    public void showWcis() { }

    public void clearWcis() { }

    public void onVolume(int level, AudioQuality quality) { }

    public void setProcessing(boolean processing) { }

    public void setRecording(boolean recording) { }

    public void showError(String title, String message, String ifAvailableHtml) { }

    public void showWarning(String title, String message, String ifAvailableHtml) { }

    public void OnSpeechBarMenuEvent(AndroidSpeechBarMenuItem[] items) { }

    public void requestAndroidPermission(String permission) { }

    public void setCookies(List<Cookie> cookies) { }

    public void onBridgeEvent(int actionId, String jsonData) { }

    public void setBluetoothState(BluetoothHandler.BluetoothState state) { }

    public void connectView(UiView view) { }

    public void disconnectView(UiView view) { }
}
