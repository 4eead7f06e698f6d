package com.sollalix.zhuishushenqi.interfaceutil;

/**
 * Handed in by the host app when it opens a plug-in screen: asked to log the user in when a page
 * needs an account.
 */
public interface LoginListener {
    void onLogin();
}
