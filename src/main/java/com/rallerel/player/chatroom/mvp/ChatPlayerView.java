/*
 * Chat-room video player view. It builds its layered panels (side panel, auth panel, recommend
 * panel, tip panel and video layout) through the base class factory hooks, applies
 * server-configured timeouts and source settings to the player, and wires up a fullscreen
 * controller, the notify-next views and the definition-switching UI. User actions on these views
 * are forwarded to the ChatPlayerPresenter, and the presenter calls the public show, hide and set
 * methods here to update the screen. Delayed UI work goes through the view's handler: delayHideTip
 * and showDefinitionMessage post messages that handleMessage later turns into hiding the tip panel
 * or resetting the side panel. Many view fields are filled only by initFullscreenController,
 * initLandscapeDefinition or initNotifyNextView, so most methods null-check them before use.
 */
package com.rallerel.player.chatroom.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.AppHelper;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.AnimationUtils;
import com.rallerel.imgo.util.LogUtils;
import com.rallerel.imgo.util.ObjectUtils;
import com.rallerel.imgo.util.ScreenUtils;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthInfo;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.widget.ImgoDialog;
import com.rallerel.mpdt.statistics.vip.VipStatistics;
import com.rallerel.player.R;
import com.rallerel.player.base.mvp.BasePlayerView;
import com.rallerel.player.bean.PlayerRecommendDataBean;
import com.rallerel.player.layout.AuthPanelLayout;
import com.rallerel.player.layout.DefaultAuthPanelLayout;
import com.rallerel.player.layout.PlayerLayout;
import com.rallerel.player.layout.RecommendPanel;
import com.rallerel.player.layout.SidePanelLayout;
import com.rallerel.player.layout.TipPanel;
import com.rallerel.player.layout.VideoLayout;
import com.rallerel.player.layout.listener.PlayerControlListener;
import com.rallerel.player.layout.listener.PlayerSideListener;
import com.rallerel.player.layout.listener.PlayerStateListener;
import com.rallerel.player.layout.listener.PlayerViewListener;
import com.rallerel.player.layout.builder.tip.TipPanelBuilder;
import com.rallerel.player.layout.builder.video.VideoLayoutBuilder;
import com.rallerel.player.utils.PlayerConfig;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.HorizonItemView;
import com.rallerel.player.widget.HorizonSelectView;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.PlayerSeekBar;
import com.rallerel.player.widget.RecommendAdapter;
import com.rallerel.player.widget.SimplePlayerControlPanel;
import com.teltenix.ads.api.NoticeControlEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间播放器View
 */

public class ChatPlayerView extends BasePlayerView<ChatPlayerPresenter> implements PlayerControlListener, PlayerStateListener, PlayerSideListener, PlayerViewListener {


    /**
     * Looked up in initFullscreenController and null until then, which is why hideChangeSelection
     * checks it before hiding.
     */
    private RelativeLayout changeSelectionLayout;

    /**
     * Progress bar of the fullscreen controller, handed out through getExSeekBarLandScape; that
     * getter returns null until initFullscreenController has run.
     */
    private PlayerSeekBar progressSeekBar;

    private RelativeLayout changeDefinitionLayout;

    private LinearLayout bottomLayout;


    /**
     * Root of the inflated fullscreen controller layout; the fullscreen buttons, texts and bottom
     * bar are all found inside this view.
     */
    private View fullscreenControllerView;

    private TextView definitionText;

    /**
     * Replaced by a new adapter on every setRecommendList call, including the empty list that
     * clearRecommendList passes in.
     */
    private RecommendAdapter recommendAdapter;

    private HorizonSelectView notifySelectView;

    /**
     * Outer recommendation view inflated by initNotifyNextView; it holds notifySelectView and is
     * shown or hidden as a whole through the base hideView.
     */
    private View outerNotifyView;

    /**
     * Inner next-video notice inflated by initNotifyNextView; showNotifyNext writes the title into
     * it before showing it.
     */
    private View notifyNextView;

    /**
     * Kept so dismissVipDialog can close the dialog; each showVipDialog call builds a new dialog
     * and overwrites this reference.
     */
    private ImgoDialog vipDialog;

    private ImageView notifyCloserView;

    private ImageView outerNotifyCloserView;

    private TextView notifyTitleText;

    private TextView playDirectText;

    /**
     * Fullscreen control panel built in initFullscreenController; onExitLandscape installs it on
     * the player, and setTitle and setTitleVisible copy title changes into it when it exists.
     */
    private SimplePlayerControlPanel controlPanel;

    private RelativeLayout freeExtendLayout;

    private ImageView playNextView;

    private ImageView playPauseView;


    private TextView landscapeDefinitionText;//横屏下清晰度tv

    /**
     * 是否开启imgo线路,读取服务器配置
     */
    private boolean enableImgoSource;

    /**
     * 播放器连接超时时间
     */
    private int netWorkConnectTimeout;
    /**
     * 播放器数据接收超时时间
     */
    private int dataReceiveTimeout;

    /**
     * 播放器缓冲超时时间
     */
    private int bufferTimeout;


    public ChatPlayerView(Context context) {
        super(context);
    }

    public ChatPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void reset() {
        super.reset();
        // Runs after super.reset(), so breakpoint playback is off when reset returns, even if the
        // base reset had turned it on.
        this.player.setPlayBreakPoint(false);
    }

    @Override
    protected PlayerLayout createDefaultLayout() {
        return new SidePanelLayout(getContext(), this);
    }

    @Override
    protected AuthPanelLayout createSubLayout() {
        return new DefaultAuthPanelLayout(getContext());
    }

    @Override
    protected RecommendPanel createPlayerLayout() {
        return new RecommendPanel(getContext(), this);
    }

    @Override
    protected TipPanel createControlLayout() {
        return new TipPanel(getContext(), this);
    }

    @Override
    protected VideoLayout createVideoLayout() {
        // Chat-room video layout: title, progress and bottom bar are on, the next button is off,
        // and this view is passed to setControlPanelMode.
        VideoLayout mVideoLayout =
                new VideoLayoutBuilder(getContext(), this.player, this)
                        .setControlPanelMode(false, this)
                        .setShowTitle(true)
                        .setShowNext(false)
                        .setShowProgress(true)
                        .setShowBottom(true)
                        .build();
        return mVideoLayout;
    }

