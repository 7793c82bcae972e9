/*
 * Connects JavaScript in a WebView with the speech session. The page calls StartExecution on the
 * object registered as "external", and the request's method field picks an action. Answers go back
 * through HostedExecutionSink with the caller's refId. Recording state changes and bridge events
 * are pushed to the page through HostedEventSink, and recording changes only arrive after
 * addToListeners has registered this object. Every script is posted to the main looper before it
 * is evaluated.
 */
package com.ixnotec.speechanywhere.internal.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ixnotec.speechanywhere.internal.IRecordingEventListener;
import com.ixnotec.speechanywhere.internal.Logger;
import com.ixnotec.speechanywhere.internal.SessionImplementation;
import com.ixnotec.speechanywhere.internal.core.RecordEventType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientBridge implements IRecordingEventListener {
  private static final String module = "ClientBridge";

  private Handler handler;
  private WebView webView;
  private static final String capabilities = "Base=\"true\" FixedEscaping=\"true\"";

  public ClientBridge(WebView webView) {
    this.webView = webView;
    // JavascriptInterface calls arrive on a WebView background thread, so scripts are posted
    // through this main-looper handler before evaluateJavascript runs.
    this.handler = new Handler(Looper.getMainLooper());
    // Only methods marked JavascriptInterface are reachable from the page, here as
    // external.StartExecution.
    this.webView.addJavascriptInterface(this, "external");
  }

  /**
   * Until this runs, onRecordingStarted and onRecordingStopped are never called, so the page gets
   * no recording state events.
   */
  public void addToListeners() {
    SessionImplementation.getSessionImplementationInstance().addRecordingEventListener(this);
  }

  public void removeFromListeners() {
    SessionImplementation.getSessionImplementationInstance().removeRecordingEventListener(this);
  }

  @JavascriptInterface
  public void StartExecution(int refId, String requestJson, boolean isUtteranceBreaking) {
    Logger.t(module, "StartExecution(refid=" + refId + ", requestJson= " + requestJson + ", isUtteranceBreaking=" + isUtteranceBreaking + ")");
    JSONObject metadataJson = getJsonObject(requestJson);

    // An unparsable request gets no response at all, so the page never hears back for this refId.
    if (metadataJson == null) {
      Logger.error(module, "requestJson object is null, exiting StartExecution ...");
      return;
    }

    String method = "";
    String level = "";
    String logLine = "";
    String viewName = "";
    boolean isSingleUtterance = false;

    // A JSONException stops reading at the failing field, and that field and every later one keep
    // their defaults.
    try {
      method = metadataJson.has("method") ? metadataJson.getString("method") : "";
      level = metadataJson.has("level") ? metadataJson.getString("level") : "";
      logLine = metadataJson.has("logLine") ? metadataJson.getString("logLine") : "";
      viewName = metadataJson.has("viewName") ? metadataJson.getString("viewName") : "";
      isSingleUtterance = metadataJson.has("isSingleUtterance") ? metadataJson.getBoolean("isSingleUtterance") : false;
    } catch (JSONException e) {
      Logger.e(module, e.toString());
    }

    // A missing method stays an empty string and falls through to the default branch.
    switch (method) {
      case "showView":
        showView(viewName);
        break;
      case "hideView":
        hideView();
        break;
      case "log":
        executeLog(level, logLine);
        break;
      case "getEnvironment":
        getEnvironment(refId);
        break;
      case "bridgeAction":
        // The whole raw request text is forwarded, and isUtteranceBreaking is passed as
        // hasFormView.
        bridgeAction(refId, requestJson, isUtteranceBreaking);
        break;
      case "startRecording": {
        // Both limits stay -1 when absent or unreadable and are passed on unchanged.
        int soundLengthLimitMs = -1;
        int recordingIdleTimeoutMs = -1;
        try {
          soundLengthLimitMs = metadataJson.has("soundLengthLimitMs")?metadataJson.getInt("soundLengthLimitMs"):-1;
          recordingIdleTimeoutMs = metadataJson.has("recordingIdleTimeoutMs")?metadataJson.getInt("recordingIdleTimeoutMs"):-1;
        } catch (JSONException e) {
          Logger.e(module, e.toString());
        }
        startRecording(isSingleUtterance, soundLengthLimitMs, recordingIdleTimeoutMs);
        break;
      }
      case "stopRecording":
        stopRecording();
        break;
      case "isRecording":
        isRecording(refId);
        break;
      // Unknown methods still get an answer: a null map becomes an empty string, so refId 5 yields
      // HostedExecutionSink(5, '').
      default:
        Logger.w(module, "Unknown method: " + method);
        sendResponse(refId, null);
        break;
    }
  }

  private JSONObject getJsonObject(String jsonContent) {
    JSONObject metadataJson  = null;
    try {
      metadataJson = new JSONObject(jsonContent);
    } catch (JSONException e) {
      Logger.error(module, "There was an error parsing the json string: " + e.toString());
    }

    return metadataJson;
  }

  @Override
  public void onRecordingStarted() {
    onRecordingStateChanged(true, null);
  }

  @Override
  public void onRecordingStopped(String reason) {
    onRecordingStateChanged(false, reason);
  }

  private void onRecordingStateChanged(Boolean isRecording, String reason) {
    Logger.t(module, "onRecordingStateChanged(isRecording = " + isRecording + ",reason = " + reason + ")");
    // The reason is added only when non-empty. For example, onRecordingStarted sends
    // {"clientEvent":"recordingStateChanged","recordingState":true}.
    String reasonField = reason == null || reason.isEmpty() ? "" : "," + JSONObject.quote("reason") + ":" + toJavaScriptStringContent(reason);
    sendEvent("{" +
            JSONObject.quote("clientEvent") + ":" + JSONObject.quote("recordingStateChanged") + "," +
            JSONObject.quote("recordingState") + ":" + isRecording +
            reasonField +
            "}");
  }

  public void onBridgeEvent(int actionId, String details) {
    Logger.t(module, "onBridgeEvent(actionId = " + actionId + ", details = " + details + ")");
    sendEvent("{" +
            JSONObject.quote("clientEvent") + ": " + JSONObject.quote("bridgeEvent") + ", " +
            JSONObject.quote("actionId") + ": " + actionId + "," +
            JSONObject.quote("details") + ": " + toJavaScriptStringContent(details) +
            "}");
  }

  private static String toJavaScriptStringContent(String value) {
    // Quoted twice so the JSON string literal survives inside the single-quoted JavaScript string
    String quoted = JSONObject.quote(JSONObject.quote(value));
    // For ab"c, the first quote gives "ab\"c" and the second wraps and escapes that again.
    // Stripping the outer quotes leaves text that the page's single-quoted string turns back into
    // the JSON literal "ab\"c".
    return quoted.substring(1, quoted.length() - 1).replace("'", "\\'");
  }

  private void executeLog(String level, String logLine) {
    switch (level) {
      case "debug":
        Logger.t(module, logLine);
        break;
      case "warn":
        Logger.w(module, logLine);
        break;
      case "error":
        Logger.e(module, logLine);
        break;
      default: // includes "info"
        Logger.i(module, logLine);
        break;
    }
  }

  private void getEnvironment(int refId) {
    HashMap<String, Object> map = new HashMap<String, Object>() {{
      put("sdkName", "android");
      put("sdkVersion", SessionImplementation.ANDROID_SDK_VERSION);
      put("capabilities", capabilities);
    }};
    sendResponse(refId, map);
  }

  private void showView(String viewName) {
    SessionImplementation.getSessionImplementationInstance().showView(viewName);
  }

  private void hideView() {
    SessionImplementation.getSessionImplementationInstance().hideView();
  }

  private void bridgeAction(final int refId, String parameters, boolean hasFormView) {
    Logger.trace(module, "bridgeAction(refid = " + refId + ", requestJson = " + parameters + ", isUtteranceBreaking = " + hasFormView + ")");
    // The session returns an action id, which the page receives as {"actionId":n}.
    final int actionId = SessionImplementation.getSessionImplementationInstance().bridgeAction(parameters, hasFormView);
    HashMap<String, Object> map = new HashMap<String, Object>() {{
      put("actionId", actionId);
    }};
    sendResponse(refId, map);
  }

  private void startRecording(boolean isSingleUtterance, int soundLengthLimitMs, int recordingIdleTimeoutMs) {
    Logger.trace(module, "startRecording(isSingleUtterance = " + isSingleUtterance +
                                        ",soundLengthLimitMs=" + soundLengthLimitMs +
                                        ",recordingIdleTimeoutMs=" + recordingIdleTimeoutMs + ")");
    if (isSingleUtterance) {
      SessionImplementation.getSessionImplementationInstance().startRecordingOneUtterance(RecordEventType.StartRecordingViaHostedView,
                                                                                            soundLengthLimitMs,
                                                                                              recordingIdleTimeoutMs);
    } else {
      SessionImplementation.getSessionImplementationInstance().startRecording(RecordEventType.StartRecordingViaHostedView);
    }
  }

  private void stopRecording() {
    SessionImplementation.getSessionImplementationInstance().stopRecording(RecordEventType.StopRecordingViaHostedView);
  }

  private void isRecording(final int refId) {
    final boolean isRecording = SessionImplementation.getSessionImplementationInstance().isRecording();
    HashMap<String, Object> map = new HashMap<String, Object>() {{
      // Reported as 1 or 0 rather than as a JSON boolean.
      put("isRecording", isRecording ? 1 : 0);
    }};
    sendResponse(refId, map);
  }

  private void sendResponse(int refId, Map<String, Object> map) {
    // Backslashes and single quotes are escaped, so the JSON survives the single-quoted string.
    String json = convertToJson(map).replace("\\", "\\\\").replace("'", "\\'");
    // For refId 7 and {"isRecording":1}, this builds HostedExecutionSink(7, '{"isRecording":1}');.
    final String script = "HostedExecutionSink" + "(" + refId + ", '" + json + "');";
    executeJavaScript(script);
  }

  private void sendEvent(String json) {
    // Not escaped here: callers build the JSON from JSONObject.quote keys and
    // toJavaScriptStringContent values, so it already fits inside the single quotes.
    final String script = "HostedEventSink" + "('" + json + "');";
    executeJavaScript(script);
  }

  private void executeJavaScript(final String script) {
    // The script result passed to the callback is ignored.
    handler.post(new Runnable() {
      @Override
      public void run() {
        webView.evaluateJavascript(script, new ValueCallback<String>() {
          @Override
          public void onReceiveValue(String s) {
          }
        });
      }
    });
  }

  private String convertToJson(Map<String, Object> map) {

    // A null map means a response without a payload, sent as an empty string.
    if (map == null) {
      return "";
    }

    JSONObject jsonObject = new JSONObject(map);
    return jsonObject.toString();
  }

  /**
   * This is the same string the page receives as capabilities from getEnvironment.
   */
  public static String getHostedBridgeCapabilities() {
    return capabilities;
  }
}
