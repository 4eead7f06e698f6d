package com.cyvenor.widget.transition;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Where a shared-element transition starts: the opening activity and the screen bounds of the
 * view that the next screen grows out of.
 */
public class MGTransitionOptions {

    public static final String EXTRA_START_BOUNDS = "mg_transition_start_bounds";

    private final Activity mActivity;
    private final Rect mStartBounds = new Rect();

    private MGTransitionOptions(Activity activity, View view) {
        mActivity = activity;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            mStartBounds.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
    }

    public static MGTransitionOptions create(Activity activity, View view) {
        return new MGTransitionOptions(activity, view);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Rect getStartBounds() {
        return mStartBounds;
    }
}
