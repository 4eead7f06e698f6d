/*
 * Drives the chat-room video player: it binds the fragment's ImgoPlayer and a VodReportProxy into
 * a ChatPlayerModel, then turns room info into play requests, player starts, seeks and end-of-room
 * views. Network changes, session changes and Handler messages all feed back into the model's
 * request methods, such as requestPlayStepOne and requestDefaultUrl. Lifecycle callbacks keep the
 * stopped, paused and destroyed flags and a stop timestamp, and onPause and onResume use them to
 * pause, resume or re-request playback and P2P tasks. Payment entry points build a cashier URL
 * with statistics parameters and open it through the router with request code 201.
 */
package com.cyvenor.ui.player.chatroom.video.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mvp.BasePresenter;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.FeedBack;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.RequestParamsGenerator;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.vod.p2p.P2pManager;
import com.rallerel.player.p2p.P2pPlayerManager;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.VodTrafficStats;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.VipTicketDialog;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pTask;

import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomUtils;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerAsyncTask;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerFreeTask;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.PlayerLayerCommandType;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgFlagEvent;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgPlayEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerBufferMessage;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerChangeDefinitionEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowErrorViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerNoticeMessage;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowFreeViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerStartMessage;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerTickTimeMessage;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionHideShonViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.RequestPlayNextVideoEvent;
import com.cyvenor.ui.player.chatroom.video.view.ChatPlayerFragment;

import java.lang.ref.WeakReference;

// single-type imports keep javac from giving this file's own anonymous classes these names
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$2;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$3;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$4;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$7;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$8;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$9;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$10;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$11;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$12;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$13;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter$15;

/**
 * Presenter bound to a ChatPlayerFragment view and a ChatPlayerModel; most methods read mModel,
 * mView and mImgoPlayer, so they assume bindModel has already run.
 */
public class ChatPlayerPresenter extends BasePresenter<ChatPlayerModel, ChatPlayerFragment> {
    private static final String TAG = "ChatPlayerPresenter";
    //延迟提交视频请求
    public static final int MSG_DELAY_VIDEO_INFO = 0x011;
    /**
     * Handled in handleMessage: it pauses and re-requests the default URL only if the network is
     * still unavailable when the message is processed.
     */
    public static final int MSG_NO_NET = 0x022;
    public static final int MSG_SHOW_FREE_TOAST = 0x033; //一定时间后更新试看提示
    public static final int MSG_SOURCE_OFFLINE_COUNTER_SHOW = 0x044; //显示下线计时
    /**
     * Sent by SessionChangeListener when user info changes; the handler answers it by re-running
     * the model's VIP process.
     */
    public static final int MSG_USER_INFO_CHANGE = 0x055;

    /**
     * Taken from the view in bindModel; it is the player every playback, seek and listener call
     * goes through.
     */
    ImgoPlayer mImgoPlayer;
    /**
     * Stays null unless initP2P finds P2P enabled, loaded and initialised; every use in this class
     * checks it for null first.
     */
    P2pPlayerManager mP2pPlayerMgr;
    /**
     * Both P2P task references are cleared together by resetData before a new play.
     */
    private ImgoP2pTask mP2pTask;
    private ImgoP2pTask mSwitchP2pTask;
    /**
     * Set in onStop and cleared in onResume; while it is true, seekTo and playVideo do nothing.
     */
    private boolean mStopped = false;
    private boolean mPaused = false;
    /**
     * Set in onDestroy and cleared again in onResume; handleMessage, gotoPay, feedBackViewClick
     * and the dialog path return early while it is true.
     */
    boolean mIsDestroy = false;
    private ChatPlayerFreeTask mFreeTask = new ChatPlayerFreeTask(this);
    ChatPlayerAsyncTask mAsyncTask = new ChatPlayerAsyncTask(this, mModel);
    /**
     * Set by playVideo before it calls play() and cleared by resetData, so onPause counts a play
     * that was requested but has not started yet as playing.
     */
    boolean mPlayRequested;
    VodReportProxy mReportProxy;
    /**
     * Captured in onPause and read in onResume to decide whether to call playVideo; setWasPlaying
     * can override it in between.
     */
    private boolean mWasPlaying;
    private NetWorkObserver mNetWorkObserver;
    public SessionChangeListener mSessionListener;
    /**
     * Wall-clock time of the last onStop; 0 means no stop is pending, and onResume and
     * switchNewChatRoom reset it to 0.
     */
    private long mActivityStoppedTime;

