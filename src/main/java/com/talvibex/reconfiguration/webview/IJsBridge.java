/*
 * Lists bridge operations a page could call: login and user info, token refresh, sharing, payment,
 * page title, closing the screen, and device and version queries.
 */
package com.talvibex.reconfiguration.webview;

public interface IJsBridge {
    void login();

    String getUserInfo();

    void setShareIconVisibility(int visibility);

    void refreshToken();

    void setPageTitle(String title);

    void forceCloseActivity();

    int getAndroidApiVersion();

    String getDeviceInfo();

    String getVersionCode();

    void share(String jsonInfo);

    void pay(String payInfo);

    void injectShareContent(String shareContent);
}
