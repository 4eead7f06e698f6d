package com.ap.android.trunk.sdk.core.utils;

/** Stand-in for the com.ap ad SDK's core state (the SDK's core is not bundled): whether it is set up, and its token. */
public class CoreState {

    private static final CoreState INSTANCE = new CoreState();

    public String token;
    private boolean initialized;

    public static CoreState getInstance() {
        return INSTANCE;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
