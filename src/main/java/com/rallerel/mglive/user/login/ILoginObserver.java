/*
 * Receives login, logout and VIP notifications from LoginObserverManager.
 */
package com.rallerel.mglive.user.login;

public interface ILoginObserver {

	void notifyLogin();

	void notifyLoginOut();

	void notifyVip();
}
