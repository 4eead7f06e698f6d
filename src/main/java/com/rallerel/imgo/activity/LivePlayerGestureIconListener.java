/*
 * Drives the live player's gesture overlay with the gesture_audio icon. When a change starts, the
 * container fades in, the progress bar follows the change, and when it ends, the container fades
 * out. The icon fade callbacks set visibility only after each animation completes, and the start
 * and end checks read that visibility to decide whether to animate.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.view.VolumeGestureProgressBar;

class LivePlayerGestureIconListener implements ImgoPlayer.OnChangeListener {
    final LivePlayerActivity activity;
    final VolumeGestureProgressBar progressBar;
    final ImageView icon;
    final LinearLayout container;

    LivePlayerGestureIconListener(LivePlayerActivity activity,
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
        icon.setImageResource(R.drawable.play_support_gesture_audio);
        // Starts the fade-in only when the container is hidden, so repeated starts do not stack
        // animations.
        if (container.getVisibility() == View.INVISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(0.0f, 1.0f, new LivePlayerIconFadeInAnimation(this)));
        }
    }

    @Override
    public void onChanging(int process) {
        // The float division maps 75 to 0.75; integer division would truncate it to 0.
        progressBar.setProgress((float) process / 100);
    }

    @Override
    public void onChangeEnd() {
        // Starts the fade-out only if the container is currently VISIBLE.
        if (container.getVisibility() == View.VISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(1.0f, 0.0f, new LivePlayerIconFadeOutAnimation(this)));
        }
    }
}
