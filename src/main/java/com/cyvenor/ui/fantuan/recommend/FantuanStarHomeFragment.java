/*
 * Drives a fan-group home page for one account: a collapsing header with avatar, name, fan count
 * and ranking widgets, a tabbed pager of child pages, a title bar that fades in as the header
 * collapses, and page-view and stay-time reporting. Loading is a chain of presenter callbacks.
 * Star info leads to fans level and ranking info, then either a star feed or the video feed, then
 * products, and only then does showStarInfo fill the header and build the tabs. State flows
 * between the steps through fields such as starInfo, starInfoFeed, hasVideoList, fansLevel and
 * dabangInfo, so each step reads what earlier callbacks stored. A bound Messenger carries
 * numeric-coded messages to and from another component, and app-wide CommentEvent2 events (codes
 * 4, 19, 24, 25, 32) link this page with its child pages.
 */
package com.cyvenor.ui.fantuan.recommend;

import com.cyvenor.ui.fantuan.FantuanToast;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.entity.NetWorkToastEntity;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.nightmode.view.SkinResourceProvider;
import com.rallerel.imgo.nightmode.view.SkinnableLinearLayout;
import com.rallerel.imgo.util.ACache;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.mgmqtt.MgMqttUtils;
import com.cyvenor.mgmqtt.MqttTopicProvider;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.view.BaseShareDialog;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.channel.utils.DrawableHelper;
import com.cyvenor.ui.fantuan.FansLevelBadgeHelper;
import com.cyvenor.ui.fantuan.dabang.DabangListener;
import com.cyvenor.ui.fantuan.dabang.FantuanDabangWebDialog;
import com.cyvenor.ui.fantuan.entity.FansLevelEntity;
import com.cyvenor.ui.fantuan.entity.FantuanDabangInfo;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.ui.fantuan.recommend.presenter.StarHomePresenter;
import com.cyvenor.ui.fantuan.recommend.view.StarHomeView;
import com.cyvenor.ui.fantuan.starinfoconverge.StarInfoConvergeFragment;
import com.cyvenor.ui.fantuan.topic.SelectShowTypeDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageDynamicListFragment;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageProductListFragment;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanUserHomePageStarProductsResponse;
import com.cyvenor.ui.fantuan.utils.FantuanShareDialog;
import com.cyvenor.ui.fantuan.utils.ImageExpandTextView;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.personalhomepage.fragment.PersonalVideoFragment;
import com.cyvenor.ui.skin.SkinColorConfigEntity;
import com.cyvenor.ui.skin.SkinColorResourceProvider;
import com.cyvenor.ui.upgc.UpgcHomePageAdapter;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as a refreshable tab, an MQTT topic source and the presenter's view, so most of the page's
 * behaviour sits in the StarHomeView callbacks further down rather than in the lifecycle methods.
 */
public class FantuanStarHomeFragment extends BaseFragment implements RefreshableTab, MqttTopicProvider, StarHomeView {
    /**
     * Argument keys read in onInitializeUI; a missing account type falls back to 2, which counts
     * as a star account.
     */
    public static final String KEY_FANTUANID = "KEY_FANTUANID";
    public static final String KEY_ACCOUNT_TYPE = "KEY_ACCOUNT_TYPE";
    public static final String KEY_NICKNAME = "KEY_NICKNAME";
    /**
     * Handler code for the delayed task-toast request scheduled in onVisibleChanged and cancelled
     * in onPause.
     */
    private static final int MSG_TASK_TOAST = 1;
    /**
     * Group id used in every request, report, event and cache key here; it can come from the
     * setter or the arguments, and the arguments win when both are present.
     */
    String fantuanId = null;


