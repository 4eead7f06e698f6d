package com.rallerel.imgo.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Hides the soft keyboard of the fragments that a screen shows.
 */
public class KeyboardUtil {

    public static void hideSoftInput(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getView() != null) {
                UserInterfaceHelper.hideInputMethod(fragment.getContext(), fragment.getView());
            }
        }
    }
}
