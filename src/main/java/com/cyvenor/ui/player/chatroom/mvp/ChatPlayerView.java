package com.cyvenor.ui.player.chatroom.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.helper.config.ScreenConfig;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.ScreenMetricsUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.mpdt.statistics.vip.VipStatistics;
import com.rallerel.player.bean.PlayerRouterInfo;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.TextViewUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.PlayerSeekBar;
import com.teltenix.ads.api.NoticeControlEvent;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.player.base.BasePlayerView;
import com.cyvenor.ui.player.layout.BottomPanelLayout;
import com.cyvenor.ui.player.layout.ChatRoomLayout;
import com.cyvenor.ui.player.layout.DefaultBottomLayout;
import com.cyvenor.ui.player.layout.PlayerLayout;
import com.cyvenor.ui.player.layout.RightPanelLayout;
import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;
import com.cyvenor.ui.player.layout.SpeedPanelLayout;
import com.cyvenor.ui.player.layout.VideoLayout;
import com.cyvenor.ui.player.layout.factory.outside.OutSideLayoutBuilder;
import com.cyvenor.ui.player.layout.factory.video.VideoLayoutBuilder;
import com.cyvenor.ui.player.layout.listener.DefinitionListener;
import com.cyvenor.ui.player.layout.listener.NotifyListener;
import com.cyvenor.ui.player.layout.listener.PlayerActionListener;
import com.cyvenor.ui.player.layout.listener.SpeedListener;
import com.cyvenor.widget.HorizonSelectView;
import com.cyvenor.widget.HorizonSelectViewHolder;
import com.cyvenor.widget.HorizonSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for player actions, definition, speed and notification callbacks, so
 * the layouts built below report back into this view, which mostly relays to the presenter.
 */
