/*
 * Hosts the chat room video player and a single overlay slot above it. init creates the player
 * with its buffering view, gesture listeners and double-tap toggle, then the no-seek control
 * panel, and registers a local receiver that opens the free-service dialog. Main-thread bus events
 * swap mShowingView among the error, free, VIP and loading views, hide or show the controller and
 * update the definition name. Most methods pass through an AspectJ chain: wrapper, closure,
 * try-catch aspect, dispatch, advise, then a static body that receives the layer as self. Handlers
 * that use player, controlPanel or fragment without checks rely on init and setFragment having
 * run.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.h5.callback.H5LifeCycleCallback;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.player.view.LoadingView;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.PlayerGetInstance;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.utils.VodTrafficStats;
import com.rallerel.player.widget.GestureTipsBar;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.ui.ChatPlayerControlPanel;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.PlayerLayerCommandType;
import com.cyvenor.ui.player.chatroom.video.msg.event.ChatFullScreenClickEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionNeedHideControlPanelEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionNeedShowControlPanelEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerChangeDefinitionEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerHideViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionViewChangeWithLoadingEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowErrorViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowFreeViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowLoadingViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowVipViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionHideShonViewEvent;
import com.cyvenor.ui.player.chatroom.video.view.ChatErrorView;
import com.cyvenor.ui.player.chatroom.video.view.ChatFreeView;
import com.cyvenor.ui.player.chatroom.video.view.ChatPlayerFragment;
import com.cyvenor.ui.player.chatroom.video.view.ChatVipView;
import com.cyvenor.ui.player.chatroom.video.view.FreeServiceDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the error view's callback: retry clicks, feedback clicks and the end of the error
 * countdown go to the fragment's presenter when a fragment is set. The package-private fields
 * below are read and written by the numbered listener classes in this package.
 */
public class ChatPlayerLayer extends ChatBaseLayer implements ChatErrorView.ErrorViewCallback {

    // static join point descriptors used by the woven aspects
    private static JoinPoint.StaticPart initPlayerConfigPart;
    private static JoinPoint.StaticPart addBufferingViewPart;
    private static JoinPoint.StaticPart initNoSeekControlPanelPart;
    private static JoinPoint.StaticPart showFreeServiceDialogPart;
    private static JoinPoint.StaticPart needHideControlPanelPart;
    private static JoinPoint.StaticPart needShowControlPanelPart;
    private static JoinPoint.StaticPart hideViewPart;
    private static JoinPoint.StaticPart showErrorViewPart;
    private static JoinPoint.StaticPart showErrorCounterPart;
    private static JoinPoint.StaticPart hideErrorCounterPart;
    private static JoinPoint.StaticPart resumeErrorCounterPart;
    private static JoinPoint.StaticPart showFreeViewPart;
    private static JoinPoint.StaticPart showVipViewPart;
    private static JoinPoint.StaticPart showLoadingViewPart;
    private static JoinPoint.StaticPart updateDefinitionPart;
    private static JoinPoint.StaticPart chatFullScreenClickPart;
    private static JoinPoint.StaticPart errorCounterFinishPart;
    private static JoinPoint.StaticPart destroyPart;
    private static JoinPoint.StaticPart pausePart;

    static {
        initJoinPoints();
    }

    /**
     * Set through setFragment after construction. showFreeViewImpl, showVipViewImpl and
     * showErrorViewImpl use it directly, so it must be set before their events arrive; the click,
     * countdown and dialog paths check it for null.
     */
    ChatPlayerFragment fragment;

    private ChatErrorView errorView;
    private ChatFreeView freeView;
    private ChatVipView vipView;

    /**
     * Created in initPlayerConfigImpl and added as a full-size child. It is package-private
     * because $2 and $4 call its controller methods directly.
     */
    ImgoPlayer player;

    /**
     * The overlay currently attached above the player, or null. Each show path removes the
     * previous overlay before storing the new one, and isFreeViewShowing and its siblings test
     * only this field's runtime type.
     */
    private FrameLayout mShowingView;
    /**
     * Built on the first loading request and reused after that; mTvLoadingSpeedTips is read from
     * it at creation and stays bound to it.
     */
    private LoadingView mLoadingView;

