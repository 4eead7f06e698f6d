package com.rallerel.player.control.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.control.ControlLayer;

/**
 * Screen-record panel of the control layer: cancel / finish buttons, a blinking recording dot and
 * the recorded seconds (progress comes from ControlLayer's screen-record progress message).
 */
public class ScreenRecordView extends FrameLayout {
    private final ControlLayer mControlLayer;
    private TextView mFinish;
    private View mIndicator;
    private TextView mTips;
    private TextView mPosition;
    private ProgressBar mProgress;
    private boolean mFinishRequested;

    public ScreenRecordView(Context context, ControlLayer controlLayer) {
        super(context);
        mControlLayer = controlLayer;
        LayoutInflater.from(context).inflate(R.layout.layout_screen_recorder, this, true);
        mFinish = findViewById(R.id.layout_screen_recording_tv_finish);
        mIndicator = findViewById(R.id.layout_screen_recording_v_recording_indicator);
        mTips = findViewById(R.id.layout_screen_recording_tv_tips);
        mPosition = findViewById(R.id.layout_screen_recording_tv_position);
        mProgress = findViewById(R.id.layout_screen_recording_pb_progress);
        findViewById(R.id.layout_screen_recording_tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlLayer.mMsgDispatch.msgCancelScreenRecord();
                mControlLayer.hideScreenRecordView(false);
            }
        });
        // Finishing is possible once more than 2 seconds are recorded (see updateProgress).
        mFinish.setEnabled(false);
        mFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFinish.setEnabled(false);
                mFinishRequested = true;
                mControlLayer.mMsgDispatch.msgFinishScreenRecord();
            }
        });
    }

    /** seconds recorded so far */
    public void updateProgress(int seconds) {
        // Once finish is tapped it stays disabled, so later updates cannot finish twice.
        if (seconds > 2 && !mFinishRequested) {
            mFinish.setEnabled(true);
            mTips.setText(R.string.player_screen_record_done_tips);
        }
        mPosition.setText(seconds + "s");
        mProgress.setProgress(seconds);
    }

    /** The recording dot fades out and in every 500 ms while the panel shows. */
    public void startIndicatorAnimation() {
        mIndicator.setVisibility(VISIBLE);
        AlphaAnimation blink = new AlphaAnimation(1f, 0f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        mIndicator.startAnimation(blink);
    }
}