    @BindView(R.id.status_bar_placeholder)
    View mStatusBarPlaceholder;
    @BindView(R.id.ivTop)
    ImageView mIvTop;
    @BindView(R.id.ivTopMask)
    ImageView mIvTopMask;
    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.star_info_frame)
    View mStarInfoFrame;
    @BindView(R.id.star_works_info_frame)
    View mStarWorksFrame;
    @BindView(R.id.lAvatarLayout)
    View lAvatarLayout;
    @BindView(R.id.lCollapsingToolBar)
    CollapsingToolbarLayout lCollapsingToolBar;

    @BindView(R.id.lBlurLayout)
    View lBlurLayout;
    @BindView(R.id.lTitle)
    View lTitleBar;
    @BindView(R.id.lUserInfo)
    View lUserInfo;
    @BindView(R.id.lStarInfo)
    View lStarInfo;

    /**
     * Starts at -1 in onInitializeUI and takes dabangInfo.data.signState; only 0 and 1 change the
     * join button, so -1 leaves it as it was.
     */
    int signState;
    /**
     * Derived once from accountType == 2; it selects the header frame, the cpn code, the feed
     * requested in showBaseInfo and which tabs can appear.
     */
    boolean isStar;
    @BindView(R.id.lNameAndTag)
    View lNameAndTag;
    @BindView(com.cyvenor.live.R.id.user_head)
    MgFrescoImageView mUserHead;
    @BindView(R.id.tv_user_info_name)
    TextView mTvUserInfoName;

    //人气值
    @BindView(R.id.tvFans)
    TextView mTvFans;
    @BindView(R.id.btn_dabang)
    TextView mBtnDabang;
    //关注按钮/加入饭团
    TextView mBtnGuanzhu;

    @BindView(R.id.llAppBar)
    AppBarLayout mLlAppBar;
    @BindView(R.id.ivTitleRight)
    ImageView mIvTitleRight;

    ImageExpandTextView introView;

    //榜单
    @BindView(R.id.lBangDan)
    RelativeLayout lBangDan;
    //粉丝等级角标
    @BindView(R.id.ivCornerMark)
    MgFrescoImageView mFansLevelTag;
    //粉丝榜的粉丝等级
    @BindView(R.id.fansLevelTag)
    MgFrescoImageView mLevelTag;
    //粉丝名称
    @BindView(R.id.ivFansTag)
    TextView mFansTag;
    //榜单的名称
    @BindView(R.id.ivBangDanName)
    TextView mBangDanName;
    //榜单的排名
    @BindView(R.id.tvRank)
    TextView mDabangRank;

    @BindView(R.id.ivSquare)
    TextView mSquare;
    @BindView(R.id.lFansLevelNum)
    View mFansLevelNum;
    @BindView(R.id.lBangDanName)
    View lBangDanName;
    @BindView(R.id.lFansTag)
    View lFansTag;
    @BindView(R.id.ivPublish)
    ImageView mIvPublish;
    @BindView(R.id.lTitleLayout)
    View lTitleLayout;
    //粉团数据相关
    @BindView(R.id.stlChannel)
    SmartTabLayout mStlChannel;
    @BindView(R.id.vpPager)
    MgViewPager mVpPager;
    /**
     * Recreated on every logged-in ranking click; event 25 dismisses whichever dialog was created
     * last.
     */
    private FantuanDabangWebDialog dabangDialog = null;
    private DabangListener dabangListener = null;

    /**
     * Handled in onHandleMessage by reporting a page exit; MSG_STAY_TIME_TICK re-reports stay time
     * on a fixed cycle.
     */
    private static final int MSG_PAGE_EXIT = 257;
    private static final int MSG_STAY_TIME_TICK = 258;
    /**
     * 60 * 5 * 1000 = 300000 ms, so stay time is flushed every five minutes while the page stays
     * visible.
     */
    private static final int STAY_TIME_INTERVAL = 60 * 5 * 1000;

    @BindView(R.id.lSortLayout)
    View lSortLayout;

    @BindView(R.id.ivSortText)
    TextView mSortName;
    @BindView(R.id.ivSortName)
    TextView mNSortName;

    @BindView(R.id.ivSortPullDown)
    MgFrescoImageView mNSortPullDown;

    /**
     * Kept only when the video feed returns at least five items; hasVideoList then adds a video
     * tab in showStarInfo.
     */
    private List<FeedListBean> mVideoFeedList;
    private boolean hasVideoList;

    String cpnCode;
    String pageId;
    String pageParamKey;
    String pageKey;

    /**
     * Creation time for the load-time metric; showStarInfo reports it once and then sets it to 0,
     * so the metric is not sent twice.
     */
    public long sCreateTime;

    //tab的标题文字数组
    private List<Integer> tabTitleIds = new ArrayList<>();

    //饭团粉团的fragment的list
    private List<UpgcHomePageAdapter.PageItem> mDataList;
    /**
     * Created anew on each showStarInfo; while it is null, sort clicks are ignored.
     */
    private UpgcHomePageAdapter pagerAdapter;

    /**
     * Created on the first non-empty sort list and reused afterwards, with its list and listener
     * replaced by later lists.
     */
    SelectShowTypeDialog sortDialog;

    StarTabViewFactory tabAdapter;

    boolean hasSortList;

    private ShareInfo shareInfo;
    private Messenger messenger;
    /**
     * Set to -1 in onInitializeUI until the app bar listener first computes a value; after that it
     * holds 0f when the title bar is showing and 1f when it is not, and onVisibleChanged resends
     * it.
     */
    private float scrollAlpha;
    /**
     * Guards the single star-info request shared by onVisibleChanged and onResume, whichever runs
     * first.
     */
    private boolean dataRequested;
    private boolean hasStarInfoTab;
    /**
     * Set when event 24 for this group arrives before the tabs exist; showStarInfo re-sends the
     * event and clears the flag.
     */
    private boolean pendingPvReport;
    /**
     * Prevents a second StarTabViewFactory from being installed on the tab layout; it also gates
     * the load-time metric in onVisibleChanged.
     */
    private boolean tabInitialized;

    /**
     * Wraps a StarHomeHandler and goes as replyTo on outgoing messages, so the other side can send
     * codes 4115 and 4118 back.
     */
    private Messenger handlerMessenger;

    /**
     * Stays -1 until onFansLevelLoaded runs; showStarInfo shows the badge only for values above 0,
     * and only if the level arrived before the tabs were built.
     */
    private int fansLevel;
    private FantuanDabangInfo dabangInfo;
    FansUserHomePageMainInfoResponse.DataBean starInfo;

    StarHomePresenter presenter;
    /**
     * Becomes true inside showStarInfo once the header views are resolved; until then
     * updateDabangInfoUI returns early, because mBtnGuanzhu is still unset.
     */
    private boolean dabangReady;
    private int accountType;
    private String mNickName;
    /**
     * Filled only from a cached, non-empty star feed; when present, showStarInfo adds the
     * star-info tab and hands it this object.
     */
    TopicFeedEntity starInfoFeed;
    private boolean dabangDialogShown;
    private boolean starInfoFeedBlocked;



    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Sends only while a messenger is set and its binder answers pingBinder, so messages to a dead
     * or cleared peer are dropped; a RemoteException is printed and swallowed.
     */
    final void sendToMessenger(Message message) {
        if (messenger != null && messenger.getBinder() != null && messenger.getBinder().pingBinder()) {
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    public void setFantuanId(String fantuanId) {
        this.fantuanId = fantuanId;
    }


    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_starhomepage;
    }


    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // A negative scrollAlpha tells onVisibleChanged that no app bar offset has been seen yet.
        this.scrollAlpha = -1;
        this.pendingPvReport = false;
        // Below API 23 with the default skin, the status-bar placeholder is painted opaque black;
        // onNightModeChange repeats this choice and clears it for other skins.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (SkinManager.getInstance().isDefaultSkin()) {
                mStatusBarPlaceholder.setBackgroundColor(0xff000000);
            }
        }
        // The title bar covers the status bar plus a 44dp bar, and lUserInfo is padded by that
        // same sum so the header content starts below the bar.
        mStatusBarPlaceholder.getLayoutParams().height = ScreenUtil.getStatusBarHeight(getContext());
        lTitleBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight(getContext()) + ScreenUtil.dip2px(getContext(), 44);
        ((SkinnableLinearLayout) lTitleBar).setSkinWidgetId(1);
        lSortLayout.setVisibility(View.GONE);
        int paddingTop = ScreenUtil.getStatusBarHeight(BaseApplication.getContext()) + ScreenUtil.dip2px(BaseApplication.getContext(), 44);
        lUserInfo.setPadding(0, paddingTop, 0, 0);

        // The blur layer is made 50dp taller than its layout height.
        RelativeLayout.LayoutParams bluLp = (RelativeLayout.LayoutParams) lBlurLayout.getLayoutParams();
        if (bluLp != null) {
            bluLp.height += ScreenUtil.dip2px(BaseApplication.getContext(), 50);
            lBlurLayout.setLayoutParams(bluLp);
        }
        Bundle args = getArguments();
        if (args != null) {
            fantuanId = args.getString(KEY_FANTUANID);
            accountType = args.getInt(KEY_ACCOUNT_TYPE, 2);
        }
        this.hasSortList = false;
        this.hasStarInfoTab = false;
        this.fansLevel = -1;
        this.signState = -1;
        this.dataRequested = false;
        mDataList = new ArrayList<>();
        // A minimum collapsed height of status bar + 54dp keeps a strip 10dp taller than the title
        // bar visible when fully collapsed.
        lCollapsingToolBar.setMinimumHeight(ScreenUtil.getStatusBarHeight(BaseApplication.getContext()) + ScreenUtil.dip2px(BaseApplication.getContext(), 54));
        // The listener holds this fragment weakly and drives the title-bar fade and the 4119
        // messages.
        mLlAppBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // Star accounts show mStarInfoFrame with cpn "7232"; all others show mStarWorksFrame with
        // cpn "7215". showStarInfo later sets the same codes again.
        isStar = accountType == 2;
        if (isStar) {
            cpnCode = "7232";
            mStarInfoFrame.setVisibility(View.VISIBLE);
            mStarWorksFrame.setVisibility(View.GONE);
        } else {
            cpnCode = "7215";
            mStarWorksFrame.setVisibility(View.VISIBLE);
            mStarInfoFrame.setVisibility(View.GONE);
        }
        starInfoFeedBlocked = false;
        tabInitialized = false;

        // Before the sort list arrives, handleSortClick does nothing, because sortDialog is still
        // null.
        mSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSortClick();
            }
        });
    }

    @WithTryCatchRuntime
    String getCpn() {
        if (!isStar) {
            pageId = "fantuan_programpage";
            return "7215";
        }
        if (cpnCode != null) {
            if (cpnCode.equals("7232")) {
                pageId = "fantuan_mxzydt";
                return cpnCode;
            }
            if (cpnCode.equals("7245")) {
                pageId = "fantuan_mxzymxs";
            }else if(cpnCode.equals("7233")){
                pageId = "fantuan_mxzydt";
            }
        }
        return cpnCode;
    }

    // 本地缓存格式为 sortType:xxx
    @WithTryCatchRuntime
    int getSortType() {
        String json = ACache.get(ImgoApplication.getContext()).getAsString("sort_type_" + fantuanId);
        if (TextUtils.isEmpty(json)) {
            return -1;
        } else {
            String[] array = json.split(":");
            // split(":") never returns null, so the length check alone decides the result.
            if (array != null && array.length == 2) {
                return Integer.parseInt(array[0]);
            }
        }
        return -1;

    }

    @WithTryCatchRuntime
    static int sortType2ReportType(int sortType) {
        switch (sortType){
            case 0:
                    return 1;
            case 5:
                    return 2;
            default:
                    return 0;
        }
    }

    @WithTryCatchRuntime
    private void sendPvData() {
        String cpn = getCpn();
        if (!"7215".equals(cpn) && !"7232".equals(cpn)) {
            OldPvReportCompat.sendNewPvData(pageId, fantuanId);
            OldPvReportCompat.sendPVData(cpn, getUUId());
        } else {
            int sortType = sortType2ReportType(getSortType());
            String type = sortType >= 0 ? String.valueOf(sortType) : null;
            OldPvReportCompat.sendNewPvData(pageId, fantuanId, type);
            OldPvReportCompat.sendPVData(cpn, getUUId(), type);
        }

    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            long tTime = System.currentTimeMillis();
            // The group-level page view under code "7202" is sent on every show, followed by the
            // page-specific one from sendPvData.
            OldPvReportCompat.sendNewPvData("fantuan_myfantuan", fantuanId);
            OldPvReportCompat.sendPVData("7202", fantuanId);
            sendPvData();
            // The stay-time clock restarts on each show; removing the old tick first keeps a
            // single five-minute cycle pending.
            StayTimeReporter.getReporter().pageEnter();
            removeMessages(MSG_STAY_TIME_TICK);
            Message message = new Message();
            message.what = MSG_STAY_TIME_TICK;
            sendMessageDelayed(message, STAY_TIME_INTERVAL);

            // The toast request runs 500 ms after showing; the removal before it drops a request
            // still pending from an earlier show, and onPause cancels it too.
            removeMessages(MSG_TASK_TOAST);
            Message msg = new Message();
            msg.what = MSG_TASK_TOAST;
            sendMessageDelayed(msg, 500);
            // Event 24 for this group is posted on each show; if it comes back before the tabs
            // exist, onEventMessage sets pendingPvReport.
            CommentEvent2 go = new CommentEvent2(24);
            go.fantuanId = fantuanId;
            sendEventMessage(go);
            // Reported only once the tabs exist; the time measured is just this method's work so
            // far.
            if(tabInitialized){
                UmengAnalytics.LoadConsume.reportEventValue("MyFantuanPage-Consume",(int)(System.currentTimeMillis()-tTime));
            }
        } else {
            // pageKey is set in showBaseInfo, so a hide before star info arrives passes a null
            // key.
            StayTimeReporter.getReporter().pageExit(pageKey,getCpn(),getUUId());
            StayTimeReporter.getReporter().pageDestory(pageKey);
            CommentEvent2 leave = new CommentEvent2(32);
            leave.fantuanId = fantuanId;
            sendEventMessage(leave);

            FeedVideoManager.getInstance().pause();

        }
        // The first visible moment starts the load chain, provided the presenter already exists;
        // onResume covers the other order.
        if (visible && !dataRequested) {
            if (presenter != null) {
                dataRequested = true;
                presenter.requestStarInfo(fantuanId, true);
            }
        }

        if (!visible) {
            if (lTitleBar != null) {
                lTitleBar.setVisibility(View.GONE);
            }
        } else {
            if (lTitleBar != null) {
                lTitleBar.setVisibility(View.VISIBLE);
                applyTitleTextColors();
            }
            // arg1 is 0 when the title bar is partly or fully opaque and 1 when it is fully
            // transparent.
            Message msg = Message.obtain();
            msg.what = 4121;
            msg.arg1 = lTitleBar.getAlpha() > 0 ? 0 : 1;
            sendToMessenger(msg);
        }

        // Re-announces the last header state after a return to view, but only once an offset has
        // been computed.
        if (visible && scrollAlpha >= 0) {
            Message msg = Message.obtain();
            msg.obj = scrollAlpha;
            msg.what = 4119;
            sendToMessenger(msg);
        }
    }


    @Override
    public String getMqttTopic() {
        getCpn();
        return MgMqttUtils.buildTopic(pageId, fantuanId);
    }

    public String getPageId() {
        getCpn();
        return pageId;
    }


    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Creates the handler messenger and the presenter that the rest of the lifecycle relies
        // on, and records the creation time for the load metric.
        super.onInitializeData(savedInstanceState);
        this.handlerMessenger = new Messenger(new StarHomeHandler(this));
        presenter = new StarHomePresenter(getTaskStarter(), this);
        sCreateTime = System.currentTimeMillis();
        // The ranking button and the ranking name open the same dialog and both log the click.
        mBtnDabang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDabangForStar(true);
            }
        });
        lBangDanName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doDabangForStar(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests star info when neither visibility nor an earlier resume has done it; the
        // presenter must exist here, since onInitializeData creates it.
        if (this.starInfo == null && !dataRequested) {
            presenter.requestStarInfo(fantuanId, true);
            dataRequested = true;
        }
        // Code 4113 carries the group id and the reply messenger on every resume; onStarInfoLoaded
        // sends the same message again once data arrives.
        Message msg = Message.obtain();
        msg.what = 4113;
        msg.obj = this.fantuanId;
        msg.replyTo = handlerMessenger;
        sendToMessenger(msg);
    }


    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        // Pending ticks and toasts are dropped while paused; the next visible change reschedules
        // them.
        removeMessages(MSG_TASK_TOAST);
        removeMessages(MSG_STAY_TIME_TICK);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Each tick reports a full STAY_TIME_INTERVAL of stay time, reopens the page and schedules
        // the next tick, so the cycle repeats until onPause or a later show removes it.
        switch (msg.what) {
            case MSG_TASK_TOAST:
                getFantuanTaskToast();
                break;
            case MSG_PAGE_EXIT:
                StayTimeReporter.getReporter().pageExit(pageKey,getCpn(),getUUId());
                break;
            case MSG_STAY_TIME_TICK:
                StayTimeReporter.getReporter().pageExit(pageKey, getCpn(),getUUId(),STAY_TIME_INTERVAL);
                StayTimeReporter.getReporter().pageEnter();
                Message message = new Message();
                message.what = MSG_STAY_TIME_TICK;
                sendMessageDelayed(message, STAY_TIME_INTERVAL);
                break;
            default:
                break;
        }
    }

    /**
     * Tints the share icon with the custom skin's navigation-tool colour when a color-config skin
     * supplies it; otherwise it uses the fixed orange resource. The drawable is mutated first, so
     * the tint does not change other users of share_more.
     */
    private void applyTitleRightTint() {
        if (mIvTitleRight != null) {
            if (SkinManager.getInstance().isCustomSkin()) {
                SkinResourceProvider.SkinResourceProviderInterface provider = SkinManager.getInstance().getSkinResourceProvider();
                if (provider instanceof SkinColorResourceProvider) {
                    SkinColorConfigEntity configEntity = ((SkinColorResourceProvider) provider).getColorConfig();
                    int defaultColor = BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00);
                    Drawable drawable = DrawableHelper.mutateDrawable(R.drawable.share_more);
                    if (configEntity != null && configEntity.NavigationBarToolsiCON != null) {
                        int tintColor = MgtvColor.parseColor(configEntity.NavigationBarToolsiCON, defaultColor);
                        DrawableHelper.tintDrawable(mIvTitleRight, drawable, ColorStateList.valueOf(tintColor));
                    } else {
                        DrawableHelper.tintDrawable(mIvTitleRight, drawable, ColorStateList.valueOf(defaultColor));
                    }
                } else {
                    ColorStateList csl = ColorStateList.valueOf(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00));
                    Drawable drawable = DrawableHelper.mutateDrawable(R.drawable.share_more);
                    DrawableHelper.tintDrawable(mIvTitleRight, drawable, csl);

                }
            } else {
                ColorStateList csl = ColorStateList.valueOf(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00));
                Drawable drawable = DrawableHelper.mutateDrawable(R.drawable.share_more);
                DrawableHelper.tintDrawable(mIvTitleRight, drawable, csl);
            }
        }

    }

    /**
     * With a custom color-config skin that defines both channel colours, mSquare takes the normal
     * colour and the title takes the selected colour; missing or unparsable values fall back to
     * the grey and orange resources.
     */
    private void applyTitleTextColors() {
        if (mSquare != null && mTvTitle != null) {
            if (SkinManager.getInstance().isCustomSkin()) {
                SkinResourceProvider.SkinResourceProviderInterface provider = SkinManager.getInstance().getSkinResourceProvider();
                if (provider instanceof SkinColorResourceProvider) {
                    SkinColorConfigEntity config = ((SkinColorResourceProvider) provider).getColorConfig();
                    if (config != null && config.ChannelNameSeleted != null && config.ChannelNameNormal != null) {
                        mSquare.setTextColor(MgtvColor.parseColor(config.ChannelNameNormal, BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_666666)));
                        mTvTitle.setTextColor(MgtvColor.parseColor(config.ChannelNameSeleted, BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00)));
                    } else {
                        mSquare.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_666666));
                        mTvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00));
                    }
                } else {
                    mSquare.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_666666));
                    mTvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00));
                }
            } else {
                mSquare.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_666666));
                mTvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00));
            }
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        if (getView() != null) {
            getView().setBackgroundResource(com.cyvenor.live.R.color.color_v60_bg_primary);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (SkinManager.getInstance().isDefaultSkin()) {
                mStatusBarPlaceholder.setBackgroundColor(0xff000000);
            } else {
                mStatusBarPlaceholder.setBackgroundColor(0);
            }
        }
        //设置顶部文字的颜色
        applyTitleTextColors();
        applyTitleRightTint();
        // Restores the gradient mask in the colours of the new mode.
        upgradeTitleBg(false);
        refreshTabSelection();
    }

    /**
     * Updated from the pager while it scrolls and when a page is selected, so a skin change
     * restyles the tab the user is on.
     */
    int mSelectPosition = 0;

    private void refreshTabSelection() {
        if (tabAdapter != null) {
            tabAdapter.updateTabSelection(mSelectPosition);
        }
    }

    @Override
    public void onDestroyView() {
        // the page's requests still answer after its view is gone (the tabs' pager rebuilds its
        // pages): the presenter lets the view go, and the next view makes its own
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Code 4114 tells the peer this group's page is going away; clearing both messengers
        // afterwards makes any later sendToMessenger a no-op.
        super.onDestroy();
        Message msg = Message.obtain();
        msg.what = 4114;
        msg.replyTo = handlerMessenger;
        msg.obj = fantuanId;
        sendToMessenger(msg);
        messenger = null;
        handlerMessenger = null;
        // Emptying the page list and notifying the adapter detaches the child pages it held.
        if (mDataList != null) {
            mDataList.clear();
        }
        if(pagerAdapter!=null){
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * true paints the mask a solid primary background; false paints a top-to-bottom gradient that
     * is translucent at the top and opaque at the bottom, with dark colours in night mode and
     * white otherwise.
     */
    private void upgradeTitleBg(boolean isGoneAtop) {
        if (isGoneAtop) {
            mIvTopMask.setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_bg_primary));
        } else {
            if (SkinManager.getInstance().isNightModeOn()) {
                GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xAA25272B, 0xFF25272B});
                mIvTopMask.setBackgroundDrawable(bgDrawable);
            } else {
                GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xAAffffff, 0xffffffff});
                mIvTopMask.setBackgroundDrawable(bgDrawable);
            }
        }
    }


    /**
     * Never returns null: a null or empty id becomes "".
     */
    public String getUUId() {
        return TextUtils.isEmpty(fantuanId) ? "" : fantuanId;
    }

    /**
     * Applies only to star accounts: state 0 shows the filled sign-in button, state 1 shows the
     * grey signed button, and any other state keeps the current look.
     */
    private void updateJoinButtonState(int guanzhuState) {
        if (isStar) {
            if (guanzhuState == 0) {
                //显示关注按钮
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                        .setColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                        .setRoundSize(ScreenUtil.dip2px(BaseApplication.getContext(), 50))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mBtnGuanzhu.setText(getResources().getString(R.string.fantuan_dabang_signin));
                mBtnGuanzhu.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
            } else if (guanzhuState == 1) {
                //显示已关注按钮
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                        .setColor(getResources().getColor(com.cyvenor.live.R.color.color_000000_5))
                        .setRoundSize(ScreenUtil.dip2px(BaseApplication.getContext(), 50))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mBtnGuanzhu.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_888888));
                mBtnGuanzhu.setText(getResources().getString(R.string.fantuan_starpage_guanzhu_signed));
            }
        }
    }

    private String signState2String(int state) {
        if (state == 0) {
            return getResources().getString(R.string.fantuan_dabang_signin);
        } else if (state == 1) {
            return getResources().getString(R.string.fantuan_dabang_task);
        }
        return getResources().getString(R.string.fantuan_join);
    }

    @WithTryCatchRuntime
    private void updateDabangInfoUI() {
        // The dabangReady check stops updateJoinButtonState from touching mBtnGuanzhu before
        // showStarInfo assigns it.
        if (isDestroyed() || mBtnDabang == null || dabangInfo == null || !dabangReady) {
            return;
        }
        if (dabangInfo.data.display == 1) {
            mBtnDabang.setVisibility(View.VISIBLE);
            mBtnDabang.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                    .setColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                    .setRoundSize(ScreenUtil.dip2px(BaseApplication.getContext(), 20))));
            mTvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        } else {
            mBtnDabang.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
            // With the ranking button hidden, the title is centred in its parent instead of
            // left-aligned beside the button.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mTvTitle.setLayoutParams(lp);
            mTvTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
        // A balance of 3 shows the label followed by "x 3"; zero or a negative balance shows the
        // bare label.
        if (dabangInfo.data.scoreBalance > 0) {
            mBtnDabang.setText(getResources().getString(R.string.fantuan_dabang_txt) + "x " + dabangInfo.data.scoreBalance);
        } else {
            mBtnDabang.setText(getResources().getString(R.string.fantuan_dabang_txt));
        }
        mBangDanName.setText(dabangInfo.data.name);
        signState = dabangInfo.data.signState;
        // The join button is restyled only after star info has loaded.
        if (starInfo != null) {
            //明星页面UI修改
            updateJoinButtonState(signState);
        }
        mDabangRank.setText(dabangInfo.data.rankStr);
        if (lBangDan != null)
            lBangDan.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the avatar as a circle with a white 2dp border, scaled to fit; the old controller is
     * passed in, so Fresco can reuse it when the same view is reloaded.
     */
    private void showUserAvatarInner(MgFrescoImageView userHead, String url, int defaultResource) {
        RoundingParams circleRoundingParams = new RoundingParams();
        circleRoundingParams.setBorder(getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF), ScreenUtil.dip2px(ImgoApplication.getContext(), 2.0f));
        circleRoundingParams.setRoundAsCircle(true);
        userHead.setVisibility(View.VISIBLE);
        userHead.getHierarchy().setRoundingParams(circleRoundingParams);
        userHead.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setOldController(userHead.getController());
        controller.setUri(Uri.parse(url));
        controller.setImageRequest(requestBuilder.build());
        userHead.setController(controller.build());
    }

    private void initSmartTabLayout() {
        // Installs the custom tab provider once per fragment; later showStarInfo calls reuse the
        // same factory and its cached tab views.
        if (!tabInitialized) {
            mStlChannel.setVisibility(View.VISIBLE);
            tabAdapter = new StarTabViewFactory();
            mStlChannel.setCustomTabView(tabAdapter);
            tabInitialized = true;
        }
    }

    @WithTryCatchRuntime
    private void showStarInfo(ArrayList<FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean> works) {
        mIvPublish.setVisibility(View.GONE);
        applyTitleRightTint();
        lNameAndTag.setVisibility(View.GONE);
        //顶部title和头像
        if (isStar) {
            // Both header frames contain views with the same ids, so the fields are looked up
            // again inside the frame chosen for this account type.
            mUserHead = (MgFrescoImageView) mStarInfoFrame.findViewById(com.cyvenor.live.R.id.user_head);
            mTvUserInfoName = (TextView) mStarInfoFrame.findViewById(R.id.tv_user_info_name);
            mTvFans = (TextView) mStarInfoFrame.findViewById(R.id.tvFans);
            mBtnGuanzhu = (TextView) mStarInfoFrame.findViewById(R.id.btn_guanzhu);
        } else {
            mUserHead = (MgFrescoImageView) mStarWorksFrame.findViewById(com.cyvenor.live.R.id.user_head);
            mTvUserInfoName = (TextView) mStarWorksFrame.findViewById(R.id.tv_user_info_name);
            introView = (ImageExpandTextView) mStarWorksFrame.findViewById(R.id.tvIntroduction);
            introView.setVisibility(View.VISIBLE);
            mTvFans = (TextView) mStarWorksFrame.findViewById(R.id.tvFans);
            mBtnGuanzhu = (TextView) mStarWorksFrame.findViewById(R.id.btn_guanzhu);
        }
        if (isStar) {
            lFansTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventClickData clickData = new EventClickData("fantuan", "108", "");
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                    String url = "https://app.fanclub.example/fantuan/fansrank-titlemain-page.html?" +
                            "fantuanId=" + fantuanId + "&fantuanName=" + (starInfo != null ? starInfo.nickName : "") + "&accountType=" + accountType;
                    WebActivity.startWebActivity(mActivity, url);
                }
            });
        }
        // From here on updateDabangInfoUI can run, because mBtnGuanzhu now points at a view.
        dabangReady = true;
        if (isStar) {
            updateJoinButtonState(signState);
        } else {
            mBtnGuanzhu.setText(R.string.fantuan_is_follow);
            mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                    .setColor(getResources().getColor(R.color.color_fantuan_follow_btn_bg))
                    .setRoundSize(ScreenUtil.dip2px(BaseApplication.getContext(), 50))));
            mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mBtnGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDabangForStar(isStar);
            }
        });

        // starInfo must be non-null here; the photo may be empty, and the blur load below is
        // skipped in that case.
        showUserAvatarInner(mUserHead, starInfo.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
        upgradeTitleBg(false);
        updateDabangInfoUI();
        if (!TextUtils.isEmpty(starInfo.photo)) {
            ImageLoader.loadBlur(mIvTop, starInfo.photo, 8, com.cyvenor.live.R.drawable.shape_placeholder);
        }
        mTvUserInfoName.setText(starInfo.nickName);
        if (!isStar && !TextUtils.isEmpty(starInfo.introduction)) {
            introView.setTextWithName(null, starInfo.introduction, 2, 29);
        }

        mSquare.setVisibility(View.VISIBLE);
        mTvTitle.setText(starInfo.nickName);
        if (isStar) {
            mTvFans.setText(starInfo.fansNum);
        } else {
            String str = String.format(getResources().getString(R.string.fantuan_follow_card_fans_count), starInfo.fansNum);
            mTvFans.setText(str);
        }
        // The level badge is shown only for stars whose fans level arrived before this point.
        if (isStar && fansLevel > 0) {
            FansLevelBadgeHelper.showFansLevel(mFansLevelTag, fansLevel);
            mLevelTag.setVisibility(View.VISIBLE);
        } else {
            mLevelTag.setVisibility(View.GONE);
        }
        if (mFansLevelNum != null && mFansLevelNum.getVisibility() != View.VISIBLE) {
            mFansLevelNum.setVisibility(View.VISIBLE);
        }
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                super.onFragmentCreated(fm, f, savedInstanceState);
            }
        }, false);
        // The page list and title list are rebuilt together and must stay in step, since the tab
        // factory reads titles by page position.
        mDataList = new ArrayList<>();
        tabTitleIds.clear();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_uuid", getUUId());
        bundle.putString("bundle_nick_name", starInfo.nickName);
        bundle.putParcelable("bundle_shareInfo", shareInfo);
        bundle.putBoolean("bundle_star", isStar);
        bundle.putInt("fantuan_dynamic_key", 257);
        mDataList.add(new UpgcHomePageAdapter.PageItem(FantuanUserHomePageDynamicListFragment.class, bundle));
        tabTitleIds.add(R.string.fantuan_all_dynamic);
        boolean initialized = false;
        // Present only when the star feed came from cache and was not empty.
        if (starInfoFeed != null) {
            //此时tab初始化,填充数据
            Bundle bundle2 = new Bundle();
            bundle2.putString("starinfo_key", getUUId());
            bundle2.putString("nick_name", starInfo.nickName);
            bundle2.putInt("page_type", 18);
            bundle2.putSerializable("starinfo_datas", starInfoFeed);
            mDataList.add(new UpgcHomePageAdapter.PageItem(StarInfoConvergeFragment.class, bundle2));
            tabTitleIds.add(R.string.fantuan_starinfo_converge_title_starcall);
            initialized = true;
            hasStarInfoTab = true;
        }

        // hasVideoList requires a feed of at least five items; the list goes to the video page as
        // a JSON string, or as "" when absent.
        if (hasVideoList) {
            Bundle videoArgs = new Bundle();
            videoArgs.putString("KEY_UUID", getUUId());
            videoArgs.putString("bundle_video_list", mVideoFeedList != null ? JSON.toJSONString(mVideoFeedList) : "");
            mDataList.add(new UpgcHomePageAdapter.PageItem(PersonalVideoFragment.class, videoArgs));
            tabTitleIds.add(R.string.personal_homepage_tab_video_new);
            initialized = true;
        }

        // A products tab appears when works were returned, or for a star with an introduction even
        // when the works are null.
        if ((works != null) || (isStar && !TextUtils.isEmpty(starInfo.introduction))) {
            Bundle star_works_args = new Bundle();
            star_works_args.putString("bundle_uuid", getUUId());
            if (isStar && starInfo != null && !TextUtils.isEmpty(starInfo.introduction)) {
                star_works_args.putString("bundle_intro", starInfo.introduction);
            }
            star_works_args.putSerializable("bundle_data", works);
            star_works_args.putString("bundle_nick_name", starInfo.nickName);
            mDataList.add(new UpgcHomePageAdapter.PageItem(FantuanUserHomePageProductListFragment.class, star_works_args));
            mStlChannel.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                @Override
                public void onTabClicked(int position) {
                }
            });
            tabTitleIds.add(R.string.fantuan_all_products);
            initialized = true;
        }
        mStlChannel.setVisibility(View.VISIBLE);
        lTitleLayout.setVisibility(View.GONE);
        // With only the dynamics tab, the selection indicator is made transparent.
        if (!initialized) {
            mStlChannel.setSelectedIndicatorColors(BaseApplication.getContext().getResources().getColor(com.rallerel.base.R.color.transparent));
        }
        initSmartTabLayout();
        // The load-time metric is sent once, and only if the page is actually visible when the
        // tabs appear.
        if(getRealVisible() && sCreateTime>0) {
            UmengAnalytics.LoadConsume.reportEventValue("MyFantuanPage-Consume", (int) (System.currentTimeMillis() - sCreateTime));
            sCreateTime = 0;
        }

        lTitleLayout.setVisibility(View.GONE);
        // A fresh adapter over the rebuilt list; the pager is reset to the first page and the tab
        // styling follows it.
        pagerAdapter = new UpgcHomePageAdapter(getChildFragmentManager(), mDataList);
        mVpPager.setAdapter(pagerAdapter);
        mVpPager.setCurrentItem(0);
        if (tabAdapter != null) {
            tabAdapter.updateTabSelection(0);
        }
        if (mStlChannel.getVisibility() == View.VISIBLE) {
            mStlChannel.setViewPager(mVpPager);
        }
        // Restores the cpn code that getCpn and the reports expect for this account type.
        if (isStar) {
            cpnCode = "7232";
        } else {
            cpnCode = "7215";
        }
        mStlChannel.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mSelectPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                mSelectPosition = position;
            }
        });

        // Re-sends event 24 that arrived before the tabs existed, now that the child pages are in
        // place.
        if (pendingPvReport) {
            //如果有需要, 聚合pv
            CommentEvent2 go = new CommentEvent2(24);
            go.fantuanId = fantuanId;
            sendEventMessage(go);
            pendingPvReport = false;
        }
    }

    /**
     * Does nothing until the tabs exist and a sort list has created the dialog; the dialog uses
     * the activity's platform fragment manager.
     */
    final void handleSortClick() {
        if (pagerAdapter == null) {
            return;
        }
        if (sortDialog != null) {
            sortDialog.show(getActivity().getFragmentManager(), "Work");
        }
    }

    @WithTryCatchRuntime
    private void handleSortListener(List<TopicSortBean> sorts) {
        if (sorts != null && sorts.size() > 0 && lSortLayout != null) {
            hasSortList = true;
            lSortLayout.setVisibility(View.VISIBLE);
            lSortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSortClick();
                }
            });
            for (TopicSortBean topicSortBean : sorts) {
                if (topicSortBean.selected == 1) {
                    mNSortName.setText(topicSortBean.sortName);
                    break;
                }
            }
            if (sortDialog == null) {
                sortDialog = new SelectShowTypeDialog();
            }
            sortDialog.setSortList(sorts);
            sortDialog.setOnTypeSelectedListener(new SelectShowTypeDialog.OnShowTypeSelectedListener() {
                @Override
                public void onTypeSelected(TopicSortBean type) {
                    if (type != null) {
                        mNSortName.setText(type.sortName);
                    }
                }
            });
        }
    }

    private void initSortListener(List<TopicSortBean> sorts) {
        handleSortListener(sorts);
    }

    /**
     * Stores the stay-time parameters under a key unique to this instance, then starts the next
     * load step. Stars request the star feed; other accounts clear any star feed and go straight
     * to the video feed, so no star-info tab can appear for them.
     */
    private void showBaseInfo() {
        if (starInfo == null) {
            return;
        }
        pageKey = getClass().getSimpleName() + hashCode();
        StayTimeReporter.getReporter().setPageParam(pageKey, starInfo.params);
        if (isStar) {
            if (presenter != null)
                presenter.requestStarInfoFeed(fantuanId, true, true);
        } else {
            starInfoFeed = null;
            if (presenter != null)
                presenter.requestVideoFeed(fantuanId);

        }
    }

    @OnClick({R.id.fansLevelTag, R.id.ivPublish, R.id.ivTitleRight, R.id.ivSquare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fansLevelTag:
                //粉丝等级标签点击
                String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&fantuanId=" + fantuanId;

                EventClickData clickData = new EventClickData("fantuan", "108", params);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                String url = "https://app.fanclub.example/fantuan/fansrank-titlemain-page.html?" +
                        "fantuanId=" + fantuanId + "&fantuanName=" + (starInfo != null ? starInfo.nickName : "") + "&accountType=" + accountType;
                WebActivity.startWebActivity(mActivity, url);
                break;
            case R.id.ivTitleRight:
                showShareDialog();
                break;

            case R.id.ivPublish:
                doPublishClick();
                String params1 = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + starInfo.params;
                EventClickData publish_data = new EventClickData("fantuan", "20", params1);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(publish_data);
                break;
            default:
                break;
        }
    }

    /**
     * Shares only when the loaded star info carries share data. The custom dialog's exit action
     * asks the presenter to leave the group.
     */
    private void showShareDialog() {
        if (starInfo != null && starInfo.shareInfo != null){
            String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + starInfo.params;

            EventClickData clickData = new EventClickData("fantuan", "42", params);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
            FansUserHomePageMainInfoResponse.DataBean.ShareInfoBean bean = starInfo.shareInfo;
            final ShareInfo info = new ShareInfo();
            info.isNeedReport = true;
            info.isVideoShare = false;
            info.isScreenShot = false;
            info.isShortVideo = false;
            info.isNeedReportFantuan = false;
            info.title = bean.title;
            info.desc = bean.desc;
            info.img = bean.img;
            info.url = bean.url;
            info.typeList = new int[]{0,1,2,3, 4};
            MGShare.goShare(getContext(), info, 4, new ShareDialogCreator() {
                @Override
                public BaseShareDialog createShareDialog() {
                    FantuanShareDialog dialog = new FantuanShareDialog();
                    dialog.setExitVisible(true);
                    dialog.setOnShareActionListener(new FantuanShareDialog.OnShareActionListener() {
                        @Override
                        public void onExit() {
                            if (presenter != null) {
                                presenter.quitFantuan(fantuanId, false);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return dialog;
                }
            });
        }

    }

    @SuppressLint("NewApi")
    private void doPublishClick() {
        if (isDestroyed()) {
            return;
        }
        if (LoginUtil.checkLogin(getContext())) {
            new MGRouter.Builder().create("/mgtv/FantuanPublishActivity")
                    .withInt("activity_type", 48)
                    .withString("extra_fantuan_id", starInfo.uuid)
                    .withString("extra_name", starInfo.nickName)
                    .build().openResult(mActivity, 112);
        }
    }

    /**
     * Logged-in users get a new ranking web dialog each time; closing it by the mask or by cancel
     * re-requests ranking info without base info, which refreshes the header widgets through
     * updateDabangInfoUI. The click log is sent even when logged out, with empty parameters.
     */
    final void doDabangForStar(boolean log) {
        String params = "";
        String baseParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&smod=" + 10 + "&fantuanid=" + fantuanId;
        if (SessionManager.isUserLogined()) {
            params = baseParams + "&type=5&status=0";
            dabangDialog = new FantuanDabangWebDialog(mActivity,fantuanId);
            dabangDialog.setMaskClickListener(new FantuanDabangWebDialog.OnDabangActionListener() {
                @Override
                public void onMaskClick() {
                    if (presenter != null) {
                        presenter.requestDabangInfo(fantuanId, false);
                        dabangDialogShown = false;
                    }
                }
            });
            dabangDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (presenter != null) {
                        presenter.requestDabangInfo(fantuanId, false);
                        dabangDialogShown = false;
                    }
                }
            });
            dabangDialog.show();
            dabangDialogShown = true;
        }
        if (log) {
            EventClickData dabang_data = new EventClickData("fantuan", "46", params);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(dabang_data);
        }
    }

    @WithTryCatchRuntime
    private void getFantuanTaskToast() {
        ImgoHttpParams hp = new ImgoHttpParams();
        hp.put("did", AppBaseInfoUtil.getDeviceId());
        hp.put("platform", "android");
        hp.put("type", 2);
        hp.put("fantuanId", getUUId());
        hp.put("cntp", ReportParamsManager.getInstance().pvFpn);
        if (SessionManager.isUserLogined()) {
            TaskStarter dabangTask = getTaskStarter();
            // Falls back to a new task starter when the base fragment has none, so the request can
            // still run.
            if (dabangTask == null) {
                dabangTask = new TaskStarter(mContext, new TaskManager(), getLoadingDialog());
            }
            dabangTask.setSilent(true).startTask
                    ("https://task.fanclub.example/task/toast", hp, new ImgoHttpCallBack<NetWorkToastEntity>() {
                        @Override
                        public void previewCache(NetWorkToastEntity entity) {
                        }

                        // The task's result text (a fans-level step, say) is shown as a toast,
                        // like the other task toasts of the fan groups.
                        @Override
                        public void success(NetWorkToastEntity entity) {
                            if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.toast)) {
                                FantuanToast.showToastShort(entity.data.toast);
                            }
                        }
                    });
        }
    }

    @Override
    public void scrollToTop() {
        if (mLlAppBar != null) {
            mLlAppBar.setExpanded(true, true);
        }
    }

    @Override
    public void onFollowSigned() {
        signState = 1;
        updateJoinButtonState(signState);
    }

    @Override
    public void onFollowIdle() {

    }

    @Override
    public void onStarInfoLoaded(FansUserHomePageMainInfoResponse.DataBean response, boolean withDabang) {
        starInfo = response;
        Message msg = Message.obtain();
        msg.what = 4113;
        msg.obj = fantuanId;
        msg.replyTo = handlerMessenger;

        sendToMessenger(msg);
        if (presenter != null) {
            presenter.requestFansLevel(fantuanId);
            if (withDabang) {
                presenter.requestDabangInfo(fantuanId, true);
            }
        }
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int module = event.getModule();
        int eventCode = event.getEvent();
        if (module == 1507328) {
            if (event instanceof CommentEvent2) {
                CommentEvent2 commentEvent = (CommentEvent2) event;
                switch (eventCode) {
                    case 19: {
                        if (TextUtils.equals(commentEvent.fantuanId, this.fantuanId)) {
                            initSortListener(commentEvent.sortList);
                        }
                    }
                    break;

                    case 24: {
                        if (TextUtils.equals(this.fantuanId, commentEvent.fantuanId) && !tabInitialized) {
                            pendingPvReport = true;
                        }
                    }
                    break;
                    case 25:
                        if (dabangDialog != null) {
                            dabangDialog.dismiss();
                        }
                        break;

                    default:
                        break;

                }

            }

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFansLevelLoaded(FansLevelEntity.DataBean data) {
        if (data != null) {
            fansLevel = data.fansLevel;
        }
    }

    @Override
    public void onStarInfoFeedLoaded(TopicFeedEntity response, boolean fromCache, boolean tailored) {
        if (response != null && response.data != null && response.data.list!=null && response.data.list.size() > 0 && !starInfoFeedBlocked) {
            if (fromCache) {
                this.starInfoFeed = response;
            }
        }
        // Moving on to the video feed only from a cached, tailored response keeps the chain from
        // running once per delivery.
        if (fromCache && tailored) {
            if (presenter != null) {
                presenter.requestVideoFeed(fantuanId);
            }
        }
    }

    @Override
    public void onRefreshRequested(boolean auto) {
        CommentEvent2 refresh = new CommentEvent2(4);
        refresh.visible = false;
        refresh.fantuanId = fantuanId;
        sendEventMessage(refresh);
    }

    @Override
    public void onDabangInfoLoaded(FantuanDabangInfo info, boolean withBaseInfo) {
        dabangInfo = info;
        if(!withBaseInfo) {
            updateDabangInfoUI();
        }else{
            showBaseInfo();
        }
    }

    @Override
    public void onStarProductsLoaded(FantuanUserHomePageStarProductsResponse response) {
        if (response != null && response.data != null
                && response.data.works != null && response.data.works.size() > 0) {
            //显示星人作品
            showStarInfo(response.data.works);
        } else {
            showStarInfo(null);
        }
    }

    @Override
    public void onVideoFeedLoaded(FantuanFeedEntity response) {
        if (response != null && response.data != null) {
            List<FeedListBean> list = response.data.list;
            if (list != null && list.size() >= 5) {
                this.mVideoFeedList = list;
                this.hasVideoList = true;
            }
        }
        if (presenter != null) {
            presenter.requestStarProducts(fantuanId);
        }
    }

    /**
     * Answers messages from the peer on the thread that created it. It holds the fragment weakly,
     * so the messenger that wraps it does not keep the page alive.
     */
    private static class StarHomeHandler extends Handler {

        private WeakReference<FantuanStarHomeFragment> mReference;

        public StarHomeHandler(FantuanStarHomeFragment fragment) {
            super();
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 4115 is answered with 4116 carrying the star's share info, but only once
                // star info has loaded.
                case 4115:
                    if (mReference.get() != null) {
                        if (mReference.get().starInfo != null) {
                            Message m = Message.obtain();
                            m.what = 4116;
                            m.obj = mReference.get().starInfo.shareInfo;
                            m.replyTo = mReference.get().handlerMessenger;
                            mReference.get().sendToMessenger(m);
                        }
                    }
                    break;
                // Code 4118 asks the presenter to leave this group.
                case 4118:
                    if (mReference.get() != null && mReference.get().presenter != null) {
                        mReference.get().presenter.quitFantuan(mReference.get().fantuanId, false);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Fades the title bar in and the blur layer out as the app bar collapses, and reports whether
     * the title is showing through code 4119.
     */
    private static class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        private WeakReference<FantuanStarHomeFragment> mReference;
        /**
         * Identical consecutive offsets are skipped, so colours and messages are not reapplied
         * while the app bar is still.
         */
        private int lastOffset = 0xffffb000;

        public AppBarOffsetListener(FantuanStarHomeFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // With no scroll range, only the last known state is resent, and only while the page
            // is really visible.
            if (mReference.get() == null || appBarLayout.getTotalScrollRange() <= 0) {
                if (mReference.get().getRealVisible()) {
                    Message msg = Message.obtain();
                    msg.what = 4119;
                    msg.obj = mReference.get().scrollAlpha;
                    mReference.get().sendToMessenger(msg);
                }
                return;
            }
            if (lastOffset == verticalOffset) {
                return;
            }
            lastOffset = verticalOffset;

            // Example: a range of 600 px, a 72 px status bar and 44dp = 132 px gives 396; an
            // offset of -198 gives alpha 0.5, and any offset of 396 px or more gives 1.
            int tmp = appBarLayout.getTotalScrollRange() - ScreenUtil.getStatusBarHeight(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 44);
            // 渐变距离：总滚动范围减去状态栏和标题栏的高度
            float alpha;
            if (Math.abs(verticalOffset) >= tmp) {
                alpha = 1;
            } else {
                alpha = (float) Math.abs(verticalOffset) / tmp;
                // Under 10% of the distance counts as fully expanded, so a small pull hides the
                // title bar completely.
                if (alpha < 0.1) {
                    alpha = 0;
                }
            }

            alpha = alpha >= 1 ? 1 : alpha;

            if (mReference.get() == null || mReference.get().lBlurLayout == null) {
                return;
            }
            // The blur layer and the title bar cross-fade: at alpha 0.5 both are half opaque.
            mReference.get().lBlurLayout.setAlpha(1 - alpha);

            if (mReference.get().lTitleBar.getVisibility() != View.VISIBLE) {
                mReference.get().lTitleBar.setVisibility(View.VISIBLE);
            }
            mReference.get().lTitleBar.setAlpha(alpha);
            //设置顶部文字
            mReference.get().applyTitleTextColors();
            if (mReference.get().getRealVisible()) {
                Message msg = Message.obtain();
                msg.what = 4119;
                // The peer gets only a binary state: 0f once any title bar shows and 1f when it is
                // fully hidden; scrollAlpha stores the same value for onVisibleChanged.
                msg.obj = alpha > 0 ? 0f : 1f;
                mReference.get().sendToMessenger(msg);
            }
            mReference.get().scrollAlpha = (alpha > 0 ? 0f : 1f);
        }
    }

    /**
     * Builds the tab views from tabTitleIds by position and keeps them for restyling. The first
     * tab starts selected at 21dp in the primary title colour, and the others at 16dp in grey.
     */
    class StarTabViewFactory implements SmartTabLayout.TabProvider {

        int tabWidth = (ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(ImgoApplication.getContext(), 80)) / tabTitleIds.size();
        //保存每个tab的布局,用于更新选择状态
        private Map<Integer, View> tabViewCache;

        public StarTabViewFactory() {
            // The cache is keyed by page position; a rebuilt tab row overwrites entries at the
            // same positions.
            tabViewCache = new HashMap<>();
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View rootView;

            rootView = getLayoutInflater().inflate(R.layout.item_upgc_homepage_tab, container, false);

            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rootView.setLayoutParams(layoutParams);
            TextView tvTab = (TextView) rootView.findViewById(com.cyvenor.live.R.id.tvTitle);
            FrameLayout.LayoutParams tabLp = (FrameLayout.LayoutParams) tvTab.getLayoutParams();
            tvTab.setPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0);
            tvTab.setLayoutParams(tabLp);
            if (position == 0) {
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                tvTab.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
            } else {
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvTab.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_666666));
            }
            tvTab.setText(tabTitleIds.get(position));
            tabViewCache.put(position, rootView);
            return rootView;
        }

        /**
         * Restyles every cached tab: the selected index gets the large primary style, and all
         * others get the small grey style.
         */
        public void updateTabSelection(int selectedIndex) {
            for (Map.Entry<Integer, View> ent : tabViewCache.entrySet()) {
                View itemView = ent.getValue();
                if (itemView == null) {
                    continue;
                }
                TextView tvTitle = (TextView) itemView.findViewById(com.cyvenor.live.R.id.tvTitle);
                if (tvTitle == null) {
                    break;
                }
                if (ent.getKey() == selectedIndex) {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                    tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
                } else {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_666666));
                }
            }
        }
    }

}
