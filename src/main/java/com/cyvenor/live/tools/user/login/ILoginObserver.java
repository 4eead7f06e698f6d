/*
 * Callbacks for login, logout and VIP changes, delivered by LoginObserverManager through
 * ThreadManager's UI handler.
 */
package com.cyvenor.live.tools.user.login;

public interface ILoginObserver {

    void notifyLogin();

    void notifyLoginOut();

    void notifyVip();

}
