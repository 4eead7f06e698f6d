package com.cyvenor.ui.login;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * The sign-in pages' view of the app's activity stack: the app hands in who knows the top
 * activity (ComponentInstaller), and sign-in asks it, e.g. to show the session-expired dialog.
 */
public class ActivityStack {

    /** Knows the activity that is on top now. */
    public interface LoginTopActivityProvider {
        Activity getTopActivity();
    }

    private static final ActivityStack INSTANCE = new ActivityStack();

    @Nullable
    private static LoginTopActivityProvider sProvider;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static void setTopActivityProvider(@Nullable LoginTopActivityProvider provider) {
        sProvider = provider;
    }

    /** The top activity, or null while no provider is set. */
    @Nullable
    public Activity getTopActivity() {
        LoginTopActivityProvider provider = sProvider;
        return provider == null ? null : provider.getTopActivity();
    }
}
