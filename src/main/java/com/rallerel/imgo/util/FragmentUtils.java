package com.rallerel.imgo.util;

import android.support.v4.app.FragmentManager;

/**
 * Helpers for a screen's fragments.
 */
public class FragmentUtils {

    private FragmentUtils() {
    }

    /** Pops every entry of the back stack, so none of the fragments put there comes back. */
    public static void clearBackStack(FragmentManager manager) {
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
