/*
 * Empty implementation: both callbacks do nothing unless a subclass overrides them.
 */
package com.rallerel.imgo.h5.callback;

public class H5PersonLineImpl implements H5PersonLineCallback {
    @Override
    public void onConfirmLogin() {

    }

    @Override
    public void exitUpdateUserInfo() {

    }
}