    @Override
    protected void initPlayerLayout() {
        // Only the title, tip text, progress and buffer parts of the tip panel are turned on. The
        // panel is shown right away, and playNextView follows isNextVisible; before
        // initFullscreenController runs, setNextEnabled has no view to change.
        this.playerLayout = new TipPanelBuilder(getContext(), this)
                .setShowTitle(true)
                .setShowLock(false)
                .setShowSpeed(false)
                .setShowDefinition(false)
                .setShowNext(false)
                .setShowShare(false)
                .setShowLoading(false)
                .setShowTip(true)
                .setShowEpisode(false)
                .setShowRecommend(false)
                .setShowProgress(true)
                .setShowBuffer(true)
                .build();
        playerLayout.show();
        setNextEnabled(playerLayout.isNextVisible());
    }


    @Override
    public void onAttachedStart() {
        super.onAttachedStart();
    }

    @Override
    public void onAttachedStop() {
        super.onAttachedStop();
    }

    @Override
    protected void configVideoView(ImgoPlayer player) {
        super.configVideoView(player);
        setDoubleClickEnable(true);

        // The fullscreen controller needs a player that accepts progress slide gestures and the
        // configured timeouts before the source type and quality are set.
        player.setProgressSlideGesture(true);
        applyTimeouts(player);
        player.setSourceConfig(PlayerConfig.getSourceType(), PlayerConfig.getSourceQuality());
        // The server value is only cached here, not applied: exactly 1 turns the imgo source on
        // and any other value turns it off. onStopPlayback later pushes the cached flag to the
        // player.
        int sourceMultiple = PlayerConfig.getImgoSourceEnabled();
        enableImgoSource = (sourceMultiple == 1);
        LogWorkFlow.d("00", getClass().getName(),
                StringUtils.join(new String[]{"configVideoView", "server set enableImgoSource:" + enableImgoSource}));
    }

    @Override
    protected int getPlayerType() {
        return 1;
    }


    @Override
    public void onPlayFinished() {
        // Playback completion is handled by the presenter; without one attached the event is
        // dropped.
        if (getPresenter() != null) {
            getPresenter().handlePlayFinished();
        }
    }

    /**
     * Config values are in seconds and are turned into milliseconds; a product of zero or less
     * selects a fixed fallback instead. Example: a connect timeout of 15 gives 15000 ms, while 0
     * gives the 10000 ms fallback. Data receive shares the 10000 ms fallback and buffering falls
     * back to 180000 ms. The computed values, before any fallback, are also stored in the fields.
     */
    private void applyTimeouts(ImgoPlayer player) {
        netWorkConnectTimeout = PlayerConfig.getConnectTimeoutSeconds() * 1000;
        dataReceiveTimeout = PlayerConfig.getDataTimeoutSeconds() * 1000;
        bufferTimeout = PlayerConfig.getBufferTimeoutSeconds() * 1000;

        if (netWorkConnectTimeout > 0) {
            player.setNetWorkConnectTimeout(netWorkConnectTimeout);
        } else {
            player.setNetWorkConnectTimeout(10000);
        }
        if (dataReceiveTimeout > 0) {
            player.setDataReceiveTimeout(dataReceiveTimeout);
        } else {
            player.setDataReceiveTimeout(10000);
        }
        if (bufferTimeout > 0) {
            player.setBufferTimeout(bufferTimeout);
        } else {
            player.setBufferTimeout(180000);
        }
    }


    /**
     * Safe to call before initFullscreenController; it does nothing while the layout is still
     * null.
     */
    public void hideChangeSelection() {
        if (changeSelectionLayout != null) {
            changeSelectionLayout.setVisibility(GONE);
        }
    }

