/*
 * Runs the homepage of a fan group (fantuan) for either a star account or a program account. It
 * reads the group id and account type from its arguments and requests the account's main info; the
 * request callbacks then lead to a header, a tab strip and a ViewPager of child fragments. Many
 * lifecycle and UI methods are reached through AspectJ pieces: static closure bodies and
 * around-advice helpers run the real method. Outside overseas builds and the "debug" channel, they
 * also catch any throwable, print it and send it to CrashReporter. Shared fields such as
 * userHomePageData, isFollowed, guideAllowed, tabTitleIds and the exposure flags tie the callbacks
 * to the header, the dabang panel and the report calls. App-bar scrolling and finger lifts feed
 * exposure reports, and handler messages 1 and 258 drive the task toast and five-minute stay-time
 * segments.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$2;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$3;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$4;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$5;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$6;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$7;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$9;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$10;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$30;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$31;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$17;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$18;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$19;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$22;
import org.aspectj.runtime.internal.AroundClosure;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.dabang.DabangListener;
import com.cyvenor.ui.fantuan.dabang.FantuanDabangWebDialog;
import com.cyvenor.ui.fantuan.entity.FantuanDabangInfo;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.topic.SelectShowTypeDialog;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.fantuan.utils.ImageExpandTextView;
import com.cyvenor.ui.upgc.UpgcHomePageAdapter;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.shadow.ShadowBackground;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import android.view.MotionEvent;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUpgradeEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import android.support.annotation.Nullable;
import butterknife.OnClick;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.entity.FantuanSquareRedDotEntity;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.utils.SquareRedDotManager;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.ACache;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.userhomepage.view.UpgradeDialog;
import android.view.Gravity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.personalhomepage.Request;
import android.support.v4.view.ViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.fantuan.FansLevelBadgeHelper;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.ui.fantuan.starinfoconverge.StarInfoConvergeFragment;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanUserHomePageStarProductsResponse;
import com.cyvenor.ui.personalhomepage.fragment.PersonalVideoFragment;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import com.rallerel.imgo.guide.MGUserGuide;
import com.rallerel.imgo.guide.core.Builder;
import com.rallerel.imgo.guide.model.GuidePage;
import com.rallerel.imgo.guide.model.HighLight;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.router.MGRouter;
import com.cyvenor.share.MGShare;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.login.compat.LoginUtil;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.task.http.HttpResponseObject;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FantuanStarHomepageFragment extends BaseFragment{


    /**
     * Preference key that showGuide reads and sets under the same literal text; once it is stored
     * as true, the fans-level guide is skipped on later visits.
     */
    private static final String showGuideKey = "fantuan_star_homepage_show_guide";

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes. onResume and applyTargetTab write the same
     * span as literals when they post message 258, and onHandleMessage uses it as SWHITCH_TIME.
     */
    private static final int refreshIntervalMs = 5 * 60 * 1000;
    private static final int requestCodeLogin = 257;
    private static final int requestCodePublish = 258;
    /**
     * Paging defaults. requestStarFeeds sends the literals 1 and 10 rather than these names, so
     * editing these constants does not change that request.
     */
    private static final int defaultPage = 1;
    private static final int pageSize = 10;



    /**
     * Page name passed to sendNewPvData. getCpn assigns it as a side effect, which is why
     * sendPvData calls getCpn before this field is read.
     */
    String reportPage;
  /**
   * 当前用户是否已关注
   */
  @SaveState
  boolean isFollowed = false;
    @SaveState
    String savedKey = null;

    String sortOrder = "1";

    String sortType;
    String showType;

    boolean starInfoLoaded = false;
    boolean feedLoaded = false;
    @BindView(com.rallerel.imgo.activity.R.id.lFansTag)
    View lFansTag;

    private static final String starFeedGuideKey = "fantuan_show_guide_starfeed";

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    /**
     * Cleared by resetExposureFlags together with the sign-in, task and join exposure flags, which
     * onInitializeUI runs for every new view.
     */
    private boolean dabangExposed2 = false;

    /**
     * showStarInfo looks this up in mStarWorksFrame only for program accounts (guideAllowed
     * false). There it shows the account introduction through setTextWithName, and only when the
     * introduction is non-empty.
     */
    ImageExpandTextView expandTextView; // tab name resid array
    private ShareInfo shareInfo;

    private CommonExceptionDialog exceptionDialog;


    /**
     * showStarInfo compares dialogSource with these same literals. "H5-dabang" opens the dabang
     * flow as soon as the page is built. "H5-footprint" opens the contribution footprint web page,
     * but only for a logged-in user.
     */
    public static final String H5_DABANG_TYPE = "H5-dabang";
    public static final String H5_FOOTPRINT_TYPE = "H5-footprint";




    @BindView(R.id.fantuan_no_network_txt) TextView fantuanNoTxt;
  /**
   * 搭邦弹框来源
   **/
  private String dialogSource;
  /**
   * 引导是否可以显示
   */
  boolean guideAllowed;
    /**
     * Star-call feed data. When it is non-null, showStarInfo adds a StarInfoConvergeFragment tab
     * right after the first tab, and showGuide may highlight that tab. showBaseInfo sets it to
     * null for program pages.
     */
    TopicFeedEntity topicFeed;
    private int feedOffset;


    private boolean visibleToUser;


    int recommendPage;

    /**
     * Set true by applyTargetTab whenever it moves the pager to the second or third page on entry.
     */
    private boolean dabangStateReset;
    private boolean hasNext;
    int currentTab = -1;// 是否展示视频tab
    /**
     * Page items for the UpgcHomePageAdapter. showStarInfo rebuilds the list in the same order as
     * tabTitleIds, and onDestroy drops it.
     */
    private List<UpgcHomePageAdapter.PageItem> mDataList;

    /**
     * Video feed that setFeedList keeps only when the reply holds at least five entries.
     * showStarInfo serialises it to JSON for the video tab's Bundle.
     */
    private List<FeedListBean> mVideoFeedList;

    /**
     * Set true by showStarInfo when the star-call tab is added. applyTargetTab uses it to know
     * whether index 1 is the star-call page, which shifts the following tabs by one.
     */
    private boolean exposureTracked;

    private boolean feedRequested;


    int selectedIndex = -1;

    /**
     * Rank reply read by updateDabangInfoUI. Its data member is dereferenced there directly, so a
     * reply stored in this field is expected to carry data.
     */
    FantuanDabangInfo dabangInfo;
  /**
   * Main-info reply for the account. showBaseInfo, getFantuanBangdanInfo and showShareDialog do
   * nothing while it is null, but showStarInfo and the follower branch of doPublishClick read its
   * members directly.
   */
  FansUserHomePageMainInfoResponse.DataBean userHomePageData;


    /**
     * Sort picker that handleSortListener creates for the first non-empty sort list. Later lists
     * reuse it and only replace its entries and selection listener.
     */
    SelectShowTypeDialog showTypeDialog;
    /**
     * Read from KEY_ACCOUNT_TYPE with a default of 2. onInitializeUI treats 2 as a star account
     * (guideAllowed) and any other value as a program account, which uses the works header.
     */
    private int accountType;

    /**
     * Not bound by annotation. showStarInfo looks it up as btn_guanzhu inside whichever header
     * frame is visible; updateJoinButtonState and the follow styling then write to that view.
     */
    TextView mBtnGuanzhu;

    /**
     * Set in onInitializeData and subtracted in showStarInfo to measure load time. For example, a
     * create time of 10000 ms and a render at 10850 ms report 850.
     */
    public long sCreateTime;

    boolean appBarCollapsed = false;
  /**
   * 搭邦网页弹框
   */
  FantuanDabangWebDialog dabangWebDialog = null;
    DabangListener dabangListener = null;
  /**
   * session发生改变的外部监听
   */
  private InnerSessionChanged sessionChangedListener;
    /**
     * showStarInfo makes this visible only for star pages with fansLevel above 0; the badge itself
     * is drawn into mFansLevelTag.
     */
    @BindView(com.rallerel.imgo.activity.R.id.fansLevelTag)
    MgFrescoImageView mLevelTag;

    @BindView(com.rallerel.imgo.activity.R.id.lBangDanName)
    View lBangDanName;


    /*******dabang********/

    @BindView(com.rallerel.imgo.activity.R.id.ivBangDanName)
    TextView mBangDanName;
    /**
     * updateDabangInfoUI makes this visible once rank info and the built header are both present.
     */
    @BindView(com.rallerel.imgo.activity.R.id.lBangDan)
    RelativeLayout lBangDan;
    @BindView(com.rallerel.imgo.activity.R.id.tvRank)
    TextView mDabangRank;

    /**
     * A click starts the upgrade share action with Uri.encode(fantuanId). updateDabangInfoUI sets
     * its text, background and visibility from the rank reply.
     */
    @BindView(com.rallerel.imgo.activity.R.id.btn_dabang)
    TextView mBtnDabang;
    @BindView(com.rallerel.imgo.activity.R.id.ivSortName)
    TextView mNSortName;
    @BindView(com.rallerel.imgo.activity.R.id.ivJoin)
    TextView mJoin;

    @BindView(com.rallerel.imgo.activity.R.id.tvFans)
    TextView mTvFans;
    @BindView(com.rallerel.imgo.activity.R.id.ivPublish)
    ImageView mIvPublish;
    @BindView(com.rallerel.imgo.activity.R.id.ivSquare) TextView mToSquare;
    @BindView(com.rallerel.imgo.activity.R.id.ivFansTag) TextView mFansTag;
    @BindView(com.rallerel.imgo.activity.R.id.tv_user_info_name)
    TextView mTvUserInfoName;

    @BindView(R.id.user_head)
    MgFrescoImageView mUserHead;
    @BindView(com.rallerel.imgo.activity.R.id.ivSortText) TextView mSortName;
    @BindView(com.rallerel.imgo.activity.R.id.ivTitleRight)
    ImageView mIvTitleRight;
    @BindView(com.rallerel.imgo.activity.R.id.ivSortPullDown) MgFrescoImageView mNSortPullDown;
    @BindView(com.rallerel.imgo.activity.R.id.ivDabang)
    TextView mTitleDaBang;

    @BindView(com.rallerel.imgo.activity.R.id.lTitleLayout)
    View lTitleLayout;
    @BindView(com.rallerel.imgo.activity.R.id.ivRedDot) TextView mActRedDot;
    @BindView(com.rallerel.imgo.activity.R.id.star_works_info_frame)
    View mStarWorksFrame;

    @BindView(com.rallerel.imgo.activity.R.id.star_info_frame)
    View mStarInfoFrame;

    /**
     * Shown at start when the network type is 2 and again when FeedCallback fails. A click retries
     * getUserMainInfo(true), and onResume retries while it is visible and the network type is no
     * longer 2.
     */
    @BindView(com.rallerel.imgo.activity.R.id.no_network)
    View mNoNetwork;
    @BindView(com.rallerel.imgo.activity.R.id.vpPager)
    MgViewPager mVpPager;

    @BindView(com.rallerel.imgo.activity.R.id.stlChannel)
    SmartTabLayout mStlChannel;
    /**
     * Activity entry. onInitializeUI shows it only for dialogSource "native-external", and
     * offsetListener fades it out over the first 50 px of scroll.
     */
    @BindView(com.rallerel.imgo.activity.R.id.lSquareLayout) View lSquareLayout;

  /**
   * offsetListener is attached in onInitializeUI and removed in onDestroy before this reference is
   * cleared.
   */
  @BindView(com.rallerel.imgo.activity.R.id.llAppBar)
  AppBarLayout mLlAppBar;
    /**
     * Sort entry. handleSortListener shows it, the page-change listener in showStarInfo toggles it
     * from hasSortList, and applyTargetTab leaves it alone.
     */
    @BindView(com.rallerel.imgo.activity.R.id.lSortLayout)
    View lSortLayout;
    @BindView(com.rallerel.imgo.activity.R.id.lIntroduction) View mIntroductionLayout;
    /**
     * updateTopMask sets its background: a vertical gradient while the header is not fully
     * collapsed, and a solid color once it is.
     */
    @BindView(com.rallerel.imgo.activity.R.id.ivTopMask)
    ImageView mIvTopMask;
    /**
     * showStarInfo fills this with the blurred avatar when the reply has a photo.
     */
    @BindView(com.rallerel.imgo.activity.R.id.ivTop)
    ImageView mIvTop;
    @BindView(com.rallerel.imgo.activity.R.id.lFansLevelNum)
    View mFansLevelNum;
    @BindView(com.rallerel.imgo.activity.R.id.ivCornerMark)
    MgFrescoImageView mFansLevelTag;


    @BindView(com.rallerel.imgo.activity.R.id.lPullDownLayout) View mPullDown;

    private StringBuilder exposureBuilder;

    /**
     * Created by showStarInfo on the child fragment manager, so the tab pages are owned by this
     * fragment rather than by the host activity.
     */
    private UpgcHomePageAdapter adapter;

    boolean pendingRefresh;

    private boolean loading;

    boolean firstLoad;

    private boolean loadFailed;

    private boolean squareExposed = false;
    private boolean sortExposed = false;
    private boolean publishExposed = false;

    boolean joinExposed = false;

    private List<Integer> exposedPositions = new ArrayList<>();

    private boolean fansTagExposed = false;

    private ShadowBackground shadowBackground;

    boolean showTypeChanged;

    // Shows the credits toast when a fantuan share has succeeded
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the share-success action is handled. The toast needs the serialised
            // CreditsTaskToastEntity extra, a missing type extra falls back to 0, and getCpn
            // supplies the page id.
            if (intent.getAction() != null
                    && intent.getAction().equals("com.rallerel.imgo.activity.action.FANTUAN_SHARE_SUCCESS")) {
                CreditsTaskToastEntity toastEntity = (CreditsTaskToastEntity) intent.getSerializableExtra("fantuan_share_toast_data");
                int toastType = intent.getIntExtra("fantuan_share_toast_type", 0);
                if (toastEntity != null) {
                    CreditsToastManager.getInstance().showToast(context, toastEntity, toastType, getCpn());
                }
            }
        }
    };

    /**
     * Drives the collapsing header. Alpha is the scrolled share of the range: with a 400 px range
     * and verticalOffset -200, alpha is 200 / 400 = 0.5. At -400 it reaches 1.0, and the top mask
     * switches to its solid color.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The range is 0 until the app bar is laid out, so it is read again on each callback
            // until it becomes positive and is then kept.
            if (totalScrollRange <= 0) {
                totalScrollRange = appBarLayout.getTotalScrollRange();
            }
            if (totalScrollRange>0){
                float alpha1 = (float) Math.abs(verticalOffset) / totalScrollRange;
                // An offset past the range would give alpha above 1, so the value is clamped;
                // reaching the end also selects the solid mask.
                if (alpha1 >= 1.0f) {
                    upgradeTitleBg(true);
                    alpha1 = 1.0f;
                } else {
                    upgradeTitleBg(false);
                }
                UserInterfaceHelper.setAlpha(mTvTitle,alpha1);
                // Only star pages fade the dabang title and join label, since onInitializeUI hides
                // both for program pages.
                if (guideAllowed){
                    UserInterfaceHelper.setAlpha(mTitleDaBang, alpha1);
                    UserInterfaceHelper.setAlpha(mJoin, alpha1);
                }


                // The activity entry fades over the first 50 px. An offset of -25 gives 25 / 50 =
                // 0.5, so alpha is 1 - 0.5 = 0.5. Beyond 50 px the alpha is set to 0 once and then
                // left there.
                if (!TextUtils.isEmpty(dialogSource) && "native-external".equals(dialogSource)){
                    if (Math.abs(verticalOffset) <= 50){
                        float v = (float) (((float) Math.abs(verticalOffset) * 1.0) / 50.0);
                        UserInterfaceHelper.setAlpha(lSquareLayout, 1 - v);
                    }else if (lSquareLayout != null && lSquareLayout.getAlpha() != 0.0f){
                        UserInterfaceHelper.setAlpha(lSquareLayout, 0.0f);
                    }
                }

                /** 收集曝光埋点*/
                colloectExposureData(1);
            }
        }
    };


    /**
     * 0 means the app bar has not been measured yet; offsetListener fills it lazily.
     */
    private int totalScrollRange = 0;
    /**
     * AspectJ StaticPart descriptors, one per advised method. initJoinPoints fills each with the
     * method's kind and signature.
     */
    private static JoinPoint.StaticPart onViewClickedPart = null;
    private static JoinPoint.StaticPart showStarIntroductionDialogPart = null;
    private static JoinPoint.StaticPart toggleFullScreenModePart = null;
    private static JoinPoint.StaticPart onInitializeDataPart = null;
    private static JoinPoint.StaticPart showUpgradeDialogPart = null;
    private static JoinPoint.StaticPart requestUpgradeInfoPart = null;
    private static JoinPoint.StaticPart requestSigninPart = null;
    private static JoinPoint.StaticPart getUserMainInfoPart = null;
    private static JoinPoint.StaticPart showBaseInfoPart = null;
    private static JoinPoint.StaticPart getStarProductsPart = null;
    private static JoinPoint.StaticPart updateJoinButtonStatePart = null;
    private static JoinPoint.StaticPart updateDabangInfoUIPart = null;
    private static JoinPoint.StaticPart setArgumentsPart = null;
    private static JoinPoint.StaticPart getFantuanBangdanInfoPart = null;
    private static JoinPoint.StaticPart signState2StringPart = null;
    private static JoinPoint.StaticPart getFantuanTaskToastPart = null;
    private static JoinPoint.StaticPart getFansLevelPart = null;
    private static JoinPoint.StaticPart requestStarFeedsPart = null;
    private static JoinPoint.StaticPart initSmartTabLayoutPart = null;
    private static JoinPoint.StaticPart showStarInfoPart = null;
    private static JoinPoint.StaticPart handleSortListenerPart = null;
    private static JoinPoint.StaticPart initSortListenerPart = null;
    private static JoinPoint.StaticPart showUserAvatarInnerPart = null;
    private static JoinPoint.StaticPart onInitializeUIPart = null;
    private static JoinPoint.StaticPart switchToTabPart = null;
    private static JoinPoint.StaticPart showGuidePart = null;
    private static JoinPoint.StaticPart onEventMessagePart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart jump2TargetPart = null;
    private static JoinPoint.StaticPart addOrRemoveFollowPart = null;
    private static JoinPoint.StaticPart addOrRemoveFollowWithTypePart = null;
    private static JoinPoint.StaticPart showShareDialogPart = null;
    private static JoinPoint.StaticPart doPublishClickPart = null;
    private static JoinPoint.StaticPart doDabangForStarPart = null;
    private static JoinPoint.StaticPart getSortTypePart = null;
    private static JoinPoint.StaticPart closeWebDialogPart = null;
    private static JoinPoint.StaticPart getUUIdPart = null;
    private static JoinPoint.StaticPart handleSortClickPart = null;
    private static JoinPoint.StaticPart dispatchTouchEventPart = null;
    private static JoinPoint.StaticPart reportExposurePart = null;
    private static JoinPoint.StaticPart resetExposureDabangStatePart = null;
    private static JoinPoint.StaticPart upgradeTitleBgPart = null;
    private static JoinPoint.StaticPart colloectExposureDataPart = null;
    private static JoinPoint.StaticPart sortType2ReportTypePart = null;
    private static JoinPoint.StaticPart sendPvDataPart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart getCpnPart = null;
    private static JoinPoint.StaticPart onPausePart = null;

    // Builds the method-execution join points that MainAppAspect is woven into
    private static void initJoinPoints() {
        Factory factory = new Factory("FantuanStarHomepageFragment.java", FantuanStarHomepageFragment.class);
        // In each makeMethodSig call, the first string is the modifier set in hex as
        // java.lang.reflect.Modifier encodes it ("1" public, "2" private, "4" protected). Then
        // come the name, the declaring type, colon-separated parameter types and names, the
        // exceptions and the return type. For example, onInitializeUI lists
        // "android.view.View:android.os.Bundle".
        onViewClickedPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onViewClicked", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.view.View", "view", "", "void"), 443);
        showStarIntroductionDialogPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showStarIntroductionDialog", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 487);
        setArgumentsPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setArguments", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.os.Bundle", "args", "", "void"), 496);
        onInitializeUIPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onInitializeUI", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 522);
        getSortTypePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getSortType", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "int"), 633);
        sortType2ReportTypePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("a", "sortType2ReportType", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "int", "sortType", "", "int"), 647);
        sendPvDataPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sendPvData", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 660);
        onResumePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onResume", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 682);
        getCpnPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getCpn", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "java.lang.String"), 715);
        onPausePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 736);
        toggleFullScreenModePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "toggleFullScreenMode", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 747);
        onInitializeDataPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onInitializeData", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 759);
        showUpgradeDialogPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showUpgradeDialog", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "com.cyvenor.ui.fantuan.userhomepage.entity.FansUpgradeEntity", "resultData", "", "void"), 809);
        requestUpgradeInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "requestUpgradeInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 828);
        requestSigninPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "requestSignin", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 859);
        getUserMainInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getUserMainInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean", "refresh", "", "void"), 904);
        showBaseInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showBaseInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 956);
        getStarProductsPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getStarProducts", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 975);
        updateJoinButtonStatePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "updateJoinButtonState", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "int", "signState", "", "void"), 1014);
        updateDabangInfoUIPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "updateDabangInfoUI", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1036);
        getFantuanBangdanInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getFantuanBangdanInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1083);
        signState2StringPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "signState2String", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "int", "state", "", "java.lang.String"), 1124);
        getFantuanTaskToastPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getFantuanTaskToast", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1141);
        getFansLevelPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getFansLevel", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1192);
        requestStarFeedsPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "requestStarFeeds", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean:boolean", "refresh:firstRequest", "", "void"), 1226);
        initSmartTabLayoutPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initSmartTabLayout", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1329);
        showStarInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showStarInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "java.util.ArrayList", "worksBeans", "", "void"), 1345);
        handleSortListenerPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "handleSortListener", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "java.util.List", "list", "", "void"), 1660);
        initSortListenerPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initSortListener", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "java.util.List", "list", "", "void"), 1701);
        showUserAvatarInnerPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showUserAvatarInner", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "com.rallerel.imgo.widget.MgFrescoImageView:java.lang.String:int", "view:url:defaultResId", "", "void"), 1709);
        switchToTabPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "switchToTab", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1732);
        showGuidePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showGuide", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1776);
        onEventMessagePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onEventMessage", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "com.rallerel.imgo.mgevent.base.MGBaseEvent", "event", "", "void"), 1834);
        onDestroyPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onDestroy", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1856);
        jump2TargetPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "jump2Target", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$JumpType", "type", "", "void"), 1944);
        // The two addOrRemoveFollow overloads get separate parts and are told apart only by their
        // parameter lists.
        addOrRemoveFollowPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "addOrRemoveFollow", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean", "jumpToPublishPage", "", "void"), 1959);
        addOrRemoveFollowWithTypePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "addOrRemoveFollow", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean:com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$JumpType", "jumpToPublishPage:jumpType", "", "void"), 1965);
        showShareDialogPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showShareDialog", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2112);
        doPublishClickPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "doPublishClick", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2159);
        doDabangForStarPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "doDabangForStar", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean", "isClickDabang", "", "void"), 2265);
        closeWebDialogPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "closeWebDialog", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2383);
        getUUIdPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getUUId", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "java.lang.String"), 2452);
        handleSortClickPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "handleSortClick", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2476);
        dispatchTouchEventPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "dispatchTouchEvent", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.view.MotionEvent", "ev", "", "boolean"), 2490);
        reportExposurePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "reportExposure", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2501);
        resetExposureDabangStatePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "resetExposureDabangState", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2512);
        upgradeTitleBgPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "upgradeTitleBg", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean", "isChangeWhite", "", "void"), 2520);
        colloectExposureDataPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "colloectExposureData", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "int", "stype", "", "void"), 2555);
    }

    // Closure bodies: each runs the matching method through its MainAppAspect around advice
    static final void updateJoinButtonStateClosureBody(FantuanStarHomepageFragment fragment, int signState, JoinPoint joinPoint) {
        updateJoinButtonStateAroundAdvice(fragment, signState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setArgumentsClosureBody(FantuanStarHomepageFragment fragment, Bundle args, JoinPoint joinPoint) {
        setArgumentsAroundAdvice(fragment, args, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onInitializeUIClosureBody(FantuanStarHomepageFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint)
            throws Throwable {
        onInitializeUIAroundAdvice(fragment, contentView, savedInstanceState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onViewClickedClosureBody(FantuanStarHomepageFragment fragment, View view, JoinPoint joinPoint) throws Throwable {
        onViewClickedAroundAdvice(fragment, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onEventMessageClosureBody(FantuanStarHomepageFragment fragment, MGBaseEvent event, JoinPoint joinPoint) throws Throwable {
        onEventMessageAroundAdvice(fragment, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showUserAvatarInnerClosureBody(FantuanStarHomepageFragment fragment, MgFrescoImageView view, String url, int defaultResId,
            JoinPoint joinPoint) {
        showUserAvatarInnerAroundAdvice(fragment, view, url, defaultResId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void jump2TargetClosureBody(FantuanStarHomepageFragment fragment, JumpType type, JoinPoint joinPoint) {
        jump2TargetAroundAdvice(fragment, type, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showUpgradeDialogClosureBody(FantuanStarHomepageFragment fragment, FansUpgradeEntity resultData, JoinPoint joinPoint)
            throws Throwable {
        showUpgradeDialogAroundAdvice(fragment, resultData, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showStarInfoClosureBody(FantuanStarHomepageFragment fragment, ArrayList worksBeans, JoinPoint joinPoint) throws Throwable {
        showStarInfoAroundAdvice(fragment, worksBeans, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void handleSortListenerClosureBody(FantuanStarHomepageFragment fragment, List list, JoinPoint joinPoint) {
        handleSortListenerAroundAdvice(fragment, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showStarIntroductionDialogClosureBody(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        showStarIntroductionDialogAroundAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void addOrRemoveFollowClosureBody(FantuanStarHomepageFragment fragment, boolean jumpToPublishPage, JumpType jumpType, JoinPoint joinPoint) {
        addOrRemoveFollowAroundAdvice(fragment, jumpToPublishPage, jumpType, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void getUserMainInfoClosureBody(FantuanStarHomepageFragment fragment, boolean refresh, JoinPoint joinPoint) {
        getUserMainInfoAroundAdvice(fragment, refresh, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void requestStarFeedsClosureBody(FantuanStarHomepageFragment fragment, boolean refresh, boolean firstRequest, JoinPoint joinPoint) {
        requestStarFeedsAroundAdvice(fragment, refresh, firstRequest, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The advice returns Object, so the boolean is boxed on the way through and unboxed here with
     * Conversions.booleanValue.
     */
    static final boolean dispatchTouchEventClosureBody(FantuanStarHomepageFragment fragment, MotionEvent ev, JoinPoint joinPoint) {
        return Conversions.booleanValue(dispatchTouchEventAroundAdvice(fragment, ev, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The sort type comes back boxed from the advice and is turned back into an int with
     * Conversions.intValue.
     */
    static final int getSortTypeClosureBody(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        return Conversions.intValue(getSortTypeAroundAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The advice returns Object, so the label is cast back to String; it is null when a caught
     * failure stopped signState2String.
     */
    static final String signState2StringClosureBody(FantuanStarHomepageFragment fragment, int state, JoinPoint joinPoint) {
        return (String) signState2StringAroundAdvice(fragment, state, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onInitializeDataClosureBody(FantuanStarHomepageFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        onInitializeDataAroundAdvice(fragment, savedInstanceState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void initSortListenerClosureBody(FantuanStarHomepageFragment fragment, List list, JoinPoint joinPoint) throws Throwable {
        initSortListenerAroundAdvice(fragment, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Two-argument follow overload. The three-argument body above also passes the JumpType through
     * to addOrRemoveFollow.
     */
    static final void addOrRemoveFollowClosureBody(FantuanStarHomepageFragment fragment, boolean jumpToPublishPage, JoinPoint joinPoint) {
        addOrRemoveFollowAroundAdvice(fragment, jumpToPublishPage, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void colloectExposureDataClosureBody(FantuanStarHomepageFragment fragment, int stype, JoinPoint joinPoint) {
        colloectExposureDataAroundAdvice(fragment, stype, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void sendPvDataClosureBody(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        sendPvDataAroundAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void doDabangForStarClosureBody(FantuanStarHomepageFragment fragment, boolean isClickDabang, JoinPoint joinPoint) {
        doDabangForStarAroundAdvice(fragment, isClickDabang, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onResumeClosureBody(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        onResumeAroundAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void upgradeTitleBgClosureBody(FantuanStarHomepageFragment fragment, boolean isChangeWhite, JoinPoint joinPoint) {
        upgradeTitleBgAroundAdvice(fragment, isChangeWhite, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Target for jump2Target. DABANG opens the dabang flow, while UNKNOWN is the default passed by
     * the one-argument addOrRemoveFollow and matches no case.
     */
    enum JumpType {
        UNKNOWN,
        DABANG
    }

    /**
     * Runs getCpn through safeReadName and resolveCpn, then casts the boxed result back to String.
     */
    static final String getHomepageString(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        return (String) safeReadName(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs the static sortType2ReportType through safeComputeCode and convertSortType; no fragment
     * instance is involved.
     */
    static final int getStatusCode(int index, JoinPoint joinPoint) {
        return Conversions.intValue(safeComputeCode(index, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Routes to onPause through safeFinish and handlePause.
     */
    static final void loadHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        safeFinish(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routes to toggleFullScreenMode through safeDismiss and setTransparentStatusBar.
     */
    static final void refreshHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        safeDismiss(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Guard shared by the around-advice helpers below. Overseas builds and the "debug" channel run
     * the body bare, so a throwable reaches the caller. Other builds catch it, print it and report
     * it under code "1" together with the activity stack. Void bodies give back null as their
     * Object result.
     */
    private static final Object updateJoinButtonStateAroundAdvice(FantuanStarHomepageFragment fragment, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyJoinButtonStyle(fragment, index, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyJoinButtonStyle(fragment, index, thisJoinPoint);
        } else {
            try {
                applyJoinButtonStyle(fragment, index, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setArgumentsAroundAdvice(FantuanStarHomepageFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            readArguments(fragment, savedInstanceState, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            readArguments(fragment, savedInstanceState, thisJoinPoint);
        } else {
            try {
                readArguments(fragment, savedInstanceState, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Returns a Boolean from handleTouchEvent, or null when a caught throwable stopped it in the
     * catching branch.
     */
    private static final Object dispatchTouchEventAroundAdvice(FantuanStarHomepageFragment fragment, MotionEvent event, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(handleTouchEvent(fragment, event, thisJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(handleTouchEvent(fragment, event, thisJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(handleTouchEvent(fragment, event, thisJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object onInitializeUIAroundAdvice(FantuanStarHomepageFragment fragment, View rootView, Bundle savedInstanceState, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            initUi(fragment, rootView, savedInstanceState, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initUi(fragment, rootView, savedInstanceState, thisJoinPoint);
        } else {
            try {
                initUi(fragment, rootView, savedInstanceState, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onViewClickedAroundAdvice(FantuanStarHomepageFragment fragment, View v, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleViewClick(fragment, v, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleViewClick(fragment, v, thisJoinPoint);
        } else {
            try {
                handleViewClick(fragment, v, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onEventMessageAroundAdvice(FantuanStarHomepageFragment fragment, MGBaseEvent event, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStarEvent(fragment, event, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStarEvent(fragment, event, thisJoinPoint);
        } else {
            try {
                handleStarEvent(fragment, event, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showUserAvatarInnerAroundAdvice(FantuanStarHomepageFragment fragment, MgFrescoImageView imageView, String url, int bucket,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setRoundAvatar(fragment, imageView, url, bucket, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setRoundAvatar(fragment, imageView, url, bucket, thisJoinPoint);
        } else {
            try {
                setRoundAvatar(fragment, imageView, url, bucket, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object jump2TargetAroundAdvice(FantuanStarHomepageFragment fragment, JumpType type, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchJumpType(fragment, type, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchJumpType(fragment, type, thisJoinPoint);
        } else {
            try {
                dispatchJumpType(fragment, type, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showUpgradeDialogAroundAdvice(FantuanStarHomepageFragment fragment, FansUpgradeEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            presentUpgradeDialog(fragment, entity, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            presentUpgradeDialog(fragment, entity, thisJoinPoint);
        } else {
            try {
                presentUpgradeDialog(fragment, entity, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showStarInfoAroundAdvice(FantuanStarHomepageFragment fragment, ArrayList list, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            renderHomepage(fragment, list, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            renderHomepage(fragment, list, thisJoinPoint);
        } else {
            try {
                renderHomepage(fragment, list, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The body here declares Throwable, so the bare branches pass a throwable through rethrow$
     * unchanged instead of wrapping it. The catching branch works as in the other helpers.
     */
    private static final Object handleSortListenerAroundAdvice(FantuanStarHomepageFragment fragment, List pendingFragments, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            try {
                applySortList(fragment, pendingFragments, thisJoinPoint);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            try {
                applySortList(fragment, pendingFragments, thisJoinPoint);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        } else {
            try {
                applySortList(fragment, pendingFragments, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showStarIntroductionDialogAroundAdvice(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            addStarIntroFragment(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addStarIntroFragment(fragment, thisJoinPoint);
        } else {
            try {
                addStarIntroFragment(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object addOrRemoveFollowAroundAdvice(FantuanStarHomepageFragment fragment, boolean needUpdate, JumpType type,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            requestFollowChange(fragment, needUpdate, type, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestFollowChange(fragment, needUpdate, type, thisJoinPoint);
        } else {
            try {
                requestFollowChange(fragment, needUpdate, type, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The parameter named isViewDestroyed is handed on as getUserMainInfo's refresh flag.
     */
    private static final Object getUserMainInfoAroundAdvice(FantuanStarHomepageFragment fragment, boolean isViewDestroyed, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            loadUserMainInfo(fragment, isViewDestroyed, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            loadUserMainInfo(fragment, isViewDestroyed, thisJoinPoint);
        } else {
            try {
                loadUserMainInfo(fragment, isViewDestroyed, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The parameter named isPullUp arrives in requestStarFeeds as its second flag, the one the
     * join point calls firstRequest.
     */
    private static final Object requestStarFeedsAroundAdvice(FantuanStarHomepageFragment fragment, boolean isRefresh, boolean isPullUp, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            requestStarFeedsPage(fragment, isRefresh, isPullUp, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestStarFeedsPage(fragment, isRefresh, isPullUp, thisJoinPoint);
        } else {
            try {
                requestStarFeedsPage(fragment, isRefresh, isPullUp, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The result is null after a caught failure, and signState2StringClosureBody then casts it to
     * a null String.
     */
    private static final Object signState2StringAroundAdvice(FantuanStarHomepageFragment fragment, int flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = signStateToText(fragment, flag, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = signStateToText(fragment, flag, thisJoinPoint);
        } else {
            try {
                result = signStateToText(fragment, flag, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * The parameter named mShowToolbar carries the saved-state Bundle passed on to
     * onInitializeData.
     */
    private static final Object onInitializeDataAroundAdvice(FantuanStarHomepageFragment fragment, Bundle mShowToolbar, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            initializeData(fragment, mShowToolbar, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initializeData(fragment, mShowToolbar, thisJoinPoint);
        } else {
            try {
                initializeData(fragment, mShowToolbar, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object initSortListenerAroundAdvice(FantuanStarHomepageFragment fragment, List commentEntity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshSortListener(fragment, commentEntity, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshSortListener(fragment, commentEntity, thisJoinPoint);
        } else {
            try {
                refreshSortListener(fragment, commentEntity, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The int is boxed with Conversions.intObject; the result is null after a caught failure.
     */
    private static final Object getSortTypeAroundAdvice(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(readSortType(fragment, thisJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(readSortType(fragment, thisJoinPoint));
        } else {
            try {
                result = Conversions.intObject(readSortType(fragment, thisJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * The parameter named isRunning is the jumpToPublishPage flag of the two-argument follow
     * overload.
     */
    private static final Object addOrRemoveFollowAroundAdvice(FantuanStarHomepageFragment fragment, boolean isRunning, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            addOrRemoveFollowDefault(fragment, isRunning, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addOrRemoveFollowDefault(fragment, isRunning, thisJoinPoint);
        } else {
            try {
                addOrRemoveFollowDefault(fragment, isRunning, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The parameter named imagePosition is the stype value that collectExposureItem appends to the
     * exposure data.
     */
    private static final Object colloectExposureDataAroundAdvice(FantuanStarHomepageFragment fragment, int imagePosition, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            collectExposureItem(fragment, imagePosition, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            collectExposureItem(fragment, imagePosition, thisJoinPoint);
        } else {
            try {
                collectExposureItem(fragment, imagePosition, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object sendPvDataAroundAdvice(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendPageView(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendPageView(fragment, thisJoinPoint);
        } else {
            try {
                sendPageView(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object doDabangForStarAroundAdvice(FantuanStarHomepageFragment fragment, boolean state, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showDabangDialog(fragment, state, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showDabangDialog(fragment, state, thisJoinPoint);
        } else {
            try {
                showDabangDialog(fragment, state, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onResumeAroundAdvice(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleResume(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleResume(fragment, thisJoinPoint);
        } else {
            try {
                handleResume(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object upgradeTitleBgAroundAdvice(FantuanStarHomepageFragment fragment, boolean active, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateTopMask(fragment, active, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateTopMask(fragment, active, thisJoinPoint);
        } else {
            try {
                updateTopMask(fragment, active, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object safeReadName(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = resolveCpn(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = resolveCpn(fragment, thisJoinPoint);
        } else {
            try {
                result = resolveCpn(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object safeComputeCode(int code, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(convertSortType(code, thisJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(convertSortType(code, thisJoinPoint));
        } else {
            try {
                result = Conversions.intObject(convertSortType(code, thisJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object safeFinish(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePause(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePause(fragment, thisJoinPoint);
        } else {
            try {
                handlePause(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * As in handleSortListenerAroundAdvice, the body declares Throwable, so the bare branches
     * rethrow it through rethrow$.
     */
    private static final Object safeDismiss(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            try {
                setTransparentStatusBar(fragment, thisJoinPoint);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            try {
                setTransparentStatusBar(fragment, thisJoinPoint);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        } else {
            try {
                setTransparentStatusBar(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }


    // Bodies of the advised methods above: each runs the fragment's own method of the same join point.
    private static final void applyJoinButtonStyle(FantuanStarHomepageFragment fragment, int signState, JoinPoint joinPoint) {
        fragment.updateJoinButtonState(signState);
    }

    private static final void readArguments(FantuanStarHomepageFragment fragment, Bundle args, JoinPoint joinPoint) {
        fragment.setArguments(args);
    }

    private static final void initUi(FantuanStarHomepageFragment fragment, View rootView, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.onInitializeUI(rootView, savedInstanceState);
    }

    private static final void handleViewClick(FantuanStarHomepageFragment fragment, View view, JoinPoint joinPoint) {
        fragment.onViewClicked(view);
    }

    private static final void handleStarEvent(FantuanStarHomepageFragment fragment, MGBaseEvent event, JoinPoint joinPoint) {
        fragment.onEventMessage(event);
    }

    /**
     * showUserAvatarInner declares Throwable, so a failure is rethrown here unchecked rather than
     * declared.
     */
    private static final void setRoundAvatar(FantuanStarHomepageFragment fragment, MgFrescoImageView view, String url, int defaultResId, JoinPoint joinPoint) {
        try {
            fragment.showUserAvatarInner(view, url, defaultResId);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void dispatchJumpType(FantuanStarHomepageFragment fragment, JumpType type, JoinPoint joinPoint) {
        fragment.jump2Target(type);
    }

    private static final void presentUpgradeDialog(FantuanStarHomepageFragment fragment, FansUpgradeEntity entity, JoinPoint joinPoint) {
        fragment.showUpgradeDialog(entity);
    }

    private static final void renderHomepage(FantuanStarHomepageFragment fragment, ArrayList worksBeans, JoinPoint joinPoint) {
        fragment.showStarInfo(worksBeans);
    }

    private static final void applySortList(FantuanStarHomepageFragment fragment, List list, JoinPoint joinPoint) throws Throwable {
        fragment.handleSortListener(list);
    }

    private static final void addStarIntroFragment(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        fragment.showStarIntroductionDialog();
    }

    private static final void requestFollowChange(FantuanStarHomepageFragment fragment, boolean jumpToPublishPage, JumpType jumpType, JoinPoint joinPoint) {
        fragment.addOrRemoveFollow(jumpToPublishPage, jumpType);
    }

    private static final void loadUserMainInfo(FantuanStarHomepageFragment fragment, boolean refresh, JoinPoint joinPoint) {
        fragment.getUserMainInfo(refresh);
    }

    private static final void requestStarFeedsPage(FantuanStarHomepageFragment fragment, boolean refresh, boolean firstRequest, JoinPoint joinPoint) {
        fragment.requestStarFeeds(refresh, firstRequest);
    }

    private static final String signStateToText(FantuanStarHomepageFragment fragment, int state, JoinPoint joinPoint) {
        return fragment.signState2String(state);
    }

    private static final void initializeData(FantuanStarHomepageFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.onInitializeData(savedInstanceState);
    }

    private static final void refreshSortListener(FantuanStarHomepageFragment fragment, List list, JoinPoint joinPoint) throws Throwable {
        fragment.initSortListener(list);
    }

    private static final int readSortType(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        return fragment.getSortType();
    }

    private static final void addOrRemoveFollowDefault(FantuanStarHomepageFragment fragment, boolean jumpToPublishPage, JoinPoint joinPoint) {
        fragment.addOrRemoveFollow(jumpToPublishPage);
    }

    private static final void sendPageView(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        fragment.sendPvData();
    }

    private static final void showDabangDialog(FantuanStarHomepageFragment fragment, boolean isClickDabang, JoinPoint joinPoint) {
        fragment.doDabangForStar(isClickDabang);
    }

    private static final void handleResume(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        fragment.onResume();
    }

    private static final String resolveCpn(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        return fragment.getCpn();
    }

    /**
     * Static and independent of any instance, so only the sort type is forwarded.
     */
    private static final int convertSortType(int sortType, JoinPoint joinPoint) {
        return sortType2ReportType(sortType);
    }

    private static final void handlePause(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        fragment.onPause();
    }

    private static final void setTransparentStatusBar(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) throws Throwable {
        fragment.toggleFullScreenMode();
    }

    /**
     * Bundle keys read by setArguments. Whoever fills the Bundle must use these same strings, and
     * missing keys fall back to the defaults in setArguments.
     */
    private static final String KEY_UUID = "KEY_UUID";
    private static final String KEY_START_DABANG = "KEY_START_DABANG";
    private static final String KEY_ACCOUNT_TYPE = "KEY_ACCOUNT_TYPE";
    private static final String KEY_FANTUAN_TAB = "KEY_FANTUAN_TAB";

    private static final String KEY_FROM = "KEY_FROM";
    private static final String KEY_SHARE = "KEY_SHARE";
  /**
   * 饭团 id
   */
  @SaveState
  String fantuanId = null;
    /**
     * Read from KEY_FANTUAN_TAB, 0 when absent.
     */
    private int fantuanTab;
    private boolean startDabang;
    /**
     * onInitializeUI sets this to "7232" for star pages and "7215" otherwise, the same ids that
     * getCpn returns.
     */
    String pageId;//大榜信息
    /**
     * Guards initSmartTabLayout so the custom tab provider is installed once per view;
     * onInitializeUI clears it for a new view.
     */
    private boolean dabangExposed;
    boolean listExposureReported;
    /**
     * Cleared in onInitializeUI and set by showStarInfo. Until then, updateDabangInfoUI does
     * nothing, so showStarInfo asks for rank info again right after setting it.
     */
    private boolean dabangEnabled;
    boolean contentExposureReported;


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_star_homepage;
    }

    @OnClick({2131822064, 2131822630, 2131822346, 2131822620, 2131822270, 2131821501})
    @WithTryCatchRuntime
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Inside MainActivity this page is embedded, so back does not finish the host
                // activity.
                if (!(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                }
                break;
            case R.id.lPullDownLayout:
                showStarIntroductionDialog();
                break;
            case R.id.fansLevelTag:
                // Reports click 108 with ReportParamsManager's lastCpn and lastCpid, then opens
                // the fans-rank web page. The nickname part is empty while userHomePageData is
                // null.
                EventClickData eventClickData = new EventClickData("fantuan", "108", "fpn="+ReportParamsManager.getInstance().lastCpn+"&fpid="+ReportParamsManager.getInstance().lastCpid+"&fantuanId="+fantuanId);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);

                StringBuilder sb=new StringBuilder("https://app.video-site.example/fantuan/fansrank-titlemain-page.html");
                sb.append("?fantuanId=").append(fantuanId);
                sb.append("&fantuanName=").append(userHomePageData!=null?userHomePageData.nickName:"");
                sb.append("&accountType=").append(accountType);
                WebActivity.startWebActivity(getContext(),sb.toString());
                break;
            case R.id.ivPublish:
                try {
                    // doPublishClick returns early for a destroyed fragment or a failed login
                    // check. Click 20 below is reported in either case.
                    doPublishClick();
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
                EventClickData eventClickData2 = new EventClickData("fantuan", "20", "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + (userHomePageData != null ? userHomePageData.params : ""));
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData2);
                break;
            case R.id.ivTitleRight:
                try {
                    showShareDialog();
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
                break;

            default:
                break;
        }
    }

    /**
     * After super stores the Bundle, each value is copied into a field, and fantuanId is also
     * copied into mUuid. A null Bundle leaves the earlier field values. accountType defaults to 2
     * (star layout) and fantuanTab to 0.
     */
    @WithTryCatchRuntime
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args == null) {
            return;
        }
        fantuanId = args.getString(KEY_UUID);
        // getUUId reads mUuid
        mUuid = fantuanId;
        startDabang = args.getBoolean(KEY_START_DABANG);
        accountType = args.getInt(KEY_ACCOUNT_TYPE, 2);
        fantuanTab = args.getInt(KEY_FANTUAN_TAB, 0);
        dialogSource = args.getString(KEY_FROM);
        shareInfo = args.getParcelable(KEY_SHARE);

    }

    /**
     * On becoming visible, posts CommentEvent2 with event 24 and this group's id to other
     * listeners. When hidden, the shared feed video player is paused so playback does not continue
     * off screen.
     */
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            CommentEvent2 m = new CommentEvent2(24);
            m.fantuanId = fantuanId;
            sendEventMessage(m);
        } else {
            FeedVideoManager.getInstance().pause();
        }
    }

    /**
     * Makes the status bar transparent, clears the exposure flags and attaches offsetListener,
     * then picks the header frame from accountType. The flags reset here let a recreated view
     * report its exposures and rebuild its tab provider again.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        try {
            toggleFullScreenMode();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }

        try {
            resetExposureDabangState();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
        mLlAppBar.addOnOffsetChangedListener(offsetListener);

        exposureTracked = false;
        dabangStateReset = false;
        contentExposureReported = false;
        dabangEnabled = false;
        // account type 2 shows the star info, others show the works info
        guideAllowed = accountType == 2;
        // Star pages use page id 7232 and the star info frame. Program pages use 7215 and the
        // works frame, and hide the join and dabang title views.
        if (guideAllowed) {
            pageId = "7232";
            mStarInfoFrame.setVisibility(View.VISIBLE);
            mStarWorksFrame.setVisibility(View.GONE);
        } else {
            pageId = "7215";
            mStarWorksFrame.setVisibility(View.VISIBLE);
            mStarInfoFrame.setVisibility(View.GONE);
            mJoin.setVisibility(View.GONE);
            mTitleDaBang.setVisibility(View.GONE);
        }


        listExposureReported = false;
        dabangExposed = false;

        //显示活动入口
        if (TextUtils.isEmpty(dialogSource) || !"native-external".equals(dialogSource)) {
            // Any source other than "native-external", including a null one, hides the activity
            // entry.
            lSquareLayout.setVisibility(View.GONE);
        } else {
            lSquareLayout.setVisibility(View.VISIBLE);

            // The red-dot label comes from the shared SquareRedDotManager. When it has a name, the
            // label is shown and an exposure with the entry id is reported under page 7232.
            FantuanSquareRedDotEntity mRedDot = SquareRedDotManager.getInstance().getRedDot();
            if (mRedDot == null || mRedDot.data == null || TextUtils.isEmpty(mRedDot.data.name)) {
                mActRedDot.setVisibility(View.GONE);
            } else {
                mActRedDot.setVisibility(View.VISIBLE);
                mActRedDot.setText(mRedDot.data.name);
                String datasource = "smod=60&pos=3&itemid=" + mRedDot.data.id + "&stype=1";
                ExposureEvent.createEvent(this.mContext).reportData("7232", "", "", "105", datasource);
            }

            lSquareLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //活动点击
                    StringBuilder mDataSource = new StringBuilder();
                    mDataSource.append("fantuanId=").append(fantuanId);
                    mDataSource.append("&fpn=").append(ReportParamsManager.getInstance().lastCpn);
                    mDataSource.append("&fpid=").append(ReportParamsManager.getInstance().lastCpid);
                    mDataSource.append("&smod=60&pos=312&itemid=1068&stype=1");
                    EventClickData mClickEvent = new EventClickData("fantuan", "105", mDataSource.toString());
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(mClickEvent);

                    //跳转
                    FantuanSquareRedDotEntity mRedDot = SquareRedDotManager.getInstance().getRedDot();
                    if (mRedDot == null || mRedDot.data == null) {
                        return;
                    }
                    // The dot is hidden before the link is checked, so an entry with an empty link
                    // still clears it.
                    mActRedDot.setVisibility(View.GONE);
                    String lURL = mRedDot.data.link;
                    if (TextUtils.isEmpty(lURL)) {
                        return;
                    }
                    // cpn=9 is added with the right separator. "p?a=1" becomes "p?a=1&cpn=9", and
                    // "p" becomes "p?cpn=9".
                    if (lURL.contains("?")) {
                        lURL += "&cpn=9";
                    } else {
                        lURL += "?cpn=9";
                    }
                    WebActivity.startWebActivity(mContext, lURL);
                }
            });
        }

        // These two listeners only report clicks: event 6 for the dabang title and 7232 for the
        // join label. Both send the group id, accountType and the last page values.
        mTitleDaBang.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                StringBuilder mDataSource = new StringBuilder();
                mDataSource.append("fantuanId=").append(fantuanId);
                mDataSource.append("&fpn=").append(ReportParamsManager.getInstance().lastCpn);
                mDataSource.append("&fpid=").append(ReportParamsManager.getInstance().lastCpid);
                mDataSource.append("&accountType=").append(accountType);
                EventClickData clickEvent = new EventClickData("fantuan", "6", mDataSource.toString());
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickEvent);
            }
        });
        mJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                StringBuilder mDataSource = new StringBuilder();
                mDataSource.append("fantuanId=").append(fantuanId);
                mDataSource.append("&fantuanName=").append("");
                mDataSource.append("&accountType=").append(accountType);
                mDataSource.append("&fpn=").append(ReportParamsManager.getInstance().lastCpn);
                mDataSource.append("&fpid=").append(ReportParamsManager.getInstance().lastCpid);
                EventClickData clickEvent = new EventClickData("fantuan", "7232", mDataSource.toString());
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickEvent);
            }
        });
    }

    /**
     * Adds the introduction fragment over android.R.id.content with a back-stack entry, so back
     * removes it. commitAllowingStateLoss avoids the exception a plain commit raises after state
     * is saved. The intro receives userHomePageData as it is, which is null before main info
     * arrives.
     */
    @WithTryCatchRuntime
    private void showStarIntroductionDialog() {
        //打开详情
        FantuanUserHomepageStarIntroFragment fragment = new FantuanUserHomepageStarIntroFragment();
        fragment.setUserInfo(userHomePageData);

        getActivity().
                getSupportFragmentManager()
                .
                        beginTransaction()
                .add(android.R.id.content, fragment, "star")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
    /**
     * Star-page report id that getCpn examines; the values it distinguishes are "7232", "7245" and
     * "7233".
     */
    String pageCpn;
    /**
     * Built by showBaseInfo from the class name and hash code. onPause passes it to pageExit, so
     * it is null until showBaseInfo has run with data.
     */
    String stayTimePageId;

    /**
     * Chooses star feeds or the video list in showBaseInfo, star styling in updateJoinButtonState,
     * and the cpn branch in getCpn.
     */
    boolean isStarPage;

    /**
     * getUserMainInfo resets this to -1 before each main-info request.
     */
    int joinState = -1;

    /**
     * Registers mBroadcastReceiver with the local broadcast manager for the share-success action.
     * Without a context it returns early; onDestroy unregisters the receiver.
     */
    private void registerShareReceiver() {
        if(getContext() == null){
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallerel.imgo.activity.action.FANTUAN_SHARE_SUCCESS");//分享成功
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 从缓存中读取排序类型，格式为 "类型:其它"，读取失败返回 -1
     */
    @WithTryCatchRuntime
    final int getSortType() {
        // The cache key is "sort_type_" plus the group id, for example "sort_type_42". A value of
        // "5:x" gives 5, while "5" or "5:x:y" do not split into two parts and give -1. A
        // non-numeric first part makes parseInt throw NumberFormatException.
        int sortType = -1;
        String cached = ACache.get(ImgoApplication.getContext()).getAsString("sort_type_" + fantuanId);
        if (!TextUtils.isEmpty(cached)) {
            String[] parts = cached.split(":");
            if (parts.length == 2) {
                sortType = Integer.parseInt(parts[0]);
            }
        }
        return sortType;
    }

    /**
     * Maps cached sort types to report values: 0 becomes 1, 5 becomes 2, and anything else becomes
     * 0, including the -1 that getSortType returns on a miss.
     */
    @WithTryCatchRuntime
    static int sortType2ReportType(int sortType) {
        int reportType = 0;
        switch (sortType) {
            case 0:
                reportType = 1;
                break;
            case 5:
                reportType = 2;
                break;
            default:
                break;
        }
        return reportType;
    }

    /**
     * getCpn runs first and sets reportPage. Pages other than 7215 and 7232 report without a sort
     * parameter, while those two add the mapped sort type. For example, with nothing cached,
     * getSortType gives -1, which maps to 0, so both reports carry "0".
     */
    @WithTryCatchRuntime
    final void sendPvData() {
        String cpn = getCpn();
        if (!"7215".equals(cpn) && !"7232".equals(cpn)) {
            sendNewPvData(reportPage, fantuanId);
            sendPVData(cpn, getUUId());
        } else {
            int reportType = sortType2ReportType(getSortType());
            String sortParam;
            if (reportType >= 0) {
                sortParam = String.valueOf(reportType);
            } else {
                sortParam = null;
            }
            sendNewPvData(reportPage, fantuanId, sortParam);
            sendPVData(cpn, getUUId(), sortParam);
        }
    }

    /**
     * onResume starts its report cycle only while this is 0 or less.
     */
    int backgroundCount;
    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        UEECReportEvent.getInstance().mScene = "fantuan";//设置场景
        // 2 表示无网络
        if( NetWorkObserver.getCurrentNetworkType() != 2 && mNoNetwork.getVisibility() == View.VISIBLE) {
            // Reloads main info when the error view is still up but the network has come back.
            getUserMainInfo(true);
        }

        // Starts a report cycle: a page view, a stay-time entry, and message 258 (RELOAD + 1 in
        // onHandleMessage) five minutes later. It also requests fresh rank info and posts message
        // 1 after 500 ms for the task toast. Removing message 1 first keeps a quick pause and
        // resume from queueing two toasts.
        if(backgroundCount <= 0) {
            sendPvData();
            StayTimeReporter.getReporter().pageEnter();    // 停留时间统计
            Message message = new Message();
            message.what = 258;
            sendMessageDelayed(message, 5 * 60 * 1000L);
            getFantuanBangdanInfo();
            removeMessages(1);
            Message networkMessage = new Message();
            networkMessage.what = 1;
            sendMessageDelayed(networkMessage, 500L);
        }
    }

    /**
     * 根据页面类型确定cpn，并同时设置上报用的页面名
     */
    @WithTryCatchRuntime
    final String getCpn() {
        // Program pages (isStarPage false) give "7215" with the name "fantuan_programpage". Star
        // pages return pageCpn: 7232 and 7233 name the page "fantuan_mxzydt", and 7245 names it
        // "fantuan_mxzymxs". Any other value, null included, leaves reportPage as it was and is
        // returned unchanged.
        String cpn;
        if (!isStarPage) {
            reportPage = "fantuan_programpage";
            cpn = "7215";
        } else {
            if (pageCpn != null) {
                if (pageCpn.equals("7232")) {
                    reportPage = "fantuan_mxzydt";
                    return pageCpn;
                }
                if (pageCpn.equals("7245")) {
                    reportPage = "fantuan_mxzymxs";
                } else if (pageCpn.equals("7233")) {
                    reportPage = "fantuan_mxzydt";
                }
            }
            cpn = pageCpn;
        }
        return cpn;
    }

    /**
     * Removes messages 1 and 258 so neither the task toast nor the five-minute stay-time loop runs
     * while paused, then closes the stay-time segment under stayTimePageId.
     */
    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        removeMessages(1);
        removeMessages(258);

        StayTimeReporter.getReporter().pageExit(stayTimePageId,getCpn(),getUUId());
    }

    /**
     * From Lollipop on, makes the status bar transparent and ORs LAYOUT_FULLSCREEN into the
     * decor's existing flags. Flags set elsewhere survive, and the header draws under the status
     * bar. Older versions are left as they are, and mActivity must be attached.
     */
    @WithTryCatchRuntime
    private void toggleFullScreenMode() throws Throwable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decorView = mActivity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * Records sCreateTime and registers a session listener that holds this fragment weakly. It
     * then either shows the no-network view (type 2) or starts the main-info request that leads to
     * the header being built.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        sCreateTime = System.currentTimeMillis();
        sessionChangedListener = new InnerSessionChanged(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionChangedListener);

        mNoNetwork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getUserMainInfo(true);
            }
        });

        // 2 表示无网络
        if(NetWorkObserver.getCurrentNetworkType() == 2) {
            mNoNetwork.setVisibility(View.VISIBLE);
        } else {
            getUserMainInfo(true);
        }

        // The dabang button opens the upgrade share action with the URL-encoded group id. The rank
        // name opens the fans-right web page with "?type=1" appended.
        mBtnDabang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleLiveAction.getInstance().startAction(mActivity, ModuleLiveAction.ACTION_FANS_FANTUAN_AREA_UPGRADE_SHARE_ACTIVITY, Uri.encode(fantuanId));
            }
        });

        lBangDanName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ModuleLiveAction.getInstance().startWebAction(mActivity, Constant.H5.LIVE_FANS_RIGHT + "?type=1");
            }
        });
    }

    /**
     * Gives the upgrade reply and a FantuanStarHomepageFragment$30 listener to the dialog, then
     * adds it over android.R.id.content with a back-stack entry; commitAllowingStateLoss lets this
     * happen after state was saved.
     */
    @WithTryCatchRuntime
    final void showUpgradeDialog(FansUpgradeEntity fansUpgradeEntity) {
        UpgradeDialog upgradeDialog = new UpgradeDialog();
        try {
            upgradeDialog.setData(fansUpgradeEntity, new FantuanStarHomepageFragment$30(this));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }

        getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, upgradeDialog, "UpgradeDialog").addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Guests send nothing. Logged-in users ask with the group id and the device uuid, and
     * FantuanStarHomepageFragment$31 handles the answer; showStarInfo calls this as its last step.
     */
    @WithTryCatchRuntime
    final void requestUpgradeInfo() {
        if (SessionManager.isUserLogined()) {
            ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
            imgoHttpParams.put("fantuanId", fantuanId);
            imgoHttpParams.put("uuid", AppBaseInfoUtil.getUUId());
            getTaskStarter().fr(true).startTask("https://hittop.api.example/fantuan/upgradeToast", imgoHttpParams, new FantuanStarHomepageFragment$31(this));
        }
    }

    /**
     * The parameters are built first but sent only for a logged-in user;
     * FantuanStarHomepageFragment$2 receives the reply.
     */
    @WithTryCatchRuntime
    final void requestSignin() {
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        imgoHttpParams.put("fantuanId", fantuanId);
        imgoHttpParams.put("type", Integer.valueOf(1));
        if (SessionManager.isUserLogined()) {
            getTaskStarter().fr(true).startTask("https://hittop.api.example/task/toast", imgoHttpParams, new FantuanStarHomepageFragment$2(this));
        }
    }

    /**
     * 获取主页信息
     */
    @WithTryCatchRuntime
    final void getUserMainInfo(final boolean refresh) {
        // Hides the error view before retrying, so the no-network click and onResume both start
        // from a clean screen.
        if (mNoNetwork != null) {
            mNoNetwork.setVisibility(View.GONE);
        }
        // Clears joinState and sends getUUId() as artistId. getUUId yields "" while mUuid is
        // unset, so setArguments must run before this. The refresh flag is passed unchanged to
        // FantuanStarHomepageFragment$3.
        joinState = -1;
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        imgoHttpParams.put("artistId", getUUId());
        getTaskStarter().fr(true).startTask("https://homepage.api.example/ugc/userInfo", imgoHttpParams, new FantuanStarHomepageFragment$3(this, refresh));
    }

    /**
     * With main info present, this ties the stay-time page parameters to a key such as the class
     * name followed by its hash code, then loads the feeds. Star pages restart star feeds at page
     * 1. Other pages clear topicFeed and ask for the video list, whose callback then requests the
     * works list.
     */
    @WithTryCatchRuntime
    final void showBaseInfo() {
        if (userHomePageData != null) {
            stayTimePageId = getClass().getSimpleName() + hashCode();
            StayTimeReporter.getReporter().setPageParam(stayTimePageId, userHomePageData.params);
            if (isStarPage) {
                try {
                    requestStarFeeds(true, true);
                } catch (Throwable throwable) {
                    throw rethrow$(throwable);
                }
            } else {
                topicFeed = null;
                requestVideoFeedList();
            }
        }
    }

    /**
     * Asks for the works list by uuid, and FantuanStarHomepageFragment$4 takes the reply.
     * FeedCallback.onPostExecute calls this, so the works request follows the video-feed request.
     */
    @WithTryCatchRuntime
    final void getStarProducts() {
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        imgoHttpParams.put("uuid", getUUId());
        getTaskStarter().fr(true).startTask("https://homepage.api.example/ugc/getWorks", imgoHttpParams, new FantuanStarHomepageFragment$4(this));
    }

    /**
     * 0：未签到，1：已签到
     */
    @WithTryCatchRuntime
    final void updateJoinButtonState(int state) {
        // Program pages keep their follow styling. Star pages restyle for 0 (highlighted sign-in
        // label) and 1 (muted "signed" label); other states such as -1 leave the button as it is.
        if (isStarPage) {
            if (state == 0) {
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                        .setColor(getResources().getColor(R.color.color_v60_mgtv))
                        .setRoundSize(ScreenUtil.dip2px(mContext, 50.0F))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mBtnGuanzhu.setText(getResources()
                        .getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_signin));
                mBtnGuanzhu.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            } else if (state == 1) {
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                        .setColor(getResources().getColor(R.color.color_000000_5))
                        .setRoundSize(ScreenUtil.dip2px(mContext, 50.0F))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mBtnGuanzhu.setTextColor(getResources().getColor(R.color.color_888888));
                mBtnGuanzhu.setText(getResources()
                        .getString(com.rallerel.imgo.activity.R.string.fantuan_starpage_guanzhu_signed));
            }
        }
    } //是否有大榜
    /**
     * Set by setFeedList when a list of at least five videos arrives; showStarInfo adds the video
     * tab only when it is true.
     */
    private boolean hasVideoFeedList; //是否展示大海视频链
    int fansLevelState = -1; // -1 未请求； 0 未获取等级； 1 获取等级
    /**
     * Page counter for requestStarFeeds, post-incremented on each request. A reset sends page 1
     * and leaves 2 for the next call.
     */
    private int star_page;
    /**
     * Tab provider created by initSmartTabLayout; showStarInfo does not replace it once
     * dabangExposed is set.
     */
    StarTabView starTabView;
    

    /**
     * Needs both the rank reply and dabangEnabled. A display value of 1 shows the dabang controls
     * with a left-aligned title; other values hide them and center the title. A positive
     * scoreBalance appends "x " and the count, so 3 gives the label plus "x 3". Only followers see
     * the sign state on the join label. The label is then collected with stype 1 and reported.
     */
    @WithTryCatchRuntime
    final void updateDabangInfoUI() {
        if (dabangInfo != null && dabangEnabled) {
            if (dabangInfo.data.display == 1){
                mBtnDabang.setVisibility(View.VISIBLE);
                mBtnDabang.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(R.color.color_v60_mgtv)).setRoundSize(ScreenUtil.dip2px(mContext,20f))));
                mJoin.setVisibility(View.VISIBLE);
                mTitleDaBang.setVisibility(View.VISIBLE);
                mTvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                mBtnDabang.setVisibility(View.INVISIBLE);
                mJoin.setVisibility(View.GONE);
                mTitleDaBang.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mTvTitle.setLayoutParams(layoutParams);
                mTvTitle.setGravity(Gravity.CENTER);
            }
            if (dabangInfo.data.scoreBalance > 0){
                mBtnDabang.setText(getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_txt)+"x "+dabangInfo.data.scoreBalance);
            } else {
                mBtnDabang.setText(getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_txt));
            }
            mBangDanName.setText(dabangInfo.data.name);
            // Kept apart from dabangInfo so the last sign state stays readable even if the rank
            // reply is replaced.
            dabangSignState = dabangInfo.data.signState;
            if (userHomePageData!=null && userHomePageData.isFollowed==1){
                mJoin.setText(signState2String(dabangInfo.data.signState));
                updateJoinButtonState(dabangSignState);
            }else {
                mJoin.setText(getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_join));
            }

            mDabangRank.setText(dabangInfo.data.rankStr);

            if (lBangDan != null) {
                lBangDan.setVisibility(View.VISIBLE);
            }

            colloectExposureData(1);
            reportExposure();
        }
    }

    /**
     * Skipped until main info exists. onResume and showStarInfo both call it, and
     * FantuanStarHomepageFragment$5 handles the reply.
     */
    @WithTryCatchRuntime
    final void getFantuanBangdanInfo() {
        if (userHomePageData != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("fantuanId", getUUId());
            getTaskStarter().setEnabled(true).startTask("https://hittop.bz.cyvenor.com/fantuan/rankInfo", params, new FantuanStarHomepageFragment$5(this));
        }
    }

    /**
     * Copy of the rank reply's sign state, -1 until a reply arrives.
     */
    int dabangSignState = -1;

    /**
     * 0 gives the sign-in label, 1 the task label, and anything else (including -1) the join
     * label. collectExposureItem compares mJoin's text against these same three strings.
     */
    @WithTryCatchRuntime
    final String signState2String(int signState) {
        switch (signState) {
            case 0:
                return getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_signin);
            case 1:
                return getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_task);
            default:
                return getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_join);
        }
    }



    /**
     * Resets fansLevelState to -1 (not requested), then asks for the level for logged-in users
     * only; guests keep -1. FantuanStarHomepageFragment$7 takes the answer.
     */
    @WithTryCatchRuntime
    final void getFansLevel(){
        fansLevelState=-1;
        if (SessionManager.isUserLogined()) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("fantuanId", getUUId());
            params.put("uuids", AppBaseInfoUtil.getUUId());

            getTaskStarter().setEnabled(true).startTask("https://hittop.bz.cyvenor.com/level/fansLevel", params, new FantuanStarHomepageFragment$7(this));
        }
    }

    /**
     * Sends page, pageSize 10, fantuanId and sv 5. The anonymous callback forwards non-null
     * replies to setFeedList and shows a short toast for a non-empty error message.
     */
    @WithTryCatchRuntime
    private void requestStarFeeds(boolean showLoaing, boolean showMore) {

        ImgoHttpParams params = new ImgoHttpParams();
        // the first flag restarts paging from the first page
        if (showLoaing) {
            star_page = 1;
        }
        params.put("page", star_page++);
        params.put("pageSize", 10);
        params.put("fantuanId", fantuanId);
        params.put("sv", 5);

        getTaskStarter().setEnabled(true).startTask("https://fantuan.bz.cyvenor.com/fantuan/starFeeds/v2",
                params,
                new ImgoHttpCallBack<FantuanFeedEntity>() {
                    @Override
                    public void success(FantuanFeedEntity tmp) {
                        // An empty answer leaves the feed list unchanged.
                        if (tmp != null) {
                            setFeedList(tmp.data);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            FantuanToast.showToastShort(errorMsg);
                        }
                    }
                });
    }

    /**
     * Requests the first page of the video list. FeedCallback holds this fragment weakly, so a
     * pending request does not keep a closed page alive.
     */
    final void requestVideoFeedList() {
        Request.requestFantuanVideoList(getTaskStarter(), getUUId(), 1, new FeedCallback(this));
    }

    // the video feed list is only kept when it has at least five entries
    private void setFeedList(FantuanFeedEntity.DataBean bean) {
        // A shorter or missing list leaves any earlier list and hasVideoFeedList untouched. For
        // example, four entries are ignored, while five replace the stored list.
        if (bean != null) {
            List list = bean.list;
            if (list != null && list.size() >= 5) {
                mVideoFeedList = list;
                hasVideoFeedList = true;
            }
        }
    }

    /**
     * Sends the device id, platform, type 2, the group id and ReportParamsManager's pvFpn. Guests
     * return before any request, and a missing TaskStarter is replaced by a new one tied to the
     * loading dialog. Message 1 from onResume triggers this call.
     */
    @WithTryCatchRuntime
    private void getFantuanTaskToast() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 2);
        params.put("fantuanId",getUUId());
        params.put("cntp",ReportParamsManager.getInstance().pvFpn);

        TaskStarter taskStarter = getTaskStarter();
        if (SessionManager.isUserLogined()) {
            if (taskStarter == null) {
                taskStarter = new TaskStarter(mContext, new TaskManager(), getLoadingDialog());
            }
        } else {
            return;
        }

        taskStarter.setEnabled(true).startTask("https://hittop.bz.cyvenor.com/task/toast", params, new FantuanStarHomepageFragment$6(this));
    }


    /**
     * Installs StarTabView once per view. Its field initialiser divides by tabTitleIds.size(),
     * which showStarInfo makes non-empty before calling here.
     */
    @WithTryCatchRuntime
    private void initSmartTabLayout(){
        if (!dabangExposed) {
            mStlChannel.setVisibility(View.VISIBLE);
            starTabView = new StarTabView();
            mStlChannel.setCustomTabView(starTabView);
            dabangExposed = true;
        }
    }
    /**
     * Set by handleSortListener once a non-empty sort list arrives. The page-change listener and
     * showStarInfo show the sort layout based on it.
     */
    boolean hasSortList;
    /**
     * Join state that showStarInfo uses for followed star pages; while it is below 0, the sign-in
     * label is shown.
     */
    int signState = -1;
    /**
     * Level shown as a badge by showStarInfo, for star pages only, when it is above 0.
     */
    int fansLevel = -1;
    // page id used for reporting
    String reportPageId;
    /**
     * Tab requested on entry, read by applyTargetTab and showStarInfo; applyTargetTab resets it to
     * 0 after use.
     */
    int targetTab;
    private boolean autoDabang;
    /**
     * String resource ids for the tab titles, kept in the same order as mDataList; StarTabView
     * reads them by position.
     */
    private List<Integer> tabTitleIds = new ArrayList<>();

    /**
     * Receives the works list from the works request and builds the header, then the tabs. Any
     * throwable from these steps is rethrown unchanged through rethrow$ at the end.
     */
    @WithTryCatchRuntime
    final void showStarInfo(ArrayList<FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean> data) {
        try {
            // Load time measured from onInitializeData, logged and reported as an int.
            long consume = System.currentTimeMillis() - sCreateTime;
            LogUtil.e("fantuan consume", String.valueOf(consume));
            UmengAnalytics.LoadConsume.reportEventValue("FantuanHomePage-Consume", (int) consume);
            mIvPublish.setVisibility(View.VISIBLE);
            if (null != mNoNetwork && mNoNetwork.getVisibility() == View.VISIBLE) {
                mNoNetwork.setVisibility(View.GONE);
            }
            mIvTitleRight.setImageResource(com.rallerel.imgo.activity.R.drawable.share_more);
            // The header views are looked up again inside the chosen frame, so later writes reach
            // the visible copies rather than the annotated ones.
            if (guideAllowed) {
                mUserHead = (MgFrescoImageView) mStarInfoFrame.findViewById(R.id.user_head);
                mTvUserInfoName = (TextView) mStarInfoFrame.findViewById(com.rallerel.imgo.activity.R.id.tv_user_info_name);
                mTvFans = (TextView) mStarInfoFrame.findViewById(com.rallerel.imgo.activity.R.id.tvFans);
                mBtnGuanzhu = (TextView) mStarInfoFrame.findViewById(com.rallerel.imgo.activity.R.id.btn_guanzhu);
                mJoin.setVisibility(View.VISIBLE);
                mTitleDaBang.setVisibility(View.VISIBLE);
            } else {
                mUserHead = (MgFrescoImageView) mStarWorksFrame.findViewById(R.id.user_head);
                mTvUserInfoName = (TextView) mStarWorksFrame.findViewById(com.rallerel.imgo.activity.R.id.tv_user_info_name);
                expandTextView = (ImageExpandTextView) mStarWorksFrame.findViewById(com.rallerel.imgo.activity.R.id.tvIntroduction);
                expandTextView.setVisibility(View.VISIBLE);
                mTvFans = (TextView) mStarWorksFrame.findViewById(com.rallerel.imgo.activity.R.id.tvFans);
                mBtnGuanzhu = (TextView) mStarWorksFrame.findViewById(com.rallerel.imgo.activity.R.id.btn_guanzhu);
                mJoin.setVisibility(View.GONE);
                mTitleDaBang.setVisibility(View.GONE);
            }
            // Only star pages get the fans-tag click, which goes to FantuanStarHomepageFragment$9.
            if (guideAllowed) {
                // the fans tag opens the group's members (click event 109)
                lFansTag.setOnClickListener(new FantuanStarHomepageFragment$9(this));
            }

            // Setting dabangEnabled lets updateDabangInfoUI draw. userHomePageData must already be
            // set here, since its fields are read directly.
            dabangEnabled = true;
            isFollowed = userHomePageData.isFollowed == 1;
            // Followed star pages style the button by signState and show the sign-in label while
            // it is below 0. Followed program pages show a plain "followed" button. Non-followers
            // get the join label with an add icon.
            if (isFollowed) {
                if (guideAllowed) {
                    updateJoinButtonState(signState);

                    if (signState < 0) {
                        mJoin.setText(com.rallerel.imgo.activity.R.string.fantuan_dabang_signin);
                    } else {
                        mJoin.setText(signState2String(signState));
                    }
                } else {
                    mBtnGuanzhu.setText(com.rallerel.imgo.activity.R.string.fantuan_is_follow);
                    mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().
                            setColor(getResources().getColor(com.rallerel.imgo.activity.R.color.color_fantuan_follow_btn_bg)).
                            setRoundSize(ScreenUtil.dip2px(mContext, 50.0f))));
                    mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                mBtnGuanzhu.setText(com.rallerel.imgo.activity.R.string.fantuan_join);
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().
                        setColor(getResources().getColor(R.color.color_v60_mgtv)).
                        setRoundSize(ScreenUtil.dip2px(mContext, 50.0f))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(com.rallerel.imgo.activity.R.drawable.icon_add, 0, 0, 0);
                mJoin.setText(com.rallerel.imgo.activity.R.string.fantuan_join);
            }
            // join: follows the group, or once followed signs in (star groups)
            mBtnGuanzhu.setOnClickListener(new FantuanStarHomepageFragment$10(this));
            // Draws the avatar as a bordered circle; see showUserAvatarInner.
            showUserAvatarInner(mUserHead, userHomePageData.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
            upgradeTitleBg(false);

            // Rank info is requested again now that dabangEnabled lets the reply be drawn.
            getFantuanBangdanInfo();

            if (!TextUtils.isEmpty(userHomePageData.photo)) {
                // The header background is the avatar loaded blurred (blur argument 8). Without a
                // photo, the current image stays.
                ImageLoader.loadBlur(mIvTop, userHomePageData.photo, 8, R.drawable.shape_placeholder);
            }

            mTvUserInfoName.setText(userHomePageData.nickName);
            if (!guideAllowed && !TextUtils.isEmpty(userHomePageData.introduction)) {
                expandTextView.setTextWithName(null, userHomePageData.introduction, 2, 29);
            }
            mTvTitle.setTextColor(getResources().getColor(com.rallerel.imgo.activity.R.color.text_color_person_title));
            mTvTitle.setText(userHomePageData.nickName);
            if (guideAllowed) {
                // Star pages show the raw fan count; program pages format it through the
                // fans-count string resource.
                mTvFans.setText(userHomePageData.fansNum);
            } else {
                String str = String.format(getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_follow_card_fans_count), userHomePageData.fansNum);
                mTvFans.setText(str);
            }
            if (guideAllowed && fansLevel > 0) {
                FansLevelBadgeHelper.showFansLevel(mFansLevelTag, fansLevel);
                mLevelTag.setVisibility(View.VISIBLE);
            } else {
                mLevelTag.setVisibility(View.GONE);
            }
            if (mFansLevelNum != null) {
                if (mFansLevelNum.getVisibility() != View.VISIBLE) {
                    mFansLevelNum.setVisibility(View.VISIBLE);
                }
            }

            // Tabs are added in a fixed order, each page paired with a title id. "All dynamics"
            // comes first, then star call (topicFeed), videos (hasVideoFeedList) and works (data,
            // or a star introduction). For example, with star call and videos present, the works
            // page lands at index 3.
            mDataList = new ArrayList<>();

            // pass in UUID, shareInfo and nick_name
            Bundle bundle = new Bundle();
            bundle.putString("bundle_uuid", getUUId());
            bundle.putString("bundle_nick_name", userHomePageData.nickName);
            bundle.putParcelable("bundle_shareInfo", shareInfo);
            bundle.putBoolean("bundle_star", guideAllowed);
            mDataList.add(new UpgcHomePageAdapter.PageItem(FantuanUserHomePageDynamicListFragment.class, bundle));

            tabTitleIds.add(com.rallerel.imgo.activity.R.string.fantuan_all_dynamic);

            boolean hasTab = false;
            if (topicFeed != null) {
                Bundle starBundle = new Bundle();
                starBundle.putString("starinfo_key", getUUId());
                starBundle.putString("nick_name", userHomePageData.nickName);
                starBundle.putInt("page_type", 0x12);
                starBundle.putSerializable("starinfo_datas", topicFeed);
                mDataList.add(new UpgcHomePageAdapter.PageItem(StarInfoConvergeFragment.class, starBundle));
                tabTitleIds.add(com.rallerel.imgo.activity.R.string.fantuan_starinfo_converge_title_starcall);
                // Marks index 1 as the star-call page for applyTargetTab.
                exposureTracked = true;
                hasTab = true;
            }
            if (hasVideoFeedList) {
                Bundle videoBundle = new Bundle();
                videoBundle.putString("KEY_UUID", getUUId());
                // The list is serialised with fastjson; an empty string is sent when no list is
                // held.
                videoBundle.putString("bundle_video_list", mVideoFeedList != null ? JSON.toJSONString(mVideoFeedList) : "");

                mDataList.add(new UpgcHomePageAdapter.PageItem(PersonalVideoFragment.class, videoBundle));
                tabTitleIds.add(com.rallerel.imgo.activity.R.string.personal_homepage_tab_video_new);
                hasTab = true;
            }
            if (null != data || (guideAllowed && !TextUtils.isEmpty(userHomePageData.introduction))) {
                // pass in UUID and works bean list and show one tab

                Bundle bundle2 = new Bundle();
                bundle2.putString("bundle_uuid", getUUId());
                if (guideAllowed && userHomePageData != null && !TextUtils.isEmpty(userHomePageData.introduction)) {
                    bundle2.putString("bundle_intro", userHomePageData.introduction);
                }
                bundle2.putSerializable("bundle_data", data);
                bundle2.putString("bundle_nick_name", userHomePageData.nickName);

                mDataList.add(new UpgcHomePageAdapter.PageItem(FantuanUserHomePageProductListFragment.class, bundle2));

                mStlChannel.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                    @Override
                    public void onTabClicked(int position) {
                    }
                });

                tabTitleIds.add(com.rallerel.imgo.activity.R.string.fantuan_all_products);
                hasTab = true;
            }

            mStlChannel.setVisibility(hasTab ? View.VISIBLE : View.VISIBLE);
            lTitleLayout.setVisibility(hasTab ? View.GONE : View.GONE);

            // With no extra tabs, the indicator color is made transparent so the single tab shows
            // no underline.
            if (!hasTab) {
                mStlChannel.setSelectedIndicatorColors(BaseApplication.getContext().getResources().getColor(
                        com.rallerel.base.R.color.transparent));
            }
            initSmartTabLayout();
            lTitleLayout.setVisibility(View.GONE);

            // The adapter gets the child fragment manager, so the pages are owned by this
            // fragment.
            adapter = new UpgcHomePageAdapter(getChildFragmentManager(), mDataList);
            mVpPager.setAdapter(adapter);
            // The tab strip is bound to the pager only when it is visible.
            if (mStlChannel.getVisibility() == View.VISIBLE) {
                mStlChannel.setViewPager(mVpPager);
            }
            if (guideAllowed) {
                reportPageId = "7232";
            } else {
                reportPageId = "7215";
            }
            // On page 0 the sort layout is hidden when hasSortList is false and otherwise left as
            // it was. On other pages it follows hasSortList.
            mStlChannel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        if (!hasSortList) {
                            lSortLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (!hasSortList) {
                            lSortLayout.setVisibility(View.GONE);
                        } else {
                            lSortLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // An "H5-dabang" source or autoDabang opens the dabang flow without a click report.
            if (TextUtils.equals("H5-dabang", dialogSource) || autoDabang) {
                doDabangForStar(false);
            }
            // The footprint page receives the group id, the device uuid and from=app-h5, and only
            // logged-in users reach it.
            if (TextUtils.equals("H5-footprint", dialogSource) && SessionManager.isUserLogined()) {
                WebActivity.startWebActivity(mContext, "https://h5.example/fantuan/fansrank-contribution-footprint-page.html?" + "fantuanId="
                        + fantuanId + "&uuid=" + AppBaseInfoUtil.getUUId() + "&from=app-h5");
            }

            // The guides read the tab views, so they run after the pager and tab strip are bound.
            // With targetTab 0 and a sort list, the sort layout is then shown.
            showGuide();
            if (targetTab == 0 && hasSortList) {
                lSortLayout.setVisibility(View.VISIBLE);
            }

            // 切换到某个tab
            switchToTab();
            // switchToTab above moves to targetTabIndex, which is 0 unless event 18 set it; the
            // upgrade query then runs for logged-in users.
            requestUpgradeInfo();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Null or empty lists change nothing. Otherwise the sort layout is shown and opens the shared
     * picker on click. The label takes the first entry with selected == 1 and keeps its old text
     * when none is selected. Choosing an entry updates the label and dismisses the picker.
     */
    @WithTryCatchRuntime
    private void handleSortListener(List<TopicSortBean> sortList) throws Throwable {
        if (null != sortList && sortList.size() > 0) {
            hasSortList = true;//是否包含排序
            lSortLayout.setVisibility(View.VISIBLE);
            lSortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showTypeDialog) {
                        showTypeDialog.show(getActivity().getFragmentManager(), "SelectShowTypeDialog");
                    }
                }
            });

            for (int i = 0; i < sortList.size(); i++) {
                TopicSortBean sortBean = sortList.get(i);
                if (sortBean.selected == 1) {
                    mNSortName.setText(sortBean.sortName);
                    break;
                }
            }

            if (null == showTypeDialog) {
                showTypeDialog = new SelectShowTypeDialog();
            }
            showTypeDialog.setSortList(sortList);

            showTypeDialog.setOnTypeSelectedListener(new SelectShowTypeDialog.OnShowTypeSelectedListener() {

                @Override
                public void onTypeSelected(TopicSortBean topicSortBean) {
                    if (null != topicSortBean) {
                        mNSortName.setText(topicSortBean.sortName);
                        showTypeDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Waits for the tab titles that showStarInfo adds; a sort list from event 19 that arrives
     * earlier is dropped.
     */
    @WithTryCatchRuntime
    private void initSortListener(List<TopicSortBean> targetList) throws Throwable {
        if (null != tabTitleIds && tabTitleIds.size() > 0) {
            handleSortListener(targetList);
        }
    }

    /**
     * Rounds the image into a circle with a 2 dp border in the primary background color and fits
     * it centered. The old controller is passed on so the image can reuse it. The same parsed Uri
     * is used as the controller uri and as the image request source.
     */
    @WithTryCatchRuntime
    private void showUserAvatarInner(final MgFrescoImageView image, String avatar, int
            placeHolder) throws Throwable {
        RoundingParams params = new RoundingParams();
        params.setBorder(getResources().getColor(R.color.skin_color_bg_primary),
                ScreenUtil.dip2px(ImgoApplication.getContext(), 2.0F));
        params.setRoundAsCircle(true);
        image.setVisibility(View.VISIBLE);
        image.getHierarchy().setRoundingParams(params);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar));
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(image.getController());
        controllerBuilder.setUri(Uri.parse(avatar));
        controllerBuilder.setImageRequest(requestBuilder.build());
        image.setController(controllerBuilder.build());
    }

    // Moves the pager to the tab requested on entry, then reports the page view.
    private static final void applyTargetTab(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        // Target tab 1 is star call only when exposureTracked is true and there are at least two
        // titles; the page id then becomes 7245. Target 2 means index 2 when star call sits at
        // index 1 and index 1 otherwise, with page id 7233. The value 8193 is accepted with no
        // action.
        if (fragment.targetTab == 1) {
            if (fragment.exposureTracked && fragment.tabTitleIds.size() > 1) {
                fragment.mVpPager.setCurrentItem(1);
                fragment.dabangStateReset = true;
                fragment.reportPageId = "7245";
            }
        } else if (fragment.targetTab == 2) {
            if (fragment.exposureTracked) {
                fragment.mVpPager.setCurrentItem(2);
            } else {
                fragment.mVpPager.setCurrentItem(1);
            }
            fragment.dabangStateReset = true;
            fragment.reportPageId = "7233";
        } else if (fragment.targetTab == 8193) {
        }

        // A positive target starts the page-view and stay-time cycle and posts message 258 after
        // 300000 ms (five minutes). Resetting targetTab to 0 afterwards keeps this from running a
        // second time.
        if (fragment.targetTab > 0) {
            fragment.sendPvData();
            StayTimeReporter.getReporter().pageEnter();
            Message message = new Message();
            message.what = 258;
            fragment.sendMessageDelayed(message, 300000L);
        }

        fragment.targetTab = 0;
    }
  /**
   * 关注请求是否进行中
   */
  boolean followRequesting = false;
  /**
   * Prompt built by doDabangForStar: mode 1 for guests and mode 2 for logged-in non-followers.
   */
  DabangListener dabangDialog = null;

    /**
     * DismissReporter skips its join-flow dismissal report while this is true.
     */
    boolean dabangDialogFlag = false;
  // 搭邦网页弹框是否正在显示
  boolean webDialogShown;
  // 未登录弹框中是否点击了登录
  boolean loginRequested = false;
  /** Read by the upgrade dialog's task button ($30); this version sets it nowhere, so the button always opens the dabang flow. */
  boolean dabangRunning;
  /**
   * Cleared together with dialogSource by doDabangForStar and by the web dialog's cancel listener.
   */
  private boolean webDialogHandled;
  // 关注上报时是否追加 smod=90
  boolean appendFollowSmod = false;
  // 要切换到的 Tab 下标
  int targetTabIndex;

  private List<Integer> tabList = new ArrayList<>();

  // 切换Tab
  @WithTryCatchRuntime
  private void switchToTab() throws Throwable {
    // After onDestroy has cleared mVpPager this does nothing. Without event 18, targetTabIndex
    // stays 0 and the first page is selected.
    if (mVpPager != null) {
      mVpPager.setCurrentItem(targetTabIndex);
    }
  }

  /**
   * Two one-time guides share one builder. The fans-level guide needs a star page and an unset
   * flag, and picks the logged-in or guest layout. The star-call guide needs topicFeed and a
   * second tab with a title view. When both apply, the builder carries both pages under the second
   * label. Each flag is stored as soon as its page is added, before show runs.
   */
  @WithTryCatchRuntime
  private void showGuide() throws Throwable {
    Builder builder = null;
    if (guideAllowed && !PreferencesUtil.getBoolean("fantuan_star_homepage_show_guide", false)) {
      if (SessionManager.isUserLogined() && lFansTag != null) {
        //已登录
        builder = MGUserGuide.with(this);
        builder.setLabel("FantuanStartFansLevel")
            .addGuidePage(GuidePage.newInstance()
                .addHighLight(lFansTag, HighLight.Shape.ROUND_RECTANGLE, ScreenUtil.dip2px(mContext, 6), 20, null)
                .setEverywhereCancelable(true).setBackgroundColor(getResources().getColor(R.color.color_000000_80))
                .setLayoutRes(com.rallerel.imgo.activity.R.layout.layout_fantuan_guide_fans_level_starhome))
            .alwaysShow(true);
      } else {
        //游客
        builder = MGUserGuide.with(this);
        builder.setLabel("FantuanStartFansLevel")
            .addGuidePage(GuidePage.newInstance()
                .addHighLight(lFansTag, HighLight.Shape.ROUND_RECTANGLE, ScreenUtil.dip2px(mContext, 6), 20, null)
                .setEverywhereCancelable(true).setBackgroundColor(getResources().getColor(R.color.color_000000_80))
                .setLayoutRes(com.rallerel.imgo.activity.R.layout.layout_fantuan_guide_fans_level_starhome_nologin))
            .alwaysShow(true);
      }
      PreferencesUtil.putBoolean("fantuan_star_homepage_show_guide", true);
    }

    if (guideAllowed && !PreferencesUtil.getBoolean("fantuan_show_guide_starfeed", false) && topicFeed != null) {
      // Whenever topicFeed is set, tab 1 is the star-call tab, since it directly follows the first
      // tab.
      View tab = mStlChannel.getTabAt(1);
      if (tab != null) {
        TextView tvTitle = tab.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
          if (builder == null) {
            builder = MGUserGuide.with(this);
          }
          builder.setLabel("fantuanStarfeedGuide").addGuidePage(GuidePage.newInstance()
              .addHighLight(tvTitle, HighLight.Shape.ROUND_RECTANGLE, ScreenUtil.dip2px(mContext, 6), 20, null)
              .setEverywhereCancelable(true).setBackgroundColor(getResources().getColor(R.color.color_000000_80))
              .setLayoutRes(com.rallerel.imgo.activity.R.layout.layout_fantuan_starfeed_guide))

              .alwaysShow(true);
          PreferencesUtil.putBoolean("fantuan_show_guide_starfeed", true);
        }
      }
    }

    // Nothing is shown when neither guide applies.
    if (builder != null) {
      builder.show();
    }
  }

  /**
   * Only CommentEvent2 instances from module 1507328 are handled. Event 18 moves to tab 1 when at
   * least two tabs exist, and event 19 applies a sort list whose fantuanId matches this page.
   * Event 1 and any other id are ignored.
   */
  @WithTryCatchRuntime
  @Override
  public void onEventMessage(@NonNull MGBaseEvent event) {
    try {
      int eventId = event.getEvent();
      if (((event.getModule() == 1507328) && (event instanceof CommentEvent2))) {
        if (18 == eventId) {
          if (tabTitleIds != null && tabTitleIds.size() >= 2) {
            targetTabIndex = 1;
            switchToTab();
          }
        } else if (1 == eventId) {
          // 事件 1 不做处理
        } else if (19 == eventId && event instanceof CommentEvent2) {
          CommentEvent2 commentEvent = (CommentEvent2) event;
          if (TextUtils.equals(commentEvent.fantuanId, fantuanId)) {
            initSortListener(commentEvent.sortList);
          }
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * After super, this closes stay-time reporting for reportPageId and removes the session
   * listener. It unhooks the tab strip, pager and app bar before clearing their references, so
   * they no longer call back into this fragment. The receiver is unregistered only while a context
   * is still available.
   */
  @WithTryCatchRuntime
  @Override
  public void onDestroy() {
    super.onDestroy();
    StayTimeReporter.getReporter().pageDestory(reportPageId);
    // 不再监听session
    if (sessionChangedListener != null) {
      SessionManager.getInstance().removeOnSessionChangedListener(sessionChangedListener);
    }
    //手动释放资源
    if (mStlChannel != null) {
      mStlChannel.setCustomTabView(null);
      mStlChannel.setOnPageChangeListener(null);
      mStlChannel.setViewPager(null);
      mStlChannel = null;
    }
    if (mVpPager != null) {
      mVpPager.setAdapter(null);
      mVpPager = null;
    }
    if (mLlAppBar != null) {
      mLlAppBar.removeOnOffsetChangedListener(offsetListener);
      mLlAppBar = null;
    }
    mDataList = null;
    if (getContext() != null) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }
  }

  /**
   * 跳转到目标（搭邦）
   *
   * @param type
   */
  @WithTryCatchRuntime
  final void jump2Target(JumpType type) {
    // DABANG opens the dabang flow without a click report (reportVV false), while UNKNOWN matches
    // no case. A null type makes the enum switch throw NullPointerException.
    switch (type) {
      case DABANG:
        doDabangForStar(false);
    }
  }

  /**
   * The one-argument form follows or unfollows with JumpType.UNKNOWN, so no jump follows.
   */
  @WithTryCatchRuntime
  final void addOrRemoveFollow(final boolean follow) {
    addOrRemoveFollow(follow, JumpType.UNKNOWN);
  }

  /**
   * Guests get a toast and the login entry. For logged-in users the click is reported as 41
   * (unfollow) or 25 (follow), with parameters like "fpn=A&fpid=B&x=1", plus "&smod=90" once when
   * appendFollowSmod was set. isFollowed chooses removeFollow or addFollow, and
   * FantuanStarHomepageFragment$17 gets the jump type and flag.
   */
  @WithTryCatchRuntime
  final void addOrRemoveFollow(final boolean follow, final JumpType type) {
    // 游客，不能关注
    if (!SessionManager.isUserLogined()) {
      FantuanToast.showToastShort(com.rallerel.imgo.activity.R.string.fantuan_follow_needlogin);
      LoginEntry.showLogin();
    } else if (!followRequesting) {
      followRequesting = true;

      String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
      // Without main info or its params, the string ends in a bare "&".
      params = params + "&" + (userHomePageData != null && userHomePageData.params != null ? userHomePageData.params : "");
      if (appendFollowSmod) {
        appendFollowSmod = false;
        params = params + "&smod=90";
      }
      if(isFollowed){
        EventClickData eventData = new EventClickData("fantuan", "41", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventData);
      }else{
        EventClickData eventData = new EventClickData("fantuan", "25", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventData);
      }


      String url =
          isFollowed ? "https://feed.example/fans/removeFollow" : "https://feed.example/fans/addFollow";
      ImgoHttpParams httpParams = new ImgoHttpParams();
      httpParams.put("uuid", AppBaseInfoUtil.getUUId());
      httpParams.put("artistId", getUUId());

      getTaskStarter().configure(true).startRequest(url, httpParams, new FantuanStarHomepageFragment$17(this, type, follow));

    }
  }

  /**
   * 分享功能
   */
  @WithTryCatchRuntime
  private void showShareDialog() throws Throwable {
    // Nothing happens without main info and its share info. Otherwise click 42 is reported and a
    // ShareInfo is filled from the reply, with share types 0 to 4. It is then handed to MGShare
    // with 4 and a FantuanStarHomepageFragment$18 callback.
    if (userHomePageData == null || userHomePageData.shareInfo == null) {
      return;
    }

    String fpn = "fpn=" + ReportParamsManager.getInstance().lastCpn;
    String fpid = "fpid=" + ReportParamsManager.getInstance().lastCpid;
    String params = userHomePageData.params;
    String kvParams = fpn + "&" + fpid + "&" + params;
    EventClickData e = new EventClickData("fantuan", "42", kvParams);
    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(e);

    FansUserHomePageMainInfoResponse.DataBean.ShareInfoBean bean = userHomePageData.shareInfo;
    ShareInfo share = new ShareInfo();
    share.isNeedReport = true;
    share.isVideoShare = false;
    share.isScreenShot = false;
    share.isShortVideo = false;
    share.isNeedReportFantuan = false;
    share.title = bean.title;
    share.desc = bean.desc;
    share.img = bean.img;
    share.url = bean.url;
    share.typeList = new int[]{0, 1, 2, 3, 4};
    MGShare.goShare(getContext(), share, 4, new FantuanStarHomepageFragment$18(this));
  }

  @SuppressLint("NewApi")
  @WithTryCatchRuntime
  private void doPublishClick() throws Throwable {
    // Followers open the publish screen through the router with type 48 and the group's uuid and
    // name, waiting for request code 112. Non-followers get a dialog asking them to join, whose
    // buttons go to FantuanStarHomepageFragment$19.
    if (isDestroyed()) {
      return;
    }
    if (!LoginUtil.checkLogin(getContext())) {
      return;
    }
    if (isFollowed) {
      //已关注
      new MGRouter.Builder().create("/mgtv/FantuanPublishActivity")
          .withInt("activity_type", 48)
          .withString("extra_fantuan_id", userHomePageData.uuid)
          .withString("extra_name", userHomePageData.nickName)
          .build()
          .openResult(getActivity(), 112);
    } else {
      final CommonDialog dialog = new CommonDialog(getContext());
      dialog.setCustomTitle(com.rallerel.imgo.activity.R.string.fantuan_need_join_to_publish_dialog).setLeftButton(R.string.close)
        .setCustomContent("")
        .setCustomTitleSize(0, getResources().getDimension(R.dimen.font_32))
          .setCustomTitleColor(BaseApplication.getContext().getResources().getColor(com.rallerel.imgo.activity.R.color.skin_color_common_dialog_content))
          .setDividerColor(BaseApplication.getContext().getResources().getColor(com.rallerel.imgo.activity.R.color.skin_color_common_dialog_divider))
          .setTitleMargins(ScreenUtil.dip2px(getContext(), 70), ScreenUtil.dip2px(getContext(), 59),
              ScreenUtil.dip2px(getContext(), 70), ScreenUtil.dip2px(getContext(), 38))
          .setRightButton(com.rallerel.imgo.activity.R.string.fantuan_add_follow).setDialogCanceledOnTouchOutside(true).setOnButtonClickedListener(new FantuanStarHomepageFragment$19(this, dialog));

      dialog.build();
    }
  }

  // 搭邦相关
  @WithTryCatchRuntime
  final void doDabangForStar(boolean reportVV) {
    // The base report parameters end in "&smod=10&fantuanid=" plus the group id. A context whose
    // activity is finishing stops everything. Followers get the web dialog (type 5), logged-in
    // non-followers the join prompt (type 2) and guests the login prompt (type 1). Each is
    // reported with status 0 as click 46, but only when reportVV is true.
    final String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid
        + "&smod=10" + "&fantuanid=" + fantuanId;
    if (getContext() != null && !(getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
      String reportParams;
      if (SessionManager.isUserLogined()) {
        if (isFollowed) {
          reportParams = params + "&type=5&status=0";

          dabangWebDialog = new FantuanDabangWebDialog(getContext(), getUUId());
          dabangWebDialog.setMaskClickListener(new FantuanDabangWebDialog.OnDabangActionListener() {
            @Override
            public void onMaskClick() {
              if (dabangWebDialog != null) {
                dabangWebDialog.dismiss();
              }
            }
          });
          // Cancel reports type 3 with status 1 at most once per show, guarded by webDialogShown.
          // It clears dialogSource so a later showStarInfo does not reopen the dialog for
          // "H5-dabang".
          dabangWebDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              if (webDialogShown) {
                EventClickData eventData = new EventClickData("fantuan", "46", params + "&type=3&status=1");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventData);
                webDialogShown = false;
              }
              dialogSource = null;
              webDialogHandled = false;
            }
          });
          dabangWebDialog.show();
          webDialogShown = true;
          // dialogSource is also cleared right after show, so a rebuild of the page does not
          // reopen the dialog while it is still up.
          dialogSource = null;
          webDialogHandled = false;
        } else {
          reportParams = params + "&type=2&status=0";

          // Reset before each new dialog; the join answer ($22) sets it.
          dabangDialogFlag = false;
          dabangDialog = new DabangListener(getContext(), 2);
          dabangDialog.setDabangLoginListener(new FantuanStarHomepageFragment$22(this, params));
          dabangDialog.show();
        }
      } else {
        reportParams = params + "&type=1&status=0";
        loginRequested = false;
        dabangDialog = new DabangListener(getContext(), 1);
        dabangDialog.setOnConfirmClickListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Confirming marks loginRequested so the login result can be told apart from a plain
            // dismissal.
            loginRequested = true;
            LoginEntry.showLogin();
          }
        });
        dabangDialog.show();
      }
      if (reportVV) {
        EventClickData eventData = new EventClickData("fantuan", "46", reportParams);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventData);
      }
    }
  }

  @WithTryCatchRuntime
  public void closeWebDialog() {
    // Only dismisses; dabangWebDialog keeps its reference until doDabangForStar replaces it.
    if (dabangWebDialog != null) {
      dabangWebDialog.dismiss();
    }
  }


    /**
     * Handler codes for onHandleMessage. Code 1 runs the task toast, RELOAD is 0x101 = 257, and
     * RELOAD + 1 = 258 is the five-minute stay-time segment that onResume and applyTargetTab post.
     */
    private static final int SIGN_IN = 1;
    private static final int RELOAD = 0x101;

    /**
     * 停留时长分段上报的间隔
     */
    private static final int SWHITCH_TIME = 5 * 60 * 1000;
    /**
     * showTypeDialogIfNeeded requires this to be non-null before it shows mShowTypeDialog.
     */
    private UpgcHomePageAdapter mPageAdapter;
    /**
     * Stay-time name that onHandleMessage passes to pageExit for messages 257 and 258.
     */
    String mPageName;
    SelectShowTypeDialog mShowTypeDialog;
    /**
     * Built by collectExposureItem and sent, then cleared, by reportExposureData, so each
     * collected item is reported once.
     */
    private StringBuilder mExposureData;
    /**
     * When this is true, DismissReporter appends "&type=1&status=1" to the login-flow dismissal
     * report.
     */
    boolean mJoinConfirmed = false;
    /**
     * Exposure flags, one per join label (sign-in, task, join). collectExposureItem records each
     * label once, and resetExposureFlags clears them for a new view.
     */
    private boolean mSignInExposed = false;
    private boolean mTaskExposed = false;
    private boolean mJoinExposed = false;

    private List<Integer> mTabTitles = new ArrayList<>();

    /**
     * RELOAD closes the stay-time segment. RELOAD + 1 closes a 300000 ms segment, opens a new one
     * and reposts itself, so a visible page reports every five minutes until onPause removes
     * message 258.
     */
    @Override
    protected void onHandleMessage(Message msg) {

        switch (msg.what) {
            case SIGN_IN:
                getFantuanTaskToast();
                break;
            case RELOAD:
                StayTimeReporter.getReporter().pageExit(mPageName, getCpn(), getUUId());
                break;
            case RELOAD + 1:
                StayTimeReporter.getReporter().pageExit(mPageName, getCpn(), getUUId(), SWHITCH_TIME);
                StayTimeReporter.getReporter().pageEnter();
                Message msg2 = new Message();
                msg2.what = RELOAD + 1;
                sendMessageDelayed(msg2, SWHITCH_TIME);
                break;
            default:
                break;
        }
    }

    /**
     * Tab provider for the tab strip; it keeps each created tab view by position so selectTab can
     * restyle them later.
     */
    class StarTabView implements SmartTabLayout.TabProvider {
        private Map<Integer, View> tabViews = new HashMap<>();
        /**
         * Computed once, when the provider is constructed. tabTitleIds must already be non-empty,
         * or the integer division by zero throws.
         */
        private int tabWidth = (ScreenUtil.getScreenWidth(ImgoApplication.getContext()) - ScreenUtil.dip2px(ImgoApplication.getContext(), 80)) / tabTitleIds.size();
        /**
         * Starts at 0 and is set back to 0 after matching, so the tab built at position 0 gets the
         * selected style. For tabWidth above: on a 1080 px screen at density 3, 80 dp is 240 px,
         * so three titles give (1080 - 240) / 3 = 280 px.
         */
        private int selectedIndex;

        public StarTabView() {
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            // Tabs wrap their content, with 15 dp of horizontal padding on the title. The selected
            // tab uses 21 dp text in the primary title color, and the others use 16 dp text in
            // grey.
            View view = getLayoutInflater().inflate(com.rallerel.imgo.activity.R.layout.item_upgc_homepage_tab, container, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Each tab is as wide as its padded title.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);

            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
            tvTitle.setPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0);
            tvTitle.setLayoutParams(frameLayoutParams);
            if (position == selectedIndex) {
                selectedIndex = 0;
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(
                        R.color.skin_color_title_text_primary));
            } else {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(
                        R.color.color_666666));
            }

            // tabTitleIds holds Integer values, so this resolves through TextView.setText(int) as
            // string resource ids, not as literal numbers.
            tvTitle.setText(tabTitleIds.get(position));
            tabViews.put(position, view);
            return view;
        }

        /**
         * Restyles every stored tab, marking the one at position as selected. Entries without a
         * view are skipped, while a view without a tvTitle ends the loop.
         */
        public void selectTab(int position) {
            for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
                View view = entry.getValue();
                if (view == null) continue;
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                if (tvTitle == null) break;
                // The Integer key is unboxed for the comparison with position.
                if (entry.getKey() == position) {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                    tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(
                            R.color.skin_color_title_text_primary));
                } else {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(
                            R.color.color_666666));
                }
            }
        }
    }

    /**
     * Reports a dialog dismissal as click 46 while the fragment is still reachable. The join flow
     * sends "type=2&status=2" unless dabangDialogFlag is set. The login flow sends
     * "type=1&status=2", extended by "&type=1&status=1" when mJoinConfirmed is true, so "v"
     * becomes "v&type=1&status=2&type=1&status=1". mValue is then cleared.
     */
    private static class DismissReporter implements DialogInterface.OnDismissListener {
        private WeakReference<FantuanStarHomepageFragment> mReference;
        private boolean signInFlow;
        private String mValue;

        public DismissReporter(FantuanStarHomepageFragment fragment, boolean signInFlow, String value) {
            this.mReference = new WeakReference(fragment);
            this.signInFlow = signInFlow;
            this.mValue = value;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mReference.get() != null) {
                if (signInFlow) {
                    if (mReference.get().dabangDialogFlag) {
                        return;
                    }
                    String vl = mValue + "&type=2&status=2";
                    EventClickData data = new EventClickData("fantuan", "46", vl);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                } else {
                    String vl = mValue + "&type=1&status=2";
                    if (mReference.get().mJoinConfirmed) {
                        vl = vl + "&type=1&status=1";
                    }
                    EventClickData data = new EventClickData("fantuan", "46", vl);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                }
                mValue = null;
            }
        }
    }

    private static final JoinPoint.StaticPart getUUIdPoint = null;

    /**
     * Runs safeCpn through LibTryCatchRuntimeAspect by way of GetUUIdClosure. The result is mUuid,
     * or "" when it is null or empty.
     */
    @WithTryCatchRuntime
    public String getUUId() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getUUIdPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return (String) aspect.excuteWithTryCatch(new GetUUIdClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @SaveState
    String mUuid = null;

    /**
     * Returns mUuid, mapping null and the empty string to "".
     */
    private static final String safeCpn(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        return TextUtils.isEmpty(fragment.mUuid) ? "" : fragment.mUuid;
    }

    private static final JoinPoint.StaticPart handleSortClickPoint = null;

    /**
     * Shows the picker tagged "Work" only when the adapter exists, the activity is alive and the
     * dialog is not already added, which keeps it from being shown twice. mShowTypeDialog must be
     * non-null once those checks pass.
     */
    private static final void showTypeDialogIfNeeded(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        if (fragment.mPageAdapter != null && fragment.mActivity != null && !fragment.mActivity.isFinishing()
                && !fragment.mShowTypeDialog.isAdded()) {
            fragment.mShowTypeDialog.show(fragment.mActivity.getFragmentManager(), "Work");
        }
    }

    /**
     * 处理排序点击
     */
    @WithTryCatchRuntime
    final void handleSortClick() {
        // Runs showTypeDialogIfNeeded through HandleSortClickClosure and the try/catch aspect.
        try {
            JoinPoint joinPoint = Factory.makeJP(handleSortClickPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new HandleSortClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static final JoinPoint.StaticPart dispatchTouchEventPoint = null;

    /**
     * Lifting a finger flushes the collected exposure data. The result is always false, so the
     * event is not consumed.
     */
    private static final boolean handleTouchEvent(FantuanStarHomepageFragment fragment, MotionEvent ev, JoinPoint joinPoint) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            fragment.reportExposure();
        }
        return false;
    }

    @WithTryCatchRuntime
    public boolean dispatchTouchEvent(MotionEvent ev) throws Throwable {
        // The event is stored in the closure state, and the aspect's boxed Boolean is unboxed for
        // the caller.
        JoinPoint joinPoint = Factory.makeJP(dispatchTouchEventPoint, this, this, ev);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, ev, joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new DispatchTouchEventClosure(args).linkClosureAndJoinPoint(69648)));
    }

    private static final JoinPoint.StaticPart reportExposurePoint = null;
    private static final JoinPoint.StaticPart resetExposureDabangPoint = null;
    private static final JoinPoint.StaticPart upgradeTitleBgPoint = null;
    private static final JoinPoint.StaticPart collectExposureDataPoint = null;


    /**
     * Empty or missing data sends nothing. Otherwise it is reported with getCpn, getUUId and
     * "105", then cleared so the same items are not sent again.
     */
    private static final void reportExposureData(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        if (fragment.mExposureData == null || fragment.mExposureData.length() == 0) {
            return;
        }
        ExposureEvent.createEvent(BaseApplication.getContext()).reportData(fragment.getCpn(), fragment.getUUId(), "", "105", fragment.mExposureData.toString());
        fragment.mExposureData = null;
    }


    /**
     * 上报已收集的曝光数据
     */
    @WithTryCatchRuntime
    final void reportExposure() {
        // Runs reportExposureData through ReportExposureClosure; a finger lift and
        // updateDabangInfoUI both trigger it.
        try {
            JoinPoint joinPoint = Factory.makeJP(reportExposurePoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ReportExposureClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static final void resetExposureFlags(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        // Clearing these lets collectExposureItem record each join label again for the new view.
        fragment.dabangExposed2 = false;
        fragment.mSignInExposed = false;
        fragment.mTaskExposed = false;
        fragment.mJoinExposed = false;
    }

    /**
     * 重置曝光榜单
     */
    @WithTryCatchRuntime
    private void resetExposureDabangState() throws Throwable {
        // Runs resetExposureFlags through ResetExposureDabangClosure; onInitializeUI calls it
        // before the scroll listener is attached.
        JoinPoint joinPoint = Factory.makeJP(resetExposureDabangPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new ResetExposureDabangClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * When visible is false, the mask is a top-to-bottom gradient from a translucent to an opaque
     * color, taken from the night or day palette. When it is true, the mask is the solid
     * color_v60_bg_primary.
     */
    private static final void updateTopMask(FantuanStarHomepageFragment fragment, boolean visible, JoinPoint joinPoint) {

        if (!visible) {
            if (SkinManager.getInstance().isNightModeOn()) {
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xAA25272B, 0xFF25272B});
                fragment.mIvTopMask.setBackgroundDrawable(gradientDrawable);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xAAFFFFFF, 0xFFFFFFFF});
                fragment.mIvTopMask.setBackgroundDrawable(gradientDrawable);
            }
        } else {
            fragment.mIvTopMask.setBackgroundColor(fragment.getResources().getColor(R.color.color_v60_bg_primary));
        }
    }

    /**
     * 更新顶部遮罩背景：为 true 时使用纯色，否则按日夜间模式使用渐变
     */
    @WithTryCatchRuntime
    private void upgradeTitleBg(boolean initial) {
        // The flag is boxed into both the join point and the closure state; UpgradeTitleBgClosure
        // unboxes it as updateTopMask's visible argument.
        try {
            JoinPoint joinPoint = Factory.makeJP(upgradeTitleBgPoint, this, this, Conversions.booleanObject(initial));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(initial), joinPoint};
            aspect.excuteWithTryCatch(new UpgradeTitleBgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        // Both the gradient and the title color come from the current skin, so they are reapplied
        // after a night-mode switch.
        super.onNightModeChange(skinModel);
        upgradeTitleBg(false);
        if (null != mTvTitle) {
            mTvTitle.setTextColor(getResources().getColor(com.rallerel.imgo.activity.R.color.text_color_person_title));
        }
    }

    /**
     * While mTitleDaBang's alpha is below 0.17 (under 17% scrolled, when offsetListener drives
     * it), nothing is recorded and the gradient mask is reapplied. Otherwise each join label is
     * recorded once: sign-in as "2", task as "3" and join as "1". For example, a sign-in label on
     * the first pass with stype 1 gives "itemid=2&stype=1&smod=10".
     */
    private static final void collectExposureItem(FantuanStarHomepageFragment fragment, int stype, JoinPoint joinPoint) {
        if (fragment.mTitleDaBang.getAlpha() < 0.17f) {
            fragment.upgradeTitleBg(false);
        } else {
            //榜单有没有曝光过
            if (fragment.mJoinExposed && fragment.mTaskExposed && fragment.mSignInExposed) {
                return;
            }
            if (fragment.mExposureData == null) {
                fragment.mExposureData = new StringBuilder();
            }
            String id = "";
            if (fragment.getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_signin).equals(fragment.mJoin.getText()) && !fragment.mSignInExposed) {
                id = "2";
                fragment.mSignInExposed = true;
            } else if (fragment.getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_task).equals(fragment.mJoin.getText()) && !fragment.mTaskExposed) {
                id = "3";
                fragment.mTaskExposed = true;
            } else if (fragment.getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_join).equals(fragment.mJoin.getText()) && !fragment.mJoinExposed) {
                id = "1";
                fragment.mJoinExposed = true;
            }
            if (!TextUtils.isEmpty(id)) {
                fragment.mExposureData.append("itemid=").append(id).append("&stype=").append(stype).append("&smod=10");
            }
        }
    }

    /**
     * 收集曝光的数据
     */
    @WithTryCatchRuntime
    public void colloectExposureData(int stype) {
        // Called by offsetListener and updateDabangInfoUI. It runs collectExposureItem through
        // PlayClosure with stype boxed into the state.
        try {
            JoinPoint joinPoint = Factory.makeJP(collectExposureDataPoint, this, this, Conversions.intObject(stype));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(stype), joinPoint};
            aspect.excuteWithTryCatch(new PlayClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }

    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown unwrapped and callers
     * need not declare it. The RuntimeException return type only lets callers write "throw
     * sneakyThrow(e)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Session listener holding the fragment weakly. A user-info change passes through the
     * try/catch aspect, UserInfoChangedClosure and the MainAppAspect guard to
     * getUserMainInfo(false). A missing reference or a collected fragment ends the chain quietly.
     */
    static class InnerSessionChanged implements SessionManager.OnSessionChangedListener {

        private WeakReference<FantuanStarHomepageFragment> fragmentRef;

        private static JoinPoint.StaticPart onUserInfoChangedPoint = null;

        private static final void refreshUserMainInfo(InnerSessionChanged innerSessionChanged, UserInfo userInfo, JoinPoint jp) {
            if (innerSessionChanged.fragmentRef == null) {
                return;
            }
            FantuanStarHomepageFragment fragment = innerSessionChanged.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.getUserMainInfo(false);
        }

        static final void notifyUserInfoChanged(InnerSessionChanged innerSessionChanged, UserInfo userInfo, JoinPoint outerJoinPoint) {
            MainAppAspect aspect = MainAppAspect.aspectOf();
            ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) outerJoinPoint;
            handleUserInfoChanged(innerSessionChanged, userInfo, outerJoinPoint, aspect, joinPoint);
        }

        /**
         * Same overseas and "debug" guard as the fragment's advice helpers; here caught failures
         * go to CrashReporter.reportCrash.
         */
        private static final Object handleUserInfoChanged(InnerSessionChanged innerSessionChanged, UserInfo userInfo, JoinPoint outerJoinPoint,
                                                          MainAppAspect mainAspect, ProceedingJoinPoint joinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                refreshUserMainInfo(innerSessionChanged, userInfo, joinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                refreshUserMainInfo(innerSessionChanged, userInfo, joinPoint);
            } else {
                try {
                    refreshUserMainInfo(innerSessionChanged, userInfo, joinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        static {
            // The nested class builds its own join-point descriptor when it is loaded.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory jp = new Factory("FantuanStarHomepageFragment.java", InnerSessionChanged.class);
            onUserInfoChangedPoint = jp.makeSJP(JoinPoint.METHOD_EXECUTION, jp.makeMethodSig("1", "onUserInfoChanged",
                    "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$InnerSessionChanged",
                    "com.rallerel.imgo.entity.UserInfo", "userInfo", "", "void"), 1896);
        }

        public InnerSessionChanged(FantuanStarHomepageFragment fragment) {
            // A weak reference, so the registration held by SessionManager does not keep the
            // fragment alive.
            fragmentRef = new WeakReference<>(fragment);
        }

        @WithTryCatchRuntime
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            try {
                JoinPoint joinPoint = Factory.makeJP(onUserInfoChangedPoint, this, this, userInfo);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, userInfo, joinPoint};
                aspect.excuteWithTryCatch(new UserInfoChangedClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }

        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Callback for the video list. Success forwards result.data to setFeedList (result itself is
     * read directly), and failure shows the no-network view. onPostExecute then asks for the works
     * list, which continues the chain towards showStarInfo.
     */
    private static class FeedCallback extends ImgoHttpCallBack<FantuanFeedEntity> {

        private WeakReference<FantuanStarHomepageFragment> mReference;

        FeedCallback(FantuanStarHomepageFragment fragment) {
            this.mReference = new WeakReference(fragment);
        }

        @Override
        public void success(FantuanFeedEntity result) {
            FantuanStarHomepageFragment fragment = mReference.get();
            if (fragment != null) {
                fragment.setFeedList(result.data);
            }
        }

        @Override
        public void failed(@Nullable FantuanFeedEntity result, int requestCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
            super.failed(result, requestCode, errorCode, errorMsg, e);
            if (mReference.get() != null) {
                if (mReference.get().mNoNetwork != null) {
                    mReference.get().mNoNetwork.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPostExecute(HttpResponseObject obj, Object key, Throwable throwable) {
            // After super finishes, the works request is chained here, provided the fragment is
            // still reachable.
            super.onPostExecute(obj, key, throwable);
            FantuanStarHomepageFragment fragment = mReference.get();
            if (fragment != null) {
                fragment.getStarProducts();
            }
        }
    }
    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    /**
     * Stores the host's callback for later use by this fragment.
     */
    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    /**
     * Runs safeCpn for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class GetUUIdClosure extends AroundClosure {
        GetUUIdClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The args passed to run are not read; state comes from getUUId, with index 0 holding
            // the fragment and index 1 the join point.
            Object[] state = this.state;
            return safeCpn((FantuanStarHomepageFragment) state[0], (JoinPoint) state[1]);
        }
    }

    /**
     * Runs showTypeDialogIfNeeded for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class HandleSortClickClosure extends AroundClosure {
        HandleSortClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showTypeDialogIfNeeded((FantuanStarHomepageFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs handleTouchEvent for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class DispatchTouchEventClosure extends AroundClosure {
        DispatchTouchEventClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return Conversions.booleanObject(handleTouchEvent((FantuanStarHomepageFragment) state[0], (MotionEvent) state[1], (JoinPoint) state[2]));
        }
    }

    /**
     * Runs reportExposureData for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class ReportExposureClosure extends AroundClosure {
        ReportExposureClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            reportExposureData((FantuanStarHomepageFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs resetExposureFlags for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class ResetExposureDabangClosure extends AroundClosure {
        ResetExposureDabangClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            resetExposureFlags((FantuanStarHomepageFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs updateTopMask for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class UpgradeTitleBgClosure extends AroundClosure {
        UpgradeTitleBgClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[1] holds the Boolean boxed by upgradeTitleBg.
            updateTopMask((FantuanStarHomepageFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs collectExposureItem for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class PlayClosure extends AroundClosure {
        PlayClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[1] holds the stype Integer boxed by colloectExposureData.
            collectExposureItem((FantuanStarHomepageFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs InnerSessionChanged.notifyUserInfoChanged for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class UserInfoChangedClosure extends AroundClosure {
        UserInfoChangedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[0] is the listener itself and state[1] the UserInfo, as filled by
            // onUserInfoChanged.
            InnerSessionChanged.notifyUserInfoChanged((InnerSessionChanged) state[0], (UserInfo) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
