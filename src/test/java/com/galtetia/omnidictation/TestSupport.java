package com.galtetia.omnidictation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The backend stand-in on this machine with the app pointed at it, and waiting for the app's answers. */
final class TestSupport {

    private static BackendServer server;

    private TestSupport() {}

    /** Starts the backend stand-in once and points ConstantData.HOST at it, before the app reads it. */
    static synchronized BackendServer backend() {
        if (server == null) {
            server = new BackendServer(0);
            try {
                server.start(BackendServer.SOCKET_READ_TIMEOUT, true);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("omnidictation.host", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, while requests are answered on other threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
