package com.ixvonor.gamecenter.system;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Gives a screen's back press to its shown fragments first: the innermost one whose own fragments
 * have a back stack pops it. Returns whether the back press was used.
 */
public final class OnBackPressHandler {

    private OnBackPressHandler() {
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments != null && handleBackPress(fragments);
    }

    private static boolean handleBackPress(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            FragmentManager children = fragment.getChildFragmentManager();
            List<Fragment> inner = children.getFragments();
            if (inner != null && handleBackPress(inner)) {
                return true;
            }
            if (children.getBackStackEntryCount() > 0) {
                children.popBackStack();
                return true;
            }
        }
        return false;
    }
}
