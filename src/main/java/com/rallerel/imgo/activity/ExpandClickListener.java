/*
 * Click handler that first hides the given TextView tip with a slide-out-to-right animation if it
 * is visible, then always asks SettingActivity to show its encode-mode dialog.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

class ExpandClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final TextView view;

    ExpandClickListener(SettingActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View arg0) {
        // The hide step happens at most once; later clicks find the tip GONE and go straight to
        // the dialog.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_right));
        }
        activity.showEncodeModeDialog();
    }
}
