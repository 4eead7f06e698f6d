/*
 * A FrameLayout overlay for feed video playback with two layers. The outside layer holds a bottom
 * progress bar, a float-close control and a replay button. The control panel holds play/pause,
 * seek, mute, fullscreen, definition and title views. Small listener classes in this package reach
 * back into its package-visible fields (callback, progressBar, mImgoPlayer, floatCloseClicked) to
 * route clicks and visibility changes. Hosts build it with the player constructor and set the
 * callback before the panel is used, because some listeners call the callback without checking for
 * null; onTick, setPlayerState and setDefinitionData then decide what is shown.
 */
package com.cyvenor.ui.player.detail.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.immersive.ImmersivePlayerManager;
import com.cyvenor.ui.channel.immersive.manager.ImmersiveManager;
import com.cyvenor.ui.channel.immersive.view.DefinitionView;

import java.util.List;

public class PlayerFeedController extends FrameLayout {

    private static final String TAG = "ImmersiveMediaController";

    /**
     * Receives what the controller forwards: panel visibility, play taps with the inverted
     * selected flag, replay requests and a chosen definition value.
     */
    public interface PlayerEventListener {
        void onControlsVisibilityChanged(boolean visible);

        void onPlayClick(boolean selected);

        void replay();

        void switchTo(int definition);
    }

    private Context mContext;

    /**
     * Player this overlay belongs to; whether its controls are showing feeds the progress-bar
     * decision, and several paths hide those controls.
     */
    ImgoPlayer mImgoPlayer;

    ProgressBar progressBar;
    private ImageView replayView;
    private DefinitionView definitionView;

    private PlayerFeedControlPanel controlPanel;
    private ImageView mIvFullscreen;
    private RelativeLayout fullscreenTopIcons;
    private TextView mTvTitle;
    private TextView mTvDefinition;
    private ImageView mIvBack;
    private ImageView muteView;
    private boolean fullscreen;
    /**
     * Sources stored by setDefinitionData and handed unchanged to each new picker.
     */
    private List<PlayerSourceRouterEntity> definitions;

    private View outsideView;
    /**
     * Selected definition value; it is -1 until setDefinitionData runs and is passed to every
     * picker that opens.
     */
    private int mDefinition = -1;

    ImmersiveManager immersiveManager;
    PlayerEventListener callback;

    /**
     * This constructor and the attribute one build no views, so every view field stays null with
     * them.
     */
    public PlayerFeedController(@NonNull Context context) {
        super(context);
    }

    public PlayerFeedController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * mContext is assigned before initView because createViews inflates both layers with it.
     */
    public PlayerFeedController(@NonNull Context context, ImgoPlayer imgoPlayer) {
        this(context);
        mContext = context;
        mImgoPlayer = imgoPlayer;
        initView();
        immersiveManager = ImmersiveManager.getInstance(mContext);
    }

    @WithTryCatchRuntime
    private void initView() {
        createViews();
    }

