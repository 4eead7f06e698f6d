/*
 * Stand-in for the support library's animation helper of the 25.x line (support-compat 25.3.1),
 * which recyclerview-v7 25.3.1 (the newest recyclerview served) calls and which the 26.1.0 support
 * libraries the build uses no longer hold. Only the member the served RecyclerView's
 * DefaultItemAnimator calls: clearInterpolator(View), which it runs before each item animation.
 */
package android.support.v4.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorCompatHelper {

    private static android.animation.TimeInterpolator defaultInterpolator;

    private AnimatorCompatHelper() {
    }

    /** Puts the view's property animator back on the platform's default interpolator. */
    public static void clearInterpolator(View view) {
        if (defaultInterpolator == null) {
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }
        view.animate().setInterpolator(defaultInterpolator);
    }
}
