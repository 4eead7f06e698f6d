package com.cyvenor.widget.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A screen that grows out of a view of the previous one: startActivity hands the view's bounds
 * over, the new screen's content then scales up from them (runEnterAnimation), and
 * finishAfterTransition closes it without the system animation.
 */
public final class TransitionHelper {

    private static final long DURATION = 300;

    private TransitionHelper() {
    }

    public static void startActivity(Intent intent, MGTransitionOptions options) {
        Activity activity = options.getActivity();
        intent.putExtra(MGTransitionOptions.EXTRA_START_BOUNDS, options.getStartBounds());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /** Grows the content from the start bounds (or fades it in without them); listener hears the end. */
    public static void runEnterAnimation(Activity activity, Interpolator interpolator, AnimatorListenerAdapter listener) {
        final View content = activity.findViewById(android.R.id.content);
        Rect start = activity.getIntent() == null ? null
                : (Rect) activity.getIntent().getParcelableExtra(MGTransitionOptions.EXTRA_START_BOUNDS);
        AnimatorSet set = new AnimatorSet();
        if (start != null && !start.isEmpty() && content.getWidth() > 0 && content.getHeight() > 0) {
            content.setPivotX(0);
            content.setPivotY(0);
            set.playTogether(
                    ObjectAnimator.ofFloat(content, View.SCALE_X, (float) start.width() / content.getWidth(), 1f),
                    ObjectAnimator.ofFloat(content, View.SCALE_Y, (float) start.height() / content.getHeight(), 1f),
                    ObjectAnimator.ofFloat(content, View.TRANSLATION_X, start.left, 0f),
                    ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, start.top, 0f));
        } else {
            set.play(ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f));
        }
        set.setDuration(DURATION);
        set.setInterpolator(interpolator);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /** Fades the content out, then finishes the activity. */
    public static void finishAfterTransition(final Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        ObjectAnimator fade = ObjectAnimator.ofFloat(content, View.ALPHA, content.getAlpha(), 0f);
        fade.setDuration(DURATION);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        fade.start();
    }
}
