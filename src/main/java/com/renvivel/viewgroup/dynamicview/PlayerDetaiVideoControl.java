/*
 * A bottom control bar for a video player, with play/pause, mute and full-screen buttons, a seek
 * bar and current and total time labels, driven by a MediaPlayer2 passed to setMediaPlayer. The
 * player pushes updateProgress, which moves the bar and labels unless the user is dragging the
 * thumb. The seek bar listener sets mDragging while a drag lasts, previews the time while the
 * thumb moves, and seeks the player on release. Tapping the bar itself shows or hides the control
 * area. Clicks, drags and onFinished all call the player directly, so setMediaPlayer must come
 * first.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvivel.media.MediaControl;
import com.renvivel.media.MediaPlayer2;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.TimeUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;

public class PlayerDetaiVideoControl extends RelativeLayout
		implements View.OnClickListener, MediaControl {
	/**
	 * Height of the bar in dp, turned into pixels when the bar is added in initView.
	 */
	private static final int CONTROL_HEIGHT_DP = 40;
	private ImageView     muteButton;
	private ImageView     playPauseButton;
	private ImageView     screenButton;
	private SeekBar       progressBar;
	private TextView      totalTimeText;
	private TextView      currentTimeText;
	private DragListener  dragListener;
	private MediaPlayer2 mediaPlayer;
	private ViewGroup mParentView;
	private boolean muted;
	/**
	 * True between touch start and touch stop on the seek bar; while set, updateProgress ignores
	 * player updates so they do not fight the thumb.
	 */
	private boolean mDragging;
	private View controlArea;

	public PlayerDetaiVideoControl(Context context) {
		super(context);
		initView(context);
	}

	public PlayerDetaiVideoControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerDetaiVideoControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 隐藏全屏按钮
	 */
	public void hideScreenButton(){
		ViewUtils2.setVisibility(screenButton, View.GONE);
	}

	/**
	 * 显示全屏按钮
	 */
	public void showScreenButton(){
		ViewUtils2.setVisibility(screenButton, View.VISIBLE);
	}

	/**
	 * 刷新进度条
	 *
	 * @param currentTime
	 * @param totalTime
	 */
	private void updateSeekBar(int currentTime, int totalTime) {

		// A non-positive total is skipped, which also avoids dividing by zero.
		if (progressBar != null && totalTime > 0) {
			// The 1l factor makes the product long so it cannot overflow int: max 1000, current
			// 30000 and total 120000 give 1000 * 30000 / 120000 = 250.
			long pos = 1l * progressBar.getMax() * currentTime / totalTime;
			progressBar.setProgress((int) pos);
		}
	}

	@Override
	public void onFinished() {
		if (muted) {
			muted = false;
			mediaPlayer.setVolume(1, 1);
			muteButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_unmute);
		}
	}

	@Override
	public void updateProgress(long currentPos, long totalTime) {
		if (!mDragging) {
			// Both positions are narrowed to int before scaling.
			updateSeekBar((int) currentPos, (int) totalTime);
			if (totalTimeText != null) {
				totalTimeText.setText(TimeUtils.formatTime(totalTime));
			}
			if (currentTimeText != null) {
				currentTimeText.setText(TimeUtils.formatTime(currentPos));
			}
        }
	}

	private void initView(Context context) {
		mParentView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.mgmi_play_video_control,null);
		playPauseButton = (ImageView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_playpause);
		playPauseButton.setOnClickListener(this);
		muteButton = (ImageView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_mute);
		screenButton = (ImageView)mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_screen);
		screenButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		currentTimeText = (TextView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_current_time);
		totalTimeText = (TextView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_play_control_total_time);
		progressBar = (SeekBar) mParentView.findViewById(ResourceIds.IdRes2.sbProgress);
		setupSeekBar(progressBar);

		LayoutParams params =
				new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), CONTROL_HEIGHT_DP));
		params.addRule(ALIGN_PARENT_BOTTOM);
		addView(mParentView, params);
		controlArea = mParentView.findViewById(ResourceIds.IdRes2.control_area);
		// The listener is on this view, so taps that no child button consumes toggle the control
		// area.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleControlArea();
			}
		});
	}

	private void toggleControlArea() {
		// Only GONE counts as hidden; a VISIBLE or INVISIBLE area becomes GONE.
		if (controlArea.getVisibility() == View.GONE) {//控制栏隐藏
			controlArea.setVisibility(View.VISIBLE);
		} else {//控制栏显示
			controlArea.setVisibility(View.GONE);
		}
	}

	private void setupSeekBar(SeekBar seekBar) {
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				long totalTime = mediaPlayer.getDuration();
				long newPosition = progress * totalTime / seekBar.getMax();
				if (totalTimeText != null) {
					totalTimeText.setText(TimeUtils.formatTime(totalTime));
				}
				if (currentTimeText != null) {
					currentTimeText.setText(TimeUtils.formatTime(newPosition));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mDragging = true;
				if (dragListener != null) {
					dragListener.onDragStart();
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The flag is cleared before updateProgress below, otherwise that call would be
				// ignored and the bar and labels would stay at the dragged values.
				mDragging = false;
				long totalTime = mediaPlayer.getDuration();
				// Same mapping as in onProgressChanged; the player seeks to it and the labels are
				// refreshed at once rather than waiting for the next player update.
				long newPosition = totalTime * seekBar.getProgress() / seekBar.getMax();
				mediaPlayer.seekTo(newPosition);
				updateProgress(newPosition,totalTime);
				if (dragListener != null) {
					dragListener.onDragStop();
				}
			}
		});
	}

	/**
	 * Optional callbacks at the start and end of a seek bar drag, invoked only when a listener is
	 * set.
	 */
	interface DragListener {
		void onDragStart();

		void onDragStop();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.IdRes2.mgmi_play_control_playpause) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playPauseButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_pause);
			} else {
				mediaPlayer.resume();
				playPauseButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_play);
			}

		} else if (id == ResourceIds.IdRes2.mgmi_play_control_mute) {
			if (muted) {
				muted = false;
				mediaPlayer.setVolume(1, 1);
				muteButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_unmute);
			} else {
				muted = true;
				mediaPlayer.setVolume(0, 0);
				muteButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_mute);
			}
		} else if ( id == ResourceIds.IdRes2.mgmi_play_control_screen){
			// The full-screen button only forwards the request to the player, which decides how to
			// switch.
			mediaPlayer.switchScreen();
		}
	}

	@Override
	public void onPaused() {
		playPauseButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_play);
	}

	@Override
	public void onResumed() {
		playPauseButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_pause);

	}

	/**
	 * The drag flag is reset so a drag left unfinished on an earlier player cannot block progress
	 * updates for the new one; the mute icon is then made to match the player.
	 */
	@Override
	public void setMediaPlayer(@NonNull MediaPlayer2 mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		mDragging=false;
		if(mediaPlayer != null){
			muted = mediaPlayer.isMuted();
			if (muted && muteButton != null) {
				muteButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_mute);
			} else if (!muted && muteButton != null) {
				muteButton.setImageResource(ResourceIds.DrawableRes2.mgmi_feed_play_control_unmute);
			}
		}
	}


	@Override
	public void show() {
		// Showing and hiding apply to the whole bar, not just the control area toggled by taps.
		ViewUtils2.setVisibility(this, View.VISIBLE);
	}

	@Override
	public void hide() {
		ViewUtils2.setVisibility(this, View.GONE);
	}

	@Override
	public View getControlView() {
		return this;
	}

}
