/*
 * Hosts the live room screen: it embeds a player child fragment, adds a detail child fragment once
 * an activity id is known, and overlays a gift panel or a web page in a shared container.
 * onInitializeData creates the presenter, whose results come back through callbackLiveInfo,
 * callbackLiveSource, callbackStarList, callbackCameraList and updateLiveConfig; those callbacks
 * cache the latest info, config, source and star list and pass them on to the children. MQTT chat
 * messages arrive through the chat helper, and event-bus events arrive through onEventMessage and
 * onChanged; both are routed to the same children. Activity and camera ids can be replaced by
 * server responses, and page views are counted once per foreground period.
 */
package com.cyvenor.ui.liveroom.main;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.liveeventbus.core.LiveEventBus;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.RedPacketEvent;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.liveroom.bean.CameraInfoEntity;
import com.cyvenor.ui.liveroom.bean.ChildMqttEntity;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.ui.liveroom.detail.SceneLiveDetailFragment;
import com.cyvenor.ui.liveroom.detail.fragment.LiveGiftFragment;
import com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostInputFragment;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.main.mvp.LiveCameraHost;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.main.mvp.scene.SceneLiveRoomPresenter;
import com.cyvenor.ui.liveroom.manager.LiveBalanceManager;
import com.cyvenor.ui.liveroom.mqtt.LiveMqttChatHelper;
import com.cyvenor.ui.liveroom.mqtt.LiveMqttProtocolController;
import com.cyvenor.ui.liveroom.player.SceneLivePlayerFragment;
import com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView;
import com.cyvenor.ui.liveroom.report.LivePlaybackReporter;
import com.cyvenor.ui.liveroom.report.LiveRoomReporter;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.ui.liveroom.widget.LiveFloatView;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 直播间页面-新
 */
