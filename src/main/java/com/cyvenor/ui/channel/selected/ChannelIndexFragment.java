/*
 * Shows one channel of a tabbed page, either as an H5 page through ChannelWebViewHelper when the
 * arguments carry a URL, or as a native RecyclerView list filled from paged channel index
 * responses. getChannelData picks the next request from shared state: news-tab pages, a pending
 * guessvideo or newsfeed feed, a column feed, or the next index page. setChannelIndex turns each
 * response's modules into RenderData rows of renderDataList, and feed pages come back through
 * callbackFeed. Other parts of the channel send ChannelMessage objects to handleMsg, and many of
 * these become handler codes handled in onHandleMessage, where list updates wait until scrolling
 * stops. The fragment also tracks exposure through ChannelIndexExposuredHelper, picks the row for
 * video preview, drives the pull-down second-floor ad header and keeps header colors and alpha in
 * step with a parent SelectedFragment, while listeners handed to other objects reach it only
 * through a WeakReference.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.BindView;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.component.ChannelNewsTabLayout;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.presenter.ChannelFeedPresenter;
import com.cyvenor.ui.channel.presenter.ChannelIndexPresenter;
import com.cyvenor.ui.channel.refresh.RefreshAdPresenter;
import com.cyvenor.ui.channel.utils.ChannelIndexExposuredHelper;
import com.cyvenor.ui.channel.webview.ChannelWebViewHelper;
import com.cyvenor.widget.ChannelRefreshLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.channel.center.ChannelCenter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.util.MgtvColor;
import com.teltenix.platform.event.AdEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.data.pv.lob.PvLobStats;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.vip.VipFragment;
import java.util.Map;
import android.text.TextUtils;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.reporter.data.pv.lob.VodPvLob;
import android.support.v7.widget.DefaultItemAnimator;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.ChannelUpgcEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.channel.ChannelRecyclerViewHolder;
import com.cyvenor.ui.channel.common.render.ZhuiFeedRender;
import com.cyvenor.ui.channel.feed.render.VfdCardRender;
import com.rallerel.imgo.mgkid.MgKidManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.net.entity.ChannelStarEntity;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.utils.MgKidNetHelper;
import com.rallerel.imgo.util.ViewUtil;
import java.util.HashSet;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import com.rallerel.imgo.util.DeviceFactory;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.teltenix.ads.api.loader.AdConfig;
import com.teltenix.platform.event.AdEventParams;
import com.cyvenor.event.BannerRefreshEvent;
import com.cyvenor.ui.ad.HugeMananger;
import com.cyvenor.ui.channel.common.render.BannerRender;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.cyvenor.widget.banner.MZBannerView;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.cyvenor.task.TaskStarter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import java.lang.ref.WeakReference;
import com.rallerel.imgo.entity.UserInfo;

/**
 * 栏目列表
 */
