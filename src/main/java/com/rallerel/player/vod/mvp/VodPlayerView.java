/*
 * Android view for on-demand video playback that builds the fullscreen control panel, the floating
 * next-episode prompts, the authorization and async-failure panels, a VIP dialog and the
 * definition-change hints, and forwards most user actions to a VodPlayerPresenter. initView runs
 * the base setup and then initControlPanel. The layouts are built through the create*Layout
 * factory overrides, and most layer operations go through the inherited layerManager and
 * menuLayout, which are null-checked before use. Delayed work goes through the view's handler as
 * messages 264 and 65536, which handleMessage routes back to the selection layer or to
 * refreshLayout. setBarrageView expects both the presenter and the control panel to exist, because
 * it calls the presenter without a check and binds the sign view found in initControlPanel.
 */
package com.rallerel.player.vod.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferenceUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthResult;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.mpdt.statistics.vip.VipStatistics;
import com.rallerel.player.R;
import com.rallerel.player.barrage.mvp.BarragePresenter;
import com.rallerel.player.barrage.mvp.BarrageView;
import com.rallerel.player.barrage.mvp.component.BarragePanelData;
import com.rallerel.player.barrage.mvp.component.BarrageStarController;
import com.rallerel.player.barrage.mvp.component.callback.BarrageStarPanelCallback;
import com.rallerel.player.barrage.widget.BarrageStarPanel;
import com.rallerel.player.barrage.widget.BarrageStarSignView;
import com.rallerel.player.base.mvp.BasePlayerView;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.rallerel.player.layout.AbsAuthLayout;
import com.rallerel.player.layout.AbsMenuLayout;
import com.rallerel.player.layout.VideoLayout;
import com.rallerel.player.layout.RecommendLayout;
import com.rallerel.player.layout.SelectionLayout;
import com.rallerel.player.layout.VodAuthLayout;
import com.rallerel.player.layout.VodMenuLayout;
import com.rallerel.player.layout.callback.DefinitionLayoutCallback;
import com.rallerel.player.layout.callback.RecommendLayoutCallback;
import com.rallerel.player.layout.callback.SelectionLayoutCallback;
import com.rallerel.player.layout.callback.VideoLayoutCallback;
import com.rallerel.player.layout.video.builder.VideoLayoutBuilder;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.vod.widget.HorizonSelectAdapter;
import com.rallerel.player.vod.widget.HorizonSelectItemView;
import com.rallerel.player.vod.widget.HorizonSelectView;
import com.rallerel.player.vod.widget.VodSeekBar;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.SimplePlayerControlPanel;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.platform.notice.NoticeController;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器视图层，封装一系列的UI变动
 */
