package com.talvibex.reconfiguration.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Hands a back press to the fragments on screen: a visible fragment that handles back
 * (IFragmentBackHandler) gets it first, else a fragment back stack is popped. Returns whether the
 * press was used, so that the screen closes only when it was not.
 */
public final class BackHandlerHelper {

    /** a fragment that uses back presses itself (closing a panel, going to its first tab) */
    public interface IFragmentBackHandler {
        boolean onBackPressed();
    }

    private BackHandlerHelper() {
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        return activity != null && handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return fragment != null && handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment child = fragments.get(i);
                if (child != null && child.isVisible() && child.getUserVisibleHint()
                        && child instanceof IFragmentBackHandler && ((IFragmentBackHandler) child).onBackPressed()) {
                    return true;
                }
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
