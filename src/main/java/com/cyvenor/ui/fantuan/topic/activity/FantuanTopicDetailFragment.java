/*
 * Shows one topic's page: a topic header, a horizontal list of related fan groups, and a pager of
 * feed tabs chosen by server replies. Tabs live in tabMap, and after changes assignTabPositions
 * renumbers them and setupPagers rebuilds the adapter and tab strip. Loading runs as a chain. The
 * recommend-tab request, on success or failure, leads to the sort-tab request, whose outcome adds
 * sort tabs and calls refreshAll, which reloads the header, related list and star feeds. A
 * successful star-feed refresh may add the star-info tab and builds the pager. Pull-to-refresh
 * reruns refreshAll, and page views, stay time and delayed tab ticks follow the lifecycle and the
 * selected tab.
 */
package com.cyvenor.ui.fantuan.topic.activity;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.guide.MGUserGuide;
import com.rallerel.imgo.guide.model.GuidePage;
import com.rallerel.imgo.guide.model.HighLight;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.TopicDetailEntity;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.ui.fantuan.recommend.FantuanAdapterItemClickAction;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.starinfoconverge.StarInfoConvergeFragment;
import com.cyvenor.ui.fantuan.starrecommend.StarRecommendFragment;
import com.cyvenor.ui.fantuan.topic.StarFeedBaseFragment;
import com.cyvenor.ui.fantuan.topic.TopicActions;
import com.cyvenor.ui.fantuan.topic.adapter.RelateFantuanAdapter;
import com.cyvenor.ui.fantuan.topic.fragment.TopicFeedFragment;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The view fields are bound by ButterKnife from the layout that obtainLayoutResourceId returns;
 * the other fields hold state for the tab chain, paging and reporting.
 */
public class FantuanTopicDetailFragment extends BaseFragment {
    @BindView(R.id.ivAvatar)
    ImageView mIvAvtatar;
    @BindView(R.id.topicDes)
    TextView mTopicDescription;
    @BindView(R.id.TopicPopular)
    TextView mTopicPopular;
    @BindView(R.id.topicTitle)
    TextView mTopicTitleView;
    @BindView(R.id.RelateFantuanRecycleView)
    MGRecyclerView mRelateFantuanRecycleView;
    @BindView(R.id.vpPager)
    MgViewPager mPager;
    @BindView(R.id.vSmartTabLayout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(com.rallerel.player.R.id.titleBar)
    CustomizeTitleBar mTitleBar;

    /**
     * MSG_REFRESH_ALL is sent by refreshAll and is turned into a delayed MSG_PAGE_TICK, which asks
     * the current tab's fragment to select an inner tab.
     */
    private static final int MSG_REFRESH_ALL = 5;
    private static final int MSG_PAGE_TICK = 18;

    /**
     * Reset to 0 on every onResume.
     */
    public int retryCount = 0;
    public int   pageSize                   = 10;
    /**
     * Page size sent with every feed request in this class.
     */
    private static final int DEFAULT_PAGE_SIZE     = 10;

    /**
     * Preference flag saved right after the star-feed guide is shown, so the guide is not shown
     * again while the flag stays stored.
     */
    private static final String GUIDE_SHOWN_KEY = "fantuan_show_guide_starfeed";
    private String mFeedId;
    // 热点ID
    String topicId;
    boolean isDataLoaded;
    private String topicName;

    private static final int TYPE_TOPIC_FEED = 1;
    private static final int TYPE_STAR_INFO  = 2;
    private static final int TYPE_STAR_RECOMMEND  = 3;

    /**
     * Set to true by initSmartTab3, that is, once a refreshing star-feed request has succeeded.
     */
    boolean starFeedsRequested;
    String  pvPageName;
    String  statPageId;
    /**
     * Next star-feed page to request; requestStarFeeds post-increments it on each send and steps
     * it back after a failed load-more.
     */
    private int nextPageNumber;
    /**
     * Cleared when the server's hasNext is anything but 1; load-more requests then stop until the
     * next refresh sets it back to true.
     */
    boolean hasMorePages;

    AppBarLayout appBarLayout;
    /**
     * Index of the selected pager page; onPageSelected uses the old value to hide the previous
     * fragment before storing the new one, and MSG_PAGE_TICK targets the fragment at this index.
     */
    int          currentTabIndex;
    /**
     * Last detail passed to renderTopicUI; it is null until a successful detail reply, and the
     * share button does nothing while it is null.
     */
    TopicDetailEntity.DataBean topicData;
    TopicPagerAdapter          pagerAdapter;
    RelateFantuanAdapter relateAdapter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_topic_detail;
    }