public class VodPlayerView extends BasePlayerView<VodPlayerPresenter> implements
        BarrageStarPanelCallback, VideoLayoutCallback, SelectionLayoutCallback, DefinitionLayoutCallback,
        RecommendLayoutCallback {

    /**
     * Video player ControlPanel
     */
    SimplePlayerControlPanel controlPanel;
    /**
     * Current video definition display
     */
    private TextView definitionView;
    /**
     * Player pause or play button
     */
    private ImageView playPauseView;
    /**
     * Player next episode button
     */
    private ImageView nextView;
    /**
     * ChangeSelection button
     */
    private RelativeLayout changeSelectionView;
    //是否允许芒果自己的源
    private boolean enableImgoSource;

    //存放timout时间
    private int connectTimeout;
    /**
     * receiveTimeout and bufferTimeout, like connectTimeout, hold the server values after
     * applyTimeouts multiplies them by 1000. Non-positive values are kept as read, because the
     * fallback defaults go straight to the player and are not stored here.
     */
    private int receiveTimeout;
    private int bufferTimeout;

    /**
     * 弹幕视图
     */
    public BarrageView barrageView;

    /**
     * 选而不播布局
     */
    private View notifyNextView;
    /**
     * 选而不播布局列表
     */
    private View notifyOuterView;

    /**
     * Title label inside the inner next-episode prompt, filled by showNotifyNext just before the
     * prompt is shown.
     */
    private TextView notifyNextTitle;

    /**
     * "Play directly" action in the inner prompt, which calls playNextEpisode(false). onFullScreen
     * makes it visible and onHalfScreen makes it INVISIBLE, so it keeps its space in the layout.
     */
    private TextView playDirectView;
    private ImageView notifyNextCloser;

    /**
     * Horizontal recommendation list in the outer prompt. An item tap goes to
     * presenter.playRecommendItem, and its adapter is replaced on every setRecommendAdapter call.
     */
    private HorizonSelectView selectView;
    private TextView notifyOuterTips;

    private ImageView notifyOuterCloser;

    /**
     * Holds the most recent dialog from showVipDialog. Each call builds a new instance and
     * overwrites this field, so dismissVipDialog reaches only the latest one.
     */
    private CommonAlertDialog vipDialog;

    /**
     * Adapter created by setRecommendAdapter. It is kept even when selectView does not exist yet,
     * but in that case it is not attached to anything.
     */
    private HorizonSelectAdapter recommendAdapter;

    /**
     * Progress bar from the fullscreen controller layout, exposed through getExSeekBarLandScape.
     */
    private VodSeekBar seekBarLandscape;

    /**
     * Sign view found in initControlPanel and later bound to the barrage star controller in
     * setBarrageView. It is null until initControlPanel has run.
     */
    private BarrageStarSignView barrageStarSignView;

    /**
     * None of the three constructors do any setup of their own; the widgets are created later by
     * initView and initLayouts.
     */
    public VodPlayerView(Context context) {
        super(context);
    }

    public VodPlayerView(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
    }

    public VodPlayerView(Context context,
                         AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The base setup runs first and the fullscreen control panel is built after it.
     * initControlPanel null-checks getVideoLayout, so a missing video layout only skips sharing
     * the lock-screen view.
     */
    @Override
    public void initView() {
        super.initView();
        initControlPanel();
    }

    /**
     * Passes this view, which implements the menu and definition callback interfaces, into the VOD
     * menu layout.
     */
    @Override
    protected AbsMenuLayout createMenuLayout() {
        return new VodMenuLayout(getContext(), this);
    }

    @Override
    protected AbsAuthLayout createAuthLayout() {
        return new VodAuthLayout(getContext());
    }

    /**
     * The recommendation and selection layouts also receive this view as their callback, so item
     * clicks and refresh requests come back through onRecommendItemClick and
     * onRefreshRecommendList.
     */
    @Override
    protected RecommendLayout createRecommendLayout() {
        return new RecommendLayout(getContext(), this);
    }

    @Override
    protected SelectionLayout createSelectionLayout() {
        return new SelectionLayout(getContext(), this);
    }

    /**
     * Builds the video layout with lock screen, secure, interact, clear-screen and async features
     * enabled. This view is passed both as the layout callback and as the lock-screen callback.
     */
    @Override
    protected VideoLayout createVideoLayout() {
        return new VideoLayoutBuilder(getContext(), videoPlayer, this)
                .enableLockScreen(true, this)
                .enableSecure(true)
                .enableInteract(true)
                .enableClearScreen(true)
                .enableAsync(true)
                .build();
    }

    /**
     * Both host lifecycle overrides only delegate to the base class.
     */
    @Override
    public void onHostResume() {
        super.onHostResume();
    }

    @Override
    public void onHostPause() {
        super.onHostPause();
    }

    /**
     * After the base configuration, this turns on double-tap and progress-slide gestures, applies
     * the server timeouts and play parameters, and caches the source switch. Only a switch value
     * of exactly 1 enables the source; the cached flag reaches the player in resetView.
     */
    @Override
    protected void configVideoView(ImgoPlayer imgoPlayer) {
        super.configVideoView(imgoPlayer);
        setDoubleClickEnable(true);
        //进度条滑动开启.
        imgoPlayer.setProgressSlideGesture(true);

        applyTimeouts(imgoPlayer);
        imgoPlayer.setPlayParams(PlayerUtils.getPlayParamPrimary(), PlayerUtils.getPlayParamSecondary());
        enableImgoSource = PlayerUtils.getImgoSourceSwitch() == 1;
        LogWorkFlow.d("00", getClass().getName(),
                StringUtil.concat(new String[]{"configVideoView", "server set enableImgoSource:" + enableImgoSource}));
    }

    @Override
    protected int getPlayerMode() {
        return 1;
    }

    /**
     * The buy-VIP tap is forwarded to the presenter only if one is attached.
     */
    @Override
    public void onBuyVipClick() {
        if (getPresenter() != null) {
            getPresenter().buyVip();
        }
    }

    /**
     * Reads three timeouts from PlayerUtil in seconds and converts them to milliseconds. For
     * example, open_timeout 15 becomes 15000. A result of zero or less falls back to 10000 ms for
     * connect, 10000 ms for receive and 180000 ms for buffering. A server value above about 2.1
     * million seconds overflows int when multiplied; if it wraps to a negative number, the default
     * applies.
     */
    private void applyTimeouts(ImgoPlayer imgoPlayer) {
        connectTimeout = PlayerUtil.getOpen_timeout();
        receiveTimeout = PlayerUtil.getRw_timeout();
        bufferTimeout = PlayerUtil.getBuffer_timeout();
        //换算成毫秒
        connectTimeout *= 1000;
        receiveTimeout *= 1000;
        bufferTimeout *= 1000;

        // A non-positive result is treated as not configured. For example, 0 * 1000 = 0, so
        // setNetWorkConnectTimeout receives 10 * 1000.
        if (connectTimeout > 0) {
            imgoPlayer.setNetWorkConnectTimeout(connectTimeout);
        } else {
            imgoPlayer.setNetWorkConnectTimeout(10 * 1000);
        }
        if (receiveTimeout > 0) {
            imgoPlayer.setDataReceiveTimeout(receiveTimeout);
        } else {
            imgoPlayer.setDataReceiveTimeout(10 * 1000);
        }
        if (bufferTimeout > 0) {
            imgoPlayer.setBufferTimeout(bufferTimeout);
        } else {
            imgoPlayer.setBufferTimeout(180 * 1000);
        }
    }

    /**
     * Inflates the fullscreen controller layout and wraps it in a SimplePlayerControlPanel. It
     * then finds the widgets and wires their listeners. The panel is handed to videoPlayer only in
     * onFullScreen.
     */
    private void initControlPanel() {
        View controlView = View.inflate(getContext(),
                R.layout.layout_player_fullscreen_controller, null);
        seekBarLandscape = (VodSeekBar) controlView.findViewById(R.id.sbProgress);
        controlPanel = new SimplePlayerControlPanel(getContext(), controlView);
        // 锁屏按钮
        VideoLayout v = getVideoLayout();
        // The lock-screen view is shared with the panel only when the video layout and its lock
        // view both exist.
        if (v != null && v.getLockScreenView() != null) {
            controlPanel.setLockScreenView(v.getLockScreenView());
        }
        // Panel visibility is reported to the presenter: shown maps to onPlayStateChanged(by) and
        // hidden maps to onPlayStateStopped(by), with the same by value.
        controlPanel.setOnVisibilityChangedListener(
                new SimplePlayerControlPanel.OnVisibilityChangedListener() {
                    @Override
                    public void onPanelVisibilityChanged(boolean visible,
                                                         int by) {
                        if (visible) {
                            if (getPresenter() != null)
                                getPresenter().onPlayStateChanged(by);
                        } else {
                            if (getPresenter() != null)
                                getPresenter().onPlayStateStopped(by);
                        }
                    }
                });

        playPauseView = (ImageView) controlView.findViewById(R.id.ivPlayPause);
        definitionView = (TextView) controlView.findViewById(R.id.tvDefinition);
        changeSelectionView = (RelativeLayout) controlView.findViewById(R.id.rlChangeSelection);

        // The definition button closes a showing selection layer and then, if a menu layout
        // exists, hides the side layout. If the definition list is not already visible, it slides
        // the list up from its own height to 0. For example, a 200 px tall list starts 200 px
        // lower. The control panel is hidden immediately.
        controlView.findViewById(R.id.rlChangeDefinition).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ObjectUtil.isNotNull(layerManager)) {
                            SelectionLayout selectLayer = layerManager.getSelectionLayout();
                            if (ObjectUtil.isNotNull(selectLayer) && selectLayer.isShowing()) {
                                selectLayer.hide();
                            }
                        }

                        if (!ObjectUtil.isNull(menuLayout)) {
                            hideSideLayout();
                            final LinearLayout selectDefinitionLayout = menuLayout.getDefinitionLayout();
                            if (selectDefinitionLayout.getVisibility() != View.VISIBLE) {
                                // The list becomes VISIBLE and the mask becomes clickable only in
                                // onEnd. Until the animation finishes, the visibility check above
                                // still sees a hidden list.
                                Animation animation = AnimationUtil.createTranslateAnimation(0f, 0f,
                                        selectDefinitionLayout.getHeight(), 0, new AnimationUtil.Callback() {
                                            @Override
                                            public void onEnd() {
                                                selectDefinitionLayout.setVisibility(View.VISIBLE);
                                                menuLayout.getMaskView().setClickable(true);
                                            }
                                        });
                                selectDefinitionLayout.startAnimation(animation);
                                videoPlayer.hideControlPanel();
                            }
                        }
                    }
                });
        // The change-selection button closes a showing selection layer before telling the
        // presenter the video play has ended.
        changeSelectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtil.isNotNull(layerManager)) {
                    SelectionLayout selectLayer = layerManager.getSelectionLayout();
                    if (ObjectUtil.isNotNull(selectLayer) && selectLayer.isShowing()) {
                        selectLayer.hide();
                    }
                }
                if (getPresenter() != null) {
                    getPresenter().onVideoPlayEnd();
                }
            }
        });
        // The next-episode button asks for the next episode with false. setNextEnabled toggles
        // whether it can be pressed.
        nextView = (ImageView) controlView.findViewById(R.id.ivPlayNext);
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().playNextEpisode(false);
                }
            }
        });
        controlView.findViewById(R.id.ivFullscreenBack)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // Reports the pause tap to the presenter on ACTION_DOWN. Returning false leaves the event
        // unconsumed, so the play/pause view still gets its normal click handling.
        playPauseView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v,
                                   MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.debug("player", "player pause clicked");
                    //点击暂停
                    if (getPresenter() != null) {
                        getPresenter().onPauseClicked();
                    }
                }
                return false;
            }
        });
        // The panel takes the fullscreen title view and drives the progress bar, duration, current
        // position and play/pause views by resource id.
        controlPanel.bindViews(getFullscreenTitle(), R.id.sbProgress, R.id.tvDurationNormal,
                R.id.tvCurrentPositionNormal, R.id.ivPlayPause);
        // When the tap happens while playing, the play icon is shown, because playback is being
        // paused. Otherwise the pause icon is shown. This matches onPlaying and onPaused.
        controlPanel.setPlayPauseIconClickingListener(new SimplePlayerControlPanel.OnPlayPauseIconClickingListener() {
            @Override
            public void onPlayPauseIconClicking(boolean isPlaying) {
                if (isPlaying) {
                    playPauseView.setImageResource(R.drawable.icon_player_play_normal);
                } else {
                    playPauseView.setImageResource(R.drawable.icon_player_pause_normal);
                }
            }
        });
        //免流量图标
        controlView.findViewById(R.id.ivTrafficFreeIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFreeLayout() != null)
                    getFreeLayout().showFreeServiceDialog(null);
            }
        });
        // The same free-traffic icon whose tap opens the free service dialog is also handed to the
        // panel. The barrage sign view is looked up last, so it exists before setBarrageView binds
        // it.
        controlPanel.setFlowUnicomView((ImageView) controlView.findViewById(R.id.ivTrafficFreeIcon));
        barrageStarSignView = (BarrageStarSignView) controlView.findViewById(R.id.bsvSignView);
    }

    /**
     * After a seek, the barrage layout is flagged to seek as well. This happens only when the
     * presenter, its barrage presenter and the barrage data are all present and barrageLayout
     * exists; otherwise nothing is flagged.
     */
    @Override
    protected void onVideoSeekComplete() {
        super.onVideoSeekComplete();
        //加上弹幕进度关联
        if (getPresenter() != null &&
                getPresenter().getBarragePresenter() != null &&
                getPresenter().getBarragePresenter().getBarrageData() != null) {
            if (barrageLayout != null) {
                barrageLayout.isNeedSeek = true;
                LogUtil.info("BasePlayerView", "onVideoSeekComplete isNeedSeek = true");
            }
        }
    }

    /**
     * 设置弹幕控件
     */
    public void setBarrageView(@NonNull BarrageView view) {
        // The presenter is called without a null check below, so it must be attached first. The
        // sign view is bound only if the star controller exists, and it is null if
        // initControlPanel has not run.
        this.barrageView = view;
        barrageView.setBarrageStarPanelCallback(this);
        barrageView.setBarrageLayout(barrageLayout);
        barrageView.getBarragePlayerView().setPlayerView(this);
        getPresenter().initBarrage();
        BarrageStarController barrageStarView = barrageView.getBarrageStarView();
        if (ObjectUtil.isNotNull(barrageStarView)) {
            barrageStarView.bindSignView(barrageStarSignView);
        }

    }

    /**
     * Returns null until initControlPanel has inflated the controller layout.
     */
    public VodSeekBar getExSeekBarLandScape() {
        return seekBarLandscape;
    }

    /**
     * Both side-layout methods quietly do nothing when there is no layer manager.
     */
    public void hideSideLayout() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.hideSideLayout();
        }
    }


    public void showSideLayout() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.showSideLayout();
        }
    }


    /**
     * Clears every child of the definition list in the menu layout. resetView calls this so
     * entries from the previous video are removed.
     */
    public void clearSideLayout() {
        if (ObjectUtil.isNotNull(menuLayout)) {
            menuLayout.getDefinitionLayout().removeAllViews();
        }
    }

    /**
     * Shows the authorization content through the menu layout. Nothing is shown when no menu
     * layout exists.
     */
    public void showAuth(PlayerAuthRouterEntity routerEntity, boolean showGuide, OnClickListener guideClick) {
        if (ObjectUtil.isNotNull(menuLayout)) {
            menuLayout.showAuth(routerEntity, showGuide, guideClick);
        }
    }


    /**
     * 处理点击View。
     */
    public void handleViewClick(View selectedView) {
        // The tip text is copied before the menu layers are hidden and the hidden VIP dialog step
        // runs.
        copyTextFromView(selectedView);
        hideMenuLayers();
        showVipDialogHidden();
    }

    /**
     * 拷贝TextView中的文字作为提示语
     */
    private void copyTextFromView(View selectedView) {
        // Only TextView instances, including Buttons, provide a tip. Any other view leaves the tip
        // unchanged.
        if (selectedView instanceof TextView) {
            setTipText(((TextView) selectedView).getText().toString());
        }
    }

    public void setTipText(String tip) {
        if (ObjectUtil.isNotNull(menuLayout)) {
            menuLayout.setTipText(tip);
        }
    }

    /**
     * Ignored until initControlPanel has found the definition label.
     */
    public void setDefinitionText(String definitionText) {
        if (definitionView != null) {
            definitionView.setText(definitionText);
        }
    }

    /**
     * Creates two floating prompts after the base layouts exist. Both start INVISIBLE and are
     * shown and hidden through showFloatView and hideFloatView. The inner prompt has a title, a
     * play-directly action and a close button. The outer prompt has the recommendation list, a
     * close button and a tips label.
     */
    @Override
    protected void initLayouts() {
        super.initLayouts();
        //初始化选而不播布局
        notifyNextView = View.inflate(getContext(), R.layout.layout_player_notify_next_inner_list, null);
        notifyNextView.setVisibility(View.INVISIBLE);
        notifyNextTitle = (TextView) notifyNextView.findViewById(R.id.tvNotifyNextTitle);
        playDirectView = (TextView) notifyNextView.findViewById(R.id.tvPlayDirect);
        playDirectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().playNextEpisode(false);
                }
            }
        });
        notifyNextCloser = (ImageView) notifyNextView.findViewById(R.id.ivNotifyCloser);
        notifyNextCloser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-hide flag is set before hiding, so the close is recorded as the user's
                // choice. resetView clears it again with setUserHide(false).
                setUserHide(true);
                hideNotifyNext();
            }
        });

        //初始化选而不播列表
        notifyOuterView = View.inflate(getContext(), R.layout.layout_player_notify_next_outer_list, null);
        notifyOuterView.setVisibility(View.INVISIBLE);
        selectView = (HorizonSelectView) notifyOuterView.findViewById(R.id.svNotifySelectView);
        selectView.setItemEnable(false);
        // A tap on a list item passes the item's data bean to the presenter; the position is not
        // used.
        selectView.setOnItemClickListener(new HorizonSelectView.OnItemClickListener() {
            @Override
            public void onItemClick(HorizonSelectItemView selectView, VodVideoRecommendDataBean data, int position) {
                if (getPresenter() != null) {
                    getPresenter().playRecommendItem(data);
                }
            }
        });
        notifyOuterCloser = (ImageView) notifyOuterView.findViewById(R.id.ivNotifyCloser);
        notifyOuterCloser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserHide(true);
                hideNotifyNextOuter();
            }
        });
        notifyOuterTips = (TextView) notifyOuterView.findViewById(R.id.tvNotifyNextTips);
    }


    /**
     * initLayouts must have run, because notifyNextTitle is used without a check. The returned
     * value is whatever showFloatView reports.
     */
    public boolean showNotifyNext(String title) {
        notifyNextTitle.setText(title);
        return showFloatView(notifyNextView);
    }

    public void hideNotifyNext() {
        hideFloatView(notifyNextView);
    }

    /**
     * Hides both the inner and the outer next-episode prompts.
     */
    public void hideAllNotify() {
        hideNotifyNext();
        hideNotifyNextOuter();
    }

    public void hideNotifyNextOuter() {
        hideFloatView(notifyOuterView);
    }

    /**
     * Reports false when the list does not exist yet.
     */
    public boolean isSelectScrolled() {
        return selectView != null && selectView.isScrolled();
    }

    /**
     * Both recommendation-panel methods act only when the layer manager and its recommendation
     * layout exist.
     */
    public void showRecommendPanel() {
        if (ObjectUtil.isNotNull(layerManager)) {
            RecommendLayout layer = layerManager.getRecommendLayout();
            if (ObjectUtil.isNotNull(layer)) {
                layer.show();
            }
        }
    }

    public void hideRecommendPanel() {
        if (ObjectUtil.isNotNull(layerManager)) {
            RecommendLayout layer = layerManager.getRecommendLayout();
            if (ObjectUtil.isNotNull(layer)) {
                layer.hide();
            }
        }
    }

    /**
     * The base control visibility is updated first, and the fullscreen panel is kept in step once
     * it exists.
     */
    @Override
    public void showControl(boolean show) {
        super.showControl(show);
        if (controlPanel != null) {
            controlPanel.showControl(show);
        }
    }

    /**
     * The title goes to the base view and to the fullscreen panel, which also shows it.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (controlPanel != null) {
            controlPanel.setTitle(title);
        }
    }

    /**
     * 展示异步接口获取失败视图
     */
    public void showAsyncFailed() {
        // Without a layer manager or auth layout, the method returns before anything is hidden.
        // Otherwise all panels are hidden and the auth layout is reused as a failure screen: a
        // fixed title, an empty but visible description, visible order info, the middle button
        // relabelled as retry, and the buy button hidden.
        if (ObjectUtil.isNull(layerManager)) {
            return;
        }
        AbsAuthLayout asyncLayout = layerManager.getAuthLayout();
        if (ObjectUtil.isNull(asyncLayout)) {
            return;
        }
        hideAllPanels();

        TextView titleTv = asyncLayout.getTitleView();
        TextView descTv = asyncLayout.getDescView();
        TextView singleDescTv = asyncLayout.getSingleDescView();
        TextView orderInfo = asyncLayout.getOrderInfoView();
        TextView textView_middle = asyncLayout.getMiddleButton();
        Button bt_buy = asyncLayout.getBuyButton();
        titleTv.setText(getActivity().getResources()
                .getString(R.string.async_failed));
        descTv.setText("");
        descTv.setVisibility(View.VISIBLE);
        singleDescTv.setVisibility(View.GONE);
        orderInfo.setVisibility(View.VISIBLE);
        textView_middle.setVisibility(View.VISIBLE);
        bt_buy.setVisibility(View.GONE);
        textView_middle.setText(getActivity().getResources()
                .getString(R.string.retry));
        // Retry shows the loading view first and then asks the presenter to replay with
        // statistics.
        textView_middle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                ((VodPlayerPresenter) presenter).replayWithStatistics();
            }
        });
    }

    /**
     * Hides only the middle and buy buttons and leaves the texts as they are. It does nothing
     * without a layer manager or auth layout.
     */
    public void hideAsyncButtons() {
        if (ObjectUtil.isNull(layerManager)) {
            return;
        }
        AbsAuthLayout asyncLayout = layerManager.getAuthLayout();
        if (ObjectUtil.isNull(asyncLayout)) {
            return;
        }

        Button textView_middle = asyncLayout.getMiddleButton();
        Button bt_buy = asyncLayout.getBuyButton();
        textView_middle.setVisibility(View.GONE);
        bt_buy.setVisibility(View.GONE);
    }

    /**
     * 展示异步接口成功视图
     */
    public void showAuthInfo(@NonNull final PlayerAuthResult result) {
        // hideAllPanels runs before the data check. If result.data is null, the panels end up
        // hidden and the auth layout keeps its previous content.
        if (ObjectUtil.isNull(layerManager)) {
            return;
        }
        AbsAuthLayout asyncLayout = layerManager.getAuthLayout();
        if (ObjectUtil.isNull(asyncLayout)) {
            return;
        }
        hideAllPanels();

        final String aboveInfo = result.msg;
        PlayerAuthDataEntity authDataEntity = result.data;
        if (ObjectUtil.isNull(authDataEntity)) {
            return;
        }

        TextView titleTv = asyncLayout.getTitleView();
        final TextView descTv = asyncLayout.getDescView();
        TextView singleDescTv = asyncLayout.getSingleDescView();
        Button textView_middle = asyncLayout.getMiddleButton();
        Button bt_buy = asyncLayout.getBuyButton();
        TextView orderInfo = asyncLayout.getOrderInfoView();

        ViewUtils.setTextSafely(titleTv, aboveInfo);
        ViewUtils.setTextSafely(descTv, authDataEntity.info);
        ViewUtils.setTextSafely(singleDescTv, authDataEntity.info);

        // An infotype of 1 shows descTv and an infotype of 2 shows singleDescTv. With empty info
        // or any other infotype, both keep their earlier visibility.
        if (!TextUtils.isEmpty(authDataEntity.info)) {
            if (authDataEntity.infotype == 1) {
                descTv.setVisibility(View.VISIBLE);
                singleDescTv.setVisibility(View.GONE);
            } else if (authDataEntity.infotype == 2) {
                descTv.setVisibility(View.GONE);
                singleDescTv.setVisibility(View.VISIBLE);
            }
        }

        // An empty or null middle list hides both buttons and both description views, overriding
        // the infotype choice above.
        if (authDataEntity.middle == null || authDataEntity.middle.size() <= 0) {
            textView_middle.setVisibility(View.GONE);
            bt_buy.setVisibility(View.GONE);
            descTv.setVisibility(View.GONE);
            singleDescTv.setVisibility(View.GONE);
        } else {
            textView_middle.setVisibility(View.VISIBLE);
            //第一个按钮
            textView_middle
                    .setBackgroundResource(R.drawable.item_player_btn_yellow);
            textView_middle.setText(authDataEntity.middle.get(0).title);
            // Every auth click handler passes the whole result to the presenter, together with the
            // view that was tapped.
            textView_middle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VodPlayerPresenter) presenter).onAuthMiddleClick(v, result);
                }
            });
            // With two or more entries, the second entry drives the buy button and both buttons
            // are set to 127 dp wide. Entries beyond the second are ignored; for example, a list
            // of 3 uses only get(0) and get(1).
            if (authDataEntity.middle.size() > 1) {
                bt_buy.setVisibility(View.VISIBLE);
                bt_buy.setBackgroundResource(R.drawable.item_player_btn_transparent);
                bt_buy.setText(authDataEntity.middle.get(1).title);
                bt_buy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((VodPlayerPresenter) presenter).onAuthBuyClick(v, result);
                    }
                });
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bt_buy.getLayoutParams();
                linearParams.width = DensityUtil.dipToPx(getActivity(), 127.0F);
                bt_buy.setLayoutParams(linearParams);
                linearParams = (LinearLayout.LayoutParams) textView_middle.getLayoutParams();
                linearParams.width = DensityUtil.dipToPx(getActivity(), 127.0F);
                textView_middle.setLayoutParams(linearParams);
            } else {
                // With a single entry, the buy button is hidden and the middle button is narrowed
                // to 108 dp.
                bt_buy.setVisibility(View.GONE);
                if (authDataEntity.middle.size() == 1) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView_middle.getLayoutParams();
                    linearParams.width = DensityUtil.dipToPx(getActivity(), 108.0F);
                    textView_middle.setLayoutParams(linearParams);
                }
            }
        }

        // A missing bottom entry or a tag of 0 hides the order info. Any other tag shows its title
        // styled as a link and forwards taps to the presenter.
        if (authDataEntity.bottom == null || authDataEntity.bottom.tag == 0) {
            orderInfo.setVisibility(View.GONE);
        } else {
            orderInfo.setVisibility(View.VISIBLE);
            orderInfo.setText(authDataEntity.bottom.title);
            ViewUtils.applyLinkStyle(orderInfo);
            orderInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VodPlayerPresenter) presenter).onAuthBottomClick(v, result);
                }
            });
        }
    }

    /**
     * show a dialog to notify user select one rate to change.
     */
    @Override
    public void showRateChangeDialog(final int oldRate,
                                     final int newRate,
                                     String tips) {
        // A showing selection layer is closed before the base class presents the rate-change
        // dialog.
        if (ObjectUtil.isNotNull(layerManager)) {
            SelectionLayout selectLayer = layerManager.getSelectionLayout();
            if (ObjectUtil.isNotNull(selectLayer) && selectLayer.isShowing()) {
                selectLayer.hide();
            }
        }
        super.showRateChangeDialog(oldRate, newRate, tips);
    }

    /**
     * Order on entering half screen: base handling, the half-screen event to NoticeController,
     * side layout shown, recommendations hidden, and the menu refreshed. The play-directly action
     * is then hidden, and in just-look mode the selection layer is shown without animation.
     */
    @Override
    protected void onHalfScreen() {
        super.onHalfScreen();
        //通知广告SDK切换到半屏
        NoticeController.getInstance().sendEvent(NoticeControlEvent.HARLFSCREEN);
        showSideLayout();
        //隐藏推荐栏
        hideRecommendPanel();
        //强制刷新
        refreshLayout();
        if (playDirectView != null) {
            playDirectView.setVisibility(View.INVISIBLE);
        }
        if (getPresenter() != null && getPresenter().isJustLookMode())
            showLayer();
    }

    /**
     * A negative stored barrage height is replaced by 40. The fullscreen control panel is
     * installed on the player here. In just-look mode the animated selection layer appears only
     * when the screen is not locked.
     */
    @Override
    protected void onFullScreen() {
        super.onFullScreen();
        int barrageOnPortrait = PreferenceUtil.getInt("pref_barrage_view_height");
        if (barrageOnPortrait < 0) {
            barrageLayout.setBarrageViewHeightOnPortrait(40);
        } else {
            barrageLayout.setBarrageViewHeightOnPortrait(barrageOnPortrait);
        }

        //通知广告SDK切换到全屏
        NoticeController.getInstance().sendEvent(NoticeControlEvent.FULLSCREEN);

        if (videoPlayer != null) {
            videoPlayer.setControlPanel(controlPanel);
            if (!videoPlayer.isScreenLocked() && getPresenter() != null && getPresenter().isJustLookMode()) {
                showLayerAnimated();
            }
        }
        showSideLayout();
        //隐藏推荐栏
        hideRecommendPanel();

        if (playDirectView != null) {
            playDirectView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Ignored until initControlPanel has found the next button.
     */
    public void setNextEnabled(boolean enabled) {
        if (nextView != null) {
            nextView.setEnabled(enabled);
        }
    }

    /**
     * The selection layout reference is taken before prepareSelectionLayout runs, and it is shown
     * with animation only if it is non-null.
     */
    public void showLayerAnimated() {
        if (ObjectUtil.isNotNull(layerManager)) {
            SelectionLayout selectLayer = layerManager.getSelectionLayout();
            layerManager.prepareSelectionLayout();
            if (ObjectUtil.isNotNull(selectLayer)) {
                selectLayer.showWithAnimation(true);
            }
        }
    }

    public void resetLayoutState() {
        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.resetLayoutState();
        }
    }

    /**
     * Calls dismiss on the selection layer, whereas hideLayer calls hide.
     */
    public void dismissLayer() {
        if (ObjectUtil.isNotNull(layerManager)) {
            SelectionLayout selectLayer = layerManager.getSelectionLayout();
            if (ObjectUtil.isNotNull(selectLayer)) {
                selectLayer.dismiss();
            }
        }
    }

    /**
     * Converts seconds to milliseconds; for example, 5 posts message 264 after 5000 ms. Earlier
     * 264 messages are not removed, so each call leads to its own onDelayHide. Without a handler,
     * nothing is scheduled.
     */
    public void delayHideLayer(long delaySencond) {
        if (getHandler() != null) {
            //定时隐藏弹层
            getHandler().sendEmptyMessageDelayed(264, delaySencond * 1000);
        }
    }

    public void hideLayer() {
        if (ObjectUtil.isNotNull(layerManager)) {
            //设置选择图层隐藏
            SelectionLayout selectLayer = layerManager.getSelectionLayout();
            if (ObjectUtil.isNotNull(selectLayer)) {
                selectLayer.hide();
            }
        }
    }

    public void showLayer() {
        if (ObjectUtil.isNotNull(layerManager)) {
            SelectionLayout selectLayer = layerManager.getSelectionLayout();
            if (ObjectUtil.isNotNull(selectLayer)) {
                selectLayer.show();
            }

        }
    }

    /**
     * The three strings are passed unchanged to the selection layer's setTexts.
     */
    public void showLayerWithTexts(String url, String id, String nowUrl) {
        if (ObjectUtil.isNotNull(layerManager)) {
            SelectionLayout selectLayer = layerManager.getSelectionLayout();
            if (ObjectUtil.isNotNull(selectLayer)) {
                selectLayer.setTexts(url, id, nowUrl);
            }
        }
    }

    /**
     * In just-look mode, the selection layer is shown with animation once playback starts.
     */
    @Override
    public void onPlayStart() {
        super.onPlayStart();
        if (getPresenter() != null && getPresenter().isJustLookMode())
            showLayerAnimated();
    }

    /**
     * Message 264 comes from delayHideLayer and triggers the selection layer's onDelayHide.
     * Message 65536 comes from showDefinitionHint and refreshes the menu layout. Any other value
     * is handled only by the base class.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 264:
                if (ObjectUtil.isNotNull(layerManager)) {
                    SelectionLayout selectLayer = layerManager.getSelectionLayout();
                    if (ObjectUtil.isNotNull(selectLayer)) {
                        selectLayer.onDelayHide();
                    }
                }
                break;
            case 65536:
                refreshLayout();
                break;
        }
    }

    /**
     * The icon is updated before the base handling. Playing shows the pause icon and paused shows
     * the play icon, matching the icon listener in initControlPanel.
     */
    @Override
    protected void onPlaying() {
        if (playPauseView != null)
            playPauseView.setImageResource(R.drawable.icon_player_pause_normal);
        super.onPlaying();
    }

    @Override
    protected void onPaused() {
        if (playPauseView != null)
            playPauseView.setImageResource(R.drawable.icon_player_play_normal);
        super.onPaused();
    }

    /**
     * Replaces the outer prompt's adapter with one built from an empty list, so no stale
     * recommendations remain.
     */
    @Override
    public void clearData() {
        super.clearData();
        //清空推荐列表
        setRecommendAdapter(new ArrayList<VodVideoRecommendDataBean>());
    }

    /**
     * Both setRecommendList overloads forward to the recommendation layout; the second also passes
     * the selected index.
     */
    public void setRecommendList(List<VodVideoRecommendDataBean> list) {
        if (ObjectUtil.isNotNull(layerManager)) {
            RecommendLayout layer = layerManager.getRecommendLayout();
            if (ObjectUtil.isNotNull(layer)) {
                layer.setRecommendList(list);
            }
        }
    }

    public void setRecommendList(List<VodVideoRecommendDataBean> list, int selection) {
        if (ObjectUtil.isNotNull(layerManager)) {
            RecommendLayout layer = layerManager.getRecommendLayout();
            if (ObjectUtil.isNotNull(layer)) {
                layer.setRecommendList(list, selection);
            }
        }
    }

    /**
     * A new adapter is built on every call. It is attached and the list is invalidated only when
     * selectView exists.
     */
    public void setRecommendAdapter(List<VodVideoRecommendDataBean> list) {
        recommendAdapter = new HorizonSelectAdapter(getContext(), list, false);
        if (selectView != null) {
            selectView.setAdapter(recommendAdapter);
            //强制刷新视图
            selectView.invalidate();
        }
    }

    public void setRecommendSelected(int selection, boolean updateStates) {
        if (ObjectUtil.isNotNull(layerManager)) {
            RecommendLayout layer = layerManager.getRecommendLayout();
            if (ObjectUtil.isNotNull(layer)) {
                layer.setSelected(selection, updateStates);
            }
        }
    }

    /**
     * Order: base reset, user-hide flag cleared, cached source switch pushed to the player,
     * definition entries cleared, and both prompts hidden. Then the layouts are reset, the menu is
     * refreshed and the barrage view is reset.
     */
    @Override
    public void resetView() {
        super.resetView();
        setUserHide(false);
        if (videoPlayer != null) {
            videoPlayer.setEnableImgoSource(enableImgoSource);
        }
        clearSideLayout();
        hideAllNotify();

        if (ObjectUtil.isNotNull(layerManager)) {
            layerManager.resetLayouts();
        }
        //强制刷新
        refreshLayout();
        if (ObjectUtil.isNotNull(barrageView)) {
            barrageView.reset();
        }

    }

    /**
     * A dialog page view is recorded when video info exists. Its id is the play id, or, when that
     * is empty, videoId + "_" + partId; for example, video 123 part 4 gives "123_4". A new dialog
     * is then built and shown, and the presenter is told afterwards through showVipDialogSimple.
     */
    public void showVipDialog(String toastMsg, final boolean isCancelable) {
        if (getPresenter() != null && ((VodPlayerPresenter) getPresenter()).getVideoInfo() != null) {
            VipStatistics.sendDialogPv(getPresenter().getStatisticsSource(),
                    TextUtils.isEmpty(getPresenter().getVideoInfo().getPlayId())
                            ? getPresenter().getVideoInfo().getVideoId() + "_" + getPresenter().getVideoInfo().getPartId() :
                            getPresenter().getVideoInfo().getPlayId(), 3,
                    "app_dialogpv_play_lookblue");
        }
        vipDialog = new CommonAlertDialog(getContext());
        vipDialog.setContent(toastMsg);
        vipDialog.setLeftButtonVisible(true);
        vipDialog.setRightButtonVisible(true);
        // Cancel passes the caller's isCancelable flag back to the presenter. The right button
        // asks the presenter to show its VIP dialog.
        vipDialog.setLeftButton(R.string.cancel_str, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null)
                    getPresenter().onVipDialogCancel(isCancelable);
            }
        });
        vipDialog.setRightButton(R.string.wanna_pay_vip, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null)
                    getPresenter().showVipDialog();
            }
        });
        // In fullscreen, the navigation bar is hidden again both when the dialog appears and when
        // it closes.
        vipDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (isFullScreen()) {
                    com.rallerel.imgo.util.ScreenUtil.hideNavigationBar((View) VodPlayerView.this, getContext());
                }
            }
        });
        vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isFullScreen()) {
                    com.rallerel.imgo.util.ScreenUtil.hideNavigationBar((View) VodPlayerView.this, getContext());
                }
            }
        });
        vipDialog.show();
        if (getPresenter() != null)
            getPresenter().showVipDialogSimple();

    }

    /**
     * Dismisses only the dialog referenced by vipDialog, if any.
     */
    public void dismissVipDialog() {
        if (vipDialog != null) {
            vipDialog.dismiss();
        }
    }

    /**
     * Hiding all layers is the same as hiding the current menu layer.
     */
    public void hideAllLayers() {
        hideCurrentLayer();
    }

    public void hideCurrentLayer() {
        if (ObjectUtil.isNotNull(menuLayout)) {
            menuLayout.hideCurrentLayer();
        }
    }

    /**
     * Acts only in fullscreen. It copies the VOD menu's tip text through setTipText and shows the
     * hint. With auto-hide, any pending 65536 is removed before a new one is posted for 2000 ms.
     * For example, a success followed by a failure within 2 s gives a single refresh 2 s after the
     * failure.
     */
    private void showDefinitionHint(String text, boolean needAutoHide) {
        if (isFullScreen()) {
            if (ObjectUtil.isNotNull(menuLayout) && menuLayout instanceof VodMenuLayout) {
                VodMenuLayout videoLayout = (VodMenuLayout) menuLayout;
                setTipText(videoLayout.getTipText());
                videoLayout.showHint(text);
            }
            if (needAutoHide) {
                getHandler().removeMessages(65536);
                getHandler().sendEmptyMessageDelayed(65536, 2000);
            }
        }
    }

    /**
     * Passes false, so no refresh is scheduled for the changing hint; a later onDefinitionChanged
     * or onDefinitionFailed posts one.
     */
    public void onDefinitionChanging(String name) {
        showDefinitionHint(getContext().getString(R.string.player_async_definition_changing, name), false);
    }

    public void onDefinitionChanged(String definitionName) {
        showDefinitionHint(getContext().getString(R.string.player_async_definition_change_success, definitionName), true);
    }

    public void onDefinitionFailed(String definitionName, String reason) {
        showDefinitionHint(getContext().getString(R.string.player_async_definition_change_failed, definitionName, reason), true);
    }

    /**
     * The menu layout is cast to VodMenuLayout, which is the type createMenuLayout returns.
     */
    public void refreshLayout() {
        if (ObjectUtil.isNotNull(menuLayout)) {
            ((VodMenuLayout) menuLayout).refresh();
        }
    }

    /**
     * A recommendation item tap goes to the presenter's doCurrentListItemClick, and a refresh
     * request keeps its loading-status flag.
     */
    @Override
    public void onRecommendItemClick(VodVideoRecommendDataBean data) {
        if (getPresenter() != null) {
            getPresenter().doCurrentListItemClick(data);
        }
    }

    @Override
    public void onRefreshRecommendList(boolean showLoadingStatus) {
        if (getPresenter() != null) {
            getPresenter().refreshRecommendList(showLoadingStatus);
        }

    }

    /**
     * Reports 0 when no presenter is attached; otherwise it reports the presenter's stream key.
     */
    @Override
    public int getDefinition() {
        return ObjectUtil.isNull(presenter) ? 0 : presenter.getStreamKey();
    }

    /**
     * The presenter is told about the tap first. Playback changes only if the video is loaded. A
     * connected DLNA session is paused or resumed on the remote side. Otherwise local playback is
     * paused, or prepareForPlay runs and then start.
     */
    @Override
    public void onTogglePlay() {
        if (!ObjectUtil.isNull(presenter)) {
            presenter.onPlayPauseClick();
            if (!ObjectUtil.isNull(videoPlayer) && videoPlayer.isVideoLoaded()) {
                if (videoPlayer.getDLNAController().isConnected()) {
                    if (videoPlayer.getDLNAController().isPlaying()) {
                        videoPlayer.getDLNAController().pause();
                    } else {
                        videoPlayer.getDLNAController().resume();
                    }
                } else {
                    if (videoPlayer.isPlaying()) {
                        videoPlayer.pause();
                    } else {
                        prepareForPlay();
                        videoPlayer.start();
                    }
                }
            }
        }
    }

    @Override
    public void onStarPanelDismiss() {
    }

    /**
     * The pause tap and both play-state callbacks are passed straight to the presenter when one
     * exists.
     */
    @Override
    public void onPauseClick() {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.onPauseClicked();
        }
    }

    @Override
    public void onPlayStateChanged(int by) {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.onPlayStateChanged(by);
        }
    }

    @Override
    public void onPlayStateStopped(int by) {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.onPlayStateStopped(by);
        }
    }

    /**
     * The definition name is not used; the free service dialog opens with null.
     */
    @Override
    public void onFreeTipClick(String definitionName) {
        if (ObjectUtil.isNotNull(freeLayout)) {
            freeLayout.showFreeServiceDialog(null);
        }
    }

    /**
     * Starting and stopping DLNA casting is left to the presenter.
     */
    @Override
    public void stopDlnaCast() {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.stopDlnaCast();
        }
    }

    @Override
    public void startDlnaCast() {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.startDlnaCast();
        }
    }

    /**
     * Acts only in fullscreen and only when the barrage view, star controller, barrage presenter
     * and panel data all exist and the panel is not already showing. The panel is restyled, filled
     * with panelData.getData(1) and then shown.
     */
    @Override
    public void onShowStarPanel() {
        if (!isFullScreen()) {
            return;
        }
        if (!ObjectUtil.isNull(barrageView)) {
            BarrageStarController starController = barrageView.getBarrageStarView();
            if (!ObjectUtil.isNull(starController)) {
                BarrageStarPanel panel = starController.getStarPanel();
                if (!panel.isShowing()) {
                    BarragePresenter barragePresenter = barrageView.getBarragePresenter();
                    if (!ObjectUtil.isNull(barragePresenter)) {
                        BarragePanelData panelData = barragePresenter.getPanelData();
                        if (!ObjectUtil.isNull(panelData)) {
                            //更新弹幕星星弹层样式
                            panel.updateStyle(isFullScreen(), this, getVideoPlayer());
                            //更新弹幕星星弹层关联的数据
                            panel.setData(panelData.getData(1));
                            panel.show();
                        }
                    }
                }
            }
        }
    }
}
