package com.cyvenor.ui.videoclips.transition;

import android.app.Activity;
import android.view.View;

/**
 * What a transition starts from: the screen that opens the next one and the view whose place
 * the next screen grows out of.
 */
public class MGTransitionOptions {
    public final Activity activity;
    public final View view;

    private MGTransitionOptions(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static MGTransitionOptions create(Activity activity, View view) {
        return new MGTransitionOptions(activity, view);
    }
}
