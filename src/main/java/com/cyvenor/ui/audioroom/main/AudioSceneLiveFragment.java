/*
 * Runs one audio scene live room. It places a player fragment right away and adds a detail
 * fragment once an activity id is known. It asks AudioSceneLiveRoomPresenter for live info,
 * source, config, star list and camera list, and passes each result on to the child fragments and
 * to the event bus. Live info and source results may replace mActivityId and mCameraId, and
 * firstLoad makes sure initDetail runs once per load. Chat messages arrive through
 * LiveMqttChatHelper callbacks, and bus events drive the gift panel, the input box, the H5 views
 * and re-requests. onResume, onPause and onDestroyView handle refreshes, page-view reporting and
 * cleanup.
 */
package com.cyvenor.ui.audioroom.main;

import android.app.Activity;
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

import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.RedPacketEvent;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.audioroom.compat.AudioComplaintCache;
import com.cyvenor.ui.audioroom.detail.AudioSceneLiveDetailFragment;
import com.cyvenor.ui.audioroom.detail.fragment.AudioLiveGiftFragment;
import com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostInputFragment;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.main.mvp.CameraIdReceiver;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomPresenter;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.manager.AudioLiveBalanceManager;
import com.cyvenor.ui.audioroom.player.AudioSceneLivePlayerFragment;
import com.cyvenor.ui.audioroom.player.scene.mvp.AudioLivePlayView;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;
import com.cyvenor.ui.audioroom.report.AudioRoomHelper;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.audioroom.widget.AudioLiveFloatView;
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
import com.cyvenor.ui.liveroom.mqtt.LiveMqttChatHelper;
import com.cyvenor.ui.liveroom.mqtt.LiveMqttProtocolController;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 场景直播
 *
 */
public class AudioSceneLiveFragment extends RootFragment implements IRedPacketCallback, AudioSceneLiveRoomView, AudioLiveFloatView.FloatViewCallback, LiveMqttProtocolController.MqttEventListener {

    /**
     * Preference key. Event case 5 writes the current time in milliseconds under it each time that
     * event opens the gift panel.
     */
    private static final String HOT_CHAT_SHAKE_TIME_KEY = "live_hot_chat_show_shake_time";

    /**
     * 是否正在创建
     */
    public static boolean creating;
    /**
     * Creation time in milliseconds. onCreate writes it together with
     * AudioLivePlayView.sCreateTime, so both statics hold the same value.
     */
    public static long sCreateTime;

    /**
     * Floating icon for H5 content. jumpH5 and the close-web timer show and hide it, and
     * onInitializeData registers this fragment as its callback.
     */
    @BindView(R.id.live_float_view)
    AudioLiveFloatView mLiveFloatView;

    /**
     * Shared container for the gift panel and the web view. It is made VISIBLE when either one is
     * shown, and no code in this class sets it back to GONE.
     */
    @BindView(R.id.replaceView)
    public FrameLayout mReplaceView;

    /**
     * Starts from the fragment arguments and is replaced through setCameraId when a live info or
     * source result brings a different non-empty camera id. While it is empty, star list requests
     * and page-view reports are skipped.
     */
    public String mCameraId;

    /**
     * Starts from the fragment arguments, and its emptiness at that point decides firstLoad. Any
     * different non-empty activity id from live info or source results overwrites it.
     */
    public String mActivityId;
    /**
     * Last live info result. Event case 19 uses it only to decide whether live info must be
     * requested again.
     */
    private LiveInfoEntity liveInfo;
    /**
     * Last source result. It is kept so initDetail, the gift panel and updateLiveConfig can reuse
     * it after it arrives.
     */
    private LiveSourceEntity liveSource;
    /**
     * Last config result. It is handed to the input fragment and the gift panel, and it decides
     * floatEnabled.
     */
    private LiveConfigEntity liveConfig;
    /**
     * Last star list. Event case 16 changes its entries in place, and bigGift needs it to be
     * non-empty.
     */
    private StarListEntity starList;

    /**
     * Created anew on each showInput call and set to null when it is closed. While it is non-null,
     * activity results are forwarded to it.
     */
    AudioLiveHostInputFragment hostInputFragment;

    /**
     * The same instance must be passed to remove in onDestroyView as was passed to add in
     * onCreateView.
     */
    private final InnerOnSessionChangedListener sessionListener = new InnerOnSessionChangedListener(this);
    /**
     * Carries both the delayed close-web message and the delayed source refresh posted by
     * onResume.
     */
    private final InnerHandler innerHandler = new InnerHandler(this);

    /**
     * Created in onInitializeData and set to null in onDestroyView after it disconnects. The null
     * checks in callbackLiveSource and updateLiveConfig cover results that arrive after that.
     */
    private LiveMqttChatHelper chatHelper;

    /**
     * Created in onInitializeData with this fragment as its view, so every request it makes
     * returns through one of the callback* or update* methods here.
     */
    AudioSceneLiveRoomPresenter roomPresenter;
    private AudioSceneLiveDetailFragment detailFragment;
    private AudioSceneLivePlayerFragment playerFragment;
    private AudioLiveGiftFragment giftFragment;
    private WebViewFragment webViewFragment;

    /**
     * True while the detail fragment still has to be built. For example, arguments with activity
     * id "a" set it to false and initDetail runs at once. With an empty id it stays true until a
     * live info or source result supplies an id.
     */
    private boolean firstLoad = true;

