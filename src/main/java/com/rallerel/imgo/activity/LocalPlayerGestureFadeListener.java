/*
 * Drives the local player's gesture overlay with the gesture_light icon. When a change starts, the
 * container fades in, the progress bar tracks the change, and when it ends, the container fades
 * out. Visibility is set only by the fade callbacks once each animation ends, and the start and
 * end handlers read it to decide whether to begin a new fade.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.view.VolumeGestureProgressBar;

class LocalPlayerGestureFadeListener implements ImgoPlayer.OnChangeListener {
    final LocalPlayerActivity activity;
    final VolumeGestureProgressBar progressBar;
    final ImageView icon;
    final LinearLayout container;

    LocalPlayerGestureFadeListener(LocalPlayerActivity activity,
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
        // Fades in only from INVISIBLE, so repeated starts while the overlay is shown do not
        // restart it.
        if (container.getVisibility() == View.INVISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(0.0f, 1.0f, new LocalPlayerFadeInAnimation(this)));
        }
    }

    @Override
    public void onChanging(int process) {
        // Float division turns 40 into 0.4; integer division would give 0.
        progressBar.setProgress((float) process / 100);
    }

    @Override
    public void onChangeEnd() {
        // Fades out only when the container is VISIBLE.
        if (container.getVisibility() == View.VISIBLE) {
            container.startAnimation(AnimationFactory.createAlphaAnimation(1.0f, 0.0f, new LocalPlayerFadeOutAnimation(this)));
        }
    }
}