    private void createViews() {

        // Inflated without attaching, then added explicitly at full size, so the outside layer is
        // this FrameLayout's first child.
        outsideView = LayoutInflater.from(mContext).inflate(R.layout.immersive_item_media_controller_outside, this, false);
        addView(outsideView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        final View view = LayoutInflater.from(mContext).inflate(R.layout.vodfeed_item_media_controller, this, false);
        controlPanel = new PlayerFeedControlPanel(mContext, view);
        controlPanel.setBaseFunctionView(null, R.id.vsb_seek_bar, R.id.tv_duration, R.id.tv_cur_pos, com.rallerel.player.R.id.iv_play_pause);

        // The icon updater and the visibility listener share this one view, so both can change its
        // image.
        final ImageView playPauseView = controlPanel.getPlayPauseView();
        controlPanel.setPlayPauseIconClickingListener(new PlayPauseIconUpdater(playPauseView));
        controlPanel.setOnVisibilityChangedListener(new VisibilityChangedListener(this, playPauseView));
        controlPanel.setPlayPauseIconClickListener(new PlayClickListener(this));
        muteView = (ImageView) view.findViewById(R.id.iv_voice_switch);
        mIvFullscreen = (ImageView) view.findViewById(R.id.iv_fullscreen);
        mTvDefinition = (TextView) view.findViewById(R.id.tv_definition);
        mTvDefinition.setOnClickListener(new DefinitionClickListener(this));
        fullscreenTopIcons = (RelativeLayout) view.findViewById(R.id.rl_fullscreen_top_icons);
        mIvBack = (ImageView) view.findViewById(R.id.iv_fullscreen_back);
        mTvTitle = (TextView) view.findViewById(R.id.tv_fullscreen_title);
        // The settings icon is always hidden in this feed layout.
        view.findViewById(R.id.iv_fullscreen_settings).setVisibility(GONE);

        // The progress bar and replay button belong to the outside layer, so hiding that layer
        // hides them too.
        progressBar = (ProgressBar) outsideView.findViewById(R.id.pb_bottom);
        ((ImageView) outsideView.findViewById(R.id.iv_landscape_float_close)).setOnClickListener(new FloatCloseListener(this));
        replayView = (ImageView) outsideView.findViewById(R.id.immersive_fullscreen_iv_replay);
        replayView.setOnClickListener(new ReplayClickListener(this));
    }

    @WithTryCatchRuntime
    public void showOutSideLayout() {
        refreshOutsideLayout();
    }

    private void refreshOutsideLayout() {
        outsideView.setVisibility(VISIBLE);
        // A data warning applies off Wi-Fi while the non-Wi-Fi warning preference is on; the
        // preference defaults to on.
        boolean dataWarning = !NetworkUtil.isWifiActive() && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true);
        // The float-close state holds only with no data warning, in fullscreen, before the close
        // control is tapped and the tip is shown, for videos over 10 s, and while the player
        // controls are hidden.
        final boolean floatCloseEffective = !dataWarning && fullscreen && !floatCloseClicked
                && !ImmersivePlayerManager.hasShownTip && hasLongDuration && !mImgoPlayer.isControllerShowing();
        // Because && binds tighter than ||, the bar hides in fullscreen without float-close, or
        // whenever player controls show. Example: fullscreen on Wi-Fi, a 60 s video, controls
        // hidden, close not yet tapped: bar visible; after the tap: hidden.
        boolean progressBarHidden = fullscreen && !floatCloseEffective || mImgoPlayer.isControllerShowing();
        progressBar.setVisibility(progressBarHidden ? View.GONE : View.VISIBLE);
    }

    public void hideOutsideLayout() {
        outsideView.setVisibility(GONE);
    }

    /**
     * End-of-video state: the player controls are hidden, and the outside layer shows the replay
     * button but no progress bar.
     */
    public void showEndingLayout() {
        mImgoPlayer.hideController();
        outsideView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (replayView != null) {
            replayView.setVisibility(VISIBLE);
        }
    }

    public void hideReplayButton() {
        if (replayView != null) {
            replayView.setVisibility(GONE);
        }
    }

    @WithTryCatchRuntime
    final void showDefinitionView() {
        openDefinitionView();
    }

