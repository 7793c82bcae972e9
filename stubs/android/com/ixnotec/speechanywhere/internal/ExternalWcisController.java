// Stand-in for the speech SDK's missing ExternalWcisController, written from its callers here.
// There is no external WCIS view here, so it does nothing.
package com.ixnotec.speechanywhere.internal;

import org.apache.http.cookie.Cookie;

import java.util.List;

public class ExternalWcisController
{
    public void onLoadWcisUrl(String name, String type) { }

    public void onHideWcis() { }

    public void onDisplayWcis(SessionInternalEventListener listener, String origin) { }

    public void onAfterDisplayWcis() { }

    public void onClearWcis() { }

    public void onSetWcisCookies(List<Cookie> cookies) { }

    public void onBridgeEvent(int actionId, String jsonData) { }
}
