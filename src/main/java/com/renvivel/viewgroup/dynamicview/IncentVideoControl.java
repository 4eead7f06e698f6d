/*
 * Control bar pinned to the top that shows remaining seconds, toggles sound and forwards close
 * clicks for a MediaPlayer2. Each constructor inflates the bar and adds it at a fixed 40dp height.
 * setMediaPlayer then syncs the muted flag and icon from the player, and clicks and unmute drive
 * the player's volume. A player must be set before any click or unmute, since those call it
 * directly.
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
import com.teltenix.ResourceIds;

/**
 * 激励模式
 */
public class IncentVideoControl extends RelativeLayout implements View.OnClickListener, MediaControl {
   private TextView timeView ;
   private ImageView muteView;
    /**
     * Local copy of the player's mute state. The toggle reads only this flag, so it is resynced
     * whenever a player is set.
     */
    private boolean muted;
    private MediaPlayer2 mediaPlayer;
    private ViewGroup mParentView;
    private static final int BAR_HEIGHT_DP = 40;
    public IncentVideoControl(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        mParentView = (ViewGroup) inflater.inflate(ResourceIds.LayoutRes2.mgmi_incent_video_control, null);
        muteView = (ImageView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_mute);
        View closeView = mParentView.findViewById(ResourceIds.IdRes2.close);
        closeView.setOnClickListener(this);
        muteView.setOnClickListener(this);
        timeView = (TextView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_time);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(getContext(), BAR_HEIGHT_DP));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mParentView, params);
        // Fields are not yet assigned during construction, so mediaPlayer is null here and the bar
        // starts muted.
        if(mediaPlayer != null)
        muted = mediaPlayer.isMuted();
        else
            muted = true;
    }

    public IncentVideoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IncentVideoControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public View getControlView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.IdRes2.close) {
            mediaPlayer.onClickClose();
        } else if (id == ResourceIds.IdRes2.mgmi_play_control_mute) {
            // Each toggle sets both channels to full or zero volume and swaps the icon to match.
            if (muted) {
                muted = false;
                mediaPlayer.setVolume(1f, 1f);
                muteView.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_unmute);
            } else {
                muted = true;
                mediaPlayer.setVolume(0f, 0f);
                muteView.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_mute);
            }
        }

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void unmute() {
        // Acts only when muted, so further calls change nothing.
        if (muted) {
            muted = false;
            mediaPlayer.setVolume(1f, 1f);
            muteView.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_unmute);
        }

    }


    @Override
    public void updateProgress(long position, long duration) {
        // 播放时间为：duration - position
        if (timeView != null) {
            // Remaining whole seconds, truncated: duration 15000 ms at position 3200 ms gives
            // 11800 / 1000 = 11. A negative result leaves the previous text in place.
            int time = (int) (duration - position) / 1000;
            if (time >= 0) {
                timeView.setText(String.valueOf(time));
            }
        }
    }

    @Override
    public void setMediaPlayer(@NonNull MediaPlayer2 mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // The icon is updated only if the mute view exists, and it mirrors the player's current
        // mute state.
        if (mediaPlayer != null) {
            muted = mediaPlayer.isMuted();
            if (muted) {
                if(muteView != null) {
                    muteView.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_mute);
                }
            } else {
                if(muteView != null) {
                    muteView.setImageResource(ResourceIds.DrawableRes.mgmi_feed_play_control_unmute);
                }
            }
        }
    }
}