public class SceneLiveFragment extends RootFragment implements
        Observer, IRedPacketCallback,
        LiveSceneCallback,
        LiveMqttProtocolController.MqttEventListener, LiveFloatView.FloatViewCallback {
    /**
     * Time of the latest onCreate, also copied into LivePlayView; reportLaunchTime measures page
     * load time from it.
     */
    public static long sCreateTime;
    /**
     * Static, so only one launch report goes out per onCreate, even though callbackLiveInfo and
     * callbackLiveSource both try to send it.
     */
    public static boolean pendingLaunchReport = false;
    /**
     * Preferences key that stores the time the gift panel was last opened through a LiveRoomEvent
     * 5.
     */
    private static final String liveHotChatShakeTimeKey = "live_hot_chat_show_shake_time";
    /**
     * Shared overlay container for the gift panel and the web page; whichever of them is shown
     * makes it visible.
     */
    @BindView(R.id.replaceView)
    public FrameLayout mReplaceView;
    @BindView(R.id.live_float_view)
    LiveFloatView mLiveFloatView;
    SceneLiveRoomPresenter presenter;
    WebViewFragment webViewFragment;
    LiveHostInputFragment hostInputFragment;
    /**
     * Ids start from the fragment arguments and are replaced whenever a live info or live source
     * response carries a different non-empty value.
     */
    public String mCameraId;
    public String mActivityId;
    private LiveInfoEntity liveInfo;
    private LiveConfigEntity liveConfig;
    private LiveSourceEntity liveSource;
    private StarListEntity starList;
    private LiveMqttChatHelper mqttChatHelper;
    /**
     * The listener holds only a weak reference to this fragment; it is registered in onCreateView
     * and removed in onDestroyView.
     */
    private final InnerOnSessionChangedListener sessionListener = new InnerOnSessionChangedListener(this);
    /**
     * Last known VIP state; onResume and the session listener compare it with the current state to
     * decide whether to reload the stream.
     */
    private boolean isVipUser;
    private final SceneLiveFragment.InnerHandler handler = new SceneLiveFragment.InnerHandler(this);
    private SceneLivePlayerFragment playerFragment;
    private SceneLiveDetailFragment detailFragment;
    private LiveGiftFragment giftFragment;
    /**
     * Keeps trySendPV to one report until onPause or a camera switch (LiveRoomEvent 17) clears it.
     */
    private boolean pvReported;
    /**
     * True while the detail fragment has not been created; it starts true only when no activity id
     * was passed in, and is cleared once a response supplies one.
     */
    private boolean firstDetailPending = true;
    /**
     * Sent to each new web page as its orientation argument and updated in onConfigurationChanged.
     */
    @SaveState
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Last H5 push that jumpH5 acted on; a later push with the same id, h5 and auto_jump is
     * ignored until the close timer clears this.
     */
    private ChildMqttEntity lastAutoJumpEntity = null;
    /**
     * Set from the live config; it stays false until a config arrives, so jumpH5 hides the float
     * icon before then.
     */
    private boolean floatEnabled = false;

    /**
     * Receives the LiveEventBus events registered in onCreateView; only LiveRoomEvent is observed
     * there, so the cast matches what is delivered.
     */
    @Override
    public void onChanged(@Nullable Object o) {
        this.onLiveRefresh((LiveRoomEvent) o);
    }

    /**
     * Handler whose messages are handled with the fragment passed in as reference; its only
     * message closes the H5 overlay after a period with no pushes.
     */
    static class InnerHandler extends ReferenceHandler<SceneLiveFragment> {

        private static final int CLOSE_WEB_WHAT = 1;

        public InnerHandler(@NonNull SceneLiveFragment innerClass) {
            super(innerClass);
        }

        /**
         * Removing the pending message first restarts the timer on each call, so the overlay
         * closes 10 seconds after the last push; pushes at 0 s and 6 s close it at 16 s.
         */
        void closeWeb() {
            removeMessages(CLOSE_WEB_WHAT);
            sendEmptyMessageDelayed(CLOSE_WEB_WHAT, 10000L);
        }

        @WithTryCatchRuntime
        @Override
        protected void handleMessageSticky(@NonNull SceneLiveFragment reference, @NonNull Message msg) {
            switch (msg.what) {
                case CLOSE_WEB_WHAT:
                    reference.hideWebView();
                    if (reference.mLiveFloatView != null) {
                        reference.mLiveFloatView.hide();
                    }
                    // Forgetting the last entity lets the same payload open the overlay again
                    // after a timeout.
                    reference.lastAutoJumpEntity = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads the live source when the account changes, keeping any chosen definition (see
     * reloadLiveSource).
     */
    static final class InnerOnSessionChangedListener implements SessionManager.OnSessionChangedListener {
        private final WeakReference<SceneLiveFragment> mReference;

        private InnerOnSessionChangedListener(SceneLiveFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @WithTryCatchRuntime
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            SceneLiveFragment fragment = mReference.get();
            if (fragment != null) {
                // A reload happens only when the VIP flag differs from the cached one; a null user
                // info, such as after the session ends, always reloads.
                if (userInfo != null) {
                    boolean vip = userInfo.isVIP();
                    if (fragment.isVipUser != vip) {
                        fragment.reloadLiveSource();
                    }
                } else {
                    fragment.reloadLiveSource();
                }
            }
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_liveroom_sence_live;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static launch-timing state is reset on each creation and shared with the player view,
        // which reads its own copies.
        pendingLaunchReport = true;
        sCreateTime = System.currentTimeMillis();
        LivePlayView.sIsAllowStartReport = true;
        LivePlayView.sCreateTime = sCreateTime;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and removed in onDestroyView; the bus observer is tied to this
        // fragment's lifecycle.
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        LiveEventBus.get(LiveRoomEvent.class).observe(this, this);
        return contentView;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Order matters here: the presenter must exist before initDetail, which calls it, and the
        // player fragment is added before any response can reach callbackLiveInfo, which uses it
        // without a null check.
        super.onInitializeData(savedInstanceState);
        isVipUser = SessionManager.isUserVIP();
        if (getArguments() != null) {
            mActivityId = getArguments().getString("bundle_activity_id");
            mCameraId = getArguments().getString("bundle_camera_id");
            // With no activity id the detail part waits; callbackLiveInfo or callbackLiveSource
            // creates it once a response provides the id.
            firstDetailPending = TextUtils.isEmpty(mActivityId);
        }
        //初始化埋点模块
        LivePlaybackReporter.init();
        // Each room entry gets a new random session id for the report parameters.
        ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle arguments = new Bundle();
        arguments.putString("bundle_activity_id", mActivityId);
        arguments.putString("bundle_camera_id", mCameraId);
        // An existing player instance is reused, so a second initialization does not build a new
        // one.
        if (playerFragment == null) {
            playerFragment = new SceneLivePlayerFragment();
            playerFragment.setArguments(arguments);
        }
        transaction.replace(R.id.fl_sence_live_player, playerFragment);
        transaction.commitAllowingStateLoss();
        presenter = new SceneLiveRoomPresenter(this);
        presenter.requestLiveInfo(mActivityId, mCameraId);
        // The standard source is requested with no definition; later definition changes arrive
        // through LiveRoomEvent 19, 21 and 33.
        presenter.requestStandardLiveSource(mActivityId, mCameraId, null);
        mqttChatHelper = new LiveMqttChatHelper(getTaskStarter(), this);
        if (!firstDetailPending) {
            initDetail();
        }
        mLiveFloatView.setFloatViewCallback(this);
        hideWebView();
    }

    /**
     * Returns early when the host is finishing or this fragment is destroyed. Otherwise it adds
     * the detail fragment, requests config plus camera and star lists for whichever ids are
     * present, and replays a live source that arrived before the detail part existed.
     */
    @WithTryCatchRuntime
    private void initDetail() {
        if (getActivity() == null || getActivity().isFinishing() || isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle arguments = new Bundle();
        arguments.putString("bundle_activity_id", mActivityId);
        arguments.putString("bundle_camera_id", mCameraId);
        if (detailFragment == null) {
            detailFragment = new SceneLiveDetailFragment();
            detailFragment.setArguments(arguments);
        }
        transaction.replace(R.id.fl_sence_live_detail, detailFragment);
        transaction.commitAllowingStateLoss();
        presenter.requestLiveConfig(mActivityId, mCameraId);
        if (!TextUtils.isEmpty(mActivityId)) {
            presenter.requestCameraList(mActivityId);
        }
        if (!TextUtils.isEmpty(mCameraId)) {
            presenter.requestStarList(mCameraId);
        }
        if (liveSource != null) {
            detailFragment.callbackLiveSource(liveSource);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hostInputFragment != null) {
            hostInputFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @WithTryCatchRuntime
    public boolean doBackPressed() {
        if (hostInputFragment != null && hostInputFragment.isVisible()) {
            hideSupportFragment(hostInputFragment);
            hostInputFragment = null;
            return true;
        }
        return detailFragment != null && detailFragment.isVisible() && detailFragment.doBackPressed();
    }

    @WithTryCatchRuntime
    public void showInput(@Nullable CommentEntity.Data.Comment comment, boolean isHost) {
        if (presenter != null && presenter.checkAccountCertification() && getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            hostInputFragment = new LiveHostInputFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_activity_id", mActivityId);
            bundle.putString("bundle_camera_id", mCameraId);
            bundle.putBoolean("bundle_is_host", isHost);
            bundle.putSerializable("bundle_parent_comment", comment);
            bundle.putSerializable("bundle_live_config", liveConfig);
            hostInputFragment.setArguments(bundle);
            hostInputFragment.setInputListener(new LiveHostInputFragment.InputListener() {
                @Override
                public void send(String activityId, String cameraId, String content, int contentType, long commentId, String commentUserName, String imgContent, String giftId, int type) {
                    if (presenter != null) {
                        presenter.sendComment(activityId, cameraId, content, contentType, commentId, commentUserName, imgContent, giftId, type);
                    }
                }

                @Override
                public void hideInput() {
                    // The same close as the back key's.
                    if (hostInputFragment != null) {
                        hideSupportFragment(hostInputFragment);
                        hostInputFragment = null;
                    }
                }
            });
            ft.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            ft.replace(R.id.flSendContainer, hostInputFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @WithTryCatchRuntime
    private void hideFragment(@Nullable RootFragment fragment) {
        if (fragment != null && !fragment.isDestroyed() && fragment.isVisible() && getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 通过Activity的SupportFragmentManager移除Fragment
     */
    @WithTryCatchRuntime
    final void hideSupportFragment(@Nullable RootFragment fragment) {
        // Same rules as hideFragment, but through the activity's manager, which is where the input
        // panel was added.
        if (fragment != null && !fragment.isDestroyed() && fragment.isVisible() && getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void callbackLiveInfo(@Nullable LiveInfoEntity liveInfoEntity) {
        liveInfo = liveInfoEntity;
        playerFragment.callbackLiveInfo(liveInfoEntity);
        if (liveInfoEntity != null) {
            if (!TextUtils.isEmpty(liveInfoEntity.activityId) && !TextUtils.equals(mActivityId, liveInfoEntity.activityId)) {
                mActivityId = liveInfoEntity.activityId;
                LiveRoomCompat.mActivityId = mActivityId;
            }
            if (liveInfoEntity.camera != null && !TextUtils.isEmpty(liveInfoEntity.camera.cameraId) &&
                    !TextUtils.equals(mCameraId, liveInfoEntity.camera.cameraId)) {
                // setCameraId also tells a LiveCameraHost activity about the new id, so the host
                // and this fragment stay in step.
                setCameraId(liveInfoEntity.camera.cameraId);
                LiveRoomCompat.mCameraId = mCameraId;
                CommentEvent3 cameraEvent = new CommentEvent3(17);
                cameraEvent.mCameraId = mCameraId;
                sendEventMessage(cameraEvent);
            }
            // First time only: the detail fragment is created as soon as any activity id is known,
            // then the flag blocks a second creation.
            if (firstDetailPending) {
                if (!TextUtils.isEmpty(mActivityId)) {
                    initDetail();
                    firstDetailPending = false;
                }
            }
            if (!TextUtils.isEmpty(mCameraId)) {
                presenter.requestStarList(mCameraId);
            }
        }
        if (detailFragment != null) {
            detailFragment.callbackLiveInfo(liveInfoEntity);
        }
        // Page view and launch time go out after the ids are settled, so they use the camera id
        // from the response.
        trySendPV();
        reportLaunchTime();
    }

    @WithTryCatchRuntime
    @Override
    public void callbackStarList(@Nullable StarListEntity starListEntity) {
        starList = starListEntity;
        playerFragment.callbackStarList(starListEntity);
        if (detailFragment != null) {
            detailFragment.callbackStarList(starListEntity);
        }
        // showGift(false) creates an unattached gift fragment when there is none, so giftFragment
        // is non-null on the next line.
        showGift(false);
        giftFragment.callbackStarList(starListEntity);
        CommentEvent3 starEvent = new CommentEvent3(18);
        starEvent.starList = starListEntity;
        sendEventMessage(starEvent);
    }

    @WithTryCatchRuntime
    @Override
    public void callbackCameraList(@Nullable LiveCameraListEntity cameraListEntity) {
        playerFragment.callbackCameraList(cameraListEntity);
        CommentEvent3 cameraListEvent = new CommentEvent3(4);
        cameraListEvent.cameraListEntity = cameraListEntity;
        sendEventMessage(cameraListEvent);
    }

    @WithTryCatchRuntime
    @Override
    public void callbackLiveSource(@Nullable LiveSourceEntity liveSource) {
        if (isFinishing()) {
            return;
        }
        this.liveSource = liveSource;
        if (this.liveSource != null) {
            if (!TextUtils.isEmpty(this.liveSource.activityId) && !TextUtils.equals(mActivityId, this.liveSource.activityId)) {
                mActivityId = this.liveSource.activityId;
                LiveRoomCompat.mActivityId = mActivityId;
            }
            if (!TextUtils.isEmpty(this.liveSource.cameraId) && !TextUtils.equals(mCameraId, this.liveSource.cameraId)) {
                setCameraId(this.liveSource.cameraId);
                LiveRoomCompat.mCameraId = mCameraId;
                CommentEvent3 cameraEvent = new CommentEvent3(17);
                cameraEvent.mCameraId = mCameraId;
                sendEventMessage(cameraEvent);
            }
            if (mqttChatHelper != null) {
                mqttChatHelper.connectChatRoom(liveSource.chatFlag, liveSource.chatKey);//启动mqtt聊天室
                // History is requested here only if the config came first; otherwise
                // updateLiveConfig requests it, so whichever of the two arrives second triggers
                // the request.
                if (liveConfig != null) {
                    mqttChatHelper.requestHistoryChat(liveSource.chatFlag, liveSource.chatKey);
                }
            }
        }
        if (playerFragment != null) {
            playerFragment.callbackLiveSource(this.liveSource);
        }
        if (detailFragment != null) {
            detailFragment.callbackLiveSource(this.liveSource);
        }
        if (firstDetailPending) {
            if (!TextUtils.isEmpty(mActivityId)) {
                initDetail();
                firstDetailPending = false;
            }
        }
        trySendPV();
        reportLaunchTime();
    }


    @WithTryCatchRuntime
    private void trySendPV() {
        if (!TextUtils.isEmpty(mCameraId) && !pvReported) {
            LiveRoomReporter.fpid = ReportParamsManager.getInstance().pvFpid;
            LiveRoomReporter.fpn = ReportParamsManager.getInstance().pvFpn;
            OldPvReportCompat.sendLivePVData("7106", mCameraId);
            pvReported = true;
            OtherPvLob lob = new OtherPvLob();
            lob.cpid = mCameraId;
            lob.stid = ReportParamsManager.getInstance().giuid;
            lob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
            ReportManager.getInstance().reportPv("live_newLive", lob);
        }
    }


    /**
     * LoadConsume
     */
    @WithTryCatchRuntime
    private void reportLaunchTime() {
        // Elapsed time is clamped to 0..15000 ms before the int cast; 20000 ms is reported as
        // 15000, and a negative value after a clock change as 0.
        if (pendingLaunchReport) {
            long delay = System.currentTimeMillis() - sCreateTime;
            UmengAnalytics.LoadConsume.reportEventValue("LivePage-Consume", (int) (delay < 0L ? 0L : (Math.min(delay, 15000L))));
            pendingLaunchReport = false;
        }
    }

    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            screenOrientation = newConfig.orientation;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void changeBarrage(boolean openBarrage) {
        if (detailFragment != null) {
            detailFragment.changeBarrage(openBarrage);
        }
        playerFragment.changeBarrage(openBarrage);
    }

    @WithTryCatchRuntime
    @Override
    public void updateLiveConfig(@Nullable LiveConfigEntity data) {
        this.liveConfig = data;
        if (detailFragment != null) {
            detailFragment.updateLiveConfig(data);
        }
        playerFragment.updateLiveConfig(data);
        //根据页面隐藏配置情况来显示悬浮窗
        floatEnabled = !isHideZujian();
        if (mqttChatHelper != null && liveSource != null) {
            mqttChatHelper.requestHistoryChat(liveSource.chatFlag, liveSource.chatKey);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void wordNews(@NonNull LiveChatDataEntity wordNews) {
        if (detailFragment != null && detailFragment.isChatReady()) {
            detailFragment.addNewWord(wordNews);
            playerFragment.addNewWord(wordNews);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void bigGift(@NonNull LiveChatDataEntity gift) {
        if (giftFragment == null || starList == null || starList.list.isEmpty()) {
            return;
        }
        if (detailFragment != null) {
            detailFragment.addBigGift(gift, SceneLiveUtils.getActStar(starList),
                    SceneLiveUtils.getGiftEntity(gift.productId, giftFragment.getGiftList()),
                    starList.list.size() == 1);
        }
        playerFragment.addBigGift(gift, SceneLiveUtils.getActStar(starList),
                SceneLiveUtils.getGiftEntity(gift.productId, giftFragment.getGiftList()),
                starList.list.size() == 1);
        addGiftToHotChat(gift);
    }

    @WithTryCatchRuntime
    @Override
    public void smallGift(@Nullable LiveChatDataEntity gift) {
        addGiftToHotChat(gift);
    }

    @WithTryCatchRuntime
    private void addGiftToHotChat(@Nullable LiveChatDataEntity gift) {
        if (giftFragment == null || gift == null) {
            return;
        }
        LiveGiftEntity giftEntity = SceneLiveUtils.getGiftEntity(gift.productId, giftFragment.getGiftList());
        if (giftEntity != null) {
            gift.giftPhoto = giftEntity.photo;
            if (detailFragment != null) {
                detailFragment.addNewWord(gift);
            }
            playerFragment.addNewWord(gift);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void yellingMsg(@Nullable LiveChatDataEntity yellingMsg) {
        playerFragment.addBarrage(yellingMsg);
    }

    @Override
    public void systemMessage(@Nullable LiveChatDataEntity liveChatDataEntity) {

    }

    @Override
    public void redPacket(@Nullable LiveChatDataEntity liveChatDataEntity) {

    }

    @WithTryCatchRuntime
    @Override
    public void onlineUserCount(@Nullable LiveChatDataEntity onlineUserMsg) {
        if (playerFragment != null && onlineUserMsg != null) {
            playerFragment.setOnlineNum(onlineUserMsg.onLine);
        }
    }

    @Override
    public void fansClub(@NonNull LiveChatDataEntity entity) {

    }

    @Override
    public void chatMessage(@NonNull LiveChatDataEntity entity) {

    }

    @Override
    public void noble(@NonNull LiveChatDataEntity entity) {

    }

    @Override
    public void lottery(@NonNull LiveChatDataEntity entity) {

    }

    @Override
    public void guardian(@NonNull LiveChatDataEntity entity) {

    }

    @Override
    public void roomAdmin(@NonNull LiveChatDataEntity entity) {

    }

    @Override
    public void followNotice(@NonNull LiveChatDataEntity entity) {

    }

    @Override
    public void banned(@NonNull LiveChatDataEntity entity) {

    }

    @Override
    public void livePause() {

    }

    @Override
    public void roomKicked() {

    }

    @Override
    public void roomLimit() {

    }

    @Override
    public void roomClosed() {

    }

    @Override
    public void reportRoom() {

    }

    @WithTryCatchRuntime
    @Override
    public void jumpH5(@Nullable LiveChatDataEntity jumpH5) {
        if (mLiveFloatView == null || jumpH5 == null) {
            return;
        }
        if (!floatEnabled) {
            mLiveFloatView.setShowFloat(false);
            return;
        }
        mLiveFloatView.setShowFloat(true);
        String content = jumpH5.content;
        handler.closeWeb();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChildMqttEntity childMqttEntity = JsonUtil.fromJson(content, ChildMqttEntity.class);
        if (childMqttEntity == null) {
            return;
        }
        // A payload matching the last handled one in id, h5 and auto_jump is ignored, which stops
        // a repeated push from reloading the page.
        if (lastAutoJumpEntity != null && TextUtils.equals(childMqttEntity.id, lastAutoJumpEntity.id)
                && TextUtils.equals(childMqttEntity.h5, lastAutoJumpEntity.h5)
                && TextUtils.equals(childMqttEntity.auto_jump, lastAutoJumpEntity.auto_jump)) {
            return;
        }
        LogUtil.d(TAG, "auto_jump:" + childMqttEntity.auto_jump + "  id:" + childMqttEntity.id + "  h5:" + childMqttEntity.h5 + "  cid:" + mCameraId);
        // jump_type "3" gives screen type 1 and "1" gives 3; "2" or anything else keeps 2.
        int scteenType = 2;
        if (TextUtils.equals(childMqttEntity.jump_type, "3")) {
            scteenType = 1;
        } else if (TextUtils.equals(childMqttEntity.jump_type, "2")) {

        } else if (TextUtils.equals(childMqttEntity.jump_type, "1")) {
            scteenType = 3;
        }
        // Auto jump opens a transparent page and binds the float icon. Close hides both page and
        // icon, and take-up hides the page and shows the icon. A payload matching none of them
        // does not update lastAutoJumpEntity.
        if (childMqttEntity.isAutoJump()) {
            showWebView(childMqttEntity.h5, scteenType, true);
            mLiveFloatView.bindFloatData(childMqttEntity.icon_url,
                    childMqttEntity.icon_location,
                    childMqttEntity.isShowCloseIcon(),
                    childMqttEntity.h5, scteenType);
            lastAutoJumpEntity = childMqttEntity;
        } else if (childMqttEntity.isClose()) {
            hideWebView();
            mLiveFloatView.hide();
            lastAutoJumpEntity = childMqttEntity;
        } else if (childMqttEntity.isTakeUp()) {
            hideWebView();
            mLiveFloatView.bindFloatData(childMqttEntity.icon_url,
                    childMqttEntity.icon_location,
                    childMqttEntity.isShowCloseIcon(),
                    childMqttEntity.h5, scteenType);
            mLiveFloatView.show();
            lastAutoJumpEntity = childMqttEntity;
        }
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @WithTryCatchRuntime
    private void showGift(boolean show, @Nullable String targetUid, @Nullable String targetName) {
        if (show) {
            if (mReplaceView.getVisibility() == View.GONE) {
                mReplaceView.setVisibility(View.VISIBLE);
            }
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                if (giftFragment == null) {
                    giftFragment = LiveGiftFragment.newInstance();
                    fm.beginTransaction().add(R.id.replaceView, giftFragment).commitNowAllowingStateLoss();
                } else if (!giftFragment.isAdded()) {
                    fm.beginTransaction().add(R.id.replaceView, giftFragment).commitNowAllowingStateLoss();
                }
                giftFragment.updateLiveConfig(liveConfig);
                fm.beginTransaction().show(giftFragment).commitNowAllowingStateLoss();
                if (TextUtils.isEmpty(targetUid)) {
                    giftFragment.showStarList(true);
                    giftFragment.requestGiftList(SceneLiveUtils.getActStar(starList));
                } else {
                    giftFragment.showStarList(false);
                    giftFragment.requestGiftList(targetUid, targetName);
                }
                giftFragment.callbackLiveSource(liveSource);
            }
        } else {
            // Hiding with no panel yet builds a detached instance and loads its gift list, which
            // bigGift and addGiftToHotChat then look gifts up in; an existing panel is hidden only
            // while it is shown.
            if (giftFragment == null) {
                giftFragment = LiveGiftFragment.newInstance();
                giftFragment.requestGiftList(SceneLiveUtils.getActStar(starList));
            } else {
                FragmentManager fm = getFragmentManager();
                if (fm != null && giftFragment.isShow()) {
                    fm.beginTransaction().hide(giftFragment).commitNowAllowingStateLoss();
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void showHalfWebView(@NonNull String url) {
        // Half-screen pages use screen type 2 and are not transparent.
        showWebView(url, 2, false);
    }

    @WithTryCatchRuntime
    @Override
    public void showWebView(@NonNull String url, int screenType, boolean transparent) {
        FragmentManager fm = getFragmentManager();
        if (mReplaceView.getVisibility() == View.GONE) {
            mReplaceView.setVisibility(View.VISIBLE);
        }
        Bundle webArguments = new Bundle();
        webArguments.putString("url", url);
        webArguments.putInt("webview_screen_type", screenType);
        webArguments.putInt("screenOritention", screenOrientation);
        webArguments.putBoolean("port_land_auto_resize", true);
        webArguments.putBoolean("webview_transparent", transparent);
        FragmentTransaction transaction = fm.beginTransaction();
        if (webViewFragment != null && webViewFragment.isAdded()) {
            hideWebView();
        }
        if (webViewFragment == null || webViewFragment.isAdded()) {
            webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(webArguments);
            // When the new page builds its view the float icon is hidden, so icon and page are not
            // shown together.
            webViewFragment.setLifeCycleCallback(new WebViewFragment.LifeCycleCallback() {
                @Override
                public void onCreateView(View view, Bundle savedInstanceState) {
                    if (mLiveFloatView != null) {
                        mLiveFloatView.hide();
                    }
                }
            });
            transaction.add(R.id.replaceView, webViewFragment);
        } else if (!webViewFragment.isAdded()) {
            webViewFragment.setArguments(webArguments);
            transaction.add(R.id.replaceView, webViewFragment);
        }
        webViewFragment.setScreenType(screenType);
        transaction.show(webViewFragment).commit();
    }

    @WithTryCatchRuntime
    @Override
    public void hideWebView() {
        // Removal goes through hideFragment, so a page that is not visible stays as it is.
        if (webViewFragment != null) {
            hideFragment(webViewFragment);
        }
    }

    @WithTryCatchRuntime
    private void showGift(boolean show) {
        showGift(show, null, null);
    }

    @WithTryCatchRuntime
    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (giftFragment != null && giftFragment.isShow()) {
                showGift(false);
                return true;
            } else if (webViewFragment != null && webViewFragment.isShow()) {
                hideFragment(webViewFragment);
                mLiveFloatView.show();
                return true;
            } else if (SceneLiveUtils.isLandScreen()) {
                if (SceneLiveUtils.isNonDefaultAgeMode()) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return true;
                }
                sendEventMessage(new LiveRoomEvent(6));
                return true;
            }
        }
        return false;
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@Nullable MGBaseEvent event) {
        if (event instanceof LiveRoomEvent) {
            switch (event.getEvent()) {
                case 4:
                    changeBarrage((boolean) event.obj);
                    break;
                case 5:
                    // Records when the gift panel was opened before deciding which panel to show.
                    PreferencesUtil.putLongAsyn(liveHotChatShakeTimeKey, System.currentTimeMillis());
                    if (event.obj instanceof Object[]) {
                        Object[] param = (Object[]) event.obj;
                        // A two-element array with both values non-null opens the panel for that
                        // target; if either is null the panel is not opened at all. Any other
                        // value opens the default star list.
                        if (param.length == 2) {
                            Object targetUid = param[0];
                            Object targetName = param[1];
                            if (targetUid != null && targetName != null) {
                                showGift(true, targetUid.toString(), targetName.toString());
                            }
                            break;
                        }
                    }
                    showGift(true);
                    break;
                case 16:
                    // Marks the chosen star as owner "1" and every other star as "0" in the cached
                    // list, then gives the list to the gift panel.
                    if (event.obj instanceof StarListEntity.StarEntity && starList != null) {
                        if (starList.list != null && !starList.list.isEmpty()) {
                            for (StarListEntity.StarEntity starEntity : starList.list) {
                                if (TextUtils.equals(starEntity.uid, ((StarListEntity.StarEntity) event.obj).uid)) {
                                    starEntity.isOwner = "1";
                                } else {
                                    starEntity.isOwner = "0";
                                }
                            }
                        }
                        if (giftFragment != null) {
                            giftFragment.callbackStarList(starList);
                        }
                    }
                    break;
                case 17:
                    if (event.obj instanceof CameraInfoEntity) {
                        CameraInfoEntity entity = (CameraInfoEntity) event.obj;
                        // Camera switch: source and info are requested for the new ids, and
                        // clearing pvReported lets the next response report a page view for the
                        // new camera.
                        presenter.requestStandardLiveSource(entity.activityId, entity.cameraId, null);
                        presenter.requestLiveInfo(entity.activityId, entity.cameraId);
                        pvReported = false;
                    }
                    break;
                case 19:
                    // A non-empty definition requests that definition; otherwise the standard
                    // source is requested.
                    String definition = event.obj instanceof String ? (String) event.obj : null;
                    if (!TextUtils.isEmpty(definition)) {
                        presenter.requestLiveSource(mActivityId, mCameraId, definition, null);
                    } else {
                        presenter.requestStandardLiveSource(mActivityId, mCameraId, null);
                    }
                    LivePlaybackReporter.reload();
                    break;
                case 20:
                    if (event.obj instanceof LiveChatDataEntity) {
                        // Without the detail part the event is dropped; otherwise type 4 becomes
                        // barrage, 3 a small gift, 2 a big gift and any other type a chat line.
                        if (detailFragment == null) {
                            return;
                        }
                        LiveChatDataEntity chatEntity = (LiveChatDataEntity) event.obj;
                        if (chatEntity.type == 4) {
                            yellingMsg(chatEntity);
                        } else if (chatEntity.type == 3) {
                            smallGift(((LiveChatDataEntity) event.obj));
                        } else if (chatEntity.type == 2) {
                            bigGift(((LiveChatDataEntity) event.obj));
                        } else {
                            wordNews(((LiveChatDataEntity) event.obj));
                        }
                    }
                    break;
                case 21:
                    if (event.obj instanceof String) {
                        presenter.requestLiveSource(mActivityId, mCameraId, (String) event.obj, null);
                    }
                    break;
                case 24:
                    if (event.obj != null) {
                        showHalfWebView(event.obj.toString());
                    }
                    break;
                case 25:
                    if (event.obj != null) {
                        // Falls back to the application context when the fragment is detached.
                        WebActivity.startWebActivity(getActivity() == null ? BaseApplication.getContext() : getActivity(), event.obj.toString());
                    }
                    break;
                case 33:
                    // Here the definition may be null and is passed to the standard-source request
                    // as it is.
                    definition = event.obj instanceof String ? (String) event.obj : null;
                    presenter.requestStandardLiveSource(mActivityId, mCameraId, definition);
                    LivePlaybackReporter.onSourceChanged();
                    break;
                default:
                    break;
            }
        } else if (event instanceof CommentEvent3) {
            CommentEvent3 commentEvent = (CommentEvent3) event;
            switch (event.getEvent()) {
                // CommentEvent3 3 reloads the camera list, 5 opens the input panel with its
                // comment and host flag, and 6 posts the event's text.
                case 3:
                    if (presenter != null) {
                        presenter.requestCameraList(mActivityId);
                    }
                    break;
                case 5:
                    showInput(commentEvent.mComment, commentEvent.isHost);
                    break;
                case 6:
                    if (presenter != null) {
                        // A plain text comment (type 0, no parent, no msg_type); the presenter's
                        // request has no barrage field, the barrage layer sends those itself.
                        presenter.sendComment(mActivityId, mCameraId, commentEvent.commentText, 0, 0L, "", "", "", -1);
                    }
                    break;
                default:
                    break;
            }
        } else if (event instanceof RedPacketEvent) {
            // Red packet pages open only for a string payload and an attached activity: 1 as a
            // half-screen page, 2 as a separate web activity.
            if (event.obj instanceof String) {
                if (getActivity() != null) {
                    switch (event.getEvent()) {
                        case 1:
                            showHalfWebView(event.obj.toString());
                            break;
                        case 2:
                            WebActivity.startWebActivity(getActivity(), event.obj.toString());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onResume() {
        super.onResume();
        // Star list is refreshed on resume only after the detail part exists, since before that
        // callbackLiveInfo requests it.
        if (!firstDetailPending && !TextUtils.isEmpty(mCameraId)) {
            presenter.requestStarList(mCameraId);
        }
        LiveBalanceManager.getInstance().requestBalance(getTaskStarter());

        // Becoming VIP reloads the source one second later and updates the cached flag; losing VIP
        // only updates the flag.
        boolean isVip = SessionManager.isUserVIP();
        if (isVip && !isVipUser) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadLiveSource();
                }
            }, 1000L);
            isVipUser = true;
        } else if (!isVip && isVipUser) {
            isVipUser = false;
        }

        // onPause clears pvReported, so each return to the foreground reports one more page view.
        trySendPV();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset here so the next onResume counts a new page view.
        pvReported = false;
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is nulled after disconnecting; callbackLiveSource, updateLiveConfig and
        // onLiveRefresh check for null and skip chat work afterwards.
        mqttChatHelper.disConnectChatRoom();
        mqttChatHelper = null;
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
    }

    /**
     * 账号信息变化（VIP变化/session失效变化）时重新加载直播
     */
    private void reloadLiveSource() {
        // Keeps the definition the player is on when it has one, and otherwise requests the
        // standard source.
        if (playerFragment != null && presenter != null) {
            LiveItemSourceEntity liveItemSourceEntity = playerFragment.getCurrentLiveItemSourcePlay();
            if (liveItemSourceEntity == null) {
                presenter.requestStandardLiveSource(mActivityId, mCameraId, null);
            } else {
                presenter.requestLiveSource(mActivityId, mCameraId, liveItemSourceEntity.definition, null);
            }
        }
    }

    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        // Available only when hosted by LiveRoomActivity; any other host gets null.
        return mActivity instanceof LiveRoomActivity ? ((LiveRoomActivity) mActivity).getRedPacketManager() : null;
    }

    private void setCameraId(String cameraId) {
        this.mCameraId = cameraId;
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveCameraHost) {
            ((LiveCameraHost) activity).updateCpid(this.mCameraId);
        }
    }

    @WithTryCatchRuntime
    void updateRemote(String reqRand) {
        // Forwards the request token to the player when it exists.
        if (playerFragment != null) {
            playerFragment.updateRemote(reqRand);
        }
    }

    boolean isFullScreen() {
        // False before the player fragment is created.
        return playerFragment != null && playerFragment.isFullScreen();
    }

    public void onLiveRefresh(@Nullable LiveRoomEvent mLiveEvent) {
        if (mLiveEvent != null) {
            switch (mLiveEvent.mType) {
                case 1:
                    // Refresh type 1 rebuilds servertime from beginTime divided by 1000, so 90000
                    // becomes "90" and a null beginTime gives "0". It then sends the cached config
                    // and info to both children again.
                    if (liveInfo != null) {
                        long serverTime = liveInfo.beginTime == null ? 0 : DateUtil.formatTimeSFM(liveInfo.beginTime);
                        liveInfo.servertime = String.valueOf(serverTime / 1000);
                    }
                    if (detailFragment != null) {
                        detailFragment.updateLiveConfig(liveConfig);
                        detailFragment.callbackLiveInfo(liveInfo);
                    }
                    if (playerFragment != null) {
                        playerFragment.updateLiveConfig(liveConfig);
                        playerFragment.callbackLiveInfo(liveInfo);
                    }
                    // Chat is reset and history reloaded only when config and source are both
                    // known, the same condition as the first history request.
                    if (mqttChatHelper != null && liveConfig != null && liveSource != null) {
                        mqttChatHelper.resetChat();
                        mqttChatHelper.requestHistoryChat(liveSource.chatFlag, liveSource.chatKey);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据page的隐藏配置来判断页面是否隐藏zujian
     */
    @WithTryCatchRuntime
    private boolean isHideZujian() {
        // True when there is no config or any hidden icon equals "zujian"; false when the config
        // lists no such entry.
        if (liveConfig != null) {
            for (String str : liveConfig.hiddenIcons) {
                if (TextUtils.equals(str, "zujian")) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @WithTryCatchRuntime
    private boolean isFinishing() {
        // mActivity comes from the base fragment; a null value counts as finishing, so
        // callbackLiveSource ignores responses after detach.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

}
