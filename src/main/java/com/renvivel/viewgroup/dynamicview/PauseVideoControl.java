/*
 * A bottom-aligned overlay that shows a mute toggle and the seconds left in an ad, and acts as a
 * MediaControl. Once setMediaPlayer binds a player, the muted flag and icon are read from that
 * player. After that, clicks on the voice button flip the flag and set the volume to 1 or 0. The
 * player pushes updateProgress to refresh the countdown and onFinished to hide it. setMediaPlayer
 * must come before any click on the voice button, because onClick calls the player without a null
 * check.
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
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ResourceIds;

public class PauseVideoControl extends RelativeLayout
		implements View.OnClickListener, MediaControl {
	private static final int CONTROL_HEIGHT_DP = 40;
	private ImageView     voiceButton;
	private MediaPlayer2 mediaPlayer;
	private ViewGroup mParentView;
	private boolean muted;
	private TextView adTimeText;

	/**
	 * Each call makes the text visible again and formats n into the string resource, so a
	 * countdown hidden by onFinished reappears on the next progress update; nothing happens if the
	 * layout had no play_time view.
	 */
	private void setAdTimeLeft(int n) {
		if (adTimeText != null) {
			ViewUtils2.setVisibility(adTimeText, View.VISIBLE);
			adTimeText.setText(adTimeText.getContext().getResources().getString(ResourceIds.StringRes2.mgmi_can_mutilchoose_video_ad_pre, n));
		}
	}

	public PauseVideoControl(Context context) {
		super(context);
		initView(context);
	}

	public PauseVideoControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PauseVideoControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
    public void onFinished() {
        ViewUtils2.setVisibility(adTimeText, View.GONE);
	}

    @Override
    public void updateProgress(long currentPos, long totalTime) {
        // Nothing is shown once the position reaches the total, so the text keeps its last value.
        if(totalTime > currentPos) {
            // The difference is cast to int before the integer division, so whole seconds are
            // truncated: total 15000 and current 3400 give 11600 / 1000 = 11.
            setAdTimeLeft((int) (totalTime - currentPos) / 1000);
        }
    }

    /**
     * The sizes are 28dp or 18dp, converted to pixels with the AdContext context. The layout
     * params are changed in place, so the new size is used when the view is next laid out.
     */
    public void setVoiceIconLarge(boolean large) {
		if (voiceButton != null && voiceButton.getLayoutParams() != null) {
			if (large) {
				voiceButton.getLayoutParams().width = DensityUtil.dip2px(AdContext.getContext(), 28);
				voiceButton.getLayoutParams().height = DensityUtil.dip2px(AdContext.getContext(), 28);
			} else {
				voiceButton.getLayoutParams().width = DensityUtil.dip2px(AdContext.getContext(), 18);
				voiceButton.getLayoutParams().height = DensityUtil.dip2px(AdContext.getContext(), 18);


			}
		}
	}

	private void initView(Context context) {
		// With a null root the inflated layout's own root params are dropped; it is added below
		// filling this view and aligned to the bottom.
		mParentView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.mgmi_pause_player_widget_layout,null);
		voiceButton = (ImageView) mParentView.findViewById(ResourceIds.IdRes2.ivAdVoice);
		adTimeText = (TextView) mParentView.findViewById(ResourceIds.IdRes2.play_time);

		voiceButton.setOnClickListener(this);
		LayoutParams params =
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		addView(mParentView, params);
		// During construction no player has been set yet, so muted starts as true until
		// setMediaPlayer reads the real state.
		if(mediaPlayer != null){
			muted = mediaPlayer.isMuted();
		}else {
			muted = true;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.IdRes2.ivAdVoice) {
			if (muted) {
				muted = false;
				mediaPlayer.setVolume(1, 1);
				voiceButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_unmute);
			} else {
				muted = true;
				mediaPlayer.setVolume(0, 0);
				voiceButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_mute);
			}
		}
	}

	@Override
	public void onPaused() {

	}

	@Override
	public void onResumed() {

	}

	/**
	 * Despite the annotation a null player is tolerated and leaves the flag and icon unchanged;
	 * otherwise the icon is made to match the player's current mute state.
	 */
	@Override
	public void setMediaPlayer(@NonNull MediaPlayer2 mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		if(mediaPlayer != null){
			muted = mediaPlayer.isMuted();

			if (muted && voiceButton != null) {
				voiceButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_mute);
			} else if (!muted && voiceButton != null) {
				voiceButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_unmute);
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
		return this;
	}

}
