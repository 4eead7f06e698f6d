package com.rallerel.mglive.player.ui.live;
import android.content.res.Configuration;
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
import com.rallerel.mglive.base.toast.ErrorToaster;
import com.rallerel.mglive.base.widget.CommonWebView;
import com.rallerel.mglive.base.widget.FieldControlDialog;
import com.rallerel.mglive.base.widget.JumpEndLiveDialog;
import com.rallerel.mglive.base.widget.MessageDialog;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.player.ui.adpater.ChatJoinAdapter;
import com.rallerel.mglive.card.core.ListDataSource;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.core.live.LiveEventListener;
import com.rallerel.mglive.core.live.LiveHandler;
import com.rallerel.mglive.core.live.LiveStateListener;
import com.rallerel.mglive.core.live.StarLiveChatHelper;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.cyvenor.live.tools.data.live.MgtvUrlModel;
import com.cyvenor.live.tools.data.placelive.LiveItemSourceModel;
import com.rallerel.mglive.data.placelive.LiveSourceModel;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.msg.ui.ChatsRelativeLayout;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.rallerel.mglive.navigation.AppNavigator;
import com.cyvenor.live.tools.open.LiveConfig;
import com.cyvenor.live.tools.open.LiveConfigManager;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.player.widget.toast.LiveStarsListDialog;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.res.ResourceIds;
import com.rallerel.mglive.room.ui.adapter.ActivityAdapter;
import com.rallerel.mglive.room.ui.control.FieldControlManager;
import com.rallerel.mglive.room.ui.decoration.LandSpaceItemDecoration;
import com.rallerel.mglive.player.utils.SystemMsgNoticeUtil;
import com.rallerel.mglive.player.widget.GiftShowView;
import com.rallerel.mglive.player.widget.GiftViewAnim;
import com.rallerel.mglive.player.widget.LiveMsgView;
import com.rallerel.mglive.player.widget.toast.UserInfoBriefDialog;
import com.rallerel.mglive.setting.SettingManager;
import com.rallerel.mglive.share.ShareHelper;
import com.rallerel.mglive.share.ShareProxy;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.login.LoginObserver;
import com.rallerel.mglive.utils.StringUtils;
import com.rallerel.mglive.widget.live.LiveBottomWidgetView;
import com.rallerel.mglive.widget.live.LivePopupWindow;
import com.rallerel.mglive.widget.live.OnLiveClickListener;
import com.rallerel.mglive.widget.live.StarInfoBriefView;
import com.rallerel.mglive.widget.report.ReportDialog;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 明星直播
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, FieldControlDialog.FieldControlDialogListener, LiveEventListener
        , LiveStateListener, FreeStreamListener, GiftFragment.StarChangeListener, GiftActionListener, MqttListener, MqttChatHelper.MqttResponseListener, StarLiveInputFragment.SendListener, StarLiveInputFragment.ChatSender, LivePlayerListener, UnresizeFrameLayout.SizeChangedListener, CamerasDialog.CamerasDialogListener , PageBackstageObserver.IPageObserver {

    public static final String JUMP_STAR_LIVE_MODEL = "JUMP_STAR_LIVE_MODEL";
    public static final String JUMP_STAR_LIVE_CAMERA = "JUMP_STAR_LIVE_CAMERA";

    public static final String KEY_ROOMID = "roomId";
    public static final String KEY_ACTIVITYID = "activityId";
    public static final String KEY_DYNAMIC_VIDEO_ID = "KEY_DYNAMIC_VIDEO_ID";


    /**
     * Static, so entries outlive this activity and are shared by every instance in the process.
     */
    private final static HashMap<Integer, String> CACHE_MPP = new HashMap<>();

    private static final String PLAY_BUNDLE = "PLAY_BUNDLE";
    public static final String PLAY_TYPE = "PLAY_TYPE";
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_VEDIO = 1;
    public static final int TYPE_PLACE_LIVE = 3;

    private static final int POP_MENU_ID_SET_FIELD_CONTROL = 1;
    private static final int POP_MENU_ID_FORBIT_REPLY = 2;
    private static final int POP_MENU_ID_REPORT = 3;
    private static final int POP_MENU_ID_CANCEL = 4;

    private int mCacheMppUrlIndex = 0;

    private int mWidth;
    private int mHeight;
    /**
     * Atomic because the live-end state can be set from callbacks off the main thread.
     */
    private AtomicBoolean mIsLiveEnd = new AtomicBoolean(false); // 直播是否结束 true结束
    private boolean mDestoryed; // 已经被回收
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();

    /**
     * UI control
     */
    private final static int MAX_JOIN_SIZE = 10;
    private RecyclerView mHslChatJoin;          // 进入房间的用户(弹幕头像)
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private UnresizeFrameLayout mMainLayout;                      // 整个页面的容器、在播放窗口大小变化时候获取尺寸
    private ChatsRelativeLayout mChatsRelativeLayout;              // 群聊框
    private ViewGroup mViewGroup;               // bottom_contail
    private FrameLayout mFlStarInfoView;
    private View mNextVdeoView;
    private View mViewBottom;
    private View mBottomView;                   // 关注、关闭、发送控件
    private TextView mVideoTagTextView;
    private StarInfoBriefView mViewStarInfo;
    private LiveMsgView mLiveMsgView;
    private ImageView mDamuView;
    private ImageView mShareView;
    private ImageView mBgImageView;
    private ImageView mIcomImageView;
    private Bitmap mCurrentBgBitmap;
    private RecyclerView mActRecyclerView;
    private ActivityAdapter mActAdapter;
    private LandSpaceItemDecoration mLandSpaceItemDecoration;
    private FrameLayout mAdContent; // 播放器上面的广告图片容器
    private boolean mFirstDamuClick = true;
    private GiftViewAnim mGiftViewAnim;
    private GiftShowView mGiftShowView;
    private boolean mInitButtomView = false;
    private String mCurrentDefinitionType = "";
    private boolean mIsGetLastMsg = false;
    private boolean mIsMsgReminderOn;
    /**************************直播数据*****************************/
    private String mVodRequestUrl;
    private long mUpdateTime;
    private long mHot;                         // 点赞、热度
    private long mHotCurr;
    private String mIconUrl;                    // 明星的头像
    private String mLId;                        // 直播的 LId
    private String mUid;                        // 明星的 uid
    private String mCurrId;
    private String mReportUid;
    private String mIcon;
    private String mAttr = "0";               // 判定是清晰度还是直播视角
    private boolean mIsStarLiveFirstInitShow = false;
    private boolean mIsFirstCreate = true;

    protected StarLiveDataModel mStarLiveModel;
    private LiveDetailModel mDetailModel;
    private LiveDetailModel mCheckedDetailModel;
    private LiveSourceModel mCurrentSourceModel;
    private LiveUrlModel mLiveUrlModel;
    private MgtvUrlModel mMgtvUrlMResultModel;
    private String mMgtvCdnUrl;
    private int mMgtvCdnReTryCount;
    private int mRryCount;
    private ContributionInfoData mContributionInfo;
    private StarActIconModel mCrowdModel;
    private GiftDataModel mShortCutGiftData;
    private GiftDataModel mYellGifData;
    private Bundle mBundle;
    /**
     * Volatile so a check against the latest requested video from another thread sees the newest
     * value.
     */
    private volatile String mCurrentRequestVideo;
    private LiveBottomWidgetView mLiveBottomWidgetView;  // 底部ui控制组件
    private LiveConfig mLiveConfig;             // 控制各个按钮、数字是否显示
    private UserInfoBriefDialog mUserInfoBriefDialog = null;

    private StarLiveInputFragment mStarLiveInputFragment;
    private GiftFragment mGiftFragment;         // 打赏礼物
    private PopupWindow mPopupWindowSet;        // 清晰度设置
    private PopupWindow mPopupWindow;
    private View mPopupWindowInBackground;
    private View mPopupWindowPause;
    private LivePopupWindow mMorePopWindow;

    public View mReloadLay;
    public View mReloadText;
    private ReportDialog mReportDialog;

    private LinearLayout mLlSystemMsg;          // 系统消息
    private TextView mTvSystemMsg;
    private ImageButton mPauseSl;
    private ImageView mIbtn1;
    private LinearLayout mRvBottomView;
    private View mBuyVipText;
    private View mBuyVipBu;
    private View mFullScreen;
    private FieldControlDialog mFieldControlDialog;
    private SystemMsgNoticeUtil mSystemMsgNoticeUtil;
    private LiveStarsListDialog mLiveStarsListDialog;
    private CamerasDialog mCamerasDialog;
    private CommonWebView mWebView;
    //私信
    private MessageDialog mMessageDialog;
    //退出该页面
    private JumpEndLiveDialog mJumpEndLiveDialog;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    /**************************系统数据*****************************/
    private String mCameraId = "";
    private String mActivityId = "";
    private String mRoomId = "";
    private int mPlayType = TYPE_LIVE;

    /**
     * Each callback catches its own exceptions so a failure in reconnecting or refreshing state
     * after login does not escape the observer.
     */
    private LoginObserver mLoginObserver = new LoginObserver() {
        @Override
        public void onLogin() {
            try {
                connectionMqtt( );
                getFieldCtrls();
                getIsFollowStatus( mUid );
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVipStatus() {
            try {
                doVipBusiness();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLogout() {
            // On logout the follow state is only shown as not following; no request is sent.
            updateFollow( false );
        }
    };

    /**
     * The chat helper posts through this handler, so the handler must be created first; field
     * initialisers run in order.
     */
    private final LiveHandler mHandler = new LiveHandler( this );
    private final StarLiveChatHelper mStarLiveChatHelper = new StarLiveChatHelper( mHandler );
    private ShareProxy mShareProxy;
    private ShareHelper mShareHelper; // 分享封装类
    private boolean mIsReport = false;

    private MqttChatHelper mMqttChatHelper = null;
    /**
     * Starts at 1 rather than 0, so dividing by the maximum never divides by zero.
     */
    private long mMaxOnLine = 1L;//当前人数最大值(所有图表)
    private long mOnLine = 0L;//当前人气值

    /**
     * 0xffffffff as an int literal is -1, so the status starts as -1 until the first status
     * arrives; it is atomic because MQTT callbacks may set it off the main thread.
     */
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger( 0xffffffff );

    private boolean mIsFieldControl = false;

    private List<View> mViews = new ArrayList<>();
    private boolean mShowVideoTag = false;
    private long mLastTouchDownChatList = -1L;
    private StarModel mStarModel = null;
    private ListDataSource mList = new ListDataSource();
    private ChatJoinAdapter mChatJoinAdapter;
    private boolean mIsOpenConnectionMqtt = false;
    private Object mStarLineLock = new Object();
    private boolean mIsReConnectionMqtt = false;
    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();
    private boolean mIsUIinit = false;
    private Map<String, Object> mFieldCtrls = new HashMap<>();
    /**********************************测量屏幕工具**********************************/
    private int mOrientation;
    private int mLastRotation;
    private OrientationEventListener mOrientationListener;
    private IMediaPlayer mLocalMediaPlayer = null;
    private int mVideoViewBottom = 0;
    private int mPortTopMargin = 0;

    // 首次进入时提示切换机位，只提示一次
    private Runnable mShowSwitchCameraPopWindow = new Runnable() {
        // Cleared only after the tip popup has actually been created, so the tip appears at most
        // once for this activity instance; while the button view is null or the tip setting or
        // button check fails, later runs can still show it.
        private volatile boolean shouldShow = true;

        @Override
        public void run() {
            // Skipped in landscape and after the first live screen has been shown, so the popup
            // never attaches to a view laid out for the other orientation.
            if ( shouldShow && !mIsStarLiveFirstInitShow
                    && Configuration.ORIENTATION_LANDSCAPE != getResources().getConfiguration().orientation ) {
                View view = mLiveBottomWidgetView.getButtonView( 6 );
                // Any refresh of the bottom widget tears the tip down, because the anchor button
                // may be rebuilt; the listener then removes itself so it fires once.
                mLiveBottomWidgetView.setOnRefreshViewListener( new LiveBottomWidgetView.OnRefreshViewListener() {
                    @Override
                    public void onRefreshView() {
                        destorySwitchCameraPop();
                        mLiveBottomWidgetView.setOnRefreshViewListener( null );
                    }
                } );
                if ( view != null && SettingManager.isShowSwitchCameraTip() && mLiveBottomWidgetView.isButtonShown( 4 ) ) {
                    createSwitchCameraPopWindow( view );
                    shouldShow = false;
                }
            }
        }
    };

    // 清晰度选择
    private View.OnClickListener mDefinitionClick = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            // The report for the current play ends before switching. If an ad is still playing,
            // the ad action is reported instead of a play end.
            if ( mLivePlayerReportHelper != null ) {
                if ( mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdFinished() ) {
                    reportAdAction();
                } else {
                    mLivePlayerReportHelper.reportPlayEnd( -1 );
                }
                mLivePlayerReportHelper.setSwitchDefinition( true );
            }
            // "1" marks this reload as a definition change rather than a camera change; the video
            // fragment needs it before playback stops.
            mAttr = "1";
            String oldDefinition = mCurrentDefinitionType;
            // The clicked item's tag must hold the LiveItemSourceModel set when the popup rows
            // were built, or this cast fails.
            LiveItemSourceModel model = (LiveItemSourceModel) v.getTag();
            if ( mLiveDetailVideoFragment != null ) {
                mLiveDetailVideoFragment.setAttr( mAttr );
                mLiveDetailVideoFragment.stopPlayback();
                mLiveDetailVideoFragment.setDefinition( model.getDefinition() );
            }
            setDefImage( model );
            mPopupWindowSet.dismiss();
            // Both retry counters reset so the new definition gets a full set of retries instead
            // of inheriting failures from the old stream.
            mMgtvCdnReTryCount = 0;
            mRryCount = 0;
            hidePop();
            if ( mLiveDetailVideoFragment != null ) {
                mLiveDetailVideoFragment.showLoading();
            }
            // oldDefinition was captured before setDefImage ran, so the report gets the old and
            // new values rather than the new one twice.
            if ( mLivePlayerReportHelper != null && mCheckedDetailModel != null ) {
                boolean isWifi = NetworkUtils.isWifi( getApplicationContext() );
                mLivePlayerReportHelper.reportDefinitionChange( isWifi, "live", mCheckedDetailModel.getlId(), oldDefinition, model.getDefinition() );
            }
            // mCurrentDefinitionType is read here after setDefImage(model) ran, so the request
            // uses whatever definition that call stored.
            getPlaceliveUrl( mActivityId, mCameraId, mRoomId, mCurrentDefinitionType );
        }
    };

    // 获取按钮点击监听
    private OnLiveClickListener mOnLiveClickListener = new OnLiveClickListener() {
        @Override
        public void onLiveClick(View v, int id) {
            // No button acts before the star data has loaded, or while the buy-VIP view covers the
            // player in landscape.
            if ( mStarModel == null || isBuyVipViewShowAndLandScreen() ) {
                return;
            }

            switch ( id ) {

                case 1: // 周星
                    if ( LiveConfigManager.getInstance().enableTop() ) {
                        ReportConfigManager.getInstance().updatePage( (mPlayType == TYPE_LIVE) ? "66" : "65", mStarModel.getUid() );
                        AppNavigator.openTopStar( mStarModel.getUid() );
                    }
                    break;

                case 2:
                    if ( LiveConfigManager.getInstance().enableArtistDetails() ) {
                        if (mUserInfoBriefDialog != null) {
                            // The dialog's flag is true only when the viewer is not
                            // field-controlled, the star's uid has no field-control entry, and
                            // this is neither a star room nor the viewer's own live.
                            mUserInfoBriefDialog.show( mStarModel.getUid(), Boolean.valueOf( !(mIsFieldControl || mFieldCtrls.containsKey(getUid())) && !isStarRoom() && !isLiveOwner() ) );
                        }
                    }
                    break;

                case 3:
                    if ( LiveConfigManager.getInstance().enableFollow() ) {
                        if ( !isLogin() ) {
                            jumpToLogin();
                            return;
                        }

                        // A follow request is sent only while the follow button is visible, so a
                        // tap on a hidden button changes nothing.
                        if ( v.getVisibility() == View.VISIBLE )
                            followStar( mUid );
                    }
                    break;

                case 5: //输入
                    if ( !isLogin() ) {
                        jumpToLogin();
                        mViewBottom.setVisibility(View.VISIBLE);
                        return;
                    }

                    // An empty topic means the chat connection is not ready. The tap starts a
                    // connection and keeps the bottom bar visible instead of opening an input that
                    // cannot send.
                    if (StringUtils.isEmpty(mMqttChatHelper.getTopic())) {
                        connectionMqtt();
                        mViewBottom.setVisibility(View.VISIBLE);
                    } else {
                        mViewBottom.setVisibility(View.INVISIBLE);
                        mStarLiveInputFragment.showInput("");
                    }

                    break;

                case 13: //礼物
                    // The new-gift marker clears on every tap, even when the user is then sent to
                    // log in.
                    mLiveBottomWidgetView.setHasNewLiveGift( false );
                    if ( !isLogin() ) {
                        jumpToLogin();
                        return;
                    }
                    if ( mGiftFragment != null ) {
                        mGiftFragment.show();
                    }
                    break;

                case 6:
                    if (mDetailModel != null) {
                        // The show check stops a second tap from stacking another dialog on the
                        // one already open.
                        if(!mCamerasDialog.isShowing()){
                            mCamerasDialog.show( mDetailModel.getRelationLives(), mCheckedDetailModel, mDetailModel.getActivityId(), "0" );
                        }

                    }
                    break;

                case 7:
                    if (mCheckedDetailModel != null) {
                        if(!mLiveStarsListDialog.isShowing()){
                            mLiveStarsListDialog.show( mCheckedDetailModel.getUsers(), mCheckedDetailModel.getShowStar(), mCheckedDetailModel.getCameraId(),  "0" );
                        }
                    }
                    break;

                case 8:
                    // 广告播放中不能切换弹幕
                    if ( mLiveDetailVideoFragment != null ) {
                        if ( !mLiveDetailVideoFragment.isAdFinished() ) return;
                    }
                    // Danmaku mode and the chat list are exclusive: when danmaku is on, the chat
                    // list is hidden, and the icon and gift view follow the same mode.
                    boolean on = mLiveMsgView.isDanmakuMode();
                    mLiveMsgView.setDanmakuMode( !on );
                    if ( mLiveMsgView.isDanmakuMode() ) {
                        mChatsRelativeLayout.setVisibility( View.INVISIBLE );
                        ( (ImageView) v ).setImageResource( ResourceIds.drawable.damu_open );
                        mGiftShowView.setDanmakuMode( true );
                    } else {
                        mChatsRelativeLayout.setVisibility( View.VISIBLE );
                        ( (ImageView) v ).setImageResource( ResourceIds.drawable.damu_close );
                        mGiftShowView.setDanmakuMode( false );
                    }

                    break;
                case 9:
                    // Field control needs the chat room and user ids from a live MQTT connection;
                    // without one only a toast is shown.
                    if (mMqttChatHelper.isConnected()) {
                        if (mFieldControlManager != null) {
                            // The last argument is true for the star's room or the live owner.
                            mFieldControlManager.showFieldControl(getSupportFragmentManager(), mMqttChatHelper.getChatRoomId(), mMqttChatHelper.getChatUserId(), isStarRoom() || isLiveOwner() ? true : false);
                        }
                    } else {
                        ErrorToaster.show( "\u804a\u5929\u5ba4\u672a\u8fde\u63a5\uff01" );
                    }
                    break;
                case 14:
                    if (mCurrentSourceModel != null) {
                        List<LiveItemSourceModel> list = mCurrentSourceModel.getSources();
                        // The picker opens only with two or more sources; with none or one there
                        // is nothing to choose.
                        if (list != null && !list.isEmpty() && list.size() != 1) {
                            showDefinitionPopupWindow( v, list );
                        }
                    }

                    break;
                default:
                    break;

            }
        }
    };

    private FieldControlManager mFieldControlManager;

    /**
     * Holds the activity weakly so the telephony service keeping this listener does not keep a
     * destroyed activity alive; calls after collection are dropped.
     */
    public static class CallStateListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> activityRef;

        private CallStateListener(StarLiveActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged( int state, String incomingNumber ) {
            super.onCallStateChanged( state, incomingNumber );
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.phoneCallback(state);
            }
        }
    }


    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();
    private boolean mIsFirstStart = true;
    private String mEnterType = "direct";
    private AtomicBoolean mEnterFlag = new AtomicBoolean( false );
    private AtomicBoolean mReportFrontFlag = new AtomicBoolean( false );
    private long mEnterTick = -1;

    private CallStateListener mOnePhoneStateListener;
    private TelephonyManager mTelephony;


    /**
     * Dialog callbacks reach the activity through a weak reference, so a dialog that outlives the
     * page neither leaks it nor calls into it once collected.
     */
    private static final class ActionCallback implements UserInfoBriefDialog.UserInfoCallback {
        private final WeakReference<StarLiveActivity> activityRef;

        ActionCallback(StarLiveActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMoreRequested(UserInfoModel user) {
            StarLiveActivity activity = activityRef.get();
            if (null != activity) {
                activity.showMorePopWindow(user);
            }
        }

        @Override
        public void onReply(String content) {
            StarLiveActivity activity = activityRef.get();
            if (null != activity) {
                activity.replyMessage(content);
            }
        }

        @Override
        public void onFollowChanged(boolean follow) {
            StarLiveActivity activity = activityRef.get();
            if (null != activity) {
                activity.updateFollow(follow);
            }
        }
    }

}
