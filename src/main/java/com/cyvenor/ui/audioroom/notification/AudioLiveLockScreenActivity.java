package com.cyvenor.ui.audioroom.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvenor.ui.audioroom.service.AudioLiveServiceManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.widget.MgFrescoImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shown over the lock screen while the audio room plays in the background (AudioLiveService starts
 * it when the screen goes off): the time and date, the live, and a play/pause button. Tapping the
 * live goes back to the room; the room ends it with sendFinishBroadcast when its play stops.
 */
public class AudioLiveLockScreenActivity extends RootActivity {

    private static final String ACTION_FINISH = "com.cyvenor.audio.lockscreen.finish";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @BindView(R.id.flAudioLockRoot)
    View mRootView;
    @BindView(R.id.ivAudioLockBg)
    MgFrescoImageView mIvAudioLockBg;
    @BindView(R.id.tvAudioLockTime)
    TextView mTvAudioLockTime;
    @BindView(R.id.tvAudioLockDate)
    TextView mTvAudioLockDate;
    @BindView(R.id.llAudioLockContent)
    View mLlAudioLockContent;
    @BindView(R.id.ivAudioLockCover)
    MgFrescoImageView mIvAudioLockCover;
    @BindView(R.id.tvAudioLockTitle)
    TextView mTvAudioLockTitle;
    @BindView(R.id.tvAudioLockContent)
    TextView mTvAudioLockContent;
    @BindView(R.id.ivAudioLockPlay)
    ImageView mIvAudioLockPlay;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** Ends the lock screen, if it shows. */
    public static void sendFinishBroadcast(@Nullable Context context) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_FINISH));
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_audio_live_lock_screen;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        Date now = new Date();
        mTvAudioLockTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        mTvAudioLockDate.setText(new SimpleDateFormat("MM-dd EEEE", Locale.getDefault()).format(now));
        mTvAudioLockTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        mTvAudioLockContent.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        mIvAudioLockPlay.setSelected(true);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
    }

    @OnClick({R.id.llAudioLockContent, R.id.ivAudioLockPlay})
    public void onClick(View v) {
        if (v.getId() == R.id.ivAudioLockPlay) {
            try {
                AudioLiveServiceManager.togglePlaying(this);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            mIvAudioLockPlay.setSelected(!mIvAudioLockPlay.isSelected());
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
