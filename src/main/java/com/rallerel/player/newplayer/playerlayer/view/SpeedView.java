/*
 * Shows a spinning rocket for speed mode. startSpeedAnimation spins the icon, puts the player
 * controller into speed mode and makes the controller's speed helper visible, and
 * stopSpeedAnimation hides the helper and stops the spin. Both methods read controller without a
 * null check, so the view needs a non-null PlayerLayer.
 */
package com.rallerel.player.newplayer.playerlayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;

public class SpeedView extends FrameLayout{
    private PlayerLayer controller;
    private ImageView rocketIcon;
    private Animation rotateAnimation;

    public SpeedView(Context context, PlayerLayer controller) {
        super(context);

        this.controller = controller;

        initViews();
    }

    private void initViews () {
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_rotation_rocket,this,true);

        rocketIcon = (ImageView) findViewById(PlayerResources.id.iv_rocket_around);

        // Each full turn goes around the icon's centre in 500 ms and repeats endlessly at constant
        // speed.
        rotateAnimation = new RotateAnimation(0, 360, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public void startSpeedAnimation() {
        // Only at normal playback rate
        if (controller.playerController.playbackRate == 1.0f) {
            // The rate is compared as an exact float, so at 1.25f nothing happens: there is no
            // spin, no speed mode and no helper.
            rocketIcon.startAnimation(rotateAnimation);
            controller.playerController.startSpeedMode();
            controller.speedHelper.setSpeedVisible(true);
        }
    }

    public void stopSpeedAnimation () {
        controller.speedHelper.setSpeedVisible(false);
        // Only the helper and the spin are stopped here. No call goes to playerController.
        rocketIcon.clearAnimation();
    }
}
