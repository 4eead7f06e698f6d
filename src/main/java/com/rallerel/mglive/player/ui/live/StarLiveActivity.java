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
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.WindowManager;
import com.rallerel.mglive.config.GlobalConfig;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.mqtt.MqttManager;
import com.rallerel.mglive.msg.ChatCallback;
import com.cyvenor.live.tools.open.IFreeOp;
import com.cyvenor.live.tools.open.MgLive;
import com.rallerel.mglive.report.ReportManager;
import com.rallerel.mglive.res.R;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.user.login.LoginManager;
import com.rallerel.mglive.widget.live.LiveMenuAdapter;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.MaxException;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.VODModel;
import com.rallerel.mglive.data.live.GiftBoxExistModel;
import com.cyvenor.live.tools.data.user.FieldCtrlModel;
import com.rallerel.mglive.data.user.NoticeMessage;
import org.json.JSONException;
import org.json.JSONObject;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.basic.service.toolkit.common.ThreadHelper;
import com.rallerel.mglive.network.url.ApiUrlMatcher;
import com.rallerel.mglive.utils.GiftCacheManager;
import com.rallerel.mglive.widget.toast.ToastUtil;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import com.cyvenor.live.tools.report.ReportConfig;
import java.io.Serializable;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import com.rallerel.mglive.basic.service.toolkit.display.DensityUtil;
import com.rallerel.mglive.config.FeatureFlags;
import com.rallerel.mglive.network.RequestParamsBuilder;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.Toast;
import com.bumptech.glide.util.Util;
import com.rallerel.mglive.common.AppContext;
import com.rallerel.mglive.msg.util.RoleIcons;
import com.bumptech.glide.Glide;
import com.rallerel.mglive.basic.service.toolkit.graphics.BitmapUtils;
import com.rallerel.mglive.data.mqtt.MqttResponseItemData;
import com.cyvenor.live.tools.open.MgPreferences;
import com.rallerel.mglive.open.ad.AdListener;
import com.rallerel.mglive.report.DataBridgeProxy;
import com.rallerel.mglive.statistics.StatisticsSender;
import com.rallerel.mglive.webview.WebViewHelper;
import java.util.UUID;
import android.view.KeyEvent;
import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import com.rallerel.mglive.player.utils.VideoUtils;
import com.rallerel.mglive.room.ui.message.ChatUserPanel;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.mglive.basic.service.toolkit.image.BitmapLoader;
import com.rallerel.mglive.common.ui.manager.ActivityTracker;
import com.rallerel.mglive.control.dialog.FieldControlDialog.FieldControlDialogListener;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.rallerel.mglive.gift.ui.GiftFragment.StarChangeListener;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment.ChatSender;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment.SendListener;
import com.rallerel.mglive.mqtt.MqttChatHelper.MqttResponseListener;
import com.rallerel.mglive.nativeapi.jni.BluringImage;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout.SizeChangedListener;
import com.rallerel.mglive.player.widget.dialog.CamerasDialog.CamerasDialogListener;
import java.io.File;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ListView;
import com.rallerel.mglive.basic.service.network.HttpRequest;
import com.rallerel.mglive.common.ui.capture.FrameCatchManager;
import com.rallerel.mglive.observer.ObservableListener;
import com.rallerel.mglive.player.utils.SignUtils;
import com.rallerel.mglive.widget.R2;
import com.rallerel.mglive.widget.live.MorePopAdapter;
import java.io.IOException;
/**
 * 明星直播
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, FieldControlDialog.FieldControlDialogListener, LiveEventListener
        , LiveStateListener, FreeStreamListener, GiftFragment.StarChangeListener, GiftActionListener, MqttListener, MqttChatHelper.MqttResponseListener, StarLiveInputFragment.SendListener, StarLiveInputFragment.ChatSender, LivePlayerListener, UnresizeFrameLayout.SizeChangedListener, CamerasDialog.CamerasDialogListener , PageBackstageObserver.IPageObserver {

    public static final String JUMP_STAR_LIVE_MODEL = "JUMP_STAR_LIVE_MODEL";
    public static final String JUMP_STAR_LIVE_CAMERA = "JUMP_STAR_LIVE_CAMERA";

    /**
     * Extra names for the room and activity ids; getIncomeParams reads extras under the same
     * literal strings "roomId" and "activityId", so the two must stay in step.
     */
    public static final String KEY_ROOMID = "roomId";
    public static final String KEY_ACTIVITYID = "activityId";
    /**
     * getIncomeParams reads this extra into mCurrId on every call, including calls from
     * onNewIntent.
     */
    public static final String KEY_DYNAMIC_VIDEO_ID = "KEY_DYNAMIC_VIDEO_ID";


    /**
     * Static, so one map is shared by every instance of this activity for the life of the process.
     */
    private final static HashMap<Integer, String> CACHE_MPP = new HashMap<>();

    /**
     * Name of the Bundle extra. getIncomeParams reads it only while mBundle is still null, so
     * onNewIntent keeps the first bundle, and it takes LIVE_CONFIG and LIVE_REPORT_CONFIG from
     * that bundle.
     */
    private static final String PLAY_BUNDLE = "PLAY_BUNDLE";
    /**
     * Extra holding the play type. getIncomeParams overwrites mPlayType from it whenever the extra
     * is present, or while mPlayType is still 0.
     */
    public static final String PLAY_TYPE = "PLAY_TYPE";
    /**
     * doBusinessByType builds a StarLiveVideoFragment for 0 and a LiveDetailVideoFragment for 3;
     * any other value loads no video fragment. The value 1 is only tested in connectionMqtt's
     * voice-chat branch.
     */
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_VEDIO = 1;
    public static final int TYPE_PLACE_LIVE = 3;

    /**
     * Menu type numbers 1 to 4. showMorePopWindow sets the same values as literals, and
     * mOnItemClickListener switches on them, so changing one side means changing the other.
     */
    private static final int POP_MENU_ID_SET_FIELD_CONTROL = 1;
    private static final int POP_MENU_ID_FORBIT_REPLY = 2;
    private static final int POP_MENU_ID_REPORT = 3;
    private static final int POP_MENU_ID_CANCEL = 4;

    /**
     * Incremented in onSuccessInError each time an error response's URL contains "mpp".
     */
    private int mCacheMppUrlIndex = 0;

    /**
     * initAttr sets these to the screen width and to the screen height minus the status bar.
     * changeToPortraitView later overwrites them with the portrait player size, and startAnim
     * positions gift animations from them.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Set by liveEnd. When the live-info response arrives after the end event, onSuccess calls
     * liveEnd again, because jumpToEnd returns early until mStarLiveModel exists.
     */
    private AtomicBoolean mIsLiveEnd = new AtomicBoolean(false); // 直播是否结束 true结束
    /**
     * Set at the very start of onDestroy; onError ignores player errors once it is true.
     */
    private boolean mDestoryed; // 已经被回收
    /**
     * Receives onStart, onResume, onPause and onStop, so that onRefreshPage can ask isBackground.
     */
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();

    /**
     * UI control
     */
    private final static int MAX_JOIN_SIZE = 10;
    /**
     * Horizontal strip of audience avatars fed from mList through ChatJoinAdapter. Its width is
     * MATCH_PARENT in portrait and 250dp in landscape.
     */
    private RecyclerView mHslChatJoin;          // 进入房间的用户(弹幕头像)
    /**
     * Video fragment for play type 0. It is null in other modes and is released and replaced on
     * every doBusinessByType call.
     */
    private StarLiveVideoFragment mStarLiveVideoFragment;
    /**
     * Root layout; this activity is its size listener, and onSizeChanged answers its queries.
     */
    private UnresizeFrameLayout mMainLayout;                      // 整个页面的容器、在播放窗口大小变化时候获取尺寸
    private ChatsRelativeLayout mChatsRelativeLayout;              // 群聊框
    /**
     * Root view inflated in onCreate and passed to setContentView. It is also used to post delayed
     * runnables and to host the first-time swipe hint.
     */
    private ViewGroup mViewGroup;               // bottom_contail
    private FrameLayout mFlStarInfoView;
    private View mNextVdeoView;
    /**
     * Bottom input bar. It is hidden while the input fragment is open and shown again by hasSend;
     * changeToLandView shrinks its height to 1 pixel and changeToPortraitView restores 44dp.
     */
    private View mViewBottom;
    /**
     * changeChatListHeight sets its height: at least 245dp in portrait and a fixed 150dp in
     * landscape.
     */
    private View mBottomView;                   // 关注、关闭、发送控件
    private TextView mVideoTagTextView;
    private StarInfoBriefView mViewStarInfo;
    private LiveMsgView mLiveMsgView;
    private ImageView mDamuView;
    private ImageView mShareView;
    private ImageView mBgImageView;
    private ImageView mIcomImageView;
    /**
     * Bitmap currently used as the page background by loadBlurBg. onDestroy clears the background
     * before recycling it, so no view draws a recycled bitmap.
     */
    private Bitmap mCurrentBgBitmap;
    private RecyclerView mActRecyclerView;
    private ActivityAdapter mActAdapter;
    /**
     * reloadAct switches its orientation to match the icon list's layout manager.
     */
    private LandSpaceItemDecoration mLandSpaceItemDecoration;
    /**
     * Handed to the detail fragment. In type 3, onConfigurationChanged hides the page content in
     * landscape while this container is visible.
     */
    private FrameLayout mAdContent; // 播放器上面的广告图片容器
    /**
     * closeDamu swallows its first call and only clears this flag; isCloseDamu stays false until
     * then.
     */
    private boolean mFirstDamuClick = true;
    private GiftViewAnim mGiftViewAnim;
    private GiftShowView mGiftShowView;
    /**
     * Set by changBottomBuLayout once a camera button exists; tryShowSwitchCameraPopWindow does
     * nothing before that.
     */
    private boolean mInitButtomView = false;
    /**
     * Definition code of the current stream. getPlaceliveUrl defaults it to "1" when empty,
     * setDefImage overwrites it, and definitionContent leaves out the button that matches it.
     */
    private String mCurrentDefinitionType = "";
    /**
     * Makes getLastMsg fetch history only once per connection; onNewIntent and changeCamera clear
     * it so the new room gets its own history.
     */
    private boolean mIsGetLastMsg = false;
    /**
     * Set on the first sendMsg call and never cleared here.
     */
    private boolean mIsMsgReminderOn;
    /**************************直播数据*****************************/
    private String mVodRequestUrl;
    /**
     * Timestamp slot for live data; kept with the other live fields.
     */
    private long mUpdateTime;
    /**
     * mHotCurr starts from the star's hot value in setStarView and grows with each hot-value chat
     * in updateHotValues; mHot keeps the starting value.
     */
    private long mHot;                         // 点赞、热度
    private long mHotCurr;
    /**
     * Link opened by tapping the operator icon; onIconCome fills it together with mIcon.
     */
    private String mIconUrl;                    // 明星的头像
    /**
     * Lid of a type 0 live, taken from mStarLiveModel whenever that model is set.
     */
    private String mLId;                        // 直播的 LId
    /**
     * Star uid. It comes from the intent and is replaced by the model's uid in getIncomeParams and
     * setStarView; it identifies the page for type 0 reports.
     */
    private String mUid;                        // 明星的 uid
    private String mCurrId;
    /**
     * Uid picked in the more menu for reporting. liveReport sends it once and clears it.
     */
    private String mReportUid;
    /**
     * Operator icon code from onIconCome; showIcon maps "1", "2" and "3" to drawables.
     */
    private String mIcon;
    /**
     * Extra value attached to stream reports. It becomes "1" after a manual definition switch, "2"
     * after a stream error, and "0" again on a camera change.
     */
    private String mAttr = "0";               // 判定是清晰度还是直播视角
    /**
     * True while the first-time swipe hint is on screen; the switch-camera tip waits until onClick
     * clears it.
     */
    private boolean mIsStarLiveFirstInitShow = false;
    private boolean mIsFirstCreate = true;

    /**
     * Live info for play type 0, either preloaded or from the getLiveInfoByuid reply.
     * getIncomeParams drops it when the intent names a different star uid.
     */
    protected StarLiveDataModel mStarLiveModel;
    /**
     * Place-live detail; its relation lives are the selectable cameras, and changeCamera copies
     * the chosen camera's users into it.
     */
    private LiveDetailModel mDetailModel;
    /**
     * Camera now playing, chosen from the relation lives. When no relation live matches, it falls
     * back to mDetailModel itself.
     */
    private LiveDetailModel mCheckedDetailModel;
    /**
     * Sources response for the current camera; its list feeds the definition menu (tag 14).
     */
    private LiveSourceModel mCurrentSourceModel;
    /**
     * Latest play-address result. changeCamera resets it to null, and the TV play reply
     * dereferences it.
     */
    private LiveUrlModel mLiveUrlModel;
    private MgtvUrlModel mMgtvUrlMResultModel;
    /**
     * Resolved CDN URL from the TV play reply; only logged here.
     */
    private String mMgtvCdnUrl;
    /**
     * Retry counter raised by some error codes in onSuccessInError. While it is below 4, a non-200
     * real code reports the CDN flag as "0". Definition and camera switches reset it.
     */
    private int mMgtvCdnReTryCount;
    private int mRryCount;
    /**
     * Guard/contribution data passed on to the input fragment.
     */
    private ContributionInfoData mContributionInfo;
    /**
     * Icon list response. Its hidden-icon list is what isHidleThisBu checks, so every button
     * toggle depends on it having loaded.
     */
    private StarActIconModel mCrowdModel;
    /**
     * Shortcut gift data, passed along with each chat item in arrivedMessage.
     */
    private GiftDataModel mShortCutGiftData;
    /**
     * Shout gift config from the cache. isSendGiftMsg compares a chat's product id with its gid.
     */
    private GiftDataModel mYellGifData;
    /**
     * First PLAY_BUNDLE seen; later intents do not replace it.
     */
    private Bundle mBundle;
    /**
     * Id of the latest video address request, also sent as that request's tag. onSuccess ignores
     * replies whose tag differs, so a slow reply for an older camera cannot replace the current
     * stream.
     */
    private volatile String mCurrentRequestVideo;
    private LiveBottomWidgetView mLiveBottomWidgetView;  // 底部ui控制组件
    /**
     * Display config; getIncomeParams builds a default when none is supplied, then hands it to
     * LiveConfigManager.
     */
    private LiveConfig mLiveConfig;             // 控制各个按钮、数字是否显示
    /**
     * Created in initDialog with an ActionCallback, so its actions reach this activity only
     * through a weak reference.
     */
    private UserInfoBriefDialog mUserInfoBriefDialog = null;

    private StarLiveInputFragment mStarLiveInputFragment;
    private GiftFragment mGiftFragment;         // 打赏礼物
    /**
     * Definition popup; recreated on each showDefinitionPopupWindow call and dismissed on rotation
     * or when content is hidden.
     */
    private PopupWindow mPopupWindowSet;        // 清晰度设置
    /**
     * Switch-camera tip. It is set back to null when dismissed, and onKeyDown uses that to decide
     * whether back should close it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Overlay view looked up lazily by showInBackgroundPopupwindow and shown while the stream
     * status is 1008.
     */
    private View mPopupWindowInBackground;
    /**
     * Pause overlay looked up lazily by showPausePopupwindow; most player callbacks hide it.
     */
    private View mPopupWindowPause;
    /**
     * More-actions popup; created once by showMorePopWindow and reused with fresh items.
     */
    private LivePopupWindow mMorePopWindow;

    /**
     * Reload layout; showReloadLay shows it and hidePop hides it.
     */
    public View mReloadLay;
    public View mReloadText;
    /**
     * Report confirm dialog; confirming calls liveReport.
     */
    private ReportDialog mReportDialog;

    /**
     * System notice row driven by SystemMsgNoticeUtil from initAttr.
     */
    private LinearLayout mLlSystemMsg;          // 系统消息
    private TextView mTvSystemMsg;
    private ImageButton mPauseSl;
    private ImageView mIbtn1;
    private LinearLayout mRvBottomView;
    /**
     * Buy-VIP overlay. While it is visible, showReloadLay does nothing, and in landscape
     * isBuyVipViewShowAndLandScreen blocks taps.
     */
    private View mBuyVipText;
    private View mBuyVipBu;
    /**
     * Full-screen button. It is passed to both video fragments, and its visibility lets the
     * orientation listener act in type 0.
     */
    private View mFullScreen;
    /**
     * Field-control dialog built in initDialog with the chat helper; changUI dismisses it on
     * rotation.
     */
    private FieldControlDialog mFieldControlDialog;
    /**
     * Shows system chat notices in the notice row.
     */
    private SystemMsgNoticeUtil mSystemMsgNoticeUtil;
    private LiveStarsListDialog mLiveStarsListDialog;
    private CamerasDialog mCamerasDialog;
    /**
     * Holds a ResponsiveDialog from initDialog; showFreeIcon loads the icon link into it.
     */
    private CommonWebView mWebView;
    //私信
    private MessageDialog mMessageDialog;
    //退出该页面
    private JumpEndLiveDialog mJumpEndLiveDialog;
    /**
     * Video fragment for play type 3. It is null in other modes and replaced on every
     * doBusinessByType call.
     */
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    /**************************系统数据*****************************/
    private String mCameraId = "";
    /**
     * Ids from the intent. getIncomeParams turns a null into an empty string, so the getters and
     * TextUtils checks below never see null for these fields.
     */
    private String mActivityId = "";
    private String mRoomId = "";
    /**
     * Current play type. doBusinessByType rewrites it and getIncomeParams may overwrite it.
     */
    private int mPlayType = TYPE_LIVE;

    /**
     * On login it reconnects chat, fetches the field-control list and the follow state; each step
     * is wrapped so a failure only prints a trace. On logout the follow button is shown again.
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
            updateFollow( false );
        }
    };

    /**
     * LiveHandler built on this activity. setStarView sends what 1, sendMsg what 2, the history
     * reply what 5 and sendGift what 6 to it.
     */
    private final LiveHandler mHandler = new LiveHandler( this );
    /**
     * Gets every pushed chat item in arrivedMessage and shares mHandler with this activity.
     */
    private final StarLiveChatHelper mStarLiveChatHelper = new StarLiveChatHelper( mHandler );
    /**
     * Created in onCreate; it shares mShareHelper's data, takes share results and rotation
     * changes, and is destroyed in onDestroy.
     */
    private ShareProxy mShareProxy;
    /**
     * Created in onCreate. getShareConfig fills it, and shareAs passes its data to mShareProxy.
     */
    private ShareHelper mShareHelper; // 分享封装类
    /**
     * Set once the report request succeeds; after that the report menu entry only shows a repeat
     * tip.
     */
    private boolean mIsReport = false;

    /**
     * Assigned in attachBaseContext, which runs before onCreate, so onCreate can already call
     * connect on it.
     */
    private MqttChatHelper mMqttChatHelper = null;
    /**
     * Highest online count seen; onlines raises it and never lowers it.
     */
    private long mMaxOnLine = 1L;//当前人数最大值(所有图表)
    /**
     * Last parsed online count. Inputs of "0", "null" or empty leave it unchanged.
     */
    private long mOnLine = 0L;//当前人气值

    /**
     * Stream state from chat events. It starts at 0xffffffff, which as an int is -1 and means
     * unknown. livePause sets 1008, resumeLive 1010 and liveEnd 7, and the live-info reply only
     * seeds it while it is still negative.
     */
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger( 0xffffffff );

    /**
     * True when the signed-in user may moderate. The isFieldCtrl reply, a setCtrl event for the
     * user, or being the live's operator sets it; only cancelCtrl clears it.
     */
    private boolean mIsFieldControl = false;

    private List<View> mViews = new ArrayList<>();
    /**
     * When true, initVideoPlay shows the video tag; doBusinessByType resets it.
     */
    private boolean mShowVideoTag = false;
    /**
     * Uptime of the last ACTION_DOWN on the chat list in landscape, or -1 when none is pending.
     */
    private long mLastTouchDownChatList = -1L;
    /**
     * Star shown in the info panel. It comes from the live model for type 0 and from the operator
     * among the detail users otherwise.
     */
    private StarModel mStarModel = null;
    /**
     * Data source for the audience avatar strip.
     */
    private ListDataSource mList = new ListDataSource();
    private ChatJoinAdapter mChatJoinAdapter;
    /**
     * Set in onPause, so every later onResume calls connectionMqtt again.
     */
    private boolean mIsOpenConnectionMqtt = false;
    /**
     * Lock held by onVideoPuse and onVideoResume while they toggle the overlays.
     */
    private Object mStarLineLock = new Object();
    /**
     * Makes connectionMqtt connect even when already connected. onNewIntent and changeCamera set
     * it, and it is cleared only when a connect is actually attempted with a non-empty flag and
     * key.
     */
    private boolean mIsReConnectionMqtt = false;
    /**
     * Activity icons from queryLiveIconList. getIconInfo sets it to null when it is empty and only
     * then asks for the list again, so readers check for null.
     */
    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();
    /**
     * Lets setStarView run its body once; onNewIntent clears it so a new room repaints the panel.
     */
    private boolean mIsUIinit = false;
    /**
     * Uids of field controllers, used as a set: only the keys matter and the values are null.
     */
    private Map<String, Object> mFieldCtrls = new HashMap<>();
    /**********************************测量屏幕工具**********************************/
    private int mOrientation;
    /**
     * Last sensor angle that was accepted, meaning it moved at least 30 degrees from the previous
     * accepted one.
     */
    private int mLastRotation;
    private OrientationEventListener mOrientationListener;
    /**
     * Player handed over in onPrepared.
     */
    private IMediaPlayer mLocalMediaPlayer = null;
    /**
     * Bottom edge of the video view from setVedioViewBottom. It stays 0 until reported, and then
     * the chat area keeps its 245dp minimum.
     */
    private int mVideoViewBottom = 0;
    /**
     * Portrait top margin of the player, set to the 120dp dimension in changeToPortraitView.
     */
    private int mPortTopMargin = 0;

    // 首次进入时提示切换机位，只提示一次
    private Runnable mShowSwitchCameraPopWindow = new Runnable() {
        // Cleared once the tip has been created, so later posts of this runnable do nothing.
        private volatile boolean shouldShow = true;

        @Override
        public void run() {
            // Portrait only, and only after the swipe hint has gone.
            if ( shouldShow && !mIsStarLiveFirstInitShow
                    && Configuration.ORIENTATION_LANDSCAPE != getResources().getConfiguration().orientation ) {
                // Button 6 anchors the tip. Any later refresh of the bottom bar removes the tip
                // and unregisters this listener, so the tip never points at a moved button.
                View view = mLiveBottomWidgetView.getButtonView( 6 );
                mLiveBottomWidgetView.setOnRefreshViewListener( new LiveBottomWidgetView.OnRefreshViewListener() {
                    @Override
                    public void onRefreshView() {
                        destorySwitchCameraPop();
                        mLiveBottomWidgetView.setOnRefreshViewListener( null );
                    }
                } );
                // The tip also needs the setting to still allow it and tag 4, which
                // changBottomBuLayout adds when more than one relation live exists.
                if ( view != null && SettingManager.isShowSwitchCameraTip() && mLiveBottomWidgetView.isButtonShown( 4 ) ) {
                    createSwitchCameraPopWindow( view );
                    shouldShow = false;
                }
            }
        }
    };

    // 清晰度选择
    private View.OnClickListener mDefinitionClick = new View.OnClickListener() {
        // The tapped button's tag carries the chosen LiveItemSourceModel. The handler closes the
        // running play report, stops playback, marks attr "1", resets retry counts and requests
        // the source again with the new definition.
        @Override
        public void onClick( View v ) {
            // An ad that is still playing is reported as an ad action; otherwise the running play
            // is ended with -1 before the switch.
            if ( mLivePlayerReportHelper != null ) {
                if ( mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdFinished() ) {
                    reportAdAction();
                } else {
                    mLivePlayerReportHelper.reportPlayEnd( -1 );
                }
                mLivePlayerReportHelper.setSwitchDefinition( true );
            }
            mAttr = "1";
            // Captured before setDefImage overwrites mCurrentDefinitionType, so the change report
            // can send both the old and the new value.
            String oldDefinition = mCurrentDefinitionType;
            LiveItemSourceModel model = (LiveItemSourceModel) v.getTag();
            if ( mLiveDetailVideoFragment != null ) {
                mLiveDetailVideoFragment.setAttr( mAttr );
                mLiveDetailVideoFragment.stopPlayback();
                mLiveDetailVideoFragment.setDefinition( model.getDefinition() );
            }
            // setDefImage writes mCurrentDefinitionType, which the final getPlaceliveUrl call then
            // sends.
            setDefImage( model );
            mPopupWindowSet.dismiss();
            // A new definition starts with fresh retry counts, so the CDN flag logic in
            // onSuccessInError begins again from zero.
            mMgtvCdnReTryCount = 0;
            mRryCount = 0;
            hidePop();
            if ( mLiveDetailVideoFragment != null ) {
                mLiveDetailVideoFragment.showLoading();
            }
            if ( mLivePlayerReportHelper != null && mCheckedDetailModel != null ) {
                boolean isWifi = NetworkUtils.isWifi( getApplicationContext() );
                mLivePlayerReportHelper.reportDefinitionChange( isWifi, "live", mCheckedDetailModel.getlId(), oldDefinition, model.getDefinition() );
            }
            getPlaceliveUrl( mActivityId, mCameraId, mRoomId, mCurrentDefinitionType );
        }
    };

    // 获取按钮点击监听
    private OnLiveClickListener mOnLiveClickListener = new OnLiveClickListener() {
        // Taps from the bottom bar and the star panel arrive here by numeric id. Every tap is
        // ignored until mStarModel is known, and while the buy-VIP overlay covers the landscape
        // screen.
        @Override
        public void call(View v, int id) {
            if ( mStarModel == null || isBuyVipViewShowAndLandScreen() ) {
                return;
            }

            switch ( id ) {

                // The report page is set to "66" for play type 0 and "65" otherwise before the
                // star ranking opens.
                case 1: // 周星
                    if ( LiveConfigManager.getInstance().enableTop() ) {
                        ReportConfigManager.getInstance().updatePage( (mPlayType == TYPE_LIVE) ? "66" : "65", mStarModel.getUid() );
                        AppNavigator.openTopStar( mStarModel.getUid() );
                    }
                    break;

                // The dialog's flag is true only for a plain viewer: not a field controller, not
                // in the mFieldCtrls set, and neither the room's star nor its operator.
                case 2:
                    if ( LiveConfigManager.getInstance().enableArtistDetails() ) {
                        if (mUserInfoBriefDialog != null) {
                            mUserInfoBriefDialog.show( mStarModel.getUid(), Boolean.valueOf( !(mIsFieldControl || mFieldCtrls.containsKey(getUid())) && !isStarRoom() && !isLiveOwner() ) );
                        }
                    }
                    break;

                // Follows only when signed in and the button is still visible; updateFollow hides
                // it once the star is followed.
                case 3:
                    if ( LiveConfigManager.getInstance().enableFollow() ) {
                        if ( !isLogin() ) {
                            jumpToLogin();
                            return;
                        }

                        if ( v.getVisibility() == View.VISIBLE )
                            followStar( mUid );
                    }
                    break;

                // With no chat topic yet, it reconnects chat and keeps the bottom bar; otherwise
                // it hides the bar and opens an empty input.
                case 5: //输入
                    if ( !isLogin() ) {
                        jumpToLogin();
                        mViewBottom.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (StringUtils.isEmpty(mMqttChatHelper.getTopic())) {
                        connectionMqtt();
                        mViewBottom.setVisibility(View.VISIBLE);
                    } else {
                        mViewBottom.setVisibility(View.INVISIBLE);
                        mStarLiveInputFragment.showInput("");
                    }

                    break;

                // The new-gift dot is cleared before the login check, so it goes away even when
                // login is needed first.
                case 13: //礼物
                    mLiveBottomWidgetView.setHasNewLiveGift( false );
                    if ( !isLogin() ) {
                        jumpToLogin();
                        return;
                    }
                    if ( mGiftFragment != null ) {
                        mGiftFragment.show();
                    }
                    break;

                // Lists the relation lives so the user can pick another camera; mCamerasDialog has
                // this activity as its listener (see initDialog).
                case 6:
                    if (mDetailModel != null) {
                        if(!mCamerasDialog.isShowing()){
                            mCamerasDialog.show( mDetailModel.getRelationLives(), mCheckedDetailModel, mDetailModel.getActivityId(), "0" );
                        }

                    }
                    break;

                // Lists the checked camera's users, marking its shown star and camera id.
                case 7:
                    if (mCheckedDetailModel != null) {
                        if(!mLiveStarsListDialog.isShowing()){
                            mLiveStarsListDialog.show( mCheckedDetailModel.getUsers(), mCheckedDetailModel.getShowStar(), mCheckedDetailModel.getCameraId(),  "0" );
                        }
                    }
                    break;

                // Blocked while an ad is still playing. In danmaku mode the chat list is hidden
                // and gifts switch to danmaku style; the button image follows the new mode.
                case 8:
                    // 广告播放中不能切换弹幕
                    if ( mLiveDetailVideoFragment != null ) {
                        if ( !mLiveDetailVideoFragment.isAdFinished() ) return;
                    }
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
                // The field-control panel needs a live chat connection, which gives it the room
                // and user ids; the last argument says whether the user owns the room.
                case 9:
                    if (mMqttChatHelper.isConnected()) {
                        if (mFieldControlManager != null) {
                            mFieldControlManager.showFieldControl(getSupportFragmentManager(), mMqttChatHelper.getChatRoomId(), mMqttChatHelper.getChatUserId(), isStarRoom() || isLiveOwner() ? true : false);
                        }
                    } else {
                        ErrorToaster.show( "\u804a\u5929\u5ba4\u672a\u8fde\u63a5\uff01" );
                    }
                    break;
                // The definition menu opens only when the source offers at least two entries.
                case 14:
                    if (mCurrentSourceModel != null) {
                        List<LiveItemSourceModel> list = mCurrentSourceModel.getSources();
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

    /**
     * Singleton taken in initDialog; changUI dismisses its dialog on rotation.
     */
    private FieldControlManager mFieldControlManager;

    /**
     * Phone-state listener that holds the activity only through a WeakReference, so the telephony
     * registration does not keep the activity reachable; each state change goes to phoneCallback
     * while the activity still exists.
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


    /**
     * Shared with both video fragments through setReportHelper. The calls here open and close each
     * play session with start, end, ad and definition events.
     */
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();
    /**
     * True only until the first onStart, which hands it to the report helper.
     */
    private boolean mIsFirstStart = true;
    /**
     * "direct" or "back": how the page was entered, stored when an enter event is accepted.
     */
    private String mEnterType = "direct";
    /**
     * Set when a page-view enter is reported and cleared by the first playing or quick-exit
     * report, so each enter leads to at most one of them.
     */
    private AtomicBoolean mEnterFlag = new AtomicBoolean( false );
    /**
     * Set by onSwitchForeground so that the next onRefreshPage skips its own enter report;
     * onResume and onRefreshPage clear it.
     */
    private AtomicBoolean mReportFrontFlag = new AtomicBoolean( false );
    /**
     * Time of the last accepted enter, or -1 before any. It debounces enters and times the playing
     * report.
     */
    private long mEnterTick = -1;

    private CallStateListener mOnePhoneStateListener;
    /**
     * Kept so stopPhoneListener can unregister the same listener in onDestroy.
     */
    private TelephonyManager mTelephony;


    /**
     * Passes user-info dialog actions to the activity through a WeakReference; each call is
     * dropped once the activity is gone.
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
    }//当前直播流清晰度

    /**
     * Tag of the last accepted enter; used only in the log line when a second enter is rejected.
     */
    private String mLastEnterTag = "";

    /**
     * True only in landscape, with the buy-VIP overlay visible, a non-VIP user and the detail
     * fragment showing its VIP prompt. Without a detail fragment the result is false, and any
     * exception, such as mBuyVipBu not yet bound, also gives false.
     */
    private boolean isBuyVipViewShowAndLandScreen() {
        try {
            boolean orientationLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean buyVipViewVisibility = mBuyVipBu.getVisibility() == View.VISIBLE;
            if (mLiveDetailVideoFragment != null) {
                return orientationLandscape && buyVipViewVisibility && !UserInfoManager.getInstance().isVip() && mLiveDetailVideoFragment.isVipBuyShowing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 解析返回码
     */
    private Pair<String, String> parseMaxException(String errorMsg) {
        // Splits on single spaces and keeps tokens that start with "code:" or "msg:". Example:
        // "err code:-10002 msg:denied" gives ("-10002", "denied"). A message that contains spaces
        // keeps only its first word, a missing part stays empty, a later duplicate token wins, and
        // empty input returns null.
        Pair<String, String> pair = null;
        if (TextUtils.isEmpty(errorMsg)) {
            return null;
        }
        String[] split = errorMsg.split(" ");
        String code = "";
        String msg = "";
        for (String s : split) {
            if (!TextUtils.isEmpty(s)) {
                if (s.startsWith("code:")) {
                    code = s.substring("code:".length());
                } else if (s.startsWith("msg:")) {
                    msg = s.substring("msg:".length());
                }
            }
        }

        pair = new Pair<>(code, msg);
        return pair;
    }

    /**
     * 获取到图标链接
     */
    @Override
    public void onIconCome(PlayLTVideoRep bean) {
        // Stores the icon code and its link; showIcon and the icon click read them later.
        mIcon = bean.getIcon();
        mIconUrl = bean.getDescurl();
    }

    /**
     * Codes "1", "2" and "3" pick a drawable, and any other non-empty code leaves resource id 0.
     * The view is only made INVISIBLE here; setFsScreenLocation makes it visible once it has been
     * positioned.
     */
    @Override
    public void showIcon() {
        if (TextUtils.isEmpty(mIcon)) {
            mIcomImageView.setVisibility(View.GONE);
        } else {
            try {
                int type = 0;
                if (TextUtils.equals(mIcon, "1")) {
                    type = R.drawable.yidong_icon;
                } else if (TextUtils.equals(mIcon, "2")) {
                    type = R.drawable.liantong_icon;
                } else if (TextUtils.equals(mIcon, "3")) {
                    type = R.drawable.dianxing_icon;
                }
                mIcomImageView.setVisibility(View.INVISIBLE);
                mIcomImageView.setImageResource(type);
                mIcomImageView.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前页面ID
     * if 摄像头ID不为空，返回摄像头ID
     * else if 活动ID不为空，返回活动ID
     * else if 房间ID不为空，返回房间ID
     * else if 用户ID不为空，返回用戶ID
     * else 返回空字符串
     */
    @Override
    public String getCurrentId() {
        String str = "";
        if (!TextUtils.isEmpty(mCameraId)) {
            str = mCameraId;
        } else if (!TextUtils.isEmpty(mActivityId)) {
            str = mActivityId;
        } else if (!TextUtils.isEmpty(mRoomId)) {
            str = mRoomId;
        } else if (!TextUtils.isEmpty(mUid)) {
            str = mUid;
        }
        return str;
    }

    /**
     * The attention button is visible when the star is not followed and invisible when it is;
     * nothing happens before initPagerView binds mViewStarInfo.
     */
    private void updateFollow(boolean isFollow) {
        if (mViewStarInfo != null) {
            if (isFollow) {
                mViewStarInfo.setAttentionVisible(View.INVISIBLE);
            } else {
                mViewStarInfo.setAttentionVisible(View.VISIBLE);
            }
        }
    }

    /**
     * 用户关注状态变化时更新关注按钮
     */
    public void updateFollow(String uid, boolean isFollow) {
        if (TextUtils.equals(uid, mUid)) {
            updateFollow(isFollow);
        }
    }

    /**
     * 获取当前主播信息
     */
    private StarModel getShowOwnerInfo(ChatData chat) {
        // Matches the chat's uuid against mDetailModel's users. It returns null when no detail is
        // loaded, the list is null or no uid matches.
        if (mDetailModel != null) {
            List<StarModel> starModels = mDetailModel.getUsers();
            for (int i = 0; starModels != null && i < starModels.size(); i++) {
                StarModel starModel = starModels.get(i);
                if (starModel != null && !TextUtils.isEmpty(starModel.getUid()) && starModel.getUid().equals(chat.getUuid())) {
                    return starModel;
                }
            }
        }
        return null;
    }

    /**
     * Moves the shown star on every camera, then uses that star's photo on the gift button when
     * the star is among the detail users.
     */
    @Override
    public void starChange(ChatData chatData) {
        changeShowStar(chatData); // 更新主播信息
        StarModel starInfo = getShowOwnerInfo(chatData);
        if (starInfo != null) {
            mLiveBottomWidgetView.setGiftImageUrl(starInfo.getPhoto());
        }
    }

    // 取消禁言
    @Override
    public void cancelGag(ChatData chatData) {
        // Shown only to the signed-in user who was ungagged, and not while another message dialog
        // is open.
        if (isLogin() && chatData.getUuid().equals(getUid())) {
            if (!mMessageDialog.isShowing()) {
                mMessageDialog.show(R.string.dialog_title, getString(R.string.dialog_message_cancel_gag, chatData.getLeadNick()), R.string.dialog_ok);
            }
        }
    }

    // 取消场控
    @Override
    public void cancelCtrl(ChatData chatData) {
        // The user's own rights are cleared only when the dialog was actually shown. The uuid is
        // removed from mFieldCtrls for any user, signed in or not.
        if (isLogin() && chatData.getUuid().equals(getUid())) {
            if (!mMessageDialog.isShowing()) {
                mMessageDialog.show(R.string.dialog_title, getString(R.string.dialog_message_cancel_ctrl, chatData.getLeadNick()), R.string.dialog_ok);
                mIsFieldControl = false;
                if (mFieldControlDialog != null && mFieldControlDialog.isShowing()) {
                    mFieldControlDialog.dismiss();
                }
            }
        }
        if (mFieldCtrls.containsKey(chatData.getUuid())) {
            mFieldCtrls.remove(chatData.getUuid());
        }
    }

    // 设置禁言
    @Override
    public void steGag(ChatData chatData) {
        // The gagged user gets a dialog; everyone gets a type 13 system line in chat naming both
        // users.
        if (isLogin() && chatData.getUuid().equals(getUid())) {
            if (!mMessageDialog.isShowing()) {
                mMessageDialog.showWithRes(R.string.dialog_title, R.string.dialog_message_set_gag, R.string.dialog_ok);
            }
        }
        chatData.setType(13);
        chatData.setBarrageContent(getString(R.string.system_message_set_gag, chatData.getNickname(), chatData.getLeadNick()));
        mChatsRelativeLayout.addChat(chatData);
    }

    // 设置场控
    @Override
    public void setCtrl(ChatData chatData) {
        // Same pattern as steGag. The uuid is added to mFieldCtrls for every viewer, so menus stop
        // offering moderation against the new controller.
        if (isLogin() && chatData.getUuid().equals(getUid())) {
            if (!mMessageDialog.isShowing()) {
                mMessageDialog.show(R.string.dialog_title, getString(R.string.dialog_message_set_ctrl, chatData.getLeadNick()), R.string.dialog_ok);
                mIsFieldControl = true;
            }
        }
        if (!mFieldCtrls.containsKey(chatData.getUuid())) {
            mFieldCtrls.put(chatData.getUuid(), null);
        }
        chatData.setType(13);
        chatData.setBarrageContent(getString(R.string.system_message_set_ctrl, chatData.getNickname(), chatData.getLeadNick()));
        mChatsRelativeLayout.addChat(chatData);
    }

    /**
     * Forwards the chat to the notice row helper, which handles timing and display.
     */
    @Override
    public void displaySystemMsg(ChatData chatData) {
        mSystemMsgNoticeUtil.show(chatData);
    }

    // 恢复直播
    @Override
    public void resumeLive() {
        // Records status 1010; only play type 0 resumes its video here.
        mMqttLiveStatus.getAndSet(1010);
        if (mPlayType == 0) {
            if (mStarLiveVideoFragment != null) {
                mStarLiveVideoFragment.resumeVideo();
            }
        }
    }

    /**
     * Shows a toast only in play type 0.
     */
    @Override
    public void badNetwork() {
        if (mPlayType == 0) {
            ErrorToaster.show("");
        }
    }

    // APP暂停或者唤醒
    @Override
    public void livePause() {
        // Records 1008, which onPrepared and onVideoResume read to keep the background overlay up;
        // the pause overlay is swapped for the background one.
        mMqttLiveStatus.getAndSet(1008);
        if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
            mPopupWindowPause.setVisibility(View.GONE);
        }
        showInBackgroundPopupwindow();
        if (mPlayType == 0) {
            if (mStarLiveVideoFragment != null) {
                mStarLiveVideoFragment.pauseVideo();
            }
        }
    }

    /**
     * Marks the end for any later live-info reply, records status 7 and shows the end dialog
     * unless the page is finishing, then asks ReportManager to flush.
     */
    @Override
    public void liveEnd() {
        mIsLiveEnd.set(true);
        mMqttLiveStatus.getAndSet(7);
        if (!this.isFinishing()) {
            jumpToEnd(false);
            // 上报数据
            ReportManager.getInstance().flush();
        }
    }

    /**
     * Tapping a chat line opens that user's info, unless the buy-VIP overlay blocks taps in
     * landscape. The moderation flag is true only for a plain viewer.
     */
    private ChatCallback mMessageClickCallback = new ChatCallback() {
        @Override
        public void onChatClick(ChatData chat) {
            if (!isBuyVipViewShowAndLandScreen()) {
                if (mUserInfoBriefDialog != null) {
                    mUserInfoBriefDialog.show(chat.getUuid(), !mIsFieldControl && !mFieldCtrls.containsKey(getUid()) && !isStarRoom() && !isLiveOwner());
                }
            }
        }
    };

    // 更多弹框中的菜单点击
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        // Rows whose tag is a LiveMenuAdapter.MenuItem carry the chosen user. Type 1 opens
        // field-control options, 2 owner options, 3 the report dialog and 4 just closes; the
        // window is dismissed after every row that has a user.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof LiveMenuAdapter.MenuItem) {
                LiveMenuAdapter.MenuItem item = (LiveMenuAdapter.MenuItem) tag;
                UserInfoModel model = (UserInfoModel) item.getData();
                if (model == null) {
                    mMorePopWindow.dismiss();
                } else {
                    switch (item.getType()) {
                        case 1:
                            if (mFieldControlDialog != null) {
                                mFieldControlDialog.showOptions(mMqttChatHelper.getChannel(), mMqttChatHelper.getRoomKey(),
                                        model.getUid(), model.getNickName());
                            }
                            break;
                        case 2:
                            if (mFieldControlDialog != null) {
                                mFieldControlDialog.showOwnerOptions(isStarRoom() || isLiveOwner(),
                                        mMqttChatHelper.getChannel(), mMqttChatHelper.getRoomKey(),
                                        model.getUid(), model.getNickName());
                            }
                            break;
                        case 3:
                            // 举报
                            if (mIsReport) {
                                ErrorToaster.show(getResources().getString(R.string.tips_live_report_repeat));
                                break;
                            }
                            mReportUid = model.getUid();
                            if (!mReportDialog.isShowing()) {
                                mReportDialog.show();
                            }
                            break;
                        case 4:
                            mMorePopWindow.dismiss();
                            break;
                        default:
                            break;
                    }
                    mMorePopWindow.dismiss();
                }
            }
        }
    };

    /**
     * Batches reach the chat list unless the "information" icon is hidden.
     */
    @Override
    public void notifyAllMsg(List<ChatData> data) {
        if (!isHidleThisBu("information")) {
            mChatsRelativeLayout.addChats(data);
        }
    }

    @Override
    public void showGiftAnim(GiftShowViewDataModel dataModel) {
        mGiftShowView.show(dataModel);
    }

    // 更新热值
    @Override
    public void updateHotValues(Message msg) {
        // Adds the chat's hot value only when it targets the current star; a non-numeric value
        // adds 0. Example: mHotCurr 100 and a hot value of "25" show "125".
        ChatData data = (ChatData) msg.obj;
        if (mStarModel != null && data.getTargetUuid().equals(mStarModel.getUid())) {
            long value = 0;
            try {
                value = Long.parseLong(data.getHotValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHotCurr += value;
            mViewStarInfo.setHotValues(mHotCurr + "");
        }
    }

    /**
     * Single live messages go to the danmaku view unless "information" is hidden.
     */
    @Override
    public void liveMsg(ChatData chatData) {
        if (!isHidleThisBu("information")) {
            mLiveMsgView.show(chatData);
        }
    }

    @Override
    public void notifyMsg(ChatData chatData) {
        if (!isHidleThisBu("information")) {
            mChatsRelativeLayout.addChat(chatData);
        }
    } // 直播结束 true

    /**
     * 更新当前在线人数
     */
    @Override
    public void onlines(String online) {
        // Builds the online label. Empty, "null" or "0" leave mOnLine unchanged and clear the
        // label. A number updates mOnLine and the maximum, and a non-numeric string is shown as it
        // came. The label is the config rule with "%@" replaced, e.g. rule "%@ online" with "1200"
        // gives "1200 online".
        String onlines = "";
        // 人数
        if (!StringUtils.isEmpty(online) && !"null".equals(online) && !"0".equals(online)) {
            try {
                mOnLine = Long.parseLong(online);
                if (mOnLine > mMaxOnLine) {
                    mMaxOnLine = mOnLine;
                }
                onlines = mOnLine + "";
            } catch (NumberFormatException e) {
                e.printStackTrace();
                if (mOnLine > mMaxOnLine) {
                    mMaxOnLine = mOnLine;
                }
                onlines = online;
            }
        }

        if (TextUtils.equals("0", online)) {
            onlines = String.valueOf(mOnLine);
        }

        ConfigModel configModel = GlobalConfig.getInstance().getConfigModel(this);
        if (configModel != null &&
                !TextUtils.isEmpty(configModel.getOnlineRule()) &&
                !isHidleThisBu("online") &&
                !TextUtils.equals("0", online) &&
                !TextUtils.isEmpty(onlines)) {
            String online_vv = configModel.getOnlineRule().replace("%@", onlines);
            mViewStarInfo.setOnlines(online_vv);
        } else {
            mViewStarInfo.setOnlines("");
        }
    }

    @Override
    public void showLiveMessageDialog() {
    }

    /**
     * Does nothing while the buy-VIP overlay is up or the detail video is playing. The retry
     * button requests the source again when refresh is true or in type 3; type 0 reloads through
     * doBusinessByType with loadDataEnable true, which skips the gift and icon requests.
     */
    private void showReloadLay(final boolean refresh) {
        if (mBuyVipBu.getVisibility() == View.VISIBLE) return;

        hidePop();
        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isPlaying()) return;

        mReloadLay.setVisibility(View.VISIBLE);
        mReloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
                if (!refresh) {
                    if (mPlayType == 3) {
                        getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                    } else if (mPlayType == 0) {
                        doBusinessByType(mPlayType, true);
                    }
                } else {
                    getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                }
            }
        });
    }

    /**
     * Order matters. getIncomeParams runs first because frame catch, reporting and the fragments
     * read the play type and ids. initView binds the views that initAttr and initDialog use, and
     * the layout fragments are looked up before doBusinessByType calls them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirstCreate = true;
        getIncomeParams(null);
        setFrameCatch();
        hideTitleBar();
        // mMqttChatHelper already exists here, since attachBaseContext runs before onCreate.
        mMqttChatHelper.connect(); // 连接
        mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_star_live_layout, null);

        // 监听屏幕方向变换
        startOrientationChangeListener();

        setContentView(mViewGroup);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, // 屏幕常亮
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mShareHelper = new ShareHelper();

        reportPlayActionPageView("ON_CREATE", mPlayType, "direct");

        initView();
        initAttr();
        initDialog();
        setGifView();
        setSendMsgView();
        setButtonViews();

        // Locks the requested orientation to the current one; the orientation listener changes it
        // later when auto-rotate is on.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 处理各类流业务逻辑
        doBusinessByType(mPlayType, false);

        createPhoneListener(); // 电话监听

        mShareProxy = new ShareProxy(this);

        // 注册MQTT监听
        MqttManager.getInstance().register(mMqttChatHelper);

        LoginManager.getInstance().register(mLoginObserver);

        // The free-data operator hook is optional and only refreshed when present.
        IFreeOp freeOp = MgLive.getFreeOp();
        if (freeOp != null) {
            freeOp.updateData();
        }
    }

    @Override
    public Object parser(String url, ResultModel data) throws MaxException {
        Object o = null;

        // 直播
        if (url.contains("http://live.api.example//live-show/getLiveInfoByuid")) {
            o = JSON.parseObject(data.getData(), StarLiveDataModel.class);
        } // 贡献值
        else if (url.contains("")) {
            o = JSON.parseObject(data.getData(), ContributionInfoData.class);
        }
        else if (url.contains("")) {
            o = doLastMsg(data);
        }
        else if (url.contains("http://cash.api.example/gift/getShoutGift")
                || url.contains("http://cash.api.example/gift/getShortcutGift")) {
            o = JSON.parseObject(data.getData(), GiftDataModel.class);
        }
        else if(url.contains("http://tpl.api.example/message/v30/getMyNotice")){
            o = JSON.parseObject(data.getData(), NoticeMessage.class);
        }
        else if(url.contains("http://live.api.example/live-show/apply-for-live")){
            o = JSON.parseObject(data.getData(), StarLiveDataModel.class);
        }
        else if (url.contains("http://live.api.example/content/v30/getLiveDetail")) {
            // prepareData runs on each parsed detail before onSuccess reads it.
            o = JSON.parseObject(data.getData(), LiveDetailModel.class);
            ((LiveDetailModel) o).prepareData();
        }
        else if(url.contains("")){
            o = JSON.parseObject(data.getData(), LiveDetailModel.class);
            ((LiveDetailModel) o).prepareData();
        }
        // 真实地址请求
        else if ("http://live.api.example/live/getLivePlayURL".contains(url)) {
            o = StringUtils.join(JSON.parseArray(data.getData(), LiveUrlModel.class));
        }
        // 点播地址请求
        else if ("http://live.api.example/vod/getVideoURL".contains(url)) {
            o = JSON.parseObject(data.getData(), VODModel.class);
        }
        else if (url.contains("http://user.api.example/fieldctrl/v30/isFieldCtrl")){
            try {
                JSONObject object=new JSONObject(data.getData());
                // Only a "result" string equal to "true" grants rights; a false result never
                // clears them here.
                if (Boolean.TRUE.toString().equals(object.getString("result"))){
                    mIsFieldControl = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(url.contains("http://live.api.example/content/v30/queryLiveIconList")){
            o = JSON.parseObject(data.getData(), StarActIconModel.class);
            return o;
        }
        else if(url.contains("http://user.api.example/user/v30/getArtistInfo")){
            o = JSON.parseObject(data.getData(),StarModel.class);
            // Tags arrive as JSON strings and are reduced to their names before the model is
            // returned.
            extractStarTags((StarModel)o);
            return o;
        }
        else if(url.contains("http://user.api.example/fieldctrl/v30/getFieldCtrlList")) {
            // The list replaces the current set: it is cleared first, then each uid is added.
            mFieldCtrls.clear();
            List<FieldCtrlModel> list = JSON.parseArray(data.getData(), FieldCtrlModel.class);
            if(list != null) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    setCtrl(list.get(i).getUid());
                }
            }
        }
        else if (url.contains("")){
            String str = data.getData();
            if (!TextUtils.isEmpty(str)) {
                o = JSON.parseObject(str, GiftBoxExistModel.class);
            }
        }
        else if (url.contains("")){
            String str = data.getData();
            if (!TextUtils.isEmpty(str)) {
                o = JSON.parseObject(str, LiveSourceModel.class);
            }
        }
        return o;
    }

    @Override
    public void onFailure(NetworkRequest request, MaxException exception) {
        String url = request.getUrl();

        if (url.contains("")) {
            String actionCode = "";
            switch (exception.getCode()) {
                case "-10002":
                    actionCode = "";
                    break;
                case "-10004":
                    actionCode = "";
                    break;
                case "-10006":
                    actionCode = "";
                    break;
                case "-10007":
                    actionCode = "";
                    break;
                case "-10000":
                    actionCode = "";
                    break;
                default:
                    actionCode = "101" + request.getId();
                    break;
            }

            ReportManager.getInstance().report("",
                    StringUtils.appendParams(url, (Map) request.getParams()),
                    "7", "1",
                    actionCode,
                    false,
                    mCameraId,
                    mCurrentDefinitionType,
                    "1",
                    mAttr);
            ErrorToaster.show("");
            showReloadLay(true);
        }
        else if(url.contains("")){
            ErrorToaster.show("");
        }
    }
    @Override
    public void onSuccess(NetworkRequest request, final ResultModel model) {
        final String url = request.getUrl();

        if (url.contains("http://fans.feed.person.example/fans/removeFollow")) {
            mViewStarInfo.setAttentionVisible(View.VISIBLE);
        } else if (url.contains("http://cash.api.example/giftBox/isExist")) {
            Object dataModelObject = model.getDataModel();
            if (dataModelObject != null && dataModelObject instanceof GiftBoxExistModel) {
                final GiftBoxExistModel existModel = (GiftBoxExistModel) dataModelObject;
                ThreadHelper.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (existModel != null) {
                            // redDot为1时显示底部红点提醒
                            if ("1".equals(existModel.getRedDot())) {
                                mLiveBottomWidgetView.setHasNewLiveGift(true);
                            }
                            if ("1".equals(existModel.getFlag())) {
                                mGiftFragment.setGiftBoxEnabled(true);
                            } else {
                                mGiftFragment.setGiftBoxEnabled(false);
                            }
                        }
                    }
                });
            }
        } else if (url.contains("http://fans.feed.person.example/fans/addFollow")) {
            mViewStarInfo.setAttentionVisible(View.INVISIBLE);
            ToastUtil.show(this, ResourceIds.string.follow_yes, 0);
        } else if (url.contains("http://live.api.example//live-show/getLiveInfoByuid")) {
            // Type 0 live info. It sets star and lid, fills the views, connects chat, and seeds
            // the stream status only if no chat event has set it yet; sub status 8 or 1008 counts
            // as paused.
            mStarLiveModel = (StarLiveDataModel) model.getDataModel();
            mStarModel = mStarLiveModel.getStarModel();
            mLId = mStarLiveModel.getlId();
            setStarView();
            setStarliveInterfaceView();
            if (mPlayType == 0) {
                connectionMqtt();
            }
            if (mMqttLiveStatus.get() < 0) {
                if (8 == mStarLiveModel.getLiveSubStatus() || 1008 == mStarLiveModel.getLiveSubStatus()) {
                    mMqttLiveStatus.getAndSet(1008);
                } else {
                    mMqttLiveStatus.getAndSet(1010);
                }
            }
            // An end event that came before this reply is replayed now that mStarLiveModel exists
            // for the end dialog.
            if (mIsLiveEnd.get()) {
                liveEnd();
            }
        } else if (url.contains("http://cash.api.example/gift/getShortcutGift")) {
            GiftCacheManager.getInstance().setShortcutGift((GiftDataModel) model.getDataModel());
            // Reads the value back from the cache instead of using the reply directly.
            mShortCutGiftData = GiftCacheManager.getInstance().getShortcutGift();
        } else if (url.contains("http://cash.api.example/gift/getShoutGift")) {
            GiftCacheManager.getInstance().setShoutGift((GiftDataModel) model.getDataModel());
            loadShout();
        } else if (url.contains("http://cash.api.example/gift/getUserGuardByUId")) {
            mContributionInfo = (ContributionInfoData) model.getDataModel();
            if (mStarLiveInputFragment != null) {
                mStarLiveInputFragment.setContribution(mContributionInfo);
            }
        } else if (url.contains("http://lb.bz.example/get_history")) {
            List data = (List) model.getDataModel();
            // The history list goes to the handler as what 5.
            Message message = mHandler.obtainMessage(5, data);
            mHandler.sendMessage(message);
        } else if (url.contains("http://tpl.api.example/message/v30/getMyNotice")) {
            NoticeMessage data = (NoticeMessage) model.getDataModel();
            mStarLiveModel.setDynamicCount(data.getDyCount() + "");
            mStarLiveModel.setFollowCount(data.getFollowCount() + "");
            mStarLiveModel.setFansCount(data.getFansCount() + "");
        } else if (url.startsWith("http://feed.person.example/fans/isFollowed")) {
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(model.getData());
                com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("artistList");
                // Only the first artist entry is read. A missing list throws and is caught, which
                // leaves the button unchanged.
                boolean isFollowed = jsonArray.getJSONObject(0).getBoolean("isFollowed");
                mViewStarInfo.setAttentionVisible(isFollowed ? View.INVISIBLE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live.api.example/live/getLivePlayURL")) {
            Object tag = request.getTag();
            // The tag carries the video id the request was made for; a reply for an older id is
            // ignored.
            if (tag != null && tag instanceof String && tag.equals(mCurrentRequestVideo)) {
                mLiveUrlModel = (LiveUrlModel) model.getDataModel();
                setDetailModel(mCheckedDetailModel, mLiveUrlModel);
                changBottomBuLayout();
                String reportUrl = StringUtils.buildUrl("http://live.api.example/live/getLivePlayURL", model.getParam());
                ReportManager.getInstance().reportApi("http://live.api.example/live/getLivePlayURL", reportUrl, "7", "1", "", true);
                if (mCheckedDetailModel != null) {
                    ReportManager.getInstance().reportEvent("", mCheckedDetailModel.getlId(), "65", "", "");
                }
            }
        } else if (ApiUrlMatcher.isTvPlayUrl(url)) {
            String data = model.getData();
            Object tag = request.getTag();
            if (tag != null && tag instanceof String && tag.equals(mCurrentRequestVideo)) {
                if (data != null) {
                    mMgtvUrlMResultModel = JSON.parseObject(data, MgtvUrlModel.class);
                    if (mMgtvUrlMResultModel != null) {
                        // mCheckedDetailModel and mLiveUrlModel are both dereferenced here, so a
                        // play-address reply must already have set mLiveUrlModel. The TV live id
                        // and the resolved URL are copied into the model and the fragment before
                        // startPlay.
                        mCheckedDetailModel.setTvLiveId(mLiveUrlModel.getTvLiveId());
                        mLiveUrlModel.setUrl(mMgtvUrlMResultModel.getUrl());
                        mLiveDetailVideoFragment.setTvLiveId(mLiveUrlModel.getTvLiveId());
                        setDetailModel(mCheckedDetailModel, mLiveUrlModel);
                        mMgtvCdnUrl = mMgtvUrlMResultModel.getUrl();
                        Logger.debug("MGActivity", "mgtvUrl---->" + mMgtvCdnUrl);
                        mLiveDetailVideoFragment.startPlay();
                    }
                }
                String reportUrl = StringUtils.buildUrl(url, model.getParam());
                if (mLiveUrlModel != null) {
                    String tvRate = mLiveUrlModel.getTvRate();
                    String tvCameraId = mLiveUrlModel.getTvLiveId();
                    // Rate to level: hd gives 3, std 2, sd 4, and low, null or anything else 1.
                    // The stream-level report is sent only when a TV live id is known.
                    String tracerLevelType = "1";
                    if (tvCameraId != null) {
                        if (tvRate != null) {
                            switch (tvRate) {
                                case "hd":
                                    tracerLevelType = "3";
                                    break;
                                case "low":
                                    tracerLevelType = "1";
                                    break;
                                case "std":
                                    tracerLevelType = "2";
                                    break;
                                case "sd":
                                    tracerLevelType = "4";
                                    break;
                                default:
                                    break;
                            }
                        }
                        ReportManager.getInstance().reportApiWithStream(url, reportUrl, "7", "2", "", true, tvCameraId, tracerLevelType, "1", mAttr);
                    } else {
                        ReportManager.getInstance().reportApi(url, reportUrl, "7", "2", "", true);
                    }
                } else {
                    ReportManager.getInstance().reportApi(url, reportUrl, "7", "2", "", true);
                }
            }
        } else if (url.contains("http://live.api.example/vod/getVideoURL")) {
            Object tag = request.getTag();
            if (tag != null && tag instanceof String && tag.equals(mCurrentRequestVideo)) {
                VODModel vodModel = (VODModel) model.getDataModel();
                if (vodModel != null) {
                    // Some VOD results need one more address lookup through getVodUrl; others play
                    // right away.
                    if (vodModel.isMgtvType()) {
                        getVodUrl(vodModel.getPlayUrl());
                    } else {
                        playVod(vodModel.getPlayUrl());
                    }
                }
            }
        } else if (!StringUtils.isEmpty(mVodRequestUrl) && mVodRequestUrl.equals(url)) {
            try {
                // The follow-up body carries the playable URL under "info", and the rate is copied
                // from mLiveUrlModel. Any parse or null failure is caught, and then mVodRequestUrl
                // is not cleared.
                JSONObject jobj = new JSONObject(model.getData());
                String info = jobj.getString("info");
                playVod(info, mLiveUrlModel);
                String reportUrl = StringUtils.buildUrl(mVodRequestUrl, model.getParam());
                ReportManager.getInstance().reportApi(mVodRequestUrl, reportUrl, "0", "2", "", true);
                mVodRequestUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live.api.example/content/v30/getLiveDetail")) {
            // Detail by lid. The relation live with the detail's own lid becomes the checked
            // camera, otherwise the detail itself does (see the end of this branch).
            mDetailModel = (LiveDetailModel) model.getDataModel();
            if (mDetailModel != null) {
                if (mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 0) {
                    for (LiveDetailModel live : mDetailModel.getRelationLives()) {
                        if (live.getlId().equals(mDetailModel.getlId())) {
                            mCheckedDetailModel = live;
                            break;
                        }
                    }
                }
                // mStarModel becomes the operator among the users, or the first user.
                mStarModel = getOperatorUInfo();
                if (mStarModel != null) {
                    getIconInfo(mStarModel.getUid());
                }
                getVideoUri(mDetailModel.getType(), mDetailModel.getlId(), mDetailModel.getVideo());
                setStarView();
                if (mGiftFragment != null) {
                    String guestList = mDetailModel.getShowStar();
                    if (!TextUtils.isEmpty(guestList)) {
                        mGiftFragment.updateStars(mStarModel, mDetailModel.getUsers()
                                , guestList, mDetailModel.getShowStar());
                    } else {
                        mGiftFragment.updateStars(mStarModel, mDetailModel.getUsers(), null
                                , mDetailModel.getShowStar());
                    }
                }
                // The live's operator gets field-control rights.
                if (isLogin() && getUid().equals(mDetailModel.getOperatorUid())) {
                    mIsFieldControl = true;
                }
                connectionMqtt();
                doVipBusiness();
                if (mCheckedDetailModel == null) {
                    mCheckedDetailModel = mDetailModel;
                }
            }
        } else if (url.contains("https://mlp.bz.example/v0/live/info")) {
            // Place-live info. The relation live with ismain 1 is checked, or else the first one,
            // and the detail's users are replaced by that camera's users.
            mDetailModel = (LiveDetailModel) model.getDataModel();
            if (mDetailModel != null) {
                mActivityId = mDetailModel.getActivityId();
                if (mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 0) {
                    for (LiveDetailModel live : mDetailModel.getRelationLives()) {
                        if (live.getIsmain() == 1) {
                            mCheckedDetailModel = live;
                            break;
                        }
                    }
                    if (mCheckedDetailModel == null) {
                        mCheckedDetailModel = mDetailModel.getRelationLives().get(0);
                    }
                    mDetailModel.setUsers(mCheckedDetailModel.getUsers());
                }
                mStarModel = getOperatorUInfo();
                if (mStarModel != null) {
                    getIconInfo(mStarModel.getUid());
                }
                setStarView();
                if (mGiftFragment != null && mCheckedDetailModel != null) {
                    String guestList = mDetailModel.getShowStar();
                    if (!TextUtils.isEmpty(guestList)) {
                        mGiftFragment.updateStars(mStarModel, mCheckedDetailModel.getUsers()
                                , guestList, mDetailModel.getShowStar());
                    } else {
                        mGiftFragment.updateStars(mStarModel, mCheckedDetailModel.getUsers(), null, null);
                    }
                }
                if (isLogin() && getUid().equals(mDetailModel.getOperatorUid())) {
                    mIsFieldControl = true;
                }
                connectionMqtt();
                doVipBusiness();
                if (mCheckedDetailModel == null) {
                    mCheckedDetailModel = mDetailModel;
                }
                if (mLiveDetailVideoFragment != null && mCheckedDetailModel != null) {
                    mLiveDetailVideoFragment.setActivityId(mCheckedDetailModel.getActivityId());
                    // 默认获取机位
                    if (TextUtils.isEmpty(mCameraId)) {
                        mCameraId = mCheckedDetailModel.getCameraId();
                        mLiveDetailVideoFragment.switchCamera(mCameraId, mCurrentDefinitionType);
                    } else {
                        mCameraId = mCheckedDetailModel.getCameraId();
                    }
                }
            }
        } else if (url.contains("http://user.api.example/user/v30/getArtistInfo")) {
            // Artist info sets the star, reconnects chat and refreshes the panel, then hides the
            // pause overlay.
            mStarModel = (StarModel) model.getDataModel();
            connectionMqtt();
            mGiftFragment.setStar(mStarModel);
            setStarView();
            loadContrInfo();
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
        } else if (url.contains("http://live.api.example/content/v30/queryLiveIconList")) {
            // Copies the showable icons into mShowIcon, then rebuilds the icon list, the bottom
            // bar and the online label, because the hidden-icon list in mCrowdModel decides which
            // of them appear.
            mCrowdModel = (StarActIconModel) model.getDataModel();
            if (mCrowdModel != null && mCrowdModel.getShowIcons() != null && mCrowdModel.getShowIcons().size() > 0) {
                if (mShowIcon == null) {
                    mShowIcon = new ArrayList<>();
                } else {
                    mShowIcon.clear();
                }
                List<StarActIconModel.StartActShowIconData> showIcons = mCrowdModel.getShowIcons();
                for (int i = 0; i < showIcons.size(); i++) {
                    StarActIconModel.StartActShowIconData iconData = showIcons.get(i);
                    mShowIcon.add(iconData);
                }
            }
            reloadAct();
            changBottomBuLayout();
            onlines(mOnLine + "");
        } else if (url.contains("https://tpl.api.example/chat/notify")) {
            // 启动一个成就提示
            if (model.getData() != null) {
                try {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(model.getData());
                    String isGuard = json.getString("isGuard");
                    String guard = json.getString("guard");

                    // When isGuard is "1", a local type 5 chat for the user, with its grade parsed
                    // from "guard", drives the grade animation. A non-numeric grade is logged and
                    // skipped.
                    if (isGuard != null && guard != null && isGuard.equals("1")) {
                        ChatData cd = new ChatData();
                        cd.setUuid(getUid());
                        cd.setType(5);
                        cd.setNickname(getUserInfo().getNickName());
                        cd.setGrade(Integer.parseInt(guard));
                        showGradeAnimView(cd);
                    }
                } catch (Exception e) {
                    Logger.error("MGActivity", "" + e);
                }
            }
        } else if (url.contains("http://live.api.example/live/reported")) {
            mIsReport = true;
            ErrorToaster.show(getResources().getString(ResourceIds.string.tips_live_report_success));
        } else if (url.contains("https://mlp.bz.example/v1/live/source")) {
            // Source reply for the current camera. Camera and activity ids are taken from it; when
            // the intent had no camera, the fragment switches to the returned one first.
            mCurrentSourceModel = (LiveSourceModel) model.getDataModel();
            List<LiveItemSourceModel> sourceModelList = mCurrentSourceModel != null ? mCurrentSourceModel.getSources() : null;
            // 默认获取机位
            if (TextUtils.isEmpty(mCameraId) && mCurrentSourceModel != null) {
                mCameraId = mCurrentSourceModel.getCameraId();
                mLiveDetailVideoFragment.switchCamera(mCameraId, mCurrentDefinitionType);
            }
            if (mCurrentSourceModel != null) {
                ReportManager.getInstance().reportEvent("", mCurrentSourceModel.getCameraId(), "65", "", "");
                mCameraId = mCurrentSourceModel.getCameraId();
                mActivityId = mCurrentSourceModel.getActivityId();
            }
            if (mCurrentSourceModel != null && sourceModelList != null && !sourceModelList.isEmpty()) {
                if (mLiveDetailVideoFragment != null) {
                    // Every source with a URL is pushed to the fragment in turn, so the last such
                    // entry ends up as the play URL, the source id and the displayed definition.
                    for (LiveItemSourceModel sourceModel : sourceModelList) {
                        if (!TextUtils.isEmpty(sourceModel.getUrl())) {
                            mLiveDetailVideoFragment.setVip(mCurrentSourceModel.getVip() == 1);
                            mLiveDetailVideoFragment.setPlayUrl(sourceModel.getUrl());
                            mLiveDetailVideoFragment.setSourceId(sourceModel.getSid());
                            setDefImage(sourceModel);
                        }
                    }
                }
            }
            if (mLiveDetailVideoFragment != null && mCurrentSourceModel != null) {
                mLiveDetailVideoFragment.setActivityId(mActivityId);
            }
            String reportUrl = StringUtils.buildUrl("https://mlp.bz.example/v1/live/source", model.getParam());
            // The same success is reported twice, once with step "1" and once with step "2".
            ReportManager.getInstance().reportApiWithStream("https://mlp.bz.example/v1/live/source", reportUrl, "7", "1", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr);
            ReportManager.getInstance().reportApiWithStream("https://mlp.bz.example/v1/live/source", reportUrl, "7", "2", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr);
        }
    }

    @Override
    public void onSuccessInError(NetworkRequest request, ResultModel model) {
        final String url = request.getUrl();
        if (url.contains("https://media.example/v1/live/source")) {
            final String param = StringUtils.appendParam(url, model.getParam());
            String code = model.getCode();
            // Code 2040363 reports step 1 as a success and step 2 as a failure with the code; any
            // other code reports step 1 as failed.
            if (TextUtils.equals(code, "2040363")) {
                ReportManager.getInstance().report("https://media.example/v1/live/source", param, "7", "1", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr);
                ReportManager.getInstance().report("https://media.example/v1/live/source", param, "7", "2", code, false, mCameraId, mCurrentDefinitionType, "1", mAttr);
            } else {
                ReportManager.getInstance().report("https://media.example/v1/live/source", param, "7", "1", code, false, mCameraId, mCurrentDefinitionType, "1", mAttr);
            }
            // Every code except 2040352 brings up the reload layout.
            if (!TextUtils.equals(code, "2040352")) {
                showReloadLay(true);
            } else {
                ReportManager.getInstance().report("", mCameraId, "65", "", "");
            }
            // Once the fragment has already logged a play error, later reports carry attr "2".
            if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.hasPlayError()) {// 证明计时器中已有错误日志上报过了
                mAttr = "2";
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.setAttr("2");
                }
            }
        } else if (url.contains("http://show.example//live-show/getLiveInfoByuid")) {
            final String msg = model.getMsg();
            // The message is toasted and the page closed 1.5 seconds later.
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
                    // Rate codes map as in onSuccess: low 1, std 2, hd 3, sd 4; null or unknown
                    // keeps 1.
                    ReportManager.getInstance().report("http://show.example/live/getLivePlayURL", param, "7", "1", resultCode, false, lid, definitionType);
                } else {
                    ReportManager.getInstance().report("http://show.example/live/getLivePlayURL", param, "7", "1", resultCode, false);
                }
            } else {
                ReportManager.getInstance().report("http://show.example/live/getLivePlayURL", param, "7", "1", resultCode, false);
            }
            showReloadLay(true);
            mAttr = "2";
        } else if (ApiUrlMatcher.matches(url)) {
            String errNo = model.getResponseCode();
            if (!StringUtils.isEmpty(errNo)) {
                // The first character of the code is replaced by "2", e.g. "4040301" becomes
                // "2040301".
                errNo = "2" + errNo.substring(1);
            }
            String cdnFlag = "1";
            // cdnFlag is "0" while fewer than 4 retries have happened and the real code is
            // non-empty and not "200"; otherwise it is "1".
            if (mMgtvCdnReTryCount < 4 && !TextUtils.isEmpty(model.getRealResCode())
                    && !model.getRealResCode().equals("200")) {
                cdnFlag = "0";
            }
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
            // Four codes stop playback with the server message; four others only raise the retry
            // counters; five others show the VIP purchase; anything else shows reload and sets
            // attr "2".
            if (!StringUtils.isEmpty(model.getErrno()) && ("2040202".equals(model
                    .getErrno()) || "2040331".equals(model.getErrno()) || "2040332"
                    .equals(model.getErrno()) || "2040353".equals
                    (model.getErrno()))) {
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
                mMgtvCdnReTryCount++;
                mRryCount++;
            } else if (!StringUtils.isEmpty(model.getErrno()) && ("2040341"
                    .equals(model.getErrno()) || "2040342".equals(model
                    .getErrno()) || "2040345".equals(model.getErrno()) || "2040351".equals(model.getErrno())
                    || "2040352".equals(model.getErrno()))) {
                payVip();
            } else {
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
        // The chat helper is reset before the new extras are read and the room is rebuilt.
        mMqttChatHelper.reset();
        getIncomeParams(intent);
        reportPlayActionPageView("ON_NEW_INTENT", mPlayType, "direct");
        doBusinessByType(mPlayType, false);
    }

    private void getIncomeParams(Intent intent) {
        // A null intent means getIntent. Camera, uid, room and activity ids are read fresh on each
        // call; the bundle is read only the first time.
        if (intent == null) {
            intent = getIntent();
        }

        mCameraId = intent.getStringExtra("JUMP_INTENT_LID");
        mUid = intent.getStringExtra("JUMP_INTENT_UID");
        mRoomId = intent.getStringExtra("roomId");
        mActivityId = intent.getStringExtra("activityId");
        // The play type is taken from the intent while it is still 0, or whenever the intent
        // carries one.
        if (mPlayType == 0 || intent.hasExtra("PLAY_TYPE")) {
            mPlayType = intent.getIntExtra("PLAY_TYPE", 0);
        }

        mCurrId = intent.getStringExtra("KEY_DYNAMIC_VIDEO_ID");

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

        // A default config is built when none came in, so LiveConfigManager always gets one.
        mLiveConfig = (mLiveConfig == null) ? (new LiveConfig.Builder().build()) : mLiveConfig;
        LiveConfigManager.getInstance().updateLiveConfig(mLiveConfig);
        if (reportConfig != null) {
            ReportConfigManager.getInstance().updatePage(reportConfig.mFpn, reportConfig.mFpid);
        }
        // A model for a star other than the intent's is dropped. When a preloaded model remains,
        // its lid, uid and star replace the values taken from the intent.
        if (mStarLiveModel != null && !TextUtils.isEmpty(mUid) && !mUid.equals(mStarLiveModel.getUid())) {
            mStarLiveModel = null;
        }
        if (mStarLiveModel != null) {
            mLId = mStarLiveModel.getlId();
            mUid = mStarLiveModel.getUid();
            mStarModel = mStarLiveModel.getStarModel();
        }
    }

    private void initAttr() {
        // Example: a 1080×1920 display with a 60 px status bar gives mWidth 1080 and mHeight 1860.
        // This must run after initView, because mTvSystemMsg and mLlSystemMsg are used here.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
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
        // Releases whichever video fragment exists and builds the one for playType in the same
        // transaction. Type 0 without a uid or a preloaded model closes the page. loadDataEnable
        // true skips the gift and icon requests.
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
        // A preloaded model is applied at once; otherwise live info is requested by uid and the
        // rest happens in onSuccess.
        if (playType == 0) {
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
        // The fourth argument, the current time, is the request tag.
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
        // A "PageView" is skipped when either fragment says its page view was already shown. Type
        // 0 reports against mUid and type 3 against mCameraId; other types send nothing.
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
    /***
     * 设置Enter标志，防止500毫秒内重复调用
     * @param tag    调用来源的标志
     * @return       是否继续发送(true)
     */
    private boolean setEnterFlag(String tag) {
        // Example: enters at 1000 ms and 1300 ms: the second is rejected because the gap is 300.
        // One at 1600 is accepted, because the tick only moves on acceptance. The first enter
        // always passes, since the tick starts at -1.
        boolean send = true;
        final long cur = System.currentTimeMillis();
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
        return mEnterFlag.getAndSet(false);
    }

    /**
     * 计算KPI所需时间
     * @return  KPI时间
     */
    private long getPlayActionCost() {
        // 0 before any enter, otherwise the milliseconds since the last accepted enter.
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
        // Only play types 0 and 3 report, and setEnterFlag drops repeats within 500 ms.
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
            // Only the first report after an enter counts; if the playing report came first, the
            // flag is already clear. Example: leaving 1200 ms after entering sends cost 1200 with
            // desc "3".
            long time = getPlayActionCost();
            if (time <= 1500) {
                reportPlayAction(mPlayType, "LivePlaying", mEnterType, "3", (int) time);
            }
        }
    }

    /**
     * Ad playback is reported as action 6.
     */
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
        // onPrepared passes 0 and payVip passes 2.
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
        // The camera and field-control dialogs report back to this activity. The field-control
        // dialog gets the chat helper that already exists from attachBaseContext.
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
     * Confirm sends the report and closes; cancel only closes.
     */
    private void initReportDialog(){
        mReportDialog = new ReportDialog(this, ResourceIds.string.tips_live_report,ResourceIds.string.ok_1, ResourceIds.string.cancel);
        mReportDialog.setDialogListener(new ReportDialog.ReportDialogListener() {
            @Override
            public void onConfirm() {
                liveReport();
                mReportDialog.dismiss();
            }

            @Override
            public void onCancel() {
                mReportDialog.cancel();
            }
        });
    }

    /**
     * Sends nothing when no uid was chosen. The uid is cleared before posting, so a second confirm
     * sends nothing.
     */
    private void liveReport(){

        if (!TextUtils.isEmpty(mReportUid)) {

            Map<String, Object> map = new RequestParamsBuilder()
                    .add("aid", mReportUid)
                    .add("uid", UserInfoManager.getInstance().getUid())
                    .add("token", UserInfoManager.getInstance().getToken())
                    .add("content","").build();

            mReportUid = null;

            String url = "https://api.example/live/reported";

            post(url,map);
        }

    }

    //时时监听电话状态
    public void createPhoneListener(){
        // Registered in onCreate and removed in onDestroy through stopPhoneListener.
        mTelephony = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        mOnePhoneStateListener = new CallStateListener(this);
        mTelephony.listen(mOnePhoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    //去除电话状态的监听
    public void stopPhoneListener() {

        // Safe to call before registration because both fields are checked.
        if (mTelephony != null && mOnePhoneStateListener != null) {
            mTelephony.listen(mOnePhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public int getStatusBarHeight() {
        // 0 when the platform dimension is not found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void tryShowSwitchCameraPopWindow() {
        // Waits 6 seconds, giving the bottom bar time to lay out before the tip anchors to it.
        if (mInitButtomView) {
            ThreadHelper.getInstance().postDelayed(mShowSwitchCameraPopWindow, 6 * 1000); // 6秒
        }
    }

    private void createSwitchCameraPopWindow(final View switchCamera) {
        // Skipped while the gift panel is open, the page is finishing, or the anchor is not fully
        // on screen. The offsets put the tip 25dp left of and 80dp above the anchor's bottom edge.
        if ((mGiftFragment != null && mGiftFragment.isShown()) || isFinishing() || isViewCovered(switchCamera)) {
            return;
        }
        destorySwitchCameraPop();
        View view = LayoutInflater.from(this).inflate(ResourceIds.layout.switch_camera_pop, null);
        view.measure(0, 0);
        mPopupWindow = new LivePopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clearing the field on dismiss lets onKeyDown know whether the tip is open.
                mPopupWindow = null;
            }
        });
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(ResourceIds.color.transparent));
        try {
            mPopupWindow.showAsDropDown(switchCamera, - DensityUtil.dp2px(StarLiveActivity.this, 25),
                    - DensityUtil.dp2px(StarLiveActivity.this, 80));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the view is not fully on screen; it is false only when the visible rect is
     * at least as large as the measured size in both directions.
     */
    private boolean isViewCovered(final View view) {
        Rect currentViewRect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(currentViewRect);
        boolean isHeightCovered = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
        boolean isWidthCovered = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        boolean isViewCovered = isVisible && isHeightCovered && isWidthCovered;
        return  !isViewCovered;
    }

    /**
     * Only a showing tip is dismissed; a tip that was never shown keeps its field.
     */
    private void destorySwitchCameraPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Binds the views and wires the click targets. The pager views are set up here because later
     * init steps need mLiveBottomWidgetView, mViewStarInfo and mChatsRelativeLayout.
     */
    private void initView() {
        mMainLayout = (UnresizeFrameLayout) findViewById(ResourceIds.id.activity_main_layout);
        mMainLayout.setOnSizeChangedListener(this);

        mFullScreen = (View)findViewById(ResourceIds.id.full_screen);
        mFullScreen.setOnClickListener(this);

        mBgImageView = (ImageView) findViewById(ResourceIds.id.activity_main_live);
        mTvSystemMsg = (TextView) findViewById(ResourceIds.id.tv_star_live_system_notice);
        mLlSystemMsg = (LinearLayout) findViewById(ResourceIds.id.ll_star_live_system_notice);
        mRvBottomView = (LinearLayout) findViewById(ResourceIds.id.ll_live_detail_bottom_info);
        mNextVdeoView = (View) findViewById(ResourceIds.id.ibtn_star_info_video_next);
        mPauseSl = (ImageButton) findViewById(ResourceIds.id.ibtn_live_detail_pause);
        mVideoTagTextView = (TextView) findViewById(ResourceIds.id.ll_live_detail_video_tag);
        mIbtn1 = (ImageView) findViewById(ResourceIds.id.ibtn_star_live_btn1);
        mBuyVipText = (View) findViewById(ResourceIds.id.live_buy_vip);
        mBuyVipBu = (View) findViewById(ResourceIds.id.live_buy_vip_bu);
        mReloadLay = (View) findViewById(ResourceIds.id.live_laod_err);
        mReloadText = (View) findViewById(ResourceIds.id.live_load_err_text);
        mAdContent = (FrameLayout)findViewById(ResourceIds.id.ad_content);
        mReloadLay.setVisibility(View.GONE);
        mIbtn1.setOnClickListener(this);

        mIcomImageView = (ImageView) findViewById(ResourceIds.id.icon);

        mFlStarInfoView = (FrameLayout) findViewById(ResourceIds.id.star_live_view);
        initPagerView(mFlStarInfoView);

        mFlStarInfoView.setOnTouchListener(new GestureListener(this));

        // With the flag on, a full-screen swipe hint runs a 1.5 s slide-and-fade loop until
        // tapped; while it is up, the switch-camera tip is held back.
        if(FeatureFlags.isFlagOn()){
            mIsStarLiveFirstInitShow = true;
            View flingview = LayoutInflater.from(StarLiveActivity.this).inflate(ResourceIds.layout.star_live_fling_init_view, null);
            flingview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView iv = (ImageView) flingview.findViewById(ResourceIds.id.iv_star_live_fling_init);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(1000 * 1 + 500);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

            // Slides five of its own widths to the right while fading out, restarting forever.
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 5.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            anim.setDuration(1000 * 1 + 500);
            anim.setRepeatMode(Animation.RESTART);
            anim.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(anim);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(1000 * 1 + 500);
            alphaAnimation.setRepeatMode(Animation.RESTART);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(alphaAnimation);

            iv.startAnimation(animationSet);
            flingview.setVisibility(View.VISIBLE);
            flingview.setOnClickListener(this);
            mViewGroup.addView(flingview);
        }
        mMessageDialog = new MessageDialog(StarLiveActivity.this);
        mShareView = (ImageView)findViewById(ResourceIds.id.share);
        mShareView.setOnClickListener(this);
    }

    /**
     * Normal dispatch runs first and its result is returned; the detail fragment sees every touch
     * either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean b = super.dispatchTouchEvent(ev);
        if (mLiveDetailVideoFragment != null) {
            //转发触摸事件给视频界面
            mLiveDetailVideoFragment.onActivityTouchEvent(ev);
        }
        return b;
    }

    /**
     * true hides the share button, and so does the "share" icon being hidden; false shows it.
     */
    public void setShareView(boolean shareView ) {
        if(isHidleThisBu("share")){
            mShareView.setVisibility(View.INVISIBLE);
        }else if(shareView) {
            mShareView.setVisibility(View.INVISIBLE);
        }else{
            mShareView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The avatar strip shows only when avatars are enabled, and it scrolls horizontally.
     */
    private void initPagerView(View view) {
        mHslChatJoin = (RecyclerView) view.findViewById(ResourceIds.id.hls_list_view_input_audience);
        if(LiveConfigManager.getInstance().enableAvata()){
            mHslChatJoin.setVisibility(View.VISIBLE);
        }else{
            mHslChatJoin.setVisibility(View.INVISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHslChatJoin.setLayoutManager(linearLayoutManager);
        mChatJoinAdapter = new ChatJoinAdapter(StarLiveActivity.this,mList);
        mHslChatJoin.setAdapter(mChatJoinAdapter);


        mLiveBottomWidgetView = (LiveBottomWidgetView) view.findViewById(ResourceIds.id.live_bottom);
        // Tag 10 is the gift button; setStarView and changBottomBuLayout remove it when gifts are
        // off.
        mLiveBottomWidgetView.addSecondaryTag(10);
        mLiveBottomWidgetView.setOnLiveClickListener(mOnLiveClickListener);
        // Tag 2 uses the danmaku image made here, kept in mDamuView for DamuToggleListener.
        mLiveBottomWidgetView.addTagWithView(2,createDamuImageView());


        mViewStarInfo = (StarInfoBriefView) view.findViewById(ResourceIds.id.star_live_star_info);
        mViewStarInfo.setOnLiveClickListener(mOnLiveClickListener);
        mChatsRelativeLayout = (ChatsRelativeLayout) view.findViewById(ResourceIds.id.chat_msg);
        mChatsRelativeLayout.setChatCallback(mMessageClickCallback);

        mBottomView =  view.findViewById( ResourceIds.id.rl_star_live_bottom_view);
        mViewBottom =  view.findViewById( ResourceIds.id.ll_star_live_bottom_view);

        //banner滚动区
        mActRecyclerView = (RecyclerView)view.findViewById(ResourceIds.id.rv_mission_crowd);
        mLandSpaceItemDecoration = new LandSpaceItemDecoration(this,1) ;
        if(mActAdapter == null){
            mActAdapter = new ActivityAdapter(this,null);
            mActRecyclerView.setAdapter(mActAdapter);
        }
        mActRecyclerView.addItemDecoration(mLandSpaceItemDecoration);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mActRecyclerView.setLayoutManager(linearLayoutManager1);
        // Starts with the follow button shown until the follow check answers.
        updateFollow(false);
    }

    /**
     * Toggles everything on the info overlay except the chat list.
     */
    private void showContentExChats(final boolean shown) {

        if(mHslChatJoin != null) {
            mHslChatJoin.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
        if (mLiveBottomWidgetView != null) {
            mLiveBottomWidgetView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (!shown) {
                // An open settings popup is dismissed with the content it belongs to.
                if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                    mPopupWindowSet.dismiss();
                }
            }
        }
        if (mViewStarInfo != null) {
            mViewStarInfo.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }

        if(mActRecyclerView != null){
            mActRecyclerView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Recomputes the chat area only when the bottom edge has changed, using the current
     * orientation.
     */
    @Override
    public void setVedioViewBottom(int b) {
        if(b != mVideoViewBottom){
            mVideoViewBottom = b;
            final Configuration cf = getResources().getConfiguration();
            if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeChatListHeight(false);
            } else {
                changeChatListHeight(true);
            }
        }

        mVideoViewBottom = b;
    }

    /**
     * Portrait: the chat area fills the space below the video minus 15dp, but never drops below
     * 245dp. Example at 3x density: 1920 px display, video bottom 700 gives 1920 − 700 − 45 = 1175
     * px. Landscape: a fixed 150dp.
     */
    private void changeChatListHeight(boolean isVertical) {
        if(isVertical){
            int minHeight = DensityUtil.dp2px(this, 245);
            int height = DensityUtil.dp2px(this, 245);
            if(mVideoViewBottom > 0){
                height = getWindowManager().getDefaultDisplay().getHeight() - mVideoViewBottom - DensityUtil.dp2px(this, 15);
                if(height < minHeight){
                    height = minHeight;
                }
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomView.getLayoutParams();
            params.height = height;
            mBottomView.setLayoutParams(params);

            //调整消息列表的相对View的高度
            int offset = DensityUtil.dp2px(this, 40);
            mChatsRelativeLayout.setListPadding(0, 0, 0, offset);
        }else{
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomView.getLayoutParams();
            params.height = DensityUtil.dp2px(this, 150);
            mBottomView.setLayoutParams(params);

            int offset = 0;
            //调整消息列表的相对View的高度
            mChatsRelativeLayout.setListPadding(0, 0, 0, offset);
        }
    }

    /**
     * One button per source except the current definition, each 38dp square with 5dp gaps. They
     * form a column in landscape and a row in portrait, and each tag carries its source for
     * mDefinitionClick.
     */
    private View definitionContent(List<LiveItemSourceModel> list) {
        LinearLayout linearLayout = new LinearLayout(this);
        getResources().getConfiguration();
        linearLayout.setOrientation(
                Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (LiveItemSourceModel itemSourceModel : list) {
            if (!itemSourceModel.getDefinition().equals(mCurrentDefinitionType)) {
                Button btn = new Button(this);
                setDefButtonStyle(btn);
                btn.setTag(itemSourceModel);//直接把model赋给tag
                btn.setText(itemSourceModel.getName());
                btn.setOnClickListener(mDefinitionClick);


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(StarLiveActivity.this, 38), DensityUtil.dp2px(StarLiveActivity.this, 38));
                getResources().getConfiguration();
                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    params.topMargin = DensityUtil.dp2px(StarLiveActivity.this, 5);
                } else {
                    params.rightMargin = DensityUtil.dp2px(StarLiveActivity.this, 5);
                }
                linearLayout.addView(btn, params);
            }
        }

        return linearLayout;

    }
    /**
     * Text size by density: above 1.5 uses 12sp, above 1.0 up to 1.5 uses 10sp, otherwise 8sp.
     */
    private void setDefButtonStyle(Button btn){
        btn.setPadding(0, 0, 0, 0);
        if (DensityUtil.getDensity(this) > 1.5) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (DensityUtil.getDensity(this) > 1.0 && DensityUtil.getDensity(this) <= 1.5) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundResource(ResourceIds.drawable.definition_bg);
    }

    /**
     * Records the definition and puts a button with its name under tag 5 in the bottom bar; the
     * detail fragment gets the new code too.
     */
    private void setDefImage(LiveItemSourceModel model) {
        if(model != null) {
            mCurrentDefinitionType = model.getDefinition();
            Button btn = new Button(this);
            setDefButtonStyle(btn);
            btn.setText(model.getName());
            mLiveBottomWidgetView.addTagWithView(5, btn);
            mLiveBottomWidgetView.refreshLayout(true);
            if(mLiveDetailVideoFragment != null){
                mLiveDetailVideoFragment.setCurrentDefinition(mCurrentDefinitionType);
            }
        }
    }

    /**
     * Shown only from the main thread and while not finishing. In landscape it sits left by one
     * button width and up by 1.5 heights plus 10 px; in portrait it sits left by 37.5dp and up by
     * two heights plus 10 px.
     */
    private void showDefinitionPopupWindow(View view, List<LiveItemSourceModel> source) {
        if (source == null || source.isEmpty()) {
            return;
        }

        View contentView = definitionContent(source);
        mPopupWindowSet = new LivePopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindowSet.setTouchable(true);
        mPopupWindowSet.setBackgroundDrawable(getResources().getDrawable(ResourceIds.drawable.transparent));

        contentView.measure(0, 0);
        int[] location = new int[2];

        view.getLocationOnScreen(location);


        if (Util.isOnMainThread() && !isFinishing()) {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                mPopupWindowSet.showAsDropDown(view, -view.getWidth(), (int) (-1.5 * view.getHeight()) - 10);

            } else {
                mPopupWindowSet.showAsDropDown(view, -DensityUtil.dp2px(this, 25.0F) * 3 / 2, -view.getHeight() * 2 - 10);
            }
        }
    }

    /**
     * Tag 7 is taken out of the bottom bar's secondary tags at startup.
     */
    private void setButtonViews() {
        mLiveBottomWidgetView.removeSecondaryTag(7);
    }

    /**
     * Fills the star panel once per room. Values come from mStarLiveModel for play type 0,
     * otherwise from the operator among the detail users, and both paths rewrite mUid.
     */
    private void setStarView() {
        if (mIsUIinit) {
            return;
        }

        String url = "";
        int role = 0;
        String dogeNum = "";
        String name = "";
        String uid = "";
        String hotValues = "";
        String isTicket = "";
        String fundMoney = "";
        String liveState = null;

        if (null != mStarLiveModel) {

            url = mStarLiveModel.getPhoto();
            role = mStarLiveModel.getRole();
            dogeNum = mStarLiveModel.getCount();
            name = mStarLiveModel.getNickName();
            uid = mStarLiveModel.getUid();
            mUid = uid;
            hotValues = mStarLiveModel.getHotValue();
            isTicket = mStarLiveModel.getGiftInvalid();
            fundMoney = mStarLiveModel.getFund();

            liveState = mStarLiveModel.getLiveStatus();
            mStarModel = getOperatorUInfo();
        } else {
            mStarModel = getOperatorUInfo();
            if (null != mStarModel) {
                url = mStarModel.getPhoto();
                role = mStarModel.getRole();
                dogeNum = mCheckedDetailModel != null ? mCheckedDetailModel.getCount() + "" : "";
                name = mStarModel.getNickName();
                uid = mStarModel.getUid();
                mUid = uid;
                hotValues = mStarModel.getHotValue();
                if (StringUtils.isEmpty(hotValues)) {
                    hotValues = mStarModel.getHots();
                }
                fundMoney = mStarModel.getFund();
                mStarLiveInputFragment.setArtistInfo(mStarModel.getUid(), mStarModel.getNickName());
            }

        }
        try {
            // Only an all-digit hot value resets mHotCurr and mHot; a parse failure is caught and
            // keeps the old numbers.
            if (TextUtils.isDigitsOnly(hotValues)) {
                mHotCurr = Long.parseLong(hotValues);
                mHot = mHotCurr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewStarInfo.setHotValues(mHotCurr + "");
        // The star count goes to the handler as what 1 when it is numeric.
        if (TextUtils.isDigitsOnly(dogeNum)) {
            Message message = mHandler.obtainMessage(1, dogeNum);
            mHandler.sendMessage(message);
        }

        mViewStarInfo.setTitleIcon(url);
        mViewStarInfo.setRoleIcon(RoleIcons.getRoleIcon(role));
        mViewStarInfo.setTvName(name);
        mViewStarInfo.setHotValues(hotValues);
        mViewStarInfo.setFundMoneyValues(fundMoney);
        getIsFollowStatus(uid);
        dispalyView(mViewStarInfo);

        // "1" in the gift flag removes the gift button (tag 10).
        if ("1".equals(isTicket)) {
            mLiveBottomWidgetView.removeSecondaryTag(10);
        }

        // A non-type-0 room whose star is online switches to type 0. loadDataEnable true avoids
        // asking for the gifts and icons again.
        if (mPlayType != 0 && !TextUtils.isEmpty(liveState) && liveState.equals("online")) {
            doBusinessByType(0, true);
        }
        dispalyView(mBottomView);
        // Set before the background and share setup, so calls made during them do not repaint the
        // panel.
        mIsUIinit = true;
        loadBlurBg();
        // In the user's own room the follow button is hidden.
        if (!TextUtils.isEmpty(mUid) && mUid.equals(UserInfoManager.getInstance().getUid())) {
            mViewStarInfo.setAttentionVisible(View.INVISIBLE);
        }

        getShareConfig();

        // Any known state other than "online" ends the page with the end dialog.
        if (!TextUtils.isEmpty(liveState) && !TextUtils.equals(liveState, "online")) {
            jumpToEnd(false);
        }
    }

    /**
     * Type 0 shares with code "12" and the live's lid; type 3 shares with "11", the room id and
     * the detail type once detail has loaded.
     */
    private void getShareConfig() {
        if (mPlayType == 0 && mStarLiveModel != null) {
            mShareHelper.share(getUid(), "12", mStarLiveModel.getlId(), mStarLiveModel.getUid(), "", "");

        } else if (mPlayType == 3) {
            if (mDetailModel != null) {
                mShareHelper.share(getUid(), "11", mRoomId, "", "", mDetailModel.getType());
            }
        }
    }

    /**
     * Prefers the user whose uid equals the operator uid, otherwise the first user. Without
     * detail, mStarModel is returned as it is.
     */
    private StarModel getOperatorUInfo() {
        if (null != mDetailModel) {

            List<StarModel> starModels = mDetailModel.getUsers();

            if (null != starModels && starModels.size() > 0) {
                for (StarModel starModel1 : starModels) {
                    if (null != starModel1 && !StringUtils.isEmpty(starModel1.getUid()) && !
                            StringUtils.isEmpty(mDetailModel.getOperatorUid()) &&
                            mDetailModel.getOperatorUid().equals(starModel1.getUid())) {
                        return starModel1;
                    }
                }
                return starModels.get(0);

            }
        } else if (null != mStarModel) {
            return mStarModel;
        }
        // Reached with a non-null mDetailModel only when its user list is null or empty;
        // mCheckedDetailModel is dereferenced here only when it is set.
        return null != mDetailModel && null != mCheckedDetailModel ? (StarModel) mDetailModel.getUserDict().get(mCheckedDetailModel.getOperatorUid()) : null;
    }

    /**
     * Fades in over 500 ms; the view is set VISIBLE only when the fade ends.
     */
    private void dispalyView(final View view) {
        if (view != null) {
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(alphaAnimation);
        }
    }


    /**
     * The gift fragment comes from the layout. Its target is the star uid for type 0 and the room
     * id otherwise, and only onCreate calls this, so onNewIntent does not move the target.
     */
    public void setGifView() {
        mGiftFragment = (GiftFragment) getSupportFragmentManager()
                .findFragmentById(ResourceIds.id.fragmenrt_star_live_gift);
        mGiftFragment.setAnimationHost(this);
        mGiftFragment.setStarChangeListener(this);
        mGiftFragment.setLiveTarget(mPlayType == 0, mPlayType == 0 ? mUid : mRoomId);

    }

    /**
     * Same target rule as setGifView: star uid for type 0, room id otherwise.
     */
    public void setSendMsgView() {
        mStarLiveInputFragment = (StarLiveInputFragment) getSupportFragmentManager()
                .findFragmentById(ResourceIds.id.fragmenrt_star_live_send_msg);

        mStarLiveInputFragment.setSendListener(this);
        mStarLiveInputFragment
                .setRoomInfo(mPlayType == 0,
                        mPlayType == 0 ?
                                mUid : mRoomId);

    }

    /**
     * Only for type 0. The view is looked up once and then reused.
     */
    private void showInBackgroundPopupwindow() {
        if (mPlayType != 0) {
            return;
        }

        if (mPopupWindowInBackground == null) {
            mPopupWindowInBackground = findViewById(ResourceIds.id.v_star_live_in_background);
        }
        mPopupWindowInBackground.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the overlay only when it exists and is visible.
     */
    private void hideInBackgroundPopupwindow() {
        if (mPopupWindowInBackground != null && mPopupWindowInBackground.getVisibility() == View.VISIBLE) {
            mPopupWindowInBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Only for type 0. The image's drawable must be an AnimationDrawable, which is started before
     * the overlay shows.
     */
    private void showPausePopupwindow() {
        if (mPlayType != 0) {
            return;
        }

        if (mPopupWindowPause == null) {
            mPopupWindowPause = findViewById(ResourceIds.id.v_star_live_pause);
        }

        ImageView mImagePause = (ImageView) mPopupWindowPause.findViewById(ResourceIds.id.iv_star_live_pause_anim);
        AnimationDrawable drawable = (AnimationDrawable) mImagePause.getDrawable();
        drawable.start();

        mPopupWindowPause.setVisibility(View.VISIBLE);

    }

    /**
     * Needs mStarLiveModel; without it only the background overlay is hidden. The dialog finishes
     * the page on jump and on dismiss, and a jump opens its link only when signed in.
     */
    private void jumpToEnd(boolean isInvalid, final String jumLink, final String jumType, final String fans) {
        hideInBackgroundPopupwindow();

        if (mStarLiveModel == null) {
            return;
        }

        if (mJumpEndLiveDialog == null) {
            mJumpEndLiveDialog = new JumpEndLiveDialog(this);
        }

        mJumpEndLiveDialog.setup(isInvalid, jumLink, fans, jumType, mStarLiveModel);

        mJumpEndLiveDialog.setListener(new JumpEndLiveDialog.JumpEndListener() {

            @Override
            public void onJump(String jumType) {
                onFinish();
                if (AppContext.getInstance().isLogin()) {
                    AppNavigator.openLink(jumType);
                }
            }
        });

        mJumpEndLiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onFinish();
            }
        });

        if (!mJumpEndLiveDialog.isShowing()) {
            mJumpEndLiveDialog.show();
        }


        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.showEndState();
        }

        if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() != View.GONE) {
            mPopupWindowPause.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Exceptions and Errors from the end flow are both printed and swallowed.
     */
    private void jumpToEnd(boolean isInvalid) {

        try {
            jumpToEnd(isInvalid, "0", "0", "0");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    /**
     * In landscape the first call only rotates to portrait. The page closes on a call made in
     * portrait, after chat is disconnected.
     */
    private void onFinish() {
        Logger.log("Star", getResources().getConfiguration().orientation + "");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mMqttChatHelper.disconnect();
            onBackPressed();
        }
    }

    /**
     * Sends nothing for an empty uid; the addFollow reply hides the button.
     */
    private void followStar(String authorUid) {
        if (!TextUtils.isEmpty(authorUid)) {
            post("http://fans.feed.person.example/fans/addFollow", new RequestParamsBuilder()
                    .add("uid", getUid())
                    .add("followid", authorUid)
                    .build());
        }
    }


    /**
     * Only for signed-in users; the reply sets the gift red dot and the gift box state.
     */
    private void isGiftBoxExist() {
        if (UserInfoManager.getInstance().isLogin()) {
            get("http://cash.api.example/giftBox/isExist", null);
        }
    }

    /**
     * The reply is handled under getLiveInfoByuid in onSuccess or onSuccessInError.
     */
    private void getLidByUid(String auid) {
        if (!TextUtils.isEmpty(auid)) {
            get("http://live.api.example//live-show/getLiveInfoByuid", new RequestParamsBuilder()
                    .add("uid", getUid())
                    .add("auid", auid)
                    .build());
        }
    }

    /**
     * Fetches history once per connection when channel and room are known; room_id is channel +
     * "-" + room number, e.g. "live" and "123" give "live-123". Otherwise it tries to connect
     * instead.
     */
    public void getLastMsg() {
        if (!mIsGetLastMsg && !TextUtils.isEmpty(mMqttChatHelper.getChannelId()) && !TextUtils.isEmpty(mMqttChatHelper.getRoomNo())) {
            mIsGetLastMsg = true;
            RequestParamsBuilder builder = new RequestParamsBuilder();
            builder.add("clientId", mMqttChatHelper.getClientId());
            builder.add("room_id", mMqttChatHelper.getChannelId() + "-" + mMqttChatHelper.getRoomNo());
            get("http://lb.chat.example/get_history", builder.build());
        } else {
            connectionMqtt();
        }
    }

    private void loadContrInfo() {

        if (isLogin() && mUid != null) {
            new RequestParamsBuilder().add("uid", getUid())
                    .add("aid", mUid)
                    .build();
        }

    }

    /**
     * Uses the cached shout gifts when present; otherwise it fetches them, and loadShout runs when
     * the reply arrives.
     */
    private void loadChatData() {
        if (GiftCacheManager.getInstance().getShoutGifts() == null) {
            post("http://cash.api.example/gift/getShoutGift", new RequestParamsBuilder().build());
        } else {
            loadShout();
        }
    }


    /**
     * Only for signed-in users; a guard upgrade in the reply triggers the grade animation.
     */
    public void sendUserJoinMessage() {
        if (isLogin()) {
            RequestParamsBuilder builder = new RequestParamsBuilder();
            builder.add("flag", mMqttChatHelper.getChannelId());
            builder.add("key", mMqttChatHelper.getRoomNo());
            get("https://tpl.api.example/chat/notify", builder.build());
        }
    }

    /**
     * Needs a signed-in user and a uid; the reply shows or hides the follow button.
     */
    private void getIsFollowStatus(String uid) {
        if (isLogin() && !TextUtils.isEmpty(uid)) {
            get("https://feed.person.example/fans/isFollowed", new RequestParamsBuilder()
                    .add("uid", UserInfoManager.getInstance().getUid())
                    .add("token", UserInfoManager.getInstance().getToken())
                    .add("artistId", uid == null ? "" : uid)
                    .build());
        }
    }

    /**
     * Type "0" asks for a live play address by channel; any other type asks for a VOD address by
     * media id. Both use rate "SD" and tag the request with videoId, which is stored so only the
     * latest reply counts. An empty id sends nothing.
     */
    private void getVideoUri(String type, String teaserVid, String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            mCurrentRequestVideo = videoId;
            if ("0".equals(type)) {
                if (mLivePlayerReportHelper != null) {
                    boolean isWifi = NetworkUtils.isWifi(getApplicationContext());
                    mLivePlayerReportHelper.report(isWifi, "live", teaserVid, "", "");
                }

                Map<String, Object> map = new RequestParamsBuilder().add("channelId", videoId)
                        .add("rate", "SD")
                        .add("userId", getUid())
                        .build();
                Logger.log("MGActivity", mDetailModel.getVideo());
                post("http://live.api.example/live/getLivePlayURL", null, map, videoId);
            } else {

                Map<String, Object> map = new RequestParamsBuilder()
                        .add("mediaId", videoId)
                        .add("rate", "SD")
                        .add("type", "mid")
                        .add("userId", getUid())
                        .build();
                Logger.log("MGActivity", mDetailModel.getVideo());
                post("http://live.api.example/vod/getVideoURL", null, map, videoId);
            }
        }
    }

    /**
     * Stores the URL so onSuccess can recognise the follow-up reply by exact match.
     */
    private void getVodUrl(String oldUrl) {
        mVodRequestUrl = oldUrl;
        ApiUrlMatcher.match(oldUrl);
        if (!StringUtils.isEmpty(mVodRequestUrl)) {
            get(oldUrl, new HashMap<String, Object>());
        }
    }

    /**
     * Plays a bare URL on the checked camera.
     */
    private void playVod(String videoUrl) {
        LiveUrlModel model = new LiveUrlModel();
        model.setUrl(videoUrl);
        setDetailModel(mCheckedDetailModel, model);
    }

    /**
     * Plays the resolved URL while keeping the rate from the earlier result.
     */
    private void playVod(String videoUrl, LiveUrlModel model) {
        LiveUrlModel realModel = new LiveUrlModel();
        realModel.setUrl(videoUrl);
        realModel.setTvRate(model.getTvRate());
        setDetailModel(mCheckedDetailModel, realModel);
    }

    /**
     * Plays only when a camera is checked, then reconnects chat, since the checked camera decides
     * the chat key.
     */
    private void setDetailModel(LiveDetailModel detailModel, LiveUrlModel model) {
        if (detailModel != null) {
            hidePop();
            mLiveDetailVideoFragment.play(detailModel, model, false);
            connectionMqtt();
            loadContrInfo();
        }
    }


    /**
     * The gift box check runs 1 s later. A VIP returning while the detail stream plays has the ad
     * skipped. The layout is reapplied for the current orientation, and the soft input starts
     * hidden.
     */
    @Override
    protected void onResume() {
        setFrameCatch();
        mBackstageObserver.onResume(this);
        super.onResume();
        resume();
        if (mIsOpenConnectionMqtt) {
            connectionMqtt();
        }
        if (mLiveMsgView != null) {
            mLiveMsgView.onResume();
        }

        ThreadHelper.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                isGiftBoxExist();
            }
        }, 1000L);

        // Cleared on every resume.
        mReportFrontFlag.set(false);

        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isPlaying()
                && UserInfoManager.getInstance().isVip() && 3 == mPlayType) {
            mLiveDetailVideoFragment.skipAd();
            ToastUtil.show(AppContext.getInstance().getContext(), "尊贵的会员，已为您跳过广告", Toast.LENGTH_SHORT);
        }
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.setControllerVisible(false);
        }
        try {
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                changeToLandView();
            } else {
                changeToPortraitView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mIsFirstCreate = false;

    }


    @Override
    public void onSwitchBackground() {
    }

    /**
     * Reports an enter as "back" and sets mReportFrontFlag, so onRefreshPage does not report a
     * second one.
     */
    @Override
    public void onSwitchForeground() {
        reportPlayActionPageView("ON_SWITCH_FOREGROND", mPlayType, "back");
        mReportFrontFlag.set(true);

    }

    /**
     * Sends a page view: "66" with mUid for type 0, "65" with mCameraId for type 3, "0" otherwise.
     * In the background the page info is cleared first; in the foreground it is set afterwards.
     */
    @Override
    public void onRefreshPage() {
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
        if (!mReportFrontFlag.getAndSet(false)) {
            reportPlayActionPageView("ON_BACK_FROME_OTHERS", mPlayType, "back");
        }
        if (!mBackstageObserver.isBackground()) {
            updatePVSPageInfo(false);
        }
    }


    /**
     * A new random run id goes to preferences and the report config, and the page is cleared.
     */
    @Override
    public void onUpdateRunSid() {
        ReportConfigManager.getInstance().updatePage("", "");
        String runSid = UUID.randomUUID().toString();
        MgPreferences.getInstance().updateRunsid(runSid);
        ReportConfigManager.getInstance().updateRunSid(runSid);
    }

    /**
     * 连接mqtt
     */
    private void connectionMqtt() {
        // Type 0 uses the live model's flag and key, or the configured live flag (default "live")
        // with the star uid as key, written back to the model. An empty key closes the page.
        String chatKey = "";
        String chatFlag = "";
        ConfigModel cm = GlobalConfig.getInstance().getConfigModel(this);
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
                // A type 3 camera of type "0" uses "liveshow" with mCameraId as key, written back
                // to the camera; a stored flag is reused as it is.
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
                        // Voice branch: the configured voice flag (default "live") with the star
                        // uid as key, or the camera's chat flag when no star is known; the pair is
                        // written back to the camera.
                        if (cm != null)
                            chatFlag = cm.getVoidflag();

                        if (StringUtils.isEmpty(chatFlag)) {
                            chatFlag = "live";
                        }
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
        // Chat info is set before the connect check. A forced reconnect is cleared only when a
        // connect is actually attempted with both values non-empty.
        mMqttChatHelper.setChatInfo(chatFlag, chatKey);
        if (!mMqttChatHelper.isConnected() || mIsReConnectionMqtt) {// 未连接或需要重连时，重连 mqtt
            if (!StringUtils.isEmpty(chatKey) && !StringUtils.isEmpty(chatFlag)) {
                mMqttChatHelper.connect(chatFlag, chatKey, this);
                mIsReConnectionMqtt = false;
            }
        }
    }

    /**
     * Landscape shows the bottom pause, next and times and hides the top pair. Portrait hides the
     * bottom set and shows the top pause only while the bottom info row is visible.
     */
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
     * 解析最近的消息
     */
    public Object doLastMsg(ResultModel model) {
        // Converts each non-null history item; items the converter returns null for are dropped.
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
        // Sends nothing for an empty uid; the reply fills mStarModel in onSuccess.
        if (!TextUtils.isEmpty(uid)) {
            post("https://user-api.example/user/v30/getArtistInfo", new RequestParamsBuilder(this)
                    .add("uid", uid).build());
        }
    }

    /**
     * Landscape: a horizontal 150×80dp list beside the star panel. Portrait: a vertical 80×150dp
     * list at 8dp, 95dp. The adapter update is posted to the handler, and the list is hidden when
     * icons are off or none are loaded.
     */
    private void reloadAct() {
        try {
            if (mShowIcon != null && LiveConfigManager.getInstance().enableIcons()) {
                if (LiveConfigManager.getInstance().enableIcons()) {
                    mActRecyclerView.setVisibility(View.VISIBLE);
                }
                LinearLayoutManager manager = new LinearLayoutManager(this);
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

    /**
     * Gives the input and gift fragments the live's star. A type 0 live that is not "online" puts
     * the video fragment into its offline state.
     */
    private void setStarliveInterfaceView() {
        if (mStarLiveModel != null) {
            if (mStarLiveInputFragment != null) {
                mStarLiveInputFragment.setStarInfo(mStarLiveModel.getUid(), mStarLiveModel.getNickName());
            }
            if (mGiftFragment != null) {
                mGiftFragment.setStarModel(mStarLiveModel.getStarModel());
            }
            if (mStarLiveVideoFragment != null && !"online".equals(mStarLiveModel.getLiveStatus())) {
                mStarLiveVideoFragment.onLiveOffline();
            }
        }
    }

    /**
     * Shares whatever getShareConfig last prepared.
     */
    private void shareAs() {
        mShareProxy.share(mShareHelper.getShareData());
    }

    /**
     * Loads the link into the dialog and pauses whichever video is playing.
     */
    public void showFreeIcon(String url) {

        mWebView.loadUrl(url, "");

        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.pausePlay();
        }
        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.pausePlay();
        }
    }

    /**
     * Marks chat for a reconnect on resume and, when finishing, sends the quick-exit report. A
     * detail fragment that is not playing is treated as still showing its ad.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mBackstageObserver.onPause(this);

        mIsOpenConnectionMqtt = true;
        updatePVSPageInfo(false);
        if (isFinishing()) { // 如果是销毁的时候
            reportPlayActionQuitTooFast();
        }

        if (mLiveMsgView != null) mLiveMsgView.pause();

        if (mLivePlayerReportHelper != null) {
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

    /**
     * Releases listeners, chat, the share proxy and the background bitmap. The background is
     * cleared before the bitmap is recycled, so no view draws a recycled bitmap.
     */
    @Override
    protected void onDestroy() {
        mDestoryed = true;
        super.onDestroy();
        destorySwitchCameraPop();
        stopPhoneListener();
        WebViewHelper.release(this);

        Glide.get(this).clearMemory();
        mMqttChatHelper.disconnect();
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

    /**
     * Each tag is a JSON object string and only its "name" is kept, e.g. {"name":"singer"} becomes
     * "singer". One malformed tag stops the conversion and keeps the original list.
     */
    private void extractStarTags(StarModel starModel) {
        if (starModel != null) {
            List<String> tags = starModel.getTags();
            if (tags != null && tags.size() > 0) {
                try {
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

    /**
     * Every tap is ignored while the buy-VIP overlay covers the landscape screen. Dismissing the
     * swipe hint is what lets the switch-camera tip be scheduled.
     */
    @Override
    public void onClick(View v) {
        if (!isBuyVipViewShowAndLandScreen()) {
            if (v.getId() == ResourceIds.id.ibtn_star_live_btn1) {
                onFinish();
            } else if (v.getId() == ResourceIds.id.v_star_live_fling_init_view) {
                mIsStarLiveFirstInitShow = false;
                v.setVisibility(View.GONE);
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

    /**
     * From the background it clears page and PV data; otherwise it sets them to the current page
     * ("66" with uid, or "65" with camera).
     */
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

        if (fromBackstage) {
            ReportConfigManager.getInstance().updatePage("", "");
            DataBridgeProxy.getInstance().updatePvData(this, "", "", "", "");

        } else {
            ReportConfigManager.getInstance().updatePage(pageId, pvId);
            DataBridgeProxy.getInstance().updatePvData(this, pageId, pvId, "", "");
        }
    }

    /**
     * Type 0 sends mUid, type 3 sends mCameraId, other types send nothing.
     */
    private void updateFpid() {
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

    /**
     * Takes the shout gift from the cache and gives it to the input fragment.
     */
    private void loadShout() {
        // 获取配置信息
        mYellGifData = GiftCacheManager.getInstance().getYellGift();
        if (null != mStarLiveInputFragment) {
            mStarLiveInputFragment.setGift(mYellGifData);
        }
    }

    /**
     * Needs a connected chat, a known star and a signed-in user; asks for the first 200
     * controllers of this chat.
     */
    private void getFieldCtrls() {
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

    /**
     * The reply sets mIsFieldControl in parser when the user moderates this chat.
     */
    private void isFieldCtrl() {
        if (isLogin()) {
            post("https://user-api.example/fieldctrl/v30/isFieldCtrl", new RequestParamsBuilder()
                    .add("uid", getUid()).add("token", getToken())
                    .add("chatFlag", mMqttChatHelper.getChatFlag()).add("chatKey", mMqttChatHelper.getChatKey()).build());
        }
    }

    /**
     * Hides the pause overlay and refreshes the controller list.
     */
    private void resume() {
        if (mPopupWindowPause != null) {
            mPopupWindowPause.setVisibility(View.GONE);
        }
        // 获取场控列表
        getFieldCtrls();
    }

    /**
     * In type 3, page content is hidden in landscape while the ad container is visible and shown
     * otherwise. Focus goes back to the star panel afterwards.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);//获取屏幕宽度
        changeConfiguration(newConfig.orientation);
        if (null != mShareProxy) {
            mShareProxy.onConfigurationChanged(newConfig);
        }
        if (mPlayType == 3) {
            AdListener mAdListener = MgLive.getAdListener();
            if (mAdListener != null && mPlayType == 3) {
                mAdListener.onConfigurationChanged(this, newConfig);
            }
            showContent(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE || mAdContent == null
                    || mAdContent.getVisibility() != View.VISIBLE);
        }

        if (mFlStarInfoView != null) {
            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StarLiveActivity.this.mFlStarInfoView.requestFocus();
                    StarLiveActivity.this.mFlStarInfoView.requestFocusFromTouch();
                }
            });
        }
    }

    /**
     * Forwards phone state to phoneCallback through a weak reference, like CallStateListener.
     */
    public static class PhoneCallListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> activityRef;

        private PhoneCallListener(StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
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
     * Passes chat user panel actions to the activity through a weak reference.
     */
    private static final class MessageUserActionListener implements ChatUserPanel.OnUserActionListener {
        private final WeakReference<StarLiveActivity> activityRef;

        MessageUserActionListener(StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onShowMore(UserInfoModel model) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMorePopWindow(model);
            }
        }

        @Override
        public void onReply(String nickName) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.replyMessage(nickName);
            }
        }

        @Override
        public void onFollowChanged(boolean follow) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateFollow(follow);
            }
        }
    }

    /**
     * Applies the layout for the orientation, then changUI closes transient dialogs and popups.
     * Any other orientation value only runs changUI.
     */
    private void changeConfiguration(int i) {
        if (i == Configuration.ORIENTATION_LANDSCAPE) {
            changeToLandView();
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.setLandscape(true);
            }
        } else if (i == Configuration.ORIENTATION_PORTRAIT) {
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.setLandscape(false);
            }
            changeToPortraitView();
        }
        changUI();
    }

    /**
     * Closes every open dialog, popup and input, since their positions were laid out for the old
     * orientation.
     */
    private void changUI() {
        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.onScreenChanged();
        }
        if (mCamerasDialog != null && mCamerasDialog.isShowing()) {
            mCamerasDialog.close();
        }
        if (mLiveStarsListDialog != null && mLiveStarsListDialog.isShowing()) {
            mLiveStarsListDialog.close();
        }
        if (mFieldControlDialog != null && mFieldControlDialog.isShowing()) {
            mFieldControlDialog.dismiss();
        }
        if (mStarLiveInputFragment != null && mStarLiveInputFragment.isInputShowing()) {
            mStarLiveInputFragment.restoreGoldDialog();
            mStarLiveInputFragment.hideInput();
        }
        if (mFieldControlManager != null && mFieldControlManager.getDialog() != null && mFieldControlManager.getDialog().isShowing()) {
            mFieldControlManager.dismissDialog();
        }
        destorySwitchCameraPop();
        if (mWebView != null) {
            mWebView.hideWebView();
        }
    }

    /**
     * Adds or removes FLAG_FULLSCREEN on the window.
     */
    private void setFullScreen(boolean isfullScreen) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (isfullScreen) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(lp);
    }


    /**
     * Sizes the player to the short screen side times the video ratio (9:16 by default, or the
     * fragment's ratio), or to the long side for the full-size ratio. Example: width 1080 with
     * 0.5625 gives 607 px.
     */
    public void changeToPortraitView() {
        if (mGiftFragment != null) {
            mGiftFragment.setLandscape(false);
        }
        setFullScreen(false);
        mPortTopMargin = (int) getResources().getDimension(R.dimen.height_120dp);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBottom.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(this, 44);
        mViewBottom.setLayoutParams(layoutParams);
        reloadAct();
        mLiveMsgView.updateLayout();
        //设置消息的宽度为屏幕宽度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHslChatJoin.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mHslChatJoin.setLayoutParams(params);
        changeChatListHeight(true);
        playControlOrietantionChanged(false);
        View view = findViewById(R.id.fl_live_detail_vido);
        RelativeLayout.LayoutParams layoutParamsPlayer = (RelativeLayout.LayoutParams) view.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;

        float containeRatio = 9 / (float) 16;

        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.getVideoRatio() != 0) {
            containeRatio = mLiveDetailVideoFragment.getVideoRatio();
        }

        if (containeRatio == VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
            mHeight = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        } else {
            mHeight = (int) (mWidth * containeRatio);
        }
        layoutParamsPlayer.height = mHeight;
        layoutParamsPlayer.width = mWidth;

        // Example: on a 1920 px screen, a 607 px player keeps centerY 0; a 1200 px player gives
        // (1200 − 960)/2 = 120 px taken off the top margin, which never goes below 0.
        int centerY = 0;
        if (mHeight > dm.heightPixels / 2) {
            centerY = (mHeight - (dm.heightPixels / 2)) / 2;
        }
        int paddingTop = mPortTopMargin;
        if (mPortTopMargin != 0) {
            paddingTop = (mPortTopMargin - centerY) > 0 ? (mPortTopMargin - centerY) : 0;
        }

        if (mPortTopMargin > 0) {
            layoutParamsPlayer.setMargins(0, paddingTop, 0, 0);
        }
        view.setBackgroundColor(getResources().getColor(mPlayType != 0 ? R.color.black_transparent_20 : R.color.transparent));
        view.setLayoutParams(layoutParamsPlayer);

        findViewById(R.id.ad).setLayoutParams(layoutParamsPlayer);
        mLiveBottomWidgetView.setPadding(0, 0, 0, 0);
        changBottomBuLayout();

        RelativeLayout.LayoutParams paramsNameTag = (RelativeLayout.LayoutParams) mVideoTagTextView.getLayoutParams();
        // The video tag sits 5dp below the player top, but no higher than 55dp from the top.
        paramsNameTag.topMargin = layoutParamsPlayer.topMargin + DensityUtil.dip2px(this, 5) > DensityUtil.dip2px(this, 55) ? layoutParamsPlayer.topMargin + DensityUtil.dip2px(this, 5) : DensityUtil.dip2px(this, 55);
        mVideoTagTextView.setLayoutParams(paramsNameTag);



        RelativeLayout.LayoutParams reloadParams = (RelativeLayout.LayoutParams) mReloadLay.getLayoutParams();
        reloadParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The reload layout sits a quarter of the way down the screen, and the buy-VIP overlay
        // covers the player.
        reloadParams.topMargin = DensityUtil.getScreenHeight(this) * 1 / 4;
        mReloadLay.setLayoutParams(reloadParams);
        mBuyVipBu.setLayoutParams(layoutParamsPlayer);
    }
    /**
     * The player fills the screen height. Its width is height divided by the ratio, unless the
     * ratio is 0 or full size; e.g. 1080 high with 0.5625 gives 1920.
     */
    private void changeToLandView() {
        if (mGiftFragment != null) {
            mGiftFragment.setLandscape(true);
        }
        setFullScreen(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBottom.getLayoutParams();
        layoutParams.height = 1;
        mViewBottom.setLayoutParams(layoutParams);
        reloadAct();
        mLiveMsgView.updateLayout();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHslChatJoin.getLayoutParams();
        params.width = DensityUtil.dip2px(this, 250);
        mHslChatJoin.setLayoutParams(params);
        changeChatListHeight(false);
        playControlOrietantionChanged(true);
        View videoSurface = findViewById(R.id.fl_live_detail_vido);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoSurface.getLayoutParams();
        videoParams.setMargins(0, 0, 0, 0);
        float whRatio = 0;
        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.getVideoRatio() != 0) {
            whRatio = mLiveDetailVideoFragment.getVideoRatio();
        }

        videoParams.height = dm.heightPixels;
        if (whRatio == 0 || whRatio == VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
            videoParams.width = dm.widthPixels;
        } else {
            videoParams.width = (int) (videoParams.height / whRatio);
        }

        Logger.debug("fragment", " w:" + videoParams.width + " h " + videoParams.height);
        videoSurface.setBackgroundColor(getResources().getColor(R.color.transparent));
        videoSurface.setLayoutParams(videoParams);

        findViewById(R.id.ad).setLayoutParams(videoParams);
        changBottomBuLayout();
        RelativeLayout.LayoutParams paramsNameTag = (RelativeLayout.LayoutParams) mVideoTagTextView.getLayoutParams();
        paramsNameTag.topMargin = videoParams.topMargin + DensityUtil.dip2px(this, 5) > DensityUtil.dip2px(this, 55) ? videoParams.topMargin + DensityUtil.dip2px(this, 5) : DensityUtil.dip2px(this, 55);
        mVideoTagTextView.setLayoutParams(paramsNameTag);


        RelativeLayout.LayoutParams reloadParams = (RelativeLayout.LayoutParams) mReloadLay.getLayoutParams();
        reloadParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        reloadParams.topMargin = DensityUtil.getScreenHeight(this) * 1 / 4;
        mReloadLay.setLayoutParams(reloadParams);
        mBuyVipBu.setLayoutParams(videoParams);

    }

    /**
     * Rebuilds bottom-bar tags from the hidden-icon list and the detail: gift 10, chat 1, stars 3
     * when there is more than one user, cameras 4 when there is more than one relation live,
     * danmaku 2. A camera button schedules the switch-camera tip.
     */
    private void changBottomBuLayout() {
        if (isHidleThisBu("gift")) {
            mLiveBottomWidgetView.removeSecondaryTag(10);
        } else {
            mLiveBottomWidgetView.addSecondaryTag(10);
        }
        if (isHidleThisBu("hostfund")) {
            mViewStarInfo.setHotVisiable(View.GONE);
        } else {
            mViewStarInfo.setHotVisiable(View.VISIBLE);
        }
        if (!isHidleThisBu("chat")) {
            mLiveBottomWidgetView.addTag(1);
        } else {
            mLiveBottomWidgetView.removeTag(1);
        }
        boolean hasScameRa = false;
        if (!isHidleThisBu("stars") && mDetailModel != null && mDetailModel.getUsers() != null && mDetailModel.getUsers().size() > 1) {
            mLiveBottomWidgetView.addTag(3);
        } else {
            mLiveBottomWidgetView.removeTag(3);
        }
        if (!isHidleThisBu("stand") && mDetailModel != null && mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 1) {
            mLiveBottomWidgetView.addTag(4);
            hasScameRa = true;
        } else {
            mLiveBottomWidgetView.removeTag(4);
        }
        if (!isHidleThisBu("share")) {
            // setShareView(true) hides this share button in landscape while the video fragment
            // exists and has not disabled sharing; otherwise it is shown.
            if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isShareDisabled() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setShareView(true);
            } else {
                setShareView(false);
            }

        } else {
            setShareView(false);
        }

        if (isHidleThisBu("danmu")) {
            mLiveBottomWidgetView.removeTag(2);
        } else {
            mLiveBottomWidgetView.addTag(2);
        }
        mLiveBottomWidgetView.refresh();
        if (hasScameRa) {
            mInitButtomView = true;
            tryShowSwitchCameraPopWindow();
        }

    }

    /**
     * True when mCrowdModel's hidden icons contain an entry whose icon_desc equals bu; false
     * before the icon list loads.
     */
    private boolean isHidleThisBu(String bu) {
        if (mCrowdModel != null) {
            if (mCrowdModel.getHiddenIcons() != null && bu != null) {
                List<StarActIconModel.StartActHideIconData> hidenList = mCrowdModel.getHiddenIcons();
                for (StarActIconModel.StartActHideIconData data : hidenList) {
                    if (data.getIcon_desc() != null && data.getIcon_desc().equals(bu)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Back closes, in this order, the gift panel, the input, then the switch-camera tip; only when
     * none was open does it call onFinish. Back always reports handled, and other keys use default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!((mGiftFragment != null && mGiftFragment.handleBack()) || (mStarLiveInputFragment != null && mStarLiveInputFragment.hideIfShowing()))) {
                if (mPopupWindow != null) {
                    destorySwitchCameraPop();
                } else {
                    onFinish();
                }

            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ChatData chatData = (ChatData) adapterView.getAdapter().getItem(position);
        if (chatData != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isLogin() && !chatData.getUuid().equals(getUid())) {
            if ((mIsFieldControl && !chatData.getUuid().equals(mStarModel.getUid()) && !mFieldCtrls.containsKey(chatData.getUuid())) || (isStarRoom() || isLiveOwner())) {
                if (!StringUtils.isEmpty(chatData.getNickname())) {
                    boolean isCtrl = false;
                    if (mFieldCtrls.containsKey(chatData.getUuid())) {
                        isCtrl = true;
                    }
                    mFieldControlDialog.showControl((isStarRoom() || isLiveOwner()), chatData.getNickname(), chatData.getAvatar(), chatData.getUuid(), isCtrl, !isHidleThisBu("chat"));
                }
            } else {
                if (!isHidleThisBu("chat")) {
                    replyMessage(chatData.getNickname());
                }
            }
        }

    }

    private void replyMessage(String nickName) {
        if (!StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(mMqttChatHelper.getTopic())) {
            mViewBottom.setVisibility(View.INVISIBLE);
            mStarLiveInputFragment.showInput("@" + nickName + " ");
        }

    }

    @Override
    public void replay(String name) {
        replyMessage(name);
    }

    /**
     * Adds the uid as a key with a null value; a duplicate just overwrites it.
     */
    @Override
    public void setCtrl(String userId) {
        mFieldCtrls.put(userId, null);
    }

    /**
     * Removes the uid if present.
     */
    @Override
    public void cancleCtrl(String userId) {
        if (mFieldCtrls.containsKey(userId)) {
            mFieldCtrls.remove(userId);
        }

    }

    /**
     * Every item in a push is dispatched with the shortcut gift data. A failure on one item stops
     * the rest of that push.
     */
    @Override
    public void arrivedMessage(MqttResponseData mqttResponseData) {
        try {
            List<MqttResponseItemData> mqttDatas = mqttResponseData.getMqttDatas();
            if (mqttDatas != null && !mqttDatas.isEmpty()) {
                for (MqttResponseItemData itemData : mqttDatas) {
                    mStarLiveChatHelper.dispatchChat(ChatData.converChatData(itemData), mqttResponseData, mShortCutGiftData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when the chat's product id equals the shout gift's gid.
     */
    boolean isSendGiftMsg(ChatData chatData) {
        if (mYellGifData != null && mYellGifData.getGid() == chatData.getProductId()) {
            return true;
        }
        return false;
    }

    /**
     * Searches the gift fragment's star list first, then falls back to mStarModel; null when
     * neither matches.
     */
    StarModel getTargetStar(String uuid) {
        StarModel model = null;
        if (mGiftFragment != null && mGiftFragment.getStarList() != null) {
            for (int i = 0; i < mGiftFragment.getStarList().size(); i++) {
                StarModel star = mGiftFragment.getStarList().get(i);
                if (star.getUid().equals(uuid)) {
                    model = star;
                    break;
                }
            }
        }
        if (model == null && mStarModel != null && mStarModel.getUid().equals(uuid)) {
            return mStarModel;
        }
        return model;
    }

    /**
     * Forwards to the chat list's grade animation.
     */
    @Override
    public void showGradeAnimView(ChatData chatData) {
        mChatsRelativeLayout.showGradeAnim(chatData);
    }

    @Override
    public void sendContent(ChatData data) {

    }

    /**
     * Sent chats go to the handler as what 2.
     */
    @Override
    public void sendMsg(ChatData data) {
        if (data != null) {
            if (!mIsMsgReminderOn) {
                mIsMsgReminderOn = true;
            }
            Message msg = mHandler.obtainMessage(2, data);
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Reuses cached show data for the sender or builds new data, and posts it as what 6; nothing
     * happens when the target star is unknown.
     */
    @Override
    public void sendGift(ChatData msg, GiftDataModel giftDataModel) {
        StarModel model = getTargetStar(msg.getTargetUuid());
        if (model != null) {
            GiftShowViewDataModel giftShowViewDataModel = GiftCacheManager.getInstance().getShowData(model.getNickName(), msg);
            if (giftShowViewDataModel == null) {
                giftShowViewDataModel = GiftCacheManager.getInstance().createShowData(msg, giftDataModel, model.getNickName());
            }
            Message message = mHandler.obtainMessage(6, giftShowViewDataModel);
            mHandler.sendMessage(message);

        }
    }


    /**
     * Runs once chat connects: history, the join notice, the user's own rights, then the
     * controller list.
     */
    @Override
    public void connectionSuccess() {
        getLastMsg();
        sendUserJoinMessage();
        isFieldCtrl();
        getFieldCtrls();
    }


    /**
     * Playback completion is treated as the end of the live.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (mPopupWindowPause != null) {
            if (mPopupWindowPause.getVisibility() == View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
        }
        hideInBackgroundPopupwindow();
        liveEnd();

    }
    /**
     * Ignored after onDestroy has started; returns false to the player.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer) {
        if (!mDestoryed) {
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
            hideInBackgroundPopupwindow();
            liveEnd();

            if (mLivePlayerReportHelper != null) {
                mLivePlayerReportHelper.reportEnd(-1);
            }
        }

        return false;
    }

    /**
     * The background overlay stays only while the stream status is 1008; the enter is then
     * reported as playing with code 0.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mLocalMediaPlayer = iMediaPlayer;
        if (mMqttLiveStatus.get() == 1008) {
            showInBackgroundPopupwindow();
        } else {
            hideInBackgroundPopupwindow();
        }
        if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
            mPopupWindowPause.setVisibility(View.GONE);
        }

        reportPlayActionAfterMediaPlayerPrepare(0);
    }

    /**
     * Looks the pause overlay up the first time and just shows it after that.
     */
    @Override
    public void onVideoPuse() {
        synchronized (mStarLineLock) {
            hideInBackgroundPopupwindow();
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() != View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.VISIBLE);
            } else if (mPopupWindowPause == null) {
                showPausePopupwindow();
            }
        }
    }

    /**
     * The background overlay comes back only while the stream status is 1008.
     */
    @Override
    public void onVideoResume() {
        synchronized (mStarLineLock) {
            if (mPopupWindowPause != null) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
            if (mMqttLiveStatus.get() == 1008) {
                showInBackgroundPopupwindow();
            } else {
                hideInBackgroundPopupwindow();
            }
        }
    }

    /**
     * Retry asks for the source again when a TV live id is known; otherwise it takes the
     * type-dependent path in showReloadLay.
     */
    @Override
    public void onPlayVodFailure(IMediaPlayer iMediaPlayer) {
        hidePop();
        showReloadLay(mLiveUrlModel != null && !TextUtils.isEmpty(mLiveUrlModel.getTvLiveId()));

        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.reportEnd(-1);
        }
    }

    /**
     * Applies the layout for the starting mode and gives the detail fragment the full-screen
     * button.
     */
    @Override
    public void initVideoPlay(boolean homePagePlay) {
        if (homePagePlay) {
            changeToLandView();
        } else {
            changeToPortraitView();
        }
        if (mShowVideoTag) {
            mVideoTagTextView.setVisibility(View.VISIBLE);
        }

        if (mLiveDetailVideoFragment != null) {

            mLiveDetailVideoFragment.setFullScreenView(mFullScreen);
        }
    }
    /**
     * The gift button follows the "gift" icon setting, and the bottom bar returns after sending.
     */
    @Override
    public void hasSend() {
        if (isHidleThisBu("gift")) {
            mLiveBottomWidgetView.hideItem(10);
        } else {
            mLiveBottomWidgetView.showItem(10);
        }
        mViewBottom.setVisibility(View.VISIBLE);

    }
    /**
     * In landscape, a chat-list tap reaches the detail video only when the up event comes within
     * 500 ms of the down. Example: down at 10000 and up at 10300 forwards, up at 10600 does not.
     * It always returns false, so the list still gets the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == ResourceIds.id.lv_star_live_chat_list) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return false;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mLastTouchDownChatList = SystemClock.uptimeMillis();
                return false;
            }
            // 横屏下聊天列表只把 500ms 内的短按交给视频区域处理
            if (motionEvent.getAction() != MotionEvent.ACTION_UP || mLastTouchDownChatList <= 0 || SystemClock.uptimeMillis() - mLastTouchDownChatList >= 500) {
                return false;
            }
            mLastTouchDownChatList = -1;
        }
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.handleTouchEvent(motionEvent);
        }
        return false;
    }
    /**
     * 艺人页icon
     */
    public void getIconInfo(String uid) {
        // Requests icons only when none are loaded, clearing the list first. When known, the chat
        // room is sent as flag-key, e.g. "liveshow-cam1".
        String flag = null;
        String key = null;
        if (mShowIcon == null || mShowIcon.isEmpty()) {
            mActRecyclerView.setVisibility(View.GONE);
            mShowIcon = null;
            if (mActAdapter != null) mActAdapter.setData(null);
            if (!TextUtils.isEmpty(uid)) {
                RequestParamsBuilder builder = new RequestParamsBuilder().add("artistId", uid);
                if (mPlayType == 3) {
                    if (mCheckedDetailModel != null) {
                        flag = mCheckedDetailModel.getChatFlag();
                        key = mCheckedDetailModel.getChatKey();
                    }
                } else if (mPlayType == 0 && mStarLiveModel != null) {
                    flag = mStarLiveModel.getFlag();
                    key = mStarLiveModel.getKey();
                }
                if (!TextUtils.isEmpty(flag) && !TextUtils.isEmpty(key)) {
                    builder.add("room", flag + "-" + key);
                }
                post("http://api.live.example/content/v30/queryLiveIconList", builder.build());
            }
        }

    }
    /**
     * 调整直播间明星
     */
    private void changeShowStar(ChatData chatData) {
        // Sets the shown star on every relation live. An empty uuid means the operator, and isUuid
        // false is passed on to the gift fragment and star list.
        if (mDetailModel != null && mDetailModel.getRelationLives() != null) {
            for (int i = 0; i < mDetailModel.getRelationLives().size(); i++) {
                LiveDetailModel detailModel = mDetailModel.getRelationLives().get(i);
                boolean isUuid = true;
                String uuid = chatData.getUuid();
                if (TextUtils.isEmpty(uuid)) {
                    uuid = mDetailModel.getOperatorUid();
                    isUuid = false;
                }
                detailModel.setShowStar(uuid);
                if (mGiftFragment != null && mCheckedDetailModel != null) {
                    mCheckedDetailModel.setShowStar(uuid);
                    mGiftFragment.setShowStar(uuid, mStarModel, isUuid);
                    if (mLiveStarsListDialog != null) {
                        mLiveStarsListDialog.setShowStar(uuid, isUuid);
                    }
                }
            }
        }
    }
    /**
     * Switches camera. It resets retry counts and clears the stream result and request id, so
     * stale replies are dropped. It then ends the play report, resets the player, reconnects chat
     * for the new camera, clears messages and requests the new source.
     */
    @Override
    public void changeCamera(LiveDetailModel detailModel) {
        if (detailModel == null) return;
        ReportConfigManager.getInstance().updatePage("65", mCameraId);
        mMgtvCdnReTryCount = 0;
        mRryCount = 0;
        mCheckedDetailModel = detailModel;
        // mDetailModel must already be loaded, because the new camera's users are copied into it.
        mDetailModel.setUsers(mCheckedDetailModel.getUsers());
        mLiveBottomWidgetView.updateItem(Integer.valueOf(5));
        mLiveBottomWidgetView.refresh();
        mLiveUrlModel = null;
        mCurrentRequestVideo = null;
        hidePop();

        if (mLivePlayerReportHelper != null && "0".equals(detailModel.getType())) {
            if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdFinished()) {
                reportAdAction();
            } else {
                mLivePlayerReportHelper.reportEnd(-1);
            }
            mLivePlayerReportHelper.setReplay(true);
            mLivePlayerReportHelper.setFirstStart(true);
        }

        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.stopPlayback();
            mLiveDetailVideoFragment.releasePlayer();
            mLiveDetailVideoFragment.setCoverVisibility(View.GONE);
            mLiveDetailVideoFragment.resetPlayer();
            mLiveDetailVideoFragment.setVideoType("0");
            mLiveDetailVideoFragment.setVipOnly(detailModel.getVip() == 1);
        }
        mIsReConnectionMqtt = true;
        mIsGetLastMsg = false;
        connectionMqtt();
        try {
            AdListener adListener = MgLive.getAdListener();
            if (adListener != null && mPlayType == 3) {
                adListener.onAdEvent(3, "13");
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        mChatsRelativeLayout.clearMessages();
        mAttr = "0";
        updatePVSPageInfo(false);

        mActivityId = detailModel.getActivityId();
        mCameraId = detailModel.getCameraId();
        getPlaceliveUrl(mActivityId, mCameraId, mRoomId, "");

        if (mGiftFragment != null) {
            mGiftFragment.setStars(mStarModel, detailModel.getUsers(), mCheckedDetailModel.getCheckStar(), mCheckedDetailModel.getShowStar());
        }
        getShareConfig();
    }
    /**
     * Records the picked star on the checked camera; a null camera or star is ignored.
     */
    @Override
    public void changeStar(StarModel starModel) {
        if (mCheckedDetailModel == null || starModel == null) {
            return;
        }
        mCheckedDetailModel.setCheckStar(starModel.getUid());
    }
    /**
     * Signed in and mUid equals the user's uid.
     */
    private boolean isStarRoom() {
        return isLogin() && !StringUtils.isEmpty(mUid) && mUid.equals(getUid());
    }
    /**
     * Signed in and the operator found by getOperatorUInfo is the user.
     */
    private boolean isLiveOwner() {

        StarModel starModel = getOperatorUInfo();
        return starModel != null
                && isLogin()
                && !StringUtils.isEmpty(starModel.getUid())
                && starModel.getUid().equals(getUid());
    }
    // 宽度不变且高度缩小超过 300 时返回 true
    @Override
    public boolean onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: 1080×1920 to 1080×1500 returns true (420 px); 1080×1920 to 1080×1700 does not
        // (220 px).
        return ((oldh - h) > 300) && (w == oldw);
    }
    /**
     * Tells the report helper whether this is the first start before the flag is cleared.
     */
    @Override
    public void onStart() {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.setFirstStart(mIsFirstStart);
        }
        mIsFirstStart = false;
        mBackstageObserver.onStart(this);
        super.onStart();
    }
    /**
     * Closes the running play report, or reports the ad while one is unfinished.
     */
    @Override
    public void onStop() {
        ActivityTracker.getInstance().onActivityStop(this);
        super.onStop();
        mBackstageObserver.onStop(this);

        if (mLivePlayerReportHelper != null) {
            if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdFinished()) {
                reportAdAction();
            } else {
                mLivePlayerReportHelper.reportEnd(-1);
            }
        }
    }
    @Override
    public MqttChatHelper getMqttHelper() {
        return mMqttChatHelper;
    }

    /**
     * Downloads the star photo, decodes it at 50×50 on a worker thread and passes it with 20 to
     * BluringImage.a. On the main thread it fades, sets it as background and keeps it for
     * recycling in onDestroy.
     */
    private void loadBlurBg() {
        if (mStarModel != null) {
            String bgUrl = mStarModel.getPhoto();
            Glide.with(this).load(bgUrl).downloadOnly(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation animation) {
                    onResourceReady((File) resource, animation);
                }

                public void onResourceReady(final File file, final GlideAnimation<? super File> glideAnimation) {
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = BitmapLoader.decodeFile(StarLiveActivity.this, file.getPath(), 50, 50);
                                BluringImage.a(bitmap, 20);
                                ThreadHelper.getInstance().runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        Animation animation = AnimationUtils.loadAnimation(StarLiveActivity.this, android.R.anim.fade_out);
                                        mBgImageView.setAnimation(animation);
                                        animation.start();
                                        mBgImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                        mCurrentBgBitmap = bitmap;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    ThreadHelper.getInstance().runOnWorker(runnable);
                }
            });
        }
    }

    /**
     * Needs the detail fragment and a checked camera. Free cameras fetch the video address; VIP
     * cameras request the source for VIP users and show the purchase prompt for everyone else,
     * signed out included.
     */
    public void doVipBusiness() {
        if (mLiveDetailVideoFragment == null || mCheckedDetailModel == null) {
            return;
        }
        mBuyVipBu.setVisibility(View.GONE);
        boolean isVip = mCheckedDetailModel.getVip() == 1;
        if (!isVip) {
            getVideoUri(mCheckedDetailModel.getType(), mCheckedDetailModel.getlId(), mCheckedDetailModel.getVideo());
        } else {
            UserInfoData userInfoData = UserInfoManager.getInstance().getUserInfo();
            if (userInfoData != null && !StringUtils.isEmpty(userInfoData.getToken())) {
                if (userInfoData.isVip()) {
                    getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                    Logger.log("MGActivity", "VIP");
                } else {
                    Logger.log("MGActivity", "F VIP");
                    payVip();
                }
            } else {
                Logger.log("MGActivity", "WDL VIP");
                payVip();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Hides the buy-VIP overlay, the reload layout and the fragment's tip.
     */
    public void hidePop() {
        if (mBuyVipBu != null) {
            mBuyVipBu.setVisibility(View.GONE);
        }
        if (mReloadLay != null) {
            mReloadLay.setVisibility(View.GONE);
        }
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.setTipVisibility(View.GONE);
        }
    }

    /**
     * Ends the play report with 2. For package names other than the two listed, a buy-VIP overlay
     * buys with the best id known: TV live id, then camera, then lid. For those two packages a tip
     * is shown instead.
     */
    public void payVip() {
        reportPlayActionAfterMediaPlayerPrepare(2);
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.reportEnd(2);
        }
        if (mLiveDetailVideoFragment != null) {
            String packageName = getPackageName();
            if (!packageName.equals("com.rallerel.mglive") && !packageName.equals("com.rallerel.mglive.model")) {
                if (mFullScreen != null) {
                    mFullScreen.setVisibility(View.INVISIBLE);
                }
                mBuyVipBu.setVisibility(View.VISIBLE);
                mBuyVipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String video = "";
                        if (mLiveUrlModel != null) {
                            video = mLiveUrlModel.getTvLiveId();
                        }
                        if (TextUtils.isEmpty(video) && !TextUtils.isEmpty(mCameraId)) {
                            video = mCameraId;
                        }
                        if (TextUtils.isEmpty(video) && mDetailModel != null) {
                            video = mDetailModel.getlId();
                        }
                        MgLive.buyVip(StarLiveActivity.this, video, 1);
                    }
                });
            } else if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.setTipVisibility(View.VISIBLE);
                mLiveDetailVideoFragment.setTipText(getString(ResourceIds.string.go_play_mgtv_this_live));
            }
        }
    }

    /**
     * Remembers the request so the orientation listener can skip repeats.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        mOrientation = requestedOrientation;
    }

    /**
     * Acts only with system auto-rotate on, and only in non-type-0 rooms or while the full-screen
     * button is visible. Angles under 30 degrees from the last accepted one are ignored. 15–45 or
     * 315 and up go to portrait, 135–225 to reverse portrait, 45–135 to reverse landscape, 225–315
     * to landscape.
     */
    private void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!DensityUtil.isAutoRotateEnabled(StarLiveActivity.this)) {
                    return;
                }
                if (mPlayType != 0 || mFullScreen.getVisibility() == View.VISIBLE) {
                    if (Math.abs(rotation - mLastRotation) >= 30) {
                        mLastRotation = rotation;
                    } else {
                        return;
                    }
                    if ((rotation >= 15 && rotation <= 45) || (rotation >= 315 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Logger.info("MGActivity","Screen orientation changed from Landscape to Portrait!");
                    } else if (rotation >= 135 && rotation <= 225 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    } else if (rotation > 45 && rotation < 135 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        Logger.info("MGActivity","Screen orientation changed from Portrait to Landscape!");
                    } else if (rotation > 225 && rotation < 315 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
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

    /**
     * Creates the chat helper before onCreate so it is ready for the first connect.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        mMqttChatHelper = MqttChatHelper.getInstance(this);
    }

    /**
     * Centres the gift animation horizontally a third of the way down, then shows the sender in
     * the activity list.
     */
    @Override
    public void startAnim(String senderName, String giftName, int count, int vipLevel, String avatar, long userId) {
        mGiftViewAnim.play(senderName, giftName, count, mWidth / 2, vipLevel, mHeight / 3);
        if (mActAdapter != null) {
            mActAdapter.showActivity(userId, avatar, userId);
        }
    }

    // 不处理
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

    /**
     * Rows for the tapped user: field control for owners; gag for owners, or for controllers
     * acting on someone who is neither the star nor a controller; report when role > 0; cancel
     * always. The window is built once and reused.
     */
    private void showMorePopWindow(UserInfoModel uim) {
        if (uim != null) {
            if (mMorePopWindow == null) {
                View modifyNicknameView = LayoutInflater.from(this).inflate(ResourceIds.layout.bottom_pop, null);
                ((ListView) modifyNicknameView.findViewById(ResourceIds.id.listview)).setOnItemClickListener(mOnItemClickListener);
                mMorePopWindow = new LivePopupWindow(modifyNicknameView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mMorePopWindow.setTouchable(true);
                mMorePopWindow.setOutsideTouchable(true);
                mMorePopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                mMorePopWindow.setAnimationStyle(ResourceIds.anim.publish_start_bottom_aniation);
                mMorePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mMorePopWindow.dismiss();
                    }
                });
            }
            List<MorePopAdapter.MorePopItem> list = new ArrayList<>();
            // 主持人
            if (isStarRoom() || isLiveOwner()) {
                list.add(new MorePopAdapter.MorePopItem().setType(1).setLabel("设为场控").setUser(uim));
            }
            boolean isAdmin = mFieldCtrls.containsKey(getUid());
            boolean showAdmin = isAdmin && !uim.getUid().equals(mStarModel.getUid()) && !mFieldCtrls.containsKey(uim.getUid());
            // 管理员 非主持人 非场控
            if (showAdmin || isStarRoom() || isLiveOwner()) {
                list.add(new MorePopAdapter.MorePopItem().setType(2).setLabel("禁言").setUser(uim));
            }

            // 举报
            if (uim.getRole() > 0) {
                list.add(new MorePopAdapter.MorePopItem().setType(3).setLabel("举报").setUser(uim));
            }
            list.add(new MorePopAdapter.MorePopItem().setType(4).setLabel("取消").setUser(uim));
            ListView lv = (ListView) mMorePopWindow.getContentView().findViewById(ResourceIds.id.listview);
            if (lv != null) {
                if (lv.getAdapter() != null && lv.getAdapter() instanceof MorePopAdapter) {
                    ((MorePopAdapter) lv.getAdapter()).setItems(list);
                } else {
                    lv.setAdapter(new MorePopAdapter(this, list));
                }
            }
            if (!mMorePopWindow.isShowing()) {
                mMorePopWindow.showAtLocation(findViewById(ResourceIds.id.fl_star_live_base_layout), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Ringing or off-hook pauses any video; idle does nothing, so playback is not resumed here.
     */
    private void phoneCallback(int callState) {
        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                if (mStarLiveVideoFragment != null) {
                    mStarLiveVideoFragment.pauseForCall();
                }
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.pauseForCall();
                }
            }
            break;
            case TelephonyManager.CALL_STATE_IDLE: {
            }
            break;
        }
    }

    /**
     * Passes the result error code under "result" to the share proxy with first argument 1.
     */
    private void shareWeiboResult(Intent data) {
        if (data != null) {
            Bundle result = data.getExtras();
            HashMap<String, Object> extras = new HashMap<>();
            if (result != null && mShareProxy != null) {
                extras.put("result", result.getInt("_weibo_resp_errcode"));
                mShareProxy.onResult(1, extras);
            }
        }
    }

    /**
     * True when the extras carry the share response error code key.
     */
    protected boolean isWeiboNewIntent(Intent data) {
        if (data != null) {
            Bundle result = data.getExtras();
            if (result != null && result.containsKey("_weibo_resp_errcode")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Type 0 saves "live" with the uid, type 3 saves "liveshow" with the camera; other types or
     * empty ids save nothing.
     */
    private void setFrameCatch() {
        String id = null, mode = null;
        switch (mPlayType) {
            case 0:
                mode = "live";
                id = mUid;
                break;
            case 3:
                mode = "liveshow";
                id = mCameraId;
                break;
        }
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(mode)) {
            FrameCatchManager.getInstance().save(this, mode, id);
        }
    }

    /**
     * In type 3 the ad listener sees back first; any exception or error while going back is
     * printed.
     */
    @Override
    public void onBackPressed() {
        try{
            AdListener adListener = MgLive.getAdListener();
            if(adListener != null && mPlayType == 3){
                adListener.handleBackPressed(this);
            }

            super.onBackPressed();
        }catch (Exception | Error e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Hides or shows the overlay, the close button and the popups; the share button gets the
     * opposite flag.
     */
    public void showContent(boolean show) {
        showContentExChats(show);
        if (mIbtn1 != null) {
            mIbtn1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        setShareView(!show);
        if (!show && mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }

        if (!show && mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
            mPopupWindowSet.dismiss();
        }
    }

    /**
     * Like showContent, but it leaves the close button alone.
     */
    public void showPlaceContent(boolean show) {
        showContentExChats(show);
        setShareView(!show);

        if (!show && mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }

        if (!show && mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
            mPopupWindowSet.dismiss();
        }
    }

    /**
     * Requests the source for a camera and definition, "1" when empty. The signature covers the
     * call params plus the common params, but only the call params and "sign" are sent. If signing
     * throws, the request goes out unsigned, and the params map is also the tag.
     */
    public void getPlaceliveUrl(String cameraNo, String cameraId, String roomId, String definitionType) {
        mCurrentDefinitionType = TextUtils.isEmpty(definitionType) ? "1" : definitionType;
        if (mLiveDetailVideoFragment != null) {
            mCurrentDefinitionType = TextUtils.isEmpty(definitionType) ? "1" : definitionType;
            if (cameraId != null && !TextUtils.isEmpty(cameraId)) {
                mLiveDetailVideoFragment.setPlaySource(cameraId, mCurrentDefinitionType);
            }
        }
        Map<String, Object> lstLiveUrlParmas = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("cameraId", cameraId);
        params.put("activityId", cameraNo);
        params.put("definition", mCurrentDefinitionType);
        params.put("roomId", roomId);
        params.put("wifi", NetworkUtils.isWifiConnected(this)? 1 : 0);
        lstLiveUrlParmas.putAll(params);
        Map<String, Object> commonParams = HttpRequest.getCommonParams();
        lstLiveUrlParmas.putAll(commonParams);

        try {
            params.put("sign", SignUtils.sign(lstLiveUrlParmas, "YOUR_SIGN_KEY"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        get("https://mlp.example/v1/live/source", null, params, params);
    }

    /**
     * Delegates with clicked false.
     */
    public void closeDamu(boolean isCloseDamu) {
        closeDamu(isCloseDamu, false);
    }

    /**
     * The first call only clears mFirstDamuClick. Later calls pass the flag to setDamuOpen; true
     * hides the chat list and false shows it.
     */
    public void closeDamu(boolean isCloseDamu, boolean clicked) {
        if (mFirstDamuClick) {
            mFirstDamuClick = false;
            return;
        }
        if (mLiveMsgView != null) {
            mLiveMsgView.setDamuOpen(isCloseDamu);
        }
        if (mChatsRelativeLayout != null) {
            if (!isCloseDamu && mChatsRelativeLayout.getVisibility() == View.INVISIBLE) {
                mChatsRelativeLayout.setVisibility(View.VISIBLE);
            } else if (isCloseDamu && mChatsRelativeLayout.getVisibility() == View.VISIBLE) {
                mChatsRelativeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * False until closeDamu has run once.
     */
    public boolean isCloseDamu() {
        return !mFirstDamuClick && mLiveMsgView != null && mLiveMsgView.isDamuOpen();
    }

    /**
     * Enables or disables the large gift view.
     */
    public void closeShowLargeGift(boolean isShowLargeGift) {
        if (mGiftShowView != null) {
            mGiftShowView.setEnabled(isShowLargeGift);
        }
    }

    /**
     * Puts the operator icon at the top right, 25dp in. It sits 10dp below the view's top in full
     * screen, otherwise its own height plus 40dp below; an INVISIBLE icon becomes visible.
     */
    public void setFsScreenLocation(final View view, final boolean isMini, final boolean isFullScreen) {
        if (view != null && mIcomImageView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIcomImageView.getVisibility() == View.INVISIBLE) {
                        mIcomImageView.setVisibility(View.VISIBLE);
                    }
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIcomImageView.getLayoutParams();
                    lp.gravity = Gravity.TOP | Gravity.RIGHT;
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    if (!isMini && isFullScreen) {
                        lp.topMargin = rect.top + DensityUtil.dp2px(StarLiveActivity.this, 10);
                    } else if (isMini && isFullScreen) {
                        lp.topMargin = rect.top + mIcomImageView.getMeasuredHeight() + DensityUtil.dp2px(StarLiveActivity.this, 40);
                    } else {
                        lp.topMargin = rect.top + mIcomImageView.getMeasuredHeight() + DensityUtil.dp2px(StarLiveActivity.this, 40);
                    }
                    lp.rightMargin = DensityUtil.dp2px(StarLiveActivity.this, 25);
                    mIcomImageView.setLayoutParams(lp);
                }
            });
        }
    }

    /**
     * Hides the operator icon for good, until showIcon or setFsScreenLocation runs again.
     */
    public void hideIcon() {
        if (mIcomImageView != null) {
            mIcomImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the view in mDamuView so DamuToggleListener can switch its image.
     */
    private ImageView createDamuImageView() {
        ImageView damuView = new ImageView(this);
        damuView.setImageResource(R2.drawable.damu_close);
        mDamuView = damuView;
        return damuView;
    }

    /**
     * Acts only when the views exist and the detail fragment is ready or absent.
     */
    private final class DamuToggleListener extends ObservableListener {

        public DamuToggleListener(Context context) {
            super(context);
        }

        @Override
        public void onDamuOpen() {
            if (mDamuView != null && mLiveMsgView != null
                    && mGiftShowView != null && (mLiveDetailVideoFragment == null || mLiveDetailVideoFragment.isReady())) {
                mChatsRelativeLayout.setVisibility(View.INVISIBLE);
                mDamuView.setImageResource(ResourceIds.drawable.damu_open);
                mLiveMsgView.setDamuOpen(true);
                mGiftShowView.setEnabled(true);
            }
        }

        @Override
        public void onDamuClose() {
            if (mDamuView != null && mLiveMsgView != null
                    && mGiftShowView != null && (mLiveDetailVideoFragment == null || mLiveDetailVideoFragment.isReady())) {
                mChatsRelativeLayout.setVisibility(View.VISIBLE);
                mDamuView.setImageResource(ResourceIds.drawable.damu_close);
                mLiveMsgView.setDamuOpen(false);
                mGiftShowView.setEnabled(false);
            }
        }
    }

    /**
     * Landscape takes the right half at full height, portrait the bottom half at full width.
     * Example: 1920×1080 gives 960×1080.
     */
    private static class ResponsiveDialog extends CommonWebView {
        public ResponsiveDialog(Context context) {
            super(context);
        }

        @Override
        public void applyWindowLayout() {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            window.setBackgroundDrawableResource(ResourceIds.drawable.field_control_dialog_bg_shape);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            if (dm.widthPixels > dm.heightPixels) {
                window.setWindowAnimations(ResourceIds.anim.dialog_window_right_anim);
                window.setGravity(Gravity.RIGHT | Gravity.TOP);
                windowParams.width = dm.widthPixels / 2;
                windowParams.height = dm.heightPixels;
            } else {
                window.setWindowAnimations(ResourceIds.anim.select_dialog_window_anim);
                window.setGravity(Gravity.BOTTOM);
                windowParams.width = dm.widthPixels;
                windowParams.height = dm.heightPixels / 2;
            }
            window.setAttributes(windowParams);
        }
    }

}
