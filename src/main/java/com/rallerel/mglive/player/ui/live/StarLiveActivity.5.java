package com.rallerel.mglive.player.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.component.dialog.CommonWebView;
import com.rallerel.mglive.component.dialog.FieldControlDialog;
import com.rallerel.mglive.component.toast.ErrorToaster;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.event.listener.LiveEventListener;
import com.rallerel.mglive.event.listener.LiveStateListener;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.rallerel.mglive.live.ui.adapter.ActivityAdapter;
import com.rallerel.mglive.live.ui.control.FieldControlManager;
import com.rallerel.mglive.live.ui.notice.SystemMsgNoticeUtil;
import com.rallerel.mglive.live.ui.view.GiftShowView;
import com.rallerel.mglive.live.ui.view.GiftViewAnim;
import com.rallerel.mglive.live.ui.view.LiveMsgView;
import com.rallerel.mglive.live.ui.view.UserInfoBriefDialog;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.network.api.ApiUrlMatcher;
import com.cyvenor.live.tools.open.LiveConfig;
import com.cyvenor.live.tools.open.LiveConfigManager;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.player.widget.toast.LiveStarsListDialog;
import com.cyvenor.live.tools.report.ReportConfig;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.report.ReportManager;
import com.rallerel.mglive.res.ResourceIds;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.utils.StringUtils;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, FieldControlDialog.FieldControlDialogListener,
        LiveEventListener,LiveStateListener,FreeStreamListener,GiftFragment.StarChangeListener,GiftActionListener,
        MqttListener,MqttChatHelper.MqttResponseListener, StarLiveInputFragment.SendListener,LivePlayerListener, UnresizeFrameLayout.SizeChangedListener, CamerasDialog.CamerasDialogListener, PageBackstageObserver.IPageObserver, StarLiveInputFragment.ChatSender {
    private String mCameraId = "";
    private String mActivityId = "";// 活动ID
    private String mRoomId = "";// 房间ID
    private LiveUrlModel mLiveUrlModel;
    private int mPlayType = 0;
    private GiftFragment mGiftFragment;
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private String mUid;// 用戶id
    private int mCacheMppUrlIndex = 0;// 使用mmp地址进行播放的记录
    private String mLId;
    private String mCurrId;
    private LiveMsgView mLiveMsgView;

    private MqttChatHelper mMqttChatHelper = null;

    private boolean mShowVideoTag = false;

    private StarModel mStarModel = null;
    private LiveStarsListDialog mLiveStarsListDialog;
    private FieldControlManager mFieldControlManager;
    private FieldControlDialog mFieldControlDialog;
    private CamerasDialog mCamerasDialog;
    private View mFullScreen;

    // 弹出框
    private UserInfoBriefDialog mUserInfoBriefDialog = null;
    // 系统消息
    private SystemMsgNoticeUtil mSystemMsgNoticeUtil;
    private TextView mTvSystemMsg;
    private LinearLayout mLlSystemMsg;

    private CommonWebView mWebView;

    private View mNextVdeoView;
    private ImageButton mPauseSl;

    private boolean mIsReConnectionMqtt = false;
    private FrameLayout mAdContent;
    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();
    private LinearLayout mRvBottomView;
    private boolean mIsUIinit = false;
    private boolean mIsGetLastMsg = false;
    private int mMgtvCdnReTryCount;
    private int mRryCount;// 超时重试次数
    private Bundle mBundle;
    private LiveConfig mLiveConfig;
    private ViewGroup mViewGroup;
    private String mAttr = "0";
    private int mHeight;
    private int mWidth;

    private GiftViewAnim mGiftViewAnim;
    private GiftShowView mGiftShowView;

    private TextView mVideoTagTextView;

    protected StarLiveDataModel mStarLiveModel;
    private String mEnterType = "direct";
    private String mCurrentDefinitionType = "";
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();

    /**
     * Holds the activity weakly; callbacks that arrive after it has been collected are dropped.
     */
    private static final class ActionCallback implements UserInfoBriefDialog.UserInfoCallback {
        private final WeakReference<StarLiveActivity> activityRef;

        ActionCallback(final StarLiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onMoreRequested(UserInfoModel sender) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMorePopWindow(sender);
            }
        }
        @Override
        public void onReply(final String userName) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.replyMessage(userName);
            }
        }
        @Override
        public void onFollowChanged(boolean isFollow) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateFollow(isFollow);
            }
        }
    }

    @Override
    public void onSuccessInError(NetworkRequest request, ResultModel model) {
        final String url = request.getUrl();
        if (url.contains("https://media.example/v1/live/source")) {
            final String param = StringUtils.appendParam(url, model.getParam());
            String code = model.getCode();
            // Code 2040363 produces two reports: a type "1" report with no code marked true, then
            // a type "2" report carrying the code.
            if (TextUtils.equals(code, "2040363")) {
                ReportManager.getInstance().report("https://media.example/v1/live/source", param, "7", "1", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr);
                ReportManager.getInstance().report("https://media.example/v1/live/source", param, "7", "2", code, false, mCameraId, mCurrentDefinitionType, "1", mAttr);
            } else {
                ReportManager.getInstance().report("https://media.example/v1/live/source", param, "7", "1", code, false, mCameraId, mCurrentDefinitionType, "1", mAttr);
            }
            // Every code except 2040352 shows the reload layout; 2040352 is instead reported as
            // event "65" for the current camera.
            if (!TextUtils.equals(code, "2040352")) {
                showReloadLay(true);
            } else {
                ReportManager.getInstance().report("", mCameraId, "65", "", "");
            }
            // When the detail fragment has already logged a play error, the attribute is set to
            // "2" both here and in the fragment, so that later reports agree.
            if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.hasPlayError()) {// 证明计时器中已有错误日志上报过了
                mAttr = "2";
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.setAttr("2");
                }
            }
        } else if (url.contains("http://show.example//live-show/getLiveInfoByuid")) {
            final String msg = model.getMsg();
            // The message is toasted and the page closes after 1.5 seconds, which gives the view
            // time to settle before finishing.
            mViewGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ErrorToaster.show(msg);
                    onFinish();
                }
            },1500);

        } else if (url.contains("http://show.example/live/getLivePlayURL")) {
            String resultCode = model.getResponseCode();
            final String param = StringUtils.appendParam(url, model.getParam());
            if (mLiveUrlModel != null) {
                final String rateType = mLiveUrlModel.getTvRate();
                final String lid = mLiveUrlModel.getTvLiveId();
                if (lid != null) {
                    // The rate name maps to a definition code: low→1, std→2, hd→3, sd→4. An
                    // unknown or null rate falls back to "1".
                    String definitionType = "1";
                    if (rateType != null) {
                        switch(rateType) {
                            case "low":
                                definitionType = "1";
                                break;
                            case "std":
                                definitionType = "2";
                                break;
                            case "hd":
                                definitionType = "3";
                                break;
                            case "sd":
                                definitionType = "4";
                                break;
                        }
                    }
                    ReportManager.getInstance().report("http://show.example/live/getLivePlayURL", param, "7", "1", resultCode, false, lid, definitionType);
                } else {
                    ReportManager.getInstance().report("http://show.example/live/getLivePlayURL", param, "7", "1", resultCode, false);
                }
            } else {
                ReportManager.getInstance().report("http://show.example/live/getLivePlayURL", param, "7", "1", resultCode, false);
            }
            // Every failure of the play URL request shows the reload layout, whatever response
            // code comes back.
            showReloadLay(true);
            mAttr = "2";
        } else if (ApiUrlMatcher.matches(url)) {
            String errNo = model.getResponseCode();
            if (!StringUtils.isEmpty(errNo)) {
                // The first character of the response code is replaced with "2" before reporting,
                // e.g. "1040340" becomes "2040340"; an empty code is reported unchanged.
                errNo = "2" + errNo.substring(1);
            }
            String cdnFlag = "1";
            // The CDN flag is "0" only while fewer than four CDN retries have been counted and the
            // real response code is present and not "200"; in every other case it stays "1".
            if (mMgtvCdnReTryCount < 4 && !TextUtils.isEmpty(model.getRealResCode())
                    && !model.getRealResCode().equals("200")) {
                cdnFlag = "0";
            }
            // Any failing URL that contains "mpp" advances the cached mpp address index, so the
            // next attempt uses a different entry.
            if (url.contains("mpp")) {
                mCacheMppUrlIndex++;
            }
            final String param = StringUtils.appendParam(url, model.getParam());
            if (mLiveUrlModel != null) {
                final String rateType = mLiveUrlModel.getTvRate();
                final String lid = mLiveUrlModel.getTvLiveId();
                if (lid != null) {
                    String definitionType = "1";
                    if (rateType != null) {
                        switch(rateType) {
                            case "low":
                                definitionType = "1";
                                break;
                            case "std":
                                definitionType = "2";
                                break;
                            case "hd":
                                definitionType = "3";
                                break;
                            case "sd":
                                definitionType = "4";
                                break;
                        }
                    }
                    ReportManager.getInstance().report(model.getUrl(), param, "7", "2", errNo, false, lid, definitionType, cdnFlag, mAttr);
                } else {
                    ReportManager.getInstance().report(model.getUrl(), param, "7", "2", errNo, false);
                }
            } else {
                ReportManager.getInstance().report(model.getUrl(), param, "7", "2", errNo, false);
            }
            if (!StringUtils.isEmpty(model.getErrno()) && ("2040202".equals(model
                    .getErrno()) || "2040331".equals(model.getErrno()) || "2040332"
                    .equals(model.getErrno()) || "2040353".equals
                    (model.getErrno()))) {
                // These error numbers end playback with a tip instead of a reload prompt. This
                // branch dereferences the detail fragment directly, so it assumes the failing
                // request came from a play type 3 room.
                hidePop();
                if (!StringUtils.isEmpty(model.getMsg())) {
                    mLiveDetailVideoFragment.showErrorTip(model.getMsg());
                }
                mLiveDetailVideoFragment.setState(0);
                if (mLivePlayerReportHelper != null) {
                    mLivePlayerReportHelper.reportAction(-1);
                }
            } else if (!StringUtils.isEmpty(model.getErrno()) && ("2040340"
                    .equals(model.getErrno()) || "2040350".equals(model
                    .getErrno()) || "2040354".equals(model.getErrno())
                    || "2040355".equals(model.getErrno()))) {
                // These error numbers only bump both retry counters and leave the reload layout
                // hidden, so a caller can try again; the CDN counter also feeds the four-attempt
                // limit on the CDN flag above.
                mMgtvCdnReTryCount++;
                mRryCount++;
            } else if (!StringUtils.isEmpty(model.getErrno()) && ("2040341"
                    .equals(model.getErrno()) || "2040342".equals(model
                    .getErrno()) || "2040345".equals(model.getErrno()) || "2040351".equals(model.getErrno())
                    || "2040352".equals(model.getErrno()))) {
                // These error numbers are treated as paid content and lead to the VIP flow rather
                // than the reload layout.
                payVip();
            } else {
                // Any other error number, including an empty one, shows the reload layout and sets
                // the attribute to "2" for later reports.
                showReloadLay(true);
                mAttr = "2";
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (isWeiboNewIntent(intent)) {
            shareWeiboResult(intent);
            return;
        }
        // The per-room state is cleared before the new intent's parameters are read, so nothing
        // from the previous room leaks into the new one.
        mIsGetLastMsg = false;
        mIsUIinit = false;
        mIsGetLastMsg = false;
        mIsReConnectionMqtt = true;
        if (mShowIcon != null){
            mShowIcon.clear();
        }
        if (mActAdapter != null){
            mActAdapter.notifyDataSetChanged();
        }
        // The chat connection is reset before the new parameters are loaded, and is then
        // reconnected for the new room.
        mMqttChatHelper.reset();
        getIncomeParams(intent);
        reportPlayActionPageView("ON_NEW_INTENT", mPlayType, "direct");
        // Passing false as the last argument makes doBusinessByType reload the chat data and icons
        // for the new room.
        doBusinessByType(mPlayType, false);
    }

    private ActivityAdapter mActAdapter;

    private void getIncomeParams(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }

        mCameraId = intent.getStringExtra("JUMP_INTENT_LID");
        mUid = intent.getStringExtra("JUMP_INTENT_UID");
        mRoomId = intent.getStringExtra("roomId");
        mActivityId = intent.getStringExtra("activityId");
        // The play type is taken from the intent only while it is still 0; once it is set, a new
        // intent does not change it here.
        if (mPlayType == 0) {
            mPlayType = intent.getIntExtra("PLAY_TYPE", 0);
        }

        mCurrId = intent.getStringExtra("KEY_DYNAMIC_VIDEO_ID");

        // The bundle is read only once. Later intents reuse the first bundle, along with its live
        // config and report config.
        if (mBundle == null) {
            mBundle = intent.getBundleExtra("PLAY_BUNDLE");
        }

        if (TextUtils.isEmpty(mCameraId)) {
            mCameraId = "";
        }
        if (TextUtils.isEmpty(mActivityId)) {
            mActivityId = "";
        }

        if (TextUtils.isEmpty(mRoomId)) {
            mRoomId = "";
        }

        ReportConfig reportConfig = null;
        if (mBundle != null) {
            final Serializable liveConfig = mBundle.getSerializable("LIVE_CONFIG");
            if (liveConfig != null) {
                mLiveConfig = (LiveConfig) liveConfig;
            }
            reportConfig = (ReportConfig) mBundle.getSerializable("LIVE_REPORT_CONFIG");
        }

        // When the bundle carries no config, a default LiveConfig is built, so mLiveConfig is
        // never null after this point.
        mLiveConfig = (mLiveConfig == null) ? (new LiveConfig.Builder().build()) : mLiveConfig;
        LiveConfigManager.getInstance().updateLiveConfig(mLiveConfig);
        if (reportConfig != null) {
            ReportConfigManager.getInstance().updatePage(reportConfig.mFpn, reportConfig.mFpid);
        }
        // When a preloaded model exists, its lid, uid and star replace the values taken from the
        // intent.
        if (mStarLiveModel != null) {
            mLId = mStarLiveModel.getlId();
            mUid = mStarLiveModel.getUid();
            mStarModel = mStarLiveModel.getStarModel();
        }
    }

    private void initAttr() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        // The usable height excludes the status bar.
        mHeight = dm.heightPixels - getStatusBarHeight();
        mGiftViewAnim = new GiftViewAnim(this, mViewGroup);
        // 系统消息计时器
        mSystemMsgNoticeUtil = new SystemMsgNoticeUtil(this, mTvSystemMsg, mLlSystemMsg);
        // 礼物效果
        final RelativeLayout giftViewGroup = (RelativeLayout) findViewById(ResourceIds.id.rl_star_live_gift_show_view);
        mGiftShowView = new GiftShowView(this, giftViewGroup, true);
        final ViewGroup liveMsgViewGroup = (ViewGroup) findViewById(ResourceIds.id.fl_star_live_msg);
        mLiveMsgView = new LiveMsgView(this, dm.widthPixels, liveMsgViewGroup);
        mLiveMsgView.initView();

    }

    /***
     * 根據房間類型來做操作
     *
     * @param playType
     *            0 是熒光幕直播, 3是綜合房間直播
     */
    private void doBusinessByType(final int playType, boolean loadDataEnable) {
        // Both video fragments are released and removed before the new one is added, so only one
        // player is ever attached.
        hidePop();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mRvBottomView.setVisibility(View.INVISIBLE);
        mNextVdeoView.setVisibility(View.INVISIBLE);
        mPauseSl.setVisibility(View.INVISIBLE);
        mVideoTagTextView.setVisibility(View.GONE);
        mShowVideoTag = false;
        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.release();
            transaction.remove(mStarLiveVideoFragment);
            mStarLiveVideoFragment = null;
        }

        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.release();
            transaction.remove(mLiveDetailVideoFragment);
            mLiveDetailVideoFragment = null;
        }
        mPlayType = playType;
        if (playType == 0) {
            // A star room needs either a uid or a preloaded model; when it has neither, the page
            // closes.
            if (StringUtils.isEmpty(mUid) && mStarLiveModel == null) {
                onFinish();
                return;
            }
            mStarLiveVideoFragment = new StarLiveVideoFragment();
            mStarLiveVideoFragment.setReportHelper(mLivePlayerReportHelper);
            transaction.add(ResourceIds.id.fl_star_live_fragment, mStarLiveVideoFragment);
            transaction.commitAllowingStateLoss();
            mStarLiveVideoFragment.setListener(this);
            mStarLiveVideoFragment.setFullScreenView(mFullScreen);
            if (!TextUtils.isEmpty(mUid)) {
                mStarLiveVideoFragment.setStarInfo(mUid, mUid);
            }

            if (mStarLiveModel != null){
                setStarliveInterfaceView();
                connectionMqtt();
                loadContrInfo();
            }else {
                getLidByUid(mUid);
                loadContrInfo();
            }

            if (mStarLiveModel != null) {
                setStarView();
            }
        } else if (playType == 3) {
            // The new fragment is given its listener only after the transaction is committed.
            if (mLiveDetailVideoFragment == null) {
                mLiveDetailVideoFragment = new LiveDetailVideoFragment();
                mLiveDetailVideoFragment.setAdContent(mAdContent);
                mLiveDetailVideoFragment.setReportHelper(mLivePlayerReportHelper);
                transaction.add(ResourceIds.id.fl_live_detail_vido, mLiveDetailVideoFragment);
                transaction.commitAllowingStateLoss();
                mLiveDetailVideoFragment.setFullScreenView(mFullScreen);
            }
            // 获取直播间信息
            getPlaceLive(mCameraId, mActivityId, mRoomId);
            getPlaceliveUrl(mActivityId, mCameraId, mRoomId, "");
            mLiveDetailVideoFragment.setListener(this);

        }
        if (!loadDataEnable) {
            loadChatData();
            getIconInfo(mUid);
        }
        if (mGiftFragment != null) {
            mGiftFragment.requestGifts(mUid);
        }

    }
    private void getPlaceLive(String cameraId,String activityId,String roomId){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cameraId", cameraId);
        map.put("platform", 10);
        map.put("activityId", activityId);
        map.put("roomId", roomId);
        get("https://media.example/v0/live/info", null, map, System.currentTimeMillis());

    }

    /***
     *
     * @param pageAction 类型
     * @param from 进入方式
     * @param desc 扩展字段
     * @param costTime 时间
     */
    private void reportPlayAction(final int pageType, final String pageAction, final String from,
                          final String desc, final int costTime) {
        // A PageView report is dropped once either fragment has already shown its page view, so
        // each room reports a page view only once.
        if ("PageView".equals(pageAction) && (
                (mStarLiveVideoFragment != null && mStarLiveVideoFragment.isPageViewShown())
                        || (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment
                                .isPageViewShown()))) {
            return;
        }
        if (pageType == 0) {
            ReportManager.getInstance().report(pageAction, from, "liveshow", mUid, desc, costTime);
        } else if (pageType == 3) {
            ReportManager.getInstance().report(pageAction, from, "live", mCameraId, desc, costTime);
        }
    }
    private AtomicBoolean mEnterFlag = new AtomicBoolean(false);
    private long mEnterTick = -1;
    private String mLastEnterTag = "";
    /***
     * 设置Enter标志，防止500毫秒内重复调用
     * @param tag    调用来源的标志
     * @return       是否继续发送(true)
     */
    private boolean setEnterFlag(String tag) {
        boolean send = true;
        final long cur = System.currentTimeMillis();
        // Calls that arrive within 500 ms of the last accepted one are ignored, and the enter time
        // is not updated for them. The first call is always accepted because the tick starts at
        // -1.
        if (cur - mEnterTick > 500) {
            mLastEnterTag = tag;
            mEnterFlag.set(true);
            mEnterTick = cur;
        } else {
            Logger.log("MGActivity", "Oh, my god, KPI. Tell robin enter twice. " +
                    "Last tag-->" + mLastEnterTag + ", this tag->" + tag);
            send = false;
        }
        return send;
    }

    /**
     * 重置Enter标示
     * @return 之前的标
     */
    private boolean setClearEnterFlag() {
        // Reading and clearing the flag in one step means each accepted enter leads to at most one
        // LivePlaying report.
        return mEnterFlag.getAndSet(false);
    }

    /**
     * 计算KPI所需时间
     * @return  KPI时间
     */
    private long getPlayActionCost() {
        // Gives 0 when no enter has been recorded yet.
        return mEnterTick >= 0 ? System.currentTimeMillis() - mEnterTick : 0;
    }

    // 页面进入事件上报
    /**
     * 进房间调用
     * @param fromActivity  调用来源
     * @param pageType      房间类型
     * @param opType        进入类型
     */
    public void reportPlayActionPageView( String fromActivity, int pageType, String opType) {
        if (pageType == 0 || pageType == 3) {
            if (setEnterFlag(fromActivity)) {
                mEnterType = opType;
                reportPlayAction(pageType, "PageView", mEnterType, null, -1);
            }
        }
    }

    /***
     * 快速退出播放页上报
     */
    public void reportPlayActionQuitTooFast() {
        // 1.5秒内退出才上报
        if (setClearEnterFlag()) {
            long time = getPlayActionCost();
            // Only quits within 1500 ms of entering are reported, with desc "3"; because the flag
            // is cleared either way, a later prepare callback will not report again.
            if (time <= 1500) {
                reportPlayAction(mPlayType, "LivePlaying", mEnterType, "3", (int) time);
            }
        }
    }

    public void reportAdAction() {
        // 开始播放广告
        if (mLivePlayerReportHelper != null){
            mLivePlayerReportHelper.reportAction(6);
        }
    }

    /***
     * 视频准备完毕
     * @param errorCode
     */
    public void reportPlayActionAfterMediaPlayerPrepare(int errorCode) {
        if(setClearEnterFlag()) {
            long time = getPlayActionCost();
            reportPlayAction(mPlayType, "LivePlaying", mEnterType, errorCode + "", (int)time);
        }
    }


    /**
     * 初始化Dialog
     */
    private void initDialog() {
        // 明星列表
        mLiveStarsListDialog = new LiveStarsListDialog(this);
        mCamerasDialog = new CamerasDialog(this);
        mCamerasDialog.setListener(this);
        mUserInfoBriefDialog = UserInfoBriefDialog.newInstance(this, getSupportFragmentManager());
        mUserInfoBriefDialog.setCallback(new ActionCallback(this));
        mFieldControlDialog = new FieldControlDialog(this, this, mMqttChatHelper);
        mFieldControlManager = FieldControlManager.getInstance();
        mWebView = new ResponsiveDialog(this);
        initReportDialog();
    }

    /**
     * Holds the activity weakly so that registering for phone state does not keep a finished
     * activity alive.
     */
    public static class CallStateListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> activityRef;
        private CallStateListener(final StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onCallStateChanged(int phoneState, String arg1) {
            super.onCallStateChanged(phoneState, arg1);
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.phoneCallback(phoneState);
            }
        }

    }

}
