package com.rallerel.player.layout.panel.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.player.layout.listener.PlayerLayoutListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;

/**
 * Builds the player's control panel (title, progress, times, play/pause, and as chosen the back,
 * play-next and lock views) and attaches it to the player.
 */
public class PlayerControlPanelBuilder {
    private final Context context;
    private final ImgoPlayer player;
    private final PlayerLayoutListener listener;
    private boolean showTitle;
    private boolean showPlayNext;
    private boolean showBack;
    private boolean showLock;

    public PlayerControlPanelBuilder(Context context, ImgoPlayer player, PlayerLayoutListener listener) {
        this.context = context;
        this.player = player;
        this.listener = listener;
    }

    public PlayerControlPanelBuilder setShowTitle(boolean show) {
        showTitle = show;
        return this;
    }

    public PlayerControlPanelBuilder setShowPlayNext(boolean show) {
        showPlayNext = show;
        return this;
    }

    public PlayerControlPanelBuilder setShowBack(boolean show) {
        showBack = show;
        return this;
    }

    public PlayerControlPanelBuilder setShowLock(boolean show) {
        showLock = show;
        return this;
    }

    public SimplePlayerControlPanel build() {
        View content = View.inflate(context, R.layout.layout_player_local_normal_screen_controller, null);
        final SimplePlayerControlPanel panel = new SimplePlayerControlPanel(context, content);
        panel.setBaseFunctionView(R.id.tvFullscreenTitle, R.id.sbProgress, R.id.tvCurrentPositionNormal,
                R.id.tvDurationNormal, R.id.ivPlayPause);
        content.findViewById(R.id.tvFullscreenTitle).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.ivPlayNext).setVisibility(showPlayNext ? View.VISIBLE : View.GONE);
        View back = content.findViewById(R.id.ivBack);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        final ImageView playPause = (ImageView) content.findViewById(R.id.ivPlayPause);
        // The panel tells the state from before the tap: a playing video is being paused.
        panel.setPlayPauseIconClickingListener(new SimplePlayerControlPanel.PlayPauseStateListener() {
            @Override
            public void onPlayPauseStateChanged(boolean playing) {
                playPause.setImageResource(playing ? R.drawable.icon_player_play_normal : R.drawable.icon_player_pause_normal);
            }
        });
        if (showLock) {
            ImageView lock = new ImageView(context);
            lock.setImageResource(R.drawable.icon_player_unlock_normal);
            lock.setVisibility(View.GONE);
            panel.setLockScreenView(lock);
        }
        player.setControlPanel(panel);
        return panel;
    }
}
