/*
 * Bottom-aligned control bar for a MediaPlayer2, inflated from a layout, with play/pause and mute
 * buttons and a time label. Clicks are forwarded to the player and the icons are changed to match,
 * while the muted flag holds the local mute state. updateProgress, onPaused and onPlaying let the
 * player push its state back. setMediaPlayer must run before any button is clicked, because
 * onClick and resetVolume call the player without a null check.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivel.media.MediaControl;
import com.renvivel.media.MediaPlayer2;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.TimeUtils;
import com.teltenix.ResourceIds;

import java.util.Formatter;

public class CommonVideoControl extends RelativeLayout implements View.OnClickListener, MediaControl {

    /**
     * Height of the bar in dp, converted through DensityUtil when the layout params are built.
     */
    private static final int controlHeightDp = 40;//控制条的高度
    private MediaPlayer2 mediaPlayer;
    private ViewGroup mParentView;
    private ImageView playPauseButton;
    private ImageView muteButton;
    private TextView timeText;
    /**
     * Local record of whether volume is at zero; it starts true in initViews and is re-read from
     * the player in setMediaPlayer.
     */
    private boolean muted;
    private static StringBuilder formatBuilder;
    private static Formatter mFormatter;

    public CommonVideoControl(Context context) {
        super(context);
        initViews(context);
    }

    public CommonVideoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommonVideoControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 恢复声音
     */
    @Override
    public void resetVolume() {
        // Acts only when muted, restoring full volume on both channels and the unmute icon; an
        // unmuted control is left as is.
        if (muted) {
            muted = false;
            mediaPlayer.setVolume(1f, 1f);
            muteButton.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_unmute);
        }
    }

    @Override
    public void updateProgress(long progress, long duration) {
        // timeText is null if the inflated layout lacks that id, and then progress updates are
        // dropped.
        if (timeText != null) {
            String timeString = TimeUtils.formatTime(progress, duration);
            timeText.setText(timeString);
        }
    }

    private void initViews(Context context) {
        // Inflated with no parent, so the layout root's own params are dropped; size and position
        // come from the params passed to addView instead.
        mParentView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.mgmi_common_video_control, null);
        playPauseButton = (ImageView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_playpause);
        playPauseButton.setOnClickListener(this);
        muteButton = (ImageView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_mute);
        muteButton.setOnClickListener(this);
        timeText = (TextView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_time);
        // Full width, 40dp tall and pinned to the bottom of this layout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), controlHeightDp));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mParentView, layoutParams);
        // The constructors call this before any setMediaPlayer, so mediaPlayer is still null here
        // and muted starts true.
        if (mediaPlayer != null) { //添加进去的时候已经是静音了
            muted = mediaPlayer.isMuted();
        } else {
            muted = true;
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceIds.IdRes2.mgmi_play_control_playpause) {
            // The player's own state decides the toggle, so the button stays in step even if
            // playback was changed elsewhere.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseButton.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_pause);
            } else {
                mediaPlayer.resume();
                playPauseButton.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_play);
            }
        } else if (viewId == ResourceIds.IdRes2.mgmi_play_control_mute) {
            // Mute is volume 0 on both channels and unmute is volume 1; the flag, volume and icon
            // change together.
            if (muted) {//恢复声音
                muted = false;
                mediaPlayer.setVolume(1f, 1f);
                muteButton.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_unmute);
            } else {//静音
                muted = true;
                mediaPlayer.setVolume(0f, 0f);
                muteButton.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_mute);
            }
        }
    }


    @Override
    public void onPaused() {
        playPauseButton.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_play);
    }


    @Override
    public void onPlaying() {
        playPauseButton.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_pause);
    }


    @Override
    public void setMediaPlayer(@NonNull MediaPlayer2 mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // The flag and mute icon are synced from the player, so a player that arrives unmuted
        // shows the unmute icon; muteButton is null-checked in case the layout lacks it.
        if (this.mediaPlayer != null) {
            muted = mediaPlayer.isMuted();
            if (muted && muteButton != null) {
                muteButton.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_mute);
            } else if (!muted && muteButton != null) {
                muteButton.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_unmute);
            }
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public View getControlView() {
        // Returns the whole bar, which is the view callers attach.
        return this;
    }

}
