package com.cyvenor.support.permission;

/**
 * Hears the answer to a permission request, one call per permission asked.
 */
public interface PermissionCallback {

    /** first: the user granted it now, not earlier. */
    void onPermissionGranted(String permission, boolean first);

    /** doNotAskAgain: the system will not ask again; canRequest: asking again shows the dialog. */
    void onPermissionRejected(String permission, boolean doNotAskAgain, boolean canRequest);
}
