/*
 * Shared helpers for the Robolectric tests: one in-process BackendServer, a polling wait, and
 * sign-in helpers that go through Login as a user does. The server is started lazily and its
 * address is published through a system property. The server field is static and guarded by
 * backend()'s synchronized, so every test in the JVM shares one server. The wait pumps the main
 * looper while other threads answer requests, and the other helpers build on it. These helpers run
 * the main looper, so they are called from the test thread.
 */
package com.galtetia.omnidictation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import com.android.volley.NetworkDispatcher;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Pref;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The backend stand-in on this machine with the app pointed at it, and waiting for the app's answers. */
final class TestSupport {

    /**
     * Created on the first backend() call and kept for the rest of the JVM; nothing here stops it.
     */
    private static BackendServer server;

    private TestSupport() {}

    /**
     * Starts the backend stand-in once and points ConstantData.HOST at it, before the app reads it;
     * creates the manifest's content provider as Android does when the app starts (Robolectric
     * creates it only when a resolver asks for it).
     */
    static synchronized BackendServer backend() {
        // Runs on every call, even when the server already exists, because Robolectric gives each
        // test a fresh application.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.galtetia.omnidictation.com.squareup.picasso");
        if (server == null) {
            server = new BackendServer(0);
            try {
                server.start(BackendServer.SOCKET_READ_TIMEOUT, true);
            } catch (java.io.IOException e) {
                // Rethrown unchecked, so callers need not declare IOException.
                throw new IllegalStateException(e);
            }
            // Set only after start succeeds, so the published address is one that already listens.
            System.setProperty("omnidictation.host", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, while requests are answered on other threads. */
    static void waitFor(BooleanSupplier condition) {
        // A 15 s wall-clock limit. The condition is checked before each idle, so a condition that
        // is already true returns at once without running the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs the main-thread tasks posted so far, such as callbacks of finished requests,
            // then sleeps 20 ms to give other threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Signs in through Login as a user does, skipping the biometric opt-in sheet where it opens;
     * returns the intent Login started once signed in.
     */
    static Intent signIn(String user, String password) {
        Login login = submitLogin(user, password);
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The presence of tvSkip identifies the biometric sheet; any other latest dialog is
            // left alone.
            if (sheet != null && sheet.isShowing() && sheet.findViewById(R.id.tvSkip) != null) {
                sheet.findViewById(R.id.tvSkip).performClick();
            }
            // getNextStartedActivity removes one intent per call, so each poll looks at the next
            // started activity.
            Intent started = shadowOf(login).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && !started.getComponent().getClassName().startsWith("com.karumi")) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts Login, types the user name and password and taps sign-in. */
    static Login submitLogin(String user, String password) {
        // Makes sure the server and host are set before Login is created.
        backend();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.edtUsername.setText(user);
        login.edtPassword.setText(password);
        // This only taps sign-in; the answer arrives later on other threads, so callers must wait
        // for it.
        login.txtLogin.performClick();
        return login;
    }

    /** Volley's network threads running in this process. */
    static long networkThreads() {
        // Counts the live threads that are NetworkDispatcher instances at the moment of the call.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /**
     * Brings the list's last row into view while the server refuses the session, and waits for that
     * load-more request to fail (its progress dialog closes); then gives the session back and brings
     * the last row into view again, as a user does, until the list holds the count.
     */
    static void loadMoreFailsThenAgain(ListView list, int count) {
        // Saved so the real token can be put back after the refused request.
        String token = Pref.getValue(list.getContext(), ConstantData.PREF_TOKEN, "");
        Pref.setValue(list.getContext(), ConstantData.PREF_TOKEN, "expired");
        // The load-more progress dialog will become a new latest dialog, so comparing with this
        // one shows that the request began.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // Repeated on each poll until a new dialog appears.
            list.setSelection(list.getCount() - 1);
            return ShadowDialog.getLatestDialog() != before;
        });
        // Once the dialog closes, the refused request has ended.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Pref.setValue(list.getContext(), ConstantData.PREF_TOKEN, token);
        // count is the total expected once the retried load has appended its rows; if it is never
        // reached, waitFor times out after 15 s.
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return list.getCount() == count;
        });
    }
}
