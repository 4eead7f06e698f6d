package com.cyvenor.ui.channel.immersive.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.interfaces.IControl;
import com.rallerel.player.widget.IMediaFloatControllerPanelListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.channel.immersive.entity.ClipInfo;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;

import java.util.List;

/**
 * The immersive feed player's controls (the player's feed-preview controller,
 * VodFeedPreviewMediaController, on the immersive rows): the control panel the player shows and
 * hides (seek bar, times, play/pause, mute, full screen, definition), the full-screen title bar,
 * the bottom progress line, the "plays next" bar near the end of a video in full screen and the
 * replay button when a video has ended. It sits over the player in the row's player container.
 */
public class ImmersiveMediaController extends FrameLayout {

    /** Whether the player shows full screen (setPlayerState). */
    public boolean isFullscreen;

    private final ImgoPlayer player;
    private final SimplePlayerControlPanel controlPanel;
    private IMediaFloatControllerPanelListener panelListener;

    private final ImageView muteView;
    private final ImageView fullscreenView;
    private final ImageView backView;
    private final TextView definitionText;
    private final View fullscreenTopIcons;
    private final TextView fullscreenTitle;
    private final ProgressBar bottomProgress;
    private final View landscapeFloat;
    private final MgFrescoImageView landscapeFloatImage;
    private final TextView landscapeTitle;
    private final View replayView;

    private boolean muted;
    private boolean nearEnd;
    private boolean longVideo;
    private boolean landscapeFloatClosed;
    private FeedListEntity.DataBean.RowBean nextItem;
    private ClipInfo clipInfo;

    public ImmersiveMediaController(Activity activity, ViewGroup playerContainer, ImgoPlayer player) {
        super(activity);
        this.player = player;
        LayoutInflater inflater = LayoutInflater.from(activity);

        View outside = inflater.inflate(R.layout.immersive_item_media_controller_outside, this, false);
        addView(outside, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomProgress = outside.findViewById(R.id.pb_bottom);
        landscapeFloat = outside.findViewById(R.id.rl_landscape_float);
        landscapeFloatImage = outside.findViewById(R.id.iv_landscape_float_image);
        landscapeTitle = outside.findViewById(R.id.tv_landscape_title);
        replayView = outside.findViewById(R.id.immersive_fullscreen_iv_replay);
        View portraitFloat = outside.findViewById(R.id.rl_portrait_float);
        portraitFloat.setVisibility(GONE);
        landscapeFloat.setVisibility(GONE);
        replayView.setVisibility(GONE);
        // The "plays next" bar asks the owner for the next video.
        landscapeFloat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelListener != null) {
                    panelListener.nextOne();
                }
            }
        });
        outside.findViewById(R.id.iv_landscape_float_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                landscapeFloatClosed = true;
                landscapeFloat.setVisibility(GONE);
            }
        });

        View panel = inflater.inflate(R.layout.immersive_item_media_controller, this, false);
        controlPanel = new SimplePlayerControlPanel(activity, panel);
        controlPanel.setBaseFunctionView((TextView) null, R.id.vsb_seek_bar, R.id.tv_cur_pos, R.id.tv_duration, R.id.iv_play_pause);
        controlPanel.setPlayer(player);
        muteView = panel.findViewById(R.id.iv_voice_switch);
        fullscreenView = panel.findViewById(R.id.iv_fullscreen);
        definitionText = panel.findViewById(R.id.tv_definition);
        fullscreenTopIcons = panel.findViewById(R.id.rl_fullscreen_top_icons);
        backView = panel.findViewById(R.id.iv_fullscreen_back);
        fullscreenTitle = panel.findViewById(R.id.tv_fullscreen_title);
        muteView.setImageResource(R.drawable.ic_unmute);

        if (playerContainer != null) {
            playerContainer.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setPanelListener(IMediaFloatControllerPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /** The panel the player shows over the video (ImgoPlayer.setControlPanel). */
    public IControl getControlPanel() {
        return controlPanel;
    }

    public ImageView getMuteView() {
        return muteView;
    }

    public ImageView getIvFullscreen() {
        return fullscreenView;
    }

    public ImageView getIvBack() {
        return backView;
    }

    public void setPlayerState(boolean fullscreen) {
        isFullscreen = fullscreen;
        fullscreenTopIcons.setVisibility(fullscreen ? VISIBLE : GONE);
        definitionText.setVisibility(fullscreen ? VISIBLE : GONE);
        fullscreenView.setImageResource(fullscreen ? R.drawable.icon_immersive_exit_fullscreen
                : R.drawable.icon_player_to_fullscreen_normal);
        updateFloats();
    }

    /** Hides the control panel (the video plays on without it). */
    public void startHide() {
        controlPanel.hide();
    }

    public void toggleMute() {
        muted = !muted;
        player.setVolume(muted ? 0f : 1f);
        muteView.setImageResource(muted ? R.drawable.ic_mute : R.drawable.ic_unmute);
    }

    /** The current definition's name among the video's sources, shown in full screen. */
    public void setDefinitionData(int definition, List<PlayerSourceRouterEntity> sources) {
        if (sources == null) {
            return;
        }
        for (PlayerSourceRouterEntity source : sources) {
            if (source != null && source.definition == definition) {
                definitionText.setText(source.name);
                break;
            }
        }
    }

    public void setCurrentItem(FeedListEntity.DataBean.RowBean item) {
        nearEnd = false;
        landscapeFloatClosed = false;
        fullscreenTitle.setText(item != null ? item.title : "");
        prepareReplay();
        updateFloats();
    }

    /** The row that plays after this one (null when none), offered near the end in full screen. */
    public void setNextItem(FeedListEntity.DataBean.RowBean item) {
        nextItem = item;
        if (item != null) {
            landscapeTitle.setText(getContext().getString(com.rallerel.player.R.string.player_plan_to_play) + "\n" + item.title);
            if (item.images != null && !TextUtils.isEmpty(item.images.normal)) {
                ImageLoader.loadImage(landscapeFloatImage, item.images.normal);
            }
        }
        updateFloats();
    }

    /** The clip (series) of the video: its name titles the full-screen bar when the row has none. */
    public void setClipInfo(ClipInfo info) {
        clipInfo = info;
        if (info != null && TextUtils.isEmpty(fullscreenTitle.getText()) && !TextUtils.isEmpty(info.clipName)) {
            fullscreenTitle.setText(info.clipName);
        }
    }

    /** Position and duration in ms: moves the bottom line; the last 4 s of a video over 10 s count as its end. */
    public void onTick(int position, int duration) {
        if (duration <= 0) {
            return;
        }
        bottomProgress.setMax(duration);
        bottomProgress.setProgress(position);
        int seconds = duration / 1000;
        longVideo = seconds > 10;
        boolean end = seconds - position / 1000 <= 4;
        if (end != nearEnd) {
            nearEnd = end;
            updateFloats();
        }
    }

    /** The video ended: only the replay button shows over it. */
    public void showCompletionTips() {
        nearEnd = false;
        controlPanel.hide();
        bottomProgress.setVisibility(GONE);
        landscapeFloat.setVisibility(GONE);
        replayView.setVisibility(VISIBLE);
    }

    /** Before the video plays again: the replay button goes. */
    public void prepareReplay() {
        replayView.setVisibility(GONE);
        bottomProgress.setVisibility(VISIBLE);
    }

    private void updateFloats() {
        landscapeFloat.setVisibility(isFullscreen && nearEnd && longVideo && nextItem != null && !landscapeFloatClosed
                ? VISIBLE : GONE);
        bottomProgress.setVisibility(isFullscreen ? GONE : VISIBLE);
    }
}
