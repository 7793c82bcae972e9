/*
 * Callback that MyApp's session timer calls once the inactivity timeout runs out.
 */
package com.galtetia.omnidictation;

public interface LogoutListener {
    void sessionLogout();
}
