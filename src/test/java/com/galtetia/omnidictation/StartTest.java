/*
 * Checks that the app's launcher entry resolves to Login running under MyApp. It starts the shared
 * backend through TestSupport, then resolves the MAIN/LAUNCHER intent through the package manager
 * and builds that activity with Robolectric. Finally it draws the activity's decor view into a
 * bitmap for a visual check.
 */
package com.galtetia.omnidictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: brings up the backend stand-in, then starts the launcher activity named by the
 * manifest as Android starts it, and saves what its screen shows to target/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsTheLauncherActivity() throws Exception {
        // The backend must be running and its address set before the activity's setup reads the
        // host.
        TestSupport.backend();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // With flags 0, resolveActivity returns null when the package declares no launcher
        // activity, and the next line then throws NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, info.activityInfo.name);

        // The class is loaded by the name the manifest declares rather than taken as Login.class,
        // so the assertion below really checks the manifest entry.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(Login.class, activity.getClass());
        assertTrue(activity.getApplication() instanceof MyApp);

        View screen = activity.getWindow().getDecorView();
        // Width and height are the sizes laid out by setup(); a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // mkdirs returns false when the folder already exists, and that result is not needed.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/login.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