    /**
     * Each call builds a new picker from the current definition and sources, adds it at full size,
     * and slides it up from one screen height below.
     */
    private void openDefinitionView() {
        if (mImgoPlayer != null) {
            mImgoPlayer.hideController();
        }
        definitionView = new DefinitionView(mContext, mDefinition, definitions);
        definitionView.setCallback(new DefinitionCallbackAdapter(this));
        definitionView.addItem();
        ViewUtils.addFullView(PlayerFeedController.this, definitionView);
        definitionView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, ScreenUtil.getScreenHeight(mContext), 0, null));
    }

    /**
     * Slides the picker down by one screen height and removes it only when the animation ends; it
     * does nothing if no picker was ever opened.
     */
    final void hideDefinitionView() {
        if (definitionView == null) {
            return;
        }
        definitionView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void animationEnd() {
                ViewUtils.removeView(PlayerFeedController.this, definitionView);
            }
        }));
    }

    @WithTryCatchRuntime
    public void setDefinitionData(int definition, List<PlayerSourceRouterEntity> videoSources) {
        applyDefinitions(definition, videoSources);
    }

    /**
     * Both values are stored even when the label view is missing. The label takes the name of the
     * first source whose definition matches. Example: value 2 with sources {1:"SD", 2:"HD"} gives
     * "HD"; with no match the label is left unchanged.
     */
    private void applyDefinitions(int definition, List<PlayerSourceRouterEntity> videoSources) {
        mDefinition = definition;
        definitions = videoSources;
        if (mTvDefinition == null) {
            return;
        }
        for (PlayerSourceRouterEntity i : videoSources) {
            if (i.definition == definition) {
                mTvDefinition.setText(i.name);
                return;
            }
        }
    }

    @WithTryCatchRuntime
    public void setPlayerState(boolean isFullscreen) {
        applyFullscreen(isFullscreen);
    }

    /**
     * The top icons and definition label show only in fullscreen, and leaving fullscreen also
     * closes the picker.
     */
    private void applyFullscreen(boolean isFullscreen) {
        fullscreen = isFullscreen;
        fullscreenTopIcons.setVisibility(isFullscreen ? VISIBLE : GONE);
        mTvDefinition.setVisibility(isFullscreen ? VISIBLE : GONE);
        if (isFullscreen) {
            mIvFullscreen.setImageResource(R.drawable.icon_immersive_exit_fullscreen);
        } else {
            mIvFullscreen.setImageResource(R.drawable.icon_player_to_fullscreen_normal);
            hideDefinitionView();
        }
        // The outside layer is hidden now and shown again 500 ms later; the mute view serves only
        // as the view to post on.
        hideOutsideLayout();
        muteView.postDelayed(new OutsideLayoutRunnable(this), 500);
        log("setPlayerState >>> isFullscreen: " + isFullscreen);
    }

    @WithTryCatchRuntime
    public void onTick(int position, int duration) {
        applyProgress(position, duration);
    }

    /**
     * The bar takes the raw values, and the checks below use whole seconds from integer division.
     */
    private void applyProgress(int position, int duration) {
        if (progressBar != null) {
            progressBar.setMax(duration);
            progressBar.setProgress(position);
        }
        position /= 1000;
        duration /= 1000;
        // Until the first tick this stays false, so the float-close state cannot apply before any
        // progress arrives.
        hasLongDuration = duration > 10;
        //播放到倒数第四秒时显示外层布局
        if (duration - position == 4) {
            if (mImgoPlayer != null) {
                mImgoPlayer.hideController();
            }
            showOutSideLayout();
        }
    }

    /**
     * Shows the outside layer about one second after playback start is reported.
     */
    public void onStart() {
        muteView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOutSideLayout();
            }
        }, 1001);
    }

    public PlayerFeedControlPanel getControlPanel() {
        return controlPanel;
    }

    public ImageView getMuteView() {
        return muteView;
    }

    public ImageView getIvFullscreen() {
        return mIvFullscreen;
    }

    public ImageView getIvBack() {
        return mIvBack;
    }

    public void setCurrentVideo(PlayerVideoBean video) {
        if (video != null) {
            mTvTitle.setText(video.title);
        }
    }

    /**
     * Listeners read this field when each event happens, so replacing it takes effect at once.
     */
    public void setCallback(PlayerEventListener callback) {
        this.callback = callback;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    private boolean hasLongDuration;
    /**
     * Set only by FloatCloseListener and never cleared in this class.
     */
    boolean floatCloseClicked;

    private void log(String content) {
        MLog.i("190", TAG + "-lihua", content);
    }
}
