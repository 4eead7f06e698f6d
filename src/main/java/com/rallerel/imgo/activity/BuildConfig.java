package com.rallerel.imgo.activity;

/**
 * Build constants of the app (the manifest's package), as an Android build would generate them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.rallerel.imgo.activity";
    /** Native libraries whose crashes the crash handler watches; the build bundles none. */
    public static final String[] APP_SO = new String[0];

    private BuildConfig() {
    }
}
