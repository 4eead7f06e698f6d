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
import com.cyvenor.ui.channel.index.ChannelCenter;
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

/**
 * 栏目列表
 */
public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab, ChannelCenter, ChannelFeedView, ChannelDynamicListener {

    /**
     * Same value as RecyclerView.SCROLL_STATE_IDLE, so it can be compared directly with the state
     * RecyclerView reports to scroll listeners.
     */
    public static final int SCROLL_STATE_IDLE = 0x00000000;
    private static final int DEFAULT_INDEX = -1;

    private static final int DEFAULT_TAB_HEIGHT_DP = 32;
    private static final int HEADER_HEIGHT_DP = 64;
    private static final int FOOTER_HEIGHT_DP = 110;
    private static final int LIST_SPACING_DP = 10;

    /**
     * These keys are the names under which values are stored in and read from a Bundle. Changing a
     * string makes bundles written under the old key unreadable by the new one.
     */
    public static final String channelIndexFlagKey = "channel_index_flag";
    public static final String BUNDLE_CHANNEL_ID = "bundle_channel_id";
    public static final String BUNDLE_CHANNEL_FID = "bundle_channel_fid";
    public static final String BUNDLE_CHANNEL_POSITION = "bundle_channel_position";
    public static final String BUNDLE_CHANNEL_H5_URL = "bundle_channel_h5Url";
    public static final String BUNDLE_H5_BGCOLOR = "bundle_h5_bgcolor";
    public static final String BUNDLER_H5_FONTCOLOR = "bundler_h5_fontcolor";
    /**
     * Distinct single-bit values, 1 and 2, and neither equals SCROLL_STATE_IDLE.
     */
    private static final int STATE_LOADING = 0x00000001;
    private static final int STATE_LOADED = 0x00000002;
    /**
     * Item heights step by 16dp each: 80, 96, 112.
     */
    private static final int ITEM_HEIGHT_DP_SMALL = 80;
    private static final int ITEM_HEIGHT_DP_MEDIUM = 96;
    private static final int ITEM_HEIGHT_DP_LARGE = 112;
    private static final int ICON_SIZE_DP = 128;
    private static final int BANNER_HEIGHT_DP = 144;
    private static final int SCROLL_THRESHOLD_DP = 100;
    public static final int MAX_EXPOSURE_COUNT = 500;
    /**
     * Adding this ten times, starting from 0F, gives about 1.0000001F, not exactly 1.0F, because
     * 0.1 has no exact float form.
     */
    private static final float ALPHA_STEP = 0.1F;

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

    @SaveState
    protected boolean isVipSpecial;
    @Nullable
    private ChannelTitleListener callback;
    String channelId;
    private String channelFid;
    private int listScrollY;
    private boolean viewCreated;
    private int lastVisibleCount;
    private long lastShowTime;
    /**
     * Like callback, webViewHelper, adapter and layoutManager, this may be null and must be
     * checked before each use.
     */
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
     * Starts at -1, the value of DEFAULT_INDEX, as does selectedNaviIndex.
     */
    private int mCurrentIndex = -1;
    private String mBgColor = "";
    private String bgImageUrl = "";
    AtomicInteger curPage = new AtomicInteger(0);
    AtomicBoolean isLoadingFlag = new AtomicBoolean(false);
    private AtomicInteger selectedNaviIndex = new AtomicInteger(-1);
    private boolean headerRefreshPending = false;
    private boolean hasBeenVisible = false;
    private boolean isResumed = false;
    private long lastRefreshTime = -1L;
    private boolean dataLoaded = false;
    /**
     * volatile makes a write on one thread visible to reads on others; it does not make a read
     * followed by a write atomic. The same holds for mH5Url.
     */
    volatile boolean isActive = false;
    private volatile String mH5Url = null;
    private boolean exposureActive = false;
    /**
     * Both helpers receive this before the constructor body runs and before the fields declared
     * below are initialised. Anything they read from the fragment while being built sees null, 0
     * or false, and the final pageSize and presenter are still unassigned.
     */
    private ChannelIndexHelper indexHelper = new ChannelIndexHelper(this);
    private final ChannelFeedPresenter feedPresenter = new ChannelFeedPresenter(this);
    List<RenderData> feedRenderList = new ArrayList<>();
    private boolean awaitingFeed = false;
    boolean adapterStale = false;
    int feedPage = 0;
    boolean feedFirstPage = true;
    List<RenderData> exposuredItems = new ArrayList<>();
    /**
     * Final with no initialiser, so every constructor has to assign it exactly once, as it must
     * presenter.
     */
    private final int pageSize;
    private boolean tabsInitialized;
    private SparseIntArray itemHeights;
    private final ChannelIndexPresenter presenter;
    List<RenderData> renderList;
    long feedRequestTime;
    private RefreshAdPresenter adPresenter;
    private boolean isAdEnabled;
    private boolean autoRefreshed;
    private int pageIndex;
    private BaseRender.RenderCallback renderCallback;

    static {
        ChannelIndexFragment.ajc$preClinit();
        // Computed once, when the class loads and after ajc$preClinit(), from the application
        // context. ImgoApplication.getContext() must already return a context at that point, and a
        // later change in screen density is not reflected here.
        TOP_SHADOW_HEIGHT = ScreenUtil.dip2px(ImgoApplication.getContext(), 50.0F);
    }

    @Nullable
    ChannelIndexAdapter adapter;
    @Nullable
    LinearLayoutManager layoutManager;
    ChannelIndexEntity indexEntity;
    public List<ChannelIndexEntity.NaviBean> mNaviList;
    String currentNaviKey;
    boolean hasColumnFeed;
    private ChannelIndexEntity.DataBean columnData;
    private int dataVersion;
    boolean feedHasMore;

    // Each of these passes its join point through MainAppAspect's around advice.
    static final void runAdvice1(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        // The cast requires the join point passed in to be a ProceedingJoinPoint; any other
        // JoinPoint fails with a ClassCastException before the advice runs. aspectOf() throws
        // NoAspectBoundException if MainAppAspect is not bound.
        aroundAdvice1(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Unlike runAdvice1, this variant declares Throwable, so callers must handle whatever the
     * advice or the proceeding call throws.
     */
    static final void runAdvice2(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice2(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvice3(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice3(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvice4(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice4(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean runAdvice5(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        // Conversions.booleanValue turns the Object returned by the around advice back into a
        // boolean; a null result becomes false.
        return Conversions.booleanValue(aroundAdvice5(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void runAdvice6(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice6(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvice7(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice7(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean runAdvice8(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        return Conversions.booleanValue(aroundAdvice8(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void runAdvice9(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice9(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvice10(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice10(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvice11(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice11(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int runAdvice12(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        // Conversions.intValue unboxes the advice result; a null result becomes 0.
        return Conversions.intValue(aroundAdvice12(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final boolean runAdvice13(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundAdvice13(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void runAdvice14(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice14(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvice15(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice15(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvice16(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice16(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvice17(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice17(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvice18(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice18(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
