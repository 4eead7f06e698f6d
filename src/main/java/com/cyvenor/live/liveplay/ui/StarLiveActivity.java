/*
 * Runs one live-stream room screen in two play modes. Mode 0 plays a single star's live show
 * through StarLiveVideoFragment and is keyed by the star uid. Mode 3 plays a camera of a
 * multi-camera event through LiveDetailVideoFragment and is keyed by camera, activity and room
 * ids. doBusinessByType starts the HTTP requests, and onSuccess, onSuccessInError and onFailure
 * route each answer by testing its URL; these handlers fill the shared models, pick the camera and
 * start playback. After that, an MQTT chat room is joined whose flag and key come from those
 * models, and chat, gifts and status events come back through the callback interfaces. VIP preview
 * timers, the orientation listener and the landscape and portrait layout methods all act on the
 * same view fields.
 */
package com.cyvenor.live.liveplay.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.adpater.StartActAdapter;
import com.cyvenor.live.liveplay.common.SpaceItemDecoration;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.cyvenor.live.liveplay.utils.SystemMsgNoticeUtil;
import com.rallerel.mglive.player.widget.GiftShowView;
import com.rallerel.mglive.player.widget.GiftViewAnim;
import com.rallerel.mglive.player.widget.LiveMsgView;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.UserInfoBriefDialog;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.chat.StarLiveChatHelper;
import com.cyvenor.live.mglive.chat.StarLiveHandler;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.share.ShareHelper;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.msg.ui.ChatsRelativeLayout;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.cyvenor.live.tools.data.live.MgtvUrlModel;
import com.cyvenor.live.tools.data.placelive.LiveItemSourceModel;
import com.cyvenor.live.tools.data.placelive.LiveSourceModel;
import com.cyvenor.live.tools.open.LiveConfig;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.storage.SharePreferenceUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.widget.card.CardRecyclerViewAdapter;
import com.cyvenor.live.tools.widget.card.ListDataSource;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.rallerel.mglive.player.widget.toast.LiveStarsListDialog;
import com.rallerel.mglive.player.widget.toast.MessageNewDialog;
import com.rallerel.mglive.dialog.live.StartLiveEndDialog;
import com.cyvenor.live.tools.widget.dialog.WebViewDialog;
import com.rallerel.mglive.widget.live.CustomPopupWindow;
import com.cyvenor.live.tools.widget.live.LiveBottomWidgetView;
import com.cyvenor.live.tools.widget.live.StarInfoBriefView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.bigdata.RedPacketEvent;
import com.cyvenor.live.R;
import com.cyvenor.live.msg.IChatCallback;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.cyvenor.live.tools.open.LiveConfigManager;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.statistics.Statistics;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.user.login.ILoginObserver;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.widget.live.CustomSimpleListAdpter;
import com.cyvenor.live.tools.widget.live.OnLiveClickListener;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.WindowManager;
import com.alibaba.fastjson.JSON;
import com.cyvenor.live.mglive.mqtt.MqttObserverManager;
import com.rallerel.mglive.config.GlobalConfig;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.VODModel;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.cyvenor.live.tools.data.live.GiftBoxExistModel;
import com.cyvenor.live.tools.data.user.FieldCtrlModel;
import com.cyvenor.live.tools.data.user.NoticeMessage;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.open.IFreeOp;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.user.login.LoginObserverManager;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.push.MgPushImpl;
import com.rallerel.imgo.redpacket.entity.RedPacketOpenEntity;
import com.cyvenor.live.tools.network.cdn.CdnCache;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.utils.ChatUtil;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import com.cyvenor.live.tools.report.ReportConfig;
import java.io.Serializable;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.widget.Button;
import com.bumptech.glide.util.Util;
import com.cyvenor.live.msg.utils.RoleUtil;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.bumptech.glide.Glide;
import com.rallerel.imgo.util.AnswerSwtich;
import com.cyvenor.live.mglive.webview.WebViewUtil;
import com.cyvenor.live.tools.common.receiver.network.NetworkChangeManager;
import com.cyvenor.live.tools.data.mqtt.MqttResponseItemData;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.cyvenor.live.tools.toolkit.utils.BitmapUtils;
import java.util.UUID;
import android.view.Gravity;
import com.rallerel.imgo.BaseApplication;
import com.cyvenor.live.tools.open.ad.IAdListener;
import com.cyvenor.live.tools.utils.VideoUtils;
import android.os.SystemClock;
import android.view.KeyEvent;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.mglive.nativeapi.jni.BluringImage;
import com.cyvenor.live.tools.common.ui.fps.CatchFrameManager;
import java.io.File;
import android.view.Display;
import android.view.Window;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.live.liveplay.widget.GestureListener;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.utils.SignUtils;
/**
 * Description: 直播间
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener,
        GiftFragment.ChangeStarListener, GiftViewCallback,
        ISendGiftCallBack, OnVideoPlayCallBack, UnresizeFrameLayout.SizeChangedListener, IChatHandler, IStarLiveCallback,
        IAttachMqttHelper, MqttChatHelper.MqttCallback, StarLiveInputFragment.IInputViewCallBack, StarLiveInputFragment.OnSendContentListener
        , OnNetworkChangedListerner, FreeStreamListener, PageBackstageObserver.IPageObserver, CamerasDialog.ChangeCamerasListener,
        FieldControlDialog.FiledCtrlDialogListener {

    /**
     * 电话状态监听，弱引用持有直播间
     */
    public static class OnePhoneStateListener extends PhoneStateListener {
        /**
         * Held weakly so that the telephony registration does not keep a destroyed activity alive.
         */
        private final WeakReference<StarLiveActivity> mLiveActivityWeakReference;

        private OnePhoneStateListener(StarLiveActivity activity) {
            mLiveActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // get() returns null once the activity has been collected, and the call event is then
            // dropped without any action.
            StarLiveActivity activity = mLiveActivityWeakReference.get();
            if (activity != null) {
                // phoneCallback stops both video fragments while the phone rings or a call is
                // active.
                activity.phoneCallback(state);
            }
        }
    }

    public static final String TAG = "StarLiveActivity";
    /**
     * Intent extra key for the play mode; getIncomeParams reads the same literal "PLAY_TYPE".
     */
    public static final String PLAY_TYPE = "PLAY_TYPE";
    public static final int TYPE_LIVE = 0;   //播放直播
    public static final int TYPE_VEDIO = 1;  //播放点播
    /**
     * Play mode 3 selects LiveDetailVideoFragment in doBusinessByType and the "liveshow" chat flag
     * in connectionMqtt.
     */
    public static final int TYPE_PLACE_LIVE = 3;
    /**
     * Intent extra keys; getIncomeParams reads these two literals directly, and a missing value
     * becomes "".
     */
    public static final String KEY_ROOMID = "roomId";
    public static final String KEY_ACTIVITYID = "activityId";
    public static final String KEY_DYNAMIC_VIDEO_ID = "KEY_DYNAMIC_VIDEO_ID";
    public static final String JUMP_STAR_LIVE_MODEL = "JUMP_STAR_LIVE_MODEL";
    public static final String JUMP_STAR_LIVE_CAMERA = "JUMP_STAR_LIVE_CAMERA";
    /**
     * Bundle extra holding the live config and the report config; getIncomeParams reads it only
     * while mBundle is still null.
     */
    private static final String PLAY_BUNDLE = "PLAY_BUNDLE";

    /**
     * These ids match the value.getID() cases in mOnItemClickListener and the setID calls in
     * showMorePopWindow; changing one side without the other breaks the menu.
     */
    private static final int POP_MENU_ID_SET_FIELD_CONTROL = 1;
    private static final int POP_MENU_ID_FORBIT_REPLY = 2;
    private static final int POP_MENU_ID_REPORT = 3;
    private static final int POP_MENU_ID_CANCEL = 4;
    private static final HashMap<Integer, String> CACHE_MPP = new HashMap<>();
    private static final int MAX_JOIN_SIZE = 10;
    /**
     * Message codes for mMainHandler; hideLookVipView removes the three preview codes together,
     * and showDefinitionPopupWindow posts the definition one.
     */
    private static final int MGTV_DELAY_HIDE_LOOK_TIP_MSG = 17;
    private static final int MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG = 16;
    private static final int MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG = 19;
    private static final int MGTV_DELAY_HIDE_DEFINITION_MSG = 20;

    /**
     * Activity icons shown in mActRecyclerView; getIconInfo sets this to null when nothing is
     * loaded, and reloadAct hides the list while it is null.
     */
    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();
    /**
     * setStarView returns at once while this is true, so the star header is filled only once per
     * room; onNewIntent clears it for a new room.
     */
    private boolean mIsUIinit = false;
    private Bitmap mCurrentBgBitmap;
    /**
     * Used as a set of field-controller uids, because every value put in is null; only the keys
     * are read, through containsKey.
     */
    private Map<String, Object> mFieldCtrls = new HashMap<>();
    private boolean mIsGetLastMsg = false;//是否拉取了最后一条消息
    /**
     * Besides the two values named here, the failure paths in onSuccessInError set "2", and
     * changeCamera resets it to "0"; the value is passed to the CDN reports and to the detail
     * fragment.
     */
    private String mAttr = "0";//0= 自动 1=手动
    /**
     * True while the first-run swipe hint overlay is on screen; the switch-camera bubble runnable
     * does not show while it is set.
     */
    private boolean mIsStarLiveFirstInitShow = false;
    /**
     * Passed to the report helper's start in onStart, so only the first start of the activity
     * counts as a first start.
     */
    private boolean mIsFirstStart = true;
    protected StarLiveDataModel mStarLiveModel;
    public View mReloadText;
    private String mEnterType = "direct";
    /**
     * Set by setEnterFlag and cleared by setClearEnterFlag, so each entry produces at most one
     * playing report.
     */
    private AtomicBoolean mEnterFlag = new AtomicBoolean(false);
    /**
     * Set in onSwitchForeground; onRefreshPage reads and clears it so a return from the background
     * does not report the page view a second time.
     */
    private AtomicBoolean mReportFrontFlag = new AtomicBoolean(false);
    /**
     * Time of the last accepted entry; while it is -1, getPlayActionCost returns 0.
     */
    private long mEnterTick = -1;
    private String mCurrentDefinitionType = "";//视频清晰度
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();
    /**
     * Set after a report request succeeds; later report taps show a toast and send nothing.
     */
    private boolean mIsReport = false;
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();
    /**
     * liveEnd sets this; the star-info handler in onSuccess checks it and calls liveEnd again, so
     * an end that arrived before the star model existed still shows the end dialog.
     */
    private AtomicBoolean mIsLiveEnd = new AtomicBoolean(false);
    /**
     * Tag of the newest play-URL request; onSuccess drops any response whose tag differs.
     * changeCamera sets it to null, so every response that was in flight is dropped.
     */
    private volatile String mCurrentRequestVideo;
    //直播间整体view部分
    private View mPopupWindowInBackground;
    /**
     * Switch-camera bubble; its dismiss listener sets it back to null, and onKeyDown checks it to
     * decide whether back closes the bubble or leaves.
     */
    private PopupWindow mPopupWindow;
    /**
     * Definition chooser; showDefinitionPopupWindow creates a new window each time, and the
     * orientation listener and a 5 s message dismiss it.
     */
    private PopupWindow mPopupWindowSet; //清晰度切换框
    private View mPopupWindowPause;
    private CustomPopupWindow mMorePopWindow;
    private ConfirmDialog mReportDialog;
    private View mFullScreen;
    private ViewGroup mViewGroup;
    private TextView mTvSystemMsg;
    private LinearLayout mLlSystemMsg;
    private SystemMsgNoticeUtil mSystemMsgNoticeUtil;
    private ImageView mBgImageView;
    private ImageView mIcomImageView;
    private LinearLayout mRvBottomView;
    private View mBottomView;
    private View mViewBottom;
    private UnresizeFrameLayout mMainLayout;
    public View mReloadLay;
    private FrameLayout mAdContent;
    private FieldControlDialog mFieldControlDialog;
    private FieldControlManagerDialogFragment mFieldControlManager;
    private boolean mIsFieldControl = false;
    private LiveStarsListDialog mLiveStarsListDialog;
    private MessageNewDialog mMessageDialog;
    private StartLiveEndDialog mJumpEndLiveDialog;
    private WebViewDialog mWebView;
    private TextView mVideoTagTextView;
    private boolean mShowVideoTag = false;
    private ShareHelper mShareHelper;
    private ShareProxy mShareProxy;
    private ImageView mShareView;
    private boolean mDestoryed;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private GiftViewAnim mGiftViewAnim;
    /**
     * Set from the display metrics in initAttr and recomputed in changeToPortraitView; startAnim
     * places gift animations at half of mWidth and a third of mHeight.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Last rotation acted on; the orientation listener ignores changes of less than 30 degrees
     * from it.
     */
    private int mLastRotation;
    private OrientationEventListener mOrientationListener;
    private OnePhoneStateListener mOnePhoneStateListener;
    private TelephonyManager mTelephony;

    //视频播放部分
    private ImageView mIbtn1;
    private LiveUrlModel mLiveUrlModel;
    private CamerasDialog mCamerasDialog;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private LiveDetailModel mDetailModel;
    private LiveDetailModel mCheckedDetailModel;
    private View mNextVdeoView;
    private String mVodRequestUrl;
    /**
     * Reset to 0 on a definition change and on a camera change; the CDN failure branch counts up,
     * and at 4 or more it stops marking the report as failed.
     */
    private int mMgtvCdnReTryCount;//CDN 重试的次数
    private String mMgtvCdnUrl;
    private MgtvUrlModel mMgtvUrlMResultModel;
    /**
     * Set in onPause, so every onResume after the first reconnects the chat room.
     */
    private boolean mIsOpenConnectionMqtt = false;
    /**
     * Lock that serialises the pause-overlay updates in onVideoPuse and onVideoResume.
     */
    private Object mStarLineLock = new Object();
    /**
     * Makes connectionMqtt restart the chat service even while it is connected; it is cleared
     * right after the restart. onNewIntent and changeCamera set it because the room changes.
     */
    private boolean mIsReConnectionMqtt = false;

    private FrameLayout mFlStarInfoView;
    private StarInfoBriefView mViewStarInfo;//明星片
    private ContributionInfoData mContributionInfo;

    private StarModel mStarModel = null;
    private StartActAdapter mActAdapter;

    private StarActIconModel mCrowdModel;

    private RecyclerView mActRecyclerView;
    private TextView mVipTipsTxt;
    private TextView mVipTipsTxtLeft;
    private TextView mVipTipsTxtRight;
    private TextView mVipButtonTxt;
    private LinearLayout mVipTipsView;
    private boolean mInitButtomView = false;
    private StarLiveInputFragment mStarLiveInputFragment;
    /**
     * Backing list of the audience avatar row, shared with mChatJoinAdapter.
     */
    private ListDataSource mList = new ListDataSource();
    private SpaceItemDecoration mLandSpaceItemDecoration;
    private UserInfoBriefDialog mUserInfoBriefDialog = null;
    /**
     * getIncomeParams sets these three ids to "" when the intent lacks them, so the later code
     * compares them with TextUtils instead of checking for null.
     */
    private String mCameraId = "";
    private String mActivityId = "";
    private String mRoomId = "";
    /**
     * Changed only in getIncomeParams and doBusinessByType; most branches in this class test it
     * against 0 or 3.
     */
    private int mPlayType = TYPE_LIVE;
    private String mIcon;

    //聊天
    private final StarLiveHandler mHandler = new StarLiveHandler(this);
    /**
     * Shares mHandler, so chat lines from MQTT, history and local sends all reach the screen
     * through the same handler messages.
     */
    private final StarLiveChatHelper mStarLiveChatHelper = new StarLiveChatHelper(mHandler);
    /**
     * Uptime of the last ACTION_DOWN on the chat list in landscape, used by onTouch to detect a
     * tap under 500 ms; -1 means no press is pending.
     */
    private long mLastTouchDownChatList = -1L;

    //mqtt
    private MqttChatHelper mMqttChatHelper = null;
    /**
     * Starts at 1 and only grows, to the largest count that onlines has parsed.
     */
    private long mMaxOnLine = 1;
    private long mOnLine = 0;
    /**
     * Stays -1 until a status arrives. livePause stores 1008, resumeLive stores 1010 and liveEnd
     * stores 7; the star-info handler seeds it only while it is still negative.
     */
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger(-1);
    /**
     * Running hot value of the star; updateHotValues either adds to it or replaces it, and
     * setStarView loads it from a numeric hot string.
     */
    private long mHotCurr;
    private ChatsRelativeLayout mChatsRelativeLayout;

    private boolean mIsMsgReminderOn;
    private GiftDataModel mYellGifData;
    private GiftDataModel mShortCutGiftData;
    private ImageButton mPauseSl;//清屏
    private LiveMsgView mLiveMsgView;
    private GiftShowView mGiftShowView;
    private LiveConfig mLiveConfig;
    private View mLiveVipLook;
    private TextView mLiveVipLookButton;
    private View mBuyVipBu;
    private View mBuyVipText;
    private ImageView mDamuView;//弹幕
    /**
     * closeDamu swallows its first call and only flips this flag, so the first request never
     * changes the chat overlays.
     */
    private boolean mFirstDamuClick = true;
    private CardRecyclerViewAdapter mChatJoinAdapter;
    private RecyclerView mHslChatJoin;
    private String mUid;
    private LinearLayout mMgtvLiveLookMsgView;
    private TextView mMgtvLiveLookMsg;
    private TextView mLiveVipLookTips;
    private TextView mLiveVipLookTips2;
    private View mLiveVipLookTopView;
    private TextView mLiveVipPlayTips;
    private int mOrientation;
    private GiftFragment mGiftFragment;
    private Bundle mBundle;
    private LiveSourceModel mCurrentSourceModel;
    private String mReportUid;//被举报用户ID
    /**
     * Counts the same CDN retry error codes as mMgtvCdnReTryCount and is reset together with it.
     */
    private int mRryCount;
    private String mIconUrl;
    private boolean isNeedReportPv = true;//为了判断是否需要上报直播间pv的标识
    private boolean isIntoOtherPage = false;//为了判断是否从直播间进入其他页面
    /**
     * Set by playAdVideo and cleared by getPlaceliveUrl; while it is true, showReloadLay keeps the
     * reload layout hidden.
     */
    private boolean isPlayAd = false;

    /**
     * 竖屏下首次展示切换机位的提示弹窗，只展示一次
     */
    private Runnable mShowSwitchCameraPopWindow = new Runnable() {
        // Once the bubble has been shown this becomes false, so later posts of the runnable do
        // nothing; when the conditions fail it stays true and a later post can try again.
        private volatile boolean mShowOneTime = true;

        @Override
        public void run() {
            // An orientation value of 2 is Configuration.ORIENTATION_LANDSCAPE, so the bubble
            // appears only in portrait and only after the first-run hint has been closed.
            if (mShowOneTime && !mIsStarLiveFirstInitShow
                    && 2 != getResources().getConfiguration().orientation) {
                // The bubble is anchored to the bottom-bar button tagged 6, and it needs button 4,
                // the camera switch that changBottomBuLayout adds when there is more than one
                // relation live.
                View buttonView = mLiveBottomWidgetView.findButtonViewWithTag(6);
                // Whenever the bottom bar redraws, the bubble is removed and this listener
                // unregisters itself, so a stale anchor position is never kept.
                mLiveBottomWidgetView.setOnRefreshViewListener(new LiveBottomWidgetView.OnRefreshViewListener() {
                    @Override
                    public void onRefreshView() {
                        destorySwitchCameraPop();
                        mLiveBottomWidgetView.setOnRefreshViewListener(null);
                    }
                });
                if (buttonView != null && SharePreferenceUtils.willShowSwtichCameraPopMessage()
                        && mLiveBottomWidgetView.hasButton(4)) {
                    createSwitchCameraPopWindow(buttonView);
                    mShowOneTime = false;
                }
            }
        }
    };
    private int mVideoViewBottom = 0;

    /**
     * 清晰度切换的点击，重新获取对应清晰度的播放地址
     */
    private View.OnClickListener mDefinitionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The old stream's playback is closed in the report first: as an ad abort if the ad is
            // still running, otherwise as a failure with code -1. A new report session then
            // starts.
            if (mLivePlayerReportHelper != null) {
                if (mLiveDetailVideoFragment != null
                        && !mLiveDetailVideoFragment.isAdPlayComplete()) {
                    reportAdAction();
                } else {
                    mLivePlayerReportHelper.reportCompleteFailure(-1);
                }
                mLivePlayerReportHelper.start(true);
            }
            // Marks the switch as manual; the value reaches the detail fragment and the CDN
            // reports.
            mAttr = "1";
            // Saved before setDefImage overwrites mCurrentDefinitionType, so the URL report gets
            // both the old and the new definition.
            String previousDefinition = mCurrentDefinitionType;
            // definitionContent stores the LiveItemSourceModel of each button as its tag.
            LiveItemSourceModel tag = (LiveItemSourceModel) view.getTag();
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.refreshAttr(mAttr);
                mLiveDetailVideoFragment.changeRate();
                mLiveDetailVideoFragment.setDefinition(tag.getDefinition());
            }
            // setDefImage also updates mCurrentDefinitionType, which the source request at the end
            // of this method then sends.
            setDefImage(tag);
            mPopupWindowSet.dismiss();
            // A new definition starts with fresh retry counters.
            mMgtvCdnReTryCount = 0;
            mRryCount = 0;
            hidePop();
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.resetDefinition();
            }
            if (mLivePlayerReportHelper != null && mCheckedDetailModel != null) {
                boolean wifiNetwork = NetworkUtils.isWifiNetwork(getApplicationContext());
                mLivePlayerReportHelper.startGetVideoUrl(wifiNetwork, "live",
                        mCheckedDetailModel.getlId(), previousDefinition, tag.getDefinition());
            }
            // Asks for the source list again with the chosen definition; the live-source branch of
            // onSuccess plays the returned URL.
            getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
        }
    };
    private int mPortTopMargin = 0;
    private IMediaPlayer mLocalMediaPlayer = null;

    // 底部及主播信息控件点击
    private OnLiveClickListener mOnLiveClickListener = new OnLiveClickListener() {
        @Override
        public void call(View view, int type) {
            // No action without a star model, or while the landscape paywall is up;
            // isBuyVipViewShowAndLandScreen decides the second case.
            if (mStarModel == null || isBuyVipViewShowAndLandScreen()) {
                return;
            }
            switch (type) {
                case 1:
                    if (LiveConfigManager.getInstance().enableTop()) {
                        // The page id is "66" in play mode 0 and "65" otherwise; the same pairs
                        // are used in onRefreshPage and updatePVSPageInfo.
                        ReportConfigManager.getInstance().updatePage(mPlayType == 0 ? "66" : "65", mStarModel.getUid());
                        RouterNavigation.navigatePopularityContibutionListActivity(mStarModel.getUid());
                        // Leaving for another page re-arms the one-shot page-view report for the
                        // return.
                        isIntoOtherPage = true;
                        isNeedReportPv = true;
                    }
                    break;
                case 2:
                    if (LiveConfigManager.getInstance().enableArtistDetails()
                            && mUserInfoBriefDialog != null && !isFinishing()) {
                        // The second argument is true only when the viewer is neither a field
                        // controller (by flag or by set), nor in their own room, nor the live
                        // owner.
                        mUserInfoBriefDialog.showUserInfoBrief(mStarModel.getUid(),
                                !mIsFieldControl && !mFieldCtrls.containsKey(getUid())
                                        && !isStarRoom() && !isLiveOwner());
                    }
                    break;
                case 3:
                    if (LiveConfigManager.getInstance().enableFollow()) {
                        if (!isLogin()) {
                            isIntoOtherPage = true;
                            isNeedReportPv = true;
                            jumpToLogin();
                            break;
                        }
                        // Follows only while the follow button is visible, which means the viewer
                        // is not already following.
                        if (view.getVisibility() == View.VISIBLE) {
                            followStar(mUid);
                        }
                    }
                    break;
                case 5:
                    if (!isLogin()) {
                        isIntoOtherPage = true;
                        isNeedReportPv = true;
                        jumpToLogin();
                        mViewBottom.setVisibility(View.VISIBLE);
                        break;
                    }
                    // 聊天未连接时先连接
                    if (StringUtil.isNullorEmpty(mMqttChatHelper.getClientId())) {
                        connectionMqtt();
                        mViewBottom.setVisibility(View.VISIBLE);
                        break;
                    }
                    // INVISIBLE keeps the bar's space while the input fragment covers it; hasSend
                    // makes it visible again.
                    mViewBottom.setVisibility(View.INVISIBLE);
                    mStarLiveInputFragment.showInputView("");
                    break;
                case 6:
                    // Opens the camera list with the relation lives of the event and the camera
                    // now playing.
                    if (mDetailModel != null && !mCamerasDialog.isShowing() && !isFinishing()) {
                        mCamerasDialog.show(mDetailModel.getRelationLives(), mCheckedDetailModel,
                                mDetailModel.getActivityId(), "0");
                    }
                    break;
                case 7:
                    if (mCheckedDetailModel != null && !mLiveStarsListDialog.isShowing() && !isFinishing()) {
                        mLiveStarsListDialog.show(mCheckedDetailModel.getUsers(), mCheckedDetailModel.getShowStar(),
                                mCheckedDetailModel.getCameraId(), "0");
                    }
                    break;
                case 8: {
                    // 广告未播完时不切换弹幕
                    if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdPlayComplete()) {
                        break;
                    }
                    boolean closeLiveMsg = mLiveMsgView.isCloseLiveMsg();
                    // Flips the overlay state; the tapped image switches between the open and
                    // close drawables, so its icon always shows the action the next tap will take.
                    mLiveMsgView.setCloseLiveMsg(!closeLiveMsg);
                    if (mLiveMsgView.isCloseLiveMsg()) {
                        mChatsRelativeLayout.setVisibility(View.INVISIBLE);
                        ((ImageView) view).setImageResource(R.drawable.damu_open);
                        mGiftShowView.setCloseShowGifg(true);
                        break;
                    }
                    mChatsRelativeLayout.setVisibility(View.VISIBLE);
                    ((ImageView) view).setImageResource(R.drawable.damu_close);
                    mGiftShowView.setCloseShowGifg(false);
                    break;
                }
                case 9:
                    // Field-control management needs a joined chat room, because it sends the room
                    // flag and key; without them a toast is shown.
                    if (mMqttChatHelper.isConnection()) {
                        if (mFieldControlManager != null) {
                            mFieldControlManager.show(getSupportFragmentManager(), mMqttChatHelper.getFlag(),
                                    mMqttChatHelper.getKey(), isStarRoom() || isLiveOwner());
                        }
                        break;
                    }
                    ToastUtil.showToastShort(R.string.live_chat_not_connection);
                    break;
                case 13:
                    // The new-gift red dot is cleared on any tap of the gift button, even when
                    // login is then required.
                    mLiveBottomWidgetView.setHasNewLiveGift(false);
                    if (!isLogin()) {
                        isIntoOtherPage = true;
                        isNeedReportPv = true;
                        jumpToLogin();
                        break;
                    }
                    if (mGiftFragment != null) {
                        mGiftFragment.showGiftView();
                    }
                    break;
                case 14:
                    // 多个清晰度时才弹出选择框
                    if (mCurrentSourceModel != null) {
                        List<LiveItemSourceModel> sources = mCurrentSourceModel.getSources();
                        // The chooser opens only for two or more sources; with one source there is
                        // nothing to switch to.
                        if (sources != null && !sources.isEmpty() && sources.size() != 1) {
                            showDefinitionPopupWindow(view, sources);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private ILoginObserver mLoginObserver = new ILoginObserver() {
        @Override
        public void notifyLogin() {
            // After login the chat room is joined again so the session carries the user, then the
            // controller list and the follow state are reloaded.
            try {
                connectionMqtt();
                getFieldCtrls();
                getIsFollowStatus(mUid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyVip() {
            try {
                HashMap<String, String> params = new HashMap<>();
                // Updates the VIP report parameter, then doVipBusiness(true) fetches a play URL if
                // the user became a VIP.
                params.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
                Statistics.updateHeadActParams(params);
                doVipBusiness(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyLoginOut() {
            // After logout the follow button is shown again.
            updateFollow(false);
        }
    };

    // 点击聊天消息显示用户信息
    private IChatCallback mMessageClickCallback = new IChatCallback() {
        @Override
        public void clickItem(ChatData data) {
            // Uses the same field-control test as case 2 of mOnLiveClickListener for the second
            // argument.
            if (!isBuyVipViewShowAndLandScreen() && mUserInfoBriefDialog != null && !isFinishing()) {
                mUserInfoBriefDialog.showUserInfoBrief(data.getUuid(),
                        !mIsFieldControl && !mFieldCtrls.containsKey(getUid()) && !isStarRoom() && !isLiveOwner());
            }
        }
    };

    // 更多菜单点击：场控、禁言、举报、取消
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object tag = view.getTag();
            // Only rows built by showMorePopWindow carry a ListItemValue tag, and its inner tag is
            // the selected user.
            if (tag instanceof CustomSimpleListAdpter.ListItemValue) {
                CustomSimpleListAdpter.ListItemValue value = (CustomSimpleListAdpter.ListItemValue) tag;
                UserInfoModel user = (UserInfoModel) value.getTag();
                if (user == null) {
                    mMorePopWindow.dismiss();
                    return;
                }
                switch (value.getID()) {
                    case 1:
                        if (mFieldControlDialog != null) {
                            mFieldControlDialog.setCtrl(mMqttChatHelper.getFlag(), mMqttChatHelper.getKey(),
                                    user.getUid(), user.getNickName());
                        }
                        break;
                    case 2:
                        if (mFieldControlDialog != null) {
                            mFieldControlDialog.setGag(isStarRoom() || isLiveOwner(), mMqttChatHelper.getFlag(),
                                    mMqttChatHelper.getKey(), user.getUid(), user.getNickName());
                        }
                        break;
                    case 3:
                        // Only one report can succeed per activity; mIsReport stays true after the
                        // first success.
                        if (mIsReport) {
                            ToastUtil.showToastShort(getResources().getString(R.string.tips_live_report_repeat));
                            break;
                        }
                        // liveReport reads and clears this uid when the confirm dialog is
                        // accepted.
                        mReportUid = user.getUid();
                        if (!mReportDialog.isShowing() && !isFinishing()) {
                            mReportDialog.show();
                        }
                        break;
                    case 4:
                        mMorePopWindow.dismiss();
                        break;
                    default:
                        break;
                }
                // The menu is closed after every id, so case 4 dismisses it twice.
                mMorePopWindow.dismiss();
            }
        }
    };

    private String mLastEnterTag = "";
    private boolean isLookUp = false;

    /**
     * Created during activity construction on the main thread, so its messages run there;
     * onDestroy removes every pending message.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The delayed show of the VIP view, the hiding of its tip, and the closing of the
                // settings popup if it is still open.
                case MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG:
                    delayShowLookVipView();
                    break;
                case MGTV_DELAY_HIDE_LOOK_TIP_MSG:
                    delayHideLookVipTipView();
                    break;
                case MGTV_DELAY_HIDE_DEFINITION_MSG:
                    if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                        mPopupWindowSet.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each red-packet event is reported with a code and the entrance 7000; login goes to the login
     * screen.
     */
    RedPacketListener.OnRedPacketCallback mOnRedPacketBigDataReportCallback
            = new RedPacketListener.OnRedPacketCallback() {
        @Override
        public void closeJumper() {
            //点击关闭按钮
            RedPacketEvent.createEvent(StarLiveActivity.this).report("1", 7000);
        }

        @Override
        public void openRedPacket(boolean openSuccess) {
            RedPacketEvent.createEvent(StarLiveActivity.this).report(openSuccess ? "3" : "2", 7000);

        }

        @Override
        public void redPacketGameOver(boolean isWin) {
            //胜利 或者 失败
            RedPacketEvent.createEvent(StarLiveActivity.this).report(isWin ? "4" : "5", 7000);

        }

        @Override
        public void clickReceive() {
            // 监听点击领奖按钮埋点
            RedPacketEvent.createEvent(StarLiveActivity.this).report("6", 7000);
        }

        @Override
        public void closeRePacketView() {
            //点击领取红包界面关闭按钮
            RedPacketEvent.createEvent(StarLiveActivity.this).report("7", 7000);
        }

        @Override
        public void login() {
            RouterNavigation.navigationLoginActivity();
        }
    };

    /**
     * The activity forwards onResume, onPause, onConfigurationChanged and finish to this manager.
     */
    private final RedPacketManager mRedPacketManager = new RedPacketManager(mOnRedPacketBigDataReportCallback);


    /********************************************      公公函数         ***********************************************/
    private boolean isBuyVipViewShowAndLandScreen() {
        // True only in landscape when the buy-VIP view shows, the user is not a VIP and the
        // current video needs VIP; the click handlers use it to block input behind the paywall.
        // Without a detail fragment, or when any read throws, it returns false.
        try {
            int orientation = getResources().getConfiguration().orientation;
            boolean isLandScreen = orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean isBuyShow = mBuyVipBu.getVisibility() == View.VISIBLE;


            if (mLiveDetailVideoFragment != null) {
                //横屏且购买按钮可见，用户不是总站vip而视频需要vip
                if (isLandScreen && isBuyShow && !UserInfoManager.getInstance().isVip()
                        && mLiveDetailVideoFragment.isVip()) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




    /**
     * Splits on single spaces and keeps the text after the last "code:" and "msg:" tokens. For
     * example "code:500 msg:fail" gives ("500", "fail"), while "code:500 msg:net error" gives msg
     * "net" because later words are separate tokens. Empty input returns null; input without
     * either token gives ("", "").
     */
    private Pair<String, String> parseMaxException(String exception) {
        if (TextUtils.isEmpty(exception)) {
            return null;
        }
        String code = "";
        String msg = "";
        String[] args = exception.split(" ");
        for (String s : args) {
            if (!TextUtils.isEmpty(s)) {
                if (s.startsWith("code:")) {
                    code = s.substring("code:".length());
                } else if (s.startsWith("msg:")) {
                    msg = s.substring("msg:".length());
                }
            }
        }
        return new Pair<String, String>(code, msg);
    }

    @Override
    public void onIconCome(PlayLTVideoRep obj) {
        // Keeps the icon code and its detail URL; showIcon turns the code into a drawable, and
        // onClick opens the URL.
        mIcon =  obj.getIcon();
        mIconUrl = obj.getDescurl();
    }

    @Override
    public void showIcon() {
        if(TextUtils.isEmpty(mIcon)){
            // An empty code hides the icon.
            mIcomImageView.setVisibility(View.GONE);
        }else {
            try {
                int resId = 0;
                // Codes "1", "2" and "3" each pick one drawable; any other code leaves resId at 0.
                if (TextUtils.equals(mIcon,"1")) {
                    resId = R.drawable.yidong_icon;
                } else if (TextUtils.equals(mIcon,"2")) {
                    resId = R.drawable.liantong_icon;
                } else if (TextUtils.equals(mIcon,"3")) {
                    resId = R.drawable.dianxing_icon;
                }

                // Left INVISIBLE on purpose; setFsScreenLocation positions the icon and then makes
                // it visible.
                mIcomImageView.setVisibility(View.INVISIBLE);
                mIcomImageView.setImageResource(resId);
                mIcomImageView.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public String getCurrentId() {
        // First non-empty id in the order camera, activity, room, star uid; for example camera ""
        // and activity "a7" gives "a7", and all empty gives "".
        return !TextUtils.isEmpty(mCameraId) ? mCameraId : !TextUtils.isEmpty(mActivityId) ? mActivityId : !TextUtils.isEmpty(mRoomId) ? mRoomId : !TextUtils.isEmpty(mUid) ? mUid : "";
    }



    // 更新关注按钮显示
    private void updateFollow(boolean isFollow) {
        // The follow button is hidden while the viewer follows the star and shown otherwise.
        if (mViewStarInfo != null) {
            if (isFollow) {
                mViewStarInfo.setAttentionVisible(View.INVISIBLE);
            } else {
                mViewStarInfo.setAttentionVisible(View.VISIBLE);
            }
        }
    }

    public void updateFollow(String uid, boolean isFollow) {
        // Only updates the header when the uid is the current star's.
        if (TextUtils.equals(uid, mUid)) {
            updateFollow(isFollow);
        }
    }

    /**
     * 本地消息显示
     */
    @Override
    public void sendGiftLocal(ChatData data) {
        if (mStarLiveChatHelper != null) {
            // A locally sent gift is shown at once through the chat helper, with the shortcut gift
            // data.
            mStarLiveChatHelper.showChatData(data, mShortCutGiftData);
        }
    }

    @Override
    public void starChange(ChatData data) {

        // The performing star is switched on every relation live before the new star's photo is
        // animated.
        changeShowStar(data);

        StarModel starModel = getShowOwnerInfo(data);
        if (starModel != null) {
            //表演者动画
            mLiveBottomWidgetView.performerAnimation(starModel.getPhoto());
        }

    }

    /**
     * Finds the user in the detail model whose uid equals the chat uuid; users with an empty uid
     * are skipped. Returns null without a detail model or a match.
     */
    private StarModel getShowOwnerInfo(ChatData data) {
        StarModel starModel = null;
        if (mDetailModel != null) {
            List<StarModel> users = mDetailModel.getUsers();
            for (int i = 0; users != null && i < users.size(); i++) {
                StarModel model = users.get(i);

                if (model == null || TextUtils.isEmpty(model.getUid())) {
                    continue;
                }

                if (model.getUid().equals(data.getUuid())) {
                    starModel = model;
                    break;
                }
            }
        }

        return starModel;
    }

    @Override
    public void cancelGag(ChatData chatData) {
        if (!isLogin()) {
            return;
        }

        // Only the affected user sees the lifted-mute dialog.
        if (chatData.getUuid().equals(getUid())) {
            if (!mMessageDialog.isShowing() && !isFinishing()) {
                mMessageDialog.show(
                        R.string.dialog_title,
                        getString(R.string.dialog_message_cancel_gag, chatData.getLeadNick()),
                        R.string.dialog_ok);
            }
        }
    }

    @Override
    public void cancelCtrl(ChatData chatData) {
        if (isLogin()) {
            // The own flag is cleared inside the dialog check, so it changes only when no message
            // dialog was already open.
            if (chatData.getUuid().equals(getUid())) {
                if (!mMessageDialog.isShowing() && !isFinishing()) {
                    mMessageDialog.show(R.string.dialog_title,
                            getString(R.string.dialog_message_cancel_ctrl, chatData.getLeadNick()), R.string.dialog_ok);
                    mIsFieldControl = false;
                    if (mFieldControlDialog != null && mFieldControlDialog.isShowing()) {
                        mFieldControlDialog.dismiss();
                    }
                }
            }
        }

        // The user always leaves the controller set, whoever the receiver is.
        if (mFieldCtrls.containsKey(chatData.getUuid())) {
            mFieldCtrls.remove(chatData.getUuid());
        }
    }

    @Override
    public void steGag(ChatData chatData) {
        if (isLogin()) {
            if (chatData.getUuid().equals(getUid())) {
                if (!mMessageDialog.isShowing() && !isFinishing()) {
                    mMessageDialog.show(R.string.dialog_title, R.string.dialog_message_set_gag, R.string.dialog_ok);
                }
            }
        }

        // Type 13 turns the event into a system line in the chat list, so every viewer sees the
        // mute.
        chatData.setType(13);
        chatData.setBarrageContent(getString(R.string.system_message_set_gag, chatData.getNickname(), chatData.getLeadNick()));
        mChatsRelativeLayout.addChatData(chatData);
    }

    @Override
    public void setCtrl(ChatData chatData) {
        if (isLogin()) {
            if (chatData.getUuid().equals(getUid())) {
                if (!mMessageDialog.isShowing() && !isFinishing()) {
                    mMessageDialog.show(R.string.dialog_title,
                            getString(R.string.dialog_message_set_ctrl, chatData.getLeadNick()), R.string.dialog_ok);
                    mIsFieldControl = true;
                }
            }
        }

        // Adds the user to the controller set without replacing an existing entry; the event is
        // then shown as a type 13 system line.
        if (!mFieldCtrls.containsKey(chatData.getUuid())) {
            mFieldCtrls.put(chatData.getUuid(), null);
        }

        chatData.setType(13);
        chatData.setBarrageContent(getString(R.string.system_message_set_ctrl, chatData.getNickname(), chatData.getLeadNick()));
        mChatsRelativeLayout.addChatData(chatData);
    }

    @Override
    public void displaySystemMsg(ChatData chatData) {
        mSystemMsgNoticeUtil.startDisPlayMsg(chatData);
    }



    @Override
    public void resumeLive() {
        // Live-only: playback restarts only in play mode 0 with a live fragment.
        mMqttLiveStatus.getAndSet(1010);
        if (mPlayType == 0 && mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.starVideo();
        }
    }

    @Override
    public void badNetwork() {
        if (mPlayType == 0) {
            ToastUtil.showToastShort(R.string.live_network_slow);
        }
    }

    @Override
    public void livePause() {
        mMqttLiveStatus.getAndSet(1008);

        // The pause overlay is swapped for the background overlay, and the mode 0 player stops.
        if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
            mPopupWindowPause.setVisibility(View.GONE);
        }

        showInBackgroundPopupwindow();

        if (mPlayType == 0 && mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.stopPlay();
        }

    }

    @Override
    public void liveEnd() {
        // The flag is set before the finishing check, so an end that comes early is still replayed
        // after the star info loads.
        mIsLiveEnd.set(true);
        mMqttLiveStatus.getAndSet(7);
        if (!isFinishing()) {
            Statistics.overActHeartVV();
            jumpToEnd(false);
            ReportUtil.instance().endReportHeaderActVV();
        }
    }

    @Override
    public void notifyAllMsg(List<ChatData> allDatas) {
        // When the star hides the "information" icon, chat messages are dropped instead of shown.
        if (isHidleThisBu("information")) {
            return;
        }

        mChatsRelativeLayout.addAllChataDatas(allDatas);
    }

    @Override
    public void showGiftAnim(GiftShowViewDataModel animModel) {
        mGiftShowView.show(animModel);
    }

    @Override
    public void updateHotValues(Message msg, boolean uploadHot) {
        ChatData chat = (ChatData) msg.obj;
        // Only hot values aimed at the current star count.
        if (mStarModel != null && chat.getTargetUuid().equals(mStarModel.getUid())) {
            long increase = 0;
            try {
                // A hot value that is not a number counts as 0, so a replacing update would show
                // 0.
                increase = Long.parseLong(chat.getHotValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Adds when uploadHot is true, replaces otherwise; with 100 current and "20" incoming
            // the result is 120 or 20.
            mHotCurr = uploadHot ? mHotCurr + increase : increase;
            mViewStarInfo.setHotValues(String.valueOf(mHotCurr));
        }
    }

    @Override
    public void liveMsg(ChatData chatData) {
        if (isHidleThisBu("information")) {
            return;
        }

        mLiveMsgView.displayView(chatData);
    }

    @Override
    public void notifyMsg(ChatData chatData) {
        if (isHidleThisBu("information")) {
            return;
        }

        mChatsRelativeLayout.addChatData(chatData);
    }

    @Override
    public void onlines(String onlines) {
        // Worked example: "1234" sets mOnLine to 1234, raises mMaxOnLine if lower and displays
        // "1234"; "12k" fails to parse and is displayed as given; "0" shows the last known count;
        // null, "" and "null" leave the text empty.
        String dispalyvalue = "";
        if (!StringUtil.isNullorEmpty(onlines) && !"null".equals(onlines) && !"0".equals(onlines)) {
            try {
                long onlineNums = Long.parseLong(onlines);
                mOnLine = onlineNums;
                if (mOnLine > mMaxOnLine) {
                    mMaxOnLine = mOnLine;
                }

                dispalyvalue = mOnLine + "";
            } catch (NumberFormatException e) {
                e.printStackTrace();

                if (mOnLine > mMaxOnLine) {
                    mMaxOnLine = mOnLine;
                }

                dispalyvalue = onlines;

            }
        }

        if (TextUtils.equals("0", onlines)) {
            dispalyvalue = String.valueOf(mOnLine);
        }

        ConfigModel configModel = GlobalConfig.getInstance().getConfigModel(this);
        // Without an online rule in the global config, or when "online" is hidden, or when the
        // count is "0" or empty, the count is cleared. Otherwise every "%@" in the rule is
        // replaced with the count.
        if (configModel != null && !TextUtils.isEmpty(configModel.getOnlineRule())) {

            if (isHidleThisBu("online")
                    || TextUtils.equals("0", onlines)
                    || TextUtils.isEmpty(dispalyvalue)) {
                mViewStarInfo.setOnlines("");
                return;
            }

            String rule = configModel.getOnlineRule();
            String onlinesValues = rule.replace("%@", dispalyvalue);

            mViewStarInfo.setOnlines(onlinesValues);
        } else {
            mViewStarInfo.setOnlines("");
        }
    }

    @Override
    public void showLiveMessageDialog() {

    }

    public void showReloadLay(final boolean isMgTv) {
        // The reload layout never covers the buy-VIP view, and it is not shown while the detail
        // player is playing.
        if (mBuyVipBu.getVisibility() == View.VISIBLE) {
            return;
        }
        hidePop();
        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isPlaying())
            return;
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.setReloadViewVisibilityState(true);
        }

        // During an ad the reload layout stays hidden, even though the fragment is told to show
        // its reload state.
        if (!isPlayAd) {
            mReloadLay.setVisibility(View.VISIBLE);
        } else {
            mReloadLay.setVisibility(View.GONE);
        }

        // The listener is set again on every call, so the retry uses the boolean argument of the
        // latest failure.
        mReloadText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePop();
                mRedPacketManager.onResume();
                // A true argument or play mode 3 asks for the source list again; play mode 0
                // rebuilds its fragment but keeps the chat and icon data.
                if (isMgTv || mPlayType == 3) {
                    getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                } else {
                    if (mPlayType == 0) {
                        doBusinessByType(mPlayType, true);
                    }
                }
            }

        });
    }

    public boolean isReloadViewVisibility() {
        return mReloadLay != null && mReloadLay.getVisibility() == View.VISIBLE;
    }

    public void setReloadViewVisibility(int visibility) {
        if (mReloadLay != null) {
            mReloadLay.setVisibility(visibility);
        }
    }

    @Override
    public void onSwitchNetwork() {
        // When the network comes back and no source list has loaded yet, the whole mode is loaded
        // again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (mCurrentSourceModel == null) {
                doBusinessByType(mPlayType, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the intent fields come first, because setFrameCatch and
        // doBusinessByType read the ids and the play type.
        super.onCreate(savedInstanceState);
        isNeedReportPv = true;
        isPlayAd = false;
        getIncomeParams(null);
        setFrameCatch();
        hideTitleBar();
        // The chat helper already exists from attachBaseContext; any earlier session is stopped
        // before the room is joined again.
        mMqttChatHelper.stopMQTTService();
        mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_star_live_layout, null);
        startOrientationChangeListener();
        // Every findViewById and fragment lookup below needs this content view; initView must also
        // run before initAttr, which uses the system notice views.
        setContentView(mViewGroup);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mShareHelper = new ShareHelper();
        reportPlayActionPageView("ON_CREATE", mPlayType, "direct");
        initView();
        initAttr();
        initDialog();
        setGifView();
        setSendMsgView();
        setButtonViews();
        // The requested orientation is pinned to the current one, and the override of
        // setRequestedOrientation records it in mOrientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Starts the requests for the play mode; answers come back through onSuccess.
        doBusinessByType(mPlayType, false);
        createPhoneListener();
        mShareProxy = new ShareProxy(this);
        // Registered here and unregistered in onDestroy.
        MqttObserverManager.getInstance().register(mMqttChatHelper);
        LoginObserverManager.getInstance().register(mLoginObserver);
        IFreeOp freeOp = MgLive.getFreeOp();
        if (freeOp != null) {
            freeOp.updateData();
        }

        try {
            mRedPacketManager.mSceneType = 0;
            if (TextUtils.isEmpty(mUid)) {
                TextUtils.isEmpty(mCameraId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object parser(String url, ResultModel result) throws MaxException {
        // Chooses the model by URL substring; branches that update fields directly and have no
        // model to return leave this null.
        Object parser = null;
        if (url.contains("http://live.api.example//live-show/getLiveInfoByuid")) {
            parser = JSON.parseObject(result.getData(), StarLiveDataModel.class);
        } else if (url.contains("http://cash.api.example/gift/getUserGuardByUId")) {
            parser = JSON.parseObject(result.getData(), ContributionInfoData.class);
        } else if (url.contains("http://lb.bz.example/get_history")) {
            parser = doLastMsg(result);
        } else if (url.contains("http://cash.api.example/gift/getShoutGift") || url.contains("http://cash.api.example/gift/getShortcutGift")) {
            parser = JSON.parseObject(result.getData(), GiftDataModel.class);
        } else if (url.contains("http://tpl.api.example/message/v30/getMyNotice")) {
            parser = JSON.parseObject(result.getData(), NoticeMessage.class);
        } else if (url.contains("http://live.api.example/live-show/apply-for-live")) {
            parser = JSON.parseObject(result.getData(), StarLiveDataModel.class);
        } else if (url.contains("http://live.api.example/content/v30/getLiveDetail")) {
            LiveDetailModel liveDetailModel = JSON.parseObject(result.getData(), LiveDetailModel.class);
            // prepareData runs before the model is returned, so handlers see it already prepared.
            liveDetailModel.prepareData();
            parser = liveDetailModel;
        } else if (url.contains("https://live-api.example/v0/live/info")) {
            LiveDetailModel liveDetailModel = JSON.parseObject(result.getData(), LiveDetailModel.class);
            liveDetailModel.prepareData();
            parser = liveDetailModel;
        } else if ("http://live.api.example/live/getLivePlayURL".contains(url)) {
            List<LiveUrlModel> parseArray = JSON.parseArray(result.getData(), LiveUrlModel.class);
            parser = StringUtil.getPlayLiveUrlModel(parseArray);
        } else if ("http://live.api.example/vod/getVideoURL".contains(url)) {
            parser = JSON.parseObject(result.getData(), VODModel.class);
        } else if (url.contains("https://user-api.example/fieldctrl/v30/isFieldCtrl")) {
            JSONObject object;
            try {
                object = new JSONObject(result.getData());
                // The field-control answer is compared with the text "true"; any other value
                // leaves the flag as it was.
                if (Boolean.TRUE.toString().equals(object.getString("result"))) {
                    mIsFieldControl = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live-api.example/content/v30/queryLiveIconList")) {
            parser = JSON.parseObject(result.getData(), StarActIconModel.class);
        } else if (url.contains("http://user-api.example/user/v30/getArtistInfo")) {
            parser = JSON.parseObject(result.getData(), StarModel.class);
            // Each tag arrives as a JSON string; extractStarTags replaces it with its name field.
            extractStarTags((StarModel) parser);
        } else if (url.contains("http://user-api.example/fieldctrl/v30/getFieldCtrlList")) {
            // The controller set is rebuilt from scratch, so users whose control was revoked while
            // no events arrived drop out.
            mFieldCtrls.clear();
            List<FieldCtrlModel> arrayfor = JSON.parseArray(result.getData(), FieldCtrlModel.class);
            if (arrayfor != null) {
                for (int i = 0; i < arrayfor.size(); i++) {
                    FieldCtrlModel model = arrayfor.get(i);
                    setCtrl(model.getUid());
                }
            }
        } else if (url.contains("http://cash.api.example/giftBox/isExist")) {
            String data = result.getData();
            if (!TextUtils.isEmpty(data)) {
                parser = JSON.parseObject(data, GiftBoxExistModel.class);
            }
        } else if (url.contains("https://mlp.api.example/v1/live/source")) {
            String data = result.getData();
            if (!TextUtils.isEmpty(data)) {
                // The source model is stored here as well as returned, so onFailure and the
                // paywall code can read it even before onSuccess runs.
                mCurrentSourceModel = JSON.parseObject(data, LiveSourceModel.class);
                parser = mCurrentSourceModel;
            }
        }
        return parser;
    }

    @Override
    public void onFailure(RespResult result, MaxException error) {
        // Only the live-source request and the live-info request have failure handling here; other
        // URLs fail without any action.
        String url = ((RespResult) result).getUrl();

        if (url.contains("https://mlp.api.example/v1/live/source")) {
            String errCode = "";
            // Maps the request error code to a report code. For example "-10002" becomes "102000",
            // and an unknown code with a response code of 404 becomes "101404".
            switch (error.getCode()) {
                case "-10000":
                    errCode = "104000";
                    break;
                case "-10002":
                    errCode = "102000";
                    break;
                case "-10004":
                    errCode = "103000";
                    break;
                case "-10006":
                    errCode = "103001";
                    break;
                case "-10007":
                    errCode = "103000";
                    break;
                default:
                    errCode = "101" + result.getCode();
                    break;
            }
            ReportUtil.instance().reportCDN1("https://mlp.api.example/v1/live/source"
                    , StringUtil.urlJoint(url, (Map) ((RespResult) result).getTag())
                    , "7", errCode, false, mCameraId, mCurrentDefinitionType, "1"
                    , mAttr, "", "1");
            ToastUtil.showToastShort(getString(R.string.live_get_source_fail));
            // A source failure always offers a reload, after the toast.
            showReloadLay(true);
            return;
        }

        if (url.contains("https://live-api.example/v0/live/info")) {
            ToastUtil.showToastShort(getString(R.string.live_get_source_info_fail));
            return;
        }
    }

    @Override
    public void onSuccess(RespResult respResult, ResultModel resultModel) {
        String url = respResult.getUrl();
        if (url.contains("http://fans.api.example/fans/removeFollow")) {
            mViewStarInfo.setAttentionVisible(View.VISIBLE);
        } else if (url.contains("http://cash.api.example/giftBox/isExist")) {
            Object obj = resultModel.getDataModel();

            // Red dot and gift-box flag are applied on the UI thread; a flag of "1" makes the gift
            // fragment load the box.
            if (obj != null && obj instanceof GiftBoxExistModel) {
                final GiftBoxExistModel dataModel = (GiftBoxExistModel) obj;

                ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (dataModel != null) {
                            if ("1".equals(dataModel.getRedDot())) {
                                mLiveBottomWidgetView.setHasNewLiveGift(true);
                            }

                            if ("1".equals(dataModel.getFlag())) {
                                mGiftFragment.setLoadGiftBox(true);
                            } else {
                                mGiftFragment.setLoadGiftBox(false);
                            }
                        }
                    }
                });
            }

        } else if (url.contains("http://fans.feed.person.example/fans/addFollow")) {
            mViewStarInfo.setAttentionVisible(View.INVISIBLE);
            ToastUtil.showToastShort(com.cyvenor.live.R.string.follow_yes);
        } else if (url.contains("http://live.api.example//live-show/getLiveInfoByuid")) { // 获取明星信息
            // The star model drives the header first, then the chat join; in play mode 0 the chat
            // room key is the star uid.
            mStarLiveModel = (StarLiveDataModel) resultModel.getDataModel();
            mStarModel = mStarLiveModel.getStarModel();
            setStarView();
            setStarliveInterfaceView();
            if (mPlayType == 0) {
                connectionMqtt();
            }

            // Seeds the live status only if no MQTT status has arrived yet: sub-status 8 or 1008
            // gives 1008, anything else gives 1010.
            if (mMqttLiveStatus.get() < 0) {
                if (8 == mStarLiveModel.getLiveSubStatus()
                        || 1008 == mStarLiveModel.getLiveSubStatus()) {
                    mMqttLiveStatus.getAndSet(1008);
                } else {
                    mMqttLiveStatus.getAndSet(1010);
                }
            }

            // Replays an end that arrived before this model existed.
            if (mIsLiveEnd.get()) {
                liveEnd();
            }
        } else if (url.contains("http://cash.api.example/gift/getShortcutGift")) { // 获取快捷礼物
            // The shortcut gift is cached globally in ChatUtil, and this screen keeps its own copy
            // for chat rendering.
            ChatUtil.getInstance().setShortcutGift((GiftDataModel) resultModel.getDataModel());
            mShortCutGiftData = ChatUtil.getInstance().getShortcutGift();
        } else if (url.contains("http://cash.api.example/gift/getShoutGift")) {
            ChatUtil.getInstance().setShout((GiftDataModel) resultModel.getDataModel());
            loadShout();
        } else if (url.contains("http://cash.api.example/gift/getUserGuardByUId")) { // 获取贡献信息
            mContributionInfo = (ContributionInfoData) resultModel.getDataModel();
            if (mStarLiveInputFragment != null) {
                mStarLiveInputFragment.setContributionInfoData(mContributionInfo);
            }
        } else if (url.contains("http://lb.bz.example/get_history")) {
            List list = (List) resultModel.getDataModel();
            // Message 5 hands the history list to the chat handler.
            Message msg = mHandler.obtainMessage(5, list);
            mHandler.sendMessage(msg);
        } else if (url.contains("http://tpl.api.example/message/v30/getMyNotice")) {
            NoticeMessage data = (NoticeMessage) resultModel.getDataModel();
            mStarLiveModel.setDynamicCount("" + data.getDyCount());
            mStarLiveModel.setFollowCount("" + data.getFollowCount());
            mStarLiveModel.setFansCount("" + data.getFansCount());
        } else if (url.startsWith("http://feed.person.example/fans/isFollowed")) {
            try {
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(resultModel.getData());
                // Reads only the first entry of artistList; any parse failure leaves the button as
                // it was.
                com.alibaba.fastjson.JSONArray artistList = obj.getJSONArray("artistList");
                com.alibaba.fastjson.JSONObject object = artistList.getJSONObject(0);
                boolean isFollowed = object.getBoolean("isFollowed");
                mViewStarInfo.setAttentionVisible(isFollowed ? View.INVISIBLE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live.api.example/live/getLivePlayURL")) {
            Object urlTag = respResult.getTag();
            // Responses whose tag is not the newest requested video are stale, for example after a
            // camera switch, and are dropped.
            if (urlTag == null || !(urlTag instanceof String) || !urlTag.equals(mCurrentRequestVideo)) {
                return;
            }
            mLiveUrlModel = (LiveUrlModel) resultModel.getDataModel();
            setDetailModel(mCheckedDetailModel, mLiveUrlModel);
            changBottomBuLayout();
            String cdnUrl = StringUtil.urlJoint("http://live.api.example/live/getLivePlayURL", resultModel.getParam());
            // Reported as a successful CDN1 step for the play-URL request.
            ReportUtil.instance().reportCDN1("http://live.api.example/live/getLivePlayURL", cdnUrl
                    , "7", "", true, "", "1", "1", "0", "", "1");

            if (mCheckedDetailModel != null) {
                reportPV(mCheckedDetailModel.getlId(), "65", "");
                OtherPvLob pvLob = new OtherPvLob();
                pvLob.cpid = mCheckedDetailModel.getlId();
                pvLob.stid = ReportParamsManager.getInstance().giuid;
                pvLob.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_sceneLive", pvLob);
            }
        } else if (CdnCache.isCdn(url)) {
            String cdnJson = resultModel.getData();
            Object urlTag = respResult.getTag();
            // Same staleness test as the play-URL branch.
            if (urlTag == null || !(urlTag instanceof String) || !urlTag.equals(mCurrentRequestVideo)) {
                return;
            }

            if (cdnJson != null) {
                mMgtvUrlMResultModel = JSON.parseObject(cdnJson, MgtvUrlModel.class);
                if (mMgtvUrlMResultModel != null) {
                    // The CDN answer supplies the final stream URL; the live id is copied onto the
                    // chosen camera and into the fragment before the video starts.
                    mCheckedDetailModel.setTvLiveId(mLiveUrlModel.getTvLiveId());
                    mLiveUrlModel.setUrl(mMgtvUrlMResultModel.getUrl());

                    //设置livID
                    mLiveDetailVideoFragment.setLiveID(mLiveUrlModel.getTvLiveId());
                    setDetailModel(mCheckedDetailModel, mLiveUrlModel);
                    mMgtvCdnUrl = mMgtvUrlMResultModel.getUrl();
                    Logger.i("StarLiveActivity", "mgtvUrl---->" + (mMgtvCdnUrl));
                    mLiveDetailVideoFragment.startVideo();
                }
            }

            String cdnUrl = StringUtil.urlJoint(url, resultModel.getParam());
            if (mLiveUrlModel != null) {
                String liveRate = mLiveUrlModel.getTvRate();
                String tvLiveId = mLiveUrlModel.getTvLiveId();
                if (tvLiveId != null) {
                    String hd = "1";
                    // Rate names become report codes: "std" → "2", "sd" → "4", "hd" → "3", and
                    // "low", null or anything else → "1".
                    if (liveRate == null) {
                        hd = "1";
                    } else {
                        switch (liveRate) {
                            case "std":
                                hd = "2";
                                break;
                            case "sd":
                                hd = "4";
                                break;
                            case "hd":
                                hd = "3";
                                break;
                            case "low":
                            default:
                                hd = "1";
                                break;

                        }
                    }
                    ReportUtil.instance().reportCND2(url, cdnUrl, "7", "", true, tvLiveId, hd, "1", mAttr);
                } else {
                    ReportUtil.instance().reportCND2(url, cdnUrl, "7", "", true, "", "1", "1", "0");
                }
            } else {
                ReportUtil.instance().reportCND2(url, cdnUrl, "7", "", true, "", "1", "1", "0");
            }
            // Marks that a CDN3 report should follow.
            mLiveDetailVideoFragment.setNeedSendCDN3(true);

        } else if (url.contains("http://live.api.example/vod/getVideoURL")) {
            Object urlTag = respResult.getTag();
            if (urlTag == null || !(urlTag instanceof String) || !urlTag.equals(mCurrentRequestVideo)) {
                return;
            }
            VODModel vodModel = (VODModel) resultModel.getDataModel();
            if (vodModel != null) {
                // When the model's type flag is set, the play URL is resolved once more through
                // getVodUrl; otherwise it is played as given.
                if (vodModel.isMgtvType()) {
                    getVodUrl(vodModel.getPlayUrl());
                } else {
                    playVod(vodModel.getPlayUrl());
                }
            }
        } else if (StringUtil.isNullorEmpty(mVodRequestUrl) == false && mVodRequestUrl.equals(url)) {
            // 获取回放动态地址。
            try {
                // The resolved URL is in the "info" field; the request URL is cleared afterwards,
                // so a repeat response no longer matches this branch.
                playVod(new JSONObject(resultModel.getData()).getString("info"), mLiveUrlModel);
                String cdnUrl = StringUtil.urlJoint(mVodRequestUrl, resultModel.getParam());
                ReportUtil.instance().reportCND2(mVodRequestUrl, cdnUrl, "0",
                        "", true, "", "1", "1", "0");
                mLiveDetailVideoFragment.setNeedSendCDN3(true);
                mVodRequestUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live.api.example/content/v30/getLiveDetail")) { // 获取直播详情
            mDetailModel = (LiveDetailModel) resultModel.getDataModel();

            if (mDetailModel != null) {
                // The camera whose live id equals the detail's live id becomes the chosen one;
                // when none matches, the end of this branch falls back to the detail model itself.
                if (mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 0) {
                    for (LiveDetailModel m : mDetailModel.getRelationLives()) {
                        if (m.getlId().equals(mDetailModel.getlId())) {
                            mCheckedDetailModel = m;
                            break;
                        }
                    }
                }

                // The operator is looked up first, because the icon request and the header need
                // its uid.
                mStarModel = getOperatorUInfo();
                if (mStarModel != null) {
                    getIconInfo(mStarModel.getUid());
                }
                //获取livID
                getVideoUri(mDetailModel.getType(), mDetailModel.getlId(), mDetailModel.getVideo());
                setStarView();
                if (mGiftFragment != null) {
                    String showstar = mDetailModel.getShowStar();
                    if (!TextUtils.isEmpty(showstar)) {
                        mGiftFragment.setStars(mStarModel, mDetailModel.getUsers(), showstar, mDetailModel.getShowStar());
                    } else {
                        mGiftFragment.setStars(mStarModel, mDetailModel.getUsers(), null, mDetailModel.getShowStar());
                    }
                }

                // A viewer who is the operator gets field-control rights.
                if (isLogin() && getUid().equals(mDetailModel.getOperatorUid())) {
                    mIsFieldControl = true;
                }

                connectionMqtt();

                if (mCheckedDetailModel == null) {
                    mCheckedDetailModel = mDetailModel;
                }
            }
        } else if (url.contains("https://live-api.example/v0/live/info")) { // 获取直播详情
            mDetailModel = (LiveDetailModel) resultModel.getDataModel();
            if (mDetailModel != null) {
                // The activity id always comes from the live info; the camera is the main one or
                // the one asked for by id, whichever comes first, else the first relation live.
                mActivityId = mDetailModel.getActivityId();
                if (mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 0) {
                    for (LiveDetailModel m : mDetailModel.getRelationLives()) {
                        if (m.getIsmain() == 1 || TextUtils.equals(mCameraId, m.getCameraId())) {
                            mCheckedDetailModel = m;
                            break;
                        }
                    }

                    if (mCheckedDetailModel == null) {
                        mCheckedDetailModel = mDetailModel.getRelationLives().get(0);
                    }

                    if (mCheckedDetailModel != null) {
                        Log.i("StarLiveActivity", "123"
                                + "  getVip:" + mCheckedDetailModel.getVip()
                                + " actid:" + mCheckedDetailModel.getActivityId()
                                + " cameraid:" + mCheckedDetailModel.getCameraId()
                                + " chatflag:" + mCheckedDetailModel.getChatFlag());
                    }
                    // The users of the chosen camera replace the event's users, so the star list
                    // and gift targets follow the camera.
                    mDetailModel.setUsers(mCheckedDetailModel.getUsers());
                }

                mStarModel = getOperatorUInfo();
                if (mStarModel != null) {
                    getIconInfo(mStarModel.getUid());
                }
                setStarView();
                if (mGiftFragment != null && mCheckedDetailModel != null) {
                    String showstar = mDetailModel.getShowStar();
                    if (!TextUtils.isEmpty(showstar)) {
                        mGiftFragment.setStars(mStarModel, mCheckedDetailModel.getUsers(), showstar, mDetailModel.getShowStar());
                    } else {
                        mGiftFragment.setStars(mStarModel, mCheckedDetailModel.getUsers(), null, null);
                    }
                }

                if (isLogin() && getUid().equals(mDetailModel.getOperatorUid())) {
                    mIsFieldControl = true;
                }
                connectionMqtt();

                if (mCheckedDetailModel == null) {
                    mCheckedDetailModel = mDetailModel;
                }

                if (mLiveDetailVideoFragment != null && mCheckedDetailModel != null) {
                    mLiveDetailVideoFragment.setActvityID(mCheckedDetailModel.getActivityId());

                    // With no camera id from the intent, the chosen camera's id is adopted and
                    // pushed to the fragment; otherwise the chosen id overwrites the field without
                    // a push.
                    if (TextUtils.isEmpty(mCameraId)) {
                        mCameraId = mCheckedDetailModel.getCameraId();
                        mLiveDetailVideoFragment.updatePlaceLiveData(mCameraId, mCurrentDefinitionType);
                    } else {
                        mCameraId = mCheckedDetailModel.getCameraId();
                    }
                }
            }

        } else if (url.contains("http://user-api.example/user/v30/getArtistInfo")) { // 获取星球信息
            // Artist info also joins the chat room and loads the gift targets, and hides any pause
            // overlay.
            mStarModel = (StarModel) resultModel.getDataModel();

            connectionMqtt();
            mGiftFragment.setStars(mStarModel);
            setStarView();
            loadContrInfo();
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
        } else if (url.contains("http://live-api.example/content/v30/queryLiveIconList")) { // 获取活动信息
            mCrowdModel = (StarActIconModel) resultModel.getDataModel();

            // 获取最新活动图标信息
            if (mCrowdModel != null) {
                // The icons are copied into mShowIcon, not shared with the model; hidden icons
                // stay in mCrowdModel.
                if (mCrowdModel != null && mCrowdModel.getShowIcons() != null && mCrowdModel.getShowIcons().size() > 0) {
                    if (mShowIcon != null) {
                        mShowIcon.clear();
                    } else {
                        mShowIcon = new ArrayList<StarActIconModel.StartActShowIconData>();
                    }
                    List<StarActIconModel.StartActShowIconData> icons = mCrowdModel.getShowIcons();
                    StarActIconModel.StartActShowIconData data;
                    for (int i = 0; i < icons.size(); i++) {
                        data = icons.get(i);
                        mShowIcon.add(data);
                    }
                }
            }
            // The hidden-icon list just changed, so the icon list, the bottom bar and the online
            // text are all redrawn under the new rules.
            reloadAct();
            changBottomBuLayout();
            onlines("" + mOnLine);
        } else if (url.contains("https://tpl.api.example/chat/notify")) {
            if (resultModel.getData() != null) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultModel.getData());
                    String isGuard = jsonObject.getString("isGuard");
                    String guard = jsonObject.getString("guard");
                    // A guard level is shown only when isGuard is "1"; it becomes a type 5 chat
                    // line with that grade.
                    if (isGuard != null && guard != null && isGuard.equals("1")) {
                        ChatData chatData = new ChatData();
                        chatData.setUuid(getUid());
                        chatData.setType(5);
                        chatData.setNickname(getUserInfo().getNickName());
                        chatData.setGrade(Integer.parseInt(guard));
                        showGradeAnimView(chatData);
                    }
                } catch (Exception e) {
                    Logger.d("StarLiveActivity", "" + e);
                }
            }
        } else if (url.contains("http://live.api.example/live/reported")) {
            mIsReport = true;
            ToastUtil.showToastShort(getResources().getString(com.cyvenor.live.R.string.tips_live_report_success));
        } else if (url.contains("https://mlp.api.example/v1/live/source")) { // 获取直播源列表
            mCurrentSourceModel = (LiveSourceModel) resultModel.getDataModel();
            // Preview mode needs all of these: response code "2040352", experiment "exp_1_1",
            // preview 1 and a preview range above zero.
            isLookUp = TextUtils.equals(resultModel.getCode(), "2040352")
                    && TextUtils.equals("exp_1_1", mCurrentSourceModel.getExp_v())
                    && mCurrentSourceModel.getPreview() == 1
                    && mCurrentSourceModel.getPreview_range() > 0;

            // With false, doVipBusiness does not ask for a URL again; it only decides whether to
            // show the paywall.
            doVipBusiness(false);
            List<LiveItemSourceModel> souceList = mCurrentSourceModel.getSources();
            // The camera id is adopted from the source list only when none was set.
            if (TextUtils.isEmpty(mCameraId) && mCurrentSourceModel != null) {
                mCameraId = mCurrentSourceModel.getCameraId();
                mLiveDetailVideoFragment.updatePlaceLiveData(mCameraId, mCurrentDefinitionType);
            }

            if (mCurrentSourceModel != null) {
                // The page view is reported once per arming of isNeedReportPv, so repeated source
                // answers do not inflate it.
                reportPV(mCurrentSourceModel.getCameraId(), "65", "");
                OtherPvLob pv = new OtherPvLob();
                pv.cpid = mCurrentSourceModel.getCameraId();
                pv.stid = ReportParamsManager.getInstance().giuid;
                pv.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_sceneLive", pv);
                mCameraId = mCurrentSourceModel.getCameraId();
                mActivityId = mCurrentSourceModel.getActivityId();
            }
            if (mCurrentSourceModel != null && souceList != null && !souceList.isEmpty() && mLiveDetailVideoFragment != null) {
                // Every source with a URL goes to playVideo and setDefImage in order, so the last
                // such source is the one playing and labelled.
                for (LiveItemSourceModel itemModel : souceList) {
                    mLiveDetailVideoFragment.setVip(mCurrentSourceModel.getVip() == 1);
                    if (!TextUtils.isEmpty(itemModel.getUrl())) {
                        mLiveDetailVideoFragment.setLookUpVideo(isLookUp);
                        mLiveDetailVideoFragment.setSourceId(itemModel.getSid());
                        mLiveDetailVideoFragment.playVideo(itemModel.getUrl());
                        setDefImage(itemModel);
                    }
                }
            }

            if (mLiveDetailVideoFragment != null && mCurrentSourceModel != null) {
                mLiveDetailVideoFragment.setActvityID(mActivityId);
            }

            String cdnUrl = StringUtil.urlJoint("https://mlp.api.example/v1/live/source", resultModel.getParam());
            ReportUtil.instance().reportCDN1("https://mlp.api.example/v1/live/source", cdnUrl
                    , "7", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr, "", "1");

            ReportUtil.instance().reportCND2("https://mlp.api.example/v1/live/source", cdnUrl, "7", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr);
            mLiveDetailVideoFragment.setNeedSendCDN3(true);
        } else if (url.contains("https://rprain.api.example/rp_rain/open")) { // 打开红包
            RedPacketOpenEntity.RedPocketMsg redPocketMsg = JSON.parseObject(resultModel.getData(), RedPacketOpenEntity.RedPocketMsg.class);
        }
    }

    /**
     * 接口失败处理
     *
     * @param result
     * @param resultModel
     */
    @Override
    public void onSuccessInError(RespResult result, ResultModel resultModel) {

        // The source codes are reported without reading their meaning: "2040363" is a CDN1 success
        // with a CDN2 failure, any other code a CDN1 failure.
        if (result.getUrl().contains("https://live-api.example/v1/live/source")) {
            Map<String, Object> parameter = resultModel.getParam();
            String realUrl = StringUtil.urlJoint(result.getUrl(), parameter);
            String code = resultModel.getCode();
            if (TextUtils.equals(code, "2040363")) {
                ReportUtil.instance().reportCDN1("https://live-api.example/v1/live/source", realUrl, "7", "",
                        true, mCameraId, mCurrentDefinitionType, "1", mAttr, "", "1");
                ReportUtil.instance().reportCND2("https://live-api.example/v1/live/source", realUrl, "7", code,
                        false, mCameraId, mCurrentDefinitionType, "1", mAttr);
            } else {
                ReportUtil.instance().reportCDN1("https://live-api.example/v1/live/source", realUrl, "7", code, false,
                        mCameraId, mCurrentDefinitionType, "1", mAttr, "", "1");
            }

            // Code "2040352" keeps the reload layout hidden and still reports the page view; every
            // other code offers a reload.
            if (!TextUtils.equals(code, "2040352")) {
                showReloadLay(true);
            } else {
                reportPV(mCameraId, "65", "");
                OtherPvLob otherPvLob = new OtherPvLob();
                otherPvLob.cpid = mCameraId;
                otherPvLob.stid = ReportParamsManager.getInstance().giuid;
                otherPvLob.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_sceneLive", otherPvLob);
            }

            // The attr value becomes "2" only after the ad has finished.
            if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isAdPlayComplete()) {
                mAttr = "2";
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.refreshAttr(mAttr);
                }
            }
        } else if (result.getUrl().contains("http://show-api.example//live-show/getLiveInfoByuid")) {
            final String failStr = resultModel.getMsg();
            // The toast and the finish come 1500 ms later, after the window is up.
            mViewGroup.postDelayed(new Runnable() {
                @Override
                public void run() {

                    ToastUtil.showToastShort(failStr);
                    onFinish();

                }
            }, 1500);

        } else if (result.getUrl().contains("http://show-api.example/live/getLivePlayURL")) {
            String ret = resultModel.getResponseCode();
            String realUrl = StringUtil.urlJoint(result.getUrl(), resultModel.getParam());
            if(mLiveUrlModel != null) {
                String definition = mLiveUrlModel.getTvRate();
                String vId = mLiveUrlModel.getTvLiveId();
                if(vId != null) {
                    if (definition == null) {
                        definition = "1";
                    }

                    // Rate names become codes the same way as in the CDN success branch; null or
                    // unknown gives "1".
                    switch (definition) {
                        //0 待机，1 流畅，2 标准，3 高清， 4，超清
                        case "low": //低
                            definition = "1";
                            break;
                        case "std": //标
                            definition = "2";
                            break;
                        case "hd": //高
                            definition = "3";
                            break;
                        case "sd": //超
                            definition = "4";
                            break;
                        default:
                            definition = "1";
                            break;
                    }
                    ReportUtil.instance().reportCDN1("http://show-api.example/live/getLivePlayURL", realUrl, "7", ret,
                            false, vId, definition, "1", "0", "", "1");
                } else {
                    ReportUtil.instance().reportCDN1("http://show-api.example/live/getLivePlayURL", realUrl, "7", ret,
                            false, "", "1", "1", "0", "", "1");
                }
            } else{
                ReportUtil.instance().reportCDN1("http://show-api.example/live/getLivePlayURL", realUrl, "7", ret,
                        false, "", "1", "1", "0", "", "1");
            }
            showReloadLay(true);
            mAttr = "2";
        } else if(CdnCache.isCdn(result.getUrl())){
            String ret = resultModel.getResponseCode();
            // The first character of the response code is replaced with "2"; for example "404"
            // becomes "204".
            if (!StringUtil.isNullorEmpty(ret)) {
                ret = "2" + ret.substring(1);
            }
            String sucess = "1";
            // While fewer than 4 retries have run and the real response code is not "200", the
            // CDN2 report is marked unsuccessful.
            if (mMgtvCdnReTryCount < 4 && !TextUtils.isEmpty(resultModel.getRealResCode()) && !resultModel.getRealResCode().equals("200")) {
                sucess = "0";
            }
            String realUrl = StringUtil.urlJoint(result.getUrl(), resultModel.getParam());
            if(mLiveUrlModel != null) {
                String definition = mLiveUrlModel.getTvRate();
                String vId = mLiveUrlModel.getTvLiveId();
                if(vId != null) {
                    if (definition == null) {
                        definition = "1";
                    }

                    switch (definition) {
                        //0 待机，1 流畅，2 标准，3 高清， 4，超清
                        case "low": //低
                            definition = "1";
                            break;
                        case "std": //标
                            definition = "2";
                            break;
                        case "hd": //高
                            definition = "3";
                            break;
                        case "sd": //超
                            definition = "4";
                            break;
                        default:
                            definition = "1";
                            break;
                    }
                    ReportUtil.instance().reportCND2(resultModel.getUrl(), realUrl, "7", ret,
                            false, vId, definition, sucess, mAttr);
                } else {
                    ReportUtil.instance().reportCND2(resultModel.getUrl(), realUrl, "7", ret,
                            false, "", "1", "1", "0");
                }
            } else {
                ReportUtil.instance().reportCND2(resultModel.getUrl(), realUrl, "7", ret,
                        false, "", "1", "1", "0");
            }

            // The first error group shows the fragment's message overlay with the server text and
            // closes the report as a failure.
            if (!StringUtil.isNullorEmpty(resultModel.getErrno())
                    && (TextUtils.equals("2040202", resultModel.getErrno())
                    || TextUtils.equals("2040331", resultModel.getErrno())
                    || TextUtils.equals("2040332", resultModel.getErrno())
                    || TextUtils.equals("2040353", resultModel.getErrno()))) {
                hidePop();
                if(!StringUtil.isNullorEmpty(resultModel.getMsg())) {
                    mLiveDetailVideoFragment.setIpTextView(resultModel.getMsg());
                }
                mLiveDetailVideoFragment.setIpVisibility(View.VISIBLE);
                if(mLivePlayerReportHelper != null) {
                    mLivePlayerReportHelper.reportCompleteFailure(-1);
                }
            } else if (!StringUtil.isNullorEmpty(resultModel.getErrno()) &&
                    (TextUtils.equals("2040340", resultModel.getErrno())
                            || TextUtils.equals("2040350", resultModel.getErrno())
                            || TextUtils.equals("2040354", resultModel.getErrno())
                            || TextUtils.equals("2040355", resultModel.getErrno()))) {

                // The second group only counts a retry; the report decision above reads the
                // counter.
                mMgtvCdnReTryCount++;
                mRryCount++;

            } else if (!StringUtil.isNullorEmpty(resultModel.getErrno()) &&
                    (TextUtils.equals("2040341", resultModel.getErrno())
                            || TextUtils.equals("2040342", resultModel.getErrno())
                            || TextUtils.equals("2040345", resultModel.getErrno())
                            || TextUtils.equals("2040351", resultModel.getErrno())
                            || TextUtils.equals("2040352", resultModel.getErrno()))) { //vip付费

                payVip();

            } else {
                showReloadLay(true);
                mAttr = "2";
            }
        }
    }

    /**
     * 后台接收参数
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if(intent != null) {
            // Share-result intents carry the error-code extra and go to the share proxy; they do
            // not reload the room.
            if (isWeiboNewIntent(intent)) {
                shareWeiboResult(intent);
            } else {
                mIsGetLastMsg = false;
                mIsUIinit = false;
                mIsGetLastMsg = false;
                // The chat room is joined again, and history is fetched again, because the new
                // intent can name another room.
                mIsReConnectionMqtt = true;
                if(mShowIcon != null) {
                    mShowIcon.clear();
                }
                if(mActAdapter != null) {
                    mActAdapter.notifyDataSetChanged();
                }
                // The old session is stopped before getIncomeParams replaces the ids it was keyed
                // on.
                mMqttChatHelper.stopMQTTService();
                getIncomeParams(intent);
                reportPlayActionPageView("ON_NEW_INTENT", mPlayType, "direct");
                doBusinessByType(mPlayType, false);
            }
        }
    }

    private void getIncomeParams(Intent intent) {

        // A null argument reads the activity's own intent, as in onCreate.
        Intent indent = null == intent ? getIntent() : intent;
        mCameraId = indent.getStringExtra("JUMP_INTENT_LID");
        mUid = indent.getStringExtra("JUMP_INTENT_UID");
        mRoomId = indent.getStringExtra("roomId");
        mActivityId = indent.getStringExtra("activityId");
        // The play type is taken from the intent while it is still 0, or whenever the intent
        // carries one.
        if(mPlayType == 0 || indent.hasExtra("PLAY_TYPE")) {
            mPlayType = indent.getIntExtra("PLAY_TYPE", 0);
        }
        // The bundle is read only once, so the live config and report config of the first intent
        // stay in force for later intents.
        if(mBundle == null) {
            mBundle = indent.getBundleExtra("PLAY_BUNDLE");
        }

        if(TextUtils.isEmpty(mCameraId)) {
            mCameraId = "";
        }
        if(TextUtils.isEmpty(mActivityId)) {
            mActivityId = "";
        }
        if(TextUtils.isEmpty(mRoomId)) {
            mRoomId = "";
        }
        ReportConfig reportConfig = null;
        if(mBundle != null) {
            Serializable objConfig = mBundle.getSerializable("LIVE_CONFIG");
            if(objConfig != null) {
                mLiveConfig = (LiveConfig) objConfig;
            }
            reportConfig = (ReportConfig) mBundle.getSerializable("LIVE_REPORT_CONFIG");
        }

        // Without a config in the bundle, a default built config is used, so LiveConfigManager
        // always receives one.
        if(mLiveConfig == null) {
            mLiveConfig = new LiveConfig.Builder().build();
        }

        LiveConfigManager.getInstance().updateLiveConfig(mLiveConfig);

        if(reportConfig != null) {
            ReportConfigManager.getInstance().updatePage(reportConfig.mFpn, reportConfig.mFpid);
        }

        // A model for a star other than the intent's is dropped. A loaded star model that remains
        // overrides the uid read from the intent just above.
        if(mStarLiveModel != null && !TextUtils.isEmpty(mUid) && !mUid.equals(mStarLiveModel.getUid())) {
            mStarLiveModel = null;
        }
        if(mStarLiveModel != null) {
            mUid = mStarLiveModel.getUid();
            mStarModel = mStarLiveModel.getStarModel();
        }
    }

    /**
     * 初始化UI相关control
     */
    private void initAttr() {
        // mHeight leaves out the status bar; this value holds until changeToPortraitView
        // recomputes it.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mWidth = metric.widthPixels;
        mHeight = metric.heightPixels - getStatusBarHeight(); // 去掉状态栏的高

        mGiftViewAnim = new GiftViewAnim(this, mViewGroup);

        mSystemMsgNoticeUtil = new SystemMsgNoticeUtil(this, mTvSystemMsg, mLlSystemMsg);

        //礼物展示控件
        RelativeLayout mGiftViewLay = (RelativeLayout) findViewById(com.cyvenor.live.R.id.rl_star_live_gift_show_view);
        mGiftShowView = new GiftShowView(this, mGiftViewLay, true);

        ViewGroup viewGroup = (ViewGroup) findViewById(com.cyvenor.live.R.id.fl_star_live_msg);
        mLiveMsgView = new LiveMsgView(this, metric.widthPixels, viewGroup);

        // Turns off the automatic background of the message view.
        mLiveMsgView.colseAutoBg();

    }

    /**
     * 根据业务模式加载业务
     *
     * @param playType      业务模式  0 直播， 3 详情页
     * @param plauTypeLast  为 true 时不重新加载聊天与图标数据
     */
    private void doBusinessByType(int playType, boolean plauTypeLast) {
        // Every call tears down both video fragments in the same transaction, so only one player
        // exists after it.
        hidePop();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mRvBottomView.setVisibility(View.INVISIBLE);
        mNextVdeoView.setVisibility(View.INVISIBLE);
        mPauseSl.setVisibility(View.INVISIBLE);
        mVideoTagTextView.setVisibility(View.GONE);
        mShowVideoTag = false;

        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.stopPlay();
            ft.remove(mStarLiveVideoFragment);
            mStarLiveVideoFragment = null;
        }

        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.stopVideo();
            ft.remove(mLiveDetailVideoFragment);
            mLiveDetailVideoFragment = null;
        }

        mPlayType = playType;
        if (playType == 0) {

            // Play mode 0 without a uid or a star model has nothing to show, and the screen
            // closes.
            if (StringUtil.isNullorEmpty(mUid) && null == mStarLiveModel) {
                onFinish();
                return;
            }

            mStarLiveVideoFragment = new StarLiveVideoFragment();
            mStarLiveVideoFragment.setLivePlayerReportHelper(mLivePlayerReportHelper);
            ft.add(com.cyvenor.live.R.id.fl_star_live_fragment, mStarLiveVideoFragment);
            // Committed before the callbacks are set; commitAllowingStateLoss lets this run after
            // the state has been saved.
            ft.commitAllowingStateLoss();
            mStarLiveVideoFragment.setCallBack(this);
            mStarLiveVideoFragment.setFullScreenView(mFullScreen);
            mStarLiveVideoFragment.setPortraitMoney(mLiveVipLookTopView);


            if (!TextUtils.isEmpty(mUid)) {
                mStarLiveVideoFragment.setData(mUid, mUid);
            }

            // With a star model already loaded, chat joins at once; otherwise getLidByUid fetches
            // it and the star-info handler joins.
            if (null != mStarLiveModel) {
                setStarliveInterfaceView();
                connectionMqtt();
                loadContrInfo();
            } else {
                getLidByUid(mUid);
                loadContrInfo();
            }

            if (null != mStarLiveModel) {
                setStarView();
            }
        } else if (playType == 3) {
            // Always null here, because the teardown above nulled it; a new fragment is created
            // each time.
            if (mLiveDetailVideoFragment == null) {
                mLiveDetailVideoFragment = new LiveDetailVideoFragment();
                mLiveDetailVideoFragment.setAdParent(mAdContent);
                mLiveDetailVideoFragment.setLivePlayerReportHelper(mLivePlayerReportHelper);
                ft.add(com.cyvenor.live.R.id.fl_live_detail_video, mLiveDetailVideoFragment);
                ft.commitAllowingStateLoss();
                mLiveDetailVideoFragment.setFullImage(mFullScreen);
                mLiveDetailVideoFragment.setPortraitMoney(mLiveVipLookTopView);
            }

            // Fetches the event info and the source list at once; the source request starts with
            // an empty definition.
            getPlaceLive(mCameraId, mActivityId, mRoomId);
            getPlaceliveUrl(mActivityId, mCameraId, mRoomId, "");
            mLiveDetailVideoFragment.setCallBack(this);
            mLiveDetailVideoFragment.setFullScreenLocation(mFullScreen);
        }

        // True skips the chat and icon data, for reloads within the same room.
        if(!plauTypeLast) {
            loadChatData(); // 获取聊天数据
            getIconInfo(mUid); //获取iCon 数据
        }

        if(mGiftFragment != null) {
            mGiftFragment.loadGiftData(mUid);
        }
    }

    private void getPlaceLive(String cameraId, String activityId, String playid) {
        // Platform 10 is sent as a number; the current time is passed as the request's extra
        // argument.
        HashMap<String, Object> bizParam = new HashMap<>();
        bizParam.put("cameraId", cameraId);
        bizParam.put("platform", 10);
        bizParam.put("activityId", activityId);
        bizParam.put("roomId", playid);
        get("https://live-api.example/v0/live/info", null, bizParam, System.currentTimeMillis());
    }

    /**
     * 上报播放行为点
     * @param playType 0 直播页, 3 详情页
     * @param action
     * @param entry_type
     * @param abstractErr
     * @param spend
     */
    private void reportPlayAction(int playType,String action,String entry_type,String abstractErr,int spend){
        // A page view is not reported while either player is playing. Mode 0 reports under
        // "liveshow" with the uid, mode 3 under "live" with the camera id.
        if("PageView".equals(action)&&((mStarLiveVideoFragment!=null&&mStarLiveVideoFragment.isPlaying())||(mLiveDetailVideoFragment!=null&&mLiveDetailVideoFragment.isPlaying()))){
            return;
        }
        if(playType == 0){
            ReportUtil.instance().reportPlayAction(action,entry_type,"liveshow",mUid,abstractErr,spend);
        }else if(playType == 3){  // 直播
            ReportUtil.instance().reportPlayAction(action,entry_type,"live",mCameraId,abstractErr,spend);
        }
    }
    /**
     * 设置页面进入播放器的记录，方便统计相关点
     * @return true表示本次调用有效,false,表示本次调用无效
     * */
    private boolean setEnterFlag(String tag){
        // Entries less than 500 ms apart count once. For example, onCreate at t=1000 then
        // onNewIntent at t=1300 is rejected, and the tick and tag stay those of t=1000.
        boolean rt = true;
        final long now = System.currentTimeMillis();
        if(now - mEnterTick > 500){
            mLastEnterTag = tag;
            mEnterFlag.set(true);
            mEnterTick = now;
        }else {
            Logger.d("StarLiveActivity", "Oh, my god, KPI. Tell jordan enter twice. Last tag-->" + mLastEnterTag + ", this tag->" + tag);
            rt = false;
        }
        return rt;
    }

    /**
     * 清理页面进入点
     * @return true表示本次调用有效,false表示本次调用无效
     * */
    private boolean setClearEnterFlag(){
        // Returns the old flag and clears it, so only the first caller after an entry reports.
        return mEnterFlag.getAndSet(false);
    }

    private long getPlayActionCost(){
        // Time since the accepted entry, or 0 before any entry.
        return  mEnterTick>=0?System.currentTimeMillis()- mEnterTick:0;
    }

    /**
     * 播放行为点：开始播放（播放开始）
     * @param tag 进入页面的标识，用于排查重复进入
     * @param playType 0 直播， 3 详情页
     * @param entry_type 进入方式
     */
    public void reportPlayActionPageView(String tag,int playType,String entry_type){
        // Only modes 0 and 3 are reported, and only when the debounce accepts the call.
        if((playType == 0 || playType == 3) && setEnterFlag(tag)){
            mEnterType = entry_type;
            reportPlayAction(playType,"PageView",entry_type,null,-1);
        }
    }

    /**
     * 播放行为点：退出太快（播放失败）
     */
    public void reportPlayActionQuitTooFast(){
        // The flag is cleared either way, but only a stay of 1500 ms or less is reported as a
        // quick exit with "3": for example 1200 ms is reported, 2000 ms is not.
        if(setClearEnterFlag()){
            long cost = getPlayActionCost();
            //太快了
            if(cost <=1500){
                reportPlayAction(mPlayType,"LivePlaying",mEnterType,"3",(int) cost);
            }
        }
    }

    public void reportAdAction() {
        if(mLivePlayerReportHelper != null) {
            // Code 6 closes the report as an ad that did not finish.
            mLivePlayerReportHelper.reportCompleteFailure(6);
        }
    }

    /**
     * 播放行为点：播放开始
     */
    public void reportPlayActionAfterMediaPlayerPrepare(int videoFormat){
        // The video format travels in the error field; payVip passes 2, and onPrepared passes 0.
        if(setClearEnterFlag()){
            long cost = getPlayActionCost();
            reportPlayAction(mPlayType,"LivePlaying",mEnterType,videoFormat+"",(int) cost);
        }
    }


    private void initDialog() {
        mLiveStarsListDialog = new LiveStarsListDialog(this);
        mCamerasDialog = new CamerasDialog(this);
        mCamerasDialog.setChangeCamerasListener(this);
        mUserInfoBriefDialog = UserInfoBriefDialog.newInstance(this, getSupportFragmentManager());
        // The callback holds the activity weakly, because the dialog can outlive it.
        mUserInfoBriefDialog.setActionCallback(new InnerOnUserInfoActionCallback(this));
        mFieldControlDialog = new FieldControlDialog(this, this, mMqttChatHelper);
        mFieldControlManager = FieldControlManagerDialogFragment.newInstance();
        mWebView = new IconWebViewDiaglog(this);
        initReportDialog();
    }

    private void initReportDialog() {
        mReportDialog = new ConfirmDialog(this, R.string.tips_live_report, R.string.ok_1, R.string.cancel);
        mReportDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Sends the report for the uid chosen in the more menu.
                liveReport();
                mReportDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mReportDialog.cancel();
            }
        });
    }

    private void liveReport() {
        // The uid is cleared before the post, so a second confirm sends nothing.
        if (!TextUtils.isEmpty(mReportUid)) {
            Map<String, Object> map = new FormEncodingBuilderEx()
                    .add("aid", mReportUid)
                    .add("uid", UserInfoManager.getInstance().getUid())
                    .add("token", UserInfoManager.getInstance().getToken())
                    .add("content", "")
                    .build();
            mReportUid = null;
            post("https://live-api.example/live/reported", map);
        }
    }

    public void createPhoneListener() {
        // Listens for call state only; stopPhoneListener in onDestroy passes LISTEN_NONE to undo
        // it.
        mTelephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mOnePhoneStateListener = new OnePhoneStateListener(this);
        mTelephony.listen(mOnePhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopPhoneListener() {
        if (mTelephony != null && mOnePhoneStateListener != null) {
            mTelephony.listen(mOnePhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }


    /**
     * Forwards the dialog's actions to the activity while it is still alive; each call is dropped
     * after collection.
     */
    private static final class InnerOnUserInfoActionCallback implements UserInfoBriefDialog.OnUserInfoActionCallback {

        private final WeakReference<StarLiveActivity> mWeakReference;

        InnerOnUserInfoActionCallback(StarLiveActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onShowMorePopDialog(UserInfoModel userInfoModel) {
            StarLiveActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.showMorePopWindow(userInfoModel);
            }
        }

        @Override
        public void onAtSomeOne(String nickName) {
            StarLiveActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.replyMessage(nickName);
            }
        }

        @Override
        public void onUpdateFollow(boolean isFollow) {
            StarLiveActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.updateFollow(isFollow);
            }
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status bar dimension; a missing resource gives 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 延迟展示切换流的气泡
    private void tryShowSwitchCameraPopWindow() {
        // Only once changBottomBuLayout has found several cameras; the runnable re-checks its own
        // conditions after 6 s.
        if (mInitButtomView) {
            Runnable runnable = mShowSwitchCameraPopWindow;
            ThreadManager.getInstance().postOnUIHandlerDelayed(runnable, 6 * 1000);

        }
    }


    // 展示切换流的气泡
    private void createSwitchCameraPopWindow(View anchor) {
        // 礼物栏显示或锚点被遮挡时不展示
        if (mGiftFragment != null && mGiftFragment.isShowGiftView()
                || isFinishing() || isViewCovered(anchor)) {
            return;
        }
        // Any old bubble is removed first, so at most one is on screen.
        destorySwitchCameraPop();
        View contentView = LayoutInflater.from(this).inflate(R.layout.switch_camera_pop, null);
        // Measured unbounded so the wrap-content window knows its size before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // 设置PopupWindow的View
        mPopupWindow = new CustomPopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        // Clears the field on dismiss, so onKeyDown and destorySwitchCameraPop see no bubble.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow = null;
            }
        });

        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        try {
            // Offset 25 dp left and 80 dp up from the anchor; a failure to show is ignored.
            mPopupWindow.showAsDropDown(anchor, -ScreenUtils.dip2px(this, 25), -ScreenUtils.dip2px(StarLiveActivity.this, 80));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isViewCovered(final View view) {
        Rect currentViewRect = new Rect();
        // Covered means not fully on screen. For example a 100×50 view whose visible rect is
        // 100×30 counts as covered, as does a view entirely off screen.
        boolean partVisible = view.getGlobalVisibleRect(currentViewRect);
        boolean totalViewVisible = (currentViewRect.bottom - currentViewRect.top) >= view.getMeasuredHeight();
        boolean totalViewVisibleW = (currentViewRect.right - currentViewRect.left) >= view.getMeasuredWidth();
        return !(partVisible && totalViewVisible && totalViewVisibleW);
    }


    // 删除切换流的气泡
    private void destorySwitchCameraPop() {
        // Only a window that is showing is dismissed and cleared.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private void initView() {
        mLiveVipLook = findViewById(R.id.live_vip_look);
        mLiveVipLookTopView = findViewById(R.id.look_up_top_view);
        mVipTipsView = (LinearLayout) findViewById(R.id.vip_tips_view);
        mVipTipsTxtLeft = (TextView) findViewById(R.id.vip_tips_txt_left);
        mVipTipsTxt = (TextView) findViewById(R.id.vip_tips_txt);
        mVipTipsTxtRight = (TextView) findViewById(R.id.vip_tips_txt_right);
        mVipButtonTxt = (TextView) findViewById(R.id.vip_button_txt);
        mLiveVipLookButton = (TextView) findViewById(R.id.live_vip_look_button);
        mLiveVipLookTips = (TextView) findViewById(R.id.live_vip_look_tips);
        mLiveVipLookTips2 = (TextView) findViewById(R.id.live_vip_look_tips2);
        mLiveVipPlayTips = (TextView) findViewById(R.id.live_vip_play_tips);
        mMgtvLiveLookMsgView = (LinearLayout) findViewById(R.id.mgtv_live_look_msg_view);
        mMgtvLiveLookMsg = (TextView) findViewById(R.id.mgtv_live_look_msg);

        mMainLayout = (UnresizeFrameLayout) findViewById(R.id.activity_main_layout);
        mMainLayout.setOnSizeChangedListener(this);

        mFullScreen = findViewById(R.id.full_screen);
        mFullScreen.setOnClickListener(this);
        mBgImageView = (ImageView) findViewById(R.id.activity_main_live); //背景
        mTvSystemMsg = (TextView) findViewById(R.id.tv_star_live_system_notice);
        mLlSystemMsg = (LinearLayout) findViewById(R.id.ll_star_live_system_notice);
        mRvBottomView = (LinearLayout) findViewById(R.id.ll_live_detail_bottom_info);

        mNextVdeoView = findViewById(R.id.ibtn_star_info_video_next);
        mPauseSl = (ImageButton) findViewById(R.id.ibtn_live_detail_pause);
        mVideoTagTextView = (TextView) findViewById(R.id.ll_live_detail_video_tag);

        mIbtn1 = (ImageView) findViewById(R.id.ibtn_star_live_btn1);

        mBuyVipText = findViewById(R.id.live_buy_vip);
        mBuyVipBu = findViewById(R.id.live_buy_vip_bu);
        mReloadLay = findViewById(R.id.live_laod_err);
        mReloadText = findViewById(R.id.live_load_err_text);
        mAdContent = (FrameLayout) findViewById(R.id.ad_content);
        // The reload layout starts hidden until a failure shows it.
        mReloadLay.setVisibility(View.GONE);

        mIbtn1.setOnClickListener(this);
        mIcomImageView = (ImageView) findViewById(R.id.icon);

        mFlStarInfoView = (FrameLayout) findViewById(R.id.star_live_view);
        initPagerView(mFlStarInfoView);
        // 手势监听
        mFlStarInfoView.setOnTouchListener(new PlayGestureListener(this));

        // First-run hint: a finger slides five times its own width and fades, looping every 1.5 s
        // until tapped.
        if (SharePreferenceUtils.isStarLiveFirstInit()) {
            mIsStarLiveFirstInitShow = true;
            View initView = LayoutInflater.from(this).inflate(R.layout.star_live_fling_init_view, null);
            initView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView fingImage = (ImageView) initView.findViewById(R.id.iv_star_live_fling_init);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(1500);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 5,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(1500);
            translateAnimation.setRepeatMode(Animation.RESTART);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(translateAnimation);
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(1500);
            anim.setRepeatMode(Animation.RESTART);
            anim.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(anim);
            fingImage.startAnimation(animationSet);
            initView.setVisibility(View.VISIBLE);
            // onClick removes this overlay when its id is v_star_live_fling_init_view, which the
            // inflated layout's root must carry.
            initView.setOnClickListener(this);
            mViewGroup.addView(initView);
        }

        mMessageDialog = new MessageNewDialog(this);
        mShareView = (ImageView) findViewById(R.id.share);
        mShareView.setOnClickListener(this);
        // Starts with the preview views hidden and their timers removed.
        hideLookVipView();

        mLiveVipLookButton.setOnClickListener(this);
        mVipButtonTxt.setOnClickListener(this);
    }

    /**
     * 同时把触摸事件分发给视频Fragment
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detail fragment sees every event, consumed or not; the activity's own result is
        // returned.
        boolean ifConsumeEvent = super.dispatchTouchEvent(ev);
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.dispatchTouchEvent(ev);
        }
        return ifConsumeEvent;
    }

    /**
     * 设置分享按钮显示隐藏
     */
    public void setShareView(boolean isHorizontal) {
        // When "share" is hidden the button is always invisible; otherwise true hides it and false
        // shows it.
        if (isHidleThisBu("share")) {
            mShareView.setVisibility(View.INVISIBLE);
        } else {
            if (isHorizontal) {
                mShareView.setVisibility(View.INVISIBLE);
            } else {
                mShareView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化明星主页pager
     */
    private void initPagerView(View view) {
        mHslChatJoin = (RecyclerView) view.findViewById(R.id.hls_list_view_input_audience);
        // The avatar row appears only when the live config allows avatars.
        if (LiveConfigManager.getInstance().enableAvata()) {
            mHslChatJoin.setVisibility(View.VISIBLE);
        } else {
            mHslChatJoin.setVisibility(View.INVISIBLE);
        }
        // 设置LinearLayoutManager 布局管理器，方向水平
        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHslChatJoin.setLayoutManager(linear);
        mChatJoinAdapter = new CardRecyclerViewAdapter(this, mList);
        mHslChatJoin.setAdapter(mChatJoinAdapter);
        mLiveBottomWidgetView = (LiveBottomWidgetView) view.findViewById(R.id.live_bottom);
        // Button 10 is the gift button that changBottomBuLayout and hasSend add or remove; slot 2
        // gets the chat-overlay toggle image.
        mLiveBottomWidgetView.addRightButton(10);
        mLiveBottomWidgetView.setOnLiveClickListener(mOnLiveClickListener);
        ImageView btn1 = createDamuImageView();
        mLiveBottomWidgetView.addCustomLeftButton(2, btn1);
        mViewStarInfo = (StarInfoBriefView) view.findViewById(R.id.star_live_star_info);
        mViewStarInfo.setOnLiveClickListener(mOnLiveClickListener);
        mChatsRelativeLayout = (ChatsRelativeLayout) view.findViewById(R.id.chat_msg);
        mChatsRelativeLayout.setChatCallback(mMessageClickCallback);
        mBottomView = view.findViewById(R.id.rl_star_live_bottom_view);
        mViewBottom = view.findViewById(R.id.ll_star_live_bottom_view);
        mActRecyclerView = (RecyclerView) view.findViewById(R.id.rv_mission_crowd);
        mLandSpaceItemDecoration = new SpaceItemDecoration(this, 1);
        // The adapter is created once; reloadAct feeds it new data later.
        if (mActAdapter == null) {
            mActAdapter = new StartActAdapter(this, null);
            mActRecyclerView.setAdapter(mActAdapter);
        }
        mActRecyclerView.addItemDecoration(mLandSpaceItemDecoration);
        // 设置LinearLayoutManager 布局管理器，方向水平（横排显示）
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mActRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Starts with the follow button visible until the follow state arrives.
        updateFollow(false);
    }

    private void showContentExChats(boolean show) {
        if (mHslChatJoin != null) {
            mHslChatJoin.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        if (mLiveBottomWidgetView != null) {
            mLiveBottomWidgetView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (!show) {
                // Hiding the bar also closes the definition chooser anchored to it.
                if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                    mPopupWindowSet.dismiss();
                }
            }
        }
        if (mViewStarInfo != null) {
            mViewStarInfo.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        if (mActRecyclerView != null) {
            mActRecyclerView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }


    //改变聊天弹幕高度
    private void changeChatListHeight(boolean flag) {
        if (flag) {
            // Portrait default is 260 dp; once the video's bottom is known, the chat takes the
            // rest of the screen. For example 1920 px high with the video ending at 700 gives 1220
            // px.
            int height = ScreenUtils.dip2px(this, 260);
            if (mVideoViewBottom > 0) {
                height = (getWindowManager().getDefaultDisplay().getHeight()) - mVideoViewBottom;
                mChatsRelativeLayout.showDimViewWhenPortrait();
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomView.getLayoutParams();
            params.height = height;
            mBottomView.setLayoutParams(params);
            int paddingBottom = ScreenUtils.dip2px(this, 40);
            mChatsRelativeLayout.refreshChatListViewPadding(0, 0, 0, paddingBottom);
        } else {
            // Landscape uses a fixed 150 dp with no padding and no dim layer.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomView.getLayoutParams();
            params.height = ScreenUtils.dip2px(StarLiveActivity.this, 150);
            mBottomView.setLayoutParams(params);
            mChatsRelativeLayout.refreshChatListViewPadding(0, 0, 0, 0);
            mChatsRelativeLayout.dismissDimViewWhenLandscape();
        }
    }

    @Override
    public void setVideoViewBottom(final int videoViewBottom) {
        // The layout is changed only when the bottom edge moved.
        if (videoViewBottom != mVideoViewBottom) {
            mVideoViewBottom = videoViewBottom;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeChatListHeight(false);
            } else {
                changeChatListHeight(true);
            }
        }
        mVideoViewBottom = videoViewBottom;
    }

    private View definitionContent(List<LiveItemSourceModel> formatsModels) {
        LinearLayout layout = new LinearLayout(this);
        // Buttons stack vertically in landscape and in a row in portrait; the current definition
        // gets no button.
        layout.setOrientation(2 == getResources().getConfiguration().orientation
                ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (LiveItemSourceModel model : formatsModels) {
            if (!model.getDefinition().equals(mCurrentDefinitionType)) {
                Button button = new Button(this);
                setDefButtonStyle(button);
                button.setTag(model);
                button.setText(model.getName());
                button.setOnClickListener(mDefinitionClick);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 38), ScreenUtils.dip2px(this, 38));
                if (2 == getResources().getConfiguration().orientation) {
                    params.topMargin = ScreenUtils.dip2px(this, 5);
                } else {
                    params.rightMargin = ScreenUtils.dip2px(this, 5);
                }
                layout.addView(button, params);
            }
        }
        return layout;
    }

    private void setDefButtonStyle(Button button) {
        button.setPadding(0, 0, 0, 0);
        // Text size follows density: above 1.5 gives 12 sp, above 1 up to 1.5 gives 10 sp, 1 or
        // less gives 8 sp.
        if (ScreenUtils.getDensity(this) > 1.5) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (ScreenUtils.getDensity(this) > 1 && ScreenUtils.getDensity(this) <= 1.5) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }

        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.definition_bg);
    }

    private void setDefImage(LiveItemSourceModel model) {
        if (model != null) {
            // Records the definition, puts its name on bottom slot 5 and tells the fragment.
            mCurrentDefinitionType = model.getDefinition();
            Button button = new Button(this);
            setDefButtonStyle(button);
            button.setText(model.getName());
            mLiveBottomWidgetView.addCustomLeftButton(5, button);
            mLiveBottomWidgetView.refreshView(true);
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.setDefinition(mCurrentDefinitionType);
            }

        }
    }

    private void showDefinitionPopupWindow(View v, List<LiveItemSourceModel> list) {
        if (list != null && !list.isEmpty()) {
            final View content = definitionContent(list);
            // A new window is built each time, so the list reflects the current definition.
            mPopupWindowSet = new CustomPopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindowSet.setTouchable(true);
            mPopupWindowSet.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            content.measure(0, 0);

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            if (Util.isOnMainThread() && !isFinishing()) {
                if (2 != getResources().getConfiguration().orientation) {
                    mPopupWindowSet.showAsDropDown(v, -ScreenUtils.dip2px(this, 25) * 3 / 2,
                            -v.getHeight() * 2 - 10);
                } else {
                    mPopupWindowSet.showAsDropDown(v, -v.getWidth(), (int) (-1.5 * v.getHeight()) - 10);
                }
                // The chooser closes itself after 5 s; an older pending close is removed first.
                mMainHandler.removeMessages(MGTV_DELAY_HIDE_DEFINITION_MSG);
                Message msg = new Message();
                msg.what = MGTV_DELAY_HIDE_DEFINITION_MSG;
                mMainHandler.sendMessageDelayed(msg, 5000);
            }
        }
    }

    private void setButtonViews() {
        mLiveBottomWidgetView.removeRightButton(7);
    }

    private void setStarView() {


        // Runs once per room; onNewIntent clears the guard.
        if (mIsUIinit) {
            return;
        }

        String iconUrl = "", per = "", nickName = "", uid = "", hots = "", giftInvalid = "", funMonyData = "";
        String liveState = null;
        int role = 0;

        // A live star model fills the header; otherwise the operator of the event does.
        if (mStarLiveModel != null) {//用于直播
            iconUrl = mStarLiveModel.getPhoto();
            role = mStarLiveModel.getRole();
            per = mStarLiveModel.getCount();
            nickName = mStarLiveModel.getNickName();
            uid = mStarLiveModel.getUid();
            mUid = uid;
            hots = mStarLiveModel.getHotValue();
            giftInvalid = mStarLiveModel.getGiftInvalid();
            funMonyData = mStarLiveModel.getFund();
            liveState = mStarLiveModel.getLiveStatus();
            mStarModel = getOperatorUInfo();

        } else {//用于直播回放
            mStarModel = getOperatorUInfo();

            if (mStarModel != null) {
                iconUrl = mStarModel.getPhoto();
                role = mStarModel.getRole();

                if (mCheckedDetailModel != null) {
                    per = mCheckedDetailModel.getCount() + "";
                }
                nickName = mStarModel.getNickName();
                uid = mStarModel.getUid();
                mUid = uid;
                hots = mStarModel.getHotValue();
                if (StringUtil.isNullorEmpty(hots)) {
                    hots = mStarModel.getHots();
                }
                funMonyData = mStarModel.getFund();
                mStarLiveInputFragment.setStarInfo(mStarModel.getUid(), mStarModel.getNickName());

            }
        }

        try {
            if (!TextUtils.isEmpty(hots)) {
                // Only an all-digit hot string replaces mHotCurr; others keep the previous value.
                if (TextUtils.isDigitsOnly(hots)) {
                    mHotCurr = Long.parseLong(hots);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mViewStarInfo.setHotValues("" + mHotCurr);
        // Message 1 hands the viewer count to the chat handler; an empty count also passes
        // isDigitsOnly and is sent.
        if (TextUtils.isDigitsOnly(per)) {
            Message msg = mHandler.obtainMessage(1, per);
            mHandler.sendMessage(msg);
        }
        mViewStarInfo.loadStarIcon(iconUrl);

        mViewStarInfo.loadStarRole(RoleUtil.getRoleIcon(role));

        mViewStarInfo.setTvName(nickName);
        // This second call shows the raw hot string and replaces the number set above.
        mViewStarInfo.setHotValues(hots);

        mViewStarInfo.setFundMoneyValues(funMonyData);

        getIsFollowStatus(uid);

        dispalyView(mViewStarInfo);


        // A value of "1" removes the gift button.
        if ("1".equals(giftInvalid)) {//明星的礼物分享
            mLiveBottomWidgetView.removeRightButton(10);
        }

        // A star who is online while another mode is active switches the screen to mode 0; the
        // nested call sets mPlayType to 0 first, so the inner setStarView does not take this
        // branch again.
        if (mPlayType != 0 && !TextUtils.isEmpty(liveState)) {
            if (liveState.equals("online")) {
                doBusinessByType(0, true);
            }
        }

        dispalyView(mBottomView);

        mIsUIinit = true;


        loadBlurBg();

        // Viewers never see a follow button on their own room.
        if (!TextUtils.isEmpty(mUid) && mUid.equals(UserInfoManager.getInstance().getUid())) {
            mViewStarInfo.setAttentionVisible(View.INVISIBLE);
        }

        getShareConfig();

        // Any live status other than "online" ends the room at once.
        if (!TextUtils.isEmpty(liveState)) {
            if (!TextUtils.equals(liveState, "online")) {
                jumpToEnd(false);
            }
        }
    }

    private void getShareConfig() {
        // Mode 0 shares with type "12" and the live ids, mode 3 with type "11", the room id and
        // the detail type.
        if (mPlayType == 0) {
            if (mStarLiveModel != null) {
                mShareHelper.getShareConfig(getUid(), "12", mStarLiveModel.getlId(), mStarLiveModel.getUid(), "", "");
            }
        } else if (mPlayType == 3) {
            if (mDetailModel != null) {
                mShareHelper.getShareConfig(getUid(), "11", mRoomId, "", "", mDetailModel.getType());
            }
        }
    }

    private StarModel getOperatorUInfo() {
        StarModel starModel = null;
        if (mDetailModel != null) {
            // The user matching the operator uid wins; otherwise the first user. An empty user
            // list falls to the user dict of the chosen camera.
            List<StarModel> users = mDetailModel.getUsers();
            if (users != null && users.size() > 0) {
                for (StarModel model : users) {
                    if (model != null && !StringUtil.isNullorEmpty(model.getUid()) &&
                            !StringUtil.isNullorEmpty(mDetailModel.getOperatorUid()) &&
                            mDetailModel.getOperatorUid().equals(model.getUid())) {
                        return model;
                    }
                }
                return users.get(0);
            }
        } else if (mStarModel != null) {
            return mStarModel;
        }

        if (mDetailModel != null && mCheckedDetailModel != null) {
            starModel = mDetailModel.getUserDict().get(mCheckedDetailModel.getOperatorUid());
        }

        return starModel;
    }

    /**
     * Fades the view in over 500 ms and makes it visible at the end.
     */
    private void dispalyView(final View view) {
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

        });
        view.startAnimation(animation);
    }

    public void setGifView() {
        // The fragment comes from the layout, so this must run after setContentView.
        mGiftFragment = (GiftFragment) getSupportFragmentManager().findFragmentById(R.id.fragmenrt_star_live_gift);
        mGiftFragment.setGiftAnimListener(this);

        mGiftFragment.setChangeStarListener(this);

        mGiftFragment.setSendGiftCallBack(this);

        // Mode 0 keys gifts by the star uid, other modes by the room id.
        mGiftFragment.setLive(mPlayType == 0, mPlayType == 0 ? mUid : mRoomId);
    }

    public void setSendMsgView() {
        mStarLiveInputFragment = (StarLiveInputFragment) getSupportFragmentManager().findFragmentById(R.id.fragmenrt_star_live_send_msg);
        mStarLiveInputFragment.setInputCallBack(this);
        mStarLiveInputFragment.setLive(mPlayType == 0, mPlayType == 0 ? mUid : mRoomId);
    }

    private void showInBackgroundPopupwindow() {
        // The background overlay exists only in mode 0.
        if (mPlayType != 0) {
            return;
        }
        if (mPopupWindowInBackground == null) {
            mPopupWindowInBackground = findViewById(R.id.v_star_live_in_background);
        }
        mPopupWindowInBackground.setVisibility(View.VISIBLE);
    }

    private void hideInBackgroundPopupwindow() {
        if (mPopupWindowInBackground == null || mPopupWindowInBackground.getVisibility() != View.VISIBLE) {
            return;
        }
        mPopupWindowInBackground.setVisibility(View.GONE);
    }

    private void showPausePopupwindow() {
        if (mPlayType != 0) {
            return;
        }
        if (mPopupWindowPause == null) {
            mPopupWindowPause = findViewById(R.id.v_star_live_pause);
        }
        // The pause overlay plays its frame animation each time it is shown.
        ImageView imageView = mPopupWindowPause.findViewById(R.id.iv_star_live_pause_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        mPopupWindowPause.setVisibility(View.VISIBLE);
    }

    private void jumpToEnd(boolean isSuccess, String replayCount, String keepCount, String flwCount) {
        hideInBackgroundPopupwindow();
        // Without a star model there is no end dialog, and the player keeps its state.
        if (mStarLiveModel != null) {
            if (mJumpEndLiveDialog == null) {
                mJumpEndLiveDialog = new StartLiveEndDialog(this);
            }
            mJumpEndLiveDialog.setParam(isSuccess, replayCount, flwCount, keepCount, mStarLiveModel);
            mJumpEndLiveDialog.setOnLiveEndListener(new StartLiveEndDialog.OnLiveEndListener() {
                @Override
                public void callPersonalMainPage(String uid) {
                    onFinish();
                    if (AppInfoManager.getInstance().isMglive()) {
                        RouterNavigation.navigationPersonalMainPage(uid);
                    }
                }
            });
            // Dismissing the end dialog leaves the room.
            mJumpEndLiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onFinish();
                }
            });

            if (!mJumpEndLiveDialog.isShowing() && !isFinishing() && !isDestory()) {
                mJumpEndLiveDialog.show();
            }
            if (mStarLiveVideoFragment != null) {
                mStarLiveVideoFragment.stopPlay();
            }
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() != View.GONE) {
                mPopupWindowPause.setVisibility(View.VISIBLE);
            }
        }
    }

    private void jumpToEnd(boolean isSuccess) {
        try {
            // Any exception or error in the end flow is caught and printed.
            jumpToEnd(isSuccess, "0", "0", "0");
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void onFinish() {
        Logger.d("Star", getResources().getConfiguration().orientation + "");

        // In landscape the first step only returns to portrait; a second step leaves, after
        // stopping the chat service.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /// 关闭退出全屏展示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ///关闭 mqtt
            mMqttChatHelper.stopMQTTService();
            onBackPressed();
        }
    }

    private void followStar(String uid) {
        // Sends the follow; the success handler hides the button and shows a toast.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        post("http://fans.feed.person.example/fans/addFollow", new FormEncodingBuilderEx().add("uid", getUid()).add("followid", uid).build());
    }

    private void isGiftBoxExist() {
        // The gift-box check needs a login.
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        get("http://cash.api.example/giftBox/isExist", null);
    }

    private void getLidByUid(String uid) {
        // Loads the star model by uid; the answer goes to the star-info branch of onSuccess.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        get("http://live.api.example//live-show/getLiveInfoByuid", new FormEncodingBuilderEx().add("uid", getUid()).add("auid", uid).build());
    }

    public void getLastMsg() {
        // Without a room, or after history was fetched, it reconnects instead; connectionSuccess
        // calls back here.
        if (mIsGetLastMsg || TextUtils.isEmpty(mMqttChatHelper.getFlag()) || TextUtils.isEmpty(mMqttChatHelper.getKey())) {
            connectionMqtt();
            return;
        }
        mIsGetLastMsg = true;
        String url = "http://lb.bz.example/get_history";
        FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
        builder.add("clientId", mMqttChatHelper.getClientId());
        // The room id is the flag and key joined by a hyphen, for example "live-123".
        builder.add("room_id", mMqttChatHelper.getFlag() + "-" + mMqttChatHelper.getKey());
        get(url, builder.build());
    }

    private void loadContrInfo() {
        if (!isLogin() || mUid == null) {
            return;
        }

        FormEncodingBuilderEx params = new FormEncodingBuilderEx()
                .add("uid", getUid())
                .add("aid", mUid);
        params.build();
    }

    private void loadChatData() {
        // The shout gift is fetched once; later calls use the cached copy.
        if (ChatUtil.getInstance().getShout() == null) {
            post("http://cash.api.example/gift/getShoutGift", new FormEncodingBuilderEx().build());
        } else {
            loadShout();
        }
    }


    public void sendUserJoinMessage() {
        // The join notice needs a login; its answer can start a guard animation.
        if (!isLogin()) {
            return;
        }

        FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
        builder.add("flag", mMqttChatHelper.getFlag());
        builder.add("key", mMqttChatHelper.getKey());

        get("https://tpl.api.example/chat/notify", builder.build());

    }

    private void getIsFollowStatus(String uid) {

        // Needs a login and a uid; the answer toggles the follow button.
        if (!isLogin() || TextUtils.isEmpty(uid)) {
            return;
        }

        get("http://feed.person.example/fans/isFollowed", new FormEncodingBuilderEx().add("uid", UserInfoManager.getInstance().getUid()).add("token", UserInfoManager.getInstance().getToken()).add("artistId", uid == null ? "" : uid).build());
    }

    private void getVideoUri(String type, String reportStreamId, String video) {
        if (!TextUtils.isEmpty(video)) {
            // The video id becomes the request tag; onSuccess compares it with this field.
            mCurrentRequestVideo = video;
            // Type "0" asks for a live URL, any other type for a VOD URL.
            if ("0".equals(type)) {
                if (mLivePlayerReportHelper != null) {
                    final boolean isWifi = NetworkUtils.isWifiNetwork(getApplicationContext());
                    mLivePlayerReportHelper.startGetVideoUrl(isWifi, "live", reportStreamId, "", "");
                }
                final Map<String, Object> param = new FormEncodingBuilderEx().add("channelId", video).add("rate", "SD").add("userId", getUid()).build();
                Logger.d("StarLiveActivity", mDetailModel.getVideo());
                post("http://live.api.example/live/getLivePlayURL", null, param, video);
            } else {
                final Map<String, Object> param = new FormEncodingBuilderEx().add("mediaId", video).add("rate", "SD").add("type", "mid").add("userId", getUid()).build();
                Logger.d("StarLiveActivity", mDetailModel.getVideo());
                post("http://live.api.example/vod/getVideoURL", null, param, video);
            }

        }

    }

    private void getVodUrl(String requestUrl) {
        // The URL is remembered so onSuccess can match its answer, and it is registered with the
        // CDN cache.
        mVodRequestUrl = requestUrl;
        CdnCache.addCdn(requestUrl);
        if (!StringUtil.isNullorEmpty(mVodRequestUrl)) {
            get(requestUrl, new HashMap<>());
        }
    }

    private void playVod(String vodUrl) {
        // Only the URL is wrapped; setDetailModel does not start playback itself.
        LiveUrlModel liveUrlModel = new LiveUrlModel();
        liveUrlModel.setUrl(vodUrl);
        setDetailModel(mCheckedDetailModel, liveUrlModel);
    }

    private void playVod(String vodUrl, LiveUrlModel liveUrlModel) {
        LiveUrlModel urlModel = new LiveUrlModel();
        urlModel.setUrl(vodUrl);
        urlModel.setTvRate(liveUrlModel.getTvRate());
        setDetailModel(mCheckedDetailModel, urlModel);
    }

    private void setDetailModel(LiveDetailModel detailModel, LiveUrlModel liveUrlModel) {
        // With a chosen camera, the overlays are hidden and the chat room is joined.
        if(detailModel != null) {
            hidePop();
            connectionMqtt();
            loadContrInfo();
        }
    }

    @Override
    protected void onResume() {
        // Forwarded first, so the red-packet manager resumes before the activity does.
        mRedPacketManager.onResume();
        AnswerSwtich.getInstance().setPaySource("0");  // 设置支付来源
        setFrameCatch();
        mBackstageObserver.onResume(this);
        super.onResume();
        resume();
        NetworkChangeManager.register(StarLiveActivity.this);
        // True after any pause, so returning always rejoins the chat room.
        if (mIsOpenConnectionMqtt) {
            connectionMqtt();
        }

        if(mLiveMsgView != null){
            mLiveMsgView.setResumeLiveMsgAnim();
        }
        // The gift-box check runs 1 s after resume.
        ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
            @Override
            public void run() {
                // 判断礼盒是否存在
                isGiftBoxExist();
            }
        },1000L);
        mReportFrontFlag.set(false);
        //已购买会员则跳过广告
        if(mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isIsBuyVip() && UserInfoManager.getInstance().isVip() && 3 == mPlayType){
            mLiveDetailVideoFragment.notifyHideVipAdStartVedio();
            ToastUtil.showToastShort(com.cyvenor.live.R.string.live_notice_skipad_str);
        }
        if(mLiveDetailVideoFragment != null){
            mLiveDetailVideoFragment.setBuyVip(false);
        }
        // The layout is reapplied for the current orientation, since it may have changed while
        // paused.
        try {
            boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLand) {
                changeToLandView();
            } else {
                changeToPortraitView();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // PageBackstageObserver
    @Override
    public void onSwitchBackground() {
    }

    // PageBackstageObserver
    @Override
    public void onSwitchForeground() {
        // Marks the return, so onRefreshPage does not report the page view again.
        reportPlayActionPageView("ON_SWITCH_FOREGROND", mPlayType, "back");
        mReportFrontFlag.set(true);
    }

    // PageBackstageObserver
    @Override
    public void onRefreshPage() {
        // Mode 0 reports the person page with the uid, mode 3 the scene page with the camera id.
        String pageTag = "0";
        String stid = "0";
        String spid = "4";
        switch (mPlayType) {
            case 0: {
                pageTag = "66";
                stid = mUid;
                spid = "";
                OtherPvLob lob = new OtherPvLob();
                lob.cpid = stid;
                lob.stid = ReportParamsManager.getInstance().giuid;
                lob.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_personLive", lob);
                break;
            }
            case 3: {
                pageTag = "65";
                stid = mCameraId;
                spid = "";
                OtherPvLob lob = new OtherPvLob();
                lob.cpid = stid;
                lob.stid = ReportParamsManager.getInstance().giuid;
                lob.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_sceneLive", lob);
                break;
            }
        }
        // While in the background the page info is cleared; in the foreground it is set to this
        // room.
        if(mBackstageObserver.isBackground()){
            updatePVSPageInfo(true);
        }
        if(isIntoOtherPage){
            isNeedReportPv = true;
        }
        reportPV(stid, pageTag, spid);
        // Reports a page view on return only when the foreground switch did not already do so.
        if(!mReportFrontFlag.getAndSet(false)){
            reportPlayActionPageView("ON_BACK_FROME_OTHERS", mPlayType, "back");
        }
        if (!mBackstageObserver.isBackground()) {
            updatePVSPageInfo(false);
        }
    }

    // PageBackstageObserver
    @Override
    public void onUpdateRunSid() {
        ReportConfigManager.getInstance().updatePage("", "");
        // A new random run id is saved and also given to the report config.
        String runSid = UUID.randomUUID().toString();
        MgPreferences.getInstance().updateRunsid(runSid);
        ReportConfigManager.getInstance().updateRunSid(runSid);
    }

    private void connectionMqtt() {
        // Worked example: mode 0 with no stored flag and key uses the config's live flag, or
        // "live", and the star uid, then stores them on the model. Mode 3 live type "0" with no
        // chat flag uses "liveshow" and the camera id.
        String flag = "";
        String key = "";
        ConfigModel configModel = GlobalConfig.getInstance().getConfigModel(this);
        if (mPlayType == 0) {
            if (mStarLiveModel != null) {
                if (StringUtil.isNullorEmpty(mStarLiveModel.getFlag()) || StringUtil.isNullorEmpty(mStarLiveModel.getKey())) {
                    if (configModel != null) flag = configModel.getLiveflag();
                    if (StringUtil.isNullorEmpty(flag)) flag = "live";
                    key = mStarLiveModel.getUid();
                    mStarLiveModel.setFlag(flag);
                    mStarLiveModel.setKey(key);
                } else {
                    flag = mStarLiveModel.getFlag();
                    key = mStarLiveModel.getKey();
                }
                // An empty key closes the screen, but the code below still runs and skips the
                // start.
                if(TextUtils.isEmpty(key)){
                    onFinish();
                }
            }
        } else {
            if (mCheckedDetailModel != null) {
                if (mPlayType == 3) {
                    if ("0".equals(mCheckedDetailModel.getType())) {
                        if (StringUtil.isNullorEmpty(mCheckedDetailModel.getChatFlag())) {
                            flag = "liveshow";
                            key = mCameraId;
                            mCheckedDetailModel.setChatFlag("liveshow");
                            mCheckedDetailModel.setChatKey(key);
                        } else {
                            flag = mCheckedDetailModel.getChatFlag();
                            key = mCheckedDetailModel.getChatKey();
                        }
                        if(TextUtils.isEmpty(key)){
                            onFinish();
                        }
                    }
                } else if (mPlayType == 1) {
                    // Mode 1 VOD uses the config's VOD flag or "live" and the star uid as key,
                    // then stores them on the camera.
                    if ("1".equals(mCheckedDetailModel.getType())) {
                        if (StringUtil.isNullorEmpty(mCheckedDetailModel.getChatFlag())) {
                            if (configModel != null) flag = configModel.getVoidflag();
                            if (StringUtil.isNullorEmpty(flag)) flag = "live";
                            if (mStarModel != null) {
                                key = mStarModel.getUid();
                            } else {
                                key = mCheckedDetailModel.getChatFlag();
                            }
                        } else {
                            flag = mCheckedDetailModel.getChatFlag();
                            key = mCheckedDetailModel.getChatKey();
                        }
                        mCheckedDetailModel.setChatFlag(flag);
                        mCheckedDetailModel.setChatKey(key);
                        if(TextUtils.isEmpty(key)){
                            onFinish();
                        }
                    }
                }
            }
        }
        mMqttChatHelper.setData(flag, key);
        // Starts only when not connected or when a rejoin was asked for; an empty flag or key
        // skips it.
        if (!mMqttChatHelper.isConnection() || mIsReConnectionMqtt) {
            if (StringUtil.isNullorEmpty(key) || StringUtil.isNullorEmpty(flag)) return;
            mMqttChatHelper.startMqttService(flag, key, this);
            mIsReConnectionMqtt = false;
        }
    }

    private void resume(){
        if(null != mPopupWindowPause){
            mPopupWindowPause.setVisibility(View.GONE);
        }
        // Reloads the controller list on every resume.
        getFieldCtrls();
    }

    public void updatePVSPageInfo(boolean isOtherPage){
        String pageTag = "0";
        String tid = "0";
        switch (mPlayType) {
            case 0:
                pageTag = "66";
                tid = mUid;
                break;
            case 3:
                pageTag = "65";
                tid = mCameraId;
                break;
        }
        // Leaving clears the page info; staying sets it to this room.
        if(isOtherPage){
            ReportConfigManager.getInstance().updatePage("", "");
            DataBridgeProxy.getInstance().updatePvData(StarLiveActivity.this, "", "", "", "");
        }else{
            ReportConfigManager.getInstance().updatePage(pageTag, tid);
            DataBridgeProxy.getInstance().updatePvData(StarLiveActivity.this, pageTag, tid, "", "");
        }
    }

    private void updateFpid(){
        switch (mPlayType) {
            case 0:
                DataBridgeProxy.getInstance().updateFpid(mUid);
                break;
            case 3:
                DataBridgeProxy.getInstance().updateFpid(mCameraId);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pause runs before super, while resume runs its forwarding first.
        mRedPacketManager.onPause();
        super.onPause();
        mBackstageObserver.onPause(this);
        mIsOpenConnectionMqtt = true;
        updatePVSPageInfo(false);
        NetworkChangeManager.unRegister(StarLiveActivity.this);
        // Only a pause on the way out can count as a quick exit.
        if(isFinishing()){
            reportPlayActionQuitTooFast();
        }
        if(mLiveMsgView != null){
            mLiveMsgView.setPauseLiveMsgAnim();
        }
        //上报中止广告行为
        if(mLivePlayerReportHelper != null){
            // The playback report is closed on every pause, as an ad abort or a failure with -1.
            if(null != mLiveDetailVideoFragment && !mLiveDetailVideoFragment.isAdPlayComplete()){
                reportAdAction();
            }else{
                mLivePlayerReportHelper.reportCompleteFailure(-1);
            }
        }
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLand) {
            changeConfiguration(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            changeConfiguration(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // Set first, so onError ignores errors raised while closing.
        mDestoryed = true;
        super.onDestroy();
        destorySwitchCameraPop();
        // Removes the preview and chooser timers.
        mMainHandler.removeCallbacksAndMessages(null);
        stopPhoneListener();
        WebViewUtil.stopWebviewService(this);
        Glide.get(StarLiveActivity.this).clearMemory();
        mMqttChatHelper.stopMQTTService();
        mBgImageView.setBackgroundDrawable(null);
        // The blurred background bitmap is detached from the view, then recycled.
        BitmapUtils.recycle(mCurrentBgBitmap);
        mShareProxy.destory();
        MqttObserverManager.getInstance().unRegister(mMqttChatHelper);
        LoginObserverManager.getInstance().unRegister(mLoginObserver);
        // Stops the sensor listener started in onCreate.
        if(mOrientationListener != null){
            mOrientationListener.disable();
        }
        //结束播放心跳统计
        Statistics.endActHeartVV();
    }

    private void extractStarTags(StarModel starModel) {
        if (starModel != null) {
            List<String> tags = starModel.getTags();
            if (tags != null && tags.size() > 0) {
                // Each tag is parsed as JSON and replaced by its name, for example
                // {"name":"singer"} becomes "singer". One bad tag keeps the whole original list,
                // because setTags runs only after the loop.
                try {
                    ArrayList<String> list = new ArrayList<>();
                    for (String tag : tags) {
                        JSONObject obj = new JSONObject(tag);
                        if (!obj.isNull("name")) {
                            list.add(obj.get("name").toString());
                        }
                    }
                    starModel.setTags(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Object doLastMsg(ResultModel resultModel) {
        ArrayList<ChatData> list = new ArrayList<ChatData>();
        List<MqttResponseItemData> data = JSON.parseArray(resultModel.getData(), MqttResponseItemData.class);

        if(data != null){
            // Null items, and items that do not convert, are skipped.
            for(MqttResponseItemData itemData: data){
                if(itemData == null){
                    continue;
                }
                ChatData chatData =  ChatData.converChatData(itemData);
                if (chatData!=null){
                    list.add(chatData);
                }
            }
        }
        return list;
    }

    public void getStartInfo(String starName) {
        // Requests the artist info by uid; an empty uid sends nothing.
        if (!TextUtils.isEmpty(starName)) {
            String URL = "http://user-api.example/user/v30/getArtistInfo"; //明星
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx(StarLiveActivity.this);
            builder.add("uid", starName);
            post(URL, builder.build());
        }
    }

    private void reloadAct() {
        try {
            // A null icon list, or icons turned off, hides the list.
            if (mShowIcon == null || !LiveConfigManager.getInstance().enableIcons()) {
                mActRecyclerView.setVisibility(View.GONE);
                return;
            }
            if (LiveConfigManager.getInstance().enableIcons()) mActRecyclerView.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Landscape gives a 150×80 dp row beside the header, portrait an 80×150 dp column at
            // the left; the spacing decoration follows.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mActRecyclerView.getLayoutParams();
                params.setMargins(mViewStarInfo.getLeft() + ScreenUtils.dip2px(this, 8f), ScreenUtils.dip2px(this, 53f), 0, 0);
                params.width = ScreenUtils.dip2px(this, 150f);
                params.height = ScreenUtils.dip2px(this, 80f);
                mActRecyclerView.setLayoutParams(params);
                mLandSpaceItemDecoration.setmOrientation(0);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mActRecyclerView.getLayoutParams();
                params.width = ScreenUtils.dip2px(this, 80f);
                params.height = ScreenUtils.dip2px(this, 150f);
                params.setMargins(ScreenUtils.dip2px(this, 8f), ScreenUtils.dip2px(this, 95f), 0, 0);
                mActRecyclerView.setLayoutParams(params);
                mLandSpaceItemDecoration.setmOrientation(1);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            mActRecyclerView.setLayoutManager(layoutManager);
            // The adapter update is posted, so it runs after the new layout manager is set.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mActAdapter == null) {
                            mActAdapter = new StartActAdapter(StarLiveActivity.this, mShowIcon);
                        } else {
                            mActAdapter.setData(mShowIcon);
                        }
                        if (mActAdapter != null) mActAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    private void setStarliveInterfaceView() {
        if (mStarLiveModel != null) {
            if(mStarLiveInputFragment != null) mStarLiveInputFragment.setStarInfo(mStarLiveModel.getUid(), mStarLiveModel.getNickName());
            if (mGiftFragment != null) {
                mGiftFragment.setStars(mStarLiveModel.getStarModel());
            }
            // A star who is not online stops the live fragment's animation.
            if(mStarLiveVideoFragment != null && !"online".equals(mStarLiveModel.getLiveStatus())){
                mStarLiveVideoFragment.hideAnimView();
            }
        }
    }

    private void getFieldCtrls() {
        // Needs a joined room, a star and a login; one page of up to 200 controllers.
        if (mMqttChatHelper.isConnection() && mStarModel != null && UserInfoManager.getInstance().isLogin()) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("uid", mStarModel.getUid());
            builder.add("chatFlag", mMqttChatHelper.getFlag());
            builder.add("chatKey", mMqttChatHelper.getKey());
            builder.add("page", "1");
            builder.add("pageSize", "200");
            String url = "http://user-api.example/fieldctrl/v30/getFieldCtrlList";
            post(url, builder.build());
        }
    }

    private void isFieldCtrl() {
        // The answer sets mIsFieldControl in parser when it reads "true".
        if (isLogin()) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("uid", getUid());
            builder.add("token", getToken());
            builder.add("chatFlag", mMqttChatHelper.getFlag());
            builder.add("chatKey", mMqttChatHelper.getKey());
            String URL = "https://user-api.example/fieldctrl/v30/isFieldCtrl";
            post(URL, builder.build());
        }
    }

    private void loadShout() {
        // The shout gift goes to the input fragment, where it is sent from.
        mYellGifData = ChatUtil.getInstance().getShout();
        if (mStarLiveInputFragment != null) mStarLiveInputFragment.setGiftData(mYellGifData);
    }


    private void shareAs() {
        mShareProxy.share(mShareHelper.get());
    }

    public void showFreeIcon(String stringExtra) {
        // Opens the icon's page in the web dialog and reports the tap through both fragments.
        mWebView.show(stringExtra, "");
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.reportFsIcon();
        }
        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.reportFsIcon();
        }
    }

    private void playControlOrietantionChanged(boolean isFull) {
        View playPlauseVIew = findViewById(R.id.ibtn_live_detail_pause);
        View nextPlayTopView = findViewById(R.id.ibtn_star_info_video_next);
        View bottomPauseVIew = findViewById(R.id.ibtn_live_detail_bootm_pause);
        View nextPlayBottomView = findViewById(R.id.ibtn_star_detail_video_bootm_next);
        View texCurrTime = findViewById(R.id.tv_live_detail_bottom_curr_time);
        View textBottomTime = findViewById(R.id.tv_live_detail_bottom_end_time);

        // Full screen moves the pause and next controls to the bottom bar with times; otherwise
        // the top controls return if the bottom info is visible.
        if (isFull) {
            playPlauseVIew.setVisibility(View.INVISIBLE);
            nextPlayTopView.setVisibility(View.INVISIBLE);
            bottomPauseVIew.setVisibility(View.VISIBLE);
            nextPlayBottomView.setVisibility(View.VISIBLE);
            texCurrTime.setVisibility(View.VISIBLE);
            textBottomTime.setVisibility(View.VISIBLE);
        } else {
            if (mRvBottomView != null && mRvBottomView.getVisibility() == View.VISIBLE) {
                playPlauseVIew.setVisibility(View.VISIBLE);
                if (nextPlayBottomView.getVisibility() == View.VISIBLE) {
                    nextPlayTopView.setVisibility(View.VISIBLE);
                }
            }
            bottomPauseVIew.setVisibility(View.GONE);
            nextPlayBottomView.setVisibility(View.GONE);
            texCurrTime.setVisibility(View.GONE);
            textBottomTime.setVisibility(View.GONE);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The red-packet manager sees the change before super.
        mRedPacketManager.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        changeConfiguration(newConfig.orientation);
        if (mShareProxy != null) {
            mShareProxy.onConfigurationChanged(newConfig);
        }
        if (mPlayType == 3) {
            final IAdListener listener = MgLive.getAdListener();
            if (listener != null && mPlayType == 3) {
                listener.onConfigurationChanged(this, newConfig);
            }
            // In landscape the overlays show only over a visible ad; in portrait they show unless
            // such an ad is up, and in portrait that condition is always false, so they show.
            boolean isAdSure = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mAdContent != null && mAdContent.getVisibility() == View.VISIBLE;
            showContent(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE ? !isAdSure : isAdSure);
        }
        if (mFlStarInfoView != null) {
            // Focus returns to the info area after the new layout.
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    mFlStarInfoView.requestFocus();
                    mFlStarInfoView.requestFocusFromTouch();
                }
            });
        }
        if (mActAdapter != null) {
            mActAdapter.dismissDialog();
        }

    }

    public void changeConfiguration(int screen) {
        // Landscape relayouts first and then tells the fragment; portrait tells the fragment
        // first. changUI runs last in both cases.
        if (screen == Configuration.ORIENTATION_LANDSCAPE) {
            changeToLandView();
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.screenOrietantionChanged(true);
            }
        } else if (screen == Configuration.ORIENTATION_PORTRAIT) {
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.screenOrietantionChanged(false);
            }
            changeToPortraitView();
        }
        changUI();
    }


    private void changUI() {
        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.changeLayouParams();
        }

        // Open dialogs adapt their windows, the field-control dialog closes and the input hides.
        if (mCamerasDialog != null && mCamerasDialog.isShowing()) {
            mCamerasDialog.changeWindow();
        }

        if (mLiveStarsListDialog != null && mLiveStarsListDialog.isShowing()) {
            mLiveStarsListDialog.changeWindow();
        }

        if (mFieldControlDialog != null && mFieldControlDialog.isShowing()) {
            mFieldControlDialog.dismiss();
        }

        if (mStarLiveInputFragment != null && mStarLiveInputFragment.isShow()) {
            mStarLiveInputFragment.changeWindow();
            mStarLiveInputFragment.hideInputView();
        }

        if (mFieldControlManager != null
                && mFieldControlManager.getDialog() != null && mFieldControlManager.getDialog().isShowing()) {
            mFieldControlManager.changeWindow();
        }

        destorySwitchCameraPop();
        if (null != mWebView) {
            mWebView.changeWindow();
        }

    }

    private void setFullScreen(boolean isFull) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Adds or clears FLAG_FULLSCREEN on the window.
        if (isFull) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }

    public void changeToPortraitView() {
        if (mGiftFragment != null) {
            mGiftFragment.onScreenChange(false);
        }
        setFullScreen(false);
        // The video's default top margin in portrait is the 115 dp dimension.
        mPortTopMargin = (int) getResources().getDimension(R.dimen.height_115dp);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBottom.getLayoutParams();
        layoutParams.height = ScreenUtils.dip2px(this, 44);
        mViewBottom.setLayoutParams(layoutParams);
        reloadAct();
        mLiveMsgView.changeScreenConfig();
        RelativeLayout.LayoutParams chatParams = (RelativeLayout.LayoutParams) mHslChatJoin.getLayoutParams();
        chatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mHslChatJoin.setLayoutParams(chatParams);
        changeChatListHeight(true);
        playControlOrietantionChanged(false);

        View liveVideo = findViewById(R.id.fl_live_detail_video);
        RelativeLayout.LayoutParams videoRatio = (RelativeLayout.LayoutParams) liveVideo.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int nTopHeight = 0;

        // the video width is the shorter screen side
        int screentWidth;
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            screentWidth = displayMetrics.heightPixels;
        } else {
            screentWidth = displayMetrics.widthPixels;
        }
        mWidth = screentWidth;
        // default ratio is 16:9
        float ratio = 0.5625f;
        if (mLiveDetailVideoFragment != null && (mLiveDetailVideoFragment.getVideoRatio() != 0)) {
            ratio = mLiveDetailVideoFragment.getVideoRatio();
        }

        // Worked example: on 1080×1920 at ratio 0.5625 the height is 607, below half the screen
        // (960), so the margin stays 115 dp. A full ratio gives 1920, the offset becomes
        // (1920−960)/2 = 480, and 345 px − 480 is negative, so the margin is 0.
        if (ratio == VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
            mHeight = displayMetrics.widthPixels > displayMetrics.heightPixels ?
                    displayMetrics.widthPixels
                    : displayMetrics.heightPixels;
        } else {
            mHeight = (int) (screentWidth * ratio);
        }

        videoRatio.height = mHeight;
        videoRatio.width = mWidth;
        int nTopMragin = 0;
        if (mHeight > displayMetrics.heightPixels / 2) {
            nTopMragin = (mHeight - displayMetrics.heightPixels / 2) / 2;
        }
        int topMargin = mPortTopMargin;
        if (mPortTopMargin != 0) {
            if (mPortTopMargin - nTopMragin > nTopHeight) {
                topMargin = mPortTopMargin - nTopMragin;
            } else {
                topMargin = nTopHeight;
            }
        }
        if (mPortTopMargin > 0)
            videoRatio.setMargins(0, topMargin, 0, 0);

        int videoBgColor = mPlayType == 0 ? R.color.transparent : R.color.black_transparent_20;
        liveVideo.setBackgroundColor(getResources().getColor(videoBgColor));
        liveVideo.setLayoutParams(videoRatio);


        // The ad view, buy-VIP view and preview view all use the video's layout params, so they
        // cover the same area.
        findViewById(R.id.ad).setLayoutParams(videoRatio);
        mLiveBottomWidgetView.setPadding(0, 0, 0, 0);
        changBottomBuLayout();

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mVideoTagTextView.getLayoutParams();
        layoutParams2.topMargin = (videoRatio.topMargin + ScreenUtils.dip2px(this, 5)) > ScreenUtils.dip2px(this, 55)
                ? (videoRatio.topMargin + ScreenUtils.dip2px(this, 5)) : ScreenUtils.dip2px(this, 55);
        mVideoTagTextView.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParamsReloadLay = (RelativeLayout.LayoutParams) mReloadLay.getLayoutParams();
        layoutParamsReloadLay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The reload layout sits a quarter of the screen down in both orientations.
        layoutParamsReloadLay.topMargin = ScreenUtils.getScreentHeight(this) * 1 / 4;
        mReloadLay.setLayoutParams(layoutParamsReloadLay);

        mBuyVipBu.setLayoutParams(videoRatio);
        mLiveVipLook.setLayoutParams(videoRatio);

        RelativeLayout.LayoutParams mgtvLiveLookMsgViewParams = (RelativeLayout.LayoutParams) mMgtvLiveLookMsgView.getLayoutParams();
        mgtvLiveLookMsgViewParams.addRule(RelativeLayout.BELOW, R.id.fl_live_detail_video);
        mgtvLiveLookMsgViewParams.leftMargin = (int) getResources().getDimension(R.dimen.dp_21);
        mgtvLiveLookMsgViewParams.topMargin = -(int) getResources().getDimension(R.dimen.dp_30);

        FrameLayout.LayoutParams topViewlp = (FrameLayout.LayoutParams) mLiveVipLookTopView.getLayoutParams();
        topViewlp.gravity = Gravity.TOP | Gravity.RIGHT;
        topViewlp.topMargin = (int) getResources().getDimension(R.dimen.dp_129);
        topViewlp.rightMargin = ScreenUtils.dip2px(this, 8);
    }

    private void changeToLandView() {
        if (mGiftFragment != null) {
            mGiftFragment.onScreenChange(true);
        }
        setFullScreen(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBottom.getLayoutParams();
        // A height of 1 keeps the bottom view almost empty in landscape.
        layoutParams.height = 1;
        mViewBottom.setLayoutParams(layoutParams);
        reloadAct();
        mLiveMsgView.changeScreenConfig();
        RelativeLayout.LayoutParams chatParams = (RelativeLayout.LayoutParams) mHslChatJoin.getLayoutParams();
        chatParams.width = ScreenUtils.dip2px(this, 250);
        mHslChatJoin.setLayoutParams(chatParams);
        changeChatListHeight(false);
        playControlOrietantionChanged(true);
        View videoLay = findViewById(R.id.fl_live_detail_video);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams videoRatio = (RelativeLayout.LayoutParams) videoLay.getLayoutParams();
        videoRatio.setMargins(0, 0, 0, 0);

        float ratio = 0;
        if (mLiveDetailVideoFragment != null && (mLiveDetailVideoFragment.getVideoRatio() != 0)) {
            ratio = mLiveDetailVideoFragment.getVideoRatio();
        }
        // the video takes the full screen height
        videoRatio.height = displayMetrics.heightPixels;
        // Worked example: height 1080 at ratio 0.5625 gives width 1920; no ratio or the full ratio
        // uses the screen width.
        if (ratio != 0 && ratio != VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
            videoRatio.width = (int) (videoRatio.height / ratio);
        } else {
            videoRatio.width = displayMetrics.widthPixels;
        }
        Logger.d("fragment", " w:" + videoRatio.width + " h " + videoRatio.height);
        videoLay.setBackgroundColor(getResources().getColor(R.color.transparent));
        videoLay.setLayoutParams(videoRatio);

        findViewById(R.id.ad).setLayoutParams(videoRatio);

        changBottomBuLayout();

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mVideoTagTextView.getLayoutParams();
        layoutParams2.topMargin = (videoRatio.topMargin + ScreenUtils.dip2px(this, 5)) > ScreenUtils.dip2px(this, 55)
                ? (videoRatio.topMargin + ScreenUtils.dip2px(this, 5)) : ScreenUtils.dip2px(this, 55);
        mVideoTagTextView.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParamsReloadLay = (RelativeLayout.LayoutParams) mReloadLay.getLayoutParams();
        layoutParamsReloadLay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParamsReloadLay.topMargin = ScreenUtils.getScreentHeight(this) * 1 / 4;
        mReloadLay.setLayoutParams(layoutParamsReloadLay);

        mBuyVipBu.setLayoutParams(videoRatio);
        mLiveVipLook.setLayoutParams(videoRatio);

        RelativeLayout.LayoutParams mgtvLiveLookMsgViewParams = (RelativeLayout.LayoutParams) mMgtvLiveLookMsgView.getLayoutParams();
        mgtvLiveLookMsgViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mgtvLiveLookMsgViewParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp_10);
        mgtvLiveLookMsgViewParams.leftMargin = (int) getResources().getDimension(R.dimen.dp_21);
        FrameLayout.LayoutParams topViewlp = (FrameLayout.LayoutParams) mLiveVipLookTopView.getLayoutParams();
        topViewlp.gravity = Gravity.RIGHT;
        topViewlp.topMargin = (int) getResources().getDimension(R.dimen.dp_12);
        topViewlp.rightMargin = ScreenUtils.dip2px(BaseApplication.getContext(), 8);

    }

    @Override
    public void onClick(View v) {
        // While the landscape paywall is up, every click here is ignored.
        if (isBuyVipViewShowAndLandScreen()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.live_buy_vip || id == R.id.live_vip_look_button || id == R.id.vip_button_txt) {
            isNeedReportPv = true;
            // The buy banner sends type 1, the two preview buttons type 3.
            int type = id == R.id.live_buy_vip ? 1 : 3;
            String lid = "";
            if (mLiveUrlModel != null) {
                lid = mLiveUrlModel.getTvLiveId();
            }

            if (TextUtils.isEmpty(lid) && !TextUtils.isEmpty(mCameraId)) {
                lid = mCameraId;
            }

            if (TextUtils.isEmpty(lid) && mDetailModel != null) {
                lid = mDetailModel.getlId();
            }

            if (mCurrentSourceModel != null) {
                lid = lid + "&" + mCurrentSourceModel.getExp_v();
            }

            MgLive.buyVip(StarLiveActivity.this, lid, type);
        } else if (id == R.id.ibtn_star_live_btn1) {
            // The back button of the screen uses the same two-step exit as the back key.
            onFinish();
        } else if (id == R.id.v_star_live_fling_init_view) {
            mIsStarLiveFirstInitShow = false;
            v.setVisibility(View.GONE);
            mViewGroup.removeView(v);
            // After the first-run hint closes, the camera bubble may appear.
            tryShowSwitchCameraPopWindow();
        } else if (id == R.id.full_screen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.icon) {
            if (!TextUtils.isEmpty(mIconUrl)) {
                isNeedReportPv = true;
                showFreeIcon(mIconUrl);
            }
        } else if (id == R.id.share) {
            shareAs();
        }
    }

    private void changBottomBuLayout() {
        // Each hidden icon name removes its control; otherwise the control is added again.
        boolean showSwitchCameras = false;
        if (isHidleThisBu("gift")) {
            this.mLiveBottomWidgetView.removeRightButton(10);
            if (this.mStarLiveInputFragment != null) {
                this.mStarLiveInputFragment.hideHanhuaIcon();
            }
        } else {
            this.mLiveBottomWidgetView.addRightButton(10);
        }

        if (isHidleThisBu("hostfund")) {
            this.mViewStarInfo.setHotVisiable(8);
        } else {
            this.mViewStarInfo.setHotVisiable(0);
        }

        if (isHidleThisBu("chat")) {
            this.mLiveBottomWidgetView.removeLeftButton(1);
        } else {
            this.mLiveBottomWidgetView.addLeftButton(1);
        }

        // The star list needs more than one user, and the camera switch needs more than one
        // relation live.
        if (isHidleThisBu("stars") || this.mDetailModel == null || this.mDetailModel.getUsers() == null || this.mDetailModel.getUsers().size() <= 1) {
            this.mLiveBottomWidgetView.removeLeftButton(3);
        } else {
            this.mLiveBottomWidgetView.addLeftButton(3);
        }
        if (isHidleThisBu("stand") || this.mDetailModel == null || this.mDetailModel.getRelationLives() == null || this.mDetailModel.getRelationLives().size() <= 1) {
            this.mLiveBottomWidgetView.removeLeftButton(4);
        } else {
            showSwitchCameras = true;
            this.mLiveBottomWidgetView.addLeftButton(4);
        }
        if (isHidleThisBu("share")) {
            setShareView(false);
        } else {
            // Share is shown only with a video fragment present, its ad not yet complete, and the
            // screen in landscape.
            int orientation = getResources().getConfiguration().orientation;
            // Share shows only in landscape with a detail fragment whose ad has not finished;
            // otherwise setShareView(false) shows it in the normal way.
            if (this.mLiveDetailVideoFragment == null || this.mLiveDetailVideoFragment.isAdPlayComplete() || orientation != Configuration.ORIENTATION_LANDSCAPE) {
                setShareView(false);
            } else {
                setShareView(true);
            }
        }
        if (isHidleThisBu("danmu")) {
            this.mLiveBottomWidgetView.removeLeftButton(2);
        } else {
            this.mLiveBottomWidgetView.addLeftButton(2);
        }
        this.mLiveBottomWidgetView.refreshView();
        // Only a bar with the camera switch can show the bubble.
        if (showSwitchCameras) {
            this.mInitButtomView = true;
            tryShowSwitchCameraPopWindow();
        }
    }

    private boolean isHidleThisBu(String iconName) {
        // Without the model or a name, nothing is hidden; a name is hidden when any entry's
        // description equals it.
        if (this.mCrowdModel == null || this.mCrowdModel.getHiddenIcons() == null || iconName == null) {
            return false;
        }
        for (StarActIconModel.StartActHideIconData data : this.mCrowdModel.getHiddenIcons()) {
            String ican_desc = data.getIcon_desc();
            if (ican_desc != null && ican_desc.equals(iconName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back closes, in this order, the gift panel, then the input, then the bubble, and
        // otherwise leaves; the key is always reported as handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (this.mGiftFragment != null && this.mGiftFragment.onBackpressed()) {
            } else if (this.mStarLiveInputFragment == null || !this.mStarLiveInputFragment.onBackpressed()) {
                if (this.mPopupWindow != null) {
                    destorySwitchCameraPop();
                } else {
                    onFinish();
                }
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatData chatData = (ChatData) parent.getAdapter().getItem(position);
        // Only in portrait, logged in, and not on one's own line.
        if (chatData != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isLogin() && !chatData.getUuid().equals(getUid())) {
            // Owners, and controllers looking at another user who is neither the star nor a
            // controller, get the control dialog; others reply instead.
            if ((this.mIsFieldControl && !chatData.getUuid().equals(this.mStarModel.getUid()) && !this.mFieldCtrls.containsKey(chatData.getUuid())) || isStarRoom() || isLiveOwner()) {
                if (!StringUtil.isNullorEmpty(chatData.getNickname()) && !isFinishing()) {
                    boolean isCtrl = this.mFieldCtrls.containsKey(chatData.getUuid());
                    this.mFieldControlDialog.show(isStarRoom() || isLiveOwner(), chatData.getNickname(), chatData.getAvatar(),
                            chatData.getUuid(), isCtrl, !isHidleThisBu("chat"));
                }
            } else if (!isHidleThisBu("chat")) {
                replyMessage(chatData.getNickname());
            }
        }
    }

    private void replyMessage(String nickName) {
        // Replies need a nickname and a joined chat room.
        if (!StringUtil.isNullorEmpty(nickName) && !StringUtil.isNullorEmpty(this.mMqttChatHelper.getClientId())) {
            // INVISIBLE rather than GONE keeps the bottom view's layout space while the input
            // is shown.
            this.mViewBottom.setVisibility(View.INVISIBLE);
            // Prefixes the input with "@name ".
            this.mStarLiveInputFragment.showInputView("@" + nickName + " ");
        }
    }

    @Override
    public void replay(String uuid) {
        replyMessage(uuid);
    }

    @Override
    public void setCtrl(String userid) {
        // Adds to the set; the null value keeps it a plain set.
        this.mFieldCtrls.put(userid, null);
    }

    @Override
    public void cancleCtrl(String userid) {
        if (this.mFieldCtrls.containsKey(userid)) {
            this.mFieldCtrls.remove(userid);
        }
    }

    @Override
    public void arrivedMessage(MqttResponseData mqttResponseData) {
        try {
            // Items from the current user with types 2, 3 or 4 are dropped before the rest are
            // shown.
            List<MqttResponseItemData> mqttDatas = mqttResponseData.getMqttDatas();
            if (mqttDatas != null && !mqttDatas.isEmpty()) {
                List<MqttResponseItemData> removeList = new ArrayList();
                UserInfoData userInfoData = UserInfoManager.getInstance().getUserInfo();
                if (userInfoData != null) {
                    String uid = userInfoData.getUid();
                    for (MqttResponseItemData itemData : mqttDatas) {
                        if (TextUtils.equals(itemData.getU(), uid)) {
                            int time = itemData.getT();
                            if (2 == time || 3 == time || 4 == time) {
                                removeList.add(itemData);
                            }
                        }
                    }
                    if (removeList.size() > 0) {
                        mqttDatas.removeAll(removeList);
                    }
                }
                for (MqttResponseItemData itemData2 : mqttDatas) {
                    this.mStarLiveChatHelper.showChatData(ChatData.converChatData(itemData2), this.mShortCutGiftData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isSendGiftMsg(ChatData chatData) {
        // A chat line is a shout gift when its product id equals the shout gift id.
        if (this.mYellGifData == null || this.mYellGifData.getGid() != chatData.getProductId()) {
            return false;
        }
        return true;
    }

    StarModel getTargetStar(String targetUid) {
        StarModel targetStar = null;
        // Searches the gift fragment's stars by uid first, then falls back to the current star
        // when the uid matches it; otherwise null.
        if (this.mGiftFragment != null && this.mGiftFragment.getStars() != null) {
            for (int i = 0; i < this.mGiftFragment.getStars().size(); i++) {
                StarModel star = (StarModel) this.mGiftFragment.getStars().get(i);
                if (star.getUid().equals(targetUid)) {
                    targetStar = star;
                    break;
                }
            }
        }
        if (targetStar != null || this.mStarModel == null || !this.mStarModel.getUid().equals(targetUid)) {
            return targetStar;
        }
        return this.mStarModel;
    }

    @Override
    public void showGradeAnimView(ChatData chatData) {
        this.mChatsRelativeLayout.showGradeAnimView(chatData);
    }

    @Override
    public void sendContent(ChatData chatData) {
    }

    @Override
    public void sendMsg(ChatData chatData) {
        if (chatData != null) {
            // The reminder flag turns on with the first message sent.
            if (!this.mIsMsgReminderOn) {
                this.mIsMsgReminderOn = true;
            }
            // Message 2 shows the user's own line.
            this.mHandler.sendMessage(this.mHandler.obtainMessage(2, chatData));
        }
    }

    @Override
    public void sendGift(ChatData chatData, GiftDataModel modelGift) {
        StarModel targetStar = getTargetStar(chatData.getTargetUuid());
        if (targetStar != null) {
            // Builds the gift display from the chat data, or from the gift model when that fails;
            // message 6 shows it.
            GiftShowViewDataModel showDataModel = ChatUtil.getInstance().getGiftShowDataModel(targetStar.getNickName(), chatData);
            if (showDataModel == null) {
                showDataModel = ChatUtil.getInstance().getGiftShowDataModel(chatData, modelGift, targetStar.getNickName());
            }
            this.mHandler.sendMessage(this.mHandler.obtainMessage(6, showDataModel));
        }
    }

    @Override
    public void connectionSuccess() {
        // After joining: history, a join notice, the own control state and the controller list.
        getLastMsg();
        sendUserJoinMessage();
        isFieldCtrl();
        getFieldCtrls();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // The end of the stream is handled as an end of the live.
        if (this.mPopupWindowPause != null && this.mPopupWindowPause.getVisibility() == View.VISIBLE) {
            this.mPopupWindowPause.setVisibility(View.GONE);
        }
        hideInBackgroundPopupwindow();
        liveEnd();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer) {
        // Errors after onDestroy are ignored; false leaves the error unhandled for the player.
        if (!this.mDestoryed) {
            if (this.mPopupWindowPause != null && this.mPopupWindowPause.getVisibility() == View.VISIBLE) {
                this.mPopupWindowPause.setVisibility(View.GONE);
            }
            hideInBackgroundPopupwindow();
            liveEnd();
            if (this.mLivePlayerReportHelper != null) {
                this.mLivePlayerReportHelper.reportCompleteFailure(-1);
            }
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        this.mLocalMediaPlayer = iMediaPlayer;
        // Status 1008 keeps the background overlay after the player is ready.
        if (this.mMqttLiveStatus.get() == 1008) {
            showInBackgroundPopupwindow();
        } else {
            hideInBackgroundPopupwindow();
        }
        if (this.mPopupWindowPause != null && this.mPopupWindowPause.getVisibility() == View.VISIBLE) {
            this.mPopupWindowPause.setVisibility(View.GONE);
        }
        // Reports the playing start with format 0.
        reportPlayActionAfterMediaPlayerPrepare(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mShareProxy != null) {
            this.mShareProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onVideoPuse() {
        // Shows the pause overlay, looking it up the first time.
        synchronized (this.mStarLineLock) {
            hideInBackgroundPopupwindow();
            if (this.mPopupWindowPause != null && this.mPopupWindowPause.getVisibility() != View.VISIBLE) {
                this.mPopupWindowPause.setVisibility(View.VISIBLE);
            } else if (this.mPopupWindowPause == null) {
                showPausePopupwindow();
            }
        }
    }

    @Override
    public void onVideoResume() {
        synchronized (this.mStarLineLock) {
            // Hides the pause overlay; the background overlay follows the live status.
            if (this.mPopupWindowPause != null) {
                this.mPopupWindowPause.setVisibility(View.GONE);
            }
            if (this.mMqttLiveStatus.get() == 1008) {
                showInBackgroundPopupwindow();
            } else {
                hideInBackgroundPopupwindow();
            }
        }
    }

    @Override
    public void onPlayVodFailure(IMediaPlayer iMediaPlayer) {
        hidePop();
        // A reload is offered; the boolean argument is true when a live id is known.
        showReloadLay(this.mLiveUrlModel != null && !TextUtils.isEmpty(this.mLiveUrlModel.getTvLiveId()));
        if (this.mLivePlayerReportHelper != null) {
            this.mLivePlayerReportHelper.reportCompleteFailure(-1);
        }
    }

    @Override
    public void initVideoPlay(boolean isOrientation) {
        // The fragment reports its orientation, and the matching layout is applied.
        if (isOrientation) {
            changeToLandView();
        } else {
            changeToPortraitView();
        }
        if (this.mShowVideoTag) {
            this.mVideoTagTextView.setVisibility(View.VISIBLE);
        }
        if (this.mLiveDetailVideoFragment != null) {
            this.mLiveDetailVideoFragment.setFullScreenLocation(this.mFullScreen);
        }
    }

    @Override
    public void hasSend() {
        // Same gift rule as changBottomBuLayout, and the bottom bar shows again after a send.
        if (isHidleThisBu("gift")) {
            this.mLiveBottomWidgetView.removeRightButton(10);
            if (this.mStarLiveInputFragment != null) {
                this.mStarLiveInputFragment.hideHanhuaIcon();
            }
        } else {
            this.mLiveBottomWidgetView.addRightButton(10);
        }
        this.mViewBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEffectLocal(ChatData chatData) {
        // Shows a local effect through the chat helper.
        if (this.mStarLiveChatHelper != null) {
            this.mStarLiveChatHelper.showChatData(chatData, this.mShortCutGiftData);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // On the chat list in landscape only a tap under 500 ms goes on to the video fragment;
        // other events, and all of them in portrait, stop here.
        if (view.getId() == com.cyvenor.live.R.id.lv_star_live_chat_list) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.mLastTouchDownChatList = SystemClock.uptimeMillis();
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_UP && this.mLastTouchDownChatList > 0 && SystemClock.uptimeMillis() - this.mLastTouchDownChatList < 500) {
                this.mLastTouchDownChatList = -1;
            } else {
                return false;
            }
        }
        if (this.mLiveDetailVideoFragment != null) {
            this.mLiveDetailVideoFragment.onTouch(event);
        }
        // Never consumes, so the views below still see the event.
        return false;
    }

    public void getIconInfo(String artistId) {
        // The request is sent only while no icons are loaded; the list is cleared and hidden until
        // the answer arrives.
        if (this.mShowIcon == null || this.mShowIcon.isEmpty()) {
            this.mActRecyclerView.setVisibility(View.GONE);
            this.mShowIcon = null;
            if (this.mActAdapter != null) {
                this.mActAdapter.setData(null);
            }
            if (!TextUtils.isEmpty(artistId)) {
                String room;
                String roomkey;
                FormEncodingBuilderEx formEncodingBuilderEx = new FormEncodingBuilderEx();
                formEncodingBuilderEx.add("artistId", artistId);
                if (this.mPlayType == 3) {
                    if (this.mCheckedDetailModel != null) {
                        room = this.mCheckedDetailModel.getChatFlag();
                        roomkey = this.mCheckedDetailModel.getChatKey();
                    } else {
                        roomkey = null;
                        room = null;
                    }
                } else if (this.mPlayType != 0 || this.mStarLiveModel == null) {
                    roomkey = null;
                    room = null;
                } else {
                    room = this.mStarLiveModel.getFlag();
                    roomkey = this.mStarLiveModel.getKey();
                }
                // The room is sent only when both parts exist, as "flag-key", together with the
                // area type.
                if (!(TextUtils.isEmpty(room) || TextUtils.isEmpty(roomkey))) {
                    formEncodingBuilderEx.add("room", room + "-" + roomkey);
                    formEncodingBuilderEx.add("src", UserInfoManager.getInstance().getAppAreaType(this));
                }
                post("http://live-api.example/content/v30/queryLiveIconList", formEncodingBuilderEx.build());
            }
        }
    }

    /**
     * An empty chat uuid falls back to the operator uid and marks the change as not from a camera.
     * A detail model without relation lives changes nothing.
     */
    private void changeShowStar(ChatData mChatData) {
        if (this.mDetailModel != null && this.mDetailModel.getRelationLives() != null) {
            // The show star is set on every relation live, and the gift and star-list updates
            // repeat for each one.
            for (int i = 0; i < this.mDetailModel.getRelationLives().size(); i++) {
                LiveDetailModel liveDetailModel = (LiveDetailModel) this.mDetailModel.getRelationLives().get(i);
                boolean iscCamera = true;
                String targetUid = mChatData.getUuid();
                if (TextUtils.isEmpty(targetUid)) {
                    iscCamera = false;
                    targetUid = this.mDetailModel.getOperatorUid();
                }
                liveDetailModel.setShowStar(targetUid);
                if (!(this.mGiftFragment == null || this.mCheckedDetailModel == null)) {
                    this.mCheckedDetailModel.setShowStar(targetUid);
                    this.mGiftFragment.changePerformStar(targetUid, this.mStarModel, iscCamera);
                    if (this.mLiveStarsListDialog != null) {
                        this.mLiveStarsListDialog.notifyPerformStar(targetUid, iscCamera);
                    }
                }
            }
        }
    }

    @Override
    public void changeCamera(LiveDetailModel info) {
        // A camera switch resets the preview, the retry counters, the definition slot, the URL and
        // the request tag, so old answers are dropped.
        if (info != null) {
            hideLookVipView();
            isNeedReportPv = true;
            ReportConfigManager.getInstance().updatePage("65", mCameraId);
            mMgtvCdnReTryCount = 0;
            mRryCount = 0;
            mCheckedDetailModel = info;
            mDetailModel.setUsers(mCheckedDetailModel.getUsers());
            this.mLiveBottomWidgetView.removeLeftButton(5);
            this.mLiveBottomWidgetView.refreshView();
            mLiveUrlModel = null;
            mCurrentRequestVideo = null;
            this.hidePop();
            if (mLivePlayerReportHelper != null) {
                // Live cameras close the current report as a room switch and start a new one.
                if ("0".equals(info.getType())) {
                    if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdPlayComplete()) {
                        reportAdAction();
                    } else {
                        mLivePlayerReportHelper.reportCompleteFailure(-1);
                    }
                    mLivePlayerReportHelper.setSwtichRoom(true);
                    mLivePlayerReportHelper.start(true);
                }
            }
            // The player is stopped and cleared before the new source loads.
            if (null != mLiveDetailVideoFragment) {
                mLiveDetailVideoFragment.stopVideo();
                mLiveDetailVideoFragment.refreshSurface();
                mLiveDetailVideoFragment.setVideoVisible(View.GONE);
                mLiveDetailVideoFragment.resetVideoInfo();
                mLiveDetailVideoFragment.refreshAttr("0");
                mLiveDetailVideoFragment.setVip(mCheckedDetailModel.getVip() == 1);
            }

            // The chat room is keyed by camera, so it is joined again and history fetched again.
            mIsReConnectionMqtt = true;
            mIsGetLastMsg = false;
            connectionMqtt();
            try {
                IAdListener adListener = MgLive.getAdListener();
                if (null != adListener && mPlayType == 3) {
                    adListener.adLost(3, "13");
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            // Chat lines of the old camera are cleared.
            mChatsRelativeLayout.clear();
            mAttr = "0";
            updatePVSPageInfo(false);
            mActivityId = mCheckedDetailModel.getActivityId();
            mCameraId = mCheckedDetailModel.getCameraId();
            // Source request with the kept definition.
            getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
            if (null != mGiftFragment) {
                mGiftFragment.setStars(mStarModel, mCheckedDetailModel.getUsers(), mCheckedDetailModel.getCheckStar(), mCheckedDetailModel.getShowStar());
            }
            getShareConfig();
        }
    }

    @Override
    public void changeStar(StarModel info) {
        // Records which star the gift panel targets on the chosen camera.
        if (mCheckedDetailModel != null && info != null) {
            mCheckedDetailModel.setCheckStar(info.getUid());
        }
    }

    private boolean isStarRoom() {
        // The viewer's own room in mode 0 terms: logged in and the uid equals the star uid.
        return isLogin() && !StringUtil.isNullorEmpty(mUid) && mUid.equals(getUid());
    }

    private boolean isLiveOwner() {
        // The viewer is the operator returned by getOperatorUInfo.
        StarModel starModel = getOperatorUInfo();
        return starModel != null && isLogin() && !StringUtil.isNullorEmpty(starModel.getUid()) && starModel.getUid().equals(getUid());
    }

    @Override
    public boolean onSizeChanged(int w, int h, int oldw, int oldh) {
        // 宽度不变、高度缩小超过300时返回true
        return (oldh - h > 300) && w == oldw;
    }

    @Override
    public void onStart() {
        if (mLivePlayerReportHelper != null) {
            // The first start is passed once; later starts pass false.
            mLivePlayerReportHelper.start(mIsFirstStart);
        }
        mIsFirstStart = false;
        mBackstageObserver.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Frame capture stops before super.
        CatchFrameManager.getInstance().stopCatch(this);
        super.onStop();
        mBackstageObserver.onStop(this);
        if (mLivePlayerReportHelper != null) {
            // Same report close as onPause.
            if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdPlayComplete()) {
                reportAdAction();
            } else {
                mLivePlayerReportHelper.reportCompleteFailure(-1);
            }
        }
    }

    @Override
    public MqttChatHelper getMqttHelper() {
        return mMqttChatHelper;
    }

    private void loadBlurBg() {
        if (mStarModel != null) {
            String url = mStarModel.getPhoto();
            // Downloads the photo, decodes it at 50×50 and blurs it with radius 20 on a worker
            // thread, then sets it as the background on the UI thread.
            Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(final File file, GlideAnimation<? super File> glideAnimation) {
                    ThreadManager.getInstance().newCall(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Bitmap bitmap = BitmapUtils.safeDecodeStream(StarLiveActivity.this, file.getPath(), 50, 50);
                                BluringImage.bluringBitmap(bitmap, 20);
                                ThreadManager.getInstance().executeOnUIHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        Animation mAnimation = AnimationUtils.loadAnimation(StarLiveActivity.this, android.R.anim.fade_out);
                                        mBgImageView.setAnimation(mAnimation);
                                        mAnimation.start();
                                        mBgImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                        mCurrentBgBitmap = bitmap;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * 判断是否开通vip
     *
     * @param isPlayVideo 是否获取播放地址
     */
    public void doVipBusiness(boolean isPlayVideo) {
        // Only mode 3 has a detail fragment, so other modes do nothing.
        if (mLiveDetailVideoFragment != null) {
            // Without a camera: a preview with a VIP user and isPlayVideo asks for the URL again;
            // a VIP event, or no event, without a preview shows the paywall.
            if (mCheckedDetailModel == null && isLookUp && isPlayVideo && UserInfoManager.getInstance().getUserInfo().isVip()) {
                //开了vip，重新获取
                getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
            } else if (mCheckedDetailModel == null) {
                if (mDetailModel != null && mDetailModel.getVip() == 1 && !isLookUp) {
                    payVip();
                }
                if (mDetailModel == null && !isLookUp) {
                    payVip();
                }
            } else {
                // With a camera: a VIP camera needs a login and VIP, and asks again only when
                // isPlayVideo is true; a free camera asks for its URL directly.
                mBuyVipBu.setVisibility(View.GONE);
                boolean isVipVideo = mCheckedDetailModel.getVip() == 1;
                if (isVipVideo) {
                    UserInfoData loginInfo = UserInfoManager.getInstance().getUserInfo();
                    if (loginInfo == null || StringUtil.isNullorEmpty(loginInfo.getToken())) {//没登录
                        Logger.d("StarLiveActivity", "WDL VIP");
                        payVip();
                    } else if (loginInfo.isVip() && isPlayVideo) {//登录了且开了vip
                        getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                        Logger.d("StarLiveActivity", "VIP");
                    } else {//登录了，没开vip或不获取播放地址
                        Logger.d("StarLiveActivity", "F VIP");
                        payVip();
                    }
                } else {
                    getVideoUri(mCheckedDetailModel.getType(), mCheckedDetailModel.getlId(), mCheckedDetailModel.getVideo());
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void hidePop() {
        // Clears the buy-VIP view, the reload layout and the message overlay.
        if (mBuyVipBu != null) {
            mBuyVipBu.setVisibility(View.GONE);
        }
        if (mReloadLay != null) {
            mReloadLay.setVisibility(View.GONE);
        }
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.setIpVisibility(View.GONE);
        }
    }

    public void payVip() {
        // Reported as a playing start with format 2 and a failure with code 2.
        reportPlayActionAfterMediaPlayerPrepare(2);
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.reportCompleteFailure(2);
        }
        if (mLiveDetailVideoFragment != null) {
            String mPackageName = getPackageName();
            // For the two listed package names only a message is shown; other apps show the buy
            // view when nothing plays, no preview runs and the user is not a VIP.
            if (mPackageName.equals("om.mgtv.live.play")
                    || mPackageName.equals("om.mgtv.live.play.model")) {
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.setIpVisibility(View.VISIBLE);
                    mLiveDetailVideoFragment.setIpTextView(getString(R.string.go_play_mgtv_this_live));
                }
            } else {
                if (mFullScreen != null) {
                    mFullScreen.setVisibility(View.INVISIBLE);
                }
                if (mLiveDetailVideoFragment != null && !isDetailVideoFragmentPlayer() && !isLookUp && !UserInfoManager.getInstance().isVip()) {
                    this.mBuyVipBu.setVisibility(View.VISIBLE);
                }
                this.mBuyVipText.setOnClickListener(this);
            }
        }
    }

    private boolean isDetailVideoFragmentPlayer() {
        if (mLiveDetailVideoFragment != null) {
            Log.i("StarLiveActivity", "  isDetailVideoFragmentPlayer   isVisibleAdPlay:" + mLiveDetailVideoFragment.isVisibleAdPlay() +
                    " isAdPlaying:" + mLiveDetailVideoFragment.isAdPlaying() +
                    " video:" + mLiveDetailVideoFragment.isPlaying());
            // Playing means an ad playing, an ad view shown or the video playing.
            if (mLiveDetailVideoFragment.isAdPlaying() || mLiveDetailVideoFragment.isVisibleAdPlay() || mLiveDetailVideoFragment.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置屏幕方向监听器
     */
    private void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(StarLiveActivity.this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Ignored while system rotation is locked, and in mode 0 while the full-screen
                // button is hidden.
                if (!ScreenUtils.isRotationOn(StarLiveActivity.this)) {
                    return;
                }

                if (mPlayType == 0 && mFullScreen.getVisibility() != View.VISIBLE) {
                    return;

                }

                if (Math.abs(rotation - mLastRotation) < 30) {
                    return;
                }

                mLastRotation = rotation;
                // 15–45 or 315 and above gives portrait; 135–225 reverse portrait; 46–134 reverse
                // landscape; 226–314 landscape. Each change first closes the definition chooser.
                if (((rotation >= 15) && (rotation <= 45))
                        || (rotation >= 315 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                        mPopupWindowSet.dismiss();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Logger.d("StarLiveActivity", "Screen orientation changed from Landscape to Portrait!");
                } else if (((rotation >= 135) && (rotation <= 225))) {
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                } else if (rotation > 45 && rotation < 135) {
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        Logger.d("StarLiveActivity", "Screen orientation changed from Portrait to Landscape!");
                    }
                } else if (rotation > 225 && rotation < 315) {
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };

        mOrientationListener.enable();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        // Records every request, so the listener skips requests for the current orientation.
        mOrientation = requestedOrientation;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Created before onCreate, where it is first used.
        mMqttChatHelper = MqttChatHelper.newInstance(this);
    }

    @Override
    public void startAnim(String gitUrl, String name, int count, int type, String avatar, long timestamp) {
        // Gift animation at half the width and a third of the height.
        mGiftViewAnim.startGiftViewAnim(gitUrl, name, count, mWidth / 2, type, mHeight / 3);
        if (mActAdapter != null) {
            mActAdapter.notifyGiftCome(timestamp, avatar, timestamp);
        }
    }

    @Override
    public void onRightBtnClick() {
    }

    @Override
    public void onRightImgBtnClick() {
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    private void showMorePopWindow(UserInfoModel info) {
        if (info != null) {
            // The window is built once and its list refreshed on each call.
            if (mMorePopWindow == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.bottom_pop, null);
                ListView mListView = (ListView) view.findViewById(R.id.listview);
                mListView.setOnItemClickListener(mOnItemClickListener);
                mMorePopWindow = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mMorePopWindow.setTouchable(true);
                mMorePopWindow.setOutsideTouchable(true);
                mMorePopWindow.setBackgroundDrawable(new ColorDrawable(0));
                mMorePopWindow.setAnimationStyle(R.style.publish_start_bottom_aniation);
                mMorePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mMorePopWindow.dismiss();
                    }
                });
            }
            List<CustomSimpleListAdpter.ListItemValue> dataList = new ArrayList<>();
            String set = getString(R.string.set_control);
            String cancel = getString(R.string.cancel_control);
            String cancelSpeakt = getString(R.string.stop_say);
            String report = getString(R.string.live_report);
            String cancelText = getString(R.string.live_cancel);

            // Owners can set control; owners, or controllers looking at a non-star user who is not
            // a controller, can mute; users with a role above 0 can be reported; cancel is always
            // listed.
            if (isStarRoom() || isLiveOwner()) {
                dataList.add(new CustomSimpleListAdpter.ListItemValue()
                        .setID(1).setText(set).setTag(info));
            }

            boolean showCancel = mFieldCtrls.containsKey(getUid()) && !info.getUid().equals(mStarModel.getUid()) && !mFieldCtrls.containsKey(info.getUid());

            if (showCancel || isStarRoom() || isLiveOwner()) {
                dataList.add(new CustomSimpleListAdpter.ListItemValue().setID(2).setText(cancelSpeakt).setTag(info));
            }

            if (info.getRole() > 0) {
                dataList.add(new CustomSimpleListAdpter.ListItemValue().setID(3).setText(report).setTag(info));
            }
            dataList.add(new CustomSimpleListAdpter.ListItemValue().setID(4).setText(cancelText).setTag(info));

            ListView mListView = (ListView) mMorePopWindow.getContentView().findViewById(R.id.listview);
            if (mListView != null) {
                if (mListView.getAdapter() != null && mListView.getAdapter() instanceof CustomSimpleListAdpter) {
                    ((CustomSimpleListAdpter) mListView.getAdapter()).updateData(dataList);
                } else {
                    CustomSimpleListAdpter adpter = new CustomSimpleListAdpter(this, dataList);
                    mListView.setAdapter(adpter);
                }
            }

            if (!mMorePopWindow.isShowing()) {
                mMorePopWindow.showAtLocation((View) findViewById(R.id.fl_star_live_base_layout), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void phoneCallback(int state) {
        switch (state) {
            // A ringing or active call stops both players.
            case TelephonyManager.CALL_STATE_RINGING: // 电话铃声响起
            case TelephonyManager.CALL_STATE_OFFHOOK:// 接通电话
                if (mStarLiveVideoFragment != null) {
                    mStarLiveVideoFragment.stopPlay();
                }
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.stopVideo();
                }
                break;
            default:
                break;
        }
    }

    private void shareWeiboResult(Intent intent) {
        if (intent != null) {
            // Forwards the share error code to the share proxy.
            Bundle bundle = intent.getExtras();
            HashMap<String, Object> values = new HashMap<>();
            if (bundle != null && mShareProxy != null) {
                values.put("result", bundle.getInt("_weibo_resp_errcode"));
                mShareProxy.onResult(1, values);
            }
        }
    }

    protected boolean isWeiboNewIntent(Intent intent) {
        boolean result = false;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Recognised by the error-code extra.
            result = bundle != null && bundle.containsKey("_weibo_resp_errcode");
        }
        return result;
    }


    private void setFrameCatch() {
        String catchId = null;
        String sourceType = null;
        // Mode 0 captures by uid as "live", mode 3 by camera id as "liveshow"; nothing without an
        // id.
        switch (mPlayType) {
            case 0:
                catchId = mUid;
                sourceType = "live";
                break;
            case 3:
                catchId = mCameraId;
                sourceType = "liveshow";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(catchId) && !TextUtils.isEmpty(sourceType)) {
            CatchFrameManager.getInstance().startCatch(this, sourceType, catchId);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // In mode 3 the ad listener sees the back first; any failure is caught.
            IAdListener adListener = MgLive.getAdListener();
            if (adListener != null) {
                if (mPlayType == 3) {
                    adListener.back(this);
                }
            }
            super.onBackPressed();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        // The red-packet manager is torn down before the activity finishes.
        mRedPacketManager.onDestory();
        super.finish();
    }

    public void showContent(boolean isShow) {
        // Shows or hides the overlays, the back button and share, which is the opposite of isShow;
        // hiding closes the more menu.
        showContentExChats(isShow);
        if (mIbtn1 != null) {
            mIbtn1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
        setShareView(!isShow ? true : false);
        if (!isShow && mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }
    }


    public void showPlaceContent(boolean isShow, boolean isPlaceLive) {
        Log.i("StarLiveActivity", "showPlaceContent mLiveVipLookTopView :" + isShow + " isLookUp:" + isLookUp + " isPlayer:" + mLiveDetailVideoFragment.isPlaying() + " lookBMV:" + !(mMgtvLiveLookMsgView.getVisibility() == View.VISIBLE));
        // Outside place live, a visible back button turns a show into a hide.
        if (!isPlaceLive && mIbtn1.getVisibility() == View.VISIBLE && isShow) {
            isShow = !isShow;
        }
        // During a playing preview with no message view, the preview corner view shows when the
        // overlays hide.
        if (isLookUp && !(mMgtvLiveLookMsgView.getVisibility() == View.VISIBLE)
                && mLiveDetailVideoFragment.isPlaying()) {
            mLiveVipLookTopView.setVisibility(!isShow ? View.VISIBLE : View.INVISIBLE);
        }
        showContentExChats(isShow);
        if (mIbtn1 != null) {
            mIbtn1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
        setShareView(isShow ? false : true);
        if (!isShow && mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }
    }

    public void getPlaceliveUrl(String wakingCamera, String cameraId, String roomId, String defType) {
        // Resets the preview and ad state for the new request.
        hideLookVipView();
        isPlayAd = false;
        isLookUp = false;
        mCurrentDefinitionType = TextUtils.isEmpty(defType) ? "" : defType;
        if (mLiveDetailVideoFragment != null) {
            mCurrentDefinitionType = TextUtils.isEmpty(defType) ? "" : defType;
            if (null != cameraId && !TextUtils.isEmpty(cameraId)) {
                mLiveDetailVideoFragment.updatePlaceLiveData(cameraId, mCurrentDefinitionType);
            }
        }

        Map<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("cameraId", cameraId);
        paramMaps.put("activityId", wakingCamera);
        paramMaps.put("definition", mCurrentDefinitionType);
        paramMaps.put("roomId", roomId);
        paramMaps.put("wifi", NetworkUtils.isWifiNetwork(this) ? 1 : 0);
        // 签名时带上公共参数，请求只发送业务参数和签名
        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.putAll(paramMaps);
        requestMaps.putAll(HttpTaskManager.getDefaultParams());
        try {
            paramMaps.put("sign", SignUtils.signRequest(requestMaps, "SIGN_SECRET_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        get("https://source.example/v1/live/source", null, paramMaps, paramMaps);
    }

    public void closeDamu(boolean isCloseDamu) {
        closeDamu(isCloseDamu, false);
    }

    public void closeDamu(boolean isCloseDamu, boolean removeMsg) {
        // The first call only clears the flag.
        if (mFirstDamuClick) {
            mFirstDamuClick = false;
            return;
        }
        if (mLiveMsgView != null) {
            mLiveMsgView.setCloseLiveMsg(isCloseDamu);
        }

        if (mChatsRelativeLayout != null) {
            if (!isCloseDamu) {
                if (mChatsRelativeLayout.getVisibility() == View.INVISIBLE) {
                    mChatsRelativeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (mChatsRelativeLayout.getVisibility() == View.VISIBLE) {
                    mChatsRelativeLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public boolean isCloseDamu() {
        // Returns the message view's closed state after the first call, and false before it or
        // without the view.
        boolean isClose = !mFirstDamuClick &&
                mLiveMsgView != null ?
                mLiveMsgView.isCloseLiveMsg() != mFirstDamuClick ?
                        true : false : false;
        return isClose;
    }

    public void closeShowLargeGift(boolean isCloseGift) {
        if (mGiftShowView != null) {
            mGiftShowView.setCloseShowGifg(isCloseGift);
        }
    }

    public void setFsScreenLocation(final View decorView, final boolean isFullscreen, final boolean isPlace) {
        // Needs the reference view and the icon.
        if (decorView == null || mIcomImageView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIcomImageView.getVisibility() == View.INVISIBLE) {
                    mIcomImageView.setVisibility(View.VISIBLE);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIcomImageView.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                Rect koboRect = new Rect();
                decorView.getGlobalVisibleRect(koboRect);
                // Place view in window mode: 10 dp below the view's top; otherwise the icon height
                // plus 40 dp. The icon is always 25 dp from the right edge.
                if (isPlace && !isFullscreen) {
                    layoutParams.topMargin = koboRect.top + ScreenUtils.dip2px(StarLiveActivity.this, 10.0F);
                } else if (isPlace && isFullscreen) {
                    layoutParams.topMargin = koboRect.top + mIcomImageView.getMeasuredHeight() + ScreenUtils.dip2px(StarLiveActivity.this, 40.0F);
                } else {
                    layoutParams.topMargin = koboRect.top + mIcomImageView.getMeasuredHeight() + ScreenUtils.dip2px(StarLiveActivity.this, 40.0F);
                }
                layoutParams.rightMargin = ScreenUtils.dip2px(StarLiveActivity.this, 25.0F);
                mIcomImageView.setLayoutParams(layoutParams);
            }
        });
    }

    public void hideIcon() {
        if (mIcomImageView != null) {
            mIcomImageView.setVisibility(View.GONE);
        }
    }

    private ImageView createDamuImageView() {
        // Kept in mDamuView so the gestures can flip its icon.
        ImageView closeDamuIcon = new ImageView(this);
        closeDamuIcon.setImageResource(R.drawable.damu_close);
        mDamuView = closeDamuIcon;
        return closeDamuIcon;
    }

    private void reportPV(String bId, String pageId, String cameraId) {
        // One-shot; the places that leave this screen set the flag again.
        if (isNeedReportPv) {
            ReportUtil.instance().reportPVS("", bId, pageId, cameraId, "");
            isNeedReportPv = false;
        }

    }

    private HashMap getRedPublicParam() {
        HashMap params = new HashMap();
        params.put("osVersion", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("appVersion", AppBaseInfoUtil.getVersionNameByTablet());
        params.put("ticket", AppBaseInfoUtil.getTicket());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("src", AppBaseInfoUtil.getSrcForReport());
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("callback", "");
        params.put("entrance", 7000);
        return params;
    }


    public void playAdVideo() {
        // During an ad, the preview, buy and reload views all hide.
        isPlayAd = true;
        hideLookVipView();
        if (null != mBuyVipBu) {
            mBuyVipBu.setVisibility(View.GONE);
        }
        if (mReloadLay != null) {
            mReloadLay.setVisibility(View.GONE);
        }
    }

    private void delayShowLookVipView() {
        // MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG is dropped first so it cannot fire after the paywall
        // has taken over.
        mMainHandler.removeMessages(MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG);
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.stopVideo();
            mLiveDetailVideoFragment.setVideoVisible(View.GONE);
            mLiveDetailVideoFragment.setVideoViewBack();
        }
        mLiveVipLookTopView.setVisibility(View.GONE);
        mMgtvLiveLookMsgView.setVisibility(View.VISIBLE);
        mLiveVipLook.setVisibility(View.VISIBLE);
        if (null != mBuyVipBu) {
            mBuyVipBu.setVisibility(View.GONE);
        }
        mLiveVipLook.bringToFront();
        if (null != mCurrentSourceModel && null != mCurrentSourceModel.getTips()) {
            mLiveVipLookButton.setText(mCurrentSourceModel.getTips().getPlay_button());
            mLiveVipLookTips.setText(mCurrentSourceModel.getTips().getVip_promotion());
            mLiveVipLookTips2.setText(mCurrentSourceModel.getTips().getPlay_tips2());
            mLiveVipPlayTips.setText(mCurrentSourceModel.getTips().getPlay_tips());
        }
    }

    private void hideLookVipView() {
        // Removes all three preview timers, then hides the views on the next frame.
        mMainHandler.removeMessages(MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG);
        mMainHandler.removeMessages(MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG);
        mMainHandler.removeMessages(MGTV_DELAY_HIDE_LOOK_TIP_MSG);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mVipTipsView.setVisibility(View.GONE);
                mMgtvLiveLookMsgView.setVisibility(View.GONE);
                mLiveVipLook.setVisibility(View.GONE);
                mLiveVipLookTopView.setVisibility(View.GONE);
            }
        });
    }

    public void showLookVipTipView() {
        // Preview rule: not shown yet, not a VIP, range above 0, experiment "exp_1_1" and preview
        // 1.
        mReloadLay.setVisibility(View.GONE);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Log.i("StarLiveActivity", "showLookVipTipView   run vip:" + UserInfoManager.getInstance().isVip() + " mLiveVipLookTopView:" + (mLiveVipLookTopView.getVisibility() == View.VISIBLE) + " mMgtvLiveLookMsgView:" + (mMgtvLiveLookMsgView.getVisibility() == View.VISIBLE));
                if (!(mLiveVipLookTopView.getVisibility() == View.VISIBLE) && !(mMgtvLiveLookMsgView.getVisibility() == View.VISIBLE)
                        && !UserInfoManager.getInstance().isVip() && null != mCurrentSourceModel
                        && mCurrentSourceModel.getPreview_range() > 0 && TextUtils.equals("exp_1_1", mCurrentSourceModel.getExp_v())
                        && 1 == mCurrentSourceModel.getPreview()) {
                    mLiveVipLookTopView.setVisibility(View.VISIBLE);
                    mVipTipsView.setVisibility(View.VISIBLE);
                    mMgtvLiveLookMsgView.setVisibility(View.GONE);
                    if (mCurrentSourceModel != null) {
                        mMgtvLiveLookMsg.setText(mCurrentSourceModel.getSummary());
                    }
                    mLiveVipLookTopView.bringToFront();
                    mMgtvLiveLookMsgView.bringToFront();
                    final int duration = mCurrentSourceModel.getPreview_range();
                    if (mCurrentSourceModel.getTips() != null) {
                        mVipTipsTxtLeft.setText(mCurrentSourceModel.getTips().getPreview_tips());
                        mVipTipsTxtRight.setText(mCurrentSourceModel.getTips().getBuy_title());
                    }
                    // Three timed messages follow: the tip hide after 10 s, the VIP video show
                    // after 1 s, and the VIP view show after preview_range seconds.
                    // hideLookVipView removes all three, so a new source or an ad cancels any that
                    // are still pending.
                    Message hideMsg = new Message();
                    hideMsg.what = MGTV_DELAY_HIDE_LOOK_TIP_MSG;
                    mMainHandler.sendMessageDelayed(hideMsg, 10000L);

                    Message dmsg = new Message();
                    dmsg.what = MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG;
                    mMainHandler.sendMessageDelayed(dmsg, 1000L);

                    Message msg = new Message();
                    msg.what = MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG;
                    // For example a range of 30 shows the VIP view after 30,000 ms.
                    mMainHandler.sendMessageDelayed(msg, duration * 1000);
                    if (null != mBuyVipBu) {
                        mBuyVipBu.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void delayHideLookVipTipView() {
        // After 10 s the tip hides and the button text is updated.
        mVipTipsView.setVisibility(View.GONE);
        mLiveVipLookTopView.bringToFront();
        if (null != mCurrentSourceModel && null != mCurrentSourceModel.getTips() && !TextUtils.isEmpty(mCurrentSourceModel.getTips().getPlay_button())) {
            mVipButtonTxt.setText(mCurrentSourceModel.getTips().getPlay_button());
        }
    }

    /**
     * A left swipe hides the chat overlays and a right swipe shows them, but only with no detail
     * fragment or after its ad has finished.
     */
    private final class PlayGestureListener extends GestureListener {
        public PlayGestureListener(Context context) {
            super(context);
        }

        @Override
        public void left() {
            if (mDamuView == null || mLiveMsgView == null || mGiftShowView == null) {
                return;
            }

            if (mLiveDetailVideoFragment == null || mLiveDetailVideoFragment.isAdPlayComplete()) {

                mChatsRelativeLayout.setVisibility(View.INVISIBLE);
                mDamuView.setImageResource(R.drawable.damu_open);
                mLiveMsgView.setCloseLiveMsg(true);
                mGiftShowView.setCloseShowGifg(true);
            }
        }

        @Override
        public void right() {
            if (mDamuView == null || mLiveMsgView == null || mGiftShowView == null) {
                return;
            }

            if (mLiveDetailVideoFragment == null || mLiveDetailVideoFragment.isAdPlayComplete()) {
                mChatsRelativeLayout.setVisibility(View.VISIBLE);
                mDamuView.setImageResource(R.drawable.damu_close);
                mLiveMsgView.setCloseLiveMsg(false);
                mGiftShowView.setCloseShowGifg(false);
            }
        }
    }

    /**
     * Landscape opens on the right half at full height, portrait on the bottom half at full width;
     * for example 1920×1080 gives 960×1080.
     */
    private static class IconWebViewDiaglog extends WebViewDialog {
        public IconWebViewDiaglog(Context context) {
            super(context);
        }

        @Override
        public void changeWindow() {
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);
                //获取屏幕大小
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(metrics);

                WindowManager.LayoutParams params = window
                        .getAttributes();
                if (metrics.widthPixels > metrics.heightPixels) {//横屏时从右边展开
                    window.setWindowAnimations(
                            R.style.dialog_window_right_anim);  //设置窗口弹出动画
                    window.setGravity(Gravity.RIGHT | Gravity.TOP);
                    params.width = metrics.widthPixels / 2;
                    params.height = metrics.heightPixels;
                } else {
                    window.setWindowAnimations(
                            R.style.select_dialog_window_anim);  //设置窗口弹出动画
                    window.setGravity(Gravity.BOTTOM);
                    params.width = metrics.widthPixels;
                    params.height = metrics.heightPixels / 2;
                }

                window.setAttributes(params);
            }
        }
    }
}
