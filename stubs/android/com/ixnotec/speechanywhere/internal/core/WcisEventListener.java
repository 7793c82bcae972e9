// Stand-in for the speech SDK's missing WcisEventListener (the engine's WCIS view events), written from its callers here.
package com.ixnotec.speechanywhere.internal.core;

import org.apache.http.client.CookieStore;

public interface WcisEventListener
{
    void OnShowView(String name, String type, String data);

    void OnHideView();

    void OnDisplay(String origin);

    void OnClear();

    void OnSetCookie(String domain, CookieStore cookieStore);

    void OnBridgeEvent(int actionId, String jsonData);
}