public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab, ChannelCenter, ChannelFeedView, ChannelDynamicListener {

    /**
     * Equals RecyclerView's idle scroll state (0). onScrollStateChanged compares incoming states
     * with it, so ad resume and the delayed auto-update check run only once the list comes to
     * rest.
     */
    public static final int SCROLL_STATE_IDLE = 0x00000000;
    private static final int DEFAULT_INDEX = -1;

    private static final int DEFAULT_TAB_HEIGHT_DP = 32;
    private static final int HEADER_HEIGHT_DP = 64;
    private static final int FOOTER_HEIGHT_DP = 110;
    private static final int LIST_SPACING_DP = 10;

    /**
     * Preference key for the flag the server returns with the first index page. setChannelIndex
     * stores it and getChannelIndex sends it back as the "flag" parameter, but both use the same
     * literal string, so changing the value here alone would not move them.
     */
    public static final String channelIndexFlagKey = "channel_index_flag";
    /**
     * Argument keys read in onInitializeData, where the same strings appear as literals. The
     * position decides whether an H5 page starts hidden and which tab of the parent this page
     * answers to.
     */
    public static final String BUNDLE_CHANNEL_ID = "bundle_channel_id";
    public static final String BUNDLE_CHANNEL_FID = "bundle_channel_fid";
    public static final String BUNDLE_CHANNEL_POSITION = "bundle_channel_position";
    public static final String BUNDLE_CHANNEL_H5_URL = "bundle_channel_h5Url";
    public static final String BUNDLE_H5_BGCOLOR = "bundle_h5_bgcolor";
    public static final String BUNDLER_H5_FONTCOLOR = "bundler_h5_fontcolor";
    private static final int STATE_LOADING = 0x00000001;
    private static final int STATE_LOADED = 0x00000002;
    private static final int ITEM_HEIGHT_DP_SMALL = 80;
    private static final int ITEM_HEIGHT_DP_MEDIUM = 96;
    private static final int ITEM_HEIGHT_DP_LARGE = 112;
    private static final int ICON_SIZE_DP = 128;
    private static final int BANNER_HEIGHT_DP = 144;
    private static final int SCROLL_THRESHOLD_DP = 100;
    public static final int MAX_EXPOSURE_COUNT = 500;
    private static final float ALPHA_STEP = 0.1F;

    /**
     * Fifty dp in pixels, computed once in the static block from the application context. scrollTo
     * passes it as the offset, so the target row stops that far below the list top, clear of the
     * top shadow mask.
     */
    private static int TOP_SHADOW_HEIGHT;
    private static final JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final JoinPoint.StaticPart ajc$tjp_1 = null;
    private static final JoinPoint.StaticPart ajc$tjp_10 = null;
    private static final JoinPoint.StaticPart ajc$tjp_11 = null;
    private static final JoinPoint.StaticPart ajc$tjp_12 = null;
    private static final JoinPoint.StaticPart ajc$tjp_13 = null;
    private static final JoinPoint.StaticPart ajc$tjp_14 = null;
    private static final JoinPoint.StaticPart ajc$tjp_15 = null;
    private static final JoinPoint.StaticPart ajc$tjp_16 = null;
    private static final JoinPoint.StaticPart ajc$tjp_17 = null;
    private static final JoinPoint.StaticPart ajc$tjp_18 = null;
    private static final JoinPoint.StaticPart ajc$tjp_19 = null;
    private static final JoinPoint.StaticPart ajc$tjp_2 = null;
    private static final JoinPoint.StaticPart ajc$tjp_20 = null;
    private static final JoinPoint.StaticPart ajc$tjp_21 = null;
    private static final JoinPoint.StaticPart ajc$tjp_22 = null;
    private static final JoinPoint.StaticPart ajc$tjp_23 = null;
    private static final JoinPoint.StaticPart ajc$tjp_24 = null;
    private static final JoinPoint.StaticPart ajc$tjp_25 = null;
    private static final JoinPoint.StaticPart ajc$tjp_26 = null;
    private static final JoinPoint.StaticPart ajc$tjp_27 = null;
    private static final JoinPoint.StaticPart ajc$tjp_28 = null;
    private static final JoinPoint.StaticPart ajc$tjp_29 = null;
    private static final JoinPoint.StaticPart ajc$tjp_3 = null;
    private static final JoinPoint.StaticPart ajc$tjp_30 = null;
    private static final JoinPoint.StaticPart ajc$tjp_31 = null;
    private static final JoinPoint.StaticPart ajc$tjp_32 = null;
    private static final JoinPoint.StaticPart ajc$tjp_33 = null;
    private static final JoinPoint.StaticPart ajc$tjp_34 = null;
    private static final JoinPoint.StaticPart ajc$tjp_35 = null;
    private static final JoinPoint.StaticPart ajc$tjp_36 = null;
    private static final JoinPoint.StaticPart ajc$tjp_37 = null;
    private static final JoinPoint.StaticPart ajc$tjp_38 = null;
    private static final JoinPoint.StaticPart ajc$tjp_39 = null;
    private static final JoinPoint.StaticPart ajc$tjp_4 = null;
    private static final JoinPoint.StaticPart ajc$tjp_40 = null;
    private static final JoinPoint.StaticPart ajc$tjp_41 = null;
    private static final JoinPoint.StaticPart ajc$tjp_42 = null;
    private static final JoinPoint.StaticPart ajc$tjp_43 = null;
    private static final JoinPoint.StaticPart ajc$tjp_44 = null;
    private static final JoinPoint.StaticPart ajc$tjp_45 = null;
    private static final JoinPoint.StaticPart ajc$tjp_46 = null;
    private static final JoinPoint.StaticPart ajc$tjp_47 = null;
    private static final JoinPoint.StaticPart ajc$tjp_48 = null;
    private static final JoinPoint.StaticPart ajc$tjp_49 = null;
    private static final JoinPoint.StaticPart ajc$tjp_5 = null;
    private static final JoinPoint.StaticPart ajc$tjp_50 = null;
    private static final JoinPoint.StaticPart ajc$tjp_51 = null;
    private static final JoinPoint.StaticPart ajc$tjp_52 = null;
    private static final JoinPoint.StaticPart ajc$tjp_53 = null;
    private static final JoinPoint.StaticPart ajc$tjp_54 = null;
    private static final JoinPoint.StaticPart ajc$tjp_55 = null;
    private static final JoinPoint.StaticPart ajc$tjp_56 = null;
    private static final JoinPoint.StaticPart ajc$tjp_57 = null;
    private static final JoinPoint.StaticPart ajc$tjp_58 = null;
    private static final JoinPoint.StaticPart ajc$tjp_59 = null;
    private static final JoinPoint.StaticPart ajc$tjp_6 = null;
    private static final JoinPoint.StaticPart ajc$tjp_60 = null;
    private static final JoinPoint.StaticPart ajc$tjp_61 = null;
    private static final JoinPoint.StaticPart ajc$tjp_62 = null;
    private static final JoinPoint.StaticPart ajc$tjp_63 = null;
    private static final JoinPoint.StaticPart ajc$tjp_64 = null;
    private static final JoinPoint.StaticPart ajc$tjp_65 = null;
    private static final JoinPoint.StaticPart ajc$tjp_66 = null;
    private static final JoinPoint.StaticPart ajc$tjp_67 = null;
    private static final JoinPoint.StaticPart ajc$tjp_68 = null;
    private static final JoinPoint.StaticPart ajc$tjp_69 = null;
    private static final JoinPoint.StaticPart ajc$tjp_7 = null;
    private static final JoinPoint.StaticPart ajc$tjp_70 = null;
    private static final JoinPoint.StaticPart ajc$tjp_71 = null;
    private static final JoinPoint.StaticPart ajc$tjp_8 = null;
    private static final JoinPoint.StaticPart ajc$tjp_9 = null;

    /**
     * Restored with saved state and read again from the "vip_tag" argument. It switches the
     * exposure helper and the adapter to their VIP behaviour and selects the VIP page-view reports
     * in onVisibleChanged.
     */
    @SaveState
    protected boolean isVipSpecial;
    /**
     * 监听器
     */
    @Nullable
    private TitleHost callback;
    /**
     * Set from the arguments. Numeric uses such as VideoPreviewManager page keys parse it with
     * NumericUtil.parseInt and a fallback of 0, so a missing or non-numeric id sends every such
     * call to page 0.
     */
    String channelId;
    private String channelFid;
    private int listScrollY;
    private boolean viewCreated;
    private int lastVisibleCount;
    private long lastShowTime;
    @Nullable
    private ChannelIndexExposuredHelper exposuredHelper;
    @SaveState
    private int savedScrollPosition;
    private InnerSessionChangedListener sessionChangedListener;
    @Nullable
    private ChannelWebViewHelper webViewHelper;
    float headerAlpha;
    boolean firstLoadDone;
    boolean pendingRefresh;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @Nullable
    @BindView(R.id.channel_refresh)
    ChannelRefreshLayout mChannelRefreshLayout;
    int mPosition;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.tabLayout)
    ChannelNewsTabLayout mTabLayout;
    @BindView(R.id.shadow_top_mask)
    View mTopShadowMask;
    RecyclerView rvIndex;
    /**
     * Index of the tab the parent currently shows, -1 until setCurrentIndex runs. onInitializeData
     * starts an H5 page hidden when it differs from this page's mPosition.
     */
    private int mCurrentIndex = -1;
    /**
     * Header background color. It reaches the parent through getBgColor and feeds the shadow
     * gradient and the refresh header in updateUIColor; an empty string means the channel has no
     * color.
     */
    private String mBgColor = "";
    /**
     * Despite its name, it holds a color string: the second navbar color from MSG_MAIN_UI, or the
     * H5 font color argument. getHeadColor returns it.
     */
    private String bgImageUrl = "";
    /**
     * Number of the last index page applied, where 0 means none yet. getChannelIndex asks for
     * curPage + 1.
     */
    AtomicInteger curPage = new AtomicInteger(0);
    /**
     * Set when an index request starts, so a second request is refused while the first is out.
     * resetChannelData clears it together with cancelAll, so a reset does not leave loading
     * blocked.
     */
    AtomicBoolean isLoadingFlag = new AtomicBoolean(false);
    private AtomicInteger selectedNaviIndex = new AtomicInteger(-1);
    private boolean headerRefreshPending = false;
    private boolean hasBeenVisible = false;
    private boolean isResumed = false;
    private long lastRefreshTime = -1L;
    private boolean dataLoaded = false;
    /**
     * True for an H5 page. Refresh, visibility, session changes and the second floor all branch on
     * it instead of touching the native list.
     */
    volatile boolean isActive = false;
    private volatile String mH5Url = null;
    /**
     * Passed along with every exposure record. innerOnRefreshBegin clears it when a pull refresh
     * starts.
     */
    private boolean exposureActive = false;
    /**
     * Both helpers receive this before the constructor body runs and before the fields declared
     * below are initialised. Anything they read from the fragment while being built sees null, 0
     * or false, and the final presenter is still unassigned.
     */
    private ChannelIndexHelper indexHelper = new ChannelIndexHelper(this);
    private final ChannelFeedPresenter feedPresenter = new ChannelFeedPresenter(this);
    /**
     * Rows from modules that follow a feed module in the same index response. They are kept apart
     * from renderDataList and handed to createFeedRenderData together with the feed results.
     */
    List<RenderData> feedRenderList = new ArrayList<>();
    /**
     * True while the guessvideo or newsfeed module is paging. getChannelData then routes to
     * getFeedIndex, and callbackFeed accepts results. It goes false when the feed reports no more
     * data or on a full reset, and findExposuredItemView also rewrites it from the page counters.
     */
    private boolean awaitingFeed = false;
    /**
     * True while the list shows news-tab content instead of renderDataList. In this mode
     * getChannelData loads news pages and resetChannelData only rewinds the news page counter.
     * setChannelIndex clears the flag when it hands renderDataList back to the adapter.
     */
    boolean adapterStale = false;
    int feedPage = 0;
    boolean feedFirstPage = true;
    /**
     * Rows exposed in news-tab mode. exposureVisibleItems reads from this list instead of
     * renderDataList, and updateEmptyView shows the empty view when it is empty.
     */
    List<RenderData> exposuredItems = new ArrayList<>();
    private boolean tabsInitialized;
    private SparseIntArray itemHeights;
    /**
     * Created in the constructor with the weak presenterCallback. renderDataList is taken from its
     * getRenderDataList right after, so the presenter must exist before that assignment.
     */
    private final ChannelIndexPresenter presenter;
    List<RenderData> renderList;
    long feedRequestTime;
    /**
     * Loads the pull-down refresh ad. It is requested once in onInitializeData, again on each
     * refresh or cancelled pull, and after the second floor closes; handleSecondFloor decides from
     * its hasAdInfo and hasClickUrl.
     */
    private RefreshAdPresenter adPresenter;
    private boolean isAdEnabled;
    /**
     * Lets message 64 start at most one automatic refresh. onRefreshNone clears it once the header
     * is back at rest, and requestRefreshAd passes it on so the ad request knows whether the
     * refresh was automatic.
     */
    private boolean autoRefreshed;
    /**
     * Size of renderDataList at the moment a guessvideo module started. getMgPetInfo counts
     * visible rows relative to this start of the feed.
     */
    private int pageIndex;
    private BaseRender.RenderCallback renderCallback;

    static {
        // Registers the join points and computes the shadow height at class level. The height
        // needs the application context to exist when the class loads.
        initJoinPoints();
        TOP_SHADOW_HEIGHT = ScreenUtil.dip2px(ImgoApplication.getContext(), 50.0F);
    }

    @Nullable
    ChannelIndexAdapter adapter;
    @Nullable
    LinearLayoutManager layoutManager;
    /**
     * Latest index response. setChannelIndex does nothing while it or its data list is null, and
     * its channel block decides the individual-channel header colors in MSG_MAIN_UI.
     */
    ChannelIndexEntity indexEntity;
    public List<ChannelIndexEntity.NaviBean> mNaviList;
    /**
     * Request address for the next news-tab page. getNewsFeedData does nothing while it is empty,
     * and a first index page clears it.
     */
    String currentNaviKey;
    /**
     * True once a columnfeed module has been met. getChannelData then pages columnData's feed
     * instead of the index.
     */
    boolean hasColumnFeed;
    private ChannelIndexEntity.DataBean columnData;
    /**
     * Column feed page counter: 0 before the first request, incremented before each request and
     * sent as "page".
     */
    private int dataVersion;
    /**
     * Read by getChannelData to allow column pages after the first. It goes back to false on every
     * full reset.
     */
    boolean feedHasMore;

    /**
     * Static parts filled by initJoinPoints in the static block, one per traced method execution.
     */
    private static JoinPoint.StaticPart callbackFeedPoint;
    private static JoinPoint.StaticPart createInsertFeedPoint;
    private static JoinPoint.StaticPart enableSecondFloorPoint;
    private static JoinPoint.StaticPart onStopPoint;
    private static JoinPoint.StaticPart setUserVisibleHintPoint;
    private static JoinPoint.StaticPart onHiddenChangedPoint;
    private static JoinPoint.StaticPart onHandleMessagePoint;
    private static JoinPoint.StaticPart onDestroyViewPoint;
    private static JoinPoint.StaticPart onDestroyPoint;
    private static JoinPoint.StaticPart onActivityResultPoint;
    private static JoinPoint.StaticPart scrollToTopPoint;
    private static JoinPoint.StaticPart getFeedIndexPoint;
    private static JoinPoint.StaticPart handleMsgPoint;
    private static JoinPoint.StaticPart getColumFeedIndexPoint;
    private static JoinPoint.StaticPart getNewsFeedDataPoint;
    private static JoinPoint.StaticPart getChannelDataPoint;
    private static JoinPoint.StaticPart getChannelIndexPoint;
    private static JoinPoint.StaticPart getMgPetInfoPoint;
    private static JoinPoint.StaticPart showMgKidPoint;
    private static JoinPoint.StaticPart setChannelIndexPoint;
    private static JoinPoint.StaticPart setNewsTabLayoutPoint;
    private static JoinPoint.StaticPart findFocusItemForVideoPreviewPoint;
    private static JoinPoint.StaticPart onScrollStateChangedPoint;
    private static JoinPoint.StaticPart onInitializeUIPoint;
    private static JoinPoint.StaticPart onScrolledPoint;
    private static JoinPoint.StaticPart computeMaxDepthPoint;
    private static JoinPoint.StaticPart scrollToPoint;
    private static JoinPoint.StaticPart updateUIColorPoint;
    private static JoinPoint.StaticPart getCurrentUserVisiblePoint;
    private static JoinPoint.StaticPart bannerExposuredPoint;
    private static JoinPoint.StaticPart findExposuredItemViewPoint;
    private static JoinPoint.StaticPart adapterToExposuredPoint;
    private static JoinPoint.StaticPart updateMainUIPoint;
    private static JoinPoint.StaticPart isCurrentUserPositionPoint;
    private static JoinPoint.StaticPart innerOnRefreshBeginPoint;
    private static JoinPoint.StaticPart onResumePoint;
    private static JoinPoint.StaticPart onStartPoint;
    private static JoinPoint.StaticPart onPausePoint;
    private static JoinPoint.StaticPart onNightModeChangePoint;
    private static JoinPoint.StaticPart refreshCompletePoint;
    private static JoinPoint.StaticPart computeVerticalScrollOffsetPoint;
    private static JoinPoint.StaticPart specialDefaultPoint;
    private static JoinPoint.StaticPart onEventMessagePoint;
    private static JoinPoint.StaticPart onRefreshNonePoint;
    private static JoinPoint.StaticPart requestRefreshAdPoint;
    private static JoinPoint.StaticPart refreshChannelPoint;
    private static JoinPoint.StaticPart handlerNomalStatePoint;
    private static JoinPoint.StaticPart beginRefreshPoint;
    private static JoinPoint.StaticPart twoLevelReleasedPoint;
    private static JoinPoint.StaticPart twoLevelFinishPoint;
    private static JoinPoint.StaticPart visibleTabPoint;
    private static JoinPoint.StaticPart setViewPageTouchAllowedPoint;
    private static JoinPoint.StaticPart resetTopLayoutPoint;
    private static JoinPoint.StaticPart setRefreshLayoutTopPaddingPoint;
    private static JoinPoint.StaticPart setTopShadowMaskAlphaPoint;
    private static JoinPoint.StaticPart onHeaderMovingPoint;
    private static JoinPoint.StaticPart resetChannelDataPoint;
    private static JoinPoint.StaticPart setTranslationFloorYPoint;
    private static JoinPoint.StaticPart closeSecondFloorPoint;
    private static JoinPoint.StaticPart adPreLoadUrlPoint;
    private static JoinPoint.StaticPart onBackPoint;
    private static JoinPoint.StaticPart setAdVisiblePoint;
    private static JoinPoint.StaticPart isOpenSecondFloorPoint;
    private static JoinPoint.StaticPart resetHeaderAlphaPoint;
    private static JoinPoint.StaticPart isUseOperationPostionPoint;
    private static JoinPoint.StaticPart isNewsNaviPoint;
    private static JoinPoint.StaticPart startHuguSmallVideoPoint;
    private static JoinPoint.StaticPart onInitializeDataPoint;
    private static JoinPoint.StaticPart notityAutoUpdatePoint;
    private static JoinPoint.StaticPart findResumeAdPoint;
    private static JoinPoint.StaticPart onVisibleChangedPoint;
    private static JoinPoint.StaticPart handleSecondFloorPoint;

    // Registers the AspectJ join points of the traced method executions.
    private static void initJoinPoints() {
        // Each makeSJP pairs the kind "method-execution" with a signature made of a modifier
        // string, the method name, the declaring type, colon-separated parameter types and names,
        // exceptions and the return type. The modifier string follows java.lang.reflect.Modifier:
        // "1" is public, "2" private and "4" protected. So getFeedIndex, which is private, is
        // registered with "2", and onNightModeChange, which is protected, with "4".
        Factory factory = new Factory("ChannelIndexFragment.java", ChannelIndexFragment.class);
        callbackFeedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackFeed", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.cyvenor.net.entity.ChannelIndexEntity", "entity", "", "void"), 412);
        createInsertFeedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "createInsertFeed", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.cyvenor.net.entity.ChannelIndexEntity:int", "entity:posion", "", "void"), 449);
        enableSecondFloorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enableSecondFloor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                964);
        onStopPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 971);
        setUserVisibleHintPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserVisibleHint", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean",
                "isVisibleToUser", "", "void"), 979);
        onHiddenChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "hidden",
                "", "void"), 988);
        onHandleMessagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHandleMessage", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "android.os.Message",
                "msg", "", "void"), 997);
        onDestroyViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1154);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 1169);
        onActivityResultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityResult", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1181);
        scrollToTopPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scrollToTop", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 1212);
        getFeedIndexPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFeedIndex", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1224);
        handleMsgPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMsg", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.cyvenor.ui.channel.msg.ChannelMsgEntity", "msgEntity", "", "void"), 462);
        getColumFeedIndexPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getColumFeedIndex", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1236);
        getNewsFeedDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getNewsFeedData", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1315);
        getChannelDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getChannelData", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1382);
        getChannelIndexPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getChannelIndex", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1405);
        getMgPetInfoPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMgPetInfo", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int:int", "start:end",
                "", "void"), 1599);
        showMgKidPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showMgKid", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.rallerel.player.bean.YeahPetInfoEntity", "entity", "", "void"), 1642);
        setChannelIndexPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setChannelIndex", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "boolean:java.lang.String:java.lang.String", "isCachedData:finalUrl:sessionId", "", "void"), 1685);
        setNewsTabLayoutPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setNewsTabLayout", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1890);
        findFocusItemForVideoPreviewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "findFocusItemForVideoPreview", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "",
                "", "void"), 2012);
        onScrollStateChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onScrollStateChanged", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int",
                "newState", "", "void"), 2113);
        onInitializeUIPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInitializeUI", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 673);
        onScrolledPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onScrolled", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int", "dy", "", "void"),
                2152);
        computeMaxDepthPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "computeMaxDepth", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int", "dy", "",
                "void"), 2191);
        scrollToPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scrollTo", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int", "position", "",
                "void"), 2209);
        updateUIColorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateUIColor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2262);
        getCurrentUserVisiblePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCurrentUserVisible", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "boolean"), 2287);
        bannerExposuredPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bannerExposured", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "int:java.lang.Object:java.lang.Object", "curNum:data:holder", "", "void"), 2294);
        findExposuredItemViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "findExposuredItemView", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "void"), 2330);
        adapterToExposuredPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "adapterToExposured", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.cyvenor.ui.channel.common.bean.RenderData:int", "renderData:pos", "", "void"), 2365);
        updateMainUIPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateMainUI", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2408);
        isCurrentUserPositionPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isCurrentUserPosition", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "boolean"), 2416);
        innerOnRefreshBeginPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "innerOnRefreshBegin", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "void"), 703);
        onResumePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 2427);
        onStartPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStart", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 2437);
        onPausePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 2443);
        onNightModeChangePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNightModeChange", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.rallerel.imgo.nightmode.SkinModel", "newskin", "", "void"), 2455);
        refreshCompletePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "refreshComplete", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "success",
                "", "void"), 2467);
        computeVerticalScrollOffsetPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "computeVerticalScrollOffset", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "",
                "", "int"), 2507);
        specialDefaultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "specialDefault", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "boolean"),
                2530);
        onEventMessagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMessage", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.rallerel.imgo.mgevent.base.MGBaseEvent", "event", "", "void"), 2536);
        onRefreshNonePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onRefreshNone", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2618);
        requestRefreshAdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestRefreshAd", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2631);
        refreshChannelPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "refreshChannel", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                721);
        handlerNomalStatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handlerNomalState", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean",
                "isDraging", "", "void"), 2639);
        beginRefreshPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "beginRefresh", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2649);
        twoLevelReleasedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "twoLevelReleased", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2661);
        twoLevelFinishPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "twoLevelFinish", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2680);
        visibleTabPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "visibleTab", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "visible", "",
                "void"), 2707);
        setViewPageTouchAllowedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setViewPageTouchAllowed", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean",
                "enable", "", "void"), 2718);
        resetTopLayoutPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetTopLayout", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int",
                "placePlaceholderHeight", "", "void"), 2732);
        setRefreshLayoutTopPaddingPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setRefreshLayoutTopPadding", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int",
                "topHeight", "", "void"), 2738);
        setTopShadowMaskAlphaPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setTopShadowMaskAlpha", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "float",
                "alpha", "", "void"), 2767);
        onHeaderMovingPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onHeaderMoving", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int:float:boolean",
                "offset:percent:isDraging", "", "void"), 2780);
        resetChannelDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "resetChannelData", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                732);
        // A parameter of an application type is written with its full package, here
        // com.cyvenor.ui.channel.selected.SelectedFragment, alongside the primitive offset.
        setTranslationFloorYPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setTranslationFloorY", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "int:com.cyvenor.ui.channel.selected.SelectedFragment", "offset:fragment", "", "void"), 2816);
        closeSecondFloorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "closeSecondFloor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2835);
        adPreLoadUrlPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "adPreLoadUrl", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "java.lang.String",
                "url", "", "boolean"), 2851);
        onBackPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBack", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "boolean"), 2862);
        setAdVisiblePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAdVisible", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "visible", "",
                "void"), 2887);
        isOpenSecondFloorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isOpenSecondFloor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "boolean"), 2899);
        resetHeaderAlphaPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetHeaderAlpha", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "float", "alpha", "",
                "void"), 2909);
        isUseOperationPostionPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isUseOperationPostion", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "boolean"), 2922);
        isNewsNaviPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isNewsNavi", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "boolean"),
                2966);
        startHuguSmallVideoPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startHuguSmallVideo", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "java.lang.String", "channelId", "", "void"), 3073);
        onInitializeDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInitializeData", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 762);
        notityAutoUpdatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "notityAutoUpdate", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                3090);
        findResumeAdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "findResumeAd", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                3118);
        onVisibleChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onVisibleChanged", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "visible",
                "", "void"), 837);
        handleSecondFloorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleSecondFloor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                932);
    }

    /**
     * Top padding given by the parent, restored with saved state. A value of 0 means unset, and
     * onInitializeUI and setTranslationFloorY then fall back to the parent's head height.
     */
    @SaveState
    private int mTopPadding;

    /**
     * Last page number known to exist: the totalPage of the last fresh response, or a value from
     * adapter.fillPage, with -1 for unknown. Load-more stops once curPage reaches it. With
     * totalPage 3, after page 3 curPage is 3, 3 >= 3 holds, and the layout is told there is no
     * more data.
     */
    private AtomicInteger currentFocusIndex = new AtomicInteger(-1);

    /**
     * Set when a pull refresh begins while the list is still scrolling. onScrollStateChanged
     * replays the refresh at the next idle state and then clears it.
     */
    private boolean hasError = false;

    /**
     * The presenter reaches the fragment only through this wrapper's WeakReference. Once the
     * fragment is collected, the presenter gets default answers.
     */
    private WeakChannelCallback presenterCallback = new WeakChannelCallback(this);

    /**
     * Whether the top banner's preview video is playing. While true, the second nav and the shadow
     * mask are dimmed, and the scroll ratio drives their alpha.
     */
    private boolean bannerPreVideoPlaying;
    /**
     * News-tab page counter. getNewsFeedData increments it before each request, so after a reset
     * the first request asks for page 1.
     */
    int emptyPosition = 0;
    /**
     * Whether the news tab may load another page. NewsFeedCallback sets it to false when a page
     * comes back empty.
     */
    boolean emptyFlag = true;

    private final int defaultPageSize;
    private boolean firstPageLoaded;
    /**
     * Maps an item's hashCode to the banner position last exposed for it. bannerExposured reports
     * a slide only when the position differs from the stored one.
     */
    private SparseIntArray positionMap;
    List<RenderData> renderDataList;
    /**
     * Start time of the view, set in onCreateView. setChannelIndex reports the delay to the first
     * fresh page once, then sets this to 0.
     */
    long lastClickTime;
    private RefreshAdPresenter refreshAdPresenter;
    private boolean isFirstShow;
    private boolean hasShown;
    private int lastVisiblePosition;
    private BaseRender.OnItemClickListener itemClickListener;

    /**
     * Field initialisers run before this body, so presenterCallback already exists when the
     * presenter is built from it. defaultPageSize and presenter are final and must be assigned
     * here.
     */
    public ChannelIndexFragment() {
        defaultPageSize = 10;
        firstPageLoaded = false;
        positionMap = new SparseIntArray();
        presenter = new ChannelIndexPresenter(presenterCallback);
        renderDataList = presenter.getRenderDataList();
        lastClickTime = 0L;
        adPresenter = new RefreshAdPresenter(this, true);
        isFirstShow = true;
        hasShown = false;
        isVipSpecial = false;
        lastVisiblePosition = -1;
        itemClickListener = new InnerItemClickListener();
        // the adapter's renders report their clicks to renderCallback: they go to the page's item clicks
        renderCallback = new InnerRenderCallback();
    }

    /**
     * This listener is told the channel info taken from the first fresh index page; without it
     * that step is skipped.
     */
    public void setFragmentListener(@NonNull TitleHost listener) {
        callback = listener;
    }

    @Override
    @WithTryCatchRuntime
    public void callbackFeed(@Nullable ChannelIndexEntity indexEntity) {
        // A late result arriving after a reset only stops the spinners; applying it would mix an
        // old feed into the new list.
        if (!awaitingFeed) {
            refreshComplete(false);
            return;
        }

        boolean success = indexEntity != null;
        // 添加唯一key的唯一标识
        if (indexEntity != null) {
            indexEntity = ChannelIndexEntity.addUniqueKey(indexEntity);
        }

        // Snapshot taken before the presenter edits renderDataList, so refreshData can compare the
        // old rows with the new ones.
        List<RenderData> oldList = new ArrayList<>(renderDataList);
        feedPresenter.createFeedRenderData(indexEntity, renderDataList, feedRenderList);
        if (adapter != null) {
            adapter.refreshData(oldList, true);
        }

        // With awaitingFeed false, the next getChannelData picks the column feed or the next index
        // page instead of asking for more feed.
        if (!feedPresenter.isMoreFeedData()) {
            awaitingFeed = false;
            sendMessage(1, false);
        }

        refreshComplete(success);
        MLog.d("30", TAG, "callbackFeed: hasMore=" + feedPresenter.isMoreFeedData() + " ,success=" + success);
    }

    /**
     * errorCode is not used. The index refers to renderDataList, so an index outside the list
     * throws IndexOutOfBoundsException from get.
     */
    @Override
    public void setItemTag(@NonNull ChannelIndexEntity t, String errorCode, int it) {
        RenderData data = renderDataList.get(it);
        if (data != null) {
            data.mTag = t;
        }
    }

    @Override
    public void insertFeed(@Nullable ChannelIndexEntity indexEntity, String moduleId, int position) {
        createInsertFeed(indexEntity, position);
    }

    /**
     * Inserts the rows built from a feed response after the given row (position + 1), then
     * refreshes the adapter from a snapshot. A null response changes nothing.
     */
    @WithTryCatchRuntime
    private void createInsertFeed(@Nullable ChannelIndexEntity indexEntity, int position) {
        if (indexEntity == null) {
            return;
        }

        List<RenderData> oldList = new ArrayList<>(renderDataList);
        feedPresenter.createInertFeedRenderData(indexEntity, renderDataList, position + 1);
        if (adapter != null) {
            adapter.refreshData(oldList, true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void handleMsg(ChannelMessage msg) {
        if (msg == null) return;
        switch (msg.id) {
            case "MSG_MAIN_UI":
                headerRefreshPending = false;
                boolean setColor = true;
                //设置头部
                String top_color = "", bottom_color = "";
                // An individual channel's own navbar colors win over anything in the message and
                // also mark the footer for recoloring. Otherwise strArr must hold exactly two
                // strings, bottom then top, or the colors stay untouched.
                if (indexEntity != null && indexEntity.channel != null && indexEntity.channel.isIndividualChannel()) {
                    top_color = indexEntity.channel.navbarBgColor;
                    bottom_color = indexEntity.channel.navbarHlColor;
                    headerRefreshPending = true;
                } else if (msg.strArr != null && msg.strArr.length == 2) {
                    bottom_color = msg.strArr[0];
                    top_color = msg.strArr[1];
                } else {
                    setColor = false;
                }
                // Both fields are cleared first, so an invalid pair leaves no color at all. For
                // strArr {"#FF0000", "#000000"}, bottom "#FF0000" goes to bgImageUrl and top
                // "#000000" goes to mBgColor, but only if MgtvColor accepts both.
                bgImageUrl = "";
                mBgColor = "";
                try {
                    //如果颜色合法才取相应的值
                    if (MgtvColor.isColor(bottom_color) && MgtvColor.isColor(top_color)) {
                        mBgColor = top_color;
                        bgImageUrl = bottom_color;
                    }
                    if (setColor) {
                        updateUIColor();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A single-row change, applied later as message 32. MSG_UPDATE_DURING_POSITION sends
            // the start and end of a range instead.
            case "MSG_UPDATE_POSITION":
                sendMessage(32, new BaseHolder(msg.intValue));
                break;
            case "MSG_UPDATE_DURING_POSITION":
                sendMessage(32, new BaseHolder(msg.intArr[0], msg.intArr[1]));
                break;
            // Insert notices carry the first and last new row. Message 80 handles only ranges.
            case "MSG_INSERT_RANGE":
                sendMessage(80, new BaseHolder(msg.intArr[0], msg.intArr[1]));
                break;
            case "MSG_DELETE_ITEM_POSITION":
                sendMessage(128, msg);
                break;
            case "MSG_REPLACE_ITEM_POSITION":
                sendMessage(144, msg);
                break;
            case "MSG_DELETE_ITEM_INNER_POSITION":
                sendMessage(96, msg);
                break;
            case "MSG_REPLACE_ITEM_INNER_POSITION":
                sendMessage(112, msg);
                break;
            case "MSG_REFRESH_CHANNEL":
                refreshChannel();
                break;
            // Records a banner slide exposure, then rescans the visible rows so the banner's own
            // list row is exposed too.
            case "MSG_BANNER_EXPOSURED":
                bannerExposured(msg.intValue, msg.dataArr[0], msg.dataArr[1]);
                findExposuredItemView();
                break;
            case "MSG_COLUMCJ_EXPOSURED":
            // dataArr[0] must be a RenderData here; its own position is passed along with
            // intValue. MSG_COMBINATION_EXPOSURED does the same.
            case "MSG_DANGMANG_UP_MODULE_EXPOSURE":    //组件上滑时 组件曝光
                if (exposuredHelper != null) {
                    exposuredHelper.addExposureData((RenderData) (msg.dataArr[0]), exposureActive, msg.intValue, ((RenderData) (msg.dataArr[0])).position);
                }
                break;
            case "MSG_COMBINATION_EXPOSURED":
                if (exposuredHelper != null) {
                    exposuredHelper.addExposureData((RenderData) (msg.dataArr[0]), exposureActive, msg.intValue, ((RenderData) (msg.dataArr[0])).position);
                }
                break;
            case "MSG_CHANNEL_EXPOSURE_REPORT":
                if (exposuredHelper != null) {
                    exposuredHelper.reportExposure();
                }
                break;
            case "MSG_CHANNEL_ADD_EXPOSURE_REPORT":
                findExposuredItemView();
                break;

            case "MSG_INSERT_FEED_DATA":
                createInsertFeed((ChannelIndexEntity) msg.data, msg.intValue);
                break;
            // intArr holds the interval, the page index and the page size, in that order, and
            // passes them through loadInertFeed.
            case "MSG_INSERT_REQUEST_FEED_DATA":
                loadInertFeed(msg.str, msg.intArr[0], msg.intArr[1], msg.intArr[2]);
                break;
            case "MSG_BANNER_PRE_VIDEO_PLAY_STATE":
                // intValue 1 means the preview is playing. With a top banner shown, the second nav
                // and the mask drop to alpha 0.1 so the video is not covered, and they return to 1
                // when it stops.
                bannerPreVideoPlaying = msg.intValue == 1 ? true : false;
                if (getParentFragment() instanceof SelectedFragment && isHeaderShown()) {
                    ((SelectedFragment) getParentFragment()).setSecondNavAlpha(msg.intValue == 1 ? 0.1f : 1.0f);
                    setTopShadowMaskAlpha(bannerPreVideoPlaying ? 0.1f : 1.0f);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    @Nullable
    public Activity getCurrentActivity() {
        // mActivity comes from RootFragment and can be null before attach or after detach.
        return mActivity;
    }

    @Override
    public boolean isUserVisible() {
        return getCurrentUserVisible();
    }

    @Override
    @Nullable
    public String getChannelId() {
        return channelId;
    }

    @Override
    @Nullable
    public String getChannelFid() {
        return channelFid;
    }

    @Override
    public String getSubTitle(int currentTabIndex) {
        return "";
    }

    @Override
    public Map<String, AdConfig> getAdConfigs() {
        return null;
    }

    @Override
    public boolean isPreRollOnly() {
        return false;
    }

    /**
     * The module id comes from the feed module's data bean; without one, an empty id is sent.
     */
    private void loadInertFeed(String indexId, int interval, int pageIndex, int pageSize) {
        String moduleId = presenter.getDataBean() == null ? "" : presenter.getDataBean().moduleId;
        feedPresenter.loadInertFeedData(getChannelId(), moduleId, indexId, interval, pageIndex, pageSize);
    }

    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        // Only a SelectedFragment parent supplies a red packet manager; under any other parent
        // this returns null.
        return (getParentFragment() instanceof SelectedFragment) ? ((SelectedFragment) getParentFragment()).getRedPacketManager() : null;
    }

    @Override
    public int obtainLayoutResourceId() {
        return R.layout.fragment_channel_index;
    }

    @SuppressLint("InflateParams")
    @Override
    @WithTryCatchRuntime
    public void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        if (mChannelRefreshLayout != null) {
            Fragment fg = getParentFragment();
            if (fg instanceof SelectedFragment) {
                resetTopLayout(mTopPadding == 0 ? ((SelectedFragment) fg).getHeadHeight() : mTopPadding);
            } else if (fg instanceof VipFragment) {
                ViewGroup.LayoutParams lp = mChannelRefreshLayout.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = ((VipFragment) fg).getHeadHeight();
                }
            } else {
                mChannelRefreshLayout.setDragRate(1.3f);
            }
            mChannelRefreshLayout.setHeaderHeight(50f);

            // onInitializeData returns early without the refresh layout, which is the same
            // condition under which rvIndex exists. Its later rvIndex calls therefore depend on
            // this order.
            rvIndex = new RecyclerView(mContext);
            mChannelRefreshLayout.setRefreshContent(rvIndex, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mChannelRefreshLayout.setOnMultiPurposeListener(new MultiPurposeListener(this));

            llEmpty.setOnClickListener(new ChannelIndexFragment$1(this));

            // No default animator is used. Messages 128 and 144 install a short-lived animator for
            // their own remove and change animations.
            rvIndex.setItemAnimator(null);
            // The tabs stay hidden until setNewsTabLayout finds navi entries.
            mTabLayout.hide();
        }
    }

    @WithTryCatchRuntime
    private void innerOnRefreshBegin() {
        exposureActive = false;
        MLog.d("30", TAG, "正在刷新refreshing");
        if (isActive && webViewHelper != null) {
            webViewHelper.reload();
        } else if (rvIndex != null && rvIndex.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            refreshChannel();
            // An AdEvent of type 3 with this channel id goes out with the refresh.
            // onScrollStateChanged sends the same event when it replays a deferred refresh.
            AdEvent adEvent = new AdEvent(3);
            adEvent.setParams(new AdEventParams("", channelId));
            sendEventMessage(adEvent);
        } else {
            // 列表滚动中，稍后再刷新
            hasError = true;
        }
    }

    /**
     * A full reset followed by message 1, so getChannelData starts again from the first page of
     * whatever source the reset leaves active.
     */
    @WithTryCatchRuntime
    private void refreshChannel() {
        resetChannelData();
        MLog.d("30", TAG, "innerOnRefreshBegin, isNewsFeed" + adapterStale);
        sendMessage(1);
    }

    @WithTryCatchRuntime
    private void resetChannelData() {
        if (adapterStale) {
            emptyPosition = 0;
            emptyFlag = true;
        } else {
            awaitingFeed = false;
            columnData = null;
            hasColumnFeed = false;
            dataVersion = 0;
            feedHasMore = false;
            feedPresenter.resetFeedData();
            curPage.getAndSet(0);
            currentFocusIndex.getAndSet(-1);
            // the page's request in flight would answer as the new first page
            getTaskStarter().cancelAll();
            isLoadingFlag.getAndSet(false);
            presenter.cleanExtraProcess();
            // The presenter's abt value for the page being left is kept for the reports before the
            // new page loads.
            ReportParamsManager.getInstance().mPrePageAbt = presenter.getAbt();
            PvLobStats.abt = presenter.getAbt();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Start point for the load-time metric that setChannelIndex reports.
        lastClickTime = System.currentTimeMillis();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Registered with SessionManager in onInitializeData and removed in onDestroy.
     */
    private InnerSessionChangedListener sessionListener;
    private long exposedTime = -1; // 上一次对用户不可见时的时间，用于计算刷新频率
    /**
     * Milliseconds a hidden page may stay away before showing it again forces a reload; set in
     * onInitializeData.
     */
    private long cacheTimeMs;
    /**
     * Weak wrapper handed to the adapter and to the exposure helper.
     */
    private WeakChannelCallback channelCenterListener = new WeakChannelCallback(this);
    /**
     * Deepest content bottom reached, in pixels, used as the exposure depth. It starts at the list
     * height and grows in computeMaxDepth.
     */
    private int indexHeight;
    /**
     * 传给VipFragment头部背景的透明度
     */
    float alphaValue;

    /**
     * Starts a native or H5 page from the arguments, and the order of steps matters. The reset
     * comes first so the first request starts clean, and the request is sent before the exposure
     * helper exists. The scroll listener is attached only after the arguments are read.
     */
    @WithTryCatchRuntime
    @Override
    public void onInitializeData(@Nullable Bundle savedInstanceState){
        // Without the bound layout, rvIndex was never created, so nothing below can run.
        if (mChannelRefreshLayout == null) {
            return; // 界面未初始化完毕时不做任何操作
        }

        resetChannelData();

        // 监听session变化
        if (sessionListener != null) {
            // Any previous listener is removed first, so calling this twice leaves a single
            // registration.
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        }
        sessionListener = new InnerSessionChangedListener(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);

        // 设置页面缓存超时时间
        cacheTimeMs = PreferencesUtil.getInt("channel_cache_time", 300);
        // The preference is in seconds with a floor of 300. A stored 120 becomes max(120, 300) =
        // 300, then 300000 ms; a stored 600 gives 600000 ms.
        cacheTimeMs = Math.max(cacheTimeMs, 300) * 1000;

        // 页面参数
        Bundle bundle = getArguments();
        // Without arguments no channel id is set and no request is made.
        if( bundle != null ){
            channelId = bundle.getString("bundle_channel_id");
            channelFid = bundle.getString("bundle_channel_fid");
            mPosition = bundle.getInt("bundle_channel_position");
            mH5Url = bundle.getString("bundle_channel_h5Url");
            isVipSpecial = bundle.getBoolean("vip_tag");

            // H5模式
            if (!TextUtils.isEmpty(mH5Url)) {
                isActive = true;
                webViewHelper = new ChannelWebViewHelper(mChannelRefreshLayout, llEmpty, this);
                webViewHelper.loadH5Url(mH5Url);

                // mCurrentIndex is never below -1, so the web view starts hidden whenever this
                // page's position is not the parent's current tab.
                if( mCurrentIndex >= -1 && mPosition != mCurrentIndex ){
                    webViewHelper.setWebVisible(false);
                }
                // An H5 page has no load-more.
                mChannelRefreshLayout.setEnableLoadMore(false);
                mBgColor = bundle.getString("bundle_h5_bgcolor");
                bgImageUrl = bundle.getString("bundler_h5_fontcolor");
                // The colors are pushed only when both arguments are present.
                if(!TextUtils.isEmpty(mBgColor) && !TextUtils.isEmpty(bgImageUrl)) {
                    updateHeaderColor();
                }
                // Under a VipFragment whose tab is H5 styled, the gap above the refresh layout is
                // removed and its background is set to a fixed color. Tab switches then show or
                // hide the web view through InnerVipTabSelectedListener.
                if (getParentFragment() instanceof VipFragment && ((VipFragment) getParentFragment()).isH5Style(mPosition)) {
                    //VIP频道去掉RefreshLayout和外层View之间的间距
                    ViewGroup.MarginLayoutParams recyclerMarginLayoutParams = (ViewGroup.MarginLayoutParams) mChannelRefreshLayout.getLayoutParams();
                    recyclerMarginLayoutParams.topMargin = 0;
                    mChannelRefreshLayout.setLayoutParams(recyclerMarginLayoutParams);
                    //VIP Mall模式下，RefreshLayout的背景设置为@color/color_202226
                    int bgColor = BaseApplication.getContext().getResources().getColor(R.color.color_202226);
                    mChannelRefreshLayout.setBackgroundColor(bgColor);
                    // 切换到其他频道时暂停H5，切回时恢复
                    webViewHelper.setOnVipTabSelectedListener(new InnerVipTabSelectedListener());
                }
            }

            // 不是H5模式，进行频道列表请求
            if (!isActive && channelId != null) {
                // A native list needs a channel id; without one the page stays empty.
                getChannelData();
            }
        }

        // Every scroll listener is cleared first, so re-initialisation does not stack a second
        // InnerOnScrollListener.
        rvIndex.clearOnScrollListeners();
        rvIndex.addOnScrollListener(new InnerOnScrollListener(this));

        exposuredHelper = new ChannelIndexExposuredHelper(isVipSpecial);
        exposuredHelper.setChannelCenter(channelCenterListener);
        // This may be 0 before layout; computeMaxDepth raises it to the list height on the first
        // scroll.
        indexHeight = rvIndex.getHeight();
        exposuredHelper.setDepth(indexHeight);


        // The refresh ad is requested for every page, H5 or native. The second argument fills the
        // same slot that requestRefreshAd fills with autoRefreshed.
        adPresenter.request(channelId,true);

    }

    /**
     * 无网络时结束刷新并提示，否则请求频道数据
     */
    private void refreshOnNetworkState() {
        // Network type 2 ends the refresh and shows a no-network toast; any other type asks for
        // data with message 1.
        if (NetWorkObserver.getCurrentNetworkType() == 2) {
            refreshComplete(false);
            ToastUtil.showToastShort(R.string.comment_complaint_nonet);
        } else {
            sendMessage(1, Boolean.valueOf(false));
        }
    }

    /**
     * Runs on every visibility change, and both directions flush pending exposure and notify the
     * presenter's renders. Becoming visible rescans exposure, starts stay time, reloads after a
     * long absence, and refreshes the header color, video preview, ads and the second floor.
     * Becoming hidden records the time and pauses previews.
     */
    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        presenter.onRenderVisibilityChanged(rvIndex, visible);

        if (exposuredHelper != null) {
            exposuredHelper.reportExposure();
        }

        if (visible) { // 对用户可见
            findExposuredItemView();

            StayTimeReporter.getReporter().pageEnter();
            // The first showing never reloads, because hasBeenVisible is set only after this
            // check.
            if (hasBeenVisible) { // 对用户第二次及以上可见，才进行重新拉数据的处理
                notityAutoUpdate();

                // Example: hidden at 1000000 ms and shown at 1400000 ms gives 400000 ms away; with
                // cacheTimeMs at 300000, the page reloads. exposedTime stays -1 until the page has
                // been hidden once after being seen.
                long leaveTime = System.currentTimeMillis() - exposedTime;
                if (exposedTime != -1 && leaveTime > cacheTimeMs) { // 超过缓存时间，重新刷新
                    LogUtil.d(TAG, "over " + leaveTime / 1000 + " seconds passed, need refresh channel " + channelId);
                    if (isActive && webViewHelper != null) {
                        webViewHelper.loadH5Url(mH5Url);
                    } else{ // 原生列表
                        // The native reload rewinds only the index and news counters and sends
                        // message 1, without calling resetChannelData, so the feed fields keep
                        // their values.
                        curPage.getAndSet(0);
                        currentFocusIndex.getAndSet(-1);
                        emptyPosition = 0;
                        emptyFlag = true;
                        sendMessage(1);
                    }
                }
            }
            hasBeenVisible = true;
            if (getParentFragment() instanceof VipFragment) {
                ((VipFragment) getParentFragment()).setHeadBgInfo(mPosition, alphaValue);
            }
        } else {
            // The time is recorded only after a real showing, so a page hidden before it was ever
            // seen does not start the clock.
            if (hasBeenVisible) {
                exposedTime = System.currentTimeMillis();
                LogUtil.d(TAG, "channel " + channelId + " invisible to user, lastVisibleTime:" + exposedTime);
            }

            StayTimeReporter.getReporter().pageExit(getClass().getSimpleName() + hashCode() , "1" , channelId);
        }

        // 新版默推
        if (visible && mTabLayout != null && mTabLayout.isEnabled()) {
            // Sends the tab page view: ch_newRec while renderDataList is shown, ch_newDiscover in
            // news-tab mode. reportPvIfDataVisible sends the same pair.
            if (!adapterStale) {
                OldPvReportCompat.sendPVData("1", "100001");
                ReportManager.getInstance().reportPv("ch_newRec",new BasePvLob());
            } else {
                OldPvReportCompat.sendPVData("1", "100002");
                ReportManager.getInstance().reportPv("ch_newDiscover",new BasePvLob());
            }
        }
        // vip频道数据上报
        if (visible && isVipSpecial && ImgoHttpParams.VALUE_PRE == 0) {
            // One channel id is reported as a channel page view, and every other VIP channel as a
            // VIP second-list view. Both are sent only when ImgoHttpParams.VALUE_PRE is 0.
            if (TextUtils.equals(channelId, "68")){
                OldPvReportCompat.sendPVData("1", channelId);

                VodPvLob vodPvData = new VodPvLob();
                vodPvData.cpid = channelId;
                vodPvData.cid = ReportParamsManager.getInstance().pvCid;
                ReportManager.getInstance().reportPv("ch_channel",vodPvData);
            }else {
                OldPvReportCompat.sendPVData("9100", channelId);

                VodPvLob vodPvData = new VodPvLob();
                vodPvData.cpid = channelId;
                vodPvData.cid = ReportParamsManager.getInstance().pvCid;
                ReportManager.getInstance().reportPv("chvip_secondlist",vodPvData);
            }
        }

        if( isActive ){
            if( webViewHelper != null ){
                webViewHelper.setWebVisible(visible);
            }
        }

        // The header alpha returns to full on each showing. enableSecondFloor only schedules
        // handleSecondFloor a second later.
        if (visible) {
            updateHeaderColor();
            findFocusItemForVideoPreview();
            // Tells the preview manager that this fragment's hashCode is the active page;
            // onDestroy destroys the same key.
            FeedImageVideoPreviewView.PreviewManager.changePage(hashCode());
            findResumeAd();
            enableSecondFloor();
            // 重置头部透明度
            resetHeaderAlpha(1);
        } else {
            // Hiding pauses the previews keyed by the numeric channel id, which is 0 when the id
            // does not parse.
            VideoPreviewManager.getInstance().pauseOnPage(NumericUtil.parseInt(getChannelId(),0));
        }

        // Ads in the adapter follow the page's visibility.
        if(adapter!=null){
            adapter.setAdsResumed(visible);
        }
    }

    /**
     * Brings the second floor in line with current conditions. It is enabled when the ad has info,
     * a SelectedFragment parent allows it, the page is native and no news tabs are enabled. When
     * it is already enabled and any of these fails, it is reset and the head and mask alpha return
     * to full. Two-level pull then follows whether the ad has a click URL.
     */
    @WithTryCatchRuntime
    private void handleSecondFloor(){
        SelectedFragment selectedFragment = getSelectedFragment();
        if(mChannelRefreshLayout != null && !mChannelRefreshLayout.isSecondFloorEnabled() && adPresenter.hasAdInfo() &&
                (selectedFragment!=null && !selectedFragment.isSecondFloorDisabled()) && !isActive &&
                (mTabLayout==null || !mTabLayout.isEnabled())   ){
            mChannelRefreshLayout.enableSecondFloor();
            mChannelRefreshLayout.setAdPresenter(adPresenter);
        }else if( mChannelRefreshLayout != null && mChannelRefreshLayout.isSecondFloorEnabled() &&
                (!adPresenter.hasAdInfo() ||
                        (selectedFragment!=null && selectedFragment.isSecondFloorDisabled()) || isActive || (mTabLayout!=null && mTabLayout.isEnabled()) ) ){
            mChannelRefreshLayout.resetSecondFloor();
            if( selectedFragment != null ){
                selectedFragment.onHeaderAlpha(1);
                setTopShadowMaskAlpha(1);
            }
        }
        if( mChannelRefreshLayout != null && mChannelRefreshLayout.isSecondFloorEnabled() ){

            mChannelRefreshLayout.setEnableTwoLevel(adPresenter.hasClickUrl());
        }
    }

    /**
     * 延迟更新
     */
    @Override
    @WithTryCatchRuntime
    public void enableSecondFloor() {
        // Debounce: a pending message 110 is dropped before a new one is queued, so calls within
        // one second lead to a single handleSecondFloor. beginRefresh also drops it while the
        // header is being pulled.
        removeMessages(110);
        sendMessageDelayed(110, 1000L);
    }

    @Override
    @WithTryCatchRuntime
    public void onStop() {
        // Leaving the screen resets the preview for this channel and closes an open second floor,
        // which also ends any spinner.
        super.onStop();

        //视频预卡片页面切换之后重置状态
        VideoPreviewManager.getInstance().resetPage(NumericUtil.parseInt(getChannelId(),0),false);

        closeSecondFloor();
    }

    @Override
    @WithTryCatchRuntime
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the hide case resets previews; onHiddenChanged does the same when the page becomes
        // hidden.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser){
            //视频预卡片页面切换之后重置状态
            VideoPreviewManager.getInstance().resetPage(NumericUtil.parseInt(getChannelId(),0),false);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            //视频预卡片页面切换之后重置状态
            VideoPreviewManager.getInstance().resetPage(NumericUtil.parseInt(getChannelId(),0),false);
        }
    }


    /**
     * Handler side of the message codes used in this class. Any Throwable is passed through
     * rethrow, so the catch rethrows the same exception rather than swallowing it.
     */
    @WithTryCatchRuntime
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        try {
            switch (msg.what) {
                // Code 1 is the load step used by the refresh, load-more, session and feed paths.
                case 1:
                    getChannelData();
                    break;
                // Code 2 reloads the H5 page after a session change.
                case 2:
                    if (webViewHelper != null)
                        webViewHelper.reload();
                    break;
                // Code 110 arrives from enableSecondFloor one second after it is requested.
                case 110:
                    handleSecondFloor();
                    break;
                // Code 32 applies row changes only while the list is idle and has an adapter;
                // otherwise a copy is posted again after 500 ms until that holds.
                // Message.obtain(msg) copies the message because the handler recycles the original
                // after dispatch.
                case 32:
                    Object obj = msg.obj;
                    if (rvIndex != null && rvIndex.getScrollState() == 0 && adapter != null) {
                        if (obj instanceof BaseHolder) {
                            // A range from 3 to 5 notifies 5 - 3 + 1 = 3 rows. A start of -2
                            // refreshes everything, and any other single value changes one row.
                            if (((BaseHolder) obj).isMutiItem()) {
                                adapter.notifyItemRangeChanged(((BaseHolder) obj).mStartPosition, ((BaseHolder) obj).mEndPosition - ((BaseHolder) obj).mStartPosition + 1);
                            } else if (((BaseHolder) obj).mStartPosition == -2) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemChanged(((BaseHolder) obj).mStartPosition);
                            }
                        }

                    } else {
                        Message message = Message.obtain(msg);
                        sendMessageDelayed(message, 500);
                    }
                    break;
                case 64:
                    // Code 64, sent by scrollToTop, starts one automatic refresh, unless the
                    // second floor is open or an automatic refresh has already run.
                    if (mChannelRefreshLayout != null && !mChannelRefreshLayout.isOpenSecondFloor() && !autoRefreshed) {
                        mChannelRefreshLayout.prepareAutoRefresh();
                        autoRefreshed = true;
                        mChannelRefreshLayout.setAutoRefresh(true);
                        mChannelRefreshLayout.autoRefresh();
                    }
                    break;
                case 80:
                    // Only ranges are inserted; a holder with a single position is ignored.
                    if (msg.obj instanceof BaseHolder) {
                        BaseHolder holder = (BaseHolder) msg.obj;
                        if (adapter != null && holder.isMutiItem()) {
                            adapter.notifyItemRangeInserted(holder.mStartPosition, holder.mEndPosition - holder.mStartPosition + 1);
                        }
                    }
                    break;
                case 100:
                    notityAutoUpdate();
                    break;
                case 96:
                    Object obj1 = msg.obj;
                    // Deletes an item inside a row's own inner list. Only rows bound to a visible
                    // ViewHolder and rendered as ZhuiFeedRender or VfdCardRender change.
                    if (obj1 instanceof ChannelMessage && rvIndex != null) {
                        ChannelMessage channelMessage = (ChannelMessage) obj1;
                        int groupPosition = channelMessage.intArr[0];
                        int position = channelMessage.intArr[1];
                        RecyclerView.ViewHolder viewHolder = rvIndex.findViewHolderForAdapterPosition(groupPosition);
                        if (viewHolder instanceof ChannelRecyclerViewHolder) {
                            BaseRender render = ((ChannelRecyclerViewHolder) viewHolder).getRender();
                            if (render instanceof ZhuiFeedRender) {
                                ((ZhuiFeedRender) render).deleteInnerItem(position);
                            } else if (render instanceof VfdCardRender) {
                                ((VfdCardRender) render).deleteInnerItem(position);
                            }
                        }
                    }
                    break;
                case 112:
                    Object obj2 = msg.obj;
                    if (obj2 instanceof ChannelMessage && rvIndex != null) {
                        ChannelMessage channelMessage = (ChannelMessage) obj2;
                        int groupPosition = channelMessage.intArr[0];
                        int position = channelMessage.intArr[1];
                        // The replacement data is the first module of the first data bean, and
                        // only a visible VfdCardRender row is rebound.
                        ChannelIndexEntity entity = (ChannelIndexEntity) channelMessage.data;
                        RecyclerView.ViewHolder viewHolder = rvIndex.findViewHolderForAdapterPosition(groupPosition);
                        if (viewHolder instanceof ChannelRecyclerViewHolder) {
                            BaseRender render = ((ChannelRecyclerViewHolder) viewHolder).getRender();
                            if (render instanceof VfdCardRender) {
                                ((VfdCardRender) render).bindItem(position, entity.data.get(0).fdModuleData.get(0));
                            }
                        }
                    }
                    break;
                case 128:
                    Object target = msg.obj;
                    if (rvIndex != null && adapter != null && target instanceof ChannelMessage) {
                        int position = ((ChannelMessage) target).intValue;
                        // Positions out of range are ignored. Removing row 3 of 10 leaves 9 rows,
                        // and the 9 - 3 = 6 rows from position 3 onward are rebound so their
                        // positions match.
                        if (position >= 0 && position < renderDataList.size()) {
                            // A remove animator of 500 ms is installed just for this removal.
                            DefaultItemAnimator defaultItemAnimator = new ChannelIndexFragment$9(this);
                            defaultItemAnimator.setRemoveDuration(500);
                            rvIndex.setItemAnimator(defaultItemAnimator);
                            renderDataList.remove(position);
                            adapter.notifyItemRemoved(position);
                            if (renderDataList.size() - (position + 1) >= 0) {
                                adapter.notifyItemRangeChanged(position, renderDataList.size() - position);
                            }
                        }
                    }
                    break;
                case 144:
                    Object target1 = msg.obj;
                    if (rvIndex != null && adapter != null && target1 instanceof ChannelMessage) {
                        ChannelMessage message = ((ChannelMessage) target1);
                        int position = message.intValue;
                        ChannelIndexEntity data = (ChannelIndexEntity) message.data;
                        ChannelIndexEntity.DataBean dataBean = data.data.get(0);
                        // The existing row object is reused: its feed data, data and channel are
                        // swapped in place, and the row is notified as changed with a 500 ms
                        // change animation.
                        RenderData renderData = renderDataList.get(position);
                        renderData.feedData = dataBean;
                        renderData.data = dataBean;
                        renderData.channelData = data.channel;
                        DefaultItemAnimator defaultItemAnimator = new ChannelIndexFragment$11(this);
                        defaultItemAnimator.setChangeDuration(500);
                        rvIndex.setItemAnimator(defaultItemAnimator);
                        adapter.notifyItemChanged(position);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable ex) {
            // rethrow throws the original throwable unchecked, so callers see the same exception
            // type.
            throw rethrow(ex);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none. The
     * RuntimeException return type only allows the "throw rethrow(ex)" form; the method never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        // layoutManager and adapter are dropped with the view, so setChannelIndex builds new ones
        // for the next view. The web view is torn down as well.
        layoutManager = null;
        super.onDestroyView();
        if (adapter != null) {
            adapter.onDestroyed();
        }
        adapter = null;
        if (webViewHelper != null) {
            webViewHelper.destory();
        }
        LogUtil.i(TAG, "onDestroyView isDestroyed:" + isDestroyed());
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The session listener is kept until the fragment itself ends, not just its view.
        if (this.sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
            this.sessionListener = null;
        }
        FeedImageVideoPreviewView.PreviewManager.destroyPage(hashCode());
        StayTimeReporter reporter = StayTimeReporter.getReporter();
        reporter.pageDestory(this.getClass().getSimpleName() + hashCode());
    }


    /**
     * Request code 1 with result code 1 carries an account id and its follow state. Every upgc
     * item with that uuid, in any row, takes the new state, and then the whole list is rebound.
     */
    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            String id = data.getStringExtra("bundle_account_id");
            boolean followState = data.getBooleanExtra("result_follow_state", false);
            if (!TextUtils.isEmpty(id)) {
                List<RenderData> renderDatas = renderDataList;
                for (RenderData renderData : renderDatas) {
                    if (renderData.upgc != null && renderData.upgc.data != null && renderData.upgc.data.items != null) {
                        for (ChannelUpgcEntity.DataBean.ItemsBean itemsBean : renderData.upgc.data.items) {
                            if (itemsBean.uuid.equals(id)) {
                                itemsBean.followed = followState;
                            }
                        }
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Jumps to the top, and 100 ms later message 64 starts one automatic refresh. An empty list
     * does nothing.
     */
    @WithTryCatchRuntime
    @Override
    public void scrollToTop() {
        if (rvIndex != null && rvIndex.getChildCount() > 0) {
            rvIndex.scrollToPosition(0);
            sendMessageDelayed(64, 100);
        }
    }

    /**
     * Requests the next feed page with the interface URL, module id and module type from the feed
     * module's data bean. Each is an empty string when no bean is set.
     */
    @WithTryCatchRuntime
    private void getFeedIndex() {
        feedPresenter.loadFeedData(presenter.getDataBean() == null ? "" : presenter.getDataBean().interfaceUrl, channelId,
                presenter.getDataBean() == null ? "" : String.valueOf(presenter.getDataBean().moduleId),
                presenter.getDataBean() == null ? "" : presenter.getDataBean().moduleType);
    }

    @WithTryCatchRuntime
    private void getColumFeedIndex() {
        //网络获取
        if (columnData != null && getTaskStarter() != null) {
            // The page number is dataVersion, already incremented by getChannelData, so the first
            // request asks for page 1 with 10 items. A built-in address is used when the module
            // has no interfaceUrl.
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("id", columnData.moduleId);
            params.put("classId", getChannelId());
            params.put("name", columnData.moduleName);
            params.put("uuid", AppBaseInfoUtil.getUUId());
            params.put("dataModuleId", columnData.dataModuleId);
            params.put("page", Integer.valueOf(dataVersion));
            params.put("pagesize", Integer.valueOf(10));
            getTaskStarter().setCacheEnabled(true)
                    .startTask(TextUtils.isEmpty(columnData.interfaceUrl) ? "http://recommend.example/recommend/special"
                            : columnData.interfaceUrl, params, new ChannelIndexFragment$12(this));
        }
    }

    /**
     * News-tab paging. Nothing happens without a current navi key, or once emptyFlag is false.
     * After a reset emptyPosition goes from 0 to 1, so the first request is page 1 with 10 items.
     */
    @WithTryCatchRuntime
    private void getNewsFeedData() {
        if (!TextUtils.isEmpty(currentNaviKey) && emptyFlag) {
            emptyPosition++;
            HttpParams params = new ImgoHttpParams();
            params.put("channelId", channelId);
            params.put("pageNum", Integer.valueOf(emptyPosition));
            params.put("pageSize", Integer.valueOf(10));
            getTaskStarter().setCacheEnabled(true).startTask(currentNaviKey, params, new NewsFeedCallback());
        }
    }

    /**
     * Chooses a single source for the next load, in priority order: news-tab pages, the pending
     * feed, the column feed, then the channel index. Pending exposure is flushed in every case.
     */
    @WithTryCatchRuntime
    private void getChannelData() {
        if (adapterStale) {
            getNewsFeedData();
        } else if (awaitingFeed) {
            getFeedIndex();
        } else if (hasColumnFeed) {
            // the first column page is always requested, later ones only while more are available
            if (dataVersion == 0 || dataVersion > 0 && feedHasMore) {
                // For the column feed, dataVersion 0 always becomes 1; later pages also need
                // feedHasMore.
                dataVersion++;
                getColumFeedIndex();
            }
        } else {
            getChannelIndex();
        }
        if (exposuredHelper != null) {
            exposuredHelper.reportExposure();
        }
    }

    /**
     * Cleared when a guessvideo feed starts; while it is true, getMgPetInfo skips its second
     * request. It is separate from the framework's own visibility hint.
     */
    boolean isVisibleToUser = false;

    /**
     * Cleared when a guessvideo feed starts; while it is true, getMgPetInfo skips its first
     * request.
     */
    boolean isPaused;

    /**
     * True when the first module of a response is a top banner with bannerFlag "1". isHeaderShown
     * returns it, and many alpha and shadow decisions depend on it. It is cleared on each fresh
     * first page.
     */
    private boolean hasBannerTop;

    /**
     * Requests the next index page. It refuses while a request is out or no layout exists, and it
     * stops load-more once the known last page is reached: with totalPage 2 and curPage 2, it
     * reports no more data without sending a request. At page 0 it resets the task starter before
     * asking for page 1.
     */
    @WithTryCatchRuntime
    private void getChannelIndex() {
        if (isLoadingFlag.get() || mChannelRefreshLayout == null) {
            return;
        }
        if (curPage.get() >= currentFocusIndex.get() && currentFocusIndex.get() != -1) {
            mChannelRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        isLoadingFlag.getAndSet(true);

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vclassId", this.channelId);
        // timestamp is fixed at 0, and flag is the value stored from the last fresh first page, or
        // 0 before any.
        params.put("timestamp", 0);
        params.put("flag", PreferencesUtil.getInt("channel_index_flag", 0));
        params.put("pageNo", curPage.get() + 1);
        params.put("pageSize", 10);
        String nickname = PreferencesUtil.getString("pref_child_nickname", "");
        String birthday = PreferencesUtil.getString("pref_child_birthday", "");
        // The child's nickname and birthday are sent only when both are stored.
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(birthday)) {
            params.put("nickname", nickname);
            params.put("birthday", birthday);
        }

        // A SelectedFragment parent is notified before each index request.
        SelectedFragment selectedFragment = getSelectedFragment();
        if (selectedFragment != null) {
            selectedFragment.onChannelIndexRequest();
        }

        MLog.d("30", TAG, "getChannelIndex:http://api.example/odin/c1/channel/index  params:"
                + params.getParams().toString() + "  channelId:" + this.channelId);
        UmengAnalytics.CoreApi.reportEvent("Api-channelList", "start");
        final long requestTimeMills = System.currentTimeMillis();
        if (curPage.get() == 0) {
            getTaskStarter().reset();
        }
        // "flag" and "channel" are passed to setIgnoredParams for this cached request.
        HashSet<String> firstParameterNameSet = new HashSet<>();
        firstParameterNameSet.add("flag");
        firstParameterNameSet.add("channel");
        getTaskStarter().setIgnoredParams(firstParameterNameSet).setCacheEnabled(true).startRequest("http://api.example/odin/c1/channel/index", params, new ChannelIndexFragment$13(this, requestTimeMills));
    }

    /**
     * Requests pet info at two depths of the guessvideo feed, measured from pageIndex using the
     * first and last visible rows. With pageIndex 10 and rows 14 to 16 visible, 4 <= 5 and 6 >= 5
     * both hold, so the first request goes out. Nothing happens without an active feed or when
     * pageIndex is below 0.
     */
    @WithTryCatchRuntime
    private void getMgPetInfo(int lastReturnPosition, int calculateLastItemPosition) {
        if (getTaskStarter() == null) {
            return;
        }
        if (!this.awaitingFeed || this.pageIndex < 0) {
            return;
        }
        // 猜你喜欢第5组、第21组进入可见范围时请求芒果崽信息
        if (!this.isPaused && lastReturnPosition - this.pageIndex <= 5 && calculateLastItemPosition - this.pageIndex >= 5) {
            MLog.d("30", TAG, "getMgPetInfo: 【芒果崽】猜你喜欢第5组，开始请求");
            MgKidNetHelper.requestPetInfo(getTaskStarter(), "ch_channel", "", new ChannelIndexFragment$15(this));
        }
        // The second request needs isVisibleToUser false and the 21st group on screen. With
        // pageIndex 10 and rows 29 to 32 visible, 19 <= 21 and 22 >= 21 both hold, so it requests.
        if (this.isVisibleToUser || lastReturnPosition - this.pageIndex > 21 || calculateLastItemPosition - this.pageIndex < 21) {
            return;
        }
        MLog.d("30", TAG, "getMgPetInfo: 【芒果崽】猜你喜欢第21组，开始请求");
        MgKidNetHelper.requestPetInfo(getTaskStarter(), "ch_channel", "", new ChannelIndexFragment$16(this));
    }

    /**
     * Shows the pet only when the entity reports one is available. Its image URL is set before it
     * is shown in the container.
     */
    @WithTryCatchRuntime
    public void showMgKid(final YeahPetInfoEntity entity) {
        if (entity == null || !entity.isPetAvailable()) {
            return;
        }
        MgKidManager.getsInstance().setMgkidEnable(true);
        MgKidManager.getsInstance().setKidImageUrl(entity.data.image);
        MgKidManager.getsInstance().showMgKid(this.mRlContainer, "mgkid_selected_show", 100, new ChannelIndexFragment$10(this, entity));
    }

    /**
     * Applies the index response held in indexEntity. isCache marks cached data, errorMsg is only
     * passed to reportLoadState as its url, and sessionId goes to the exposure helper. It has no
     * effect when the response or its data is missing, the fragment is destroyed, or there is no
     * activity.
     */
    @WithTryCatchRuntime
    public void setChannelIndex(boolean isCache, String errorMsg, String sessionId) {
        if (this.indexEntity != null && this.indexEntity.data != null && !isDestroyed() && getActivity() != null) {
            MLog.d("30", TAG, "setChannelIndex channelId" + channelId + "  curPageSize " + this.curPage.get() + "  isCachedData:" + isCache);
            // Only fresh data moves the page counters, so cached data never advances paging. On
            // page 1 the returned flag is stored and the channel is handed to the listener.
            if (!isCache) {
                this.curPage.getAndSet(this.indexEntity.pageNo);
                this.currentFocusIndex.getAndSet(this.indexEntity.totalPage);
                if (this.curPage.get() == 1) {
                    PreferencesUtil.putIntAsync("channel_index_flag", this.indexEntity.flag);
                    if (this.callback != null) {
                        this.callback.onChannelInfo(this.indexEntity.channel);
                    }
                }
            }
            // Snapshot for the adapter diff, taken before page 1 clears the list.
            List<RenderData> oldRenderData = new ArrayList<>(this.renderDataList);
            // A fresh page 1 replaces everything: colors, top banner, rows, banner exposure
            // positions and the adapter's banner view. The helper's records are cleared too, and
            // it receives the new session and the list height as depth.
            if (!isCache && this.curPage.get() == 1) {
                //初始化
                mBgColor = "";
                bgImageUrl = "";
                hasBannerTop = false;
                renderDataList.clear();
                positionMap.clear();
                if (adapter != null) {
                    adapter.clearBannerView();
                }
                if (exposuredHelper != null) {
                    exposuredHelper.clear();
                    exposuredHelper.setSessionId(sessionId);
                    if (rvIndex != null) {
                        indexHeight = rvIndex.getHeight();
                        exposuredHelper.setDepth(indexHeight);
                    }
                }
            }
            boolean hasReportFeed = false;
            // Positions continue after the existing rows: appending page 2 to 12 rows numbers the
            // new rows from 12.
            int index = renderDataList.size();
            for (int i = 0; i < this.indexEntity.data.size(); i++) {
                ChannelIndexEntity.DataBean bean = this.indexEntity.data.get(i);
                if (bean != null) {
                    // Unsupported module types are dropped. Supported ones first tag their zlData
                    // items with the module and data-module ids.
                    if (ModuleType.isSupport(bean.moduleType)) {
                        if (!ListUtils.isEmpty(bean.zlData)) {
                            for (ChannelIndexEntity.DataBean.ModuleDataBean item : bean.zlData) {
                                if (item != null) {
                                    item.columMId = String.valueOf(bean.moduleId);
                                    item.columDMId = String.valueOf(bean.dataModuleId);
                                }
                            }
                        }
                        // This is checked only for the first module of a response, and the shadow
                        // mask becomes visible with it.
                        if (i == 0 && (TextUtils.equals(bean.moduleType, ModuleType.bannerandnew.name()) || TextUtils.equals(bean.moduleType, ModuleType.childbanner.name())) && TextUtils.equals(bean.bannerFlag, "1")) {
                            hasBannerTop = true;
                            UserInterfaceHelper.setVisibility(mTopShadowMask, View.VISIBLE);
                        }
                        ModuleType type = ModuleType.getModuleType(bean.moduleType);
                        // A guessvideo module starts the feed here, on fresh data only.
                        // awaitingFeed is set, pageIndex marks where the feed begins, and
                        // getChannelData runs at once, now routing to getFeedIndex.
                        if (type == ModuleType.guessvideo && !isCache) {
                            hasReportFeed = true;
                            presenter.setDataBean(bean);
                            awaitingFeed = true;
                            pageIndex = renderDataList.size();
                            isPaused = false;
                            isVisibleToUser = false;
                            MLog.d("30", TAG, "setChannelIndex: 【芒果崽】猜你喜欢开始于 " + pageIndex);
                            try {
                                getChannelData();
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        } else if (type == ModuleType.newsfeed && !isCache) {
                            // newsfeed and columnfeed start their paging through message 1 instead
                            // of directly.
                            hasReportFeed = true;
                            presenter.setDataBean(bean);
                            awaitingFeed = true;
                            sendMessage(1);
                        } else if (type == ModuleType.columnfeed && !isCache) {
                            hasReportFeed = true;
                            this.columnData = bean;
                            hasColumnFeed = true;
                            sendMessage(1);
                        } else {
                            // Any other module becomes a row carrying its data, the cache mark and
                            // the channel.
                            RenderData obj = new RenderData();
                            obj.data = bean;
                            obj.isCache = isCache;
                            obj.channelData = this.indexEntity.channel;
                            // A star module gets placeholder star data for 8 entries.
                            if (type == ModuleType.star) {
                                obj.star = ChannelStarEntity.createWithFakeData(8);
                            }
                            // An autoplay module in the first row supplies the page colors.
                            if (type == ModuleType.autoplay && renderDataList.size() == 0) {
                                mBgColor = obj.data.navbarBgColor;
                                bgImageUrl = obj.data.navbarHlColor;
                            }
                            if (type == ModuleType.zhuifeed2 && bean.fdModuleData != null && !bean.fdModuleData.isEmpty()) {
                                obj.feedData = bean;
                            }
                            // Once a feed module has been seen in this response, later modules go
                            // to feedRenderList without a position. Modules before it get
                            // positions and column data and join renderDataList.
                            if (hasReportFeed) {
                                feedRenderList.add(obj);
                            } else {
                                obj.position = index++;
                                presenter.createColumnData(bean, obj);
                                renderDataList.add(obj);
                            }
                        }
                    }
                }
            }//END For
            // On page 1, fresh or cached, the news tab state resets and the tabs are rebuilt from
            // the response's navi list.
            if (curPage.get() == 1) {
                currentNaviKey = null;
                emptyPosition = 0;
                emptyFlag = true;
                exposuredItems.clear();
                this.mNaviList = indexEntity == null ? null : indexEntity.navi;
                try {
                    setNewsTabLayout();
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }

            }

            // One layout manager per view; onDestroyView drops it.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManagerWrapper(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvIndex.setLayoutManager(layoutManager);
            }
            // The adapter is created, with all its listeners, on the first page applied to a view;
            // later pages only refresh it.
            if (adapter == null) {
                adapter = new ChannelIndexAdapter(getActivity(), renderDataList);
                adapter.setRenderListener(renderCallback);
                adapter.setVipSpecial(isVipSpecial);
                adapter.setChannelCenter(channelCenterListener);
                adapter.setLastItemListener(new InnerOnLastItemVisibleListener(this));
                rvIndex.setAdapter(adapter);
                rvIndex.addOnScrollListener(new ChannelIndexFragment$2(this));
                if (!isCache) {
                    rvIndex.postDelayed(new ChannelIndexFragment$3(this), 1000L);
                }
            } else {
                // Leaving news-tab mode: when the adapter holds another list, the tabs return to
                // the first one and the adapter gets renderDataList again.
                if (adapterStale && adapter.getDatas() != renderDataList) {
                    if (mTabLayout != null && mTabLayout.getCurrentTab() != 0) {
                        mTabLayout.setCurrentTab(0);
                    }
                    adapter.notifyDataSetChanged(renderDataList);
                    adapterStale = false;
                } else {
                    // Otherwise the adapter diffs against the snapshot, and a first page also
                    // scrolls to the top.
                    adapter.refreshData(oldRenderData, true);
                    if (curPage.get() == 1) {
                        rvIndex.scrollToPosition(0);
                        rvIndex.postDelayed(new ChannelIndexFragment$4(this), 1000L);
                    }
                }
            }
            if (!isCache && curPage.get() == 1) {
                presenter.cleanExtraProcess();
                if (lastClickTime != 0) {
                    // Load time from onCreateView to the first fresh page, for example 850 ms, is
                    // reported once; setting lastClickTime to 0 stops repeats.
                    int mainProcess = (int) (System.currentTimeMillis() - lastClickTime);
                    if (mainProcess > 0) {
                        UmengAnalytics.LoadConsume.reportEventValue("ChannelPage-Consume", mainProcess);
                    }
                    LogUtil.d(TAG, "耗时:" + mainProcess);
                    lastClickTime = 0;
                }
            }
            if (!isCache) {
                presenter.handlerExtraProcess();
            }
            // Shows the empty view and reports a load failure when renderDataList is empty after
            // this page.
            reportLoadState(200, 200, "列表数据(包含缓存数据)为空", errorMsg);
            // Header colors are pushed for cached data and for page 1.
            if (isCache || curPage.get() == 1) {
                updateHeaderColor();
            }
        } else {
            MLog.d("30", TAG, "setChannelIndex:channelIndex is null: channelId" + channelId);
        }
    }

    /**
     * Builds tabs from the mNaviList names, selects the first and shows them, then recomputes the
     * top padding, since enabled tabs change it. Without navi entries, enabled tabs are hidden.
     * Needs both a SelectedFragment parent and the tab layout.
     */
    @WithTryCatchRuntime
    private void setNewsTabLayout() throws Throwable {
        if (getSelectedFragment() == null || mTabLayout == null) {
            return;
        }
        if (mNaviList != null && !mNaviList.isEmpty()) {
            List<String> tabNames = new ArrayList<>();
            for (ChannelIndexEntity.NaviBean bean : mNaviList) {
                tabNames.add(bean.name);
            }
            int size = tabNames.size();
            mTabLayout.setTabData(tabNames.toArray(new String[size]));
            mTabLayout.setOnTabSelectListener(new ChannelIndexFragment$14(this));
            mTabLayout.setRefreshLayout(mChannelRefreshLayout);
            mTabLayout.setCurrentTab(0);
            mTabLayout.show();
            setRefreshLayoutTopPadding(mTopPadding);
            reportPvIfDataVisible(false);
        } else if (mTabLayout.isEnabled()) {
            mTabLayout.hide();
            setRefreshLayoutTopPadding(mTopPadding);
        }
    }

    /**
     * The flag named success is true exactly when renderDataList is null or empty. In that case
     * the empty view shows and a page load failure is reported with the given step, code, message
     * and url; otherwise the empty view is hidden.
     */
    void reportLoadState(int step, int code, String message, String url) {
        boolean success;
        if (renderDataList != null && !renderDataList.isEmpty()) {
            success = false;
        } else {
            success = true;
        }
        if (llEmpty != null) {
            llEmpty.setVisibility(success ? View.VISIBLE : View.GONE);
        }
        if (success) {
            UeecReporterUtil.reportPageLoadFailed("频道页面加载失败", new Ueec310301Data(step, code, message, url).getChannelLob());
            MLog.d("30", TAG, "频道页面列表数据为空" + channelId);
        }
    }
    private int lastPosition;
    private boolean hasScrolled = false;

    /**
     * Acts only in news-tab mode: an empty exposuredItems shows the empty view and rewinds news
     * paging, so the next load starts at page 1.
     */
    final void updateEmptyView() {
        if (adapterStale) {
            boolean isEmpty = exposuredItems == null || exposuredItems.isEmpty();
            UserInterfaceHelper.setVisibility(llEmpty, isEmpty ? View.VISIBLE : View.GONE);
            if(isEmpty){
                emptyPosition = 0;
                emptyFlag = true;
            }
        }
    }

    final void hideEmptyView() {
        UserInterfaceHelper.setVisibility(llEmpty, View.GONE);
    }

    /**
     * 更新视频预览
     */
    @WithTryCatchRuntime
    final void findFocusItemForVideoPreview() {
        // Picks the video row whose preview frame lies nearest the list's vertical center and
        // attaches the preview there, or resets this page's previews. It runs only while the page
        // is really visible, with no HugeMananger content showing, the second floor closed and a
        // layout manager present. minDistance starts at half the list height, so a row must lie
        // closer than that to win.
        if (getRealVisible() &&
                !HugeMananger.getInstance().isShowing() &&
                (mChannelRefreshLayout == null || !mChannelRefreshLayout.isOpenSecondFloor()) &&
                layoutManager != null) {
            int center = rvIndex.getHeight() / 2;
            int minDistance = center;
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            // end becomes exclusive and is capped at the row count, so positions beyond
            // renderDataList are skipped.
            end = end + 1;
            getMgPetInfo(start, end - 1);
            View focusView = null;
            int viewType = 0;
            boolean current = false;
            end = end > renderDataList.size() ? renderDataList.size() : end;
            for (int i = start; i < end; i++) {

                // The first visible position is -1 when nothing is laid out.
                if (i == -1) {
                    continue;
                }
                View childView = layoutManager.findViewByPosition(i);
                if (childView == null) continue;

                boolean hasVideo = false;
                RenderData item = renderDataList.get(i);
                ChannelIndexEntity.DataBean data = item.data;
                ModuleType moduleType = ModuleType.getModuleType(data.moduleType);
                ViewGroup framelayout = null;
                boolean confine = false;
                // Banner rows count as video when any slide has an autoplay id other than "0", or
                // is HugeMananger's current video. viewType is 1 for banner, 2 for bannerandnew
                // and 3 for childbanner, and it is passed to attachItemView.
                if (ModuleType.banner.equals(moduleType) ||
                        ModuleType.bannerandnew.equals(moduleType) ||
                        ModuleType.childbanner.equals(moduleType)) {
                    framelayout = childView.findViewById(R.id.video_preview_frame);
                    if (data.moduleData != null && !data.moduleData.isEmpty()) {
                        for (ChannelIndexEntity.DataBean.ModuleDataBean bean : data.moduleData) {
                            if ((bean != null && bean.autoPlayVideoId != null && !bean.autoPlayVideoId.equals("0")) ||
                                    (bean != null && HugeMananger.getInstance().isCurrentVideo(bean.videoUrl))) {
                                hasVideo = true;
                                confine = true;
                                if (!current) {
                                    current = HugeMananger.getInstance().isCurrentVideo(bean.videoUrl);
                                }
                                if (ModuleType.bannerandnew.equals(moduleType)) {
                                    viewType = 2;
                                } else if (ModuleType.banner.equals(moduleType)) {
                                    viewType = 1;
                                } else if (ModuleType.childbanner.equals(moduleType)) {
                                    viewType = 3;
                                }
                                break;
                            }
                        }
                    }
                } else if (ModuleType.bcrossm.equals(moduleType) ||
                        ModuleType.nonbcross.equals(moduleType)) {
                    // Cross rows count as video when their preview frame carries preview data;
                    // psubscribe rows do too, with viewType 4.
                    framelayout = childView.findViewById(R.id.video_preview_frame);
                    if (framelayout != null
                            && (VideoPreviewManager.PreviewData) framelayout.getTag(R.id.video_preview_data_id) != null) {
                        hasVideo = true;
                    }
                } else if (ModuleType.psubscribe.equals(moduleType)) {
                    framelayout = childView.findViewById(R.id.video_preview_frame);
                    if (framelayout != null
                            && (VideoPreviewManager.PreviewData) framelayout.getTag(R.id.video_preview_data_id) != null) {
                        hasVideo = true;
                        viewType = 4;
                    }
                }
                if (hasVideo && framelayout != null) {
                    int distance = 0;
                    // Banners are measured at the row center; for other rows the bottom is lifted
                    // by the height outside the frame. List height 1000 gives center 500. A row
                    // from 450 to 750, height 300 with a 200 frame, gives (750 - 100 + 450) / 2 =
                    // 550, distance 50, which beats a banner row from 0 to 400 at distance 300.
                    if (confine) {
                        distance = Math.abs(((childView.getBottom() + childView.getTop()) / 2) - center);
                    } else {
                        int childViewCenter = (childView.getBottom() - (childView.getHeight() - framelayout.getHeight()) + childView.getTop()) / 2;
                        distance = Math.abs(childViewCenter - center);
                    }
                    if (distance < minDistance) {
                        minDistance = distance;
                        focusView = childView;
                    }
                }
            }
            // Off Wi-Fi, the preview attaches only when a banner already plays HugeMananger's
            // current video.
            boolean enable = NetworkUtil.isWifiActive() || current;
            if (focusView != null && enable) {
                VideoPreviewManager.getInstance().attachItemView(focusView, NumericUtil.parseInt(getChannelId(), 0), viewType);
            } else {
                VideoPreviewManager.getInstance().resetPage(NumericUtil.parseInt(getChannelId(), 0), true);
            }
        }
    }

    /**
     * On idle, visible ads resume and message 100 is scheduled again 500 ms out, so
     * notityAutoUpdate runs once per stop. A refresh deferred by innerOnRefreshBegin runs here:
     * the news or index counters rewind and message 1 loads. With scroll tracking on and a
     * positive last scroll delta, one banner refresh event is sent and the delta is cleared.
     */
    @WithTryCatchRuntime
    private void onScrollStateChanged(int event) throws Throwable {
        hasScrolled = true;
        if (event == SCROLL_STATE_IDLE) {
            findResumeAd();
            removeMessages(100);
            sendMessageDelayed(100, 500);
        }
        if (event == 0 && hasError) {
            if (adapterStale) {
                emptyPosition = 0;
                emptyFlag = true;
            } else {
                curPage.getAndSet(0);
                currentFocusIndex.getAndSet(-1);
            }
            sendMessage(1);
            AdEvent adEvent = new AdEvent(3);
            adEvent.setParams(new AdEventParams("", channelId));
            sendEventMessage(adEvent);
            hasError = false;
        }
        if (event == 0 && !isVipSpecial && SelectedFragment.trackScroll && lastPosition > 0 && !HugeMananger.getInstance().isShowing()) {
            lastPosition = 0;
            sendEventMessage(new BannerRefreshEvent(1));
        }
    }

    /**
     * Depth is tracked on every scroll. Exposure, header alpha, the shadow and tab behaviour
     * update only while the page is visible.
     */
    @WithTryCatchRuntime
    private void onScrolled(int dy) throws Throwable {
        computeMaxDepth(dy);
        if (isUserVisible()) {
            findExposuredItemView();
            if (SelectedFragment.trackScroll) {
                lastPosition = dy;
            }

            SelectedFragment selected = getSelectedFragment();
            if (selected != null) {
                boolean isSecond = selected.refreshHeadFrame();
                int distance = computeVerticalScrollOffset();
                // The scroll offset over the banner height, clamped to 0.1 through 1. With a 432
                // px banner, 216 px gives 0.5, 20 px gives 0.1 and 900 px gives 1.
                float ratio = distance * 1.0f / getAdBannerHeight();
                ratio = Math.min(1.0f, Math.max(ratio, 0.1f));

                // While the banner video plays, the second nav and the mask fade with the ratio.
                // Otherwise the mask hides when the parent reports its second head frame.
                if (bannerPreVideoPlaying && isHeaderShown()) {
                    selected.setSecondNavAlpha(ratio);
                    setTopShadowMaskAlpha(ratio);
                } else if (isSecond && isHeaderShown()) {
                    mTopShadowMask.setVisibility(View.GONE);
                } else if (isHeaderShown()) {
                    mTopShadowMask.setVisibility(View.VISIBLE);
                }
                if (isHeaderShown()) {
                    selected.updateMainUI(isSecond);
                }
                if (mTabLayout != null && !selected.isTabLocked()) {
                    // At the very top the tab layout gets -10 instead of dy. When the parent's tab
                    // is locked, the tab layout is left alone.
                    if (rvIndex != null && !rvIndex.canScrollVertically(-1)) {
                        mTabLayout.onListScrolled(-10);
                    } else {
                        mTabLayout.onListScrolled(dy);
                    }
                }
            }
        }
    }

    /**
     * Adds dy to indexHeight, never letting it fall below the list height, and raises the helper's
     * depth only when it grows. Example: height 1800 and dy 300 give 2100; scrolling back by -500
     * gives 1600, which is lifted to 1800, while the depth stays at 2100.
     */
    @WithTryCatchRuntime
    private void computeMaxDepth(int dy) throws Throwable {
        indexHeight += dy;
        if (rvIndex != null && indexHeight < rvIndex.getHeight()) {
            indexHeight = rvIndex.getHeight();
        }
        if (exposuredHelper != null && exposuredHelper.getDepth() < indexHeight) {
            exposuredHelper.setDepth(indexHeight);
        }
    }

    /**
     * Positions at or past the adapter's item count are ignored. When the target is at or past the
     * last visible row reported right after the call, enabled tabs are nudged with 10, as for a
     * downward scroll.
     */
    @WithTryCatchRuntime
    public void scrollTo(int position) {
        if (rvIndex != null && layoutManager != null && rvIndex.getAdapter() != null && position < rvIndex.getAdapter().getItemCount()) {
            layoutManager.scrollToPositionWithOffset(position, TOP_SHADOW_HEIGHT);
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (position >= lastVisiblePosition) {
                if (mTabLayout != null && mTabLayout.isEnabled()) {
                    mTabLayout.onListScrolled(10);
                }
            }
        }
    }

    /**
     * Applies mBgColor and bgImageUrl while the page is visible: the parent's main UI, the shadow
     * gradient and the refresh header, plus the footer for individual channels. Exceptions are
     * printed, not thrown.
     */
    @WithTryCatchRuntime
    private void updateUIColor() {
        try {
            if (isUserVisible()) {
                if (mChannelRefreshLayout == null) {
                    return;
                }
                updateMainUI();
                if (!isHeaderShown()) {
                    mTopShadowMask.setVisibility(View.GONE);
                } else {
                    // The gradient runs from mBgColor, or the primary background color when it
                    // does not parse, down to transparent.
                    GradientDrawable shadowMaskColor = new GradientDrawable();
                    shadowMaskColor.setColors(new int[] {
                            MgtvColor.parseColor(mBgColor, mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_bg_primary)),
                            mContext.getResources().getColor(com.rallerel.base.R.color.transparent)});
                    shadowMaskColor.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    mTopShadowMask.setBackground(shadowMaskColor);
                    // specialDefault is true when the mask is already not visible, so a hidden
                    // mask stays hidden.
                    UserInterfaceHelper.setVisibility(mTopShadowMask, specialDefault() ? View.GONE : View.VISIBLE);
                }
                mChannelRefreshLayout.updateBgHeaderView(mBgColor, bgImageUrl);
               if (headerRefreshPending) {
                   mChannelRefreshLayout.updateFooterColors(mBgColor, bgImageUrl);
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts as visible when really shown, or when the parent's current tab is this position and
     * the fragment is resumed.
     */
    @WithTryCatchRuntime
    private boolean getCurrentUserVisible() {
        return getRealVisible() || (this.isCurrentUserPosition() && isResumed) ;
    }

    /**
     * Reports a banner slide once per item and position, and only for fresh data with a bound
     * holder whose view lies fully within the screen width while the page is showing. For an SDK
     * creative with image resources and an ad jump, the creative's expose call runs unless
     * HugeMananger holds data.
     */
    @WithTryCatchRuntime
    private void bannerExposured(final int position, final Object item, final Object holder) {
        if (item instanceof RenderData && holder instanceof CommonViewHolder) {
            RenderData data = (RenderData) item;
            CommonViewHolder viewHolder = (CommonViewHolder) holder;
            if (!data.isCache && viewHolder.getItemView() != null && viewHolder.getItemPosition() >= 0) {
                Rect rect = new Rect();
                viewHolder.getItemView().getGlobalVisibleRect(rect);
                if (isFragmentShowing() && rect.right <= DeviceFactory.getIns().mScreenWidth && rect.left >= 0 && rvIndex != null && isUserVisible()) {
                    // 同一数据在同一位置只曝光一次
                    if (positionMap.get(item.hashCode(), -1) != position) {
                        // Example for item h: position 2 is stored and exposed, and showing 2
                        // again is skipped. Moving to 3 stores and exposes 3, and going back to 2
                        // exposes it again, since the map now holds 3.
                        positionMap.put(item.hashCode(), position);
                        try {
                            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = data.data.moduleData.get(position);
                            AdConfig creative = presenter.getADSdkSlideBannerCreative();
                            if (creative != null && BannerRender.isAdImageResExist(data.data.moduleData) && getRealVisible() && (!StringUtils.isEmpty(moduleDataBean.adJumpUrl) || moduleDataBean.adJump != 0)) {
                                if (!HugeMananger.getInstance().hasHugeData()) {
                                    creative.onExpose();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * Walks the visible rows and records each through adapterToExposured, reading exposuredItems
     * in news-tab mode and renderDataList otherwise. The upper bound is the smaller of the last
     * visible row and the list's last index: first 2, last 7 and size 5 give rows 2 to 4.
     */
    @WithTryCatchRuntime
    private void exposureVisibleItems() throws Throwable {
        if (rvIndex != null && isUserVisible()) {
            RecyclerView.LayoutManager layoutManager = rvIndex.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                if (first >= 0) {
                    if (adapterStale) {
                        boolean likely = exposuredItems.size() > last;
                        int most = likely ? last : exposuredItems.size() - 1;
                        for (int i = first; i <= most; i++) {
                            adapterToExposured(exposuredItems.get(i), i);
                        }
                    } else {
                        boolean likely = renderDataList.size() > last;
                        int most = likely ? last : renderDataList.size() - 1;
                        for (int i = first; i <= most; i++) {
                            adapterToExposured(renderDataList.get(i), i);
                        }
                    }
                }
            }
        }
    }


    /**
     * Scans the visible children for exposure while the page is showing. Once the known last index
     * page is loaded, it sets awaitingFeed and returns without scanning; otherwise it clears
     * awaitingFeed and lets ExposureFindCallback walk the children.
     */
    @WithTryCatchRuntime
    private void findExposuredItemView() {
        if (!isFragmentShowing()) {
            return;
        }
        if (curPage.get() >= currentFocusIndex.get() && currentFocusIndex.get() != -1) {
            awaitingFeed = true;
            return;
        }
        awaitingFeed = false;
        ViewUtil.findValiableView(rvIndex, new ExposureFindCallback());
    }


    /**
     * Advert and fdads rows still idle ask the presenter to load their ad first. Ad rows past the
     * idle state, and every other type, are recorded with the helper.
     */
    @WithTryCatchRuntime
    private void adapterToExposured(RenderData tRenderData, int position) {
        switch (ModuleType.values()[ModuleType.getModuleType(tRenderData.data.moduleType).ordinal()]) {
            case advert:
            case fdads:
                if (tRenderData.state == RenderData.State.IDLE) {
                    presenter.getAdverDataForMgmi(adapter, tRenderData);
                    break;
                }
                // ads that are no longer idle are reported like any other item
            default:
                if (exposuredHelper != null) {
                    exposuredHelper.addExposureData(tRenderData, exposureActive, 0, position);
                }
                break;
        }
    }

    /**
     * isFragmentVisible comes from RootFragment.
     */
    private boolean isFragmentShowing() {
        return isFragmentVisible && isUserVisible();
    }

    @WithTryCatchRuntime
    private void updateMainUI() {
        final SelectedFragment selectedFragment = getSelectedFragment();
        if (null != selectedFragment && isFragmentVisible) {
            selectedFragment.updateMainUI();
        }
    }

    /**
     * True when the SelectedFragment parent's current tab equals this page's position.
     */
    @WithTryCatchRuntime
    private boolean isCurrentUserPosition() {
        final SelectedFragment selectedFragment = getSelectedFragment();
        return null != selectedFragment && selectedFragment.getCurrentTabIndex() == mPosition;
    }


    /**
     * Marks the fragment resumed for getCurrentUserVisible, restores full header alpha and closes
     * any open second floor.
     */
    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        isResumed = true;
        resetHeaderAlpha(1.0f);
        closeSecondFloor();
    }


    @Override
    @WithTryCatchRuntime
    public void onStart() {
        super.onStart();
    }

    /**
     * Clearing isResumed makes getCurrentUserVisible depend on real visibility alone.
     */
    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Opts in to onNightModeChange, where the ad views are redrawn.
     */
    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        if (null != adapter) {
            adapter.refreshAdViews();
        }
    }


    /**
     * Ends both refresh and load-more with the same flag. With the last index page reached and no
     * feed pending, load-more is also marked as having no more data.
     */
    @WithTryCatchRuntime
    public void refreshComplete(boolean fromRefresh) {
        MLog.d("30", TAG, "");
        if (mChannelRefreshLayout != null) {
            mChannelRefreshLayout.finishRefresh(fromRefresh);
            mChannelRefreshLayout.finishLoadMore(fromRefresh);
            if (curPage.get() >= currentFocusIndex.get() && currentFocusIndex.get() != -1 && !awaitingFeed) {
                mChannelRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    @Nullable
    @Override
    public String getHeadColor() {
        return bgImageUrl;
    }

    @Nullable
    @Override
    public String getBgColor() {
        return mBgColor;
    }


    @WithTryCatchRuntime
    @Override
    public int computeVerticalScrollOffset() {
        return (null != rvIndex) ? rvIndex.computeVerticalScrollOffset() : 0;
    }

    /**
     * The header counts as shown only when there is a top banner.
     */
    @Override
    public boolean isHeaderShown() {
        return hasBannerTop;
    }


    /**
     * True when a top banner is shown but the mask is not VISIBLE.
     */
    @WithTryCatchRuntime
    @Override
    public boolean specialDefault() {
        return null != mTopShadowMask && isHeaderShown() && 0 != mTopShadowMask.getVisibility();
    }


    /**
     * Events are forwarded to the presenter with this page's position.
     */
    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        presenter.onEventMessage(event, mPosition);
    }


    /**
     * The header is back at rest: ad exposure may report again on the next pull, paging is
     * unlocked, and an automatic refresh may run again.
     */
    @WithTryCatchRuntime
    private void onRefreshNone() {
        isAdEnabled = true;
        setViewPageTouchAllowed(true);
        autoRefreshed = false;
        if (null != mChannelRefreshLayout) {
            mChannelRefreshLayout.setAutoRefresh(false);
        }
    }

    /**
     * The flag tells the ad request whether the refresh came from message 64.
     */
    @WithTryCatchRuntime
    private void requestRefreshAd() {
        adPresenter.request(channelId, autoRefreshed);
    }

    /**
     * The header shows the refresh_page text while dragging and the refreshing text otherwise.
     */
    @WithTryCatchRuntime
    private void handlerNomalState(boolean refreshPage) {
        if (null != mChannelRefreshLayout) {
            mChannelRefreshLayout.setAdTitle(getString(refreshPage ? R.string.refresh_page : R.string.refreshing));
        }
    }

    /**
     * Pins the header title at the parent's head height minus the shrinkage. It also drops a
     * pending second-floor update so that it cannot change while the header is pulled.
     */
    @WithTryCatchRuntime
    private void beginRefresh() {
        final SelectedFragment selectedFragment = getSelectedFragment();
        if (mChannelRefreshLayout != null && selectedFragment != null) {
            mChannelRefreshLayout.setTitleHeaderTop(selectedFragment.getHeadHeight() - getUpShrinkage());
        }
        removeMessages(110);
    }

    /**
     * The second floor has opened: tabs hide, paging locks, the ad goes fullscreen and a banner
     * event with true goes out. Renders and previews pause, and the parent's head shadow hides.
     */
    @WithTryCatchRuntime
    private void twoLevelReleased() {
        visibleTab(false);
        setViewPageTouchAllowed(false);
        adPresenter.notifyPullToFullscreen();
        BannerRefreshEvent event = new BannerRefreshEvent(3);
        event.obj = true;
        sendEventMessage(event);
        presenter.onRenderVisibilityChanged(rvIndex, false);
        VideoPreviewManager.getInstance().resetPage(NumericUtil.parseInt(getChannelId(), 0), false);
        final SelectedFragment selectedFragment = getSelectedFragment();

        if (selectedFragment != null) {
            selectedFragment.invisibleHeadShadow();
        }
    }

    /**
     * The second floor has closed: this reverses twoLevelReleased, requests a new non-automatic
     * ad, resumes renders and previews, and reapplies the header colors.
     */
    @WithTryCatchRuntime
    private void twoLevelFinish() {
        visibleTab(true);
        adPresenter.request(channelId, false);
        BannerRefreshEvent event = new BannerRefreshEvent(3);
        event.obj = false;
        sendEventMessage(event);
        presenter.onRenderVisibilityChanged(rvIndex, true);
        findFocusItemForVideoPreview();
        updateHeaderColor();
    }

    /**
     * Reapplies the current colors through MSG_MAIN_UI. The array {bgImageUrl, mBgColor} is read
     * back as bottom then top, so both values land in the same fields again, unless an individual
     * channel's own colors take over.
     */
    private void updateHeaderColor() {
        final ChannelMessage message = new ChannelMessage("MSG_MAIN_UI");
        message.strArr = new String[]{bgImageUrl, mBgColor};
        handleMsg(message);
    }

    /**
     * Tab visibility and paging locks live in the SelectedFragment parent; without one, these
     * methods do nothing.
     */
    @WithTryCatchRuntime
    private void visibleTab(boolean visible) {
        final SelectedFragment selectedFragment = getSelectedFragment();
        if (null != selectedFragment) {
            selectedFragment.visibleTab(visible);
        }
    }

    @WithTryCatchRuntime
    private void setViewPageTouchAllowed(boolean allowed) {
        final SelectedFragment selectedFragment = getSelectedFragment();
        if (null != selectedFragment) {
            selectedFragment.setViewPageTouchAllowed(allowed);
        }
    }

    /**
     * Only stored here; onInitializeData reads it when starting an H5 page.
     */
    @Override

    public void setCurrentIndex(final int index) {
        mCurrentIndex = index;
    }

    /**
     * Stores the padding for saved state and for setTranslationFloorY, then applies it.
     */
    @Override
    @WithTryCatchRuntime
    public void resetTopLayout(final int topPadding) {
        mTopPadding = topPadding;
        setRefreshLayoutTopPadding(topPadding);
    }

    /**
     * Applies one top offset to the refresh layout's padding and to the shadow mask and empty view
     * margins, after enabled tabs may adjust it. The layout params are set again only when a
     * margin actually changes.
     */
    @WithTryCatchRuntime
    private void setRefreshLayoutTopPadding(final int topPadding) {
        int actualTopPadding = topPadding;
        if (mTabLayout != null && mTabLayout.isEnabled()) {
            actualTopPadding = mTabLayout.adjustTopPadding(topPadding);
        }
        if (mChannelRefreshLayout != null) {
            mChannelRefreshLayout.setPadding(0, actualTopPadding, 0, 0);
        }
        if (mTopShadowMask != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTopShadowMask.getLayoutParams();
            if (lp != null && lp.topMargin != actualTopPadding) {
                lp.topMargin = actualTopPadding;
                mTopShadowMask.setLayoutParams(lp);
            }
        }
        if (llEmpty != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llEmpty.getLayoutParams();
            if (lp != null && lp.topMargin != actualTopPadding) {
                lp.topMargin = actualTopPadding;
                llEmpty.setLayoutParams(lp);
            }
        }
    }

    /**
     * Half the second nav height when a top banner shows, otherwise 0. beginRefresh subtracts it
     * from the header position.
     */
    @Override
    public int getUpShrinkage() {
        return isHeaderShown() ? (int) getResources().getDimension(R.dimen.channel_second_nav_height) / 2 : 0;
    }

    @Override
    public boolean isHeaderFixed() {
        return false;
    }

    /**
     * Sets the mask's alpha only; its visibility is handled elsewhere.
     */
    @WithTryCatchRuntime
    private void setTopShadowMaskAlpha(float headerAlpha) {
        if (mTopShadowMask != null) {
            mTopShadowMask.setAlpha(headerAlpha);
        }
    }

    /**
     * 浮层移动和透明度调整。 0:完全显示 1:完全不显示
     *
     * @param alpha 透明度
     */
    @SuppressWarnings("Duplicates")
    @WithTryCatchRuntime
    private void onHeaderMoving(final int naviShowHeight, float alpha,
                                final boolean resetBottom) {
        // 跟随滑动的浮层，根据模糊度自动调整
        if (mChannelRefreshLayout == null) {
            return;
        }
        // Needs a SelectedFragment parent, and percent acts as the alpha input: 0.4 gives a header
        // alpha of 0.6, and 1.3 is capped at 1, giving 0. While the banner video plays, the mask
        // stays at 0.1 or below.
        SelectedFragment parent = getSelectedFragment();
        if (parent == null) {
            return;
        }
        if (mChannelRefreshLayout.getFloorView() != null) {
            mChannelRefreshLayout.setFloorSpinnerStyle(SpinnerStyle.MatchLayout);
            float finalAlpha = Math.min(alpha, 1.0F);
            float headerAlpha = 1.0F - finalAlpha;
            resetHeaderAlpha(headerAlpha);
            if (bannerPreVideoPlaying && isHeaderShown()) {
                setTopShadowMaskAlpha(Math.min(0.1f, headerAlpha));
            } else {
                setTopShadowMaskAlpha(headerAlpha);
            }
            //暗度至不可见触发广告的曝光上报
            if (isAdEnabled && exposuredHelper != null && headerAlpha == 0.0F) {
                // The ad exposure is reported once per pull, when the header becomes fully
                // transparent; onRefreshNone re-arms it.
                exposuredHelper.reportAdExposure(mChannelRefreshLayout.getAdTitle());
                isAdEnabled = false;
            }
            //上滑时，放广告标题
            if (adPresenter.hasClickUrl() && resetBottom) {
                // With a click URL and while dragging: past the floor threshold the ad description
                // shows, before it the ad title, and while the header is not yet transparent a
                // continue prompt.
                if (headerAlpha == 0.0F && mChannelRefreshLayout.isOverFloorThreshold()) {
                    mChannelRefreshLayout.setAdTitle(adPresenter.getDescription());
                } else if (headerAlpha == 0.0F && !mChannelRefreshLayout.isOverFloorThreshold()) {
                    mChannelRefreshLayout.setAdTitle(adPresenter.getTitle());
                } else {
                    mChannelRefreshLayout.setAdTitle(getString(R.string.refresh_ad_continue_begin));
                }
            }
        }
        // The floor or the refresh header is moved on every call, even when there is no floor
        // view.
        setTranslationFloorY(naviShowHeight, parent);
    }

    /**
     * Places the floor view, or the refresh header when there is none, just above the pulled
     * offset while keeping it inside the layout. Example: height 200, offset 150 and a 300 view
     * give 200 + 150 - 300 = 50. In a 1600 layout the cap is 1300, so 50 stays; an offset of 1500
     * gives 1400, which is capped to 1300.
     */
    @WithTryCatchRuntime
    private void setTranslationFloorY(final int naviShowHeight, SelectedFragment parent) {
        if (mChannelRefreshLayout != null) {
            // Enabled tabs add their own height.
            int height = mTopPadding == 0 ? parent.getHeadHeight() : mTopPadding;
            if (mTabLayout != null && mTabLayout.isEnabled()) {
                height += mTabLayout.getHeight();
            }
            View refreshView;
            if (mChannelRefreshLayout.getFloorView() != null) {
                refreshView = mChannelRefreshLayout.getFloorView();
            } else {
                refreshView = (View) mChannelRefreshLayout.getRefreshHeader();
            }
            if (refreshView != null) {
                // 跟随头部移动，但不超出布局底部
                int transY = height
                        + (naviShowHeight - refreshView.getHeight());

                refreshView
                        .setTranslationY(Math.min(transY, mChannelRefreshLayout.getLayout().getHeight()
                                - refreshView.getHeight()));
            }
        }
    }

    /**
     * The spinners end first, so closing leaves no refresh state behind.
     */
    @Override
    @WithTryCatchRuntime
    public void closeSecondFloor() {
        if (mChannelRefreshLayout != null) {
            refreshComplete(true);
            mChannelRefreshLayout.closeSecondFloor();
        }
    }

    /**
     * True only for a non-empty URL known to the ad presenter while the second floor is open.
     */
    @Override
    @WithTryCatchRuntime
    public boolean adPreLoadUrl(String url) {
        return mChannelRefreshLayout != null && mChannelRefreshLayout.isOpenSecondFloor()
                && !TextUtils.isEmpty(url) && adPresenter != null && adPresenter.containsAdUrl(url);
    }

    /**
     * Back closes an open second floor and is consumed; otherwise it passes on.
     */
    @Override
    @WithTryCatchRuntime
    public boolean onBack() {
        if (mChannelRefreshLayout != null && mChannelRefreshLayout.isOpenSecondFloor()) {
            mChannelRefreshLayout.closeSecondFloor();
            return true;
        }
        return false;
    }

    @Override
    @WithTryCatchRuntime
    public void setAdVisible(boolean visible) {
        if (mChannelRefreshLayout != null) {
            mChannelRefreshLayout.setAdVisible(visible);
        }
    }

    @Override
    public boolean isHasSecondFloor() {
        return bannerPreVideoPlaying;
    }

    @Override
    @WithTryCatchRuntime
    public boolean isOpenSecondFloor() {
        return mChannelRefreshLayout != null && mChannelRefreshLayout.isOpenSecondFloor();
    }

    /**
     * Only the parent's current tab passes its own alpha on. Any other page sends 1, so it cannot
     * dim a head it does not own.
     */
    @WithTryCatchRuntime
    public void resetHeaderAlpha(float sourceAlpha) {
        SelectedFragment parent = getSelectedFragment();
        if (parent != null) {
            parent.onHeaderAlpha(isUseOperationPostion() ? sourceAlpha : 1.0F);
        }
    }

    /**
     * 判断当前tab是否为选中的tab
     *
     * @return boolean
     */
    @WithTryCatchRuntime
    private boolean isUseOperationPostion() {
        SelectedFragment parent = getSelectedFragment();
        return parent != null && parent.getCurrentTabIndex() == mPosition;
    }

    /**
     * Returns null under any other parent, and callers check for that.
     */
    @Nullable
    private SelectedFragment getSelectedFragment() {
        if (getParentFragment() instanceof SelectedFragment) {
            return (SelectedFragment) getParentFragment();
        }
        return null;
    }

    /**
     * Sends the tab page view when navi tabs exist and the page is visible or force is set.
     * Returns whether it sent one.
     */
    public boolean reportPvIfDataVisible(boolean force) {
        if (mNaviList != null && !mNaviList.isEmpty() && (force || getRealVisible())) {
            if (!adapterStale) { // 列表显示 发现 还是 推荐
                OldPvReportCompat.sendPVData("1", "100001");
                ReportManager.getInstance().reportPv("ch_newRec", new BasePvLob());
            } else {
                OldPvReportCompat.sendPVData("1", "100002");
                ReportManager.getInstance().reportPv("ch_newDiscover", new BasePvLob());
            }
            return true;
        }
        return false;
    }

    public boolean isVipSpecial() {
        return isVipSpecial;
    }

    @WithTryCatchRuntime
    public boolean isNewsNavi() {
        return mNaviList != null && !mNaviList.isEmpty();
    }

    /**
     * Acts for this channel only: the first attached child's banner moves to its last selected
     * item, and the preview row is picked again.
     */
    @Override
    @WithTryCatchRuntime
    public void startHuguSmallVideo(final String targetChannelId) {
        if (TextUtils.equals(channelId, targetChannelId) && layoutManager != null) {
            // 执行拿到焦点的Banner联动播放相关
            View view = layoutManager.getChildAt(0);
            if (view != null) {
                View banner = view.findViewById(R.id.mzbanner);
                if (banner instanceof MZBannerView && ((MZBannerView) banner).getViewPager() != null
                        ) {
                    ((MZBannerView) banner).lastSelectItem();
                    findFocusItemForVideoPreview();
                }
            }
        }
    }

    /**
     * Sends a banner refresh event while HugeMananger holds data that is not yet complete.
     */
    @WithTryCatchRuntime
    private void notityAutoUpdate() {
        if (HugeMananger.getInstance().hasHugeData() && !HugeMananger.getInstance().isComplete()) {
            EventBusManager.notifyCommonEvent(new BannerRefreshEvent(5));
        }
    }

    /** The height of the banner at the list's top, over which the head fades while the list scrolls. */
    private int getAdBannerHeight() {
        return ScreenUtil.dip2px(mContext, BANNER_HEIGHT_DP);
    }

    /** The list was pulled up at its end: loads what comes next (message 1, getChannelData). */
    private void handleLoadMore() {
        sendMessage(1);
    }

    /**
     * A width of 1080 gives 1080 * 9 / 16 = 607 with integer division, then 303.
     */
    @Override
    public int getHalfBannerHeight() {
        // half the height of a full-width 16:9 view
        return ScreenUtil.getScreenWidth(mContext) * 9 / 16 / 2;
    }

    /**
     * Resumes the ad rows that loaded successfully within the visible range, bounded as in
     * exposureVisibleItems; other rows are left alone.
     */
    @WithTryCatchRuntime
    private void findResumeAd() {
        if (rvIndex == null || !isUserVisible()) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = rvIndex.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        final int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        final int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (first < 0) {
            return;
        }
        final int size = renderDataList.size() > last ? last : renderDataList.size() - 1;
        for (int pos = first; pos <= size; pos++) {
            final RenderData data = renderDataList.get(pos);
            if (data == null) {
                continue;
            }
            switch (ModuleType.values()[ModuleType.getModuleType(data.data.moduleType).ordinal()]) {
                case advert:
                case fdads:
                    if (data.state == RenderData.State.SUCCEED) {
                        presenter.resumeAdView(adapter, data);
                    }
                    break;
            }
        }
    }

    /**
     * 弱引用包装，引用释放后各方法返回默认值
     */
    private static class WeakChannelCallback implements ChannelCenter {

        private final WeakReference<ChannelCenter> mWeakReference;

        private WeakChannelCallback(ChannelCenter channelCenter) {
            mWeakReference = new WeakReference<>(channelCenter);
        }

        @Override
        public void handleMsg(ChannelMessage message) {
            ChannelCenter channelCenter = mWeakReference.get();
            if (channelCenter != null) {
                channelCenter.handleMsg(message);
            }
        }

        @Override
        public Fragment getFragment() {
            ChannelCenter channelCenter = mWeakReference.get();
            return channelCenter != null ? channelCenter.getFragment() : null;
        }

        @Override
        public Activity getCurrentActivity() {
            ChannelCenter channelCenter = mWeakReference.get();
            // When the fragment is gone, the top activity stands in.
            return channelCenter != null ? channelCenter.getCurrentActivity() : ImgoApplication.getApplicationLike().getTopActivity();
        }

        @Override
        public boolean isUserVisible() {
            ChannelCenter channelCenter = mWeakReference.get();
            return channelCenter != null && channelCenter.isUserVisible();
        }

        @Override
        public boolean isDestroyed() {
            ChannelCenter channelCenter = mWeakReference.get();
            // A collected target counts as destroyed.
            return channelCenter == null || channelCenter.isDestroyed();
        }

        @Override
        public Map<String, AdConfig> getAdMap() {
            return null;
        }

        @Override
        public boolean isLoading() {
            return false;
        }

        @Override
        public String getChannelId() {
            ChannelCenter channelCenter = mWeakReference.get();
            return channelCenter != null ? channelCenter.getChannelId() : "";
        }

        @Override
        public String getChannelName() {
            ChannelCenter channelCenter = mWeakReference.get();
            return channelCenter != null ? channelCenter.getChannelName() : "";
        }

        @Override
        public String getTabName(int pos) {
            return "";
        }

        /**
         * mWeakReference 中的对象已释放时，返回一个新的默认对象
         */
        @Override
        public TaskStarter getTaskStarter() {
            ChannelCenter channelCenter = mWeakReference.get();
            return channelCenter != null ? channelCenter.getTaskStarter() : new TaskStarter(BaseApplication.getContext());
        }
    }

    /**
     * Loads the next page when the adapter's last item shows, unless the network type is 2 (which
     * refreshOnNetworkState treats as offline) or the fragment is gone.
     */
    static class InnerOnLastItemVisibleListener implements ChannelIndexAdapter.OnLastItemVisibleListener {
        private final WeakReference<ChannelIndexFragment> mReference;

        private InnerOnLastItemVisibleListener(ChannelIndexFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        @WithTryCatchRuntime
        public void onLastItemvisible() {
            ChannelIndexFragment fragment = mReference.get();
            if (fragment == null || NetWorkObserver.getCurrentNetworkType() == 2) {
                return;
            }
            fragment.sendMessage(1);
        }
    }

    /**
     * Maps the refresh layout's callbacks to the fragment through a WeakReference.
     */
    public static class MultiPurposeListener extends SimpleMultiPurposeListener {
        @NonNull
        private final WeakReference<ChannelIndexFragment> mReference;

        MultiPurposeListener(@NonNull ChannelIndexFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        /**
         * header 被拖动
         *
         * @param header        下拉头部
         * @param isDragging    是否拖动
         * @param percent       当前下拉位置占（当前下拉位置/整个下拉位置）的百分比
         * @param offset        拖动位置
         * @param headerHeight  头部高度
         * @param maxDragHeight 下拉到最底部的长度（这个长度之后就不能下拉了）
         */
        @Override
        @WithTryCatchRuntime
        public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            // offset, percent and isDragging become onHeaderMoving's height, alpha and
            // bottom-reset arguments.
            ChannelIndexFragment fragment = mReference.get();
            if (fragment == null || fragment.getSelectedFragment() == null) return;
            fragment.onHeaderMoving(offset, percent, isDragging);
        }

        /**
         * Load-more goes through message 1.
         */
        @Override
        @WithTryCatchRuntime
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            ChannelIndexFragment fragment = mReference.get();
            if (fragment == null) return;
            fragment.handleLoadMore();
        }

        @Override
        @WithTryCatchRuntime
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            ChannelIndexFragment fragment = mReference.get();
            if (fragment == null) return;
            fragment.innerOnRefreshBegin();
        }

        /**
         * @param oldState      上一个状态
         * @param newState      当前最新状态
         */
        @Override
        @WithTryCatchRuntime
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            super.onStateChanged(refreshLayout, oldState, newState);
            LogUtil.d("MultiPurposeListener", "onStateChanged:" + newState);
            ChannelIndexFragment fragment = mReference.get();
            if (fragment == null) return;

            // State map: TwoLevelReleased opens and TwoLevelFinish closes the second floor, None
            // resets, PullDownToRefresh begins the pull, and Refreshing or PullDownCanceled
            // request the ad. Two-level states then skip the header text update.
            if (newState == RefreshState.TwoLevelReleased) {
                fragment.twoLevelReleased();
            } else if (newState == RefreshState.TwoLevelFinish) {
                fragment.twoLevelFinish();
            } else if (newState == RefreshState.None) {
                fragment.onRefreshNone();
                fragment.setViewPageTouchAllowed(true);
            } else if (newState == RefreshState.PullDownToRefresh) {
                fragment.beginRefresh();
            } else if (newState == RefreshState.Refreshing || newState == RefreshState.PullDownCanceled) {
                fragment.requestRefreshAd();
            }
            if (newState.isTwoLevel) return;

            fragment.handlerNomalState(newState.isDragging);
        }
    }

    /**
     * Forwards scroll callbacks to the fragment weakly. Throwables from the fragment's methods are
     * rethrown unchecked.
     */
    static class InnerOnScrollListener extends RecyclerView.OnScrollListener {

        private final WeakReference<ChannelIndexFragment> mReference;
        InnerOnScrollListener(ChannelIndexFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        private void doOnScrolled(RecyclerView recyclerView, int dx, int dy) throws Throwable {
            super.onScrolled(recyclerView, dx, dy);
            ChannelIndexFragment fragment = mReference.get();
            if(fragment != null) {
                fragment.onScrolled(dy);
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            try {
                doOnScrolled(recyclerView, dx, dy);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private void doOnScrollStateChanged(RecyclerView recyclerView, int newState) throws Throwable {
            super.onScrollStateChanged(recyclerView, newState);
            ChannelIndexFragment fragment = mReference.get();
            if(fragment != null) {
                fragment.onScrollStateChanged(newState);
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            try {
                doOnScrollStateChanged(recyclerView, newState);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * On a session change, an H5 page reloads through message 2, and a native list rewinds index
     * and news paging and then reloads. One channel id gets the full refreshChannel reset; the
     * others only get message 1.
     */
    static class InnerSessionChangedListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<ChannelIndexFragment> fragmentRef;

        private InnerSessionChangedListener(ChannelIndexFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        private void handleUserInfoChanged(UserInfo userInfo) throws Throwable {
            if (fragmentRef != null) {
                ChannelIndexFragment channelIndexFragment = fragmentRef.get();
                if (channelIndexFragment != null) {
                    if (channelIndexFragment.isActive) {
                        channelIndexFragment.sendMessage(2);
                    } else {
                        channelIndexFragment.curPage.getAndSet(0);
                        channelIndexFragment.currentFocusIndex.getAndSet(-1);
                        channelIndexFragment.emptyPosition = 0;
                        channelIndexFragment.emptyFlag = true;
                        if ("74".equals(channelIndexFragment.getChannelId())) {
                            channelIndexFragment.refreshChannel();
                        } else {
                            channelIndexFragment.sendMessage(1);
                        }
                    }
                }
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            try {
                handleUserInfoChanged(userInfo);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Pending exposure is flushed before the click goes to the presenter. A whole-item click
     * carries -1 as its sub index.
     */
    private final class InnerItemClickListener implements BaseRender.OnItemClickListener {
        @Override
        public void onItemClicked(int position, RenderData data) {
            if (exposuredHelper != null) {
                exposuredHelper.reportExposure();
            }
            presenter.onClickItem(position, data, -1);
        }

        @Override
        public void onSubItemClicked(int position, RenderData data, int subIndex) {
            if (exposuredHelper != null) {
                exposuredHelper.reportExposure();
            }
            presenter.onClickItem(position, data, subIndex);
        }
    }

    /** The renders' callback: a click on an item or on one of its parts is the page's item click. */
    private final class InnerRenderCallback implements BaseRender.RenderCallback {
        @Override
        public void onItemClicked(int position, RenderData data) {
            itemClickListener.onItemClicked(position, data);
        }

        @Override
        public void onItemClick(int position, RenderData data, int part) {
            itemClickListener.onSubItemClicked(position, data, part);
        }

        @Override
        public void onItemChanged(int position, RenderData data, int action) {
        }
    }

    /**
     * Shows the web view when the selected VIP tab is this page's position, and hides it
     * otherwise.
     */
    private final class InnerVipTabSelectedListener implements VipFragment.OnVipTabSelectedListener {
        @Override
        public void onTabSelected(int position) {
        if (position == mPosition) {
            if (webViewHelper != null) {
                webViewHelper.setWebVisible(true);
            }
        } else {
            if (webViewHelper != null) {
                webViewHelper.setWebVisible(false);
            }
        }
        }
        @Override
        public void onTabUnselected(int position) { }
    }

    /**
     * Only the emptiness of each news page is used: a page with data allows the next one, while an
     * empty or null page stops news paging.
     */
    private final class NewsFeedCallback extends ImgoHttpCallBack<ChannelIndexEntity> {
        @Override
        public void previewCache(ChannelIndexEntity data) {
        }

        @Override
        public void success(ChannelIndexEntity data) {
            emptyFlag = data != null && data.data != null && !data.data.isEmpty();
        }

        @Override
        public void failed(@Nullable ChannelIndexEntity data, int httpStatus, int code,
                           @Nullable String msg, @Nullable Throwable throwable) {
        }
    }

    /**
     * Exposure walk: each child with a valid position and item is recorded. At a feed start, the
     * adapter's fillPage result replaces currentFocusIndex unless it is -1, and the walk returns
     * false there. Other valid children return true, and invalid ones return false.
     */
    private final class ExposureFindCallback implements ViewUtil.FindCallback {
        @Override
        public boolean find(View view) {
            int position = rvIndex.getChildAdapterPosition(view);
            if (position >= 0
                    && position < adapter.getItemCount()
                    && adapter.getItem(position) != null) {
                adapterToExposured(adapter.getItem(position), position);
                if (adapter.isFeedStart(position)) {
                    int currentPosition = adapter.fillPage(position);
                    currentFocusIndex = (currentPosition == -1) ? currentFocusIndex : new AtomicInteger(currentPosition);
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * The last child is recorded when its position and item are valid.
         */
        @Override
        public void onLast(View view) {
            int position = rvIndex.getChildAdapterPosition(view);
            if (position >= 0 && position < adapter.getItemCount() && adapter.getItem(position) != null) {
                adapterToExposured(adapter.getItem(position), position);
            }
        }
    }
}
