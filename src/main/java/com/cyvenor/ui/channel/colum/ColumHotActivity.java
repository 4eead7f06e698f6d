/*
 * Shows a set of ranking tabs, each a vertical list loaded page by page from two endpoints.
 * Startup fetches the tab list, keeps only tabs with both a type and a name, then starts a
 * first-page request for each tab. A shared countdown in pendingTabCount builds the pager and tab
 * strip in setupTabs only after every first-page request has reached onPostExecute. Each tab's
 * page number, items, adapter and paging flags live in its TabState. Load-more requests go through
 * the activity's message handler, and selecting a page reloads page 1 for that tab.
 */
package com.cyvenor.ui.channel.colum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.player.widget.ScrollViewPager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ColumBaseEntity;
import com.cyvenor.net.entity.ColumHotTabEntity;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.statusbar.StatusBarSupport;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ColumHotActivity extends RootActivity {

    /**
     * Tab type read from the launching intent. When it matches a tab's type, that tab is shown
     * first; when it is null, the first tab is shown.
     */
    private String mType;
    private List<TabState> mList = new ArrayList<>();
    /**
     * Count of first-page requests still outstanding. It is set to the number of kept tabs before
     * any request starts, and each request lowers it by one.
     */
    private int pendingTabCount;
    /**
     * Tab title views keyed by tab position, filled as the tab strip creates them. onPageSelected
     * uses them to enlarge the selected title.
     */
    private SparseArray<TextView> tabTextViews = new SparseArray<>();

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_colum_hot;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The full-screen layout flag lets content draw under the status bar. The margins below
        // therefore push the content and the back button down by the bar's height, plus 10dp for
        // the button. When the height is 0, the layout is left unchanged.
        this.addFullScreenFlag();

        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) findViewById(R.id.llContent).getLayoutParams();
            llp.topMargin = statusBarHeight;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.ivBack).getLayoutParams();
            lp.topMargin = statusBarHeight + ScreenUtil.dip2px(this, 10);
        }

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Tabs are built only once data arrives, so the pager stays empty until loadTabList and
        // the per-tab loads complete.
        loadTabList();
    }

    @WithTryCatchRuntime
    private void addFullScreenFlag() {
        // setStatusBarColor exists only from API 21, so older devices keep their normal status bar
        // and layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //  透明状态栏,使 ContentView 内容延伸到状态栏下方
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        // May be null when the extra is absent, and setupTabs treats that as no preferred tab.
        mType = intent.getStringExtra("type");
    }

    private void loadTabList() {
        // Without a task starter no request is made, and the screen keeps its empty pager.
        if (getTaskStarter() == null) return;

        HttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        getTaskStarter().setCacheEnabled(true).startTask("http://api.example/top/type_list", params,
                new ImgoHttpCallBack<ColumHotTabEntity>() {
                    @Override
                    public void previewCache(ColumHotTabEntity columHotTabEntity) {
                        onTabCachePreview(columHotTabEntity);
                    }

                    @Override
                    public void success(ColumHotTabEntity columHotTabModel) {
                        onTabDataReceived(columHotTabModel);
                    }

                    // Cached tab lists are ignored, so tabs are only built from the result passed
                    // to success.
                    protected void onTabCachePreview(ColumHotTabEntity columHotTabEntity) {

                    }

                    protected void onTabDataReceived(ColumHotTabEntity columHotTabEntity) {
                        if (columHotTabEntity == null || ListUtils.isEmpty(columHotTabEntity.data)) {
                            return;
                        }
                        for (ColumHotTabEntity.Data data : columHotTabEntity.data) {
                            // Entries without a type or a name are dropped. The type is sent as a
                            // request parameter and used for initial selection, and the name
                            // becomes the tab label.
                            if (data == null || TextUtils.isEmpty(data.type) || TextUtils.isEmpty(data.name)) {
                                continue;
                            }

                            TabState tabState = new TabState();
                            tabState.tabData = data;
                            mList.add(tabState);
                        }

                        // The countdown must be set before the loop. A request finishing early
                        // would otherwise decrement a stale value.
                        pendingTabCount = mList.size();
                        for (TabState tabState : mList) {
                            loadTabPage(tabState, 0);
                        }
                    }
                });
    }

    /**
     * loadType 0 is the first load at startup, 1 appends the next page, and 2 reloads page 1 when
     * a tab is selected. Results are merged into tabState and its adapter is notified when it
     * exists.
     */
    private void loadTabPage(final TabState tabState, final int loadType) {
        if (getTaskStarter() == null || tabState == null || tabState.tabData == null) return;

        HttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("type", tabState.tabData.type);
        // A refresh always asks for page 1. Other loads use mPage, which onHandleMessage
        // increments before a load-more: the first load asks for page 1, and the next scroll asks
        // for page 2.
        params.put("page", loadType == 2 ? 1 : tabState.mPage);
        params.put("pagesize", tabState.pageSize);
        params.put("moduleType", "zltop");
        getTaskStarter().setCacheEnabled(true).startTask("http://api.example/top/list", params,
                new ImgoHttpCallBack<ColumBaseEntity>() {
                    @Override
                    public void previewCache(ColumBaseEntity columBaseEntity) {
                        onListCachePreview(columBaseEntity);
                    }

                    @Override
                    public void success(ColumBaseEntity columBaseEntity) {
                        onListDataReceived(columBaseEntity);
                    }

                    // Cached list pages are not shown, and only the success result is merged into
                    // the tab.
                    protected void onListCachePreview(ColumBaseEntity columBaseEntity) {
                    }

                    protected void onListDataReceived(ColumBaseEntity columBaseEntity) {
                        // An empty or missing page ends paging for this tab. For a refresh, the
                        // items already shown stay in place.
                        if (columBaseEntity == null || ListUtils.isEmpty(columBaseEntity.data)) {
                            tabState.hasMore = false;
                            return;
                        }

                        // The item count before merging is both the insertion point for appended
                        // items and the marker of whether the tab already had data.
                        int start = tabState.mData.size();
                        int count = 0;
                        List<RenderData> renderDataList = new ArrayList<>();
                        for (ColumBaseEntity.Data data : columBaseEntity.data) {
                            // Modules without zlData are skipped and do not advance count.
                            // Positions therefore stay contiguous among the kept items.
                            if (data == null || ListUtils.isEmpty(data.zlData)) {
                                continue;
                            }

                            ChannelIndexEntity.DataBean baseData = new ChannelIndexEntity.DataBean();
                            baseData.moduleId = data.moduleId;
                            baseData.dataModuleId = data.dataModuleId;
                            baseData.moduleName = data.moduleName;
                            baseData.moduleType = data.moduleType;
                            baseData.zlparam = data.zlparam;
                            baseData.zlData = data.zlData;

                            RenderData renderData = new RenderData();
                            renderData.data = baseData;
                            // Appended items continue from the existing size, and refreshed items
                            // restart at 0. With 10 items already loaded and 3 kept modules, an
                            // append gives positions 10, 11 and 12, and a refresh gives 0, 1 and
                            // 2.
                            renderData.position = (loadType == 2 ? 0 : start) + count;
                            renderDataList.add(renderData);
                            count++;
                        }

                        // No notification is sent here, because adapters are created in setupTabs,
                        // which runs only after all first loads.
                        if (loadType == 0) {
                            // 首次加载
                            tabState.mData.addAll(renderDataList);
                        } else if (loadType == 1) {
                            // 分页逻辑;
                            tabState.mData.addAll(renderDataList);
                            if (tabState.adapter != null) {
                                // The inserted range length equals count. For example, with 10
                                // items before and 13 after, positions 10 to 12 are inserted.
                                tabState.adapter.notifyItemRangeInserted(start, tabState.mData.size() - start);
                            }
                        } else if (loadType == 2) {
                            // 切换 tab 刷新已加载数据;
                            if (start > 0) {
                                // The loaded list is replaced with page 1, and mPage and hasMore
                                // are reset so the next load-more asks for page 2 again. When
                                // start is 0, the tab has nothing loaded yet, and the refresh
                                // result is discarded.
                                tabState.mData.clear();
                                tabState.mData.addAll(renderDataList);
                                tabState.mPage = 1;
                                tabState.hasMore = true;
                                if (tabState.adapter != null) {
                                    tabState.adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // The check uses the raw module count, including skipped entries. With
                        // pageSize 10, a response of 7 modules ends paging even if all 7 were
                        // kept.
                        if (columBaseEntity.data.size() < tabState.pageSize) {
                            tabState.hasMore = false;
                        }
                    }

                    @Override
                    public void failed(@Nullable ColumBaseEntity columBaseEntity,
                                       int taskId, int status, @Nullable String message, @Nullable Throwable th) {
                        super.failed(columBaseEntity, taskId, status, message, th);
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject httpResponseObject,
                                              Object columBaseEntity, Throwable th) {
                        super.onPostExecute(httpResponseObject, columBaseEntity, th);
                        if (loadType == 1) {
                            // The load-more guard is cleared here instead of in
                            // onListDataReceived, so it is released whichever path that method
                            // took.
                            tabState.loading = false;
                        }
                        if (loadType == 0) {
                            // 首次加载，所有 tab 返回后初始化界面
                            pendingTabCount--;
                            // The last first-page request to finish triggers the one-time build of
                            // the tabs and pager.
                            if (pendingTabCount == 0) {
                                setupTabs();
                            }
                        }
                    }
                });
    }

    /**
     * Builds one recycler view per tab in list order, creates each tab's adapter over its TabState
     * items, and wires paging and exposure reporting. It then attaches the pager to the tab strip
     * and selects the tab whose type matches mType.
     */
    private void setupTabs() {
        TabViewCreator creator = new TabViewCreator(this);
        final SmartTabLayout smartTabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        smartTabLayout.setCustomTabView(creator);

        final ScrollViewPager scrollViewPager = (ScrollViewPager) findViewById(R.id.vpPager);

        List<View> viewList = new ArrayList<>();
        int initIndex = 0;
        for (final TabState tabState : mList) {
            final MGRecyclerView rv = new MGRecyclerView(this);
            tabState.adapter = new ChannelIndexAdapter(this, tabState.mData);
            LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);

            rv.setLayoutManager(llm);
            // Both callbacks post a message instead of loading directly. onHandleMessage then
            // checks the loading flag, so overlapping triggers start only one request.
            rv.setLoadingData(new MGRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (tabState.hasMore) {
                        ColumHotActivity.this.sendMessage(LOAD_MORE_WHAT, tabState);
                    }
                }

                @Override
                public void onLoadMoreAntepenultimate() {
                    if (tabState.hasMore) {
                        ColumHotActivity.this.sendMessage(LOAD_MORE_WHAT, tabState);
                    }
                }
            });
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When scrolling stops, one exposure event is sent per visible item, built
                    // from that item's first zlData entry. With items 2 to 4 visible, three events
                    // are reported, and each stop reports the visible items again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                        if (layoutManager == null) return;

                        int headPosition = layoutManager.findFirstVisibleItemPosition();
                        int bottomPosition = layoutManager.findLastVisibleItemPosition();
                        if (headPosition == -1 || bottomPosition == -1)
                            return;

                        for (int position = 0; position < tabState.mData.size(); position++) {
                            if (position >= headPosition && position <= bottomPosition) {
                                RenderData renderData = tabState.mData.get(position);
                                if (renderData.data != null && renderData.data.zlData != null) {
                                    ChannelIndexEntity.DataBean.ModuleDataBean moduleData = renderData.data.zlData.get(0);
                                    StringBuilder json = new StringBuilder();
                                    // The extra report parameter is a query-style string of the
                                    // column id, jump id, column type and stype=1.
                                    json.append("smod=" + moduleData.columMId).append("&sids=" + moduleData.jumpId).append("&pmodid=" + moduleData.columType).append("&stype=").append("1");
                                    ExposureEvent.createEvent(ColumHotActivity.this)
                                            .reportData("1026",
                                                    ReportParamsManager.getInstance().pvFpid,
                                                    moduleData.columMName,
                                                    "114",
                                                    json.toString());
                                }
                            }
                        }
                    }
                }
            });
            // Turning off change animations means notifyDataSetChanged after a tab refresh redraws
            // rows without the change cross-fade.
            if (rv.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            rv.setAdapter(tabState.adapter);
            viewList.add(rv);

            // indexOf gives the matching tab's pager position. For mType "b" and tabs a, b, c,
            // initIndex is 1, and if several tabs match, the last one wins.
            if (mType != null && tabState.tabData != null && mType.equals(tabState.tabData.type)) {
                initIndex = mList.indexOf(tabState);
            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(viewList);

        scrollViewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(scrollViewPager);
        scrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection reloads page 1 for that tab. It also sets the selected title to
                // 17dip and the others to 14dip, then sends a page view for the tab type.
                if (position >= 0 && position < mList.size()) {
                    TabState tabState = mList.get(position);
                    loadTabPage(tabState, 2);

                    for (int i = 0; i < tabTextViews.size(); i++) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabTextViews.get(0).getLayoutParams();
                        if (i == position) {
                            tabTextViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        } else {
                            tabTextViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        }
                    }
                    OldPvReportCompat.sendPVData("1026", tabState.tabData.type);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (initIndex >= 0 && initIndex < mList.size()) {
            scrollViewPager.setCurrentItem(initIndex);
            // The pager already starts at item 0, so setCurrentItem(0) does not call
            // onPageSelected. The page view for tab 0 is therefore sent here.
            if (initIndex == 0 && mList.get(initIndex) != null && mList.get(initIndex).tabData != null) {
                OldPvReportCompat.sendPVData("1026", mList.get(initIndex).tabData.type);
            }
        } else {
            scrollViewPager.setCurrentItem(0);
            if (mList.get(0) != null && mList.get(0).tabData != null) {
                OldPvReportCompat.sendPVData("1026", mList.get(0).tabData.type);
            }

        }

        // When tab 0 opens first, it starts at the selected size.
        if (initIndex == 0 && tabTextViews.size() > 0) {
            TextView tvZero = tabTextViews.get(0);
            tvZero.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }
        ((StatusBarSupport) PermissionHelper.obtain(this, 2)).setStatusBarDarkMode(this, false);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == LOAD_MORE_WHAT && msg.obj instanceof TabState) {
            TabState tabState = (TabState) msg.obj;
            if (tabState.loading) return;
            tabState.loading = true;
            tabState.mPage++;
            loadTabPage(tabState, 1);
        }
    }

    /**
     * Message code shared by the load-more listeners in setupTabs and onHandleMessage.
     */
    public static final int LOAD_MORE_WHAT = 1;

    /**
     * Serves the prebuilt recycler views, one per tab in mList order, so the count taken from
     * mList matches the view list. Views are added to the container when shown and removed when
     * destroyed. They stay in viewList, so each tab keeps its view and scroll state.
     */
    private class TabPagerAdapter extends PagerAdapter {

        private List<View> viewList;

        TabPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Inflates each tab label at the unselected 14dip size. Each title is stored in tabTextViews
     * under its position so page selection can resize it later.
     */
    private class TabViewCreator implements SmartTabLayout.TabProvider {

        private Context mContext;

        TabViewCreator(Context context) {
            mContext = context;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_colum_hot_tab_text, null);
            TextView tvTab = (TextView) view.findViewById(com.cyvenor.live.R.id.tvTitle);
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            // Only real positions are recorded and labelled, and for position -1 a blank view is
            // returned.
            if (position != -1) {
                tabTextViews.append(position, tvTab);

                TabState tabState = mList.get(position);
                if (tabState != null && tabState.tabData != null && !TextUtils.isEmpty(tabState.tabData.name)) {
                    tvTab.setText(tabState.tabData.name);
                }
            }

            return view;
        }
    }

    /**
     * Paging state for one tab. mPage starts at 1 with 10 items per page, hasMore stops load-more
     * once a short or empty page arrives, and loading blocks overlapping load-more requests.
     */
    private class TabState {
        ColumHotTabEntity.Data tabData;
        List<RenderData> mData = new ArrayList<>();
        ChannelIndexAdapter adapter;
        int mPage = 1;
        int pageSize = 10;
        boolean hasMore = true;
        boolean loading;
    }

}
