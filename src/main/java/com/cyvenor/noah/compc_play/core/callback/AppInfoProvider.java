package com.cyvenor.noah.compc_play.core.callback;

/**
 * The host app's session: its token and the user's id.
 */
public interface AppInfoProvider {
    String getToken();

    String getSessionToken();

    String getUserId();
}
