package com.cyvenor.noah.compc_play.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Shows a comment panel in the activity's comment container, one at a time, and closes it.
 */
public final class CommentPopupHelper {
    private static final String TAG = "noah_comment_popup";

    private CommentPopupHelper() {
    }

    /** Shows the panel in the container, in place of one shown before. */
    public static void show(FragmentActivity activity, Fragment panel, int containerId) {
        if (activity == null || panel == null || containerId == 0) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, panel, TAG)
                .commitAllowingStateLoss();
    }

    /** Closes the panel that is shown, if any. */
    public static void dismiss(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment panel = manager.findFragmentByTag(TAG);
        if (panel != null) {
            manager.beginTransaction().remove(panel).commitAllowingStateLoss();
        }
    }
}
