/*
 * Lets the page signal a confirmed login and leaving user-info editing.
 */
package com.rallerel.imgo.h5.callback;

public interface H5PersonLineCallback {

    void onConfirmLogin();

    void exitUpdateUserInfo();

}
