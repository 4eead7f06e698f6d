package com.ap.android.trunk.sdk.core.base.channel;

/** Stand-in for the com.ap ad SDK's third-party channel (the SDK's core is not bundled): one that can be loaded. */
public interface Channel {

    void load();
}
