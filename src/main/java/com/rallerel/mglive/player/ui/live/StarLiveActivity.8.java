package com.rallerel.mglive.player.ui.live;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.rallerel.mglive.basic.service.toolkit.common.ThreadHelper;
import com.rallerel.mglive.basic.service.toolkit.graphics.BitmapUtils;
import com.rallerel.mglive.basic.service.toolkit.graphics.DensityUtil;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.config.GlobalConfig;
import com.rallerel.mglive.core.widget.CommonWebView;
import com.rallerel.mglive.core.widget.FieldControlDialog;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.data.mqtt.MqttResponseItemData;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.event.live.LiveEventListener;
import com.rallerel.mglive.event.live.LiveHandler;
import com.rallerel.mglive.event.live.LiveStateListener;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.rallerel.mglive.live.ui.adapter.ActivityAdapter;
import com.rallerel.mglive.live.ui.decoration.LandSpaceItemDecoration;
import com.rallerel.mglive.live.ui.view.LiveMsgView;
import com.rallerel.mglive.live.ui.view.UserInfoBriefDialog;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.mqtt.MqttManager;
import com.rallerel.mglive.network.RequestParamsBuilder;
import com.cyvenor.live.tools.open.LiveConfigManager;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.open.MgPreferences;
import com.rallerel.mglive.open.ad.AdListener;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.report.DataBridgeProxy;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.report.ReportManager;
import com.rallerel.mglive.resources.ResourceIds;
import com.rallerel.mglive.share.ShareHelper;
import com.rallerel.mglive.share.ShareProxy;
import com.rallerel.mglive.statistics.StatisticsSender;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.user.login.LoginManager;
import com.rallerel.mglive.utils.GiftCacheManager;
import com.rallerel.mglive.utils.StringUtils;
import com.rallerel.mglive.webview.WebViewHelper;
import com.rallerel.mglive.widget.live.StarInfoBriefView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener,
        FieldControlDialog.FieldControlDialogListener, LiveEventListener, LiveStateListener,
        FreeStreamListener,
        GiftFragment.StarChangeListener, GiftActionListener, MqttListener,
        MqttChatHelper.ChatCallback, StarLiveInputFragment.ChatSender, StarLiveInputFragment.InputListener,
        LivePlayerListener, UnresizeFrameLayout.SizeChangedListener, CamerasDialog.CamerasDialogListener,
        PageBackstageObserver.IPageObserver {
    private final LiveHandler mHandler = new LiveHandler(this);
    private ViewGroup mViewGroup;//布局容器
    private LinearLayout mRvBottomView;//底部view
    private StarInfoBriefView mViewStarInfo;//明星信息view
    protected StarLiveDataModel mStarLiveModel;//明星数据model
    private StarLiveVideoFragment mStarLiveVideoFragment;//明星视频播放页fragment
    private StarLiveInputFragment mStarLiveInputFragment;//明星输入页框fragment
    private GiftFragment mGiftFragment;//送礼列表fragment
    private APStarLiveVideoFragment mLiveDetailVideoFragment;//视频播放页fragment
    private CommonWebView mWebView;//webview
    private ImageView mBgImageView;//背景图imageview
    private FrameLayout mFlStarInfoView;//明星信息view
    private View mPopupWindowPause;//视频暂停popview
    private FrameLayout mAdContent;//广告view
    private ShareProxy mShareProxy;
    private ShareHelper mShareHelper;
    private OrientationEventListener mOrientationListener;

    private String mCameraId = ""; // 监控相机id
    private String mUid;//语聊或者明星uid
    private int mPlayType = 0;

    private MqttChatHelper mMqttChatHelper = null;
    private StarModel mStarModel = null;

    private boolean mIsOpenConnectionMqtt = false;// 是否 已经执行过一次mqtt
    private boolean mIsReConnectionMqtt = false;// 是否网络连接成功/网络切换
    private Bitmap mCurrentBgBitmap;

    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();//活动标记集合
    private ActivityAdapter mActAdapter;//活动标记adapter
    private String mIconUrl;//活动标记icon 链接
    private boolean mDestoryed; // 是否已经销毁了
    private boolean mIsStarLiveFirstInitShow = false; // 直播是否首次收到初始开关信息
    private AtomicBoolean mReportFrontFlag = new AtomicBoolean(false); // 是否上报前往页面
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();

    private GiftDataModel mYellGifData;// 喊话配置信息

    private RecyclerView mActRecyclerView; // 活动标记列表
    private LiveMsgView mLiveMsgView; // 消息view
    private LandSpaceItemDecoration mLandSpaceItemDecoration;

    @Override
    public void onRefreshPage() {
        // Defaults "0"/"0"/"4" apply to any play type other than 0 and 3; types 0 and 3 use the
        // star uid or camera id as pv id and send an empty type.
        String pageId = "0";
        String pvId = "0";
        String type = "4";
        switch (mPlayType) {
            case 0:
                pageId = "66";
                pvId = mUid;
                type = "";
                break;
            case 3:
                pageId = "65";
                pvId = mCameraId;
                type = "";
                break;
            default:
                break;
        }
        // 后台时清空PV页面信息
        if (mBackstageObserver.isBackground()) {
            updatePVSPageInfo(true);
        }
        ReportManager.getInstance().reportPv("", pvId, pageId, type, "");
        // getAndSet(false) both reads and clears the flag, so a pending front-page report
        // suppresses the "back" report exactly once; later refreshes report "back" until the flag
        // is set again.
        if (!mReportFrontFlag.getAndSet(false)) {
            reportPlayActionPageView("ON_BACK_FROME_OTHERS", mPlayType, "back");
        }
        if (!mBackstageObserver.isBackground()) {
            updatePVSPageInfo(false);
        }
    }


    @Override
    public void onUpdateRunSid() {
        // The current page is cleared before the new run sid is set, so no report pairs the new
        // session with the old page.
        ReportConfigManager.getInstance().updatePage("", "");
        // A fresh random UUID becomes the run session id, and the same value is written to
        // preferences and to the report config so both stay in step.
        String runSid = UUID.randomUUID().toString();
        MgPreferences.getInstance().updateRunsid(runSid);
        ReportConfigManager.getInstance().updateRunSid(runSid);
    }

    /**
     * 连接mqtt
     */
    private void connectionMqtt() {
        String chatKey = "";
        String chatFlag = "";
        ConfigModel cm = GlobalConfig.getInstance().getConfigModel(this);
        // Play type 0 takes flag and key from the star live model; when either is missing, the
        // flag falls back to the config's live flag, then to "live", the key to the star uid, and
        // both are written back so later calls reuse them.
        if (mPlayType == 0) {
            if (null != mStarLiveModel) {
                if (StringUtils.isEmpty(mStarLiveModel.getFlag()) || StringUtils.isEmpty(mStarLiveModel.getKey())) {
                    if (cm != null)
                        chatFlag = cm.getLiveflag();

                    if (StringUtils.isEmpty(chatFlag)) {
                        chatFlag = "live";
                    }
                    chatKey = mStarLiveModel.getUid();
                    mStarLiveModel.setFlag(chatFlag);
                    mStarLiveModel.setKey(chatKey);
                } else {
                    chatFlag = mStarLiveModel.getFlag();
                    chatKey = mStarLiveModel.getKey();
                }
                // An empty key ends the page, but execution still continues below; connect is
                // skipped because it requires both key and flag to be non-empty.
                if (TextUtils.isEmpty(chatKey)) {
                    onFinish();
                }
            }
        } else {
            //mStarModel 语聊的明星的userModel
            //mUid	明星的uid
            //mCheckedDetailModel：语聊的状态
            //mCameraId  相机id
            if (mCheckedDetailModel != null) {
                // Type 3 only applies when the detail type is "0"; the flag then defaults to
                // "liveshow" with the camera id as key. Other type/play combinations leave flag
                // and key empty.
                if (mPlayType == 3 && "0".equals(mCheckedDetailModel.getType())) {
                    if (StringUtils.isEmpty(mCheckedDetailModel.getChatFlag())) {
                        chatFlag = "liveshow";
                        chatKey = mCameraId;
                        mCheckedDetailModel.setChatFlag("liveshow");
                        mCheckedDetailModel.setChatKey(chatKey);
                    } else {
                        chatFlag = mCheckedDetailModel.getChatFlag();
                        chatKey = mCheckedDetailModel.getChatKey();
                    }
                    if (TextUtils.isEmpty(chatKey)) {
                        onFinish();
                    }
                } else if (mPlayType == 1 && "1".equals(mCheckedDetailModel.getType())) {
                    //语聊发送消息
                    if (StringUtils.isEmpty(mCheckedDetailModel.getChatFlag())) {
                        if (cm != null)
                            chatFlag = cm.getVoidflag();

                        if (StringUtils.isEmpty(chatFlag)) {
                            chatFlag = "live";
                        }
                        // With a star model the key is the star uid; otherwise it is the detail's
                        // chat flag, which at this point is known to be empty.
                        if (mStarModel != null)// 语开播
                            chatKey = mStarModel.getUid();
                        else// 语聊ID
                            chatKey = mCheckedDetailModel.getChatFlag();
                    } else {
                        chatFlag = mCheckedDetailModel.getChatFlag();
                        chatKey = mCheckedDetailModel.getChatKey();
                    }
                    mCheckedDetailModel.setChatFlag(chatFlag);
                    mCheckedDetailModel.setChatKey(chatKey);
                    if (TextUtils.isEmpty(chatKey)) {
                        onFinish();
                    }
                }
            }
        }
        // Chat info is always stored, even when empty, before deciding whether to connect.
        mMqttChatHelper.setChatInfo(chatFlag, chatKey);
        // The reconnect flag is cleared only after connect is actually called, so a request made
        // while flag or key is empty stays pending for the next call.
        if (!mMqttChatHelper.isConnected() || mIsReConnectionMqtt) {// 未连接或需要重连时，重连 mqtt
            if (!StringUtils.isEmpty(chatKey) && !StringUtils.isEmpty(chatFlag)) {
                mMqttChatHelper.connect(chatFlag, chatKey, this);
                mIsReConnectionMqtt = false;
            }
        }
    }

    private LiveDetailModel mCheckedDetailModel;

    private void playControlOrietantionChanged(boolean isLandScreent) {
        View topPause = findViewById(ResourceIds.id.ibtn_live_detail_pause);
        View topNext = findViewById(ResourceIds.id.ibtn_star_info_video_next);
        View pause = findViewById(ResourceIds.id.ibtn_live_detail_bootm_pause);
        View next = findViewById(ResourceIds.id.ibtn_star_detail_video_bootm_next);
        View currentTime = findViewById(ResourceIds.id.tv_live_detail_bottom_curr_time);
        View endTime = findViewById(ResourceIds.id.tv_live_detail_bottom_end_time);
        if (isLandScreent) {
            topPause.setVisibility(View.INVISIBLE);
            topNext.setVisibility(View.INVISIBLE);
            pause.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            currentTime.setVisibility(View.VISIBLE);
            endTime.setVisibility(View.VISIBLE);
        } else {
            // 竖屏展示播放控制的时候
            if (mRvBottomView != null && mRvBottomView.getVisibility() == View.VISIBLE) {
                topPause.setVisibility(View.VISIBLE);
                if (next.getVisibility() == View.VISIBLE) {
                    topNext.setVisibility(View.VISIBLE);
                }
            }
            pause.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            currentTime.setVisibility(View.GONE);
            endTime.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the activity weakly so a dialog outliving the activity does not keep it alive; each
     * callback becomes a no-op once it has been collected.
     */
    private static final class ActionCallback implements UserInfoBriefDialog.UserInfoCallback {
        private final WeakReference<StarLiveActivity> activityRef;

        ActionCallback(StarLiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMoreClick(UserInfoModel model) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMorePopWindow(model);
            }
        }

        @Override
        public void onReply(String message) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.replyMessage(message);
            }
        }

        @Override
        public void onFollowChanged(boolean followed) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateFollow(followed);
            }
        }
    }

    /**
     * Same weak-reference pattern for phone state callbacks, which may arrive after the activity
     * is gone.
     */
    public static class CallStateListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> activityRef;

        private CallStateListener(StarLiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.phoneCallback(state);
            }
        }
    }

    /**
     * 解析最近的消息
     */
    public Object doLastMsg(ResultModel model) {
        // Null entries and items that fail to convert are dropped; a null parse result gives an
        // empty list rather than null.
        List<ChatData> mListDataArrayList = new ArrayList<>();
        List<MqttResponseItemData> eAllMqttResponseItemDatas = JSON.parseArray(model.getData(), MqttResponseItemData.class);
        if (eAllMqttResponseItemDatas != null) {
            for (MqttResponseItemData eMqttResponseItemData : eAllMqttResponseItemDatas) {
                if (eMqttResponseItemData != null) {
                    ChatData eChatData = ChatData.converChatData(eMqttResponseItemData);
                    if (null != eChatData) {
                        mListDataArrayList.add(eChatData);
                    }
                }
            }
        }
        return mListDataArrayList;
    }

    /**
     * 获取明星信息
     */
    public void getStartInfo(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            post("https://user-api.example/user/v30/getArtistInfo", new RequestParamsBuilder(this)
                    .add("uid", uid).build());
        }
    }

    private void reloadAct() {
        try {
            // Hidden when icons are disabled; the inner enableIcons check repeats the outer one
            // and is always true here.
            if (mShowIcon != null && LiveConfigManager.getInstance().enableIcons()) {
                if (LiveConfigManager.getInstance().enableIcons()) {
                    mActRecyclerView.setVisibility(View.VISIBLE);
                }
                LinearLayoutManager manager = new LinearLayoutManager(this);
                // Landscape lays icons out horizontally in a 150x80 dp strip offset from the star
                // info view's left; portrait uses an 80x150 dp vertical strip at 8 dp, 95 dp. The
                // decoration orientation must match the manager's.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏时活动标记横向排列
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mActRecyclerView.getLayoutParams();
                    layoutParams.setMargins(mViewStarInfo.getLeft() + DensityUtil.dip2px(this, 8.0F),
                            DensityUtil.dip2px(this, 53.0F), 0, 0);
                    layoutParams.width = DensityUtil.dip2px(this, 150.0F);
                    layoutParams.height = DensityUtil.dip2px(this, 80.0F);
                    mActRecyclerView.setLayoutParams(layoutParams);
                    mLandSpaceItemDecoration.setOrientation(LinearLayoutManager.HORIZONTAL);
                } else {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mActRecyclerView.getLayoutParams();
                    layoutParams.width = DensityUtil.dip2px(this, 80.0F);
                    layoutParams.height = DensityUtil.dip2px(this, 150.0F);
                    layoutParams.setMargins(DensityUtil.dip2px(this, 8.0F),
                            DensityUtil.dip2px(this, 95.0F), 0, 0);
                    mActRecyclerView.setLayoutParams(layoutParams);
                    mLandSpaceItemDecoration.setOrientation(LinearLayoutManager.VERTICAL);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                }
                mActRecyclerView.setLayoutManager(manager);
                // The adapter update is posted to the handler so it runs after the new layout
                // manager and params have been set.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mActAdapter == null) {
                                mActAdapter = new ActivityAdapter(StarLiveActivity.this, mShowIcon);
                            } else {
                                mActAdapter.setData(mShowIcon);
                            }
                            if (mActAdapter != null) {
                                mActAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                mActRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void setStarliveInterfaceView() {
        if (mStarLiveModel != null) {
            if (mStarLiveInputFragment != null) {
                mStarLiveInputFragment.setStarInfo(mStarLiveModel.getUid(), mStarLiveModel.getNickName());
            }
            if (mGiftFragment != null) {
                mGiftFragment.setStarModel(mStarLiveModel.getStarModel());
            }
            // Any status other than the exact string "online", including null, is treated as
            // offline.
            if (mStarLiveVideoFragment != null && !"online".equals(mStarLiveModel.getLiveStatus())) {
                mStarLiveVideoFragment.onLiveOffline();
            }
        }
    }

    private void shareAs() {
        mShareProxy.share(mShareHelper.getShareData());
    }

    public void showFreeIcon(String url) {

        mWebView.loadUrl(url, "");

        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.pausePlay();
        }
        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.pausePlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBackstageObserver.onPause(this);

        // Set on every pause, marking that MQTT has already been opened once by the time the page
        // returns.
        mIsOpenConnectionMqtt = true;
        updatePVSPageInfo(false);
        // The quit-too-fast report is sent only when the pause is part of finishing.
        if (isFinishing()) { // 如果是销毁的时候
            reportPlayActionQuitTooFast();
        }

        if (mLiveMsgView != null) mLiveMsgView.pause();

        if (mLivePlayerReportHelper != null) {
            // If the detail player exists but is not playing, the pause is reported as an ad
            // action; otherwise the state -1 is reported.
            boolean reportAd = (mLiveDetailVideoFragment != null &&
                    !mLiveDetailVideoFragment.isPlaying());
            if (reportAd) {
                reportAdAction();
            } else {
                mLivePlayerReportHelper.reportState(-1);
            }
        }
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            changeConfiguration(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            changeConfiguration(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // Marked destroyed before super.onDestroy so any callback running during teardown can see
        // it.
        mDestoryed = true;
        super.onDestroy();
        destorySwitchCameraPop();
        stopPhoneListener();
        WebViewHelper.release(this);

        Glide.get(this).clearMemory();
        // Disconnect happens before unregistering the helper from the MQTT manager.
        mMqttChatHelper.disconnect();
        // The background is cleared before the bitmap is recycled so the view never draws a
        // recycled bitmap.
        mBgImageView.setBackgroundDrawable(null);
        //回收图片将背景置空
        BitmapUtils.recycle(mCurrentBgBitmap);
        mShareProxy.destory();
        // 取消MQTT的监听
        MqttManager.getInstance().unregister(mMqttChatHelper);
        LoginManager.getInstance().removeObserver(mLoginObserver);
        if (mOrientationListener != null) mOrientationListener.disable();

        StatisticsSender.release();
    }

    private void extractStarTags(StarModel starModel) {
        if (starModel != null) {
            List<String> tags = starModel.getTags();
            if (tags != null && tags.size() > 0) {
                try {
                    // Each tag is a JSON string whose "name" field is kept; tags without a name
                    // are dropped. One malformed tag throws and leaves the original tags
                    // unchanged.
                    ArrayList<String> realTags = new ArrayList<String>();
                    for (String tagobj : tags) {
                        JSONObject job = new JSONObject(tagobj);
                        if (job != null && !job.isNull("name")) {
                            realTags.add(job.get("name").toString());
                        }
                    }
                    starModel.setTags(realTags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored while the buy-VIP view is shown in landscape.
        if (!isBuyVipViewShowAndLandScreen()) {
            if (v.getId() == ResourceIds.id.ibtn_star_live_btn1) {
                onFinish();
            } else if (v.getId() == ResourceIds.id.v_star_live_fling_init_view) {
                mIsStarLiveFirstInitShow = false;
                v.setVisibility(View.GONE);
                // The first-run guide view is removed for good, then the camera switch popup may
                // be shown.
                mViewGroup.removeView(v);
                tryShowSwitchCameraPopWindow();
            } else if (v.getId() == ResourceIds.id.full_screen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//全屏
            } else if (v.getId() == ResourceIds.id.icon) {
                if (!TextUtils.isEmpty(mIconUrl)) {
                    showFreeIcon(mIconUrl);
                }
            } else if (v.getId() == ResourceIds.id.share) {
                shareAs();
            }
        }
    }

    public void updatePVSPageInfo(boolean fromBackstage) {
        String pageId = "0";
        String pvId = "0";
        switch (mPlayType) {
            case 0:
                pageId = "66";
                pvId = mUid;
                break;
            case 3:
                pageId = "65";
                pvId = mCameraId;
                break;
            default:
                break;
        }

        // Coming from the background clears page and pv data; otherwise play type 0 uses page 66
        // with the star uid, type 3 page 65 with the camera id, other types "0".
        if (fromBackstage) {
            ReportConfigManager.getInstance().updatePage("", "");
            DataBridgeProxy.getInstance().updatePvData(this, "", "", "", "");

        } else {
            ReportConfigManager.getInstance().updatePage(pageId, pvId);
            DataBridgeProxy.getInstance().updatePvData(this, pageId, pvId, "", "");
        }
    }

    private void updateFpid() {
        // Other play types leave the fpid unchanged.
        switch (mPlayType) {
            case 0:
                DataBridgeProxy.getInstance().updateFpid(mUid);
                break;
            case 3:
                DataBridgeProxy.getInstance().updateFpid(mCameraId);
                break;
            default:
                break;
        }
    }

    private void loadShout() {
        // 获取配置信息
        mYellGifData = GiftCacheManager.getInstance().getYellGift();
        if (null != mStarLiveInputFragment) {
            mStarLiveInputFragment.setGift(mYellGifData);
        }
    }

    private void getFieldCtrls() {
        // The field control list needs a connected chat, a star model and a logged-in user; it
        // asks for page 1 with up to 200 entries.
        if (mMqttChatHelper.isConnected()) {
            if (mStarModel != null) {
                if (UserInfoManager.getInstance().isLogin()) {
                    post("https://user-api.example/fieldctrl/v30/getFieldCtrlList", new RequestParamsBuilder()
                            .add("uid", mStarModel.getUid()).add("chatFlag", mMqttChatHelper.getChatFlag())
                            .add("chatKey", mMqttChatHelper.getChatKey())
                            .add("page", "1").add("pageSize", "200").build());
                }
            }
        }
    }

    private void isFieldCtrl() {
        if (isLogin()) {
            post("https://user-api.example/fieldctrl/v30/isFieldCtrl", new RequestParamsBuilder()
                    .add("uid", getUid()).add("token", getToken())
                    .add("chatFlag", mMqttChatHelper.getChatFlag()).add("chatKey", mMqttChatHelper.getChatKey()).build());
        }
    }

    private void resume() {
        if (mPopupWindowPause != null) {
            mPopupWindowPause.setVisibility(View.GONE);
        }
        // 获取场控列表
        getFieldCtrls();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);//获取屏幕宽度
        changeConfiguration(newConfig.orientation);
        if (null != mShareProxy) {
            mShareProxy.onConfigurationChanged(newConfig);
        }
        // For play type 3 the ad listener sees the new configuration, and content is hidden only
        // in landscape while the ad view is present and visible.
        if (mPlayType == 3) {
            AdListener mAdListener = MgLive.getAdListener();
            if (mAdListener != null && mPlayType == 3) {
                mAdListener.onConfigurationChanged(this, newConfig);
            }
            showContent(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE || mAdContent == null
                    || mAdContent.getVisibility() != View.VISIBLE);
        }

        if (mFlStarInfoView != null) {
            // Focus is requested on the UI thread after the orientation change so the star info
            // view keeps focus.
            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StarLiveActivity.this.mFlStarInfoView.requestFocus();
                    StarLiveActivity.this.mFlStarInfoView.requestFocusFromTouch();
                }
            });
        }
    }

}