public class ChatPlayerView extends BasePlayerView<ChatRoomPresenter> implements PlayerActionListener, DefinitionListener,
        SpeedListener, NotifyListener {

    /**
     * Play-now text in the inner notification view; made INVISIBLE in portrait and VISIBLE in
     * landscape.
     */
    private TextView playDirectText;
    /**
     * Fullscreen next-episode button; its enabled state is driven from outside through
     * setNextEnabled.
     */
    private ImageView nextButton;

    /**
     * Root of the inflated fullscreen controller; null until initFullscreenController runs, as are
     * the controls below that are looked up in it.
     */
    private View fullscreenControllerView;
    private ImageView playPauseIcon;
    private TextView definitionText;
    /**
     * Portrait definition label obtained from PlayerRouterInfo; setDefinitionText keeps it in step
     * with definitionText.
     */
    private TextView portraitDefinitionText;
    private RelativeLayout definitionLayout;
    private RelativeLayout selectionLayout;
    private RelativeLayout freeExtendLayout;
    /**
     * Fullscreen control panel; onLandScape installs it on videoPlayer, and setPanelText and
     * onPlaybackChanged mirror their updates into it.
     */
    private SimplePlayerControlPanel controlPanel;
    /**
     * Landscape progress bar, exposed through getExSeekBarLandScape.
     */
    private PlayerSeekBar progressSeekBar;

    /*自动播放view*/
    private View notifyNextInnerView;
    /**
     * Outer notification view holding a horizontal list of videos; the inner view above holds a
     * title and a play-now action.
     */
    private View notifyNextOuterView;
    private ImageView notifyCloseInnerIcon;
    private ImageView notifyCloseOuterIcon;
    /**
     * List inside the outer notification view; it receives the adapter built by initVideoList.
     */
    private HorizonSelectView notifySelectView;
    private TextView notifyTitleText;

    /**
     * Bottom bar of the fullscreen controller; its margins and background are rewritten on every
     * orientation and back-press change.
     */
    private LinearLayout bottomContainer;
    /**
     * Replaced with a new adapter on every initVideoList call, including the empty one made by
     * release.
     */
    private HorizonSelectAdapter videoListAdapter;
    /**
     * Most recent VIP dialog; each showVipDialog call overwrites it, so dismissVipDialog reaches
     * only the latest one.
     */
    private CommonDialog dialog;

    /**
     * The three timeouts are kept in milliseconds, derived in applyTimeouts from server values in
     * seconds.
     */
    private int networkConnectTimeout;
    private int dataReceiveTimeout;
    private int bufferTimeout;
    /**
     * Read from PlayerUtil in configurePlayer and handed to the player on each resetPlayer.
     */
    private boolean enableImgoSource;
    /**
     * Kept across openWebFragment calls so a fragment that is not currently added can be reused.
     */
    private WebViewFragment webViewFragment;

    /**
     * Standard View constructors; all setup happens later in the base class hooks such as
     * initViews.
     */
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
    public void initViews() {
        // The base setup runs first, then break-point playback is switched off for this chat-room
        // player.
        super.initViews();
        videoPlayer.setPlayBreakPoint(false);
    }

    /**
     * Factory hook for the main layout. refreshVideoLayout casts baseLayout to ChatRoomLayout
     * without a type check, so the two must stay in step.
     */
    @Override
    protected PlayerLayout createBaseLayout() {
        return new ChatRoomLayout(getContext(), this);
    }

    @Override
    protected BottomPanelLayout createBottomLayout() {
        return new DefaultBottomLayout(getContext());
    }

    @Override
    protected RightPanelLayout createRightLayout() {
        return new RightPanelLayout(getContext(), this);
    }

    @Override
    protected SpeedPanelLayout createSpeedLayout() {
        return new SpeedPanelLayout(getContext(), this);
    }

    @Override
    protected VideoLayout createVideoLayout() {
        // Turns off definition switching and the next button in the video layout, keeps progress,
        // lock and title, and registers this view as the definition listener.
        VideoLayout videoLayout = new VideoLayoutBuilder(getContext(), videoPlayer, this)
                .setDefinitionEnabled(false, this)
                .setProgressEnabled(true)
                .setNextEnabled(false)
                .setLockEnabled(true)
                .setTitleEnabled(true)
                .build();
        return videoLayout;
    }

    @Override
    protected void initOutSideLayout() {
        // The outside layer shows only title, back, lock and battery; every share, cast, download
        // and similar action is switched off. It is initialised before its view is added as a
        // layer.
        outSideLayout = new OutSideLayoutBuilder(getContext(), this)
                .showTitle(true)
                .showShare(false)
                .showCast(false)
                .showDownload(false)
                .showCollect(false)
                .showDanmaku(false)
                .showMore(false)
                .showBack(true)
                .showFeedback(false)
                .showScreenshot(false)
                .showLock(true)
                .showBattery(true)
                .build();
        outSideLayout.init();
        addLayerView(outSideLayout.getView());
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    /**
     * Runs the base configuration first, then layers chat-room settings on top: double-tap,
     * slide-to-seek, timeouts, buffer range and the source flag.
     */
    @Override
    protected void configurePlayer(ImgoPlayer videoView) {
        super.configurePlayer(videoView);

        setDoubleClickEnable(true);
        videoView.setProgressSlideGesture(true);
        // 这里处理playerconfig配置的相关内容
        applyTimeouts(videoView);
        // Buffer bounds come from PlayerUtil as a minimum and maximum pair.
        videoView.setBufferRange(PlayerUtil.getMinBufferTime(), PlayerUtil.getMaxBufferTime());
        // Only a flag value of exactly 1 enables the source; 0, 2 or any other value leaves it
        // false.
        enableImgoSource = PlayerUtil.getImgoSourceFlag() == 1 ? true : false;
        MLog.d("00", getClass().getName(), StringUtil.join(new String[]{"configVideoView", "server set enableImgoSource:" + enableImgoSource}));
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    /**
     * Delegates layout manager setup to the presenter; does nothing when no presenter is attached.
     */
    public void initLayoutManager() {

        if (getPresenter() != null) {
            getPresenter().onInitLayoutManager();
        }

    }

    /**
     * Converts server timeouts from seconds to milliseconds and falls back to defaults for
     * non-positive results. For example, a connect value of 15 becomes 15000 ms, while 0 gives
     * 10000 ms. Defaults are 10 s for connect and receive and 180 s for buffering. The
     * multiplication is int arithmetic, so only a product that ends up zero or negative selects
     * the default.
     */
    private void applyTimeouts(ImgoPlayer videoView) {
        networkConnectTimeout = PlayerUtil.getNetworkConnectTimeout() * 1000;
        dataReceiveTimeout = PlayerUtil.getDataReceiveTimeout() * 1000;
        bufferTimeout = PlayerUtil.getBufferTimeout() * 1000;
        if (networkConnectTimeout > 0) {
            videoView.setNetWorkConnectTimeout(networkConnectTimeout);
        } else {
            videoView.setNetWorkConnectTimeout(10 * 1000);
        }

        if (dataReceiveTimeout > 0) {
            videoView.setDataReceiveTimeout(dataReceiveTimeout);
        } else {
            videoView.setDataReceiveTimeout(10 * 1000);

        }
        if (bufferTimeout > 0) {
            videoView.setBufferTimeout(bufferTimeout);
        } else {
            videoView.setBufferTimeout(180 * 1000);
        }
    }

    /**
     * selectionLayout exists only after initFullscreenController, hence the null check.
     */
    public void hideSelectionLayout() {
        if (selectionLayout != null) {
            selectionLayout.setVisibility(GONE);
        }
    }

    /**
     * Inflates the fullscreen controller, wraps it in a SimplePlayerControlPanel and wires every
     * control to the presenter or the layers. The controller is not attached here; onLandScape
     * installs controlPanel on the player.
     */
    public void initFullscreenController() {
        fullscreenControllerView = View.inflate(getContext(), com.rallerel.player.R.layout.layout_player_fullscreen_controller, null);

        // The seek bar is looked up before the panel is built and later registered with it by id
        // in setBaseFunctionView.
        progressSeekBar = (PlayerSeekBar) fullscreenControllerView.findViewById(com.cyvenor.live.R.id.sbProgress);

        controlPanel = new SimplePlayerControlPanel(getContext(), fullscreenControllerView);
        VideoLayout videoLayout = getVideoLayout();
        // Shares the video layout's lock view with the panel, so locking applies to both controls.
        if (videoLayout != null && videoLayout.getLockScreenView() != null) {
            controlPanel.setLockScreenView(videoLayout.getLockScreenView());
        }

        // Panel visibility drives the system bars: shown with the panel and hidden with it. Both
        // the presenter callback and the system UI change are skipped when no presenter is
        // attached.
        controlPanel.setOnVisibilityChangedListener(new SimplePlayerControlPanel.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible, int time) {
                if (visible) {
                    if (getPresenter() != null) {
                        getPresenter().onControlPanelShown(time);
                        ScreenMetricsUtil.showSystemUi(ChatPlayerView.this, AppContextHolder.getAppContext());
                    }
                } else {
                    if (getPresenter() != null) {
                        getPresenter().onControlPanelHidden(time);
                        ScreenMetricsUtil.hideSystemUi(ChatPlayerView.this, AppContextHolder.getAppContext());
                    }
                }
            }
        });

        playPauseIcon = (ImageView) fullscreenControllerView.findViewById(com.teltenix.R.id.ivPlayPause);

        definitionText = (TextView) fullscreenControllerView.findViewById(com.rallerel.imgo.activity.R.id.tvDefinition);

        selectionLayout = (RelativeLayout) fullscreenControllerView.findViewById(com.rallerel.player.R.id.rlChangeSelection);
        definitionLayout = (RelativeLayout) fullscreenControllerView.findViewById(com.rallerel.player.R.id.rlChangeDefinition);
        // Opening the definition list closes the sidebar and other layer panels first. The side
        // container then slides in from its own height to 0, and it becomes visible and clickable
        // only when the animation ends. A container that is already visible is left alone.
        definitionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSideBarLayer();
                if (!ObjectUtil.isNull(baseLayout)) {
                    hideLayerPanel();
                    final LinearLayout container = baseLayout.getSideContainer();
                    if (container.getVisibility() != View.VISIBLE) {
                        Animation showAnim = AnimationUtil.translate(0, 0, container.getHeight(), 0, new AnimationUtil.AnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                container.setVisibility(View.VISIBLE);
                                baseLayout.getSideBackground().setClickable(true);
                            }
                        });
                        container.startAnimation(showAnim);
                        // Hides the player's control panel so it does not overlap the definition
                        // list.
                        videoPlayer.hideControlPanel();
                    }
                }
            }
        });

        // Episode selection is left to the presenter after the sidebar is closed.
        selectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSideBarLayer();
                if (getPresenter() != null) {
                    getPresenter().onSelectionClicked();
                }
            }
        });

        // The free-extend entry is always hidden in this view.
        freeExtendLayout = (RelativeLayout) fullscreenControllerView.findViewById(com.rallerel.imgo.activity.R.id.rlFreeExtend);
        freeExtendLayout.setVisibility(GONE);

        // Both the definition and selection entries get a 20 dp right margin; their parent is a
        // LinearLayout, so these casts depend on the inflated layout.
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) definitionLayout.getLayoutParams();
        containerParams.setMargins(0, 0, ScreenMetricsUtil.dipToPx(getContext(), 20f), 0);
        definitionLayout.setLayoutParams(containerParams);

        LinearLayout.LayoutParams selectionParams = (LinearLayout.LayoutParams) selectionLayout.getLayoutParams();
        selectionParams.setMargins(0, 0, ScreenMetricsUtil.dipToPx(getContext(), 20f), 0);
        selectionLayout.setLayoutParams(selectionParams);
        nextButton = (ImageView) fullscreenControllerView.findViewById(com.teltenix.R.id.ivPlayNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().playNext(false);
                }
            }
        });

        fullscreenControllerView.findViewById(com.teltenix.R.id.ivFullscreenBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Reports play/pause on ACTION_DOWN only. It returns false so the touch stream still
        // reaches the view's normal click handling, and one tap produces one presenter call.
        playPauseIcon.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.debug("player", "player pause clicked");
                    if (getPresenter() != null) {
                        getPresenter().onPlayPauseClicked();
                    }
                }
                return false;
            }
        });

        // Registers the title, seek bar, duration, position and play/pause views by id, so the
        // panel updates them during playback.
        controlPanel.setBaseFunctionView(getFullscreenTitle(), com.cyvenor.live.R.id.sbProgress, com.teltenix.R.id.tvDurationNormal,
                com.teltenix.R.id.tvCurrentPositionNormal, com.teltenix.R.id.ivPlayPause);
        // Swaps the icon to play while paused and to pause while playing.
        controlPanel.setPlayPauseIconClickingListener(new SimplePlayerControlPanel.PlayPauseStateListener() {
            @Override
            public void onPlayPauseStateChanged(boolean isPaused) {
                if (isPaused) {
                    playPauseIcon.setImageResource(com.rallerel.player.R.drawable.icon_player_play_normal);
                } else {
                    playPauseIcon.setImageResource(com.rallerel.player.R.drawable.icon_player_pause_normal);
                }
            }
        });
        // The traffic-free icon opens the free-traffic tips and is also registered with the panel
        // as its flow icon.
        fullscreenControllerView.findViewById(com.rallerel.player.R.id.ivTrafficFreeIcon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFreeLayout() != null) {
                    getFreeLayout().showFreeTips(null);
                }
            }
        });
        controlPanel.setFlowUnicomView((ImageView) fullscreenControllerView.findViewById(com.rallerel.player.R.id.ivTrafficFreeIcon));
        bottomContainer = (LinearLayout) fullscreenControllerView.findViewById(com.teltenix.R.id.rlBottomLayout);
    }

    /**
     * Portrait counterpart of the fullscreen definition entry: same sidebar, panel hiding and
     * slide-in sequence, using the label provided by PlayerRouterInfo.
     */
    public void initPortraitDefinitionView() {
        portraitDefinitionText = PlayerRouterInfo.getDefinitionView();
        portraitDefinitionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSideBarLayer();
                if (!ObjectUtil.isNull(baseLayout)) {
                    hideLayerPanel();
                    final LinearLayout container = baseLayout.getSideContainer();
                    if (container.getVisibility() != View.VISIBLE) {
                        Animation showAnim = AnimationUtil.translate(0, 0, container.getHeight(), 0, new AnimationUtil.AnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                container.setVisibility(View.VISIBLE);
                                baseLayout.getSideBackground().setClickable(true);
                            }
                        });
                        container.startAnimation(showAnim);

                        videoPlayer.hideControlPanel();
                    }
                }
            }
        });
    }

    public PlayerSeekBar getExSeekBarLandScape() {
        return progressSeekBar;
    }



    /**
     * hideLayerPanel and dismissLayerPanel call different layerManager operations, hidePanels and
     * dismissPanels; both do nothing without a layer manager.
     */
    public void hideLayerPanel() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.hidePanels();
        }
    }

    public void dismissLayerPanel() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.dismissPanels();
        }
    }

    /**
     * Removes every child of the side container; resetPlayer uses this so views from the previous
     * video are dropped.
     */
    public void clearSideViews() {
        if (ObjectUtil.isNotNull(baseLayout)) {
            baseLayout.getSideContainer().removeAllViews();
        }
    }

    public void setRouterEntity(PlayerSourceRouterEntity entity, boolean refreshList, View.OnClickListener clearRouterListener) {
        if (ObjectUtil.isNotNull(baseLayout)) {
            baseLayout.setRouterEntity(entity, refreshList, clearRouterListener);
        }
    }

    /**
     * Copies the title from the clicked view, then pauses and ends playback; a non-TextView skips
     * only the title step.
     */
    public void updateTitleView(View view) {
        setTitleFromView(view);
        pauseVideo();
        onFinishPlay();
    }

    private void setTitleFromView(View view) {
        if (view instanceof TextView) {
            String title = ((TextView) view).getText().toString();
            setTitle(title);
        }
    }

    public void setTitle(String title) {
        if (ObjectUtil.isNotNull(baseLayout)) {
            baseLayout.setTitle(title);
        }
    }

    /**
     * Keeps the landscape and portrait definition labels showing the same text; either may be
     * missing and is then skipped.
     */
    public void setDefinitionText(String text) {
        if (definitionText != null)
            definitionText.setText(text);
        if (portraitDefinitionText != null) {
            portraitDefinitionText.setText(text);
        }
    }

    /**
     * Builds both next-video notification views. Closing either one marks the hide as
     * user-initiated through setUserHide(true), and resetPlayer clears that flag.
     */
    @Override
    protected void initThumbnailLayout() {
        notifyNextInnerView = View.inflate(getContext(), com.rallerel.imgo.activity.R.layout.layout_player_notify_next_inner_list, null);
        notifyTitleText = (TextView) notifyNextInnerView.findViewById(com.rallerel.imgo.activity.R.id.tvNotifyNextTitle);
        playDirectText = (TextView) notifyNextInnerView.findViewById(com.rallerel.imgo.activity.R.id.tvPlayDirect);
        // Play-now calls the presenter's playNext(false), the same call as the fullscreen next
        // button.
        playDirectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().playNext(false);
                }
            }
        });
        notifyCloseInnerIcon = (ImageView) notifyNextInnerView.findViewById(com.rallerel.imgo.activity.R.id.ivNotifyCloser);
        notifyCloseInnerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserHide(true);
                hideNotifyInner();
            }
        });

        notifyNextOuterView = View.inflate(getContext(), com.rallerel.player.R.layout.layout_player_notify_next_outer_list, null);
        notifySelectView = (HorizonSelectView) notifyNextOuterView.findViewById(com.rallerel.player.R.id.svNotifySelectView);
        // Items in the outer list are disabled, but taps still reach the item click listener,
        // which passes the chosen video to the presenter.
        notifySelectView.setItemEnable(false);
        notifySelectView.setOnItemClickListener(new HorizonSelectView.OnItemClickListener() {
            @Override
            public void onItemClick(HorizonSelectViewHolder selectItem, PlayerVideoBean playerVideoBean, int position) {
                if (getPresenter() != null) {

                    getPresenter().onNotifyVideoClicked(playerVideoBean);
                }
            }
        });
        notifyCloseOuterIcon = (ImageView) notifyNextOuterView.findViewById(com.rallerel.imgo.activity.R.id.ivNotifyCloser);
        notifyCloseOuterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserHide(true);
                hideNotifyOuter();
            }
        });
    }

    /**
     * Sets the inner title and reports whether the inner view is currently a shown side view.
     * initThumbnailLayout must have run, since notifyTitleText is not null-checked.
     */
    public boolean setNotifyNextTitle(String title) {
        notifyTitleText.setText(title);
        return isSideViewShown(notifyNextInnerView);
    }

    public void hideNotifyInner() {
        removeSideView(notifyNextInnerView);
    }

    public void hideNotifyAll() {
        hideNotifyInner();
        hideNotifyOuter();
    }

    public void hideNotifyOuter() {
        removeSideView(notifyNextOuterView);
    }

    /**
     * Returns false before initThumbnailLayout has created the list; otherwise reflects whether it
     * is showing items.
     */
    public boolean isNotifyOuterShown() {
        return notifySelectView != null ? notifySelectView.isShowingItems(): false;
    }

    /**
     * Both show and hide reach the right panel only through the layer manager and are skipped when
     * either is absent.
     */
    public void showRightPanel() {
        if (ObjectUtil.isNotNull(layerManager)) {
            RightPanelLayout rightLayout = layerManager.getRightLayout();
            if (ObjectUtil.isNotNull(rightLayout)) {
                rightLayout.show();
            }
        }
    }

    public void hideRightPanel() {
        if (ObjectUtil.isNotNull(layerManager)) {
            RightPanelLayout rightLayout = layerManager.getRightLayout();
            if (ObjectUtil.isNotNull(rightLayout)) {
                rightLayout.hide();
            }
        }
    }

    /**
     * Mirrors the base panel text into the fullscreen control panel once it exists.
     */
    @Override
    public void setPanelText(String text) {
        super.setPanelText(text);
        if (controlPanel != null) {
            controlPanel.setPanelText(text);
        }
    }

    /**
     * Keeps the fullscreen panel's play state in sync with the base view.
     */
    @Override
    public void onPlaybackChanged(boolean paused) {
        super.onPlaybackChanged(paused);
        if (controlPanel != null) {
            controlPanel.onPlaybackChanged(paused);
        }
    }

    /**
     * Turns the bottom layout into a load-failure screen: failure title, an emptied but visible
     * ip-content line, a retry button and a visible action line; the second button and the info
     * line are hidden. The presenter must be set, because isInAdMode is called without a null
     * check.
     */
    public void showErrorLayout() {
        if (!ObjectUtil.isNull(layerManager)) {
            BottomPanelLayout layout = layerManager.getBottomLayout();
            if (!ObjectUtil.isNull(layout)) {
                if (getPresenter().isInAdMode()) {
                    onEnterAd();
                }
                TextView titleText = layout.getTitleView();
                TextView ipcontentText = layout.getIpContentView();
                TextView infoText = layout.getInfoView();
                TextView actionText = layout.getActionView();
                Button button1 = layout.getFirstButton();
                Button button2 = layout.getSecondButton();
                titleText.setText(getActivity().getResources().getString(com.rallerel.imgo.activity.R.string.async_failed));
                ipcontentText.setText("");
                ipcontentText.setVisibility(VISIBLE);
                infoText.setVisibility(GONE);
                actionText.setVisibility(VISIBLE);
                button1.setVisibility(VISIBLE);
                button2.setVisibility(GONE);
                button1.setText(getActivity().getResources().getString(com.rallerel.imgo.activity.R.string.retry));
                // Retry leaves ad mode before asking the presenter to reload.
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onExitAd();
                        presenter.retryLoad();
                    }
                });

                // In ad mode the back button and volume control stay available. Otherwise they are
                // hidden and the title and outside layer take over.
                if (getPresenter().isInAdMode()) {
                    showBackButton();
                    showVolumeControl();
                } else {
                    hideBackButton();
                    hideVolumeControl();
                    showTitle();
                    startOutSide();
                }
            }
        }
    }

    public void hideErrorButtons() {
        if (!ObjectUtil.isNull(layerManager)) {
            BottomPanelLayout layout = layerManager.getBottomLayout();
            if (!ObjectUtil.isNull(layout)) {
                Button button1 = layout.getFirstButton();
                Button button2 = layout.getSecondButton();
                button1.setVisibility(GONE);
                button2.setVisibility(GONE);
            }
        }
    }

    /**
     * Fills the bottom layout from router data, with a title, an info line, up to two buttons and
     * an optional action link. When sourceEntity is null it returns early and leaves the layout as
     * it was, although ad mode may already have been entered.
     */
    public void bindRouterInfo(@NonNull final PlayerRouterInfo entity) {
        if (!ObjectUtil.isNull(layerManager)) {
            BottomPanelLayout layout = layerManager.getBottomLayout();
            if (!ObjectUtil.isNull(layout)) {
                if (getPresenter().isInAdMode()) {
                    onEnterAd();
                }
                String title = entity.title;
                PlayerSourceEntity playerInfo = entity.sourceEntity;

                if (ObjectUtil.isNull(playerInfo)) {
                    return;
                }

                TextView titleText = layout.getTitleView();
                TextView ipcontentText = layout.getIpContentView();
                TextView infoText = layout.getInfoView();
                TextView actionText = layout.getActionView();
                Button button1 = layout.getFirstButton();
                Button button2 = layout.getSecondButton();


                TextViewUtil.setText(titleText, title);
                TextViewUtil.setText(ipcontentText, playerInfo.info);
                TextViewUtil.setText(infoText, playerInfo.info);

                // infotype picks which line shows the info: 1 uses the ip-content line and 2 the
                // plain info line. Any other value, or empty info, leaves the current visibility
                // unchanged.
                if (!TextUtils.isEmpty(playerInfo.info)) {
                    if (playerInfo.infotype == 1) {
                        ipcontentText.setVisibility(VISIBLE);
                        infoText.setVisibility(GONE);
                    } else if (playerInfo.infotype == 2) {
                        ipcontentText.setVisibility(GONE);
                        infoText.setVisibility(VISIBLE);
                    }
                }


                // Button layout depends on the size of middle. With one entry, only button1 shows
                // at 108 dp. With two or more, button1 (yellow) and button2 (transparent) each
                // take 127 dp, and entries beyond the second are ignored.
                if (playerInfo.middle != null && playerInfo.middle.size() > 0) {
                    button1.setVisibility(VISIBLE);
                    button1.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.item_player_btn_yellow);
                    button1.setText(playerInfo.middle.get(0).title);
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.onRouterFirstButtonClicked(v, entity);
                        }
                    });

                    if (playerInfo.middle.size() > 1) {
                        button2.setVisibility(VISIBLE);

                        button2.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.item_player_btn_transparent);
                        button2.setText(playerInfo.middle.get(1).title);
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.onRouterSecondButtonClicked(v, entity);
                            }
                        });


                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button2.getLayoutParams();
                        params.width = ScreenMetricsUtil.dipToPx(getActivity(), 127);
                        button2.setLayoutParams(params);
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
                        params1.width = ScreenMetricsUtil.dipToPx(getActivity(), 127);
                        button1.setLayoutParams(params1);
                    } else {
                        button2.setVisibility(GONE);
                        if (playerInfo.middle.size() == 1) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button1.getLayoutParams();
                            params.width = ScreenMetricsUtil.dipToPx(getActivity(), 108);
                            button1.setLayoutParams(params);
                        }
                    }
                } else {
                    button1.setVisibility(GONE);
                    button2.setVisibility(GONE);
                    ipcontentText.setVisibility(GONE);
                    infoText.setVisibility(GONE);
                }

                // The underlined action link appears only when bottom exists and its tag is
                // non-zero.
                if (playerInfo.bottom != null && playerInfo.bottom.tag != 0) {
                    actionText.setVisibility(VISIBLE);
                    actionText.setText(playerInfo.bottom.title);
                    TextViewUtil.setUnderline(actionText);
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.onRouterActionClicked(v, entity);
                        }
                    });
                } else {
                    actionText.setVisibility(GONE);
                }

                if (getPresenter().isInAdMode()) {
                    showBackButton();
                    showVolumeControl();
                } else {
                    hideBackButton();
                    hideVolumeControl();
                    showTitle();
                    startOutSide();
                }
            }
        }
    }

    @Override
    public void onPlayErrorRes(int what, int extra, String errDesc) {
        // Closes the sidebar before the base class shows its error handling.
        hideSideBarLayer();
        super.onPlayErrorRes(what, extra, errDesc);
    }

    @Override
    protected void onPortrait() {
        // Tells the ad controller the player is now half-screen, then collapses panels and
        // refreshes the chat-room layout.
        super.onPortrait();
        if (getPresenter() != null && getPresenter().getAdController() != null) {
            getPresenter().getAdController().notifyControlEvent(NoticeControlEvent.HARLFSCREEN, "");
        }
        dismissLayerPanel();
        hideRightPanel();
        refreshVideoLayout();

        if (playDirectText != null) {
            // INVISIBLE keeps the play-now text's space in the layout, unlike GONE.
            playDirectText.setVisibility(INVISIBLE);
        }
        if (getPresenter() != null && getPresenter().shouldShowSideBar()) {
            showSideBarLayer();
        }
        PlayerRouterInfo.hideLandscapeViews();
        PlayerRouterInfo.showPortraitViews();
        // On tablets and notch screens the bottom bar is reset to full width and 50 dp tall at the
        // bottom with no side margins, undoing the offsets set in onBackPressedChanged.
        if (bottomContainer != null && (ScreenConfig.isTablet || ScreenMetricsUtil.isNotchScreen(getActivity()))) {
            RelativeLayout.LayoutParams bottomContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenMetricsUtil.dipToPx(getActivity(), 50));
            bottomContainerParams.leftMargin = 0;
            bottomContainerParams.rightMargin = 0;
            bottomContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomContainer.setLayoutParams(bottomContainerParams);
            bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
            // The two-argument getDrawable overload exists only from API 21, so older devices keep
            // their current background.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                bottomContainer.setBackground(getActivity().getResources().getDrawable(com.rallerel.player.R.drawable.icon_player_fullscreen_bottom_bg,null));
            }
            bottomContainer.setClickable(true);
        }
    }

    @Override
    protected void onLandScape() {
        // Notifies the ad controller of fullscreen and swaps the router views to their landscape
        // set.
        super.onLandScape();
        if (getPresenter() != null && getPresenter().getAdController() != null) {
            getPresenter().getAdController().notifyControlEvent(NoticeControlEvent.FULLSCREEN, "");
        }
        PlayerRouterInfo.showLandscapeViews();
        PlayerRouterInfo.hidePortraitViews();
        // When the fullscreen controller was built, its panel is installed. The sidebar is shown
        // only while the player is not yet prepared and the presenter asks for it.
        if (videoPlayer != null && controlPanel != null) {
            videoPlayer.setControlPanel(controlPanel);
            if (!videoPlayer.isPrepared() && getPresenter() != null && getPresenter().shouldShowSideBar()) {
                showSideBarLayer();
            }
        } else if (videoPlayer != null) {
            // Without the built controller, the player's existing panel is reused with the
            // fullscreen title attached. A panel of another type makes the cast throw, which is
            // caught, and the step is skipped.
            try {
                SimplePlayerControlPanel simplePlayerControlPanel = (SimplePlayerControlPanel) videoPlayer.getControlPanel();
                simplePlayerControlPanel.setChatRoomNoOwnerTitleView(getFullscreenTitle());
                videoPlayer.setControlPanel(simplePlayerControlPanel);
            } catch (Exception e) {

            }
        }
        dismissLayerPanel();
        hideRightPanel();

        if (playDirectText != null) {
            playDirectText.setVisibility(VISIBLE);
        }
    }

    public void setNextEnabled(boolean enabled) {
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    public void showSideBarLayer() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.showSideBar();
        }
    }

    public void hideSideBarLayer() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.hideSideBar();
        }
    }


    public void showSpeedLayer() {
        if (ObjectUtil.isNotNull(layerManager)) {
            SpeedPanelLayout speedLayout = layerManager.getSpeedLayout();
            if (ObjectUtil.isNotNull(speedLayout)) {
                speedLayout.show();
            }
        }
    }

    /**
     * delayTime is in seconds; for example, 3 posts the hide message 3000 ms later. Earlier
     * pending hides are not removed, so each call schedules its own hide.
     */
    public void sendDelayedMessage(long delayTime) {
        if (getHandler() != null) {
            // 264 hides the speed panel, see dispatchMessage
            getHandler().sendEmptyMessageDelayed(264, delayTime * 1000);
        }
    }

    public void updateSpeedInfo(String total, String speed, String playState) {
        if (ObjectUtil.isNotNull(layerManager)) {
            SpeedPanelLayout speedLayout = layerManager.getSpeedLayout();
            if (ObjectUtil.isNotNull(speedLayout)) {
                speedLayout.updateSpeedInfo(total, speed, playState);
            }
        }
    }

    /**
     * After the base refresh, the sidebar is shown again when the presenter asks for it.
     */
    @Override
    public void refreshLayers() {
        super.refreshLayers();
        if (getPresenter() != null && getPresenter().shouldShowSideBar()) {
            showSideBarLayer();
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base class handles the message first; the codes below are the ones this view posts
        // itself, and any other code is ignored here.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 264:
                if (ObjectUtil.isNotNull(layerManager)) {
                    SpeedPanelLayout speedLayout = layerManager.getSpeedLayout();
                    if (ObjectUtil.isNotNull(speedLayout)) {
                        speedLayout.hide();
                    }
                }
                break;
            case 65536:
                refreshVideoLayout();
                break;
        }
    }

    /**
     * Switching to the pause icon also starts playback and shows progress. In ad mode the back and
     * volume controls are hidden. The presenter must be non-null here.
     */
    @Override
    protected void showPauseIcon() {
        if (playPauseIcon != null)
            playPauseIcon.setImageResource(com.rallerel.player.R.drawable.icon_player_pause_normal);
        super.showPauseIcon();
        playVideo();
        showProgress();
        if (getPresenter().isInAdMode()) {
            hideBackButton();
            hideVolumeControl();
        }
    }

    @Override
    protected void showPlayIcon() {
        if (playPauseIcon != null)
            playPauseIcon.setImageResource(com.rallerel.player.R.drawable.icon_player_play_normal);
        super.showPlayIcon();
    }

    @Override
    public void release() {
        // After the base release, the notification list is reset to an empty adapter so old videos
        // do not remain visible.
        super.release();
        initVideoList(new ArrayList<PlayerVideoBean>());
    }

    public void setVideoList(List<PlayerVideoBean> list) {
        if (ObjectUtil.isNotNull(layerManager)) {
            RightPanelLayout rightPanel = layerManager.getRightLayout();
            if (ObjectUtil.isNotNull(rightPanel)) {
                rightPanel.setVideoList(list);
            }
        }
    }

    public void setVideoListAt(List<PlayerVideoBean> list, int position) {
        if (ObjectUtil.isNotNull(layerManager)) {
            RightPanelLayout rightPanel = layerManager.getRightLayout();
            if (ObjectUtil.isNotNull(rightPanel)) {
                rightPanel.setVideoListAt(list, position);
            }
        }
    }

    /**
     * Always creates a new adapter. It is attached only when the notification list exists;
     * otherwise it is kept in the field only.
     */
    public void initVideoList(List<PlayerVideoBean> list) {
        videoListAdapter = new HorizonSelectAdapter(getContext(), list, false);
        if (notifySelectView != null) {
            notifySelectView.setAdapter(videoListAdapter);
            notifySelectView.invalidate();
        }
    }

    public void setSelectedIndex(int index, boolean isRecommend) {
        if (ObjectUtil.isNotNull(layerManager)) {
            RightPanelLayout rightPanel = layerManager.getRightLayout();
            if (ObjectUtil.isNotNull(rightPanel)) {
                rightPanel.setSelectedIndex(index, isRecommend);
            }
        }
    }

    /**
     * Prepares the view for a new video: clears the user-hide flag, applies the source flag read
     * in configurePlayer, drops side views and notifications, resets the layers, then refreshes
     * the chat-room layout.
     */
    @Override
    public void resetPlayer() {
        super.resetPlayer();
        setUserHide(false);
        if (videoPlayer != null) {
            videoPlayer.setImgoSourceEnabled(enableImgoSource);
        }
        clearSideViews();
        hideNotifyAll();
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.reset();
        }
        refreshVideoLayout();

    }

    public void showVipDialog(String title, final boolean isById) {
        if (getPresenter() != null && getPresenter().getModel() != null) {
            // The report id is the playId when it is non-empty, otherwise clipId and partId joined
            // by an underscore; for example, clip 12 part 34 gives 12_34. Reporting happens before
            // the context check, so it runs even when no dialog is shown.
            VipStatistics.reportDialogShow(getPresenter().getReportSource(), !TextUtils.isEmpty(((ChatRoomModel) getPresenter().getModel()).getPlayId()) ? ((ChatRoomModel) getPresenter().getModel()).getPlayId() :
                            ((ChatRoomModel) getPresenter().getModel()).getClipId() + "_" + ((ChatRoomModel) getPresenter().getModel()).getPartId(),
                    3, "app_dialogpv_play_lookblue");
        }
        // No dialog is built without a context or when the hosting activity is finishing.
        if (getContext() == null || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
            return;
        }
        dialog = new CommonDialog(getContext());
        dialog.setContent(title);
        dialog.setCancelableOnBack(true);
        dialog.setCanceledOnOutside(true);
        dialog.setLeftButton(com.rallerel.imgo.activity.R.string.cancel_str, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onVipDialogCanceled(isById);

                }
            }
        });
        dialog.setRightButton(com.rallerel.imgo.activity.R.string.wanna_pay_vip, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onBuyVipClicked();
                }
            }
        });
        // Both showing and dismissing the dialog re-hide the system bars when the player is
        // fullscreen.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (isFullscreen()) {
                    ScreenMetricsUtil.hideSystemUi(ChatPlayerView.this, AppContextHolder.getAppContext());
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isFullscreen()) {
                    ScreenMetricsUtil.hideSystemUi(ChatPlayerView.this, AppContextHolder.getAppContext());
                }
            }
        });
        // The presenter is told about the dialog only after show() is called.
        dialog.show();
        if (getPresenter() != null) {
            getPresenter().onVipDialogShown();
        }
    }

    public void dismissVipDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }


    /**
     * Alias of hideBaseLayer; both do nothing when no base layout exists.
     */
    public void hideBaseLayerPanel() {
        hideBaseLayer();
    }

    public void hideBaseLayer() {
        if (ObjectUtil.isNotNull(baseLayout)) {
            baseLayout.hideLayer();
        }
    }

    /**
     * Shows a definition message in the chat-room layout, and only in fullscreen. With delay, any
     * pending refresh is cancelled and a new one is posted 2000 ms later. Three quick calls
     * therefore lead to one refresh, 2 s after the last. getHandler() is not null-checked here.
     */
    private void showDefinitionHint(String definitionName, boolean delay) {
        if (isFullscreen()) {
            if (ObjectUtil.isNotNull(baseLayout) && baseLayout instanceof ChatRoomLayout) {
                ChatRoomLayout roomLayout = (ChatRoomLayout) baseLayout;
                setTitle(roomLayout.getTitle());
                roomLayout.showHint(definitionName);
            }
            if (delay) {
                // 65536 refreshes the layout, see dispatchMessage
                getHandler().removeMessages(65536);
                getHandler().sendEmptyMessageDelayed(65536, 2000);
            }
        }
    }

    /**
     * The in-progress message posts no refresh, so it stays until a later changed or failed
     * message schedules one.
     */
    public void showDefinitionChanging(final String changingDefinition) {
        showDefinitionHint(getContext().getString(com.rallerel.imgo.activity.R.string.player_async_definition_changing,
                changingDefinition), false);
    }

    public void showDefinitionChanged(final String changedDefinition) {
        showDefinitionHint(getContext().getString(com.rallerel.imgo.activity.R.string.player_async_definition_change_success,
                changedDefinition), true);
    }

    /**
     * The failure message takes both the failed and the fallback definition names as format
     * arguments.
     */
    public void showDefinitionFailed(final String failedDefinition, final String backupDefinition) {
        showDefinitionHint(getContext().getString(com.rallerel.imgo.activity.R.string.player_async_definition_change_failed,
                failedDefinition, backupDefinition), true);
    }

    /**
     * Casts without a type check; baseLayout must be a ChatRoomLayout whenever it is set.
     */
    public void refreshVideoLayout() {
        if (ObjectUtil.isNotNull(baseLayout)) {
            ChatRoomLayout layout = (ChatRoomLayout) baseLayout;
            layout.refresh();
        }
    }

    @Override
    public void onVideoSelected(PlayerVideoBean videoBean) {
        if (getPresenter() != null) {
            getPresenter().onVideoSelected(videoBean);
        }
    }

    @Override
    public void onPanelVisibilityChanged(boolean show) {
        if (getPresenter() != null) {
            getPresenter().onPanelVisibilityChanged(show);
        }
    }

    /**
     * Reports 0 when no presenter is attached.
     */
    @Override
    public int getDefinition() {
        return ObjectUtil.isNull(presenter) ? 0 : presenter.getDefinition();
    }


    /**
     * Opens the URL as a web fragment in containerId and returns null; the content is hosted by
     * the fragment, not by a returned view.
     */
    @Override
    public View createWebView(int containerId, String url) {
        openWebFragment(containerId, url, false, null);
        return null;
    }

    /**
     * Places a WebViewFragment in containerId, passing the URL and display flags as arguments. The
     * hosting activity must be a FragmentActivity, as the cast shows. The transaction goes on the
     * back stack, is committed even after state saving, and is executed at once.
     */
    public void openWebFragment(int containerId, String url, boolean half_webview, String adUUID) {
        FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("half_webview", half_webview);// 半屏控制
        bundle.putBoolean("isAnableAutoScreen", true);
        bundle.putBoolean("isad", true);
        bundle.putBoolean("force_hide_titlebar", true);
        bundle.putString("adUUID", adUUID);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The condition holds only when a fragment exists and is not added; that fragment is then
        // reused with the new arguments.
        if ((webViewFragment == null || webViewFragment.isAdded()) == false) {
            if (!webViewFragment.isAdded()) {
                webViewFragment.setArguments(bundle);
                transaction.replace(containerId, webViewFragment);
            }
        } else {
            webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(bundle);
            webViewFragment.setLifeCycleCallback(new H5LifeCycleImpl() {
                @Override
                public void closeEntrance() {
                    super.closeEntrance();
                    webViewFragment.closeFragment();
                }
            });
            transaction.replace(containerId, webViewFragment);
        }

        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

    }

    /**
     * The presenter is told first. Playback changes only when the player is controllable: an
     * active DLNA connection toggles remote pause and resume, otherwise local playback toggles.
     * Layers are dismissed just before local playback starts.
     */
    @Override
    public void togglePlayPause() {
        if (!ObjectUtil.isNull(presenter)) {
            presenter.onPlayPauseToggled();
            if (!ObjectUtil.isNull(videoPlayer) && videoPlayer.isControllable()) {
                if (videoPlayer.getDLNAController().isDLNAConnected()) {
                    if (videoPlayer.getDLNAController().isDLNAPlaying()) {
                        videoPlayer.getDLNAController().pause();
                    } else {
                        videoPlayer.getDLNAController().resume();
                    }

                } else {
                    if (videoPlayer.isPlaying()) {
                        videoPlayer.pausePlay();
                    } else {
                        dismissLayers();
                        videoPlayer.startPlay();
                    }
                }
            }
        }
    }

    /**
     * These callbacks relay panel, layer and click events to the presenter and are skipped when it
     * is absent.
     */
    @Override
    public void onPlayPauseClicked() {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.onPlayPauseClicked();
        }

    }

    @Override
    public void onControlPanelShown(int what) {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.onControlPanelShown(what);
        }
    }

    @Override
    public void onControlPanelHidden(int what) {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.onControlPanelHidden(what);
        }
    }

    /**
     * Shows the generic free-traffic tips and does not pass the url argument on.
     */
    @Override
    public void onFreeTrafficClicked(String url) {
        if (ObjectUtil.isNotNull(freeLayout)) {
            freeLayout.showFreeTips(null);
        }
    }

    @Override
    public void onLayerOpened() {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.onLayerOpened();
        }
    }

    @Override
    public void onLayerClosed() {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.onLayerClosed();
        }
    }

    /**
     * After the base class attaches its layout listener, the presenter gets the current
     * layoutMode; the presenter must be non-null.
     */
    @Override
    protected void addLayoutListenerCompat() {
        super.addLayoutListenerCompat();
        getPresenter().onLayoutModeChanged(layoutMode);
    }

    @Override
    protected void onBackPressedChanged(boolean onFullscreen) {
        super.onBackPressedChanged(onFullscreen);
        // In fullscreen the portrait definition label is moved 1.5 navigation-bar heights from the
        // right edge; for example, a 96 px bar gives a 144 px margin.
        if (onFullscreen) {
            if(null != portraitDefinitionText) {
                int margin = ScreenMetricsUtil.getNavigationBarHeight(getActivity());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) portraitDefinitionText.getLayoutParams();
                params.rightMargin = (int) (margin * 1.5f);
                portraitDefinitionText.setLayoutParams(params);
            }


        }
        // The 50 dp bottom bar gets the navigation-bar height as its right margin in fullscreen
        // and as its left margin otherwise.
        if (bottomContainer != null) {
            if (onFullscreen) {//全屏的时候
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenMetricsUtil.dipToPx(getActivity(), 50));
                int sliderWidth = ScreenMetricsUtil.getNavigationBarHeight(getActivity());
                bottomParams.leftMargin = 0;
                bottomParams.rightMargin = sliderWidth;
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomContainer.setLayoutParams(bottomParams);
                bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    bottomContainer.setBackground(getActivity().getResources().getDrawable(com.rallerel.player.R.drawable.icon_player_fullscreen_bottom_bg,null));
                }
                bottomContainer.setClickable(true);
            } else {
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenMetricsUtil.dipToPx(getActivity(), 50));
                int sliderWidth = ScreenMetricsUtil.getNavigationBarHeight(getActivity());
                bottomParams.leftMargin = sliderWidth;
                bottomParams.rightMargin = 0;
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomContainer.setLayoutParams(bottomParams);
                bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    bottomContainer.setBackground(getActivity().getResources().getDrawable(com.rallerel.player.R.drawable.icon_player_fullscreen_bottom_bg,null));
                }
                bottomContainer.setClickable(true);
            }
            // On tablets these params replace whichever ones were just set. The left margin is 1.5
            // status-bar heights minus 20 dp, and the right margin is the navigation-bar height.
            // For example, with a 60 px status bar and 20 dp equal to 60 px, the left margin is 90
            // - 60 = 30 px.
            if (ScreenConfig.isTablet) {
                int sliderWidth = (int) (ScreenMetricsUtil.getStatusBarHeight(getActivity()) * 1.5);
                int sliderHeight = ScreenMetricsUtil.getNavigationBarHeight(getActivity());
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenMetricsUtil.dipToPx(getActivity(), 50));
                bottomParams.leftMargin = sliderWidth - ScreenMetricsUtil.dipToPx(getActivity(), 20);
                bottomParams.rightMargin = sliderHeight;
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomContainer.setLayoutParams(bottomParams);
                bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    bottomContainer.setBackground(getActivity().getResources().getDrawable(com.rallerel.player.R.drawable.icon_player_fullscreen_bottom_bg,null));
                }
                bottomContainer.setClickable(true);
            }
        }
    }

    /**
     * Assumes a presenter whose model is a ChatRoomModel; neither is checked here.
     */
    public String getVideoFreeIconUrl() {
        return ((ChatRoomModel) presenter.getModel()).getFreeIconUrl();
    }

    @Override
    protected void onGroupAttached(ViewGroup flContent) {
        // flContent supplies the layout params but the view is not attached to it (attachToRoot
        // false); it is added as a player layer instead.
        webViewLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.fragment_ad_webview, flContent, false);
        addLayerView(webViewLayout);
    }

}
