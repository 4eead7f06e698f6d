package com.cyvenor.noah.compc_play.ui.playercontrol;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.ui.videoview.ComcPlayVideoView;
import com.cyvenor.noah.youliao.R;

import java.util.Locale;

/**
 * The controls laid over a short-video player: back and title on top; play/pause, loading and the
 * tips (mobile network, network or play error) in the middle; time, seek bar, next, sound and full
 * screen below. The host tells it how the playback goes, and hears through its
 * ControllerListener2 what the user does. attach puts it over a player, detach takes it off.
 */
public class PlayerController extends FrameLayout {

    private final PlayerControlData data;
    private ControllerListener2 listener;

    private final TextView titleView;
    private final TextView playButton;
    private final ProgressBar loadingView;
    private final TextView speedView;
    private final TextView tipView;
    private final TextView tipButton;
    private final TextView timeView;
    private final PlayerSeekBar seekBar;
    private final TextView nextButton;
    private final TextView muteButton;
    private final TextView fullScreenButton;
    /** What the tip's button does: resume after the mobile-network tip, retry after an error. */
    private boolean tipResumes;

    public PlayerController(Context context) {
        super(context);
        data = new PlayerControlData(context, this);

        LinearLayout top = row(context);
        TextView back = button(context, R.string.noah_player_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        top.addView(back);
        titleView = text(context);
        top.addView(titleView);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        playButton = button(context, R.string.noah_player_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (data.isPlaying) {
                    listener.doPause(true);
                } else {
                    listener.doPlay();
                }
            }
        });
        center.addView(playButton);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        center.addView(loadingView);
        speedView = text(context);
        speedView.setVisibility(GONE);
        center.addView(speedView);
        tipView = text(context);
        tipView.setVisibility(GONE);
        center.addView(tipView);
        tipButton = button(context, R.string.noah_player_retry);
        tipButton.setVisibility(GONE);
        tipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTip();
                if (listener != null) {
                    if (tipResumes) {
                        listener.doResume();
                    } else {
                        listener.doRetry();
                    }
                }
            }
        });
        center.addView(tipButton);
        addView(center, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = row(context);
        timeView = text(context);
        bottom.addView(timeView);
        seekBar = new PlayerSeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    data.mSeekPosition = progress;
                    if (listener != null) {
                        listener.onSeekChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                data.isDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                data.isDragging = false;
                if (listener != null) {
                    listener.doSeek(bar.getProgress());
                }
            }
        });
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        nextButton = button(context, R.string.noah_player_next);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.doPlayNext();
                }
            }
        });
        bottom.addView(nextButton);
        muteButton = button(context, R.string.noah_player_mute);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                data.isMuted = !data.isMuted;
                muteButton.setText(data.isMuted ? R.string.noah_player_unmute : R.string.noah_player_mute);
                if (listener != null) {
                    listener.doMute(data.isMuted);
                }
            }
        });
        bottom.addView(muteButton);
        fullScreenButton = button(context, R.string.noah_player_fullscreen);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (data.isFullScreen) {
                    listener.switchToPortrait();
                } else {
                    listener.switchToLandscape();
                }
            }
        });
        bottom.addView(fullScreenButton);
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0x66000000);
        return row;
    }

    private static TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static TextView button(Context context, int label) {
        TextView view = text(context);
        view.setText(label);
        view.setBackgroundColor(0x99F06000);
        return view;
    }

    /** Lays the controls over the player; the listener hears the user from now on. */
    public void attach(ControllerListener2 listener, ComcPlayVideoView videoView) {
        this.listener = listener;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        videoView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void detach(ComcPlayVideoView videoView) {
        videoView.removeView(this);
        listener = null;
    }

    public void setTitles(String currentTitle, String nextTitle, boolean isLast) {
        data.mTitle = currentTitle;
        titleView.setText(currentTitle);
        nextButton.setVisibility(isLast ? GONE : VISIBLE);
        nextButton.setContentDescription(nextTitle);
    }

    public void onStartLoading() {
        data.isBuffering = true;
        hideTip();
        loadingView.setVisibility(VISIBLE);
        speedView.setVisibility(VISIBLE);
        speedView.setText("");
    }

    public void onLoadingFinished() {
        data.isBuffering = false;
        loadingView.setVisibility(GONE);
        speedView.setVisibility(GONE);
    }

    public void updateDownloadSpeed(int bytesPerSecond) {
        if (data.isBuffering) {
            speedView.setText(String.format(Locale.US, "%d KB/s", bytesPerSecond / 1024));
        }
    }

    public void showMobileNetworkTip() {
        showTip(R.string.noah_player_mobile_tip, R.string.noah_player_continue, true);
    }

    public void showNetworkError() {
        showTip(R.string.noah_player_network_error, R.string.noah_player_retry, false);
    }

    public void onPlayError() {
        data.isPlaying = false;
        playButton.setText(R.string.noah_player_play);
        showTip(R.string.noah_player_play_error, R.string.noah_player_retry, false);
    }

    private void showTip(int tip, int action, boolean resumes) {
        onLoadingFinished();
        tipResumes = resumes;
        tipView.setText(tip);
        tipButton.setText(action);
        tipView.setVisibility(VISIBLE);
        tipButton.setVisibility(VISIBLE);
    }

    private void hideTip() {
        tipView.setVisibility(GONE);
        tipButton.setVisibility(GONE);
    }

    public void showPortraitMode() {
        data.isFullScreen = false;
        fullScreenButton.setText(R.string.noah_player_fullscreen);
    }

    public void showLandscapeMode() {
        data.isFullScreen = true;
        fullScreenButton.setText(R.string.noah_player_exit_fullscreen);
    }

    public void setDuration(int duration) {
        data.mDuration = duration;
        seekBar.setMax(duration);
        seekBar.setDuration(duration);
        updateTime();
    }

    public void onPlayStarted() {
        data.isPlaying = true;
        data.isCompleted = false;
        hideTip();
        playButton.setText(R.string.noah_player_pause);
    }

    public void onPlayCompleted() {
        data.isPlaying = false;
        data.isCompleted = true;
        playButton.setText(R.string.noah_player_play);
    }

    public void onHostStop() {
        data.isPlaying = false;
        playButton.setText(R.string.noah_player_play);
    }

    public void updateProgress(int position) {
        data.mPosition = position;
        if (!data.isDragging) {
            seekBar.setProgress(position);
        }
        updateTime();
    }

    private void updateTime() {
        timeView.setText(format(data.mPosition) + " / " + format(data.mDuration));
    }

    private static String format(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
