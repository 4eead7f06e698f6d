/*
 * Drives the live player's gesture overlay. When a change starts, it sets the gesture_light icon
 * and fades the container in. While the change runs, it moves the progress bar, and when it ends,
 * it fades the container out. Visibility changes only in the fade callbacks, after each animation
 * finishes, so the container's current visibility decides whether a new fade may begin.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.view.VolumeGestureProgressBar;

class LivePlayerGestureFadeListener implements ImgoPlayer.OnChangeListener {
    final LivePlayerActivity activity;
    final VolumeGestureProgressBar progressBar;
    final ImageView icon;
    final LinearLayout container;

    LivePlayerGestureFadeListener(LivePlayerActivity activity,
                                  VolumeGestureProgressBar progressBar,
                                  ImageView icon,
                                  LinearLayout container) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.icon = icon;
        this.container = container;
    }

    @Override
    public void onChangeStart() {
        icon.setImageResource(R.drawable.play_support_gesture_light);
        // Fades in only from INVISIBLE, so a repeated start while the container is already shown
        // does not restart the animation.
        if (container.getVisibility() == View.INVISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(0.0f, 1.0f, new LivePlayerFadeInAnimation(this)));
        }
    }

    @Override
    public void onChanging(int process) {
        // Divides as a float, so 40 becomes 0.4; integer division would give 0.
        progressBar.setProgress((float) process / 100);
    }

    @Override
    public void onChangeEnd() {
        // Fades out only from VISIBLE, which mirrors the check in onChangeStart.
        if (container.getVisibility() == View.VISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(1.0f, 0.0f, new LivePlayerFadeOutAnimation(this)));
        }
    }
}
