/*
 * Overlay shown while a screen recording runs. It inflates its own layout, sends cancel and finish
 * taps to a RecordingCallback, shows the elapsed value and progress, and blinks a recording
 * indicator. Callers set the callback and push the elapsed value through updateProgress. Once that
 * value exceeds 2, the finish button is enabled and the tips text changes. A finish tap disables
 * the button before notifying the callback, and each later update above 2 enables it again.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.player.R;

public class ScreenRecorderLayout extends FrameLayout {

    private Context context;

    /**
     * Public, unlike the other child views, so callers can reach the cancel button directly.
     */
    public TextView cancelView;
    private TextView finishView;
    private View recordingIndicator;
    private TextView tipsView;
    private TextView positionView;
    private ProgressBar progressBar;

    /**
     * Null until setCallback runs; both click branches check it, so taps before then reach no one,
     * though a finish tap still disables its button.
     */
    private RecordingCallback callback;

    public ScreenRecorderLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ScreenRecorderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ScreenRecorderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's views as children, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_screen_recorder, this);
        cancelView = findViewById(R.id.layout_screen_recording_tv_cancel);
        finishView = findViewById(R.id.layout_screen_recording_tv_finish);
        recordingIndicator = findViewById(R.id.layout_screen_recording_v_recording_indicator);
        tipsView = findViewById(R.id.layout_screen_recording_tv_tips);
        positionView = findViewById(R.id.layout_screen_recording_tv_position);
        progressBar = findViewById(R.id.layout_screen_recording_pb_progress);
        bindListeners();
    }

    private void bindListeners() {
        // One listener serves both buttons and branches on the clicked view's id.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.layout_screen_recording_tv_cancel) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                } else if (id == R.id.layout_screen_recording_tv_finish) {
                    // Disabled before the callback runs, so a quick second tap cannot send
                    // onFinish twice; only onRecordDone enables it again.
                    finishView.setEnabled(false);
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            }
        };
        cancelView.setOnClickListener(listener);
        finishView.setOnClickListener(listener);
    }

    /**
     * The value is shown with an "s" suffix (5 becomes "5s") and passed unchanged to the progress
     * bar, so the bar's maximum must use the same unit.
     */
    public void updateProgress(int progress) {
        // Every call with 3 or more runs onRecordDone again, resetting the tips text and
        // re-enabling finish; for 0 to 2, the finish state is left as it was.
        if (progress > 2) {
            onRecordDone();
        }
        if (positionView != null) {
            positionView.setText(progress + "s");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    private void onRecordDone() {
        if (finishView != null) {
            finishView.setEnabled(true);
        }
        if (tipsView != null) {
            tipsView.setText(R.string.player_screen_record_done_tips);
        }
    }

    /**
     * Each call builds a fresh pair of animations, and nothing in this class stops the loop.
     */
    public void startIndicatorBlink() {
        if (recordingIndicator != null) {
            recordingIndicator.setVisibility(VISIBLE);
            // Fade-out and fade-in restart each other, so the indicator keeps blinking
            final AlphaAnimation alphaAnimationHide = new AlphaAnimation(1, 0);
            final AlphaAnimation alphaAnimationShow = new AlphaAnimation(0, 1);
            // Each fade lasts 500 ms, so one full blink takes a second.
            alphaAnimationHide.setDuration(500);
            alphaAnimationHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    recordingIndicator.startAnimation(alphaAnimationShow);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            alphaAnimationShow.setDuration(500);
            alphaAnimationShow.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    recordingIndicator.startAnimation(alphaAnimationHide);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The loop begins with the fade-out, from full opacity to transparent.
            recordingIndicator.startAnimation(alphaAnimationHide);
        }
    }

    public void setCallback(RecordingCallback callback) {
        this.callback = callback;
    }

    public interface RecordingCallback {

        void onCancel();

        void onFinish();

    }

}
