package com.cyvenor.noah.compc_play.core.callback;

/**
 * The host app's sign-in: opens it (loginFrom tells from where), and handles a session the server
 * refused.
 */
public interface LoginHandler {
    void login(int loginFrom);

    void onSessionInvalid(int code, String msg);
}
