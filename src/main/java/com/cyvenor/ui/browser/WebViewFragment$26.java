/*
 * Person-line callback: leaving user-info editing marks the fragment to refresh on stop, and login
 * confirmation is left to the base class.
 */
package com.cyvenor.ui.browser;

import com.rallerel.imgo.h5.callback.H5PersonLineImpl;

class WebViewFragment$26 extends H5PersonLineImpl {
    final WebViewFragment fragment;

    WebViewFragment$26(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void exitUpdateUserInfo() {
        this.fragment.refreshOnStop = true;
    }

    @Override
    public void onConfirmLogin() {
        super.onConfirmLogin();
    }
}
