/*
 * Fills an audio live room's status overlay from a LiveInfoEntity and drives its play button and
 * spinning cover. setLiveInfoEntity sets the title, bulletin, tips and start time and loads the
 * avatar and blurred background, while setOnlineNum formats the viewer count. A click on the play
 * icon goes to the PlayControlListener as play or pause depending on mIsPlaying, which only
 * updatePlayState changes, so the host must report the real state back through updatePlayState.
 * That call also swaps the icon, starts or pauses the avatar rotation and hides the start-time
 * line.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;

import java.math.BigDecimal;

/**
 * 音直场直播状态层
 */

public class AudioLivePlayLayout extends BaseLiveLayout {

    /**
     * Callbacks the host implements; the layout itself never starts or stops playback, it only
     * reports which button state was clicked.
     */
    public interface PlayControlListener{
        void onClickLivePlay();
        void onClickLivePause();
    }

    @BindView(R.id.ivAudioLiveBg)
    MgFrescoImageView mIvAudioLiveBg;
    @BindView(R.id.ivAudioLiveAvatar)
    MgFrescoImageView mIvAudioLiveAvatar;
    @BindView(R.id.tvAudioLiveTitle)
    TextView mTvAudioLiveTitle;
    @BindView(R.id.tvAudioLiveBulletin)
    TextView mTvAudioLiveBulletin;
    @BindView(R.id.tvAudioLiveTips)
    TextView mTvAudioLiveTips;
    @BindView(R.id.tvAudioLiveOnline)
    TextView mTvAudioLiveOnline;
    @BindView(R.id.tvAudioLiveTime)
    TextView mTvAudioLiveTime;
    @BindView(R.id.ivAudioLivePlay)
    ImageView mIvAudioLivePlay;

    /**
     * Created on the first start and reused afterwards, so pause and resume keep the current angle
     * instead of restarting it.
     */
    private ObjectAnimator coverAnimator;
    /**
     * Last state passed to updatePlayState; it picks which listener callback a click fires and
     * gates startCoverAnimation.
     */
    private boolean mIsPlaying;

    private PlayControlListener listener;

    public AudioLivePlayLayout(@NonNull Context context, PlayControlListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_audio_live_play;
    }

