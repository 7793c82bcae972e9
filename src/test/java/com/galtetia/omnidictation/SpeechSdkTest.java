package com.galtetia.omnidictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixnotec.speechanywhere.Session;
import com.ixnotec.speechanywhere.internal.EditTextAdapter;
import com.ixnotec.speechanywhere.internal.SessionImplementation;
import com.ixnotec.speechanywhere.internal.VuiController;
import com.ixnotec.speechanywhere.internal.VuiControllerImplementation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The speech SDK as Dictation joins it: its controller registers with the shared session, whose
 * recording events reach Dictation; its text control; leaving Dictation closes the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechSdkTest {

    private static Object field(Object owner, Class<?> declaring, String name) throws Exception {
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
        assertSame(implementation, SessionImplementation.getSessionImplementationInstance()
                .registerVuiController(R.id.vuicontroller, dictation.theVuiController));

        Session.getSharedSession().startRecording();
        assertTrue((Boolean) field(dictation, Dictation.class, "recording_flag"));
        Session.getSharedSession().stopRecording();
        assertFalse((Boolean) field(dictation, Dictation.class, "recording_flag"));

        Method synchronize = Dictation.class.getDeclaredMethod("synchronizeSpeechEnabledControls");
        synchronize.setAccessible(true);
        synchronize.invoke(dictation);
        List<?> adapters = (List<?>) field(implementation, VuiControllerImplementation.class, "_viewAdapters");
        EditTextAdapter adapter = (EditTextAdapter) adapters.get(adapters.size() - 1);
        assertSame(dictation.edtDictation, adapter.getView());
        dictation.edtDictation.setText("Chest clear.");
        assertEquals("Chest clear.", adapter.GetText(0, 100));

        Session.getSharedSession().startRecording();
        dictation.imgClose.performClick();
        screen.pause().stop().destroy();
        assertFalse(SessionImplementation.getSessionImplementationInstance().isRecording());
    }
}
