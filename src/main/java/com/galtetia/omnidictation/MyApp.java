/*
 * Keeps app-wide state: one lazily created Volley queue shared by all screens, and an inactivity
 * timer. Each onUserInteracted call records the time, reads the timeout from Pref and restarts the
 * timer. When the timer fires, it calls the registered LogoutListener on the timer's own
 * background thread. registerSessionListener must run before the first timeout expires, since the
 * task calls the listener without a null check.
 */
package com.galtetia.omnidictation;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galtetia.omnidictation.utils.ConstantData;
import com.galtetia.omnidictation.utils.Log;
import com.galtetia.omnidictation.utils.Pref;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyApp extends Application {
    private Timer mTimer;
    private LogoutListener logoutListener;
    private RequestQueue requestQueue;

    /**
     * The app's one request queue, started on first use and kept while the app runs, so that its
     * dispatcher threads are not started again for every request.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    /**
     * Cancels any earlier countdown so only one is live. timeOutValue is a delay in milliseconds,
     * and a negative value makes schedule throw.
     */
    public void startUserSession(int timeOutValue) {
        cancelTimer();

        // A cancelled Timer cannot schedule again, so each start needs a new one.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                logoutListener.sessionLogout();
            }
        }, timeOutValue);
    }

    private void cancelTimer() {
        if (mTimer != null) mTimer.cancel();
    }

    public void registerSessionListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public void onUserInteracted() {
        // Parses the value Login stores. If nothing is stored, the delay is 0 and logout fires at
        // once; a non-numeric value throws NumberFormatException.
        int activeLoginTime = Integer.parseInt(Pref.getValue(getApplicationContext(), ConstantData.PREF_ACTIVE_LOGIN_TIME, "0"));
        Log.print("onUserInteracted() : ", "" + activeLoginTime);

        String currentTime;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        currentTime = dateFormat.format(new Date());
        Pref.setValue(getApplicationContext(), ConstantData.PREF_LAST_INTERACTION_TIME, currentTime);

        startUserSession(activeLoginTime);
    }

}
