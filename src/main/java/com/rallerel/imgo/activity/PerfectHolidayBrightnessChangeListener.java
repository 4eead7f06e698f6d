/*
 * Shows the brightness overlay during a player brightness gesture: the start sets the brightness
 * icon and fades the container in, each change moves the bar, and the end fades it out, with the
 * two brightness animation listeners setting the final visibility.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.common.widget.ImgoPlayer.OnChangeListener;
import com.rallerel.imgo.R;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.view.VolumeGestureProgressBar;

class PerfectHolidayBrightnessChangeListener implements OnChangeListener {
    final LivePerfectHolidayActivity activity;
    final VolumeGestureProgressBar brightnessBar;
    final ImageView icon;
    final LinearLayout container;

    @Override
    public void onChangeEnd() {
        // Only a VISIBLE container fades out, so an end that arrives while the fade-in is still
        // running starts no second animation.
        if (container.getVisibility() == View.VISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(1f, 0f, new BrightnessHideAnimationListener(this)));
        }
    }

    @Override
    public void onChangeStart() {
        icon.setImageResource(R.drawable.brightness_icon);
        if (container.getVisibility() == View.INVISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(0f, 1f, new BrightnessShowAnimationListener(this)));
        }
    }

    @Override
    public void onChanging(int progress) {
        // Divides by 100f, so a progress of 45 gives 0.45f.
        brightnessBar.setProgress(progress / 100f);
    }

    PerfectHolidayBrightnessChangeListener(LivePerfectHolidayActivity activity,
            VolumeGestureProgressBar brightnessBar, ImageView icon, LinearLayout container) {
        this.activity = activity;
        this.brightnessBar = brightnessBar;
        this.icon = icon;
        this.container = container;
    }
}
