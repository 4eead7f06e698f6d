package com.cyvenor.ui.channel.selected;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgkid.MgKid;
import com.rallerel.imgo.mgkid.MgKidManager;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ChannelStarEntity;
import com.cyvenor.task.HttpError;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.component.ChannelNewsTabLayout;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.presenter.ChannelIndexPresenter;
import com.cyvenor.ui.channel.utils.ChannelIndexExposuredHelper;
import com.cyvenor.ui.channel.utils.MgKidNetHelper;
import com.cyvenor.ui.channel.view.ChannelFeedView;
import com.cyvenor.widget.ChannelRefreshLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fragment for one channel page. It loads the channel index page by page into renderDataList,
 * diverts feed-type modules to the presenter, builds the navigation tabs and can show the MgKid
 * overlay.
 */
public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab,
        ChannelCenter, ChannelFeedView, ChannelDynamicListener {

    @BindView(R.id.channel_refresh)
    @Nullable
    ChannelRefreshLayout mChannelRefreshLayout;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.tabLayout)
    ChannelNewsTabLayout mTabLayout;
    @BindView(R.id.shadow_top_mask)
    View mTopShadowMask;

    @Nullable
    ChannelIndexAdapter adapter;
    @Nullable
    LinearLayoutManager layoutManager;
    @Nullable
    private ChannelTitleListener callback;

    private ChannelIndexEntity.DataBean columnData;
    ChannelIndexEntity indexEntity;
    String channelId;
    //频道页背景颜色
    private String mBgColor = "";
    private String bgImageUrl = "";
    RecyclerView rvIndex;
    /**
     * Stays 0 until a non-cached page arrives, then holds that response's pageNo. The next request
     * asks for curPage + 1.
     */
    AtomicInteger curPage = new AtomicInteger(0);//0代表 首页
    AtomicBoolean isLoadingFlag = new AtomicBoolean(false);
    /**
     * Holds totalPage from the last non-cached response. It is -1 until then, so paging is
     * unbounded before the first reply.
     */
    private AtomicInteger currentFocusIndex = new AtomicInteger(-1);
    private ChannelPlayReporter channelCenterListener = new ChannelPlayReporter(this);
    private boolean awaitingFeed = false;
    List<RenderData> feedRenderList = new ArrayList<>();
    @SaveState
    protected boolean isVipSpecial;
    boolean adapterStale = false;
    String currentNaviKey;
    int emptyPosition = 0;
    boolean emptyFlag = true;
    List<RenderData> renderDataList;
    public List<ChannelIndexEntity.NaviBean> mNaviList;

    boolean isVisibleToUser = false;

    boolean isPaused;

    boolean hasColumnFeed;
    private BaseRender.RenderCallback renderCallback;
    @SaveState
    private int mTopPadding;
    private final ChannelIndexPresenter presenter;

    @Nullable
    private ChannelIndexExposuredHelper exposuredHelper;
    List<RenderData> exposuredItems = new ArrayList<>();

    private boolean hasBannerTop;
    private SparseIntArray positionMap;
    private int indexHeight;
    // 猜你喜欢模块在列表中的起始位置
    private int pageIndex;
    long lastClickTime;

    @WithTryCatchRuntime
    private void getChannelIndex() throws Throwable {
        if (isLoadingFlag.get() || mChannelRefreshLayout == null) {
            return;
        }
        // Stop paging once the last loaded page reaches totalPage; for example, totalPage 3 and
        // curPage 3 shows the no-more footer. The -1 check lets the first request through.
        if (curPage.get() >= currentFocusIndex.get() && currentFocusIndex.get() != -1) {
            mChannelRefreshLayout.showNoMoreFooter();
            return;
        }
        // Only onComplete and onError clear this flag, so a call made while a request is pending
        // returns at the top.
        isLoadingFlag.getAndSet(true);

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vclassId", this.channelId);
        params.put("timestamp", 0);
        params.put("flag", PreferencesUtil.getInt("channel_index_flag", 0));
        // Page numbers sent to the server start at 1, so curPage 0 requests page 1.
        params.put("pageNo", curPage.get() + 1);
        params.put("pageSize", 10);
        String nickname = PreferencesUtil.getString("pref_child_nickname", "");
        String birthday = PreferencesUtil.getString("pref_child_birthday", "");
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(birthday)) {
            params.put("nickname", nickname);
            params.put("birthday", birthday);
        }

        SelectedFragment selectedFragment = getSelectedFragment();
        if (selectedFragment != null) {
            selectedFragment.onChannelIndexRequest();
        }

        MLog.d("30", TAG, "getChannelIndex:http://api.example/odin/c1/channel/index  params:"
                + params.getParams().toString() + "  channelId:" + this.channelId);
        UmengAnalytics.CoreApi.reportEvent("Api-channelList", "start");
        final long requestTimeMills = System.currentTimeMillis();
        // The task starter is reset only before a first-page load; later pages keep using it.
        if (curPage.get() == 0) {
            getTaskStarter().reset();
        }
        HashSet<String> firstParameterNameSet = new HashSet<>();
        firstParameterNameSet.add("flag");
        firstParameterNameSet.add("channel");
        getTaskStarter().setIgnoredParams(firstParameterNameSet).setCacheEnabled(true).startRequest("http://api.example/odin/c1/channel/index", params, new ImgoHttpCallBack<ChannelIndexEntity>() {
            @Override
            public void onComplete(ImgoHttpCallBack.HttpResult<ChannelIndexEntity> httpResult) {
                if (ChannelIndexFragment.this.isDestroyed()) {
                    return;
                }
                ChannelIndexFragment.this.isLoadingFlag.getAndSet(false);
                if (ChannelIndexFragment.this.mChannelRefreshLayout != null) {
                    ChannelIndexFragment.this.mChannelRefreshLayout.showNewModeFooter();
                }
                long during = System.currentTimeMillis() - requestTimeMills;
                if (httpResult == null) {
                    MLog.d("30", TAG, "getChannelIndex:onComplete empty result, during " + during);
                    return;
                }
                // Only a response with a non-empty data list replaces indexEntity. An empty page
                // leaves the list as it was, although the loading flag and footer have already
                // been reset.
                if (httpResult.data != null && !ListUtils.isEmpty(httpResult.data.data)) {
                    indexEntity = httpResult.data;
                    ChannelIndexFragment channelIndexFragment = ChannelIndexFragment.this;
                    channelIndexFragment.setChannelIndex(false, httpResult.getMsg(), channelIndexFragment.getTaskStarter() == null ? "" : getTaskStarter().getSessionId());
                }
                MLog.d("30", TAG, "getChannelIndex:onComplete during " + during + " curPage " + curPage.get());
            }

            @Override
            public void onError(HttpError httpError) {
                if (ChannelIndexFragment.this.isDestroyed()) {
                    return;
                }
                ChannelIndexFragment.this.isLoadingFlag.getAndSet(false);
                if (ChannelIndexFragment.this.mChannelRefreshLayout != null) {
                    ChannelIndexFragment.this.mChannelRefreshLayout.showNewModeFooter();
                }
                MLog.d("30", TAG, "getChannelIndex:onError during " + (System.currentTimeMillis() - requestTimeMills));
                reportLoadState(2, -1, "列表接口请求失败", ChannelIndexFragment.this.getTaskStarter() == null ? "" : getTaskStarter().getSessionId());
            }
        });
    }

    @WithTryCatchRuntime
    private void getMgPetInfo(int lastReturnPosition, int calculateLastItemPosition) throws Throwable {
        if (getTaskStarter() == null) {
            return;
        }
        // Pet info is requested only while a guessvideo module has set awaitingFeed and pageIndex.
        if (!this.awaitingFeed || this.pageIndex < 0) {
            return;
        }
        // 猜你喜欢第5组、第21组进入可见范围时请求芒果崽信息
        if (!this.isPaused && lastReturnPosition - this.pageIndex <= 5 && calculateLastItemPosition - this.pageIndex >= 5) {
            MLog.d("30", TAG, "getMgPetInfo: 【芒果崽】猜你喜欢第5组，开始请求");
            MgKidNetHelper.requestPetInfo(getTaskStarter(), "ch_channel", "", new MgKidNetHelper.OnPetInfoCallback() {
                @Override
                public void onPetInfo(@Nullable YeahPetInfoEntity entity) {
                    if (ChannelIndexFragment.this.isDestroyed()) {
                        return;
                    }
                    ChannelIndexFragment.this.showMgKid(entity);
                }
            });
        }
        // The second request window is item 21 of the feed, and it applies only while
        // isVisibleToUser is false.
        if (this.isVisibleToUser || lastReturnPosition - this.pageIndex > 21 || calculateLastItemPosition - this.pageIndex < 21) {
            return;
        }
        MLog.d("30", TAG, "getMgPetInfo: 【芒果崽】猜你喜欢第21组，开始请求");
        MgKidNetHelper.requestPetInfo(getTaskStarter(), "ch_channel", "", new MgKidNetHelper.OnPetInfoCallback() {
            @Override
            public void onPetInfo(@Nullable YeahPetInfoEntity entity) {
                if (ChannelIndexFragment.this.isDestroyed()) {
                    return;
                }
                ChannelIndexFragment.this.showMgKid(entity);
            }
        });
    }

    @WithTryCatchRuntime
    public void showMgKid(final YeahPetInfoEntity entity) {
        // A null or unavailable entity shows nothing and leaves MgKidManager unchanged.
        if (entity == null || !entity.isPetAvailable()) {
            return;
        }
        MgKidManager.getsInstance().setMgkidEnable(true);
        MgKidManager.getsInstance().setKidImageUrl(entity.data.image);
        MgKidManager.getsInstance().showMgKid(this.mRlContainer, "mgkid_selected_show", 100, new MgKid.OnMgKidClickListener() {
            @Override
            public void onPositionClick() {
                if (ChannelIndexFragment.this.isDestroyed()) {
                    return;
                }
                MgKidNetHelper.handPetInfoReport(ChannelIndexFragment.this.getTaskStarter(), 2, entity, ChannelIndexFragment.this.channelId);
            }

            @Override
            public void onCloseClick() {
                if (ChannelIndexFragment.this.isDestroyed()) {
                    return;
                }
                MgKidNetHelper.handPetInfoReport(ChannelIndexFragment.this.getTaskStarter(), 3, entity, ChannelIndexFragment.this.channelId);
                // After a close click, MgKid stays disabled until a later showMgKid call enables
                // it again.
                MgKidManager.getsInstance().setMgkidEnable(false);
            }
        });
    }

    @WithTryCatchRuntime
    public void setChannelIndex(boolean isCache, String errorMsg, String sessionId) {
        if (this.indexEntity != null && this.indexEntity.data != null && !isDestroyed() && getActivity() != null) {
            MLog.d("30", TAG, "setChannelIndex channelId" + channelId + "  curPageSize " + this.curPage.get() + "  isCachedData:" + isCache);
            if (!isCache) {
                // For a non-cached page, the page number comes from the server instead of being
                // incremented here. totalPage becomes the bound checked in getChannelIndex.
                this.curPage.getAndSet(this.indexEntity.pageNo);
                this.currentFocusIndex.getAndSet(this.indexEntity.totalPage);
                if (this.curPage.get() == 1) {
                    // The flag from the first page is stored and sent back as "flag" with every
                    // later request.
                    PreferencesUtil.putIntAsync("channel_index_flag", this.indexEntity.flag);
                    if (this.callback != null) {
                        this.callback.onChannelInfo(this.indexEntity.channel);
                    }
                }
            }
            // Copy taken before any clearing, so refreshData can compare the previous list with
            // the new one.
            List<RenderData> oldRenderData = new ArrayList<>(this.renderDataList);
            // Only a fresh first page resets the list, background and exposure state. Cached data
            // and later pages append.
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
            // Positions continue after the items already listed, so they stay unique across pages.
            int index = renderDataList.size();
            for (int i = 0; i < this.indexEntity.data.size(); i++) {
                ChannelIndexEntity.DataBean bean = this.indexEntity.data.get(i);
                if (bean != null) {
                    if (ModuleType.isSupport(bean.moduleType)) {
                        if (!ListUtils.isEmpty(bean.zlData)) {
                            for (ChannelIndexEntity.DataBean.ModuleDataBean item : bean.zlData) {
                                if (item != null) {
                                    item.columMId = String.valueOf(bean.moduleId);
                                    item.columDMId = String.valueOf(bean.dataModuleId);
                                }
                            }
                        }
                        // A top banner counts only when it is the first module of this response
                        // and its bannerFlag is "1". hasBannerTop is reset only on a fresh first
                        // page.
                        if (i == 0 && (TextUtils.equals(bean.moduleType, ModuleType.bannerandnew.name()) || TextUtils.equals(bean.moduleType, ModuleType.childbanner.name())) && TextUtils.equals(bean.bannerFlag, "1")) {
                            hasBannerTop = true;
                            UserInterfaceHelper.setVisibility(mTopShadowMask, View.VISIBLE);
                        }
                        ModuleType type = ModuleType.getModuleType(bean.moduleType);
                        // Feed modules are handled specially only for non-cached data. From cache
                        // they fall through and render as ordinary modules.
                        if (type == ModuleType.guessvideo && !isCache) {
                            hasReportFeed = true;
                            presenter.setDataBean(bean);
                            awaitingFeed = true;
                            // The feed starts at the current list end, because every module after
                            // it in this response goes to feedRenderList instead.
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
                            RenderData obj = new RenderData();
                            obj.data = bean;
                            obj.isCache = isCache;
                            obj.channelData = this.indexEntity.channel;
                            if (type == ModuleType.star) {
                                // Star modules start with 8 placeholder entries.
                                obj.star = ChannelStarEntity.createWithFakeData(8);
                            }
                            // Header colours are taken from an autoplay module only when it is the
                            // very first item in the list.
                            if (type == ModuleType.autoplay && renderDataList.size() == 0) {
                                mBgColor = obj.data.navbarBgColor;
                                bgImageUrl = obj.data.navbarHlColor;
                            }
                            if (type == ModuleType.zhuifeed2 && bean.fdModuleData != null && !bean.fdModuleData.isEmpty()) {
                                obj.feedData = bean;
                            }
                            // hasReportFeed is set per call. After the first feed module of this
                            // response, the remaining modules are held back in feedRenderList
                            // without positions.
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
            // This also runs for cached data while curPage is still 1, so the tabs are rebuilt
            // from whatever indexEntity holds.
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

            // The layout manager and adapter are created lazily on the first data. The adapter is
            // built around renderDataList itself, and later changes reach it through refreshData.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManagerWrapper(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvIndex.setLayoutManager(layoutManager);
            }
            if (adapter == null) {
                adapter = new ChannelIndexAdapter(getActivity(), renderDataList);
                adapter.setRenderCallback(renderCallback);
                adapter.setVipSpecial(isVipSpecial);
                adapter.setChannelCenter(channelCenterListener);
                adapter.setLastItemListener(new InnerOnLastItemVisibleListener(this));
                rvIndex.setAdapter(adapter);
                rvIndex.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (ChannelIndexFragment.this.isDestroyed()) {
                            return;
                        }
                        LinearLayoutManager layoutManager2 = (LinearLayoutManager) ChannelIndexFragment.this.rvIndex.getLayoutManager();
                        if (layoutManager2 == null) {
                            return;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("onScrolled: ");
                        sb.append(layoutManager2.findLastVisibleItemPosition());
                        sb.append(". ");
                        sb.append(dy);
                        sb.append(" ");
                        sb.append(ChannelIndexFragment.this.curPage.get());
                        sb.append(" ");
                        sb.append(ChannelIndexFragment.this.currentFocusIndex.get());
                        sb.append(" ");
                        sb.append(ChannelIndexFragment.this.isLoadingFlag.get());
                        MLog.d("30", TAG, sb.toString());
                        // MgKid checks pause while the adapter is bound to a different list.
                        if (!ChannelIndexFragment.this.adapterStale && ChannelIndexFragment.this.awaitingFeed) {
                            try {
                                ChannelIndexFragment.this.getMgPetInfo(layoutManager2.findLastVisibleItemPosition(), layoutManager2.findLastCompletelyVisibleItemPosition());
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        }
                        // emptyFlag goes back to true once emptyPosition is within the visible
                        // range. Selecting a tab sets it to false.
                        if (ChannelIndexFragment.this.emptyPosition >= layoutManager2.findFirstVisibleItemPosition() && ChannelIndexFragment.this.emptyPosition <= layoutManager2.findLastVisibleItemPosition()) {
                            ChannelIndexFragment.this.emptyFlag = true;
                        }
                        if (!ChannelIndexFragment.this.adapterStale) {
                            ChannelIndexFragment.this.sendMessageNotLossChecked(2);
                        }
                    }
                });
                if (!isCache) {
                    // Sends message 2 one second after the first fresh load, without waiting for a
                    // scroll.
                    rvIndex.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ChannelIndexFragment.this.isDestroyed()) {
                                return;
                            }
                            ChannelIndexFragment.this.sendMessageNotLossChecked(2);
                        }
                    }, 1000L);
                }
            } else {
                // If the adapter is showing another list, it is pointed back at renderDataList and
                // the first tab is selected.
                if (adapterStale && adapter.getDatas() != renderDataList) {
                    if (mTabLayout != null && mTabLayout.getCurrentTab() != 0) {
                        mTabLayout.setCurrentTab(0);
                    }
                    adapter.notifyDataSetChanged(renderDataList);
                    adapterStale = false;
                } else {
                    adapter.refreshData(oldRenderData, true);
                    if (curPage.get() == 1) {
                        rvIndex.scrollToPosition(0);
                        rvIndex.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ChannelIndexFragment.this.isDestroyed()) {
                                    return;
                                }
                                ChannelIndexFragment.this.sendMessageNotLossChecked(2);
                            }
                        }, 1000L);
                    }
                }
            }
            if (!isCache && curPage.get() == 1) {
                presenter.cleanExtraProcess();
                if (lastClickTime != 0) {
                    // Time from lastClickTime to the first fresh page. It is reported only when
                    // positive, and lastClickTime is cleared so each click reports at most once.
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
            // Runs on every successful set. If renderDataList is still empty, the empty view
            // appears and a load failure is reported.
            reportLoadState(200, 200, "列表数据(包含缓存数据)为空", errorMsg);
            if (isCache || curPage.get() == 1) {
                updateHeaderColor();
            }
        } else {
            MLog.d("30", TAG, "setChannelIndex:channelIndex is null: channelId" + channelId);
        }
    }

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
            mTabLayout.setOnTabSelectListener(new ChannelNewsTabLayout.OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // mNaviList can be replaced by a later first-page load, so the position is
                    // checked against the current list.
                    if (ChannelIndexFragment.this.isDestroyed() || mNaviList == null || position < 0 || position >= mNaviList.size()) {
                        return;
                    }
                    currentNaviKey = mNaviList.get(position).name;
                    emptyFlag = false;
                }
            });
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

    private void reportLoadState(int step, int code, String message, String url) {
        // "success" here is true when renderDataList is null or empty. That value shows llEmpty
        // and sends the page-load-failed report; a non-empty list hides llEmpty and sends nothing.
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


}