    /**
     * 当前app 横竖屏
     */
    @SaveState
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * VIP state as of the last check. onResume compares it with the current state to detect a
     * change.
     */
    private boolean isVip;
    /**
     * Makes trySendPV report at most once. onPause and event case 17 reset it so the next resume
     * or camera switch reports again.
     */
    private boolean pvSent;

    /**
     * Last H5 instruction acted on by jumpH5. It is used to drop exact repeats, and the close-web
     * timer clears it.
     */
    private ChildMqttEntity lastChildMqtt = null;
    /**
     * Set only in updateLiveConfig as the negation of isHideZujian, so it stays false until a
     * config arrives.
     */
    private boolean floatEnabled = false;//是否悬浮标开启
    /**
     * Set by the session listener when user info changes while the fragment is not visible.
     * onResume then refreshes the source once and clears the flag.
     */
    private boolean resumeRefresh = false;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audioroom_sence_live;
    }

    /**
     * Runs before the view exists. It stamps the creation time, raises the static creating flag
     * and sets AudioLivePlayView.sIsAllowStartReport.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCreateTime = AudioLivePlayView.sCreateTime = System.currentTimeMillis();
        creating = true;
        AudioLivePlayView.sIsAllowStartReport = true;
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    /**
     * Registers the session listener here, paired with its removal in onDestroyView.
     */
    @WithTryCatchRuntime
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        return v;
    }

    /**
     * Order matters here. The ids are read first, so every argument bundle and request uses them.
     * The player is placed and the info and standard source requests go out. The chat helper must
     * exist before callbackLiveSource can connect it. The detail fragment is built now only when
     * an activity id was passed in.
     */
    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        isVip = SessionManager.isUserVIP();
        if (getArguments() != null) {
            mActivityId = getArguments().getString("bundle_activity_id");
            mCameraId = getArguments().getString("bundle_camera_id");
            firstLoad = TextUtils.isEmpty(mActivityId);//首次进入是否需要加载场次数据
        }

        AudioRoomHelper.init();
        // Each entry into the room gets a fresh random suuid in ReportParamsManager.
        ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putString("bundle_activity_id", mActivityId);
        args.putString("bundle_camera_id", mCameraId);

        // An existing player fragment is reused, so the arguments are set only on a new instance.
        if (playerFragment == null) {
            playerFragment = new AudioSceneLivePlayerFragment();
            playerFragment.setArguments(args);
        }
        transaction.replace(R.id.fl_sence_live_player, playerFragment);
        // commitAllowingStateLoss lets the transaction run even after the host has saved its
        // state, at the cost that it may not be restored.
        transaction.commitAllowingStateLoss();

        roomPresenter = new AudioSceneLiveRoomPresenter(this);
        roomPresenter.requestLiveInfo(mActivityId, mCameraId);
        // The third argument is the definition. Null here, as it is in refreshPlayerSource when
        // nothing is playing yet.
        roomPresenter.requestStandardLiveSource(mActivityId, mCameraId, null);

        // The helper gets this fragment as its MqttEventListener, so chat messages come back
        // through wordNews, bigGift, jumpH5 and the other listener methods.
        chatHelper = new LiveMqttChatHelper(getTaskStarter(), this);
        if (!firstLoad) {
            initDetail();
        }
        mLiveFloatView.setFloatViewCallback(this);
        // On a first create webViewFragment is still null, so this call has no effect.
        hideWebView();
    }

    /**
     * Does nothing once the activity is gone or this fragment is destroyed. Otherwise it places
     * the detail fragment, requests config, then the star list if a camera id exists, then the
     * camera list if an activity id exists. If liveSource arrived before the detail fragment
     * existed, it is handed over here so it is not lost.
     */
    @WithTryCatchRuntime
    private void initDetail() {
        if (getActivity() == null || getActivity().isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle detailArgs = new Bundle();
        detailArgs.putString("bundle_activity_id", mActivityId);
        detailArgs.putString("bundle_camera_id", mCameraId);

        if (detailFragment == null) {
            detailFragment = new AudioSceneLiveDetailFragment();
            detailFragment.setArguments(detailArgs);
        }
        transaction.replace(R.id.fl_sence_live_detail, detailFragment);
        transaction.commitAllowingStateLoss();

        roomPresenter.requestLiveConfig(mActivityId, mCameraId);
        if (!TextUtils.isEmpty(mCameraId)) {
            roomPresenter.requestStarList(mCameraId);
        }
        if (!TextUtils.isEmpty(mActivityId)) {
            roomPresenter.requestCameraList(mActivityId);
        }
        if (liveSource != null) {
            detailFragment.callbackLiveSource(liveSource);
        }
    }

    /**
     * The input fragment is added to the activity's support manager, so its results are forwarded
     * from here.
     */
    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hostInputFragment != null) {
            hostInputFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 回退键处理
     *
     * @return true 表示已经处理 false 未处理；交给调用方处理
     */
    @WithTryCatchRuntime
    public boolean doBackPressed() {
        // The input box closes first. Otherwise the detail fragment decides, and false is returned
        // when it is absent or hidden.
        if (hostInputFragment != null && hostInputFragment.isVisible()) {
            hideSupportFragment(hostInputFragment);
            hostInputFragment = null;
            return true;
        }
        return detailFragment != null && detailFragment.isVisible() && detailFragment.doBackPressed();
    }

    /**
     * Returns without doing anything when the presenter is missing, account certification fails,
     * or the activity is gone. Each call builds a new input fragment in flSendContainer and
     * replaces any earlier one. The listener routes sent text to the presenter.
     */
    @WithTryCatchRuntime
    public void showInput(@Nullable CommentEntity.Data.Comment comment, boolean isHost) {
        if (null == roomPresenter || !roomPresenter.checkAccountCertification()) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hostInputFragment = new AudioLiveHostInputFragment();
        Bundle args = new Bundle();
        args.putString("bundle_activity_id", mActivityId);
        args.putString("bundle_camera_id", mCameraId);
        args.putBoolean("bundle_is_host", isHost);
        // The parent comment may be null. A new top-level comment is then created rather than a
        // reply.
        args.putSerializable("bundle_parent_comment", comment);
        args.putSerializable("bundle_live_config", liveConfig);
        hostInputFragment.setArguments(args);
        hostInputFragment.setInputListener(new AudioLiveHostInputFragment.InputListener() {
            @Override
            public void send(String activityid, String cameraId, String content, int type, long parentId, String nick, String pictures, String contentAudit, int commentType) {
                if (roomPresenter != null) {
                    roomPresenter.sendComment(activityid, cameraId, content, type, parentId, nick, pictures, contentAudit, commentType);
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
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.flSendContainer, hostInputFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * "Hide" here removes the fragment. It uses this fragment's own manager, where the web view is
     * added. It does nothing if the fragment is null, destroyed or not visible, or if the activity
     * is finishing.
     */
    @WithTryCatchRuntime
    private void hideFragment(@Nullable RootFragment fragment) {
        if (fragment == null || fragment.isDestroyed() || !fragment.isVisible() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same checks as hideFragment, but it uses the activity's support manager, which is where
     * showInput adds the input fragment.
     */
    @WithTryCatchRuntime
    final void hideSupportFragment(@Nullable RootFragment fragment) {
        if (fragment == null || fragment.isDestroyed() || !fragment.isVisible() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Holds the fragment in a WeakReference, so being registered with SessionManager does not by
     * itself keep the fragment reachable.
     */
    static final class InnerOnSessionChangedListener implements SessionManager.OnSessionChangedListener {

        private final WeakReference<AudioSceneLiveFragment> mReference;

        private InnerOnSessionChangedListener(AudioSceneLiveFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @WithTryCatchRuntime
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            // A visible fragment refreshes at once. Otherwise resumeRefresh is set so onResume
            // refreshes later. For example, a login while the page is in the background gives
            // resumeRefresh = true.
            AudioSceneLiveFragment fragment = mReference.get();
            if (fragment != null) {
                if (fragment.getRealVisible()) {
                    fragment.refreshPlayerSource();
                }
                fragment.resumeRefresh = !fragment.getRealVisible();
            }
        }
    }

    /**
     * Handler with a single message kind, which closes the H5 view after a delay.
     */
    static class InnerHandler extends ReferenceHandler<AudioSceneLiveFragment> {

        private final static int CLOSE_WEB_WHAT = 1;

        InnerHandler(@NonNull AudioSceneLiveFragment reference) {
            super(reference);
        }

        /**
         * Removing the pending message first restarts the timer. The close fires 10 * 1000 = 10000
         * ms after the latest call, not after the first.
         */
        void closeWeb() {
            removeMessages(CLOSE_WEB_WHAT);
            sendEmptyMessageDelayed(CLOSE_WEB_WHAT, 10 * 1000L);
        }

        @WithTryCatchRuntime
        @Override
        protected void handleMessageSticky(@NonNull AudioSceneLiveFragment fragment, @NonNull Message msg) {
            switch (msg.what) {
                case CLOSE_WEB_WHAT:
                    // Hides both the web view and the float icon. It clears lastChildMqtt so that
                    // the same instruction arriving again is not treated as a duplicate.
                    fragment.hideWebView();
                    if (fragment.mLiveFloatView != null) {
                        fragment.mLiveFloatView.hide();
                    }
                    fragment.lastChildMqtt = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the info and forwards it to the player, even when it is null. A non-null result may
     * switch the activity id and camera id, and a camera switch is cached and broadcast as
     * CommentEvent3 17. It then builds the detail fragment once and requests the star list.
     */
    @WithTryCatchRuntime
    @Override
    public void callbackLiveInfo(@Nullable LiveInfoEntity liveInfoEntity) {
        liveInfo = liveInfoEntity;
        playerFragment.callbackLiveInfo(liveInfoEntity);
        if (liveInfoEntity != null) {
            if (!TextUtils.isEmpty(liveInfoEntity.activityId) && !TextUtils.equals(mActivityId, liveInfoEntity.activityId)) {
                mActivityId = liveInfoEntity.activityId;
                AudioComplaintCache.mActivityId = mActivityId;
            }
            if (liveInfoEntity.camera != null) {
                //设置cameraID内存缓存
                if (!TextUtils.isEmpty(liveInfoEntity.camera.cameraId) && !TextUtils.equals(mCameraId, liveInfoEntity.camera.cameraId)) {
                    setCameraId(liveInfoEntity.camera.cameraId);
                    AudioComplaintCache.mCameraId = mCameraId;
                    CommentEvent3 liveEvent = new CommentEvent3(17);
                    liveEvent.mCameraId = mCameraId;
                    sendEventMessage(liveEvent);
                }
            }

            // Runs only once per load. For example, a room opened with only a camera id has
            // firstLoad true. Info returning activityId "x" builds the detail fragment, and later
            // results skip this block.
            if (firstLoad && !TextUtils.isEmpty(mActivityId)) {
                initDetail();
                firstLoad = false;
            }

            if (!TextUtils.isEmpty(mCameraId)) {
                roomPresenter.requestStarList(mCameraId);
            }
        }
        //liveInfo和liveSource任意一个返回就触发一次
        trySendPV();
        reportLaunchTime();
    }

    /**
     * False when there is no player fragment.
     */
    boolean isFullScreen() {
        return playerFragment != null && playerFragment.isFullScreen();
    }

    /**
     * Also tells the host activity when it implements CameraIdReceiver, so the activity keeps the
     * same camera id.
     */
    private void setCameraId(String cameraId) {
        mCameraId = cameraId;
        FragmentActivity act = getActivity();
        if (act instanceof CameraIdReceiver) {
            ((CameraIdReceiver) act).updateCameraId(mCameraId);
        }
    }

    /**
     * Stores the list and passes it to the player, the detail fragment and the bus as
     * CommentEvent3 18. showGift(false) makes sure giftFragment exists before it is called, either
     * by creating an instance that is not yet added or by hiding one that is showing.
     */
    @WithTryCatchRuntime
    @Override
    public void callbackStarList(@Nullable StarListEntity starListEntity) {
        starList = starListEntity;
        playerFragment.callbackStarList(starListEntity);
        if(detailFragment!=null){
            detailFragment.callbackStarList(starListEntity);
        }
        showGift(false);
        giftFragment.callbackStarList(starListEntity);
        CommentEvent3 liveEvent = new CommentEvent3(18);
        liveEvent.starList = starListEntity;
        sendEventMessage(liveEvent);
    }

    /**
     * Returns early once the host activity is gone. It applies the same id switching as
     * callbackLiveInfo and connects the chat room with the source's chatFlag and chatKey.
     */
    @WithTryCatchRuntime
    @Override
    public void callbackLiveSource(@Nullable LiveSourceEntity liveSourceEntity) {
        if (isFinishing()) {
            return;
        }
        liveSource = liveSourceEntity;

        if (liveSource != null) {
            if(!TextUtils.isEmpty(liveSource.activityId) && !TextUtils.equals(mActivityId,liveSource.activityId)){
                mActivityId = liveSource.activityId;
                AudioComplaintCache.mActivityId = mActivityId;
            }
            if (!TextUtils.isEmpty(liveSource.cameraId) && !TextUtils.equals(mCameraId, liveSource.cameraId)) {
                setCameraId(liveSource.cameraId);
                AudioComplaintCache.mCameraId = mCameraId;
                CommentEvent3 liveEvent = new CommentEvent3(17);
                liveEvent.mCameraId = mCameraId;
                sendEventMessage(liveEvent);
            }
            if (chatHelper != null) {
                chatHelper.connectChatRoom(liveSourceEntity.chatFlag, liveSourceEntity.chatKey);
                // History chat needs both source and config. It is requested here when the config
                // came first, and updateLiveConfig requests it when the source came first.
                if (liveConfig != null) {
                    chatHelper.requestHistoryChat(liveSourceEntity.chatFlag, liveSourceEntity.chatKey);
                }
            }
        }
        if (playerFragment != null) {
            playerFragment.callbackLiveSource(liveSourceEntity);
        }
        if (detailFragment != null) {
            detailFragment.callbackLiveSource(liveSourceEntity);
        }

        // Same single initDetail trigger as in callbackLiveInfo, whichever result first supplies
        // an activity id.
        if (firstLoad && !TextUtils.isEmpty(mActivityId)) {
            initDetail();
            firstLoad = false;
        }

        //liveInfo和liveSource任意一个返回就触发一次
        trySendPV();
        reportLaunchTime();
    }

    /**
     * Needs a camera id and an unset pvSent. For example, info arriving with camera "c" sends the
     * report, a source arriving afterwards is skipped, onPause resets the flag and the next
     * onResume sends again. Two reports go out: the older one with the fixed code and camera id,
     * and an OtherPvLob under "live_audioLive".
     */
    @WithTryCatchRuntime
    private void trySendPV() {
        if (!TextUtils.isEmpty(mCameraId) && !pvSent) {
            AudioLiveReporter.fpid = ReportParamsManager.getInstance().pvFpid;
            AudioLiveReporter.fpn = ReportParamsManager.getInstance().pvFpn;
            OldPvReportCompat.sendLivePVData("7107", mCameraId);
            pvSent = true;

            OtherPvLob pvLob = new OtherPvLob();
            pvLob.cpid = mCameraId;
            pvLob.stid = ReportParamsManager.getInstance().giuid;
            pvLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
            ReportManager.getInstance().reportPv("live_audioLive", pvLob);
        }
    }

    /**
     * Only clears the static creating flag. It stays true from onCreate until the first live info
     * or source result.
     */
    @WithTryCatchRuntime
    private void reportLaunchTime() {
        if (creating) {
            creating = false;
        }
    }

    /**
     * Applies the barrage setting to the detail fragment, if present, and to the player. Event
     * case 4 calls it too.
     */
    @WithTryCatchRuntime
    @Override
    public void changeBarrage(boolean openBarrage) {
        if (detailFragment != null) {
            detailFragment.changeBarrage(openBarrage);
        }
        playerFragment.changeBarrage(openBarrage);
    }

    /**
     * A null config after detail setup sets firstLoad back to true. The next info or source result
     * with an activity id then runs initDetail again, which reuses detailFragment and re-requests
     * config.
     */
    @WithTryCatchRuntime
    @Override
    public void updateLiveConfig(@Nullable LiveConfigEntity data) {
        if (!firstLoad && data == null) {
            firstLoad = true;
        }
        liveConfig = data;
        if (detailFragment != null) {
            detailFragment.updateLiveConfig(data);
        }
        playerFragment.updateLiveConfig(data);

        // A null config makes isHideZujian return true, so floatEnabled becomes false.
        floatEnabled = !isHideZujian();

        if (chatHelper != null && liveSource != null) {
            chatHelper.requestHistoryChat(liveSource.chatFlag, liveSource.chatKey);
        }
    }

    /**
     * Only an AudioLiveRoomActivity host can supply a manager. Any other host gives null.
     */
    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        if (mActivity instanceof AudioLiveRoomActivity) {
            return ((AudioLiveRoomActivity) mActivity).getRedPacketManager();
        }
        return null;
    }

    /**
     * True when the mActivity field is null or that activity is finishing or destroyed.
     */
    @WithTryCatchRuntime
    private boolean isFinishing() {
        return null == mActivity || mActivity.isFinishing()
                || mActivity.isDestroyed();
    }

    /**
     * Words are shown only when the detail fragment has a hot chat fragment. If not, the player
     * does not get them either.
     */
    @WithTryCatchRuntime
    @Override
    public void wordNews(@NonNull LiveChatDataEntity wordNews) {
        if (detailFragment != null && detailFragment.hasHotChatFragment()) {
            detailFragment.addNewWord(wordNews);
            playerFragment.addNewWord(wordNews);
        }
    }

    /**
     * Needs the gift fragment, because gifts are looked up in its list by productId, and a
     * non-empty star list. The last argument is true only when exactly one star is listed. The
     * gift also goes to hot chat.
     */
    @WithTryCatchRuntime
    @Override
    public void bigGift(@NonNull LiveChatDataEntity gift) {
        if (giftFragment == null || starList == null || starList.list.isEmpty()) {
            return;
        }
        if (detailFragment != null) {
            detailFragment.addBigGift(gift, AudioSceneLiveUtils.getActStar(starList), AudioSceneLiveUtils.getGiftEntity(gift.productId, giftFragment.getGiftList()), starList.list.size() == 1);
        }
        playerFragment.addBigGift(gift, AudioSceneLiveUtils.getActStar(starList), AudioSceneLiveUtils.getGiftEntity(gift.productId, giftFragment.getGiftList()), starList.list.size() == 1);
        addGiftToHotChat(gift);
    }

    @WithTryCatchRuntime
    @Override
    public void smallGift(@Nullable LiveChatDataEntity gift) {
        // Small gifts get no animation, only a hot chat entry.
        addGiftToHotChat(gift);
    }

    @Override
    public void systemMessage(@Nullable LiveChatDataEntity systemMessage) {
        //no need now
    }

    public void noticeMessage(@Nullable LiveChatDataEntity noticeMessage) {
        //no need now
    }

    /**
     * Unknown gifts are dropped. For a productId found in the gift list, the photo is written into
     * the incoming message itself before it is shown in detail and player.
     */
    @WithTryCatchRuntime
    private void addGiftToHotChat(@Nullable LiveChatDataEntity gift) {
        if (giftFragment == null || gift == null) {
            return;
        }
        LiveGiftEntity liveGiftEntity = AudioSceneLiveUtils.getGiftEntity(gift.productId, giftFragment.getGiftList());
        if (liveGiftEntity != null) {
            gift.giftPhoto = liveGiftEntity.photo;
            if (detailFragment != null) {
                detailFragment.addNewWord(gift);
            }
            playerFragment.addNewWord(gift);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void yellingMsg(@Nullable LiveChatDataEntity chatSerializer) {
        // Event case 20 routes messages of type 4 here.
        playerFragment.addBarrage(chatSerializer);
    }

    @WithTryCatchRuntime
    @Override
    public void onlineUserCount(@Nullable LiveChatDataEntity chatSerializer) {
        // Only the message's onLine value is used.
        if (null != playerFragment && chatSerializer != null) {
            playerFragment.setOnlineNum(chatSerializer.onLine);
        }
    }

    @Override
    public void chatMessage(@NonNull LiveChatDataEntity chatSerializer) {
        //no need now
    }

    @Override
    public void fansClub(@NonNull LiveChatDataEntity chatSerializer) {
        //no need now
    }

    @Override
    public void noble(@NonNull LiveChatDataEntity chatSerializer) {
        //no need now
    }

    @Override
    public void lottery(@NonNull LiveChatDataEntity chatSerializer) {
        //no need now
    }

    @Override
    public void guardian(@NonNull LiveChatDataEntity chatSerializer) {
        //no need now
    }

    @Override
    public void banned(@NonNull LiveChatDataEntity chatSerializer) {
        //no need now
    }

    @Override
    public void roomAdmin(@NonNull LiveChatDataEntity chatSerializer) {
        //no need now
    }

    @Override
    public void followNotice(@NonNull LiveChatDataEntity chatSerializer) {
        //no need now
    }

    @Override
    public void redPacket(@NonNull LiveChatDataEntity chatDataEntity) {
    }

    @Override
    public void livePause() {

    }

    @Override
    public void roomKicked() {

    }

    @Override
    public void roomClosed() {

    }

    @Override
    public void roomLimit() {

    }

    @Override
    public void reportRoom() {

    }

    /**
     * With no float view or no message, nothing happens. When the float is disabled, only
     * setShowFloat(false) runs. Otherwise the 10 s close timer restarts before parsing, so even a
     * repeated instruction delays the close. The JSON content then becomes a ChildMqttEntity, and
     * one matching the last one on id, h5 and auto_jump is ignored.
     */
    @WithTryCatchRuntime
    @Override
    public void jumpH5(@Nullable LiveChatDataEntity chatSerializer) {
        if (mLiveFloatView == null || chatSerializer == null) {
            return;
        }
        if (!floatEnabled) {
            mLiveFloatView.setShowFloat(false);
            return;
        }
        mLiveFloatView.setShowFloat(true);
        String content = chatSerializer.content;

        innerHandler.closeWeb();
        if (!TextUtils.isEmpty(content)) {
            ChildMqttEntity child = JsonUtil.fromJson(content, ChildMqttEntity.class);
            if (child != null) {
                //判断是否有重复数据，有就不处理
                if (lastChildMqtt != null) {
                    if (TextUtils.equals(child.id, lastChildMqtt.id) && TextUtils.equals(child.h5, lastChildMqtt.h5)
                            && TextUtils.equals(child.auto_jump, lastChildMqtt.auto_jump)) {
                        return;
                    }
                }
                LogUtil.d(TAG, "auto_jump:" + child.auto_jump + "  id:" + child.id + "  h5:" + child.h5 + "  cid:" + mCameraId);

                // jump_type maps "3" to 1, "2" to 2 and "1" to 3, and any other value, including
                // null, stays 2. For example, "1" gives screenType 3.
                int screenType = 2;
                if (TextUtils.equals(child.jump_type, "3")) {
                    screenType = 1;
                } else if (TextUtils.equals(child.jump_type, "2")) {
                    screenType = 2;
                } else if (TextUtils.equals(child.jump_type, "1")) {
                    screenType = 3;
                }

                // Only these three branches update lastChildMqtt. An instruction matching none of
                // them leaves the duplicate check unchanged.
                if (child.isAutoJump()) {
                    showWebView(child.h5, screenType, true);

                    mLiveFloatView.setFloatInfo(child.icon_url, child.icon_location, child.isShowCloseIcon(), child.h5, screenType);
                    lastChildMqtt = child;
                } else if (child.isClose()) {
                    hideWebView();
                    mLiveFloatView.hide();
                    lastChildMqtt = child;
                } else if (child.isTakeUp()) {
                    hideWebView();
                    mLiveFloatView.setFloatInfo(child.icon_url, child.icon_location, child.isShowCloseIcon(), child.h5, screenType);
                    mLiveFloatView.show();
                    lastChildMqtt = child;
                }
            }
        }

    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return this.getActivity();
    }

    /**
     * Sends the list to the player and to the bus as CommentEvent3 4.
     */
    @WithTryCatchRuntime
    @Override
    public void callbackCameraList(@Nullable LiveCameraListEntity cameraListEntity) {
        playerFragment.callbackCameraList(cameraListEntity);

        CommentEvent3 liveEvent = new CommentEvent3(4);
        liveEvent.mCameraList = cameraListEntity;
        sendEventMessage(liveEvent);
    }

    /**
     * 显示礼物面板
     *
     * @param show 是否显示
     */
    @WithTryCatchRuntime
    private void showGift(boolean show, @Nullable String targetUid, @Nullable String targetName) {
        // Showing makes the container visible and adds the panel if needed. commitNow makes the
        // add happen before the later show and calls. It then pushes config, shows the panel and
        // loads gifts, either for the acting star with the star list or directly for targetUid
        // with the list skipped.
        if (show) {
            if (mReplaceView.getVisibility() == View.GONE) {
                mReplaceView.setVisibility(View.VISIBLE);
            }
            FragmentManager fragmentManager = getFragmentManager();
            if (null == fragmentManager) {
                return;
            }
            if (giftFragment == null) {
                giftFragment = AudioLiveGiftFragment.newInstance();
                fragmentManager.beginTransaction().add(R.id.replaceView, giftFragment).commitNowAllowingStateLoss();
            } else if (!giftFragment.isAdded()) {
                fragmentManager.beginTransaction().add(R.id.replaceView, giftFragment).commitNowAllowingStateLoss();
            }
            giftFragment.updateLiveConfig(liveConfig);
            fragmentManager.beginTransaction().show(giftFragment).commitNowAllowingStateLoss();
            if (TextUtils.isEmpty(targetUid)) {

                giftFragment.showStarList(true);
                giftFragment.requestGiftList(AudioSceneLiveUtils.getActStar(starList));
            } else {
                giftFragment.showStarList(false);
                giftFragment.requestGiftList(targetUid, targetName);//跳过明星列表，直接请求礼物列表
            }
            giftFragment.callbackLiveSource(liveSource);

        } else {
            // When no panel exists yet, this creates one without adding it and prefetches the
            // acting star's gifts. That is how callbackStarList gets a panel to update.
            if (giftFragment == null) {
                giftFragment = AudioLiveGiftFragment.newInstance();
                giftFragment.requestGiftList(AudioSceneLiveUtils.getActStar(starList));
            } else {
                FragmentManager fragmentManager = getFragmentManager();
                if (null == fragmentManager) {
                    return;
                }
                if (giftFragment.isShow()) {
                    fragmentManager.beginTransaction().hide(giftFragment).commitNowAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Half-screen means screen type 2, not transparent. Event case 24 and red packet event 1 use
     * it.
     */
    @WithTryCatchRuntime
    private void showHalfWebView(@NonNull String url) {
        showWebView(url, 2, false);
    }

    /**
     * Builds arguments with url, screen type, the current orientation and the transparency flag.
     * An added web view is removed first. The old instance is reused with the new arguments only
     * if it is not added at the time of the check. Otherwise a new WebViewFragment with a close
     * callback takes its place.
     */
    @WithTryCatchRuntime
    @Override
    public void showWebView(@NonNull String url, int screenType, boolean transparent) {
        FragmentManager fragmentManager = getFragmentManager();
        if (mReplaceView.getVisibility() == View.GONE) {
            mReplaceView.setVisibility(View.VISIBLE);
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("webview_screen_type", screenType);
        args.putInt("screenOritention", orientation);
        args.putBoolean("port_land_auto_resize", true);
        args.putBoolean("webview_transparent", transparent);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (webViewFragment != null && webViewFragment.isAdded()) {
            hideWebView();
        }
        if (webViewFragment != null && !webViewFragment.isAdded()) {
            if (!webViewFragment.isAdded()) {
                webViewFragment.setArguments(args);
                transaction.add(R.id.replaceView, webViewFragment);
            }
        } else {
            webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(args);
            webViewFragment.setLifeCycleCallback(new H5LifeCycleImpl() {
                @Override
                public void onCloseH5() {
                    hideWebView();
                }
            });
            transaction.add(R.id.replaceView, webViewFragment);
        }
        webViewFragment.setScreenType(screenType);
        transaction.show(webViewFragment).commit();
    }

    @WithTryCatchRuntime
    @Override
    public void hideWebView() {
        // Goes through hideFragment, so the web view is removed only while it is visible.
        if (webViewFragment != null) {
            hideFragment(webViewFragment);
        }
    }

    @WithTryCatchRuntime
    private void showGift(boolean show) {
        showGift(show, null, null);
    }

    /**
     * Only the back key is handled, in this order: gift panel, then web view, which also brings
     * back the float icon, then landscape. In landscape, if
     * AudioSceneLiveUtils.isNotDefaultAgeMode() is true the activity finishes, and if not
     * AudioRoomEvent 6 is posted. Returns false when nothing handled it.
     */
    @WithTryCatchRuntime
    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (giftFragment != null && giftFragment.isShow()) {
                showGift(false); //关闭礼物
                return true;
            } else if (webViewFragment != null && webViewFragment.isShow()) {
                hideFragment(webViewFragment);
                mLiveFloatView.show();
                return true;
            } else if (AudioSceneLiveUtils.isLandScreen()) {//是全屏状态
                boolean isTeenMode = AudioSceneLiveUtils.isNotDefaultAgeMode();
                if (!isTeenMode) {
                    AudioRoomEvent event = new AudioRoomEvent(6);
                    sendEventMessage(event);
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on event class and then on event code. Only AudioRoomEvent, CommentEvent3 and
     * RedPacketEvent are acted on.
     */
    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@Nullable MGBaseEvent event) {
        if (event instanceof AudioRoomEvent) {
            switch (event.getEvent()) {
                case 4:
                    changeBarrage((Boolean) event.obj);
                    break;
                case 5:
                    PreferencesUtil.putLongAsyn(HOT_CHAT_SHAKE_TIME_KEY, System.currentTimeMillis());
                    // An array of exactly two non-null items opens the panel for that uid and
                    // name. An array of two with a null item does nothing. Any other payload opens
                    // the panel with the star list.
                    if (event.obj instanceof Object[] && ((Object[]) event.obj).length == 2) {
                        Object[] objects = (Object[]) event.obj;
                        Object targetUid = objects[0];
                        Object targetUserName = objects[1];
                        if (targetUid != null && targetUserName != null) {
                            showGift(true, targetUid.toString(), targetUserName.toString());
                        }
                    } else {
                        showGift(true);
                    }

                    break;
                case 16:
                    // Ignored while starList is null. The gift panel is then refreshed with the
                    // changed list.
                    if (event.obj instanceof StarListEntity.StarEntity && starList != null) {
                        StarListEntity.StarEntity star = (StarListEntity.StarEntity) event.obj;
                        if (starList.list != null && !starList.list.isEmpty()) {
                            // Every star whose uid matches is marked "1"; all other stars are
                            // reset to "0".
                            for (StarListEntity.StarEntity s : starList.list) {
                                if (TextUtils.equals(s.uid, star.uid)) {
                                    s.isOwner = "1";
                                    continue;
                                }
                                s.isOwner = "0";
                            }
                        }
                        //更新礼物界面
                        if (giftFragment != null) {
                            giftFragment.callbackStarList(starList);
                        }
                    }
                    break;
                case 17:
                    // Camera switch. It requests source and info for the new ids and resets
                    // pvSent, so the report is sent once the new camera id arrives in a result.
                    if (event.obj instanceof CameraInfoEntity) {
                        CameraInfoEntity cameraInfo = (CameraInfoEntity) event.obj;
                        roomPresenter.requestStandardLiveSource(cameraInfo.activityId, cameraInfo.cameraId, null);
                        roomPresenter.requestLiveInfo(cameraInfo.activityId, cameraInfo.cameraId);
                        pvSent = false;
                    }
                    break;
                case 19: {
                    // A non-empty string payload is passed as the third argument of
                    // requestLiveSource. Otherwise the standard source is requested. Live info is
                    // re-requested only if none has arrived yet.
                    String toastStr = event.obj instanceof String ? (String) event.obj : null;
                    if (!TextUtils.isEmpty(toastStr)) {
                        roomPresenter.requestLiveSource(mActivityId, mCameraId, toastStr, null);
                    } else {
                        roomPresenter.requestStandardLiveSource(mActivityId, mCameraId, null);
                    }
                    if (liveInfo == null) {
                        roomPresenter.requestLiveInfo(mActivityId, mCameraId);
                    }
                    AudioRoomHelper.reload();
                    break;
                }
                case 20:
                    // Ignored until a detail fragment exists. Type 4 goes to the barrage, 3 to
                    // smallGift, 2 to bigGift and any other type to wordNews.
                    if (event.obj instanceof LiveChatDataEntity && detailFragment != null) {
                        LiveChatDataEntity data = (LiveChatDataEntity) event.obj;
                        if (data.type == 4) {
                            yellingMsg(data);
                        } else if (data.type == 3) {
                            smallGift((LiveChatDataEntity) event.obj);
                        } else if (data.type == 2) {
                            bigGift((LiveChatDataEntity) event.obj);
                        } else {
                            wordNews((LiveChatDataEntity) event.obj);
                        }
                    }
                    break;
                case 21:
                    if (event.obj instanceof String) {
                        roomPresenter.requestLiveSource(mActivityId, mCameraId, (String) event.obj, null);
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
                case 33: {
                    // A non-string payload gives a null definition, the same as a standard
                    // request.
                    String definition = event.obj instanceof String ? (String) event.obj : null;
                    roomPresenter.requestStandardLiveSource(mActivityId, mCameraId, definition);
                    AudioRoomHelper.refresh();
                    break;
                }
                default:
                    break;
            }
        } else if (event instanceof CommentEvent3) {

            CommentEvent3 bodyEvent3 = (CommentEvent3) event;
            switch (event.getEvent()) {
                case 3:
                    if (null != roomPresenter) {
                        roomPresenter.requestCameraList(mActivityId);
                    }
                    break;
                case 5:
                    showInput(bodyEvent3.mComment, bodyEvent3.isHost);
                    break;
                case 6:
                    if (null != roomPresenter) {
                        // Plain comment with type 0, empty nick, pictures and contentAudit, and
                        // commentType -1.
                        roomPresenter.sendComment(mActivityId, mCameraId, bodyEvent3.content, 0, bodyEvent3.parentId, "", "", "", -1);
                    }
                    break;
                default:
                    break;
            }

        } else if (event instanceof RedPacketEvent) {
            // Acted on only for a String payload while attached. Code 1 opens the half-screen web
            // view, and code 2 opens a full WebActivity.
            if (event.obj instanceof String && getActivity() != null) {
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

    @WithTryCatchRuntime
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the star list only after detail setup, and only with a camera id.
        if (!firstLoad) {
            if (!TextUtils.isEmpty(mCameraId)) {
                roomPresenter.requestStarList(mCameraId);
            }
        }
        //刷新余额
        AudioLiveBalanceManager.getInstance().requestBalance(getTaskStarter());

        // Going from non-VIP to VIP refreshes the source at once and again 1000 ms later through
        // innerHandler. Going from VIP to non-VIP refreshes once. A pending resumeRefresh also
        // causes one refresh, after which the flag is cleared.
        boolean isVipNow = SessionManager.isUserVIP();
        boolean vipChanged = false;
        if (isVipNow && !isVip) {
            vipChanged = true;
            isVip = true;
            innerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPlayerSource();
                }
            }, 1000L);
        } else if (!isVipNow && isVip) {
            vipChanged = true;
            isVip = false;
        }

        if (vipChanged || resumeRefresh) {
            refreshPlayerSource();
        }
        resumeRefresh = false;
        trySendPV();
        StayTimeReporter.getReporter().pageEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting pvSent lets the next onResume report a page view again.
        pvSent = false;
        // The key is the class's simple name plus hashCode, the same key passed to pageDestory in
        // onDestroyView.
        StayTimeReporter.getReporter().pageExit(this.getClass().getSimpleName() + hashCode(), "7107", mCameraId);
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters first, then disconnects the chat and drops the helper so later source or
        // config results skip chat calls.
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        chatHelper.disConnectChatRoom();
        chatHelper = null;
        StayTimeReporter.getReporter().pageDestory(this.getClass().getSimpleName() + hashCode());
    }

    /**
     * Keeps the current quality. For example, a playing item with definition "hd" re-requests with
     * "hd". With nothing playing, the standard source is requested.
     */
    private void refreshPlayerSource() {
        if (playerFragment != null && roomPresenter != null) {
            LiveItemSourceEntity sourceEntity = playerFragment.getCurrentLiveItemSourcePlay();
            if (sourceEntity == null) {
                roomPresenter.requestStandardLiveSource(mActivityId, mCameraId, null);
            } else {
                roomPresenter.requestLiveSource(mActivityId, mCameraId, sourceEntity.definition, null);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores the orientation that showWebView passes as "screenOritention". A null config
        // keeps the previous value.
        if (newConfig != null) {
            orientation = newConfig.orientation;
        }

    }

    /**
     * True when the config lists "zujian" in hiddenIcons, or when there is no config. For example,
     * ["a", "zujian"] gives true and floatEnabled false, while ["a"] gives false.
     */
    @WithTryCatchRuntime
    private boolean isHideZujian() {
        if (liveConfig != null) {
            for (String hiddenIcon : liveConfig.hiddenIcons) {
                if (TextUtils.equals(hiddenIcon, "zujian")) {
                    return true;
                }
            }
            return false;
        }
        //无配置信息情况下，不显示
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
