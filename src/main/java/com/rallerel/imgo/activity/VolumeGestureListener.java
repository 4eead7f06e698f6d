/*
 * Drives the volume overlay while the player reports a volume drag. The start sets the volume icon
 * and fades the overlay in, each change moves the progress bar, and the end fades it out. The
 * overlay's visibility changes only when a fade finishes, inside ShowVolumeAnimationListener or
 * HideVolumeAnimationListener.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.view.VolumeGestureProgressBar;

class VolumeGestureListener implements ImgoPlayer.OnChangeListener {
    final LiveConcertActivity activity;
    final VolumeGestureProgressBar progressBar;
    final ImageView iconView;
    final LinearLayout layout;

    VolumeGestureListener(LiveConcertActivity activity, VolumeGestureProgressBar progressBar, ImageView iconView, LinearLayout layout) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.layout = layout;
    }

    @Override
    public void onChangeStart() {
        iconView.setImageResource(R.drawable.icn_volume);
        // Only an INVISIBLE overlay fades in, so one that is already VISIBLE or GONE is left as it
        // is.
        if (layout.getVisibility() == View.INVISIBLE) {
            Animation animation = AnimationFactory.createFadeAnimation(0.0f, 1.0f, new ShowVolumeAnimationListener(this));
            layout.startAnimation(animation);
        }
    }

    @Override
    public void onChanging(int percent) {
        // Casting before dividing avoids integer division: 80 becomes 0.8f, where 80 / 100 would
        // give 0.
        progressBar.setProgress((float) percent / 100);
    }

    @Override
    public void onChangeEnd() {
        // A drag that ends before the fade-in finishes still sees INVISIBLE here, so no fade-out
        // starts.
        if (layout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationFactory.createFadeAnimation(1.0f, 0.0f, new HideVolumeAnimationListener(this));
            layout.startAnimation(animation);
        }
    }
}
