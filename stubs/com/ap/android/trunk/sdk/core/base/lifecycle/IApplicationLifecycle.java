package com.ap.android.trunk.sdk.core.base.lifecycle;

import android.app.Application;

/** Stand-in for the com.ap ad SDK's application hook (the SDK's core is not bundled): told of the application's start and end. */
public interface IApplicationLifecycle {

    void onProxyCreate(Application application);

    void onProxyTerminate(Application application);
}