    /**
     * Built by initNoSeekControlPanelImpl and also handed to the player; $9 swaps its play/pause
     * icon directly.
     */
    ChatPlayerControlPanel controlPanel;
    /**
     * Holds the latest free-service dialog. A new dialog replaces it only when none exists or the
     * current one is not showing, and $12 dismisses it when the web page closes.
     */
    FreeServiceDialog freeServiceDialog;
    /**
     * Registered in init for DownloadHelper.ACTION_FREE_SERVICE through the local broadcast
     * manager, and unregistered in onDestroyImpl. Each broadcast opens the free-service dialog
     * with the URL extra. getStringExtra returns null when the extra is absent, and
     * showFreeServiceDialogImpl then falls back to the room id.
     */
    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showFreeServiceDialog(intent.getStringExtra(DownloadHelper.FREE_SERVICE_URL_EXTRA));
        }
    };
    /**
     * Obtained once from PlayerGetInstance and kept across dialogs. This is why $13 first removes
     * it from the previous dialog's layout before adding it to the new one.
     */
    H5LifeCycleCallback mFreeWebView;
    /**
     * Speed label inside the loading view; it stays null until the loading view exists. Every
     * write to it is null-checked, and clearing it always goes together with cancelling pending
     * speed messages.
     */
    private TextView mTvLoadingSpeedTips;

    /**
     * Message code for the loading-speed refresh loop in handleMessage. showLoadingViewImpl starts
     * the loop; removeOverlayFor and hide type 3 cancel it.
     */
    private static int MSG_UPDATE_LOADING_SPEED = 1;

    /**
     * Builds one method-execution StaticPart per wrapped method from its name, declaring class,
     * parameter types and names, and return type. Each wrapper then combines its part with the
     * live object and arguments in Factory.makeJP. A signature here has to match the wrapper it
     * serves, or the join point describes a different method.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatPlayerLayer.java", ChatPlayerLayer.class);
        initPlayerConfigPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initPlayerConfig", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer", "", "", "",
                "void"), 175);
        addBufferingViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addBufferingView", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.rallerel.player.widget.ImgoPlayer", "player", "", "void"), 237);
        resumeErrorCounterPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resumeErrorCounter", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer", "", "", "",
                "void"), 544);
        showFreeViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showFreeView", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowFreeViewEvent", "event", "", "void"), 587);
        showVipViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showVipView", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowVipViewEvent", "event", "", "void"), 601);
        showLoadingViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showLoadingView", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowLoadingViewEvent", "event", "", "void"), 635);
        updateDefinitionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateDefinition", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.cyvenor.ui.player.chatroom.video.msg.event.PlayerChangeDefinitionEvent", "event", "", "void"), 669);
        chatFullScreenClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onChatFullScreenClick", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.cyvenor.ui.player.chatroom.video.msg.event.ChatFullScreenClickEvent", "event", "", "void"), 678);
        errorCounterFinishPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onErrorCounterFinish", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer", "", "", "",
                "void"), 714);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer", "", "", "", "void"),
                818);
        pausePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer", "", "", "", "void"),
                830);
        initNoSeekControlPanelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initNoSeekControlPanel", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer", "", "",
                "", "void"), 270);
        showFreeServiceDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showFreeServiceDialog", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "java.lang.String", "descUrl", "", "void"), 334);
        needHideControlPanelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "needHideControlPanel", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.cyvenor.ui.player.chatroom.video.msg.event.OptionNeedHideControlPanelEvent", "event", "", "void"),
                434);
        needShowControlPanelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "needShowControlPanel", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.cyvenor.ui.player.chatroom.video.msg.event.OptionNeedShowControlPanelEvent", "event", "", "void"),
                440);
        hideViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideView", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.cyvenor.ui.player.chatroom.video.msg.event.PlayerHideViewEvent", "event", "", "void"), 450);
        showErrorViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showErrorView", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer",
                "com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowErrorViewEvent", "event", "", "void"), 494);
        showErrorCounterPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showErrorCounter", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer", "", "", "",
                "void"), 524);
        hideErrorCounterPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideErrorCounter", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer", "", "", "",
                "void"), 534);
    }

    public ChatPlayerLayer(@NonNull Context context) {
        super(context);
    }

    public ChatPlayerLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(ChatPlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * initPlayerConfig has to come first: it creates player, and initNoSeekControlPanelImpl ends
     * with player.setControlPanel. An Exception escaping any step is printed and init returns
     * normally, so every later step, the receiver registration included, is skipped after that
     * failure.
     */
    @Override
    protected void init() {
        super.init();

        try {
            setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
            setBackgroundColor(getResources().getColor(android.R.color.black));

            initPlayerConfig();
            initNoSeekControlPanel();

            // Uses the application context's local broadcast manager, so only in-process
            // ACTION_FREE_SERVICE broadcasts reach mLocalReceiver; onDestroyImpl unregisters the
            // same instance.
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadHelper.ACTION_FREE_SERVICE);
            LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(mLocalReceiver, filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Self-rescheduling refresh. Each MSG_UPDATE_LOADING_SPEED message writes the current average
     * net speed and posts the next message 800 ms later, so the label keeps updating until
     * removeMessages cancels it. While mTvLoadingSpeedTips is null the message is ignored and the
     * loop ends.
     */
    @Override
    protected void handleMessage(Message msg) {

        if (msg.what == MSG_UPDATE_LOADING_SPEED && mTvLoadingSpeedTips != null) {
            mTvLoadingSpeedTips.setText(VodTrafficStats.getAverageNetSpeed());
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LOADING_SPEED, 800);
        }
    }

    /**
     * Accepts every layer and command type without inspecting them; consumeLayerCommand below does
     * the same.
     */
    @Override
    boolean dispatchLayerCommand(View layer, PlayerLayerCommandType commandType) {
        return true;
    }

    @Override
    boolean consumeLayerCommand(View layer, PlayerLayerCommandType commandType) {
        return true;
    }

    /**
     * Body of initPlayerConfig, reached through adviseSetupPlayer. It creates the player with
     * PlayerUtil's render type, chooses the decoder, applies the overseas DNS settings, attaches
     * the buffering view and gesture listeners, then adds the player and hooks up double tap. The
     * field is assigned before registerGestureListeners because that method reads player.
     */
    private static final void initPlayerConfigImpl(ChatPlayerLayer self, JoinPoint joinPoint) throws Throwable {

        switch (BackDoorConfig.sEnableQualityEnhance) {
            case 0:
                PlayerConstants.getIsOpenQualityEnhance();
                break;
            default:
                break;
        }

        ///////////////////////player init////////////////////////////////////
        self.player = new ImgoPlayer(self.getContext(), PlayerUtil.getRenderType());

        self.player.setPlayBreakPoint(false);

        //根据设置项来确定使用软硬解
        if (MeSettingConfig.getPlayMode() == 0) {
            if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
                self.player.setPlayerHardwareMode(false);
            } else {
                self.player.setPlayerHardwareMode(true);
            }
        } else {
            self.player.setPlayerHardwareMode(false);
        }

        if (AppBaseInfoUtil.isOverSea()) {
            //设置海外dns信息
            self.player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout(), true);
        }

        // Outside overseas builds and the debug channel, a failure while building the buffering
        // view is caught by adviseSetupBufferingView, so the gesture listeners and addView below
        // still run.
        self.addBufferingView(self.player);
        self.registerGestureListeners();

        self.player.setImgoPlayerDebug(false);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The player is added last, after configuration, and fills the layer in both directions.
        self.addView(self.player, layoutParams);

        self.player.setOnDoubleClickListener(new ChatPlayerLayer$7(self));
    }

    /**
     * Every annotated method here uses this wrapper shape. It makes the join point, packs this,
     * the arguments and the join point into an array in that order, wraps the array in a closure,
     * links it and hands it to LibTryCatchRuntimeAspect. When the aspect proceeds, the closure's
     * run casts the array back by position and calls the dispatch method, so the array order and
     * the closure's casts must stay in step.
     */
    @WithTryCatchRuntime
    private void initPlayerConfig() {
        try {
            JoinPoint joinPoint = Factory.makeJP(initPlayerConfigPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new InitPlayerConfigClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Throwables from the aspect, checked ones included, are rethrown as the same object,
            // because this method declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Inflates the buffering layout and hands it to the player together with a $3 listener bound
     * to its tvBufferringText view, so each buffering callback writes the net speed into that
     * view.
     */
    private static final void setupBufferingView(ChatPlayerLayer self, ImgoPlayer player, JoinPoint joinPoint) {
        View bufferringView = View.inflate(self.getContext(), R.layout.layout_player_bufferring_view, null);
        TextView bufferringText = (TextView) bufferringView.findViewById(R.id.tvBufferringText);
        player.addBufferingView(bufferringView, new ChatPlayerLayer$3(self, bufferringText));
    }

    /**
     * Unlike initPlayerConfig, this wrapper declares throws Throwable instead of rethrowing
     * through rethrowUnchecked, which is why its caller initPlayerConfigImpl declares throws
     * Throwable too.
     */
    @WithTryCatchRuntime
    private void addBufferingView(ImgoPlayer player) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(addBufferingViewPart, this, this, player);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, player, joinPoint};
        aspect.excuteWithTryCatch(new AddBufferingViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Shows the pause drawable and turns on auto-disappear for the panel once video starts; before
     * the control panel exists nothing happens.
     */
    public void onVideoPlayStart() {
        if (controlPanel != null) {
            controlPanel.getPlayPauseView().setImageResource(com.rallerel.player.R.drawable.icon_player_pause_normal);
            controlPanel.setAutoDisappear(true);
        }
    }

    /**
     * Counterpart of onVideoPlayStart: sets the play drawable and turns auto-disappear off while
     * paused.
     */
    public void onVideoPaused() {
        if (controlPanel != null) {
            controlPanel.getPlayPauseView().setImageResource(com.rallerel.player.R.drawable.icon_player_play_normal);
            controlPanel.setAutoDisappear(false);
        }
    }

    /**
     * Inflates the no-seek controller layout and gives its full-screen icon a normal/pressed
     * background and a $8 click handler. It then wraps the layout in a ChatPlayerControlPanel,
     * sets the icon-state ($9), tap ($10) and visibility ($11) listeners, and hands the panel to
     * the player. It needs player, which is why init calls it after initPlayerConfig.
     */
    private static final void initNoSeekControlPanelImpl(ChatPlayerLayer self, JoinPoint joinPoint) {
        View panelView = View.inflate(self.getContext(), com.rallerel.player.R.layout.layout_player_no_seek_controller, null);
        ImageView fullscreen = (ImageView) panelView.findViewById(R.id.iv_fullscreen);
        CompatAPI.setBackgroundDrawable(fullscreen, BackgroundCreator.newStateDrawable4Press(
                R.drawable.icon_player_to_fullscreen_normal,
                com.rallerel.player.R.drawable.icon_player_to_fullscreen_press));
        fullscreen.setOnClickListener(new ChatPlayerLayer$8(self));

        self.controlPanel = new ChatPlayerControlPanel(self.getContext(), panelView, self);
        self.controlPanel.setPlayPauseIconClickingListener(new ChatPlayerLayer$9(self));
        self.controlPanel.setPlayPauseIconClickListener(new ChatPlayerLayer$10(self));
        self.controlPanel.setOnVisibilityChangedListener(new ChatPlayerLayer$11(self));

        self.player.setControlPanel(self.controlPanel);
    }

    @WithTryCatchRuntime
    private void initNoSeekControlPanel() {
        try {
            JoinPoint joinPoint = Factory.makeJP(initNoSeekControlPanelPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new InitNoSeekControlPanelClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Used by $7 on double tap. A playing player is paused with handPause and any other state
     * calls play; before a player exists the tap is ignored.
     */
    final void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.handPause();
            } else {
                player.play();
            }
        }
    }

    /**
     * Body of showFreeServiceDialog. It returns at once when the fragment is null, being removed
     * or destroyed. Otherwise the tap is reported first, so it is counted even when no dialog
     * follows; for example, a null descUrl with an empty room id sends the report and then
     * returns. With a URL, or the room id in its place, a new dialog is built only when none
     * exists or the last one is no longer showing, so repeated broadcasts while a dialog is
     * visible open nothing.
     */
    private static final void showFreeServiceDialogImpl( ChatPlayerLayer self, String descUrl, JoinPoint jp ) throws Throwable
    {
        if (null == self.fragment || self.fragment.isRemoving() || self.fragment.isDestroyed()) {
            return;
        }

        self.fragment.freeClickReport("app_touchpv_watch_explain");// 免流量说明的数据上报

        if (null == descUrl) {
            if (TextUtils.isEmpty(self.fragment.getRoomId())) {
                return;
            }
            // With no URL in the broadcast, the room id itself goes to loadUrl unchanged.
            descUrl = self.fragment.getRoomId();
        }

        if (self.freeServiceDialog == null || !self.freeServiceDialog.isShowing() ) {
            self.freeServiceDialog = new FreeServiceDialog(self.getContext(), R.style.FreeDialog, R.layout.layout_player_free_dialog);
            // Fetched once with the fragment's activity and reused for every later dialog.
            if ( null == self.mFreeWebView) {
                self.mFreeWebView = PlayerGetInstance.getFreeWebView(self.fragment.getActivity()) ;
            }
            // The $13 layout listener casts mFreeWebView to WebView, so all of the dialog wiring
            // sits inside this check. When the instance is not a WebView, the new dialog is
            // constructed but createDialog is never called.
            if (self.mFreeWebView instanceof WebView) {
                self.mFreeWebView.setCloseActivity(false);
                // 关闭Dialog
                self.mFreeWebView.setH5LifeCycleCallback(new ChatPlayerLayer$12(self));

                self.mFreeWebView.loadUrl(descUrl);
                // The layout, show and dismiss listeners are attached before createDialog, which
                // receives the full-screen flag and this layer. $2 and $4 adjust the navigation
                // bar and controller around the dialog in full screen.
                self.freeServiceDialog.setLayoutListener(new ChatPlayerLayer$13(self));
                self.freeServiceDialog.setOnShowListener(new ChatPlayerLayer$2(self));
                self.freeServiceDialog.setOnDismissListener(new ChatPlayerLayer$4(self));

                self.freeServiceDialog.createDialog(self.fragment.isFullScreen(), self);

            }
        }
    }

    /**
     * Called from mLocalReceiver. It follows the same wrapper route as initPlayerConfig and ends
     * in showFreeServiceDialogImpl.
     */
    @WithTryCatchRuntime
    private void showFreeServiceDialog(String descUrl) {
        try {
            JoinPoint joinPoint = Factory.makeJP(showFreeServiceDialogPart, this, this, descUrl);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, descUrl, joinPoint};
            aspect.excuteWithTryCatch(new ShowFreeServiceDialogClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    public ImgoPlayer getPlayer() {
        return player;
    }

    /**
     * Each of these four answers from the runtime type of mShowingView alone; after
     * removeShowingView sets it to null, all four return false.
     */
    public boolean isFreeViewShowing() {
        return mShowingView instanceof ChatFreeView;
    }

    public boolean isVipViewShowing() {
        return mShowingView instanceof ChatVipView;
    }

    public boolean isErrorViewShowing() {
        return mShowingView instanceof ChatErrorView;
    }

    public boolean isLoadingViewShowing() {
        return mShowingView instanceof LoadingView;
    }

    private void hideLayer(boolean hide) {
        player.hideController();
    }

    /**
     * Body of needHideControlPanel; player must already exist.
     */
    private static final void hideControllerOnEvent(ChatPlayerLayer self, OptionNeedHideControlPanelEvent event, JoinPoint joinPoint) {
        self.player.hideController();
    }

    /**
     * EventBus calls this on the main thread because of ThreadMode.MAIN. The work then takes the
     * usual wrapper route to hideControllerOnEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void needHideControlPanel(OptionNeedHideControlPanelEvent event) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(needHideControlPanelPart, this, this, event);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, event, joinPoint};
        aspect.excuteWithTryCatch(new NeedHideControlPanelClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Shows the controller with the same argument 4 used by the full-screen toggle and by $4.
     */
    private static final void showControllerOnEvent(ChatPlayerLayer self, OptionNeedShowControlPanelEvent event, JoinPoint joinPoint) {
        self.player.showController(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void needShowControlPanel(OptionNeedShowControlPanelEvent event) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(needShowControlPanelPart, this, this, event);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, event, joinPoint};
        aspect.excuteWithTryCatch(new NeedShowControlPanelClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Event type 0 removes whatever overlay is showing. Types 1 to 4 remove it only when it is the
     * VIP, error, loading or free view respectively, each with its own cleanup: 2 also hides the
     * error counter; 3 clears the speed label, cancels pending speed messages and posts that
     * loading ended; 4 hides the controller. Other types are ignored, as is a type whose view is
     * not the current one; for example, type 3 while the error view is showing leaves it in place.
     */
    private static final void handleHideViewEvent(ChatPlayerLayer self, PlayerHideViewEvent event, JoinPoint joinPoint) throws Throwable {
        switch (event.getEventType()) {
            case 0:
                self.removeShowingView();
                break;
            case 1:
                if (self.mShowingView instanceof ChatVipView) {
                    self.removeShowingView();
                }
                break;
            case 2:
                if (self.mShowingView instanceof ChatErrorView) {
                    self.removeShowingView();
                    self.hideErrorCounter();
                }
                break;
            case 3:
                if (self.mShowingView instanceof LoadingView) {
                    self.removeShowingView();
                    if (self.mTvLoadingSpeedTips != null) {
                        self.mTvLoadingSpeedTips.setText("");
                        self.mHandler.removeMessages(MSG_UPDATE_LOADING_SPEED);
                    }
                    ChatMessageBus.getInstance().post(new OptionViewChangeWithLoadingEvent(false));
                }
                break;
            case 4:
                if (self.mShowingView instanceof ChatFreeView) {
                    self.removeShowingView();
                    self.hideLayer(false);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//隐藏画面
    @WithTryCatchRuntime
    public void hideView(PlayerHideViewEvent event) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(hideViewPart, this, this, event);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, event, joinPoint};
        aspect.excuteWithTryCatch(new HideViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of showErrorView. The old overlay goes first. Then the error view, created once and
     * reused with this layer as its callback, is loaded and attached, the controller is hidden,
     * and OptionHideShonViewEvent is posted. When tips and error code are both present, the view
     * gets the tag, the tips, and a second line made of the player_vod string followed by the
     * code. Otherwise only non-empty tips are loaded and the tag is set separately; for example,
     * tips "Timeout" with a null code loads just "Timeout", and null tips load nothing but still
     * set the tag.
     */
    private static final void showErrorViewImpl(ChatPlayerLayer self, PlayerShowErrorViewEvent event, JoinPoint joinPoint) {
        int tag = event.getTag();
        String tips = event.getTips();
        String errCode = event.getErrorCode();

        // removeOverlayFor also ends speed polling and posts loading-ended when the loading view
        // was the one on screen.
        removeOverlayFor(self);

        if (self.errorView == null) {
            self.errorView = new ChatErrorView(self.getContext());
            self.errorView.setCallback(self);
        }
        if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(errCode)) {
            String errTips = BaseApplication.getContext().getString(R.string.player_vod) + errCode;
            self.errorView.loadErrorView(tag, tips, errTips);
        } else {
            if (!TextUtils.isEmpty(tips)) {
                self.errorView.loadErrorView(tips);
            }
            self.errorView.setTag(tag);
        }

        self.mShowingView = self.errorView;
        ViewUtils.addFullView(self, self.mShowingView);
        self.hideLayer(!self.fragment.isFullScreen() && PlayerCenter.sScreenMode != 3);

        ChatMessageBus.getInstance().post(new OptionHideShonViewEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void showErrorView(PlayerShowErrorViewEvent event) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(showErrorViewPart, this, this, event);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, event, joinPoint};
        aspect.excuteWithTryCatch(new ShowErrorViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The three error-counter bodies below act only on the error view, and each one is a no-op
     * until showErrorViewImpl has created that view.
     */
    private static final void showErrorCounterImpl(ChatPlayerLayer self, JoinPoint joinPoint) {
        if (self.errorView != null) {
            self.errorView.showErrorCounter();
        }
    }

    /**
     * Public and declares throws Throwable, unlike resumeErrorCounter, which rethrows through
     * rethrowUnchecked instead.
     */
    @WithTryCatchRuntime
    public void showErrorCounter() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(showErrorCounterPart, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new ShowErrorCounterClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Called from handleHideViewEvent when the error overlay is removed.
     */
    private static final void hideErrorCounterImpl(ChatPlayerLayer self, JoinPoint joinPoint) {
        if (self.errorView != null) {
            self.errorView.hideErrorCounter();
        }
    }

    @WithTryCatchRuntime
    public void hideErrorCounter() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(hideErrorCounterPart, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new HideErrorCounterClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Calls resumeErrorCounter on the view, the counterpart of the pauseErrorCounter call in
     * onPauseImpl.
     */
    private static final void resumeErrorCounterImpl(ChatPlayerLayer self, JoinPoint joinPoint) {
        if (self.errorView != null) {
            self.errorView.resumeErrorCounter();
        }
    }

    @WithTryCatchRuntime
    public void resumeErrorCounter() {
        try {
            JoinPoint joinPoint = Factory.makeJP(resumeErrorCounterPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ResumeErrorCounterClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Body of showFreeView. Every event builds a fresh ChatFreeView with the fragment's presenter,
     * so fragment must be set. The view shows its no-wifi state, becomes the overlay, and the
     * controller is hidden. Any earlier free view is dropped along with the old overlay.
     */
    private static final void showFreeViewImpl(ChatPlayerLayer self, PlayerShowFreeViewEvent event, JoinPoint joinPoint) {
        removeOverlayFor(self);

        self.freeView = new ChatFreeView(self.getContext(), self.fragment.getPresenter());
        self.freeView.showNoWifiView();
        self.mShowingView = self.freeView;
        ViewUtils.addFullView(self, self.mShowingView);

        self.hideLayer(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void showFreeView(PlayerShowFreeViewEvent event) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(showFreeViewPart, this, this, event);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, event, joinPoint};
        aspect.excuteWithTryCatch(new ShowFreeViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of showVipView. Event type 2 shows the VIP view and any other type shows the retry
     * variant. Both branches otherwise run the same steps: clear the old overlay, build a fresh
     * ChatVipView with the presenter, attach it, hide the controller, post
     * OptionHideShonViewEvent, then call hideLayer. A change to one branch usually needs the same
     * change in the other.
     */
    private static final void showVipViewImpl(ChatPlayerLayer self, PlayerShowVipViewEvent event, JoinPoint joinPoint) throws Throwable {
        if (event.getEventType() == 2) {
            removeOverlayFor(self);

            self.vipView = new ChatVipView(self.getContext(), self.fragment.getPresenter());
            self.vipView.showVipView();
            self.mShowingView = self.vipView;
            ViewUtils.addFullView(self, self.mShowingView);

            self.hideController();
            ChatMessageBus.getInstance().post(new OptionHideShonViewEvent());

            self.hideLayer(!(self.fragment.isFullScreen() || PlayerCenter.sScreenMode == 3));
        } else {
            removeOverlayFor(self);

            self.vipView = new ChatVipView(self.getContext(), self.fragment.getPresenter());
            self.vipView.showVipRetryView();
            self.mShowingView = self.vipView;
            ViewUtils.addFullView(self, self.mShowingView);

            self.hideController();
            ChatMessageBus.getInstance().post(new OptionHideShonViewEvent());

            self.hideLayer(!(self.fragment.isFullScreen() || PlayerCenter.sScreenMode == 3));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void showVipView(PlayerShowVipViewEvent event) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(showVipViewPart, this, this, event);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, event, joinPoint};
        aspect.excuteWithTryCatch(new ShowVipViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of showLoadingView, which handles two cases. When the loading view is already on
     * screen, only its text is refreshed and the speed label restarted. Otherwise the current
     * overlay is removed, and the loading view is created on first use, its ad hidden unless the
     * type is 1, and attached; the controller is then hidden and a loading-started event posted.
     * Speed polling starts from the historical average, and only when the network is up. A null or
     * empty text is shown as an empty string.
     */
    private static final void showLoadingViewImpl(ChatPlayerLayer self, PlayerShowLoadingViewEvent event, JoinPoint joinPoint) {
        String text = event.getText();
        int type = event.getType();

        // Both checks matter: mLoadingView can exist while a different overlay is on screen, and
        // that case takes the branch below.
        if (self.mLoadingView != null && self.mShowingView instanceof LoadingView) {
            self.mLoadingView.updateLoadingText(TextUtils.isEmpty(text) ? "" : text);
            if (self.mTvLoadingSpeedTips != null && NetworkUtil.isNetworkAvailable()) {
                self.mTvLoadingSpeedTips.setText(VodTrafficStats.getHistoryAverageNetSpeed());
                self.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LOADING_SPEED, 800);
            }
        } else {
            ViewUtils.removeView(self, self.mShowingView);

            if (self.mLoadingView == null) {
                self.mLoadingView = new LoadingView(self.getContext());
                self.mTvLoadingSpeedTips = self.mLoadingView.getSpeedTips();
            }
            // Type 1 keeps an ad that is already showing; any other type hides it, and a view with
            // no ad is left as it is.
            if (type != 1 && self.mLoadingView.isAd) {
                self.mLoadingView.hideAd();
            }

            self.mLoadingView.updateLoadingText(TextUtils.isEmpty(text) ? "" : text);
            self.mShowingView = self.mLoadingView;
            ViewUtils.addFullView(self, self.mShowingView);

            self.player.hideController();
            if (self.mTvLoadingSpeedTips != null && NetworkUtil.isNetworkAvailable()) {
                self.mTvLoadingSpeedTips.setText(VodTrafficStats.getHistoryAverageNetSpeed());
                self.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LOADING_SPEED, 800);
            }
            // Pairs with the OptionViewChangeWithLoadingEvent(false) that is posted when the
            // loading view leaves through removeOverlayFor or hide type 3.
            ChatMessageBus.getInstance().post(new OptionViewChangeWithLoadingEvent(true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void showLoadingView(PlayerShowLoadingViewEvent event) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(showLoadingViewPart, this, this, event);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, event, joinPoint};
        aspect.excuteWithTryCatch(new ShowLoadingViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of updateDefinition. It copies the event's definition name to the control panel, which
     * init must already have created.
     */
    private static final void updateDefinitionImpl(ChatPlayerLayer self, PlayerChangeDefinitionEvent event, JoinPoint joinPoint) {
        self.controlPanel.setDefinitionName(event.getDefinitionName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void updateDefinition(PlayerChangeDefinitionEvent event) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(updateDefinitionPart, this, this, event);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, event, joinPoint};
        aspect.excuteWithTryCatch(new UpdateDefinitionClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of onChatFullScreenClick. It hides the controller when it is showing and shows it
     * otherwise; before the player exists the event is ignored.
     */
    private static final void onFullScreenClickImpl(ChatPlayerLayer self, ChatFullScreenClickEvent event, JoinPoint joinPoint) {
        if (self.player != null) {
            if (self.player.isControllerShowing()) {
                self.player.hideController();
            } else {
                self.player.showController(4);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//展示和隐藏控制条
    @WithTryCatchRuntime
    public void onChatFullScreenClick(ChatFullScreenClickEvent event) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(chatFullScreenClickPart, this, this, event);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, event, joinPoint};
        aspect.excuteWithTryCatch(new ChatFullScreenClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Unlike removeOverlayFor, this sets mShowingView to null and does no loading cleanup, so
     * handleHideViewEvent does that cleanup itself in case 3.
     */
    private void removeShowingView() {
        ViewUtils.removeView(this, mShowingView);
        mShowingView = null;
    }

    /**
     * Removes the current overlay. When it is the loading view, the speed polling stops and the
     * chat bus hears that loading ended.
     */
    private static void removeOverlayFor(ChatPlayerLayer self) {
        if (self.mShowingView instanceof LoadingView) {
            if (self.mTvLoadingSpeedTips != null) {
                self.mTvLoadingSpeedTips.setText("");
                self.mHandler.removeMessages(MSG_UPDATE_LOADING_SPEED);
            }
            ChatMessageBus.getInstance().post(new OptionViewChangeWithLoadingEvent(false));
        }
        // mShowingView still points at the removed view afterwards; each caller stores the new
        // overlay right after this call.
        ViewUtils.removeView(self, self.mShowingView);
    }

    public ChatPlayerControlPanel getControlPanel() {
        return controlPanel;
    }

    /**
     * Retry and feedback clicks from the error view pass their tag on to the presenter; with no
     * fragment set they are dropped.
     */
    @Override
    public void errorViewClick(Object tag) {
        if (fragment != null) {
            fragment.getPresenter().errorViewClick(tag);
        }
    }

    @Override
    public void feedBackViewClick(Object tag) {
        if (fragment != null) {
            fragment.getPresenter().feedBackViewClick(tag);
        }
    }

    /**
     * Body of onErrorCounterFinish. It tells the presenter that the error countdown ended, and
     * does nothing when no fragment is set.
     */
    private static final void onErrorCounterFinishImpl(ChatPlayerLayer self, JoinPoint joinPoint) throws Throwable {
        if (self.fragment != null) {
            self.fragment.getPresenter().onErrorCounterFinish();
        }
    }

    /**
     * Error view callback, routed through the same wrapper as the other annotated methods.
     */
    @Override
    @WithTryCatchRuntime
    public void onErrorCounterFinish() {
        try {
            JoinPoint joinPoint = Factory.makeJP(errorCounterFinishPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ErrorCounterFinishClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Forwards the audience count to the control panel; counts that arrive before the panel exists
     * are dropped.
     */
    public void setAudienceCount(int count) {
        if (controlPanel != null) {
            controlPanel.setAudienceCount(count);
        }
    }

    /**
     * Used by showVipViewImpl. Like showController below, it passes straight through to the
     * player.
     */
    public void hideController() {
        player.hideController();
    }

    public void showController(int orientation) {
        player.showController(orientation);
    }

    public ChatPlayerFragment getFragment() {
        return fragment;
    }

    /**
     * Volume and brightness gestures share one GestureTipsBar found from the context. A change of
     * one kind replaces a bar of the other kind with a new bar, shown with postShow(1) for volume
     * or postShow(2) for brightness, and then sets the progress. The end of a gesture hides the
     * bar only if it is still of the matching kind. Every throwable is printed and ignored, so a
     * tips failure does not escape into the player's gesture handling.
     */
    private void registerGestureListeners() {
        player.setOnVolumeChangingListener(new ImgoPlayer.OnChangeListener() {
            @Override
            public void onChanging(int value) {
                try {
                    Context context = getContext();
                    GestureTipsBar bar = GestureTipsBar.find(context);
                    // For example, a volume change while the brightness bar is up removes that bar
                    // and shows a volume bar; the next volume change finds the volume bar and only
                    // updates its progress.
                    if (bar == null || bar.isBrightnessBar()) {
                        if (bar != null) {
                            bar.remove();
                        }
                        bar = new GestureTipsBar(context);
                        bar.postShow(1);
                    }
                    bar.setProgress(value);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChangeStart() {
                //do nothing
            }

            @Override
            public void onChangeEnd() {
                try {
                    GestureTipsBar bar = GestureTipsBar.find(getContext());
                    // The kind check keeps the end of a volume gesture from hiding a brightness
                    // bar that has taken over in the meantime.
                    if (bar != null && bar.isVolumeBar()) {
                        bar.postHide();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 0.5f, 1f);
        player.setOnBrightnessChangingListener(new ImgoPlayer.OnChangeListener() {
            @Override
            public void onChanging(int value) {
                try {
                    Context context = getContext();
                    GestureTipsBar bar = GestureTipsBar.find(context);
                    if (bar == null || bar.isVolumeBar()) {
                        if (bar != null) {
                            bar.remove();
                        }
                        bar = new GestureTipsBar(context);
                        bar.postShow(2);
                    }
                    bar.setProgress(value);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChangeStart() {
                //do nothing
            }

            @Override
            public void onChangeEnd() {
                try {
                    GestureTipsBar bar = GestureTipsBar.find(getContext());
                    if (bar != null && bar.isBrightnessBar()) {
                        bar.postHide();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 0f, 0.5f);
    }

    /**
     * 页面退出时释放播放器相关资源
     */
    private static final void onDestroyImpl(ChatPlayerLayer self, JoinPoint joinPoint) {
        // Body of onDestroy. Base teardown runs first; then the player is reset and cleaned up,
        // the error countdown is cancelled, and the local receiver is unregistered, so no later
        // free-service broadcast reaches the destroyed layer. Outside overseas and debug builds, a
        // throw here is swallowed by adviseOnDestroy, and the steps after it are skipped.
        self.superOnDestroy();
        self.player.reset(false);
        self.player.cleanUp();

        if (self.errorView != null) {
            self.errorView.cancelErrorCounter();
        }
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).unregisterReceiver(self.mLocalReceiver);
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(destroyPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new DestroyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Body of onPause. The base pause runs, then the error countdown is paused; resumeErrorCounter
     * continues it.
     */
    private static final void onPauseImpl(ChatPlayerLayer self, JoinPoint joinPoint) {
        self.superOnPause();
        if (self.errorView != null) {
            self.errorView.pauseErrorCounter();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(pausePart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new PauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Each dispatch method fetches MainAppAspect and passes the join point twice, once cast to
     * ProceedingJoinPoint. The cast holds because Factory.makeJP returns AspectJ's JoinPointImpl,
     * which implements that interface.
     */
    static final void dispatchSetupBufferingView(ChatPlayerLayer layer, ImgoPlayer player, JoinPoint joinPoint) {
        adviseSetupBufferingView(layer, player, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchToggleControlPanel(ChatPlayerLayer layer, ChatFullScreenClickEvent event, JoinPoint joinPoint) {
        adviseToggleControlPanel(layer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchHideControllerOnEvent(ChatPlayerLayer layer, OptionNeedHideControlPanelEvent event, JoinPoint joinPoint) {
        adviseHideControllerOnEvent(layer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchShowControllerOnEvent(ChatPlayerLayer layer, OptionNeedShowControlPanelEvent event, JoinPoint joinPoint) {
        adviseShowControllerOnEvent(layer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchUpdateDefinition(ChatPlayerLayer layer, PlayerChangeDefinitionEvent event, JoinPoint joinPoint) {
        adviseUpdateDefinition(layer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchHandleHideView(ChatPlayerLayer layer, PlayerHideViewEvent event, JoinPoint joinPoint) throws Throwable {
        adviseHandleHideView(layer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchShowErrorView(ChatPlayerLayer layer, PlayerShowErrorViewEvent event, JoinPoint joinPoint) {
        adviseShowErrorView(layer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchShowFreeView(ChatPlayerLayer layer, PlayerShowFreeViewEvent event, JoinPoint joinPoint) {
        adviseShowFreeView(layer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchShowLoadingView(ChatPlayerLayer layer, PlayerShowLoadingViewEvent event, JoinPoint joinPoint) {
        adviseShowLoadingView(layer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchShowVipView(ChatPlayerLayer layer, PlayerShowVipViewEvent event, JoinPoint joinPoint) throws Throwable {
        adviseShowVipView(layer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchOpenFreeServiceDialog(ChatPlayerLayer layer, String result, JoinPoint joinPoint) throws Throwable {
        adviseOpenFreeServiceDialog(layer, result, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchSetupPlayer(ChatPlayerLayer layer, JoinPoint joinPoint) throws Throwable {
        adviseSetupPlayer(layer, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchSetupNoSeekControlPanel(ChatPlayerLayer layer, JoinPoint joinPoint) {
        adviseSetupNoSeekControlPanel(layer, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchShowErrorCounter(ChatPlayerLayer layer, JoinPoint joinPoint) {
        adviseShowErrorCounter(layer, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchHideErrorCounter(ChatPlayerLayer layer, JoinPoint joinPoint) {
        adviseHideErrorCounter(layer, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchResumeErrorCounter(ChatPlayerLayer layer, JoinPoint joinPoint) {
        adviseResumeErrorCounter(layer, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchOnErrorCounterFinish(ChatPlayerLayer layer, JoinPoint joinPoint) throws Throwable {
        adviseOnErrorCounterFinish(layer, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchOnDestroy(ChatPlayerLayer layer, JoinPoint joinPoint) {
        adviseOnDestroy(layer, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    static final void dispatchOnPause(ChatPlayerLayer layer, JoinPoint joinPoint) {
        adviseOnPause(layer, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    /**
     * Every advise method below has this shape. Overseas builds and the debug channel call the
     * body directly, so an exception leaves the method. All other builds catch any throwable,
     * print it, report it to CrashReporter with the activity stack, and continue. Each returns
     * null, which its dispatch method discards.
     */
    private static final Object adviseSetupBufferingView(ChatPlayerLayer layer, ImgoPlayer player, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setupBufferingView(layer, player, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setupBufferingView(layer, player, joinPoint);
        }else{
            try {
                setupBufferingView(layer, player, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseToggleControlPanel(ChatPlayerLayer layer, ChatFullScreenClickEvent event, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onFullScreenClickImpl(layer, event, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onFullScreenClickImpl(layer, event, joinPoint);
        }else{
            try {
                onFullScreenClickImpl(layer, event, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseHideControllerOnEvent(ChatPlayerLayer layer, OptionNeedHideControlPanelEvent event, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideControllerOnEvent(layer, event, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideControllerOnEvent(layer, event, joinPoint);
        }else{
            try {
                hideControllerOnEvent(layer, event, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseShowControllerOnEvent(ChatPlayerLayer layer, OptionNeedShowControlPanelEvent event, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showControllerOnEvent(layer, event, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showControllerOnEvent(layer, event, joinPoint);
        }else{
            try {
                showControllerOnEvent(layer, event, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseUpdateDefinition(ChatPlayerLayer layer, PlayerChangeDefinitionEvent event, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateDefinitionImpl(layer, event, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateDefinitionImpl(layer, event, joinPoint);
        }else{
            try {
                updateDefinitionImpl(layer, event, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    /**
     * Declares throws Throwable because handleHideViewEvent does; on overseas and debug builds
     * such a throwable reaches HideViewClosure.run.
     */
    private static final Object adviseHandleHideView(ChatPlayerLayer layer, PlayerHideViewEvent event, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleHideViewEvent(layer, event, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleHideViewEvent(layer, event, joinPoint);
        }else{
            try {
                handleHideViewEvent(layer, event, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseShowErrorView(ChatPlayerLayer layer, PlayerShowErrorViewEvent event, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showErrorViewImpl(layer, event, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showErrorViewImpl(layer, event, joinPoint);
        }else{
            try {
                showErrorViewImpl(layer, event, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseShowFreeView(ChatPlayerLayer layer, PlayerShowFreeViewEvent event, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showFreeViewImpl(layer, event, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showFreeViewImpl(layer, event, joinPoint);
        }else{
            try {
                showFreeViewImpl(layer, event, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseShowLoadingView(ChatPlayerLayer layer, PlayerShowLoadingViewEvent event, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showLoadingViewImpl(layer, event, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showLoadingViewImpl(layer, event, joinPoint);
        }else{
            try {
                showLoadingViewImpl(layer, event, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseShowVipView(ChatPlayerLayer layer, PlayerShowVipViewEvent event, JoinPoint point, MainAppAspect aspectObj, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            showVipViewImpl(layer, event, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showVipViewImpl(layer, event, joinPoint);
        }else{
            try {
                showVipViewImpl(layer, event, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseOpenFreeServiceDialog(ChatPlayerLayer layer, String result, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            showFreeServiceDialogImpl(layer, result, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showFreeServiceDialogImpl(layer, result, joinPoint);
        }else{
            try {
                showFreeServiceDialogImpl(layer, result, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    /**
     * When player setup fails outside overseas and debug builds, the failure is swallowed here.
     * The player may then be unset or only partly configured for the handlers that follow.
     */
    private static final Object adviseSetupPlayer(ChatPlayerLayer layer, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            initPlayerConfigImpl(layer, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initPlayerConfigImpl(layer, joinPoint);
        }else{
            try {
                initPlayerConfigImpl(layer, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseSetupNoSeekControlPanel(ChatPlayerLayer layer, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            initNoSeekControlPanelImpl(layer, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initNoSeekControlPanelImpl(layer, joinPoint);
        }else{
            try {
                initNoSeekControlPanelImpl(layer, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseShowErrorCounter(ChatPlayerLayer layer, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showErrorCounterImpl(layer, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showErrorCounterImpl(layer, joinPoint);
        }else{
            try {
                showErrorCounterImpl(layer, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseHideErrorCounter(ChatPlayerLayer layer, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideErrorCounterImpl(layer, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideErrorCounterImpl(layer, joinPoint);
        }else{
            try {
                hideErrorCounterImpl(layer, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseResumeErrorCounter(ChatPlayerLayer layer, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            resumeErrorCounterImpl(layer, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resumeErrorCounterImpl(layer, joinPoint);
        }else{
            try {
                resumeErrorCounterImpl(layer, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseOnErrorCounterFinish(ChatPlayerLayer layer, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onErrorCounterFinishImpl(layer, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onErrorCounterFinishImpl(layer, joinPoint);
        }else{
            try {
                onErrorCounterFinishImpl(layer, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseOnDestroy(ChatPlayerLayer layer, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onDestroyImpl(layer, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onDestroyImpl(layer, joinPoint);
        }else{
            try {
                onDestroyImpl(layer, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    private static final Object adviseOnPause(ChatPlayerLayer layer, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onPauseImpl(layer, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onPauseImpl(layer, joinPoint);
        }else{
            try {
                onPauseImpl(layer, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the caught throwable itself is thrown; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }

    /**
     * Gives the static onDestroyImpl a way to reach ChatBaseLayer's onDestroy, since a static
     * method cannot call super; superOnPause does the same for onPause.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    private void superOnPause() {
        super.onPause();
    }


    // Runs dispatchSetupPlayer for the try-catch aspect; the state is {ChatPlayerLayer, JoinPoint}.
    static class InitPlayerConfigClosure extends AroundClosure {
        InitPlayerConfigClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Positions follow the array built in initPlayerConfig: index 0 holds the layer and
            // index 1 the join point.
            dispatchSetupPlayer((ChatPlayerLayer) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs dispatchSetupBufferingView for the try-catch aspect; the state is {ChatPlayerLayer, ImgoPlayer, JoinPoint}.
    static class AddBufferingViewClosure extends AroundClosure {
        AddBufferingViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchSetupBufferingView((ChatPlayerLayer) state[0], (ImgoPlayer) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchSetupNoSeekControlPanel for the try-catch aspect; the state is {ChatPlayerLayer, JoinPoint}.
    static class InitNoSeekControlPanelClosure extends AroundClosure {
        InitNoSeekControlPanelClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchSetupNoSeekControlPanel((ChatPlayerLayer) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs dispatchOpenFreeServiceDialog for the try-catch aspect; the state is {ChatPlayerLayer, String, JoinPoint}.
    static class ShowFreeServiceDialogClosure extends AroundClosure {
        ShowFreeServiceDialogClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchOpenFreeServiceDialog((ChatPlayerLayer) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchHideControllerOnEvent for the try-catch aspect; the state is {ChatPlayerLayer, OptionNeedHideControlPanelEvent, JoinPoint}.
    static class NeedHideControlPanelClosure extends AroundClosure {
        NeedHideControlPanelClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchHideControllerOnEvent((ChatPlayerLayer) state[0], (OptionNeedHideControlPanelEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchShowControllerOnEvent for the try-catch aspect; the state is {ChatPlayerLayer, OptionNeedShowControlPanelEvent, JoinPoint}.
    static class NeedShowControlPanelClosure extends AroundClosure {
        NeedShowControlPanelClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchShowControllerOnEvent((ChatPlayerLayer) state[0], (OptionNeedShowControlPanelEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchHandleHideView for the try-catch aspect; the state is {ChatPlayerLayer, PlayerHideViewEvent, JoinPoint}.
    static class HideViewClosure extends AroundClosure {
        HideViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchHandleHideView((ChatPlayerLayer) state[0], (PlayerHideViewEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchShowErrorView for the try-catch aspect; the state is {ChatPlayerLayer, PlayerShowErrorViewEvent, JoinPoint}.
    static class ShowErrorViewClosure extends AroundClosure {
        ShowErrorViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchShowErrorView((ChatPlayerLayer) state[0], (PlayerShowErrorViewEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchShowErrorCounter for the try-catch aspect; the state is {ChatPlayerLayer, JoinPoint}.
    static class ShowErrorCounterClosure extends AroundClosure {
        ShowErrorCounterClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchShowErrorCounter((ChatPlayerLayer) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs dispatchHideErrorCounter for the try-catch aspect; the state is {ChatPlayerLayer, JoinPoint}.
    static class HideErrorCounterClosure extends AroundClosure {
        HideErrorCounterClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchHideErrorCounter((ChatPlayerLayer) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs dispatchResumeErrorCounter for the try-catch aspect; the state is {ChatPlayerLayer, JoinPoint}.
    static class ResumeErrorCounterClosure extends AroundClosure {
        ResumeErrorCounterClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchResumeErrorCounter((ChatPlayerLayer) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs dispatchShowFreeView for the try-catch aspect; the state is {ChatPlayerLayer, PlayerShowFreeViewEvent, JoinPoint}.
    static class ShowFreeViewClosure extends AroundClosure {
        ShowFreeViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchShowFreeView((ChatPlayerLayer) state[0], (PlayerShowFreeViewEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchShowVipView for the try-catch aspect; the state is {ChatPlayerLayer, PlayerShowVipViewEvent, JoinPoint}.
    static class ShowVipViewClosure extends AroundClosure {
        ShowVipViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchShowVipView((ChatPlayerLayer) state[0], (PlayerShowVipViewEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchShowLoadingView for the try-catch aspect; the state is {ChatPlayerLayer, PlayerShowLoadingViewEvent, JoinPoint}.
    static class ShowLoadingViewClosure extends AroundClosure {
        ShowLoadingViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchShowLoadingView((ChatPlayerLayer) state[0], (PlayerShowLoadingViewEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchUpdateDefinition for the try-catch aspect; the state is {ChatPlayerLayer, PlayerChangeDefinitionEvent, JoinPoint}.
    static class UpdateDefinitionClosure extends AroundClosure {
        UpdateDefinitionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchUpdateDefinition((ChatPlayerLayer) state[0], (PlayerChangeDefinitionEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchToggleControlPanel for the try-catch aspect; the state is {ChatPlayerLayer, ChatFullScreenClickEvent, JoinPoint}.
    static class ChatFullScreenClickClosure extends AroundClosure {
        ChatFullScreenClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchToggleControlPanel((ChatPlayerLayer) state[0], (ChatFullScreenClickEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs dispatchOnErrorCounterFinish for the try-catch aspect; the state is {ChatPlayerLayer, JoinPoint}.
    static class ErrorCounterFinishClosure extends AroundClosure {
        ErrorCounterFinishClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchOnErrorCounterFinish((ChatPlayerLayer) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs dispatchOnDestroy for the try-catch aspect; the state is {ChatPlayerLayer, JoinPoint}.
    static class DestroyClosure extends AroundClosure {
        DestroyClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchOnDestroy((ChatPlayerLayer) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs dispatchOnPause for the try-catch aspect; the state is {ChatPlayerLayer, JoinPoint}.
    static class PauseClosure extends AroundClosure {
        PauseClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Reads its captured state rather than the args parameter, as each closure in this
            // class does.
            dispatchOnPause((ChatPlayerLayer) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
