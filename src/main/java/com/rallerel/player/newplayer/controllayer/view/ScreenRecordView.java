/*
 * Recording overlay with cancel and finish buttons, a blinking indicator, a tip text and a
 * progress readout. The host feeds progress through updateProgress, which also enables finishing
 * once more than 2 seconds are recorded. Tapping finish disables the button and sets
 * finishRequested, so later updates do not re-enable it. Cancel tells playbackActions to cancel,
 * then closes the overlay through the controller.
 */
package com.rallerel.player.newplayer.controllayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.controllayer.controller.PlayerController;

public class ScreenRecordView extends FrameLayout {
    public PlayerController controller;

    public TextView cancelButton;
    public TextView finishButton;
    public View recordingIndicator;
    public TextView tipsText;
    public TextView positionText;
    public ProgressBar progressBar;
    /**
     * Never reset in this class: once it is true, updateProgress stops calling showRecordDone for
     * the life of the view.
     */
    private boolean finishRequested;

    public ScreenRecordView(@NonNull Context context, PlayerController controller) {
        super(context);
        this.controller = controller;
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_screen_recorder, this, true);

        cancelButton = findViewById(PlayerResources.id.layout_screen_recording_tv_cancel);
        finishButton = findViewById(PlayerResources.id.layout_screen_recording_tv_finish);
        recordingIndicator = findViewById(PlayerResources.id.layout_screen_recording_v_recording_indicator);
        tipsText = findViewById(PlayerResources.id.layout_screen_recording_tv_tips);
        positionText = findViewById(PlayerResources.id.layout_screen_recording_tv_position);
        progressBar = findViewById(PlayerResources.id.layout_screen_recording_pb_progress);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports first, then closes with false. Finish, by contrast, does not
                // close the overlay from here.
                controller.playbackActions.cancelScreenRecord();
                controller.closeScreenRecord(false);
            }
        });
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled immediately, so a second tap cannot call
                // finishScreenRecord again.
                finishButton.setEnabled(false);
                finishRequested = true;
                controller.playbackActions.finishScreenRecord();
            }
        });
    }

    public void updateProgress(int progress) {
        // Once more than 2 seconds have been recorded, finishing is enabled again and the done tip
        // is shown. This runs on every later update too, until finish has been tapped.
        if (progress > 2 && !finishRequested) {
            showRecordDone();
        }
        if (positionText != null) {
            // progress is shown as whole seconds (for example, 5 becomes "5s") and passed
            // unchanged to the bar, so the bar's max must be set in the same units.
            positionText.setText(progress + "s");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void showRecordDone() {
        if (finishButton != null) {
            finishButton.setEnabled(true);
        }
        if (tipsText != null) {
            tipsText.setText(PlayerResources.string.player_screen_record_done_tips);
        }
    }

    /**
     * Loops a 500 ms fade-out and a 500 ms fade-in: the end of each animation starts the other,
     * giving a one-second blink cycle. No method in this class stops the loop. If
     * recordingIndicator is null, nothing happens.
     */
    public void startIndicatorBlink() {
        if (recordingIndicator != null) {
            recordingIndicator.setVisibility(VISIBLE);
            // AlphaAnimation(1, 0) fades from opaque to transparent. Both animations are final so
            // that each listener can refer to the other.
            final Animation animationOut = new AlphaAnimation(1, 0);
            final Animation animationIn = new AlphaAnimation(0, 1);
            animationOut.setDuration(500);
            animationOut.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {}

                public void onAnimationRepeat(Animation animation) {}

                public void onAnimationEnd(Animation animation) {
                    recordingIndicator.startAnimation(animationIn);
                }
            });
            animationIn.setDuration(500);
            animationIn.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {}

                public void onAnimationRepeat(Animation animation) {}

                public void onAnimationEnd(Animation animation) {
                    recordingIndicator.startAnimation(animationOut);
                }
            });
            recordingIndicator.startAnimation(animationOut);
        }
    }
}
