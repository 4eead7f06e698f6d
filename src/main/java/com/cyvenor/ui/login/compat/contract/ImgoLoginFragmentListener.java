package com.cyvenor.ui.login.compat.contract;

/**
 * A sign-in page told that the user left a third-party sign-in.
 */
public interface ImgoLoginFragmentListener {
    void onLoginCancelled();
}