    /**
     * Inflates the fullscreen controller, finds its views and wires each control to the presenter.
     * Until this runs, the methods that touch these views (setNextEnabled, setDefinitionText,
     * onPlaying, onPaused, setTitle) skip them through their null checks. Calling it again
     * inflates a new controller and replaces every field it sets.
     */
    public void initFullscreenController() {
        fullscreenControllerView = View.inflate(getContext(),
                R.layout.layout_player_fullscreen_controller, null);
        progressSeekBar = (PlayerSeekBar) fullscreenControllerView.findViewById(R.id.sbProgress);
        controlPanel = new SimplePlayerControlPanel(getContext(), fullscreenControllerView);
        VideoLayout videoLayout = getVideoLayout();
        // The lock-screen view is shared with the video layout and is passed on only when that
        // layout and its lock view exist.
        if (videoLayout != null && videoLayout.getLockScreenView() != null) {
            controlPanel.setLockScreenView(videoLayout.getLockScreenView());
        }

        // When the panel appears, the presenter seeks using the progress value and the window
        // enters fullscreen; when it hides, the presenter seeks to the absolute position and the
        // fullscreen flags are cleared. Without a presenter, neither the seek nor the window-flag
        // change happens.
        controlPanel.setOnVisibilityChangedListener(new SimplePlayerControlPanel.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean visible, int position) {
                if (visible) {
                    //show
                    if (getPresenter() != null) {
                        getPresenter().seekToProgress(position);
                        ScreenUtils.enterFullscreenFlags(ChatPlayerView.this, AppHelper.getCurrentWindow());
                    }
                } else {
                    //hide
                    if (getPresenter() != null) {
                        getPresenter().seekToPosition(position);
                        ScreenUtils.exitFullscreenFlags(ChatPlayerView.this, AppHelper.getCurrentWindow());
                    }
                }
            }
        });

        playPauseView = (ImageView) fullscreenControllerView.findViewById(R.id.ivPlayPause);
        definitionText = (TextView) fullscreenControllerView.findViewById(R.id.tvDefinition);
        changeSelectionLayout = (RelativeLayout) fullscreenControllerView.findViewById(R.id.rlChangeSelection);
        changeDefinitionLayout = (RelativeLayout) fullscreenControllerView.findViewById(R.id.rlChangeDefinition);
        // Closes the panel layer first, then opens the sub layer and slides the side panel
        // container in from below: the animation starts offset by the container's height and ends
        // at 0. The container becomes visible and its clickable view clickable only when the
        // animation ends. If the container is already visible, nothing is animated and the
        // controls are not refreshed.
        changeDefinitionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
                if (!ObjectUtils.isEmpty(sidePanel)) {
                    showSubPanel();
                    final LinearLayout container = sidePanel.getContainer();
                    if (container.getVisibility() != VISIBLE) {
                        container.startAnimation(AnimationUtils.createSlideIn(
                                0,
                                0,
                                container.getHeight(),
                                0,
                                new AnimationUtils.AnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        container.setVisibility(VISIBLE);
                                        sidePanel.getClickableView().setClickable(true);
                                    }
                                }));
                        player.refreshControls();
                    }
                }
            }
        });
        // Hides the panel layer before asking the presenter to open selection, so the two panels
        // are not shown on top of each other.
        changeSelectionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
                if (getPresenter() != null) {
                    getPresenter().openSelection();
                }
            }
        });
        freeExtendLayout = (RelativeLayout) fullscreenControllerView.findViewById(R.id.rlFreeExtend);
        // The free-extend area always starts hidden in this view.
        freeExtendLayout.setVisibility(GONE);

        // Both option buttons get a 20 dp right margin. The casts need their parent to be a
        // LinearLayout, or getLayoutParams would not be LinearLayout.LayoutParams and the cast
        // would throw.
        LinearLayout.LayoutParams changeDefinitionLayoutlp = (LinearLayout.LayoutParams) changeDefinitionLayout.getLayoutParams();
        changeDefinitionLayoutlp.setMargins(0, 0, ScreenUtils.dpToPx(getContext(), 20), 0);
        changeDefinitionLayout.setLayoutParams(changeDefinitionLayoutlp);

        LinearLayout.LayoutParams changeSelectionLayoutlp = (LinearLayout.LayoutParams) changeSelectionLayout.getLayoutParams();
        changeSelectionLayoutlp.setMargins(0, 0, ScreenUtils.dpToPx(getContext(), 20), 0);

        changeSelectionLayout.setLayoutParams(changeSelectionLayoutlp);
        playNextView = (ImageView) fullscreenControllerView.findViewById(R.id.ivPlayNext);
        playNextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().playNext(false);
                }
            }
        });
        fullscreenControllerView.findViewById(R.id.ivFullscreenBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Toggles on ACTION_DOWN only, so one tap toggles once even though MOVE and UP events
        // follow. Returning false leaves the event to the view's own touch handling.
        playPauseView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.log("player", "player pause clicked");
                    if (getPresenter() != null) {
                        getPresenter().togglePlay();
                    }
                }
                return false;
            }
        });
        // Passes the fullscreen title and the resource ids of the progress bar, duration, current
        // position and play/pause icon to the panel.
        controlPanel.bindViews(getFullscreenTitle(), R.id.sbProgress,
                R.id.tvDurationNormal, R.id.tvCurrentPositionNormal, R.id.ivPlayPause);
        controlPanel.setPlayPauseIconClickingListener(new SimplePlayerControlPanel.PlayPauseIconListener() {
            @Override
            public void onPlayPauseChanged(boolean isPlaying) {
                if (isPlaying) {
                    playPauseView.setImageResource(R.drawable.icon_player_play_normal);
                } else {
                    playPauseView.setImageResource(R.drawable.icon_player_pause_normal);
                }

            }
        });
        // Tapping the traffic-free icon asks the free layout to refresh its state with a null
        // argument; this does nothing when no free layout exists.
        fullscreenControllerView.findViewById(R.id.ivTrafficFreeIcon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFreeLayout() != null) {
                    getFreeLayout().updateFreeState(null);
                }
            }
        });
        // The same icon view is also handed to the control panel.
        controlPanel.setFlowUnicomView((ImageView) fullscreenControllerView.findViewById(R.id.ivTrafficFreeIcon));
        // Kept so onEnterLandscape and onFullscreenChanged can reposition the bottom bar later.
        bottomLayout = (LinearLayout) fullscreenControllerView.findViewById(R.id.rlBottomLayout);
    }

    /***
     * 初始化横屏主动切换清晰度布局
     */
    public void initLandscapeDefinition() {
        // landscapeHelper creates the label. Its click runs the same hide-panel, slide-in and
        // refresh sequence as the fullscreen definition button, so changes to one should usually
        // be mirrored in the other.
        landscapeDefinitionText = landscapeHelper.createLandscapeDefinitionView();
        landscapeDefinitionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
                if (!ObjectUtils.isEmpty(sidePanel)) {
                    showSubPanel();
                    final LinearLayout container = sidePanel.getContainer();
                    if (container.getVisibility() != VISIBLE) {
                        container.startAnimation(AnimationUtils.createSlideIn(
                                0,
                                0,
                                container.getHeight(),
                                0,
                                new AnimationUtils.AnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        container.setVisibility(VISIBLE);
                                        sidePanel.getClickableView().setClickable(true);
                                    }
                                }));
                        player.refreshControls();
                    }
                }
            }
        });

    }

    public PlayerSeekBar getExSeekBarLandScape() {
        return progressSeekBar;
    }

    /**
     * Both sub-layer methods do nothing while layerManager is empty.
     */
    public void showSubPanel() {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            layerManager.showSubLayer();
        }
    }


    public void hideSubPanel() {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            layerManager.hideSubLayer();
        }
    }

    /**
     * Removes every child of the side panel container; the panel itself stays in place for later
     * content.
     */
    public void clearSidePanel() {
        if (ObjectUtils.isNotEmpty(sidePanel)) {
            sidePanel.getContainer().removeAllViews();

        }
    }

    /**
     * Forwards the auth router, the in-page flag and the click listener unchanged to the side
     * panel, if there is one.
     */
    public void showAuthPanel(PlayerAuthRouterEntity router, boolean isCurrentInPage, OnClickListener listener) {
        if (ObjectUtils.isNotEmpty(sidePanel)) {
            sidePanel.showAuthPanel(router, isCurrentInPage, listener);
        }
    }

    /**
     * Order: the chosen item's text is copied to the side panel, then the selection is dismissed
     * and the panel refreshed. Views that are not TextViews skip only the text step.
     */
    public void onDefinitionViewSelected(View v) {
        updateDefinitionText(v);
        dismissSelection();
        refreshPanel();
    }

    /***
     * 清晰度
     */
    private void updateDefinitionText(View v) {
        if (v instanceof TextView) {
            showSidePanelText(((TextView) v).getText().toString());
        }
    }

    public void showSidePanelText(String text) {
        if (ObjectUtils.isNotEmpty(sidePanel)) {
            sidePanel.setText(text);
        }
    }

    /**
     * Updates both the portrait fullscreen label and the landscape label; each one is skipped
     * until its init method has created it.
     */
    public void setDefinitionText(String text) {
        if (definitionText != null) {
            definitionText.setText(text);
        }
        if (landscapeDefinitionText != null) {
            landscapeDefinitionText.setText(text);
        }
    }

    @Override
    protected void initNotifyNextView() {
        //内部推荐
        notifyNextView = View.inflate(getContext(), R.layout.layout_player_notify_next_inner_list, null);
        // Inner notice: the play-direct text starts the next video, and the closer hides only this
        // notice.
        notifyTitleText = (TextView) notifyNextView.findViewById(R.id.tvNotifyNextTitle);
        playDirectText = (TextView) notifyNextView.findViewById(R.id.tvPlayDirect);
        playDirectText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().playNext(false);
                }
            }
        });
        notifyCloserView = (ImageView) notifyNextView.findViewById(R.id.ivNotifyCloser);
        notifyCloserView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the hide as user-driven; onStopPlayback clears the flag again for the next
                // video.
                setUserHide(true);
                hideNotifyNext();
            }
        });
        //外部推荐
        outerNotifyView = View.inflate(getContext(), R.layout.layout_player_notify_next_outer_list, null);
        // Outer notice: tapping a recommendation item passes its data bean to the presenter.
        notifySelectView = (HorizonSelectView) outerNotifyView.findViewById(R.id.svNotifySelectView);
        notifySelectView.setItemEnable(false);

        notifySelectView.setOnItemClickListener(new HorizonSelectView.OnItemClickListener() {
            @Override
            public void onItemClick(HorizonItemView itemView, PlayerRecommendDataBean data, int position) {
                if (getPresenter() != null) {
                    getPresenter().onRecommendClick(data);
                }
            }
        });

        outerNotifyCloserView = (ImageView) outerNotifyView.findViewById(R.id.ivNotifyCloser);
        outerNotifyCloserView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserHide(true);
                hideOuterNotify();
            }
        });
    }

    /**
     * Needs initNotifyNextView to have run, because notifyTitleText is used without a null check.
     * Returns whatever the base showView reports.
     */
    public boolean showNotifyNext(String title) {
        notifyTitleText.setText(title);
        return showView(notifyNextView);
    }

    public void hideNotifyNext() {
        hideView(notifyNextView);
    }

    /**
     * Hides both the inner and the outer notice; onStopPlayback uses this to clear both.
     */
    public void hideAllNotify() {
        hideNotifyNext();
        hideOuterNotify();
    }

    public void hideOuterNotify() {
        hideView(outerNotifyView);
    }

    /**
     * Reports whether the outer selector is showing items, not whether outerNotifyView itself is
     * attached; false before initNotifyNextView.
     */
    public boolean isOuterNotifyShowing() {
        if (this.notifySelectView != null) {
            return this.notifySelectView.isShowingItems();
        }
        return false;
    }

    /**
     * Show and hide go through layerManager's recommend panel, and both quietly do nothing when
     * either one is missing.
     */
    public void showRecommendPanel() {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            RecommendPanel layout = layerManager.getRecommendPanel();
            if (ObjectUtils.isNotEmpty(layout)) {
                layout.show();
            }
        }
    }

    public void hideRecommendPanel() {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            RecommendPanel layout = layerManager.getRecommendPanel();
            if (ObjectUtils.isNotEmpty(layout)) {
                layout.hide();
            }
        }

    }

    @Override
    public void setTitleVisible(boolean isShow) {
        super.setTitleVisible(isShow);
        if (controlPanel != null) {
            controlPanel.setTitleVisible(isShow);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (controlPanel != null) {
            controlPanel.setTitle(title);
        }

    }

    /**
     * Turns the auth panel into a load-failure screen with a single retry button. getPresenter()
     * is used without a null check, so a presenter must be attached. Retry shows the loading view
     * and asks the presenter to reload the video.
     */
    public void showLoadFailed() {
        if (!ObjectUtils.isEmpty(layerManager)) {
            AuthPanelLayout view = layerManager.getAuthPanel();
            if (!ObjectUtils.isEmpty(view)) {
                if (getPresenter().isFullscreenMode()) {
                    hideLoadingView();
                }
                //获取UI对象
                final TextView mTitleView = view.getTitleView();
                final TextView mSubtitleView = view.getSubtitleView();
                final TextView mInfoView = view.getInfoView();
                final TextView mBottomView = view.getBottomView();
                final TextView mPrimaryButton = view.getPrimaryButton();
                final Button mSecondaryButton = view.getSecondaryButton();

                mTitleView.setText(getActivity().getResources().getString(R.string.async_failed));
                // The subtitle is emptied but left visible, and the info line is hidden, so the
                // screen shows the failure title, the bottom view and the button.
                mSubtitleView.setText("");
                mSubtitleView.setVisibility(VISIBLE);
                mInfoView.setVisibility(GONE);
                mBottomView.setVisibility(VISIBLE);

                //显示按钮
                mPrimaryButton.setVisibility(View.VISIBLE);
                mSecondaryButton.setVisibility(View.GONE);
                mPrimaryButton.setText(getActivity().getResources().getString(R.string.retry));
                mPrimaryButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingView();
                        presenter.reloadVideo();
                    }
                });

                // In fullscreen the controls and title stay visible over the panel; otherwise they
                // are hidden and the bottom bar is shown and then hidden in that order.
                if (getPresenter().isFullscreenMode()) {
                    showControls();
                    showTitle();
                } else {
                    hideControls();
                    hideTitle();
                    showBottomBar();
                    hideBottomBar();
                }
            }
        }
    }

    /**
     * Hides both auth panel buttons and leaves the texts as they are.
     */
    public void hideActionButtons() {
        if (!ObjectUtils.isEmpty(layerManager)) {
            AuthPanelLayout view = layerManager.getAuthPanel();
            if (!ObjectUtils.isEmpty(view)) {
                final Button mPrimaryButton = view.getPrimaryButton();
                final Button secondaryButton = view.getSecondaryButton();
                mPrimaryButton.setVisibility(GONE);
                secondaryButton.setVisibility(GONE);

            }
        }
    }

    /**
     * Fills the auth panel from the auth info: title, the info line, up to two action buttons and
     * an optional bottom link. The loading view is hidden first only in fullscreen. When the info
     * has no data entity nothing else changes.
     */
    public void showAuthInfo(@NonNull final PlayerAuthInfo info) {
        if (!ObjectUtils.isEmpty(layerManager)) {
            AuthPanelLayout view = layerManager.getAuthPanel();
            if (!ObjectUtils.isEmpty(view)) {
                if (getPresenter().isFullscreenMode()) {
                    hideLoadingView();
                }
                //获取数据
                String title = info.title;
                PlayerAuthDataEntity entity = info.data;
                if (!ObjectUtils.isEmpty(entity)) {
                    //获取UI对象
                    final TextView mTitleView = view.getTitleView();
                    final TextView mSubtitleView = view.getSubtitleView();
                    final TextView mInfoView = view.getInfoView();
                    final Button mPrimaryButton = view.getPrimaryButton();
                    final Button mSecondaryButton = view.getSecondaryButton();
                    final TextView mBottomView = view.getBottomView();
                    //文案切换
                    ViewUtils.setTextOrGone(mTitleView, title);
                    // Subtitle and info view get the same text; infotype then decides which of the
                    // two stays visible.
                    ViewUtils.setTextOrGone(mSubtitleView, entity.info);
                    ViewUtils.setTextOrGone(mInfoView, entity.info);

                    // Example: non-empty info with infotype 1 shows the subtitle and hides the
                    // info view, infotype 2 does the reverse. Any other value leaves the
                    // visibility that setTextOrGone left.
                    if (!TextUtils.isEmpty(entity.info)) {
                        if (entity.infotype == 1) {
                            mSubtitleView.setVisibility(VISIBLE);
                            mInfoView.setVisibility(GONE);
                        } else if (entity.infotype == 2) {
                            mSubtitleView.setVisibility(GONE);
                            mInfoView.setVisibility(VISIBLE);
                        }
                    }


                    //显示按钮
                    if (entity.middle != null && entity.middle.size() > 0) {
                        mPrimaryButton.setVisibility(View.VISIBLE);
                        mPrimaryButton.setBackgroundResource(R.drawable.item_player_btn_yellow);
                        mPrimaryButton.setText(entity.middle.get(0).title);
                        // The listener captures the whole info object, so the presenter gets all
                        // of the auth data and not just the clicked entry.
                        mPrimaryButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ChatPlayerPresenter) presenter).onMiddleButtonClick(v, info);
                            }
                        });
                        if (entity.middle.size() > 1) {
                            mSecondaryButton.setVisibility(View.VISIBLE);
                            mSecondaryButton.setBackgroundResource(R.drawable.item_player_btn_transparent);
                            mSecondaryButton.setText(entity.middle.get(1).title);
                            mSecondaryButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((ChatPlayerPresenter) presenter).onSecondaryButtonClick(v, info);
                                }
                            });

                            //设置para
                            LinearLayout.LayoutParams secondlp =
                                    (LinearLayout.LayoutParams) mSecondaryButton.getLayoutParams();
                            secondlp.width = ScreenUtils.dpToPx((Context) getActivity(), 127);
                            mSecondaryButton.setLayoutParams(secondlp);

                            LinearLayout.LayoutParams mainlp =
                                    (LinearLayout.LayoutParams) mPrimaryButton.getLayoutParams();
                            mainlp.width = ScreenUtils.dpToPx((Context) getActivity(), 127);
                            mPrimaryButton.setLayoutParams(mainlp);

                        } else {
                            mSecondaryButton.setVisibility(GONE);
                            if (entity.middle.size() == 1) {
                                //设置para
                                LinearLayout.LayoutParams mainlp =
                                        (LinearLayout.LayoutParams) mPrimaryButton.getLayoutParams();
                                mainlp.width = ScreenUtils.dpToPx((Context) getActivity(), 108);
                                mPrimaryButton.setLayoutParams(mainlp);


                            }
                        }
                    } else {
                        // With no middle actions the subtitle and info view are hidden too,
                        // overriding the infotype choice made above; this only works because it
                        // runs after that step.
                        mPrimaryButton.setVisibility(GONE);
                        mSecondaryButton.setVisibility(GONE);
                        mSubtitleView.setVisibility(GONE);
                        mInfoView.setVisibility(GONE);
                    }

                    //显示bottom
                    if (entity.bottom != null && entity.bottom.tag != 0) {
                        mBottomView.setVisibility(VISIBLE);
                        mBottomView.setText(entity.bottom.title);
                        ViewUtils.applyTextStyle(mBottomView);
                        mBottomView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ChatPlayerPresenter) presenter).onBottomClick(v, info);
                            }
                        });
                    } else {
                        mBottomView.setVisibility(GONE);
                    }

                    // Same visibility rules as in showLoadFailed: in fullscreen the controls and
                    // title are shown, otherwise they are hidden.
                    if (getPresenter().isFullscreenMode()) {
                        showControls();
                        showTitle();
                    } else {
                        hideControls();
                        hideTitle();
                        showBottomBar();
                        hideBottomBar();
                    }

                }
            }
        }
    }

    @Override
    public void onError(int error, int detail, String msg) {
        // The panel layer is closed before the base class handles the error.
        hidePanel();
        super.onError(error, detail, msg);
    }

    @Override
    protected void onEnterLandscape() {
        // Tells the event dispatcher about the mode change, then closes the sub and recommend
        // layers and resets the side panel, so no panel from the previous mode stays open. After
        // that, the recommend layer is opened again if the presenter asks for it.
        super.onEnterLandscape();
        if (getPresenter() != null && getPresenter().getEventDispatcher() != null) {
            getPresenter().getEventDispatcher().dispatchEvent(NoticeControlEvent.HARLFSCREEN, "");
        }
        hideSubPanel();
        hideRecommendPanel();
        resetSidePanel();

        if (playDirectText != null) {
            // INVISIBLE keeps the text's layout space while hiding it; onExitLandscape sets it
            // back to VISIBLE.
            playDirectText.setVisibility(View.INVISIBLE);
        }
        if (getPresenter() != null && getPresenter().shouldShowRecommend()) {
            showPlayerRecommend();
        }

        landscapeHelper.prepareLandscapeViews();
        landscapeHelper.showLandscapeDefinition();

        // The bottom bar is made full width, 50 dp tall and pinned to the parent's bottom, but
        // only on a pad or in landscape.
        if (bottomLayout != null && (ScreenUtils.isPad || ScreenUtils.isLandscape(getActivity()))) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(getActivity(), 50));
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayout.setLayoutParams(layoutParams);
            bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
            // Resources.getDrawable(int, Theme) exists from API 21, so older devices keep the
            // bar's current background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_player_fullscreen_bottom_bg, null));
            }

            bottomLayout.setClickable(true);
        }

    }

    @Override
    protected void onExitLandscape() {
        super.onExitLandscape();
        if (getPresenter() != null && getPresenter().getEventDispatcher() != null) {
            getPresenter().getEventDispatcher().dispatchEvent(NoticeControlEvent.FULLSCREEN, "");
        }
        // landscapeHelper handles its own views first, before the control panel is put back on the
        // player.
        landscapeHelper.prepareLandscapeExit();
        landscapeHelper.restoreLandscapeExit();

        // When this view has its own control panel, it is reinstalled on the player. The recommend
        // layer is reopened only if the player's fullscreen panel is not visible and the presenter
        // wants recommendations.
        if (player != null && controlPanel != null) {
            player.setControlPanel(controlPanel);
            if (!player.isFullscreenPanelVisible() && getPresenter() != null && getPresenter().shouldShowRecommend()) {
                showPlayerRecommend();
            }
        } else if (player != null) {
            try {
                // Without an own control panel, the player's current panel is cast, given this
                // view's fullscreen title as its chat-room title and set back on the player.
                SimplePlayerControlPanel controlPanel = (SimplePlayerControlPanel) player.getControlPanel();
                controlPanel.setChatRoomNoOwnerTitleView(getFullscreenTitle());
                player.setControlPanel(controlPanel);
            } catch (Exception e) {
            }

        }

        // Both layers are closed after the panel swap, whichever branch ran, and the play-direct
        // text is shown again.
        hideSubPanel();
        hideRecommendPanel();
        if (playDirectText != null) {
            playDirectText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Has no effect until initFullscreenController has created playNextView.
     */
    public void setNextEnabled(boolean nextEnable) {
        if (this.playNextView != null) {
            playNextView.setEnabled(nextEnable);
        }
    }

    /**
     * Opens the whole recommend layer through layerManager; showRecommendPanel only shows the
     * panel object.
     */
    public void showPlayerRecommend() {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            layerManager.showRecommendLayer();
        }
    }

    public void hidePanel() {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            layerManager.hidePanelLayer();
        }
    }

    public void showLoadingTip() {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            TipPanel layout = layerManager.getTipPanel();
            if (ObjectUtils.isNotEmpty(layout)) {
                layout.show();
            }
        }
    }

    /**
     * The argument is in seconds and is turned into milliseconds, so 3 posts message 264 after
     * 3000 ms. handleMessage then hides the tip panel. Nothing is scheduled while the view has no
     * handler.
     */
    public void delayHideTip(long second) {
        if (this.getHandler() != null) {
            this.getHandler().sendEmptyMessageDelayed(264,
                    1000L * second);
        }
    }

    /**
     * Shows up to three tip lines on the tip panel; does nothing without a layer manager or tip
     * panel.
     */
    public void showTipText(String line1, String line2, String line3) {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            TipPanel layout = layerManager.getTipPanel();
            if (ObjectUtils.isNotEmpty(layout)) {
                layout.showTip(line1, line2, line3);
            }
        }
    }

    @Override
    public void onResumeRecommend() {
        super.onResumeRecommend();
        // After the base resume, the recommend layer is opened again only when the presenter says
        // recommendations should show.
        if (getPresenter() != null && getPresenter().shouldShowRecommend()) {
            showPlayerRecommend();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The base class handles each message first. Message 264 comes from delayHideTip and hides
        // the tip panel; 65536 comes from showDefinitionMessage and resets the side panel.
        super.handleMessage(msg);
        switch (msg.what) {
            case 264:
                if (ObjectUtils.isNotEmpty(layerManager)) {
                    TipPanel layout = layerManager.getTipPanel();
                    if (ObjectUtils.isNotEmpty(layout)) {
                        layout.hideDelayed();
                    }
                }
                break;
            case 65536:
                resetSidePanel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPlaying() {
        // The icon is switched before the base onPlaying runs. In fullscreen, controls and title
        // are hidden after the state and progress UI have been updated.
        if (playPauseView != null) {
            playPauseView.setImageResource(R.drawable.icon_player_pause_normal);
        }
        super.onPlaying();
        updateStateUi();
        updateProgressUi();
        if (getPresenter().isFullscreenMode()) {
            hideControls();
            hideTitle();
        }
    }

    @Override
    protected void onPaused() {
        // Paused state shows the play icon, the opposite of onPlaying.
        if (playPauseView != null) {
            playPauseView.setImageResource(R.drawable.icon_player_play_normal);
        }
        super.onPaused();
    }

    @Override
    public void clearRecommendList() {
        super.clearRecommendList();
        // Installs an empty list so the outer notice selector no longer shows the old items.
        setRecommendList(new ArrayList<PlayerRecommendDataBean>());
    }


    public void showRecommendList(List<PlayerRecommendDataBean> bean) {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            RecommendPanel layout = layerManager.getRecommendPanel();
            if (ObjectUtils.isNotEmpty(layout)) {
                layout.showList(bean);
            }
        }
    }

    public void showRecommendListAt(List<PlayerRecommendDataBean> bean, int at) {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            RecommendPanel layout = layerManager.getRecommendPanel();
            if (ObjectUtils.isNotEmpty(layout)) {
                layout.showListAt(bean, at);
            }
        }
    }

    /**
     * Builds a new adapter on each call. The selector is invalidated so it redraws at once; before
     * initNotifyNextView the adapter is only stored.
     */
    public void setRecommendList(List<PlayerRecommendDataBean> bean) {
        recommendAdapter = new RecommendAdapter(getContext(), bean, false);
        if (notifySelectView != null) {
            notifySelectView.setAdapter(recommendAdapter);
            notifySelectView.invalidate();
        }
    }

    /**
     * Marks one recommend panel item by index; does nothing when either the layer manager or the
     * panel is missing.
     */
    public void setRecommendItemState(int at, boolean state) {
        if (ObjectUtils.isNotEmpty(layerManager)) {
            RecommendPanel layout = layerManager.getRecommendPanel();
            if (ObjectUtils.isNotEmpty(layout)) {
                layout.setItemState(at, state);
            }
        }
    }

    /**
     * Clears per-video state in order: user hide flag, the cached imgo source setting, side panel
     * contents, both notices, the layers and finally the side panel reset.
     */
    @Override
    public void onStopPlayback() {
        super.onStopPlayback();
        setUserHide(false);

        if (player != null) {
            player.setImgoSourceEnabled(enableImgoSource);
        }

        clearSidePanel();
        hideAllNotify();
        if (ObjectUtils.isNotEmpty(layerManager)) {
            layerManager.stopLayer();
        }
        resetSidePanel();
    }

    /**
     * Reports a dialog page view before showing the dialog; this report is sent only when a
     * presenter with a model is attached. The page name falls back to channel id, an underscore
     * and video id, so channel 12 and video 34 give "12_34".
     */
    public void showVipDialog(String content, final boolean back) {
        if (getPresenter() != null && ((ChatPlayerPresenter) getPresenter()).getModel() != null) {
            VipStatistics.reportDialogPv(getPresenter().getVipPageId(),
                    !TextUtils.isEmpty(((ChatPlayerModel) getPresenter().getModel()).getPageName()) ? ((ChatPlayerModel) getPresenter().getModel()).getPageName() : ((ChatPlayerModel) getPresenter().getModel()).getChannelId() + "_" + ((ChatPlayerModel) getPresenter().getModel()).getVideoId(),
                    3, "app_dialogpv_play_lookblue");
        }
        // A new dialog is built on each call, and both buttons forward to the presenter with the
        // back flag given here.
        vipDialog = new ImgoDialog(getContext());
        vipDialog.setMessage(content);
        vipDialog.setCancelableMode(true);
        vipDialog.setOutsideCancelable(true);
        vipDialog.setNegativeButton(R.string.cancel_str, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onVipCancel(back);
                }
            }
        });
        vipDialog.setPositiveButton(R.string.wanna_pay_vip, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onWannaPayVip();
                }
            }
        });
        // In landscape, showing the dialog clears the fullscreen flags and dismissing it restores
        // them.
        vipDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (isLandscapeMode()) {
                    ScreenUtils.exitFullscreenFlags(ChatPlayerView.this, AppHelper.getCurrentWindow());
                }
            }
        });
        vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isLandscapeMode()) {
                    ScreenUtils.enterFullscreenFlags(ChatPlayerView.this, AppHelper.getCurrentWindow());
                }
            }
        });
        vipDialog.show();
        // The presenter is told after show() returns, so the landscape flag handling in the show
        // listener may already have run.
        if (getPresenter() != null) {
            getPresenter().onVipDialogShown();
        }
    }

    public void dismissVipDialog() {
        if (vipDialog != null) {
            vipDialog.dismiss();
        }
    }


    /**
     * Both close methods end up calling close on the side panel, and only when one exists.
     */
    public void closeSidePanel() {
        closeSidePanelInner();
    }

    public void closeSidePanelInner() {
        if (ObjectUtils.isNotEmpty(sidePanel)) {
            sidePanel.close();
        }
    }

    /**
     * Only acts in landscape. The side panel's title is copied to the player title and the message
     * becomes the definition label. With autoHide, a reset of the side panel is scheduled 2000 ms
     * later.
     */
    private void showDefinitionMessage(String message, final boolean autoHide) {
        if (isLandscapeMode()) {

            if (ObjectUtils.isNotEmpty(sidePanel) && sidePanel instanceof SidePanelLayout) {
                SidePanelLayout layout = (SidePanelLayout) sidePanel;
                setTitle(layout.getTitle());
                layout.setDefinitionLabel(message);
            }

            if (autoHide) {
                // Any pending reset is removed first, so the timer starts again. Example: success
                // at 0 s and failure at 1 s give one reset at 3 s, not two.
                getHandler().removeMessages(65536);
                getHandler().sendEmptyMessageDelayed(65536, 2000L);
            }
        }
    }

    /**
     * The changing message is not auto-hidden; it stays until a success or failure message
     * schedules the reset, or another reset happens.
     */
    public void showDefinitionChanging(String definition) {
        showDefinitionMessage(
                getContext().getString(R.string.player_async_definition_changing, definition),
                false);
    }

    public void showDefinitionSuccess(String definition) {
        showDefinitionMessage(
                getContext().getString(R.string.player_async_definition_change_success, definition),
                true);
    }

    public void showDefinitionFailure(String definition, String status) {
        showDefinitionMessage(
                getContext().getString(R.string.player_async_definition_change_failed, definition, status),
                true);
    }

    /**
     * The cast needs sidePanel to be a SidePanelLayout; any other panel type would throw a
     * ClassCastException here.
     */
    public void resetSidePanel() {
        if (ObjectUtils.isNotEmpty(sidePanel)) {
            ((SidePanelLayout) sidePanel).reset();
        }
    }

    /**
     * Recommendation item clicks and auto-next switch changes are only forwarded to the presenter,
     * which does the work.
     */
    @Override
    public void onRecommendItemClick(PlayerRecommendDataBean bean) {
        if (getPresenter() != null) {
            getPresenter().doCurrentListItemClick(bean);
        }
    }

    @Override
    public void onAutoNextChanged(boolean state) {
        if (getPresenter() != null) {
            getPresenter().setAutoNextEnabled(state);
        }
    }

    @Override
    public int getDefinition() {
        // Reports definition index 0 when no presenter is attached.
        return ObjectUtils.isEmpty(this.presenter) ? 0 : this.presenter.getDefinitionIndex();
    }

    @Override
    public void togglePlayPause() {
        if (!ObjectUtils.isEmpty(this.presenter)) {
            // The presenter syncs its play state first. When DLNA is connected, the remote player
            // is paused or played based on its own state. Otherwise a paused local player resumes;
            // a non-paused one shows the definition selector and starts. Nothing happens when the
            // player cannot control playback.
            presenter.syncPlayState();
            if (!ObjectUtils.isEmpty(this.player) && player.canControlPlayback()) {
                if (player.getDLNAController().isDlnaConnected()) {
                    if (player.getDLNAController().isDlnaPlaying()) {
                        player.getDLNAController().dlnaPause();
                    } else {
                        player.getDLNAController().dlnaPlay();
                    }
                } else {
                    if (player.isPaused()) {
                        player.resumePlayer();
                    } else {
                        showDefinitionSelector();
                        player.startPlayer();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (ObjectUtils.isNotEmpty(this.presenter)) {
            // Forwards to the presenter's togglePlay.
            this.presenter.togglePlay();
        }
    }

    @Override
    public void onSeekProgress(int pos) {
        // The two seek callbacks go to different presenter methods: progress-based seeks go to
        // seekToProgress, absolute positions go to seekToPosition.
        if (ObjectUtils.isNotEmpty(this.presenter)) {
            this.presenter.seekToProgress(pos);
        }
    }

    @Override
    public void onSeekPosition(int pos) {
        if (ObjectUtils.isNotEmpty(this.presenter)) {
            this.presenter.seekToPosition(pos);
        }
    }
    @Override
    public void onDefinitionChanged(String dsp) {
        // The new definition string is not used; only the free layout's state is refreshed.
        if (ObjectUtils.isNotEmpty(this.freeLayout)) {
            this.freeLayout.updateFreeState(null);
        }
    }

    @Override
    public void onSeekBackward() {
        if (ObjectUtils.isNotEmpty(this.presenter)) {
            this.presenter.seekBackward();
        }
    }

    @Override
    public void onSeekForward() {
        if (ObjectUtils.isNotEmpty(this.presenter)) {
            this.presenter.seekForward();
        }
    }

    @Override
    protected void onAfterShow() {
        super.onAfterShow();
        // A presenter must be attached here; loading with the stored play flag starts only after
        // the base show has finished.
        getPresenter().loadWithFlag(this.playFlag);
    }

    @Override
    protected void onFullscreenChanged(boolean isFullscreen) {
        // Positions are derived from screen size. Example: on a 1080 px wide screen in fullscreen,
        // the landscape label gets rightMargin 1620, and the bottom bar gets rightMargin 1080;
        // outside fullscreen the bar gets leftMargin 1080 instead.
        super.onFullscreenChanged(isFullscreen);
        if (isFullscreen) {
            if (landscapeDefinitionText != null) {
                int dimension = ScreenUtils.getScreenWidth(getActivity());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landscapeDefinitionText.getLayoutParams();
                layoutParams.rightMargin = (int) (dimension * 1.5);
                landscapeDefinitionText.setLayoutParams(layoutParams);
            }
        }

        if (bottomLayout != null) {
            if (isFullscreen) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dpToPx(getActivity(), 50));
                int dimension = ScreenUtils.getScreenWidth(getActivity());
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = dimension;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomLayout.setLayoutParams(layoutParams);
                bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bottomLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_player_fullscreen_bottom_bg, null));
                }

                bottomLayout.setClickable(true);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dpToPx(getActivity(), 50));
                layoutParams.leftMargin = ScreenUtils.getScreenWidth(getActivity());
                layoutParams.rightMargin = 0;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomLayout.setLayoutParams(layoutParams);
                bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bottomLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_player_fullscreen_bottom_bg, null));
                }

                bottomLayout.setClickable(true);
            }
            // On a pad this block replaces whichever params were just set. Example: with height
            // 1920 and width 1200, leftMargin is 2880 minus 20 dp and rightMargin is 1200.
            if (ScreenUtils.isPad) {
                int dimension1 = (int) (ScreenUtils.getScreenHeight(getActivity()) * 1.5);
                int dimension2 = ScreenUtils.getScreenWidth(getActivity());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dpToPx(getActivity(), 50));
                layoutParams.leftMargin = dimension1 - ScreenUtils.dpToPx(getActivity(), 20);
                layoutParams.rightMargin = dimension2;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomLayout.setLayoutParams(layoutParams);
                bottomLayout.setGravity(Gravity.CENTER_VERTICAL);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bottomLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_player_fullscreen_bottom_bg, null));
                }

                bottomLayout.setClickable(true);
            }
        }
    }

    @Override
    public String getVideoFreeIconUrl() {
        // Needs an attached presenter whose model is a ChatPlayerModel; otherwise the cast or the
        // call would throw.
        return ((ChatPlayerModel) presenter.getModel()).getFreeIconUrl();
    }
}
