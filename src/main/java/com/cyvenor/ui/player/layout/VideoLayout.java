package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.player.player.view.TouPingView;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.PlayerSeekBar;
import com.cyvenor.ui.player.layout.listener.DefinitionListener;
import com.cyvenor.ui.player.layout.listener.PlayerActionListener;

/**
 * The controls on the video itself: the player's control panel (play/pause, progress, title), the
 * start button before the first play, the lock, a panel text line, and the cast-to-TV panel and
 * layer. Which parts are on is chosen by its builder.
 */
public class VideoLayout {
    private final Context context;
    private final ImgoPlayer player;
    private final PlayerActionListener actionListener;
    private final SimplePlayerControlPanel controlPanel;
    private final FrameLayout panelView;
    private final ImageView startButton;
    private final ImageView lockView;
    private final TextView panelText;
    private final PlayerSeekBar seekBar;
    private TouPingView dlnaPanel;
    private DLNALayer dlnaLayer;
    private DefinitionListener definitionListener;
    private boolean definitionEnabled;
    private boolean progressEnabled = true;
    private boolean nextEnabled;
    private boolean lockEnabled;
    private boolean titleEnabled;
    private boolean doubleClickEnabled;
    private int layoutType;
    private int panelMode;

    public VideoLayout(Context context, ImgoPlayer player, PlayerActionListener actionListener) {
        this.context = context;
        this.player = player;
        this.actionListener = actionListener;
        panelView = new FrameLayout(context);
        seekBar = new PlayerSeekBar(context);
        panelView.addView(seekBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        panelText = new TextView(context);
        panelText.setTextColor(Color.WHITE);
        panelText.setPadding(20, 10, 20, 10);
        panelView.addView(panelText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        startButton = new ImageView(context);
        startButton.setId(com.rallerel.player.R.id.iv_start_include_fragment_chat_room_player_media_controller);
        startButton.setImageResource(com.rallerel.player.R.drawable.icon_player_play_normal);
        panelView.addView(startButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        lockView = new ImageView(context);
        lockView.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_player_unlock_normal);
        panelView.addView(lockView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        controlPanel = new SimplePlayerControlPanel(context, panelView);
        if (player != null) {
            player.setControlPanel(controlPanel);
        }
    }

    /** Applies the builder's choices. */
    public void configure(boolean definitionEnabled, DefinitionListener definitionListener, boolean progressEnabled,
                          boolean nextEnabled, boolean lockEnabled, boolean titleEnabled) {
        this.definitionEnabled = definitionEnabled;
        this.definitionListener = definitionListener;
        this.progressEnabled = progressEnabled;
        this.nextEnabled = nextEnabled;
        this.lockEnabled = lockEnabled;
        this.titleEnabled = titleEnabled;
        seekBar.setVisibility(progressEnabled ? View.VISIBLE : View.GONE);
        lockView.setVisibility(lockEnabled ? View.VISIBLE : View.GONE);
    }

    public SimplePlayerControlPanel getControlPanel() {
        return controlPanel;
    }

    public ImageView getStartButton() {
        return startButton;
    }

    public View getLockScreenView() {
        return lockEnabled ? lockView : null;
    }

    public PlayerSeekBar getSeekBar() {
        return seekBar;
    }

    public void setDlnaLayer(DLNALayer dlnaLayer) {
        this.dlnaLayer = dlnaLayer;
        if (dlnaLayer != null && dlnaPanel == null) {
            dlnaPanel = new TouPingView(context);
            dlnaPanel.setVisibility(View.GONE);
            panelView.addView(dlnaPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            dlnaLayer.attachDLNAPanel(dlnaPanel);
        }
    }

    public DLNALayer getDlnaLayer() {
        return dlnaLayer;
    }

    public TouPingView getDlnaPanel() {
        return dlnaPanel;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setPlayIcon(int resId) {
        startButton.setImageResource(resId);
    }

    public void setLockIcon(int resId) {
        lockView.setImageResource(resId);
    }

    public void setPanelVisible(boolean visible) {
        panelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPanelText(String text) {
        panelText.setText(text);
    }

    public void setPanelMode(int panelMode) {
        this.panelMode = panelMode;
    }

    public void setDoubleClickEnable(boolean enable) {
        doubleClickEnabled = enable;
        if (player != null) {
            player.setDoubleClickSlideGesture(enable);
        }
    }

    public void setFullWidth(boolean fullWidth) {
        panelView.setPadding(fullWidth ? 0 : 40, 0, 0, 0);
    }

    public void resetPanel() {
        panelText.setText("");
        panelView.setVisibility(View.VISIBLE);
    }

    public void dismissPanel() {
        controlPanel.hide();
    }

    /** Back to a new video's start: the start button and an empty progress. */
    public void reset() {
        resetPanel();
        seekBar.resetPoints();
        startButton.setVisibility(View.VISIBLE);
        startButton.setImageResource(com.rallerel.player.R.drawable.icon_player_play_normal);
    }
}
