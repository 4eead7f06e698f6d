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
import com.rallerel.mglive.card.core.ListDataSource;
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

/**
 * Description: 直播间
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener,
        GiftFragment.ChangeStarListener, GiftViewCallback,
        ISendGiftCallBack, OnVideoPlayCallBack, UnresizeFrameLayout.OnSizeChangedListener, IChatHandler, IStarLiveCallback,
        IAttachMqttHelper, MqttChatHelper.MqttCallback, StarLiveInputFragment.IInputViewCallBack, StarLiveInputFragment.OnSendContentListener
        , OnNetworkChangedListerner, FreeStreamListener, PageBackstageObserver.IPageObserver, CamerasDialog.ChangeCamerasListener,
        FieldControlDialog.FiledCtrlDialogListener {

    /**
     * 电话状态监听，弱引用持有直播间
     */
    public static class OnePhoneStateListener extends PhoneStateListener {
        /**
         * Held weakly so a listener still registered with TelephonyManager does not keep a
         * finished activity in memory.
         */
        private final WeakReference<StarLiveActivity> mLiveActivityWeakReference;

        /**
         * Private, so only StarLiveActivity can create it, and each instance is bound to one
         * activity at construction.
         */
        private OnePhoneStateListener(StarLiveActivity activity) {
            mLiveActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // The result is null once the activity has been collected, and the call-state change
            // is then dropped.
            StarLiveActivity activity = mLiveActivityWeakReference.get();
            if (activity != null) {
                activity.phoneCallback(state);
            }
        }
    }

    public static final String TAG = "StarLiveActivity";
    public static final String PLAY_TYPE = "PLAY_TYPE";
    public static final int TYPE_LIVE = 0;   //播放直播
    public static final int TYPE_VEDIO = 1;  //播放点播
    public static final int TYPE_PLACE_LIVE = 3;
    public static final String KEY_ROOMID = "roomId";
    public static final String KEY_ACTIVITYID = "activityId";
    public static final String KEY_DYNAMIC_VIDEO_ID = "KEY_DYNAMIC_VIDEO_ID";
    public static final String JUMP_STAR_LIVE_MODEL = "JUMP_STAR_LIVE_MODEL";
    public static final String JUMP_STAR_LIVE_CAMERA = "JUMP_STAR_LIVE_CAMERA";
    private static final String PLAY_BUNDLE = "PLAY_BUNDLE";

    private static final int POP_MENU_ID_SET_FIELD_CONTROL = 1;
    private static final int POP_MENU_ID_FORBIT_REPLY = 2;
    private static final int POP_MENU_ID_REPORT = 3;
    private static final int POP_MENU_ID_CANCEL = 4;
    /**
     * Static, so its entries are shared by every instance of the activity and last as long as the
     * class stays loaded.
     */
    private static final HashMap<Integer, String> CACHE_MPP = new HashMap<>();
    private static final int MAX_JOIN_SIZE = 10;
    /**
     * These are message codes. Each value must stay distinct so one delayed message cannot be
     * taken for another.
     */
    private static final int MGTV_DELAY_HIDE_LOOK_TIP_MSG = 17;
    private static final int MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG = 16;
    private static final int MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG = 19;
    private static final int MGTV_DELAY_HIDE_DEFINITION_MSG = 20;

    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();
    private boolean mIsUIinit = false;
    private Bitmap mCurrentBgBitmap;
    private Map<String, Object> mFieldCtrls = new HashMap<>();
    private boolean mIsGetLastMsg = false;//是否拉取了最后一条消息
    private String mAttr = "0";//0= 自动 1=手动
    private boolean mIsStarLiveFirstInitShow = false;
    private boolean mIsFirstStart = true;
    protected StarLiveDataModel mStarLiveModel;
    public View mReloadText;
    private String mEnterType = "direct";
    private AtomicBoolean mEnterFlag = new AtomicBoolean(false);
    private AtomicBoolean mReportFrontFlag = new AtomicBoolean(false);
    /**
     * -1 means the enter time has not been taken yet.
     */
    private long mEnterTick = -1;
    private String mCurrentDefinitionType = "";//视频清晰度
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();
    private boolean mIsReport = false;
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();
    private AtomicBoolean mIsLiveEnd = new AtomicBoolean(false);
    /**
     * Volatile because it can be written and read on different threads, and each read must see the
     * latest request.
     */
    private volatile String mCurrentRequestVideo;
    //直播间整体view部分
    private View mPopupWindowInBackground;
    private PopupWindow mPopupWindow;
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
    private int mWidth;
    private int mHeight;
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
    private int mMgtvCdnReTryCount;//CDN 重试的次数
    private String mMgtvCdnUrl;
    private MgtvUrlModel mMgtvUrlMResultModel;
    private boolean mIsOpenConnectionMqtt = false;
    private Object mStarLineLock = new Object();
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
    private ListDataSource mList = new ListDataSource();
    private SpaceItemDecoration mLandSpaceItemDecoration;
    private UserInfoBriefDialog mUserInfoBriefDialog = null;
    private String mCameraId = "";
    private String mActivityId = "";
    private String mRoomId = "";
    private int mPlayType = TYPE_LIVE;
    private String mIcon;

    //聊天
    private final StarLiveHandler mHandler = new StarLiveHandler(this);
    /**
     * Field initializers run in declaration order, so mHandler must stay declared above this line
     * or the helper would receive null.
     */
    private final StarLiveChatHelper mStarLiveChatHelper = new StarLiveChatHelper(mHandler);
    /**
     * -1 means no touch-down on the chat list has been recorded.
     */
    private long mLastTouchDownChatList = -1L;

    //mqtt
    private MqttChatHelper mMqttChatHelper = null;
    private long mMaxOnLine = 1;
    /**
     * mOnLine starts at 0 and mMaxOnLine at 1, so a first count of 0 never raises the recorded
     * peak.
     */
    private long mOnLine = 0;
    /**
     * Holds -1 until a live status has been stored.
     */
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger(-1);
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
    private int mRryCount;
    private String mIconUrl;
    private boolean isNeedReportPv = true;//为了判断是否需要上报直播间pv的标识
    private boolean isIntoOtherPage = false;//为了判断是否从直播间进入其他页面
    private boolean isPlayAd = false;

    /**
     * 竖屏下首次展示切换机位的提示弹窗，只展示一次
     */
    private Runnable mShowSwitchCameraPopWindow = new Runnable() {
        private volatile boolean mShowOneTime = true;

        @Override
        public void run() {
            // Shows only while the one-time flag is still set, the first-init flag is false, and
            // the orientation is not landscape (Configuration.ORIENTATION_LANDSCAPE is 2).
            if (mShowOneTime && !mIsStarLiveFirstInitShow
                    && 2 != getResources().getConfiguration().orientation) {
                View buttonView = mLiveBottomWidgetView.findButtonViewWithTag(6);
                // The listener is registered on every qualifying run, even when no popup is
                // created. On the next refresh it removes the popup and unregisters itself.
                mLiveBottomWidgetView.setOnRefreshViewListener(new LiveBottomWidgetView.OnRefreshViewListener() {
                    @Override
                    public void onRefreshView() {
                        destorySwitchCameraPop();
                        mLiveBottomWidgetView.setOnRefreshViewListener(null);
                    }
                });
                // The popup needs a button tagged 6 to anchor to, the stored preference allowing
                // it, and a button tagged 4 to be present.
                if (buttonView != null && SharePreferenceUtils.willShowSwtichCameraPopMessage()
                        && mLiveBottomWidgetView.hasButton(4)) {
                    createSwitchCameraPopWindow(buttonView);
                    // The flag is cleared only after the popup is really created, so later runs
                    // keep retrying until it has been shown once.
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
            if (mLivePlayerReportHelper != null) {
                // While an ad is still playing, the switch is reported as an ad action. Otherwise
                // the current playback is closed as a failure with code -1 before start(true)
                // opens a new record.
                if (mLiveDetailVideoFragment != null
                        && !mLiveDetailVideoFragment.isAdPlayComplete()) {
                    reportAdAction();
                } else {
                    mLivePlayerReportHelper.reportCompleteFailure(-1);
                }
                mLivePlayerReportHelper.start(true);
            }
            // "1" marks the definition as chosen by hand, as opposed to "0" for automatic.
            mAttr = "1";
            // Captured before the fragment and setDefImage are updated, so the URL-fetch report
            // below receives the definition in effect before this click.
            String previousDefinition = mCurrentDefinitionType;
            // Every definition entry must carry a LiveItemSourceModel as its tag. Any other tag
            // type throws ClassCastException, and a null tag fails at getDefinition().
            LiveItemSourceModel tag = (LiveItemSourceModel) view.getTag();
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.refreshAttr(mAttr);
                mLiveDetailVideoFragment.changeRate();
                mLiveDetailVideoFragment.setDefinition(tag.getDefinition());
            }
            setDefImage(tag);
            mPopupWindowSet.dismiss();
            // Both retry counters restart at zero, so the new stream gets its full retry allowance
            // instead of inheriting the old one's count.
            mMgtvCdnReTryCount = 0;
            mRryCount = 0;
            hidePop();
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.resetDefinition();
            }
            // Reporting is skipped when no detail model has been checked yet, because the live id
            // comes from it.
            if (mLivePlayerReportHelper != null && mCheckedDetailModel != null) {
                boolean wifiNetwork = NetworkUtils.isWifiNetwork(getApplicationContext());
                mLivePlayerReportHelper.startGetVideoUrl(wifiNetwork, "live",
                        mCheckedDetailModel.getlId(), previousDefinition, tag.getDefinition());
            }
            // The address is requested with mCurrentDefinitionType, so that field must already
            // hold the chosen definition when this line runs.
            getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
        }
    };
    private int mPortTopMargin = 0;
    private IMediaPlayer mLocalMediaPlayer = null;
}
