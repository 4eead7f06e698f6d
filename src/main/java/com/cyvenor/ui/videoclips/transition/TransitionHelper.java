package com.cyvenor.ui.videoclips.transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;

/**
 * The follow feed's full page transition: it opens from the feed's video, fades in, and fades out
 * as it closes.
 */
public class TransitionHelper {
    private static final int DURATION = 300;

    public static void startActivity(Intent intent, MGTransitionOptions options) {
        options.activity.startActivity(intent);
        options.activity.overridePendingTransition(0, 0);
    }

    /** The page's content fades in; the listener hears when it has. */
    public static void enter(Activity activity, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        ClipsTransitionHelper.startEnterAnimation(activity, DURATION, interpolator, listener);
    }

    public static void exit(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, android.R.anim.fade_out);
        }
    }
}
