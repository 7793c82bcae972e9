/*
 * Checks how Dictation uses the speech SDK by reading private state through reflection. field()
 * reads a field on the class that declares it, so fields of superclasses and of the SDK's internal
 * implementation can be reached. The first test follows the shared session from registration,
 * through recording events and text-control sync, to closing the screen. The second calls the
 * session directly with interruptions filtered. The third builds the hosted web view on its own
 * and checks its URL filtering and its bridge reply.
 */
package com.galtetia.omnidictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnotec.speechanywhere.Session;
import com.ixnotec.speechanywhere.internal.EditTextAdapter;
import com.ixnotec.speechanywhere.internal.SessionImplementation;
import com.ixnotec.speechanywhere.internal.VuiController;
import com.ixnotec.speechanywhere.internal.VuiControllerImplementation;
import com.ixnotec.speechanywhere.internal.ui.ClientBridge;
import com.ixnotec.speechanywhere.internal.ui.UiView;
import com.ixnotec.speechanywhere.internal.ui.WCISContentView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The speech SDK as Dictation joins it: its controller registers with the shared session, whose
 * recording events reach Dictation; its text control; leaving Dictation closes the session. The
 * session's system sound muting while recording, and its hosted view with the page's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechSdkTest {

    private static Object field(Object owner, Class<?> declaring, String name) throws Exception {
        // getDeclaredField looks only at the given class and not at its superclasses, which is why
        // the declaring class is passed in.
        Field field = declaring.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void dictationJoinsTheSharedSession() throws Exception {
        TestSupport.backend();
        ActivityController<Dictation> screen = Robolectric.buildActivity(Dictation.class, DictationTest.fromSelectTemplate()).setup();
        Dictation dictation = screen.get();
        Object implementation = field(dictation.theVuiController, VuiController.class, "implementation");
        // Registering the same id again returns the implementation Dictation's controller already
        // holds, which shows Dictation registered it under R.id.vuicontroller.
        assertSame(implementation, SessionImplementation.getSessionImplementationInstance()
                .registerVuiController(R.id.vuicontroller, dictation.theVuiController));

        Session.getSharedSession().startRecording();
        // The session's recording start and stop must both reach Dictation's recording_flag.
        assertTrue((Boolean) field(dictation, Dictation.class, "recording_flag"));
        Session.getSharedSession().stopRecording();
        assertFalse((Boolean) field(dictation, Dictation.class, "recording_flag"));

        Method synchronize = Dictation.class.getDeclaredMethod("synchronizeSpeechEnabledControls");
        synchronize.setAccessible(true);
        // The method is private, hence the reflective call. The adapter for the text box is then
        // taken as the last entry in _viewAdapters.
        synchronize.invoke(dictation);
        List<?> adapters = (List<?>) field(implementation, VuiControllerImplementation.class, "_viewAdapters");
        EditTextAdapter adapter = (EditTextAdapter) adapters.get(adapters.size() - 1);
        assertSame(dictation.edtDictation, adapter.getView());
        dictation.edtDictation.setText("Chest clear.");
        // The adapter must report text set on the box after the adapter was created.
        assertEquals("Chest clear.", adapter.GetText(0, 100));

        Session.getSharedSession().startRecording();
        // Closing while recording and then tearing the activity down must leave the session not
        // recording.
        dictation.imgClose.performClick();
        screen.pause().stop().destroy();
        assertFalse(SessionImplementation.getSessionImplementationInstance().isRecording());
    }

    @Test
    public void recordingUnderDoNotDisturbGivesTheSystemSoundsBackOnStop() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // With no interruptions allowed, the session must mute the system stream while recording
        // and unmute it on stop.
        app.getSystemService(NotificationManager.class).setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        SessionImplementation session = SessionImplementation.getSessionImplementationInstance();
        session.setApplicationContext(app);
        try {
            session.startRecording();
            assertTrue(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
            session.stopRecording();
            assertFalse(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
        } finally {
            // The session is a single shared instance, so its context is cleared in finally even
            // when an assertion fails.
            session.setApplicationContext(null);
        }
    }

    @Test
    public void hostedViewStaysOnItsSiteAndItsPageGetsTheEnvironmentAsJson() throws Exception {
        WCISContentView view = new WCISContentView(RuntimeEnvironment.getApplication(), new UiView() {
            public boolean isKeyboardOpen() { return false; }
            public void hideKeyboard() {}
            public void showKeyboard() {}
        });
        view.loadUrl("https://speech.example/wcis/view");
        WebView web = (WebView) view.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Links on the loaded site stay in the view, because false means the load is not
        // overridden, while another host is taken over.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://speech.example/wcis/next"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/wcis/view"));

        view.onBridgeEvent(1, "ready");
        ((ClientBridge) shadowOf(web).getJavascriptInterface("external")).StartExecution(7, "{\"method\":\"getEnvironment\"}", false);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("HostedExecutionSink(7, '"));
        // The page reads the single-quoted argument as JavaScript does, then parses it as JSON.
        String argument = script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\'')).replaceAll("\\\\(.)", "$1");
        // The capabilities in the reply must equal the bridge's own capability string.
        assertEquals(ClientBridge.getHostedBridgeCapabilities(), new JSONObject(argument).getString("capabilities"));
    }
}
