/*
 * Builds the ActivityProxy for a given RootActivity, never returning null.
 */
package com.rallerel.imgo.base;

import android.support.annotation.NonNull;

public interface ActivityProxyFactory {
    @NonNull
    ActivityProxy makeActivityProxy(RootActivity that);
}