    /**
     * Reads the topic id, title and feed id from the arguments; a missing key yields null, and a
     * null bundle leaves earlier values in place. The fragment factories and requests below read
     * these fields, so they must be set first.
     */
    @Override
    @WithTryCatchRuntime
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            topicId = args.getString("KEY_HOT_TOPIC_ID");
            topicName = args.getString("KEY_HOT_TOPIC_TITLE");
            mFeedId = args.getString("KEY_HOT_TOPIC_FEEDID");
        }
    }

    /**
     * relateAdapter is created in initializeRelateFantuanRecycleView, called from onInitializeUI,
     * so that must have run before this; the method ends by starting the tab-loading chain with
     * the recommend-tab request.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle bundle) {
        super.onInitializeData(bundle);
        relateAdapter.setTopicId(topicId);
        relateAdapter.setOnExposureChangedListener(new RelateFantuanAdapter.OnExposureChangedListener() {
            @Override
            public void onExposuredChanged(int exposuredCount) {
                // The page's PV is sent again, with the page name last set by getCpn, when the
                // shown related fan groups change (a PV carries no extra count).
                sendNewPvData(pvPageName, topicId);
            }
        });
        requestFeedSortList();
    }

    /**
     * Reloads the related fan groups, the topic header and the first star-feed page, and posts
     * MSG_REFRESH_ALL for a delayed tab tick; called from pull-to-refresh and at the end of
     * handleSortList.
     */
    @WithTryCatchRuntime
    final void refreshAll() {
        relateAdapter.refresh(getTaskStarter());
        sendMessage(MSG_REFRESH_ALL);
        TopicActions.requestTopicDetail(getTaskStarter(), topicId, new ImgoHttpCallBack<TopicDetailEntity>() {
            @Override
            public void success(TopicDetailEntity entity) {
                // refreshComplete runs on both success and failure so the pull-to-refresh state
                // ends whatever the reply; the star-feed request does the same.
                mPtrFrameLayout.refreshComplete();
                // A null entity leaves the header unchanged; a non-null entity with null data
                // still reaches renderTopicUI, which stores null and draws nothing.
                if(entity != null) {
                    TopicDetailEntity.DataBean data = entity.data;
                    renderTopicUI(data);
                }
            }

            @Override
            public void previewCache(TopicDetailEntity entity) {
            }

            @Override
            public void failed(@Nullable TopicDetailEntity entity, int errorType, int errorCode, @Nullable String msg, @Nullable Throwable tr) {
                mPtrFrameLayout.refreshComplete();
            }
        });
        requestStarFeeds(true);
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        UEECReportEvent.getInstance().mScene = "fantuan";
        // getCpn must run before sendNewPvData because it sets pvPageName for the current page;
        // sendPVData then gets the code getCpn returned.
        String cpn = getCpn();
        sendNewPvData(pvPageName, topicId);
        sendPVData(cpn, topicId);
        retryCount = 0;
        // Pending refresh and tick messages are cancelled before a new tick is scheduled, so
        // repeated resumes don't stack ticks; the new tick fires one second later with the value
        // 1.
        removeMessages(MSG_REFRESH_ALL);
        removeMessages(MSG_PAGE_TICK);
        sendMessageDelayed(MSG_PAGE_TICK, 1, 1000L);
        StayTimeReporter.getReporter().pageEnter();
    }

    /**
     * Resets per-view state, sends the first page view with the page-0 name and code, and wires
     * the title bar, the related list, the app bar and pull-to-refresh.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle bundle) {
        super.onInitializeUI(contentView, bundle);
        currentTabIndex = 0;
        starFeedsRequested = false;
        hasMorePages = true;
        isDataLoaded = false;
        // Stay-time key unique to this instance, the simple class name followed by hashCode;
        // onPause and onDestroy report under the same key.
        statPageId = getClass().getSimpleName() + hashCode();
        sendNewPvData("fantuan_huatixiangqing", topicId);
        sendPVData("7235", topicId);
        mTitleBar.setComponentVisibility((byte) 2,
                View.VISIBLE);
        mTitleBar.setRightIcon(com.rallerel.player.R.drawable.discuss_more_gray);
        View rBtn = mTitleBar.getComponentView((byte) 5);
        if (rBtn != null) {
            rBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing runs 200 ms after the click and only once topicData is loaded; a
                    // topic without an image sends an empty URL.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (topicData != null) {
                                TopicActions.shareTopic((RootActivity) mActivity, topicId, topicData.title, topicData.image != null ? topicData.image.imgUrl : "", topicData.discription);
                            }
                        }
                    }, 200L);
                }
            });
        }
        // Creates relateAdapter, which onInitializeData later configures.
        initializeRelateFantuanRecycleView();
        appBarLayout = (AppBarLayout) contentView.findViewById(R.id.llAppBar);
        if (appBarLayout!=null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, final int verticalOffset) {
                    // Pull-to-refresh is enabled only when the app bar reports offset 0, that is,
                    // fully expanded, and the change is applied 50 ms later through post.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrameLayout.setEnabled(verticalOffset == 0);
                        }
                    }, 50L);
                }
            });
            // The title-bar click listener and the refresh handler are set only when the app bar
            // view exists in the layout.
            mTitleBar.setOnComponentClickListener(titleBarListener);
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A refresh may start only when the content cannot be pulled further down, as
                    // PtrDefaultHandler checks it.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refreshAll();
                }
            });
        }

    }

    /**
     * Returns the page code for the selected pager page and, as a side effect, sets pvPageName to
     * match. Page 1 gives "7246" with "fantuan_topicstar"; page 0, any other page or a null pager
     * gives "7235" with "fantuan_huatixiangqing". Callers read pvPageName only after calling this.
     */
    @WithTryCatchRuntime
    final String getCpn() {
        if (mPager != null && mPager.getCurrentItem() == 0) {
            pvPageName = "fantuan_huatixiangqing";
            return "7235";
        } else if (mPager != null && mPager.getCurrentItem() == 1) {
            pvPageName = "fantuan_topicstar";
            return "7246";
        } else {
            pvPageName = "fantuan_huatixiangqing";
            return "7235";
        }
    }

    /**
     * Builds a TopicFeedFragment with page_type 16, the topic and feed ids, and starFeedCallback
     * as its listener; unlike createSortedFeedFragment it carries no sort bean.
     */
    private StarFeedBaseFragment createTopicFeedFragment() {
        StarFeedBaseFragment f = new TopicFeedFragment();
        f.setRootActivity((RootActivity) mActivity);
        f.setListener(starFeedCallback);
        Bundle b = new Bundle();
        b.putInt("page_type", 16);
        b.putString("topic_id", topicId);
        b.putString("feed_id",mFeedId);
        f.setArguments(b);
        return f;
    }

    /**
     * Same setup as createTopicFeedFragment plus the sort bean under "StarFeedBase_SoftType";
     * handleSortList makes one per sort entry.
     */
    private StarFeedBaseFragment createSortedFeedFragment(TopicSortBean bean) {
        StarFeedBaseFragment f = new TopicFeedFragment();
        f.setRootActivity((RootActivity) mActivity);
        f.setListener(starFeedCallback);
        Bundle b = new Bundle();
        b.putInt("page_type", 16);
        b.putString("topic_id", topicId);
        b.putString("feed_id",mFeedId);
        b.putSerializable("StarFeedBase_SoftType", bean);
        f.setArguments(b);
        return f;
    }
    /**
     * Star-info fragment with page_type 17 and no starFeedCallback.
     */
    private StarFeedBaseFragment createStarInfoFragment() {
        StarFeedBaseFragment f = new StarInfoConvergeFragment();
        f.setRootActivity((RootActivity) mActivity);
        Bundle b = new Bundle();
        b.putInt("page_type", 17);
        b.putString("topic_id", topicId);
        b.putString("feed_id",mFeedId);
        f.setArguments(b);
        return f;
    }

    /**
     * Star-recommend fragment with neither a page_type nor a listener; requestTopicFeeds fills it
     * with the recommend reply.
     */
    private StarFeedBaseFragment createStarRecommendFragment() {
        StarFeedBaseFragment f = new StarRecommendFragment();
        f.setRootActivity((RootActivity) mActivity);
        Bundle b = new Bundle();
        b.putString("topic_id", topicId);
        b.putString("feed_id",mFeedId);
        f.setArguments(b);
        return f;
    }

    /**
     * Maps the three fixed tab types to their factories, and any other type throws a
     * RuntimeException; sort tabs are built directly and never pass through here.
     */
    @WithTryCatchRuntime
    private StarFeedBaseFragment createStarFeedBaseFragmentByType(int type) {
        StarFeedBaseFragment f;
        if(type == TYPE_TOPIC_FEED){
            f = createTopicFeedFragment();
        }else if(type == TYPE_STAR_INFO){
            f = createStarInfoFragment();
        }else if(type == TYPE_STAR_RECOMMEND){
            f = createStarRecommendFragment();
        }else{
            throw new RuntimeException("函数参数type错误");
        }

        return f;
    }


    /**
     * Rebuilds the pager from tabMap on every call; returning on zero tabs also keeps
     * CustomTabProvider from taking the max of an empty collection.
     */
    @WithTryCatchRuntime
    private void setupPagers() {
        if (tabCount() == 0) {
            return;
        }

        // The tab provider is set before setViewPager, which creates the tab views from it.
        mSmartTabLayout.setCustomTabView(new CustomTabProvider());
        // A single tab hides the tab strip.
        if(tabCount() > 1){
            mSmartTabLayout.setVisibility(View.VISIBLE);
        }else{
            mSmartTabLayout.setVisibility(View.GONE);
        }

        pagerAdapter = new TopicPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        currentTabIndex = mPager.getCurrentItem();
        // A limit of tabCount() - 1 keeps every page alive beside the current one; for example, 4
        // tabs give 3.
        mPager.setOffscreenPageLimit(tabCount() - 1);
        mSmartTabLayout.setViewPager(mPager);

        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                List<StarFeedBaseFragment> fragments = getFragments();
                // Bounds checks guard both the old and the new index against the current fragment
                // list, which getFragments rebuilds from tabMap.
                if (currentTabIndex < fragments.size()) {
                    fragments.get(currentTabIndex).setUserVisibleHint(false);
                }
                currentTabIndex = position;
                if (position < fragments.size()) {
                    fragments.get(position).setUserVisibleHint(true);
                }
                // A page view is sent after each page change, with getCpn run first, as in
                // onResume.
                String cpn = getCpn();
                sendNewPvData(pvPageName, topicId);
                sendPVData(cpn, topicId);
            }
        });
        // The guide highlights the second tab's title. Without a second tab nothing is shown and
        // the flag stays false, so a later rebuild with two tabs can still show it.
        if (!PreferencesUtil.getBoolean(GUIDE_SHOWN_KEY, false)) {
            View vTab = mSmartTabLayout.getTabAt(1);
            TextView tvTitle = vTab != null ? (TextView) vTab.findViewById(com.cyvenor.live.R.id.tvTitle) : null;
            if (tvTitle != null) {
                MGUserGuide.with(this).setLabel("fantuanStarfeedGuide")
                        .addGuidePage(GuidePage.newInstance().addHighLight(tvTitle, HighLight.Shape.ROUND_RECTANGLE,
                                ScreenUtil.dip2px(mContext, 6.0f), 20, null)
                                .setEverywhereCancelable(true)
                                .setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_000000_80))
                                .setLayoutRes(R.layout.layout_fantuan_topic_starfeed_guide))
                        .alwaysShow(true).show();
                PreferencesUtil.putBoolean(GUIDE_SHOWN_KEY, true);
            }
        }
    }

    /**
     * Called only after a refreshing star-feed request succeeds. It adds the star-info tab the
     * first time star feeds are non-empty, and an existing tab stays even if a later refresh
     * returns none. It then renumbers and rebuilds the pager whether or not a tab was added.
     */
    @WithTryCatchRuntime
    final void initSmartTab3(boolean hasStarFeeds) {
        starFeedsRequested = true;
        if (tabMap.get(Integer.valueOf(TYPE_STAR_INFO)) == null && hasStarFeeds) {
            appendTab(TYPE_STAR_INFO);
        }
        assignTabPositions();
    }

    @WithTryCatchRuntime
    private void initializeRelateFantuanRecycleView() {
        // Horizontal related-fan-group list; item clicks and load-more are forwarded to
        // relateAdapter, which does the paging.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRelateFantuanRecycleView.setLayoutManager(layoutManager);
        relateAdapter = new RelateFantuanAdapter(null);
        relateAdapter.setOnItemClickListener(new RelateFantuanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                relateAdapter.onRelateItemClick((RootActivity) mActivity, position);
            }
        });
        mRelateFantuanRecycleView.setAdapter(relateAdapter);
        mRelateFantuanRecycleView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                relateAdapter.loadNextPage(getTaskStarter());
            }
        });
    }


    /**
     * Pages are the tab fragments in position order from getFragments, which builds a new list on
     * each call, so getItem may build it up to three times. The count leaves out tabs whose
     * fragment is null.
     */
    private class TopicPagerAdapter extends MGFragmentStatePagerAdapter {
        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            // Any exception from restoring saved page state is swallowed and does not propagate
            // out of the pager.
            try {
                super.restoreState(state, loader);
            } catch (Exception ignored) {
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (getFragments() != null && position < getFragments().size()) {
                return getFragments().get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            if (getFragments() != null) {
                return getFragments().size();
            }
            return 0;
        }
    }


    /**
     * Converts the dp text size to pixels with the display metrics and measures s with a new
     * default TextPaint; CustomTabProvider passes 17 dp.
     */
    private float measureTextWidth(String s, float textSizeDp) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeDp, dm);
        TextPaint p = new TextPaint();
        p.setTextSize(px);
        return p.measureText(s);
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, plus 0.5 gives 32.
     */
    private int dipToPx(int dip) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dip * density) + 0.5d);
    }


    /**
     * Renumbers all tabs to 0..n-1: the star-recommend tab first, then the star-info tab, then the
     * rest. For example, recommend, star info and two sort tabs get 0 and 1, and the sort tabs get
     * 2 and 3. The rest follow ascending key order, which for sort tabs is the server's order.
     * Ends by rebuilding the pager, so every call re-creates the adapter and the tab views.
     */
    void assignTabPositions() {
        int position = 0;
        TabInfo soft = this.tabMap.get(Integer.valueOf(TYPE_STAR_RECOMMEND));
        if (soft != null) {
            soft.position = 0;
            position = 0 + 1;
        }
        TabInfo star = this.tabMap.get(Integer.valueOf(TYPE_STAR_INFO));
        if (star != null) {
            star.position = position;
            position++;
        }
        List<Integer> keys = new ArrayList<>(this.tabMap.keySet());
        Collections.sort(keys);
        for (Integer k : keys) {
            if (!k.equals(Integer.valueOf(TYPE_STAR_RECOMMEND)) && !k.equals(Integer.valueOf(TYPE_STAR_INFO))) {
                TabInfo f = this.tabMap.get(k);
                if (f != null) {
                    f.position = position;
                    position++;
                }
            }
        }
        setupPagers();
    }

    /**
     * Snapshots titles and widths from tabMap at construction, keyed by tab position, so it must
     * be built after assignTabPositions; each width is the title measured at 17 dp plus 12 dp.
     */
    class CustomTabProvider implements SmartTabLayout.TabProvider {

        private SparseArray<String> tabTitles;
        @SuppressLint("UseSparseArrays")
        private Map<Integer, Integer> tabWidths = new HashMap<>();
        private boolean distributeEvenly;
        int tabWidth;

        CustomTabProvider() {
            tabTitles = new SparseArray<>();
            for (TabInfo t : tabMap.values()) {
                tabTitles.put(t.position, t.title);
                tabWidths.put(t.position, (int) measureTextWidth(t.title, 17f) + dipToPx(12));
            }

            // Tabs are spread evenly only when the widest is more than 18 dp narrower than an
            // equal share of the screen. At 1080 px, density 3 and three tabs, the share is 360
            // and the threshold 306; a widest tab of 236 gives three tabs of 360, and a widest of
            // 330 keeps each tab's measured width.
            int maxWidth = Collections.max(tabWidths.values());
            int minWidth = ScreenUtil.getScreenWidth(mContext) / tabTitles.size();
            distributeEvenly = maxWidth < minWidth - dipToPx(18);
            tabWidth = distributeEvenly ? minWidth : maxWidth;
            mSmartTabLayout.setDistributeEvenly(distributeEvenly);
        }

        @WithTryCatchRuntime
        @Override
        public View createTabView(final ViewGroup container, int position,
                                  PagerAdapter adapter) {
            View itemView = getLayoutInflater().inflate(R.layout.item_upgc_homepage_tab, container, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = tabWidth;
            // With uneven tabs each tab's own measured width wins, and maxWidth is only the
            // fallback for a position without an entry.
            if (!distributeEvenly && tabWidths.containsKey(position)) {
                params.width = tabWidths.get(position);
            }
            itemView.setLayoutParams(params);
            TextView title = (TextView) itemView.findViewById(com.cyvenor.live.R.id.tvTitle);
            String tabTitle = tabTitles.get(position);
            // A position without a title keeps the layout's default text.
            if (tabTitle != null) {
                title.setText(tabTitle);
            }
            return itemView;
        }
    }


    /**
     * Its magnifierVideo returns an anonymous FunctionTemplate that overrides nothing, so it only
     * has the template's own default behavior.
     */
    public static class InnerItemClickAction extends FantuanAdapterItemClickAction {

        public InnerItemClickAction(RootActivity activity,
                                    CommonRecyclerAdapter<FantuanRecommendItem> adapter,
                                    RecyclerView recyclerView) {
            super(activity, adapter, recyclerView);
        }

        @WithTryCatchRuntime
        @Override
        public FantuanAdapterItemClickAction.FunctionTemplate magnifierVideo() {
            return new FantuanAdapterItemClickAction.FunctionTemplate() {
            };

        }
    }

    /**
     * Takes the recommend-tab reply, which is null after a failure. A non-empty list inserts the
     * recommend tab and hands it the reply; a null or empty reply adds no tab. It then requests
     * page 1 of the topic feed list, cached, with sv 2.
     */
    final void requestTopicFeeds(final TopicFeedEntity entity){
        if (entity!=null && entity.data!=null){
            List<?> data= entity.data.list;
            if ((data!=null)&&(data.size()>0)){
                insertTabAt(TYPE_STAR_RECOMMEND,0);
                final TabInfo t = this.tabMap.get(Integer.valueOf(TYPE_STAR_RECOMMEND));
                // insertTabAt has just stored the created fragment in tabMap, so this reads back
                // that instance; the instanceof check also rejects a null fragment.
                if (t != null && (t.fragment instanceof StarRecommendFragment)) {
                    ((StarRecommendFragment)t.fragment).applyFeedResult(entity,true);
                }
            }
        }

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", 1);
        params.put("topicId", topicId);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        params.put("sv", 2);

        getTaskStarter()
                .withCache(true).startTask("https://fantuan.service.example/topic/feed/list", params, new ImgoHttpCallBack<TopicFeedEntity>() {
            // Success and failure both lead to handleSortList, so the chain reaches refreshAll
            // either way; cached previews are ignored.
            @Override
            public void success(TopicFeedEntity topicFeedEntity) {
                onFeedsLoaded(topicFeedEntity);
            }

            @Override
            public void failed(@Nullable TopicFeedEntity topicFeedEntity, int errorType, int errorCode, @Nullable String msg, @Nullable Throwable tr) {
                onFeedsFailed(topicFeedEntity, errorType, errorCode, msg, tr);
            }

            @Override
            public void previewCache(TopicFeedEntity topicFeedEntity) {
                onFeedsPreview(topicFeedEntity);
            }

            public void onFeedsPreview(TopicFeedEntity topicFeedEntity){

            }

            public void onFeedsLoaded(TopicFeedEntity topicFeedEntity){
                // A reply without data still calls handleSortList(null), which adds no tabs but
                // still refreshes.
                if(topicFeedEntity!=null&&topicFeedEntity.data!=null) {
                    handleSortList(topicFeedEntity.data.sortList);
                }else{
                    handleSortList(null);
                }
            }

            public void onFeedsFailed(@Nullable TopicFeedEntity topicFeedEntity, int errorType, int errorCode, @Nullable String msg, @Nullable Throwable tr){
               handleSortList(null);
            }
        });

    }
    /**
     * Adds one tab per sort entry, keyed 1 + i * 100, so the keys run 1, 101, 201 and skip the
     * star-info and recommend keys 2 and 3. The first key equals TYPE_TOPIC_FEED, so a null
     * sortName there gets the topic-feed default title and later ones get "". The position passed
     * is provisional until assignTabPositions runs.
     */
    private void handleSortList(List<TopicSortBean> list){
        if(list!=null){
            for (int i = 0; i < list.size(); i++) {
                TopicSortBean b = list.get(i);
                String sortName = b.sortName;
                addTabAt(1 + ( i* 100), tabCount() + 1, sortName, createSortedFeedFragment(b));
            }
        }
        //此处要联动刷新
        refreshAll();
    }

    /**
     * First request of the chain, for the recommend tab (rcTab, page 1, sv 2, cached); a failure
     * passes null on so the feed-list request still happens.
     */
    @WithTryCatchRuntime
    private void requestFeedSortList() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", 1);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        params.put("topicId", topicId);
        params.put("sv", 2);
        getTaskStarter()
                .withCache(true).startTask("https://fantuan.service.example/topic/feed/rcTab", params, new ImgoHttpCallBack<TopicFeedEntity>() {
            @Override
            public void success(TopicFeedEntity topicFeedEntity) {
                requestTopicFeeds(topicFeedEntity);
            }

            @Override
            public void previewCache(TopicFeedEntity topicFeedEntity) {
            }

            @Override
            public void failed(@Nullable TopicFeedEntity topicFeedEntity, int errorType, int errorCode, @Nullable String msg, @Nullable Throwable tr) {
                requestTopicFeeds(null);
            }
        });
    }

    @WithTryCatchRuntime
    private void requestStarFeeds(final boolean isRefresh) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("topicId", topicId);
        // A refresh restarts at page 1 and turns paging back on; a load-more returns early once
        // the server has said there is no next page.
        if (isRefresh) {
            nextPageNumber = 1;
            hasMorePages = true;
        } else if (!hasMorePages) {
            return;
        }
        // Post-increment: a refresh sends page 1 and leaves nextPageNumber at 2, and the next
        // load-more sends 2 and leaves 3.
        params.put("page", nextPageNumber++);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        params.put("sv", 5);
        getTaskStarter()
                .withCache(true)
                .startTask("https://fantuan.service.example/topic/feed/starFeeds", params, new ImgoHttpCallBack<TopicFeedEntity>() {
                    @Override
                    public void previewCache(TopicFeedEntity data) {
                    }

                    @Override
                    public void failed(@Nullable TopicFeedEntity starFeedEntity, int errorType, int errorCode, @Nullable String msg, @Nullable Throwable tr) {
                        // A failed load-more steps the counter back so the same page is requested
                        // again; a failed refresh needs no undo because the next refresh resets it
                        // to 1.
                        if (!isRefresh) {
                            nextPageNumber--;
                        }
                        mPtrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void success(TopicFeedEntity starFeedEntity) {
                        mPtrFrameLayout.refreshComplete();
                        boolean hasStarFeeds = false;
                        if (starFeedEntity != null && starFeedEntity.data != null) {
                            TopicFeedEntity.DataBean data = starFeedEntity.data;
                            // Only a hasNext of exactly 1 keeps paging on. A reply without data
                            // leaves hasMorePages unchanged and counts as having no star feeds.
                            hasMorePages = data.hasNext == 1;
                            hasStarFeeds = (data.list != null) && (data.list.size() > 0);
                        }
                        // Only a refresh reply touches the tabs; a load-more reply only updates
                        // the paging state here.
                        if (isRefresh) {
                            initSmartTab3(hasStarFeeds);
                        }
                    }
                });
    }

    /**
     * The left icon goes back through the activity, the center text scrolls every tab to the top,
     * and other components are ignored.
     */
    private  CustomizeTitleBar.OnComponentClickListener titleBarListener = new CustomizeTitleBar.OnComponentClickListener() {
        @Override
        public void onClick(View v, byte comId) {
            switch (comId) {
                case CustomizeTitleBar.ComponentId.COMPONENT_LEFT_ICON:
                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                    return;
                case CustomizeTitleBar.ComponentId.COMPONENT_CENTER_TEXT:
                    handleTitleDoubleTap();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Scrolls every tab's fragment to the top, not only the visible one, then expands the app bar
     * with animation.
     */
    @WithTryCatchRuntime
    final void handleTitleDoubleTap() {
        if (getFragments().size() > 0) {
            for (StarFeedBaseFragment f : getFragments()) {
                f.scrollToTop();
            }
        }
        if (appBarLayout!=null) {
            appBarLayout.setExpanded(true, true);
        }
    }

    /**
     * Only the publish button acts, and not once the fragment is destroyed; it publishes under
     * topicName, which renderTopicUI replaces with the loaded title.
     */
    @WithTryCatchRuntime
    @OnClick({R.id.ivLeft, R.id.ivPublish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPublish:
                if (!isDestroyed){
                    TopicActions.startPublish((RootActivity) mActivity, topicName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared stateless callbacks for switching app-bar dragging: this one blocks dragging, and
     * dragEnabled below allows it.
     */
    static final AppBarLayout.Behavior.DragCallback dragDisabled = new AppBarLayout.Behavior.DragCallback() {
        @Override
        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
            return false;
        }
    };

    static final AppBarLayout.Behavior.DragCallback dragEnabled = new AppBarLayout.Behavior.DragCallback() {
        @Override
        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
            return true;
        }
    };

    /**
     * Attached only to TopicFeedFragment tabs, by createTopicFeedFragment and
     * createSortedFeedFragment.
     */
    private StarFeedBaseFragment.StarFeedListener starFeedCallback = new StarFeedBaseFragment.StarFeedListener() {
        @Override
        public void setExpanded(boolean expanded) {
            if (appBarLayout != null) {
                appBarLayout.setExpanded(expanded, true);
            }
        }

        @Override
        public void onRefreshResult(boolean success) {
            // A successful child refresh allows dragging the app bar, and a failed one blocks it.
            setAppbarLayoutScroll1(success);
        }

        @Override
        public void onLoadMore(int fragmentType) {
            // Type 17 matches the page_type given to star-info fragments; only that type pages the
            // star feeds, with isRefresh false.
            if (fragmentType == 17) {
                requestStarFeeds(false);
            }
        }
    };

    /**
     * Looks the app bar up in the activity rather than in this fragment's view; the cast needs its
     * parent to be a CoordinatorLayout, and without a Behavior nothing changes.
     */
    @WithTryCatchRuntime
    private void setAppbarLayoutScroll1(boolean enable) {
        AppBarLayout layout = (AppBarLayout) mActivity.findViewById(R.id.llAppBar);
        if (layout != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            if (behavior != null) {
                AppBarLayout.Behavior.DragCallback dragCallback = enable ? FantuanTopicDetailFragment.dragEnabled : FantuanTopicDetailFragment.dragDisabled;
                behavior.setDragCallback(dragCallback);
            }
        }
    }

    /**
     * Stores data even when null, and a null draws nothing. The read and comment counts are the
     * server's display strings, each put into its string-resource template and joined with " · ".
     * topicName is always replaced by the title, but the title views change only for a non-empty
     * title, so an empty title clears topicName while the views keep the old text.
     */
    @WithTryCatchRuntime
    final void renderTopicUI(final TopicDetailEntity.DataBean data) {
        topicData = data;
        if (topicData != null) {
            if ((mIvAvtatar != null) && (data.image != null)) {
                ImageLoader.loadImage(mIvAvtatar, data.image.imgUrl);
            }
            if (mTopicPopular != null) {
                String format = String.format(getString(R.string.fantuan_prople_readed), data.readNumStr);
                String format2 = String.format(getString(R.string.fantuan_topic_comment), data.discessNumStr);
                mTopicPopular.setText(String.format("%s · %s", format, format2));
            }
            if (mTopicDescription != null) {
                mTopicDescription.setText(data.discription);
            }
            topicName = topicData.title;
            if (!TextUtils.isEmpty(topicName)) {
                mTitleBar.setTitleText(topicName);
                mTopicTitleView.setText(topicName);
            }
        }
    }

    /**
     * Tab fragments in tab-position order with null fragments dropped; each call builds a new list
     * from tabMap.
     */
    final List<StarFeedBaseFragment> getFragments(){
        List<StarFeedBaseFragment> children = new ArrayList<>();

        List<StarFeedBaseFragment> sorted = getSortedFragmentBeans();
        for (StarFeedBaseFragment frag : sorted) {
            if(frag!=null){
                children.add(frag);
            }
        }

        return children;
    }

    /**
     * Closes the stay-time period under statPageId, with the report manager's pvFpn and the topic
     * id as text, which is "null" when the id is unset.
     */
    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        StayTimeReporter.getReporter().pageExit(statPageId,
                ReportParamsManager.getInstance().pvFpn, String.valueOf(topicId));
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        // Ends stay-time tracking for statPageId and destroys the refresh layout after the base
        // class has run.
        super.onDestroy();
        StayTimeReporter.getReporter().pageDestory(statPageId);
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.destroy();
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // MSG_REFRESH_ALL becomes a tick one second later carrying 3. A tick unboxes its obj as an
        // inner tab index and passes it to selectTab on the current tab's fragment, if
        // currentTabIndex is within the fragment list.
        switch (msg.what) {
            case MSG_REFRESH_ALL:
                sendMessageDelayed(MSG_PAGE_TICK, 3, 1000L);
                break;
            case MSG_PAGE_TICK:

                int playIndex = (Integer) msg.obj;
                if (currentTabIndex < getFragments().size()) {
                    final StarFeedBaseFragment f = getFragments().get(currentTabIndex);
                    f.selectTab(playIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Positions are small non-negative counts, so subtracting them in the comparator cannot
     * overflow; ties keep HashMap iteration order because Collections.sort is stable.
     */
    private List<StarFeedBaseFragment> getSortedFragmentBeans() {
        final List<TabInfo> tempList = new ArrayList<>(tabMap.values());
        Collections.sort(tempList, new Comparator<TabInfo>() {
            @Override
            public int compare(TabInfo bean1, TabInfo bean2) {
                return bean1.position - bean2.position;
            }
        });
        List<StarFeedBaseFragment> fragments = new ArrayList<>();
        for (TabInfo bean : tempList) {
            fragments.add(bean.fragment);
        }
        return fragments;
    }

    /**
     * Tabs are keyed by type (2 for star info, 3 for recommend) or by 1 + i * 100 for sort tabs;
     * putting an existing key replaces that tab, and the pager position is stored apart from the
     * key.
     */
    private Map<Integer, TabInfo> tabMap = new HashMap<Integer, TabInfo>() {
    };

    /**
     * One tab: its key, pager position, strip title and fragment; the three-argument constructor
     * leaves the fragment null, and getFragments drops such tabs.
     */
    static class TabInfo {
        int type;
        int position;
        String title;
        StarFeedBaseFragment fragment;

        TabInfo(int type, int position, String title) {
            this.type = type;
            this.position = position;
            this.title = title;
        }

        TabInfo(int type, int position, String title, StarFeedBaseFragment fragment) {
            this.type = type;
            this.position = position;
            this.title = title;
            this.fragment = fragment;
        }
    }

    /**
     * Counts every entry, including those with a null fragment, so it can exceed
     * getFragments().size().
     */
    private int tabCount() {
        return tabMap.size();
    }

    /**
     * A null title becomes the default string for the type, and any other key gets ""; a tab with
     * the same key is replaced.
     */
    private void addTabAt(int type, int position, String title, StarFeedBaseFragment bean) {
        if (title == null) {
            if (type == TYPE_STAR_INFO) {
                title = getString(R.string.fantuan_starinfo_converge_title_starcall_topic);
            } else if (type == TYPE_TOPIC_FEED) {
                title = getString(R.string.fantuan_starinfo_converge_title_topic);
            }else if (type == TYPE_STAR_RECOMMEND) {
                title = getString(R.string.fantuan_starinfo_converge_title_recommend);
            } else {
                title = "";
            }
        }
        tabMap.put(type, new TabInfo(type, position, title, bean));
    }

    /**
     * Creates the fragment for one of the three fixed types; any other type throws in the factory.
     */
    private void putTab(int type, int position, String title) {
        addTabAt(type, position, title,
                createStarFeedBaseFragmentByType(type));
    }

    /**
     * The position given here is provisional, and assignTabPositions overwrites it.
     */
    private void insertTabAt(int type, int position) {
        putTab(type, position, null);
    }

    /**
     * Reads tabCount() before adding, so with 2 existing tabs the new one gets position 2 until
     * renumbering.
     */
    private void appendTab(int type) {
        putTab(type, tabCount(), null);
    }

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