    /**
     * With a null entity only the bulletin and tips are hidden; the title, start time and images
     * keep whatever they showed before.
     */
    @WithTryCatchRuntime
    public void setLiveInfoEntity(@Nullable LiveInfoEntity liveInfoEntity, boolean isPreviewSource) {
        if (liveInfoEntity != null) {
            mTvAudioLiveTitle.setText(liveInfoEntity.activityName);
            if (!TextUtils.isEmpty(liveInfoEntity.bulletinText)) {
                mTvAudioLiveBulletin.setText(liveInfoEntity.bulletinText);
                mTvAudioLiveBulletin.setVisibility(VISIBLE);
                // The focus request runs 500 ms later and checks the field again, because unbind
                // may have set it to null in the meantime.
                mTvAudioLiveBulletin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvAudioLiveBulletin != null) {
                            mTvAudioLiveBulletin.requestFocus();
                        }
                    }
                }, 500);
            } else {
                mTvAudioLiveBulletin.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(liveInfoEntity.tips)) {
                mTvAudioLiveTips.setText(liveInfoEntity.tips);
                mTvAudioLiveTips.setVisibility(VISIBLE);
            } else {
                mTvAudioLiveTips.setVisibility(GONE);
            }
            //直播开始时间
            String beginTime = liveInfoEntity.beginTime;
            // The start time is hidden for preview sources even when a value is present.
            if (!TextUtils.isEmpty(beginTime) && !isPreviewSource){
                mTvAudioLiveTime.setVisibility(VISIBLE);
                mTvAudioLiveTime.setText(BaseApplication.getContext().getResources().getString(R.string.audio_live_start_time, beginTime));
            }else{
                mTvAudioLiveTime.setVisibility(GONE);
            }
            loadCoverImage(liveInfoEntity.getLiveImage(), liveInfoEntity.getBgImage());
        } else {
            mTvAudioLiveBulletin.setVisibility(GONE);
            mTvAudioLiveTips.setVisibility(GONE);
        }
    }

    @WithTryCatchRuntime
    private void loadCoverImage(String coverUrl, String bgUrl) {
        ImageLoader.loadAvatar(mIvAudioLiveAvatar, coverUrl,R.drawable.icon_audio_live_cover_small);
        // A null or empty background URL falls back to a fixed resource URI, so the blur always
        // gets an image to load.
        String url = !TextUtils.isEmpty(bgUrl) ? bgUrl : "res:///2130838549";
        ImageLoader.loadBlur(mIvAudioLiveBg, url, 100, com.cyvenor.live.R.drawable.shape_placeholder_black);
    }

    /**
     * 设置观看人数（不足一万显示原数，否则以万为单位保留两位小数）
     **/
    @WithTryCatchRuntime
    public void setOnlineNum(long onlineNum) {
        // Example: 123456 gives 12.3456, rounded half up to 12.35 and shown with the ten-thousand
        // format; 9999 gives about 0.9999, which rounds to 1.00 and so also uses that format,
        // showing 1.0 rather than 9999.
        BigDecimal bigDecimal = new BigDecimal(1f * onlineNum / 10000);
        float value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (value < 1) {
            mTvAudioLiveOnline.setText(BaseApplication.getContext().getResources().getString(R.string.audio_live_online, String.valueOf(onlineNum)));
        } else {
            mTvAudioLiveOnline.setText(BaseApplication.getContext().getResources().getString(R.string.audio_live_online_format, String.valueOf(value)));
        }
    }

    @OnClick(R.id.ivAudioLivePlay)
    public void onClick(View v){
        if (v == mIvAudioLivePlay){
            if (listener != null){
                if (mIsPlaying){
                    listener.onClickLivePause();
                }else {
                    listener.onClickLivePlay();
                }
            }
        }
    }

    /**
     * 更新播放状态
     **/
    @WithTryCatchRuntime
    public void updatePlayState(boolean isPlaying) {
        mIsPlaying = isPlaying;
        if (isPlaying) {
            mIvAudioLivePlay.setImageResource(R.drawable.icon_audio_live_pause);
            startCoverAnimation();
        } else {
            mIvAudioLivePlay.setImageResource(R.drawable.icon_audio_live_play);
            pauseCoverAnimation();
        }
        // The icon is shown and the start time hidden whichever state arrives, so the first call
        // replaces the not-yet-started display.
        mIvAudioLivePlay.setVisibility(VISIBLE);
        mTvAudioLiveTime.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    public void startCoverAnimation() {
        // Calls made while not playing are ignored, so the cover only spins after
        // updatePlayState(true).
        if (!mIsPlaying) {
            return;
        }
        if (coverAnimator == null) {
            // 3600 degrees over 200000 ms is ten turns in 200 seconds, one turn every 20 seconds,
            // at constant speed and repeated without end.
            coverAnimator = ObjectAnimator.ofFloat(mIvAudioLiveAvatar, "rotation", 0f, 3600f);
            coverAnimator.setDuration(200000);
            coverAnimator.setInterpolator(new LinearInterpolator());
            coverAnimator.setRepeatCount(Animation.INFINITE);
            coverAnimator.setRepeatMode(Animation.RESTART);
        }
        // A paused animator resumes from its current angle; otherwise start() runs it from 0
        // degrees.
        if (coverAnimator.isPaused()) {
            coverAnimator.resume();
        } else {
            coverAnimator.start();
        }
    }

    @WithTryCatchRuntime
    public void pauseCoverAnimation() {
        // Before the first start there is no animator yet, so pausing does nothing.
        if (coverAnimator != null) {
            coverAnimator.pause();
        }
    }

    @WithTryCatchRuntime
    public void hidePlayIcon() {
        mIvAudioLivePlay.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    public void hideLiveTimeView() {
        UserInterfaceHelper.setVisibility(mTvAudioLiveTime, View.GONE);
    }
}
