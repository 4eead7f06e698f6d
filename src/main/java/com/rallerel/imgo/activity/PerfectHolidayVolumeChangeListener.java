/*
 * Shows the volume overlay during a player volume gesture: the start sets the volume icon and
 * fades the container in, each change moves the bar, and the end fades it out, with the two volume
 * animation listeners setting the final visibility.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.common.widget.ImgoPlayer.OnChangeListener;
import com.rallerel.imgo.R;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.view.VolumeGestureProgressBar;

class PerfectHolidayVolumeChangeListener implements OnChangeListener {
    final LivePerfectHolidayActivity activity;
    final VolumeGestureProgressBar volumeBar;
    final ImageView icon;
    final LinearLayout container;

    @Override
    public void onChangeEnd() {
        if (container.getVisibility() == View.VISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(1f, 0f, new VolumeHideAnimationListener(this)));
        }
    }

    @Override
    public void onChangeStart() {
        icon.setImageResource(R.drawable.volume_icon);
        // Fades in only from INVISIBLE, so repeated start calls while the overlay is shown do not
        // restart it.
        if (container.getVisibility() == View.INVISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(0f, 1f, new VolumeShowAnimationListener(this)));
        }
    }

    @Override
    public void onChanging(int progress) {
        // Divides by 100f, so progress 70 sets 0.7f.
        volumeBar.setProgress(progress / 100f);
    }

    PerfectHolidayVolumeChangeListener(LivePerfectHolidayActivity activity,
            VolumeGestureProgressBar volumeBar, ImageView icon, LinearLayout container) {
        this.activity = activity;
        this.volumeBar = volumeBar;
        this.icon = icon;
        this.container = container;
    }
}
