package com.cyvenor.ui.channel.selected;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.RefreshableTab;
import com.teltenix.ads.api.model.AdConfig;
import com.teltenix.platform.ad.AdEventParams;
import com.teltenix.platform.ad.event.AdEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.reporter.data.pv.lob.PvLobStats;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.component.ChannelNewsTabLayout;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.message.ChannelCenter;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.presenter.ChannelFeedPresenter;
import com.cyvenor.ui.channel.presenter.ChannelIndexPresenter;
import com.cyvenor.ui.channel.refresh.RefreshAdPresenter;
import com.cyvenor.ui.channel.utils.ChannelIndexExposuredHelper;
import com.cyvenor.ui.channel.vip.VipFragment;
import com.cyvenor.ui.channel.webview.ChannelWebViewHelper;
import com.cyvenor.widget.ChannelRefreshLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChannelIndexFragment extends RootFragment implements
        ChannelCenter,
        ChannelDynamicListener,
        ChannelFeedView,
        IRedPacketCallback,
        RefreshableTab {

    @Nullable
    @BindView(R.id.channel_refresh)
    ChannelRefreshLayout mChannelRefreshLayout;
    @BindView(R.id.tabLayout)
    ChannelNewsTabLayout mTabLayout;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    @SaveState
    private int mTopPadding;
    private String mBgColor = "";// 背景色
    private String bgImageUrl = "";

    /**
     * Page counter, loading flag and focus index are reset together in resetChannelData.
     */
    AtomicInteger curPage = new AtomicInteger(0);
    AtomicBoolean isLoadingFlag = new AtomicBoolean(false);

    private AtomicInteger currentFocusIndex = new AtomicInteger(-1);

    private boolean hasError = false;
    private boolean headerRefreshPending = false;

    volatile boolean isActive = false;

    private boolean exposureActive = false;

    private PresenterCallback presenterCallback = new PresenterCallback(this);

    /**
     * 上报工具
     */
    @Nullable
    private ChannelIndexExposuredHelper exposuredHelper;

    private boolean bannerPreVideoPlaying;
    /**
     * 监听器
     */
    @Nullable
    private TitleHost callback;
    @Nullable
    private ChannelWebViewHelper webViewHelper;

    private final ChannelFeedPresenter feedPresenter = new ChannelFeedPresenter(this);
    @Nullable
    ChannelIndexAdapter adapter;
    ChannelIndexEntity indexEntity;
    String channelId;
    private String channelFid;

    List<RenderData> feedRenderList = new ArrayList<>();
    private ChannelIndexEntity.DataBean columnData;

    private boolean awaitingFeed = false;
    private int dataVersion;

    boolean feedHasMore;
    boolean adapterStale = false;
    int emptyPosition = 0;
    boolean emptyFlag = true;

    boolean hasColumnFeed;
    RecyclerView rvIndex;

    private final int defaultPageSize;
    private boolean firstPageLoaded;
    private SparseIntArray positionOffsets;
    private final ChannelIndexPresenter presenter;
    List<RenderData> renderDataList;
    long lastClickTime;
    private RefreshAdPresenter refreshAdPresenter;
    private boolean isFirstShow;
    private boolean hasShown;
    @SaveState
    protected boolean isVipSpecial;
    private int lastVisiblePosition;
    private BaseRender.OnItemClickListener itemClickListener;

    public ChannelIndexFragment() {
        defaultPageSize = 10;
        firstPageLoaded = false;
        positionOffsets = new SparseIntArray();
        presenter = new ChannelIndexPresenter(presenterCallback);
        // renderDataList is obtained from the presenter; callbackFeed and createInsertFeed change
        // it through feedPresenter.
        renderDataList = presenter.getRenderDataList();
        lastClickTime = 0L;
        refreshAdPresenter = new RefreshAdPresenter(this, true);
        isFirstShow = true;
        hasShown = false;
        isVipSpecial = false;
        lastVisiblePosition = -1;
        itemClickListener = new BaseRender.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, RenderData data) {
                // Pending exposure is reported before the click is handled.
                if (exposuredHelper != null) {
                    exposuredHelper.reportExposure();
                }
                // A sub-index of -1 marks a click on the whole item.
                presenter.onClickItem(position, data, -1);
            }

            @Override
            public void onSubItemClicked(int position, RenderData data, int subIndex) {
                if (exposuredHelper != null) {
                    exposuredHelper.reportExposure();
                }
                presenter.onClickItem(position, data, subIndex);
            }
        };
    }

    public void setFragmentListener(@NonNull TitleHost listener) {
        callback = listener;
    }

    @Override
    @WithTryCatchRuntime
    public void callbackFeed(@Nullable ChannelIndexEntity indexEntity) {
        // A feed result that arrives when no feed is expected only ends the refresh indicator and
        // leaves the list untouched.
        if (!awaitingFeed) {
            refreshComplete(false);
            return;
        }

        boolean success = indexEntity != null;
        // 添加唯一key的唯一标识
        if (indexEntity != null) {
            indexEntity = ChannelIndexEntity.addUniqueKey(indexEntity);
        }

        // Snapshot taken before feedPresenter mutates renderDataList, so the adapter can compare
        // old and new contents.
        List<RenderData> oldList = new ArrayList<>(renderDataList);
        feedPresenter.createFeedRenderData(indexEntity, renderDataList, feedRenderList);
        if (adapter != null) {
            adapter.refreshData(oldList, true);
        }

        // Once the presenter reports no more feed pages, stop expecting feed results and post
        // message 1 with false.
        if (!feedPresenter.isMoreFeedData()) {
            awaitingFeed = false;
            sendMessage(1, false);
        }

        // A null entity still ends the refresh, but as a failure.
        refreshComplete(success);
        MLog.d("30", TAG, "callbackFeed: hasMore=" + feedPresenter.isMoreFeedData() + " ,success=" + success);
    }

    @Override
    public void setItemTag(@NonNull ChannelIndexEntity t, String errorCode, int it) {
        // it must be a valid index into renderDataList, otherwise get throws.
        RenderData data = renderDataList.get(it);
        if (data != null) {
            data.mTag = t;
        }
    }

    @WithTryCatchRuntime
    private void createInsertFeed(@Nullable ChannelIndexEntity indexEntity, int position) {
        if (indexEntity == null) {
            return;
        }

        List<RenderData> oldList = new ArrayList<>(renderDataList);
        // New feed items go right after the given position, e.g. position 4 inserts from index 5.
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
                // An individual channel's own navbar colours take priority over colours carried in
                // the message, and only this branch leaves headerRefreshPending true.
                if (indexEntity != null && indexEntity.channel != null && indexEntity.channel.isIndividualChannel()) {
                    top_color = indexEntity.channel.navbarBgColor;
                    bottom_color = indexEntity.channel.navbarHlColor;
                    headerRefreshPending = true;
                } else if (msg.strArr != null && msg.strArr.length == 2) {
                    // strArr order is bottom colour first, then top colour.
                    bottom_color = msg.strArr[0];
                    top_color = msg.strArr[1];
                } else {
                    // With no colour source the fields are still cleared below, but the UI colour
                    // is not updated.
                    setColor = false;
                }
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
            case "MSG_UPDATE_POSITION":
                sendMessage(32, new BaseHolder(msg.intValue));
                break;
            case "MSG_UPDATE_DURING_POSITION":
                // intArr must hold at least two ints here.
                sendMessage(32, new BaseHolder(msg.intArr[0], msg.intArr[1]));
                break;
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
            case "MSG_BANNER_EXPOSURED":
                bannerExposured(msg.intValue, msg.dataArr[0], msg.dataArr[1]);
                findExposuredItemView();
                break;
            case "MSG_COLUMCJ_EXPOSURED":
            case "MSG_DANGMANG_UP_MODULE_EXPOSURE":    //组件上滑时 组件曝光
                if (exposuredHelper != null) {
                    // dataArr[0] must be a RenderData; its own position is passed as the exposure
                    // position.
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
            case "MSG_INSERT_REQUEST_FEED_DATA":
                // intArr carries interval, page index and page size, in that order.
                loadInertFeed(msg.str, msg.intArr[0], msg.intArr[1], msg.intArr[2]);
                break;
            case "MSG_BANNER_PRE_VIDEO_PLAY_STATE":
                // intValue 1 means the banner preview is playing; any other value means it is not.
                bannerPreVideoPlaying = msg.intValue == 1 ? true : false;
                // The navigation bar and top shadow are dimmed to 0.1 only when the parent is
                // SelectedFragment and the header is shown; otherwise only the flag changes.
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

    private void loadInertFeed(String indexId, int interval, int pageIndex, int pageSize) {
        // An empty module id is sent when the presenter has no data bean.
        String moduleId = presenter.getDataBean() == null ? "" : presenter.getDataBean().moduleId;
        feedPresenter.loadInertFeedData(getChannelId(), moduleId, indexId, interval, pageIndex, pageSize);
    }

    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        // Returns null unless the parent is a SelectedFragment.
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
        // The binding is nullable, so all setup, including llEmpty and the tab layout, is skipped
        // when the refresh layout is missing.
        if (mChannelRefreshLayout != null) {
            Fragment fg = getParentFragment();
            if (fg instanceof SelectedFragment) {
                // A saved top padding of 0 means none was stored, so the parent's head height is
                // used.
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

            // The list is built in code and handed to the refresh layout as its content.
            rvIndex = new RecyclerView(mContext);
            mChannelRefreshLayout.setRefreshContent(rvIndex, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mChannelRefreshLayout.setMultiPurposeListener(new MultiPurposeListener(this));

            llEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshChannel();
                }
            });

            // Item animations are off, so data refreshes redraw rows without animation.
            rvIndex.setItemAnimator(null);
            mTabLayout.hide();
        }
    }

    @WithTryCatchRuntime
    private void innerOnRefreshBegin() {
        // Exposure collection is paused while a refresh is running.
        exposureActive = false;
        MLog.d("30", TAG, "正在刷新refreshing");
        // An active web page is reloaded instead of the channel list.
        if (isActive && webViewHelper != null) {
            webViewHelper.reload();
        } else if (rvIndex != null && rvIndex.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            refreshChannel();
            AdEvent adEvent = new AdEvent(3);
            adEvent.setParams(new AdEventParams("", channelId));
            sendEventMessage(adEvent);
        } else {
            // 列表滚动中，稍后再刷新
            hasError = true;
        }
    }

    @WithTryCatchRuntime
    private void refreshChannel() {
        resetChannelData();
        MLog.d("30", TAG, "innerOnRefreshBegin, isNewsFeed" + adapterStale);
        sendMessage(1);
    }

    @WithTryCatchRuntime
    private void resetChannelData() {
        // With a stale adapter only the empty-placeholder state is reset; feed paging, focus and
        // loading state are kept.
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
            isLoadingFlag.getAndSet(false);
            presenter.cleanExtraProcess();
            // The presenter's abt value is copied to both report holders, so the next page report
            // and PV stats use the same value.
            ReportParamsManager.getInstance().mPrePageAbt = presenter.getAbt();
            PvLobStats.abt = presenter.getAbt();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // lastClickTime starts at view creation time.
        lastClickTime = System.currentTimeMillis();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
