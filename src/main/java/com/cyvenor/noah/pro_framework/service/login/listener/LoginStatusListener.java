package com.cyvenor.noah.pro_framework.service.login.listener;

/**
 * Hears the user sign in and out.
 */
public interface LoginStatusListener {
    void onLogin();

    void onLogout();
}