    //初始化初始参数
    public ChatPlayerPresenter(ChatPlayerFragment chatPlayerFragment) {
        super(chatPlayerFragment);
        // initVideoListener dereferences mImgoPlayer, so the player must already be assigned when
        // the constructor reaches this call.
        initVideoListener();
        mNetWorkObserver = new NetWorkObserver(getContext());
        mNetWorkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            @Override
            public void onChange(int networkType) {
                netWorkChange(networkType);
            }
        });

        // Registration comes after the listener is set, so the first network callback already
        // reaches netWorkChange.
        mNetWorkObserver.registerObserver();
        //注册监听
        mSessionListener = new SessionChangeListener(this);
        // The listener keeps only a weak reference to the presenter, and onDestroy removes it from
        // SessionManager.
        SessionManager.getInstance().addOnSessionChangedListener(mSessionListener);
        DownloadHelper.setVodMode(false);
    }

    public Context getContext() {
        return mView.getContext();
    }

    public ChatPlayerFragment getView() {
        return mView;
    }

    public ChatPlayerModel getModel() {
        return mModel;
    }

    public boolean isDestroyed() {
        return mIsDestroy;
    }

    public ImgoPlayer getImgoPlayer() {
        return mImgoPlayer;
    }

    public P2pPlayerManager getP2pPlayerMgr() {
        return mP2pPlayerMgr;
    }

    public ImgoP2pTask getP2pTask() {
        return mP2pTask;
    }

    public void setP2pTask(ImgoP2pTask task) {
        mP2pTask = task;
    }

    public ImgoP2pTask getSwitchP2pTask() {
        return mSwitchP2pTask;
    }

    public void setSwitchP2pTask(ImgoP2pTask task) {
        this.mSwitchP2pTask = task;
    }

    @WithTryCatchRuntime
    public void resetData() throws Throwable {
        setP2pTask(null);
        setSwitchP2pTask(null);
        mPlayRequested = false;
        mView.getPlayerLayer().hideErrorCounter();
    }

    @WithTryCatchRuntime
    public void initP2P() throws Throwable {
        if (mP2pPlayerMgr == null) {
            boolean isOpen = Constants.YF_OPEN && P2pManager.getInstance().isSoLoaded() && ImgoP2pMgr.getInstance().hasInit();
            if (isOpen) {
                mP2pPlayerMgr = new P2pPlayerManager(BaseApplication.getContext());
                mP2pPlayerMgr.initP2p();
                ImgoP2pMgr.getInstance().startLog();
            }
        }
    }

    @WithTryCatchRuntime
    private void initVideoListener() {
        mImgoPlayer.setLongClickSlideGesture(false);
        mImgoPlayer.setDoubleClickSlideGesture(true);
        mImgoPlayer.setProgressSlideGesture(false);

        // The player's events go to the listeners beside this class (ChatPlayerPresenter$N).
        mImgoPlayer.setOnStartListener(new ChatPlayerPresenter$7(this));
        mImgoPlayer.setOnPauseListener(new ChatPlayerPresenter$8(this));
        mImgoPlayer.setOnPreparedListener(new ChatPlayerPresenter$9(this));
        mImgoPlayer.setOnErrorListener(new ChatPlayerPresenter$10(this));
        mImgoPlayer.setOnCompletionListener(new ChatPlayerPresenter$11(this));
        mImgoPlayer.setOnBufferListener(new ChatPlayerPresenter$12(this));
        mImgoPlayer.setOnInfoListener(new ChatPlayerPresenter$13(this));
        mImgoPlayer.setOnTickListener(new ChatPlayerPresenter$15(this), 1000);
        mImgoPlayer.setOnWarningListener(new ChatPlayerPresenter$2(this));
        mImgoPlayer.setOnChangeSourceListener(new ChatPlayerPresenter$3(this));
        mImgoPlayer.setOnNetStatusChangedListener(new ChatPlayerPresenter$4(this));
    }

    @WithTryCatchRuntime
    public void handleVideoInfo() throws Throwable {
        getHandler().removeMessages(MSG_DELAY_VIDEO_INFO);
        mModel.requestVideoInfo();
    }

    /**
     * Preloading runs only when P2P exists and there is no free-trial URL; onResume calls it only
     * on Wi-Fi.
     */
    public void startVideoPreLoad() {
        if (mP2pPlayerMgr != null && mModel.getVideoFreeUrl() == null) {
            mP2pPlayerMgr.runP2pTask(mModel.getVideoId(), mModel.getCurrentDefinition());
        }
    }

    /**
     * Posts an error-view event with the not-connected text and the code "1.101", shows a toast
     * and logs the failed auth step.
     */
    public void showNetworkUnavailable() {
        ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(0, getContext().getResources().getString(R.string.player_network_not_connected), "1.101"));//播放器播放异常
        ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
        MLog.e("00", getClass().getName(), StringUtils.combineCallbackMsg("doAuth", "network not connected"));
    }

    @WithTryCatchRuntime
    public void updateDefinition(PlayerSourceRouterEntity playerSourceRouterEntity) {
        mModel.updateDefinition(playerSourceRouterEntity);
    }

    @WithTryCatchRuntime
    public void refreshWindow() {
        if (!isDestroyed() && getView().getActivity() != null) {
            Window window = getView().getActivity().getWindow();
            if (window != null) {
                window.getDecorView().requestLayout();
            }
        }
    }

    /**
     * Passes no view, so there is no double-click guard, and passes true, so gotoPay sets click
     * location "20301".
     */
    public void vipJumpDefault(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action) {
        vipJump(action, null, true);
    }

    /**
     * With no action it goes straight to VIPFirst; otherwise a non-empty action URL wins over the
     * tag, and the tag then selects the pay type, a ticket dialog or the login page.
     */
    public void vipJump(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, View view, boolean z) {
        log("vipJump");
        // Teenager mode blocks every payment path with a toast; gotoPay checks this again for
        // callers that skip vipJump.
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(R.string.teen_mode_unavailable));
        } else if (action == null) {
            gotoPay("VIPFirst", -1, action, z);
        } else {
            //防止一秒内重复点击
            if (view != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // The last click time is kept in the view's tag: a click at 5400 ms after one
                // stored at 5000 ms (a gap of 400 ms) returns here, while a gap of 1000 ms or more
                // stores the new time and goes on.
                if (!(view.getTag() instanceof Long) || currentTimeMillis - ((Long) view.getTag()).longValue() >= 1000) {
                    view.setTag(Long.valueOf(currentTimeMillis));
                } else {
                    return;
                }
            }
            // The web page is opened for a result with request code 201, the same code gotoPay
            // uses.
            if (!TextUtils.isEmpty(action.url)) {
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", action.url).build().openResult(getView().getActivity(), 201);
                return;
            }
            // 10001 and 10002 also set a click location before paying as VIPFirst or SingleFirst;
            // 10003 pays as VIPOnly without one, and unknown tags fall back to VIPFirst.
            switch (action.tag) {
                case 10001:
                    MppEvent.setAct_clocation("20302");
                    gotoPay("VIPFirst", -1, action, z);
                    return;
                case 10002:
                    MppEvent.setAct_clocation("20303");
                    gotoPay("SingleFirst", -1, action, z);
                    return;
                case 10003:
                    gotoPay("VIPOnly", -1, action, z);
                    return;
                case 10004:
                    showMovieTicketDialog(action, z);
                    return;
                case 10010:
                    new MGRouter.Builder().create("/mglogin/ImgoLoginActivity").build().open(getView().getActivity());
                    return;
                default:
                    gotoPay("VIPFirst", -1, action, z);
                    return;
            }
        }
    }

    @WithTryCatchRuntime
    private void showMovieTicketDialog(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, final boolean z) {
        if (!isDestroyed()) {
            String string;
            if (action == null || TextUtils.isEmpty(action.coupon_desc)) {
                string = BaseApplication.getContext().getResources().getString(R.string.player_vip_movie_ticket_title);
            } else {
                string = action.coupon_desc;
            }
            final VipTicketDialog vipTicketDialog = new VipTicketDialog(getContext(), R.style.VodTicketDialog, R.layout.dialog_vod_ticket);
            vipTicketDialog.createDialog(string, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vipTicketDialog.dismiss();
                    gotoPay("VIPOnly", -1, action, z);
                }
            });
        }
    }

    /**
     * Only request code 777 is handled: a paid order restarts the play flow at step one, and a
     * free-order success broadcasts locally only when the "goto_pay_free" preference was set, then
     * clears that preference asynchronously.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == 777) {
            if (DownloadHelper.isPaySuccess()) {
                mModel.requestPlayStepOne();
            }
            if (DownloadHelper.isFreeOrderSuccess() && PreferencesUtil.getBoolean("goto_pay_free", false)) {
                LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(new Intent("com.cyvenor.broadcast.ORDER_FREE_SUCCESS"));
                PreferencesUtil.putBooleanAsync("goto_pay_free", false);
            }
        }
    }

    /**
     * Plain pause; onPause uses exPauseVideo instead when mobile data is active. Both do nothing
     * unless the player is playing.
     */
    public void pauseVideo() {
        if (mImgoPlayer != null && mImgoPlayer.isPlaying()) {
            mImgoPlayer.pause();
        }
    }

    public void exPauseVideo() {
        if (mImgoPlayer != null && mImgoPlayer.isPlaying()) {
            mImgoPlayer.exPause();
        }
    }

    @WithTryCatchRuntime
    public void seekTo(int i) throws Throwable {
        if (!mStopped && mImgoPlayer != null) {
            mImgoPlayer.seekTo(i);
        }
    }

    /**
     * No-op while stopped or already playing.
     */
    public void playVideo() {
        if (mImgoPlayer != null && !mImgoPlayer.isPlaying() && !mStopped) {
            mPlayRequested = true;
            mImgoPlayer.play();
        }
    }

    public boolean isPlaying() {
        return mImgoPlayer != null && mImgoPlayer.isPlaying();
    }

    public boolean isCompletion() {
        return mImgoPlayer != null && mImgoPlayer.isCompletion();
    }

    public boolean isPrepared() {
        return mImgoPlayer != null && mImgoPlayer.isPrepared();
    }

    public void stopVideo() {
        if (mImgoPlayer != null) {
            mImgoPlayer.stop();
        }
    }

    /**
     * Both position and duration return 0 when no player is bound.
     */
    public int getCurrentPosition() {
        return mImgoPlayer != null ? mImgoPlayer.getCurrentPosition() : 0;
    }

    public int getVideoDuration() {
        return mImgoPlayer != null ? mImgoPlayer.getDuration() : 0;
    }

    @WithTryCatchRuntime
    public void requestStartPlay(ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        try {
            if (mImgoPlayer != null) {
                if (isPrepared()) {
                    stopVideo();
                }
            }
            if (mModel == null || roomInfo == null || roomInfo.isPlayEnd()) {
                mView.getOptionLayer().showRoomTineEndView(roomInfo != null ? roomInfo.img : "");
                return;
            }

            ChatRoomVideoInfo currentVideo = roomInfo.getCurrentVideo();
            if (currentVideo != null) {
                // Shows the video title and its start time formatted into the start-time string
                // resource; nothing is requested yet.
                if (roomInfo.isComingSoon()) {
                    //显示 即将点播
                    String vtitle = currentVideo.title;
                    String stime = ChatRoomUtils.formatTime(getContext(), currentVideo.ptime);

                    stime = getContext().getResources().getString(com.rallerel.player.R.string.text_room_play_start_time, stime);
                    mView.getOptionLayer().showRoomComingSoonView(vtitle, stime);
                } else {
                    // The room must be stored before requestPlay, because startPlayer reads
                    // mModel.getRoomInfo() and shows the end view if it is missing.
                    mModel.setRoomInfo(roomInfo);
                    mView.setControllerVisible(true);
                    mView.getPlayerLayer().hideController();
                    ChatMessageBus.getInstance().post(new ChatMsgPlayEvent(1, currentVideo.title));
                    mView.getOptionLayer().hideShownView(new OptionHideShonViewEvent(PlayerLayerCommandType.REQUEST_PLAYER));

                    // A new room play ends any free-trial state and hides its frame, so
                    // checkJustLook will not treat later errors as trial expiry.
                    if (mModel.isFreeTry()) {
                        mModel.setFreeTry(false);
                        mView.getOptionLayer().hideJustLookFrame();
                    }

                    // The room fid is passed as a string and roomInfo.progress as the start
                    // offset; afterwards the next-video event tells listeners which room is now
                    // playing.
                    mModel.requestPlay(String.valueOf(currentVideo.vid), roomInfo.fid + "", roomInfo.progress);
                    ChatMessageBus.getInstance().post(new RequestPlayNextVideoEvent(roomInfo));
                }
            } else {
                mView.getOptionLayer().showRoomTineEndView(roomInfo.img);
            }
        } catch (Throwable e) {
            MLog.e("00", TAG, e.getMessage());
        }
    }

    @WithTryCatchRuntime
    public void requestPlayNext() {
        if (mModel == null) {
            mView.getOptionLayer().showRoomTineEndView("");
        } else {
            ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo = mModel.getRoomInfo();
            if (roomInfo != null) {
                mModel.requestRoomInfo(roomInfo.fid, new ImgoHttpCallBack() {
                    @Override
                    public java.lang.reflect.Type getResultType() {
                        return ChatRoomEntity.class;
                    }

                    @Override
                    public void previewCache(Object o) {
                        onPreviewCache((ChatRoomEntity) o);
                    }

                    // Cached previews are ignored; only a network success starts the next room.
                    public void onPreviewCache(ChatRoomEntity entity) {
                    }

                    @Override
                    public void success(Object o) {
                        startRoomPlay((ChatRoomEntity) o);
                    }

                    public void startRoomPlay(ChatRoomEntity entity) {
                        ChatRoomEntity.ChatRoomInfo.RoomInfo nextRoom = null;
                        if (entity.data != null && entity.data.relatedInfo != null) {
                            nextRoom = entity.data.relatedInfo.nextRoom;

                            if (nextRoom != null) {
                                requestStartPlay(nextRoom);
                            } else {
                                // Without a next room the end view uses the image of the returned
                                // fyt room.
                                mView.getOptionLayer().showRoomTineEndView(entity.data.fyt.img);
                            }
                        } else {
                            mView.getOptionLayer().showRoomTineEndView("");
                        }
                    }

                    @Override
                    public void failed(@Nullable Object o, int i, int subCode, @Nullable String failDesc, @Nullable Throwable e) {
                        failed((ChatRoomEntity) o, i, subCode, failDesc, e);
                    }

                    public void failed(@Nullable ChatRoomEntity result, int subCode, int mgCode, @Nullable String failDesc, @Nullable Throwable e) {
                        // Only when the first code is 200 and the second is not is the end view
                        // shown; any other failure leaves the screen unchanged.
                        if (subCode == 200 && mgCode != 200) {
                            mView.getOptionLayer().showRoomTineEndView("");
                        }
                    }
                });
            } else {
                mView.getOptionLayer().showRoomTineEndView("");
            }
        }
    }

    @WithTryCatchRuntime
    public void startPlayer(int readSourceType, String path, @Nullable ImgoP2pTask task, @Nullable String proxypath, String id) throws Throwable {
        ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo = mModel.getRoomInfo();
        if (roomInfo == null || roomInfo.isPlayEnd()) {
            mView.getOptionLayer().showRoomTineEndView(roomInfo != null ? roomInfo.img : "");
        } else {
            mImgoPlayer.startPlayer(readSourceType, path, task, proxypath, id);
            String definitionName = mModel.getCurrentDefinitionName();
            if (!TextUtils.isEmpty(definitionName)) {
                ChatMessageBus.getInstance().post(new PlayerChangeDefinitionEvent(definitionName));
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);
    }

    @Override
    public void onDestroy(@Nullable LifecycleOwner lifecycleOwner) {
        // mIsDestroy is set first, so Handler messages processed during teardown are dropped by
        // handleMessage; only the offline-counter message is removed explicitly.
        super.onDestroy(lifecycleOwner);
        mIsDestroy = true;
        if (mNetWorkObserver != null) {
            mNetWorkObserver.destroy();
        }
        if (mReportProxy != null) {
            mReportProxy.finish();
            mReportProxy.onDestroy();
        }
        if (mP2pPlayerMgr != null) {
            ImgoP2pMgr.getInstance().stopLog();
            mP2pPlayerMgr.recycle();
        }
        getHandler().removeMessages(MSG_SOURCE_OFFLINE_COUNTER_SHOW);
        if (mNetWorkObserver != null) {
            mNetWorkObserver.unregisterObserver();
        }
        //去掉注册
        SessionManager.getInstance().removeOnSessionChangedListener(mSessionListener);
        // Detaching this listener keeps later network-status callbacks from the player out of the
        // destroyed presenter.
        mImgoPlayer.setOnNetStatusChangedListener(null);
    }

    @Override
    public void onPause(@Nullable LifecycleOwner lifecycleOwner) {
        // The play state is captured before pausing, because pauseVideo changes isPlaying(). P2P
        // task status is saved before all tasks are paused so onResume can restore it.
        super.onPause(lifecycleOwner);
        mPaused = true;
        mWasPlaying = mImgoPlayer.isPlaying() || mPlayRequested;
        mModel.pauseVideoPreLoad();
        if (NetworkUtil.isMobileNetworkActive()) {
            exPauseVideo();
        } else {
            pauseVideo();
        }
        if (mP2pPlayerMgr != null) {
            mP2pPlayerMgr.saveTasksStatus();
            mP2pPlayerMgr.pauseAllTasks();
        }
        //应用走后台时，停用上传下载功能
        P2pManager.enableUpOrDownload(false, false);
    }

    @Override
    public void onResume(@Nullable LifecycleOwner lifecycleOwner) {
        // Clears all three flags, including mIsDestroy. With the control panel showing it only
        // re-requests step one when the network type is 1; otherwise it resumes P2P and either
        // refreshes the URL or resumes playback.
        super.onResume(lifecycleOwner);
        mStopped = false;
        mIsDestroy = false;
        mPaused = false;
        VodTrafficStats.init();
        if (mReportProxy != null) {
            mReportProxy.onResume();
        }
        if (mView.isControlPanelShowing()) {
            if (NetWorkObserver.getCurrentNetworkType() == 1) {
                mModel.requestPlayStepOne();
            }
        } else {
            log("resumePlay");
            if (mP2pPlayerMgr != null && mModel.getVideoFreeUrl() == null) {
                mP2pPlayerMgr.resumeTasksStatus();
            }
            // Example: stopped at 1,000,000 ms and resumed at 1,660,000 ms gives 660,000 ≥
            // 600,000, so the default URL is requested again instead of resuming the old source.
            if (mActivityStoppedTime != 0 && System.currentTimeMillis() - mActivityStoppedTime >= 10 * 60 * 1000) { //停止超过10分钟后重新请求
                mModel.requestDefaultUrl();
                mActivityStoppedTime = 0;
            } else {
                mActivityStoppedTime = 0;
                getView().getPlayerLayer().resumeErrorCounter();

                if (NetworkUtil.isWifiActive()) {
                    startVideoPreLoad();
                }

                // A paused or requested play resumes and posts flag event 3; otherwise the
                // controller is shown only if the video has rendered and has not finished.
                if (mWasPlaying) {
                    log("resumePlay play");
                    playVideo();
                    ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(3));
                } else if (!mImgoPlayer.isCompletion() && mModel.isVideoRendered()) {
                    getView().getPlayerLayer().showController(1);
                }

                // In preview mode the VIP process runs again, since the user may have paid or
                // logged in while away.
                if (mModel.isPreviewPlaying()) {
                    mModel.doVipProcess();
                }
                // Background P2P upload and download are turned back on only on Wi-Fi, for both
                // directions.
                boolean isWifiActive = NetworkUtil.isWifiActive();
                // 应用回到前台，启动上传下载功能
                P2pManager.enableUpOrDownload(isWifiActive, isWifiActive);
            }
        }
    }

    @Override
    public void onStart(@Nullable LifecycleOwner lifecycleOwner) {
        super.onStart(lifecycleOwner);
        if (mReportProxy != null) {
            mReportProxy.onStart();
        }
    }

    @Override
    public void onStop(@Nullable LifecycleOwner lifecycleOwner) {
        super.onStop(lifecycleOwner);
        mStopped = true;
        VodTrafficStats.save();
        if (!PlayerUtil.isAppOnForeground() && mReportProxy != null) {
            mReportProxy.onStop();
        }
        mActivityStoppedTime = System.currentTimeMillis();
    }

    public boolean isStopped() {
        return mStopped;
    }

    @WithTryCatchRuntime
    private void netWorkChange(int type) {
        try {
            getView().netWorkChange(type);
            if (type == 0 && mImgoPlayer != null && mModel != null) {
                if (MeSettingConfig.isPlayWarnNonWifi() && !DownloadHelper.isFreeFlowUser()) {
                    pauseVideo();
                    ChatMessageBus.getInstance().post(new PlayerShowFreeViewEvent(1, null, 1));
                } else if (mModel.getSourceData() != null) {
                    mModel.requestDefaultUrl();
                } else {
                    mModel.requestPlayStepOne();
                }
            }
        } catch (Throwable th) {
            // Rethrows the original Throwable unchanged and unwrapped; see sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    @Override
    @WithTryCatchRuntime
    public ChatPlayerModel bindModel(Handler handler) {
        try {
            mImgoPlayer = mView.getPlayer();
            mReportProxy = new VodReportProxy(mView.getPlayer());
            return new ChatPlayerModel(handler, this, mReportProxy);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Static and weakly referenced, so SessionManager does not keep the presenter alive; it posts
     * to the Handler instead of calling the model directly and ignores null user info.
     */
    public static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        public WeakReference<ChatPlayerPresenter> ref;

        public SessionChangeListener(ChatPlayerPresenter presenter) {
            ref = new WeakReference<ChatPlayerPresenter>(presenter);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref != null) {
                ChatPlayerPresenter presenter = ref.get();
                if (presenter != null && userInfo != null) {
                    presenter.getHandler().sendEmptyMessage(MSG_USER_INFO_CHANGE);
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void handleMessage(Message msg) {
        try {
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_DELAY_VIDEO_INFO:
                    handleVideoInfo();
                    break;
                case MSG_NO_NET:
                    // The network is checked when the message is processed, not when it was sent,
                    // so a connection that came back in between cancels the pause.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        pauseVideo();
                        mImgoPlayer.setNetStatusNotPause();
                        mModel.requestDefaultUrl();
                    }
                    break;
                case MSG_SHOW_FREE_TOAST:
                    mView.getOptionLayer().showFreeToastView(!TextUtils.isEmpty(mModel.getVideoFreeUrl()));
                    break;
                case MSG_SOURCE_OFFLINE_COUNTER_SHOW:
                    //直播流 下线时间到达阈值
                    mView.getPlayerLayer().showErrorCounter();
                    break;
                case MSG_USER_INFO_CHANGE:
                    mModel.doVipProcess();
                    break;

                default:
                    break;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @WithTryCatchRuntime
    public void showPayDefinitionDialog(PlayerSourceRouterEntity playerSourceRouterEntity) {
        getView().showPayDefinitionDialog(playerSourceRouterEntity);
    }

    @WithTryCatchRuntime
    public void hidePayDefinitionDialog() {
        getView().hidePayDefinitionDialog();
    }

    @WithTryCatchRuntime
    public void gotoPay(String iapType, int definition, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean z) {
        if (isDestroyed() || getContext() == null) {
            return;
        }

        if (AgeDataModel.getInstance().isTeenagerMode()) {
            ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(R.string.teen_mode_unavailable));
            return;
        }

        if (action != null && mReportProxy != null) {
            mReportProxy.buyEnterClick(action.tag, "I", true);
        }

        RequestParamsGenerator paramsGenerator = new RequestParamsGenerator();
        if (!TextUtils.isEmpty(getVideoId()) && !"0".equals(getVideoId())) {
            paramsGenerator.put("videoId", getVideoId());
        }
        paramsGenerator.put("iapType", iapType);
        paramsGenerator.put("sourceFrom", "player");
        paramsGenerator.put("sourceType", "VOD");

        String url = "https://pay.example/act/cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1";
        url = UrlUtil.addParams(url, paramsGenerator.generate().getParamsMap());

        //mpp上报
        MppEvent mppEvent = MppEvent.createEvent(BaseApplication.getContext());
        String act_type = "vip";
        // The statistics act type defaults to "vip"; single purchases report "buy" and VIPOnly
        // reports "exchange".
        if (TextUtils.equals(iapType, "SingleFirst") || TextUtils.equals(iapType, "SingleOnly")) {
            act_type = "buy";
        } else if (TextUtils.equals(iapType, "VIPOnly")) {
            act_type = "exchange";
        }
        String isPreview = "0";
        // A video id of "0" is reported as a preview and overrides the act type back to "vip"; for
        // example, SingleFirst with id "0" reports "vip" with isPreview "1".
        if (TextUtils.equals(getVideoId(), String.valueOf(0))) {
            isPreview = "1";
            act_type = "vip";
        }

        mppEvent.setPT("0");
        String playId = mImgoPlayer.getPlayerVersion();
        String videoClipId = "";
        String videoFstlvlId = "";
        PlayerInfoEntity.VideoInfo videoInfo = mModel.getVideoInfo();
        if (videoInfo != null) {
            videoClipId = videoInfo.clipId;
            videoFstlvlId = videoInfo.fstlvlId;
        }
        String ext = "";
        // The default-jump flag wins over a definition; with z false and definition 3, the click
        // location becomes "20316" and ext becomes {"chargedef":3}. All callers shown here pass
        // -1.
        if (z) {
            MppEvent.setAct_clocation("20301");

        } else if (definition != -1) {
            MppEvent.setAct_clocation("20316");
            ext = "{\"chargedef\":" + definition + "}";
        }

        url = mppEvent.getMppOpenVipSplicingUrl(url, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "I", getVideoId(), "", videoClipId, getPlId(), "", videoFstlvlId, "", act_type, isPreview, String.valueOf(mModel.getCurrentDefinition()), playId, ext);

        // tag_ext is appended as-is after "&", so it must already be query-encoded.
        if (action != null && !TextUtils.isEmpty(action.tag_ext)) {
            url = url + "&" + action.tag_ext;
        }
        new MGRouter.Builder().create("/mgtv/WebActivity")
                .withString("url", url)
                .withBoolean("singlepay", mModel.getFreeTryTips() != null && mModel.getFreeTryTips().tag == 10002)
                .build().openResult((Activity) getContext(), 201);

    }

    @WithTryCatchRuntime
    public void errorViewClick(Object objTag) {
        try {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToastShort(R.string.player_no_network);
                return;
            }

            getModel().resetRetryCount();
            log("errorViewClick,retryCount=0");
            getModel().setCdnA(2);
            if (objTag instanceof Integer) {
                int type = (Integer) objTag;
                getModel().setRouterRetryType(3);
                // Every integer type except 13 posts flag event 2 before the retry.
                if (type != 13) {
                    ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(2));
                }
                mView.getPlayerLayer().hideErrorCounter();
                switch (type) {
                    case -1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        getModel().requestDefaultUrl();
                        break;
                    case 0:
                    case 1:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                        getModel().requestPlayStepOne();
                        break;
                    case 11:
                        getModel().setNeedRequestRetry(true);
                        getModel().requestPlayStepOne();
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @WithTryCatchRuntime
    public void feedBackViewClick(Object objTag) {
        if (isDestroyed()) {
            return;
        }
        String reason = "";
        if (objTag instanceof String) {
            reason = (String) objTag;
        }
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", FeedBack.getURL(reason)).build().open(getContext());
    }

    // 倒计时时间结点到
    public void onErrorCounterFinish() throws Throwable {
        // When the counter ends during a free trial with a source error, the user is sent to order
        // VIP instead of moving on; otherwise the next room is requested.
        if (!checkJustLook()) {
            requestPlayNext();
        }
    }

    @WithTryCatchRuntime
    private boolean checkJustLook() throws Throwable {
        if (mModel.isFreeTry() && mModel.getSourceErrorEntity() != null) {
            mModel.setFreeTry(false);
            mView.getOptionLayer().hideJustLookFrame();
            //续费
            mModel.lookForOrderVip();
            return true;
        }
        return false;
    }

    public void refreshRoomInfo() {
        // Only runs when a room fid is known (non-zero); on success the returned fyt room goes
        // through updateRoomInfo rather than a fresh start.
        if (mModel != null && mModel.getRoomFid() != 0) {
            mModel.requestRoomInfo(mModel.getRoomFid(), new ImgoHttpCallBack() {
                @Override
                public java.lang.reflect.Type getResultType() {
                    return ChatRoomEntity.class;
                }

                @Override
                public void previewCache(Object o) {
                    onPreviewCache((ChatRoomEntity) o);
                }

                public void onPreviewCache(ChatRoomEntity entity) {
                }

                @Override
                public void success(Object o) {
                    startRoomPlay((ChatRoomEntity) o);
                }

                public void startRoomPlay(ChatRoomEntity entity) {
                    if (entity.data != null) {
                        updateRoomInfo(entity.data.fyt);
                    }
                }

                @Override
                public void failed(@Nullable Object o, int i, int subCode, @Nullable String failDesc, @Nullable Throwable e) {
                    failed((ChatRoomEntity) o, i, subCode, failDesc, e);
                }

                public void failed(@Nullable ChatRoomEntity result, int subCode, int mgCode, @Nullable String failDesc, @Nullable Throwable e) {
                    // The same 200/non-200 pair as in requestPlayNext shows the end view, using
                    // the stored room's image when one exists.
                    if (subCode == 200 && mgCode != 200) {
                        ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo = mModel.getRoomInfo();
                        getView().getOptionLayer().showRoomTineEndView(roomInfo != null ? roomInfo.img : "");
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void updateRoomInfo(ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        try {
            if (roomInfo == null || roomInfo.isPlayEnd()) {
                getView().getOptionLayer().showRoomTineEndView(roomInfo != null ? roomInfo.img : "");
                return;
            }

            if (!roomInfo.isComingSoon()) {
                ChatRoomVideoInfo videoInfo = roomInfo.getCurrentVideo();
                String currentPlayId = mModel.getVideoId();
                if (videoInfo == null || TextUtils.isEmpty(currentPlayId) || currentPlayId.equals(String.valueOf(videoInfo.vid))) {
                    mModel.setRoomInfo(roomInfo);

                    if (mModel.isAsyncFinished() && mImgoPlayer.isPrepared()) {
                        // roomInfo.progress is multiplied by 1000 before it is compared with the
                        // player position in milliseconds. Example: progress 120 gives 120,000; at
                        // player position 118,500 it stays inside the ±3000 window, but at 110,000
                        // it is above 113,000, so the player seeks.
                        int destPosition = roomInfo.progress * 1000;
                        int playerPosition = mImgoPlayer.getCurrentPosition();
                        if (destPosition >= 0 &&
                                (destPosition < (playerPosition - 3000) || destPosition > playerPosition + 3000)) {
                            mImgoPlayer.seekTo(destPosition);
                        }
                    }
                } else {
                    requestStartPlay(roomInfo);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    public void changeDefinition(PlayerSourceRouterEntity playerSourceRouterEntity) throws Throwable {
        // The async path is used only when the player can change source asynchronously and no
        // free-trial URL is in use; otherwise the model changes definition with the source module
        // closed.
        if (mImgoPlayer.supportChangeSourceAsync() && mModel.getVideoFreeUrl() == null) {
            mImgoPlayer.openImgoSourceModule(true);
            mAsyncTask.asyncChangeDefinition(playerSourceRouterEntity);
        } else {
            mImgoPlayer.openImgoSourceModule(false);
            mModel.changeDefinition(playerSourceRouterEntity);
        }
    }

    public void setVideoName(String str) throws Throwable {
        if (mImgoPlayer != null) {
            mImgoPlayer.setVideoName(str);
        }
    }

    @WithTryCatchRuntime
    public void switchNewChatRoom() throws Throwable {
        stopVideo();
        mActivityStoppedTime = 0;
        if (mModel != null) {
            mModel.resetPlayData();
            mModel.release();
        }
    }

    @WithTryCatchRuntime
    public void reportClickEvent(String pos, String value) {
        EventClickData eventClickData = new EventClickData("pjr", pos, value);
        eventClickData.setCpid(mModel.getVideoId());
        ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventClickData);
    }

    public boolean isFullScreen() {
        return mView.isFullScreen();
    }

    public String getVideoName() {
        return mModel.getVideoName();
    }

    public String getPlayInfoId() {
        return mModel.getCurrentDefinitionName();
    }

    public String getVideoId() {
        return mModel.getVideoId();
    }

    public String getClipId() {
        return mModel.getClipId();
    }

    public String getPlId() {
        return mModel.getPlId();
    }

    public ChatPlayerFreeTask getFreeTask() {
        return mFreeTask;
    }

    public ChatPlayerAsyncTask getAsyncTask() {
        return mAsyncTask;
    }

    public VodReportProxy getReportProxy() {
        return mReportProxy;
    }

    public boolean isViewReady() {
        return mView.isVideoPlaying();
    }

    /**
     * Overrides the value captured in onPause; the next onResume uses it to decide whether to call
     * playVideo.
     */
    public void setWasPlaying(boolean wasPlaying) {
        this.mWasPlaying = wasPlaying;
    }

    public boolean isPaused() {
        return mPaused;
    }

    final void log(String text) {
        MLog.i("00", TAG, text);
    }

    /**
     * Type erasure turns the cast to T into no check, so any Throwable, checked or not, is thrown
     * without being declared or wrapped; the RuntimeException return type only lets callers write
     * "throw sneakyThrow(th)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
