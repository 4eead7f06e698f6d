package com.cyvenor.ui.channel.selected;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.BannerRefreshEvent;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.message.ChannelCenter;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.presenter.ChannelIndexPresenter;
import com.cyvenor.ui.channel.refresh.RefreshAdPresenter;
import com.cyvenor.ui.channel.utils.ChannelIndexExposuredHelper;
import com.cyvenor.widget.ChannelRefreshLayout;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页频道div
 */
public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab, ChannelCenter, ChannelFeedView, ChannelDynamicListener {

    RecyclerView rvIndex;

    @Nullable
    ChannelIndexAdapter adapter;
    @Nullable
    @BindView(R.id.channel_refresh) ChannelRefreshLayout mChannelRefreshLayout;
    @BindView(R.id.shadow_top_mask) View mTopShadowMask;
    String channelId;
    int mPosition; // 导航栏中的位置
    private String mBgColor = "";
    private String bgImageUrl = "";
    AtomicInteger curPage = new AtomicInteger(0);
    private AtomicInteger currentFocusIndex = new AtomicInteger(-1);
    private boolean isResumed = false;
    private boolean exposureActive = false;
    @Nullable
    private ChannelIndexExposuredHelper exposuredHelper;

    private boolean awaitingFeed = false;
    private boolean hasBannerTop;
    private final ChannelIndexPresenter presenter;
    private RefreshAdPresenter adPresenter;
    private boolean isAdEnabled;
    private boolean autoRefreshed;


    @WithTryCatchRuntime
    private void findExposuredItemView() {
        if (!isFragmentShowing()) {
            return;
        }
        if (curPage.get() >= currentFocusIndex.get()) {
            awaitingFeed = true;
            return;
        }
        awaitingFeed = false;
        ViewUtil.findValiableView(rvIndex, new ViewUtil.FindCallback() {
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

            @Override
            public void onLast(View view) {
                int position = rvIndex.getChildAdapterPosition(view);
                if (position >= 0 && position < adapter.getItemCount() && adapter.getItem(position) != null) {
                    adapterToExposured(adapter.getItem(position), position);
                }
            }
        });
    }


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

    @WithTryCatchRuntime
    private boolean isCurrentUserPosition() {
        final SelectedFragment selectedFragment = getSelectedFragment();
        return null != selectedFragment && selectedFragment.getCurrentTabIndex() == mPosition;
    }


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

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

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

    @Override
    public boolean isHeaderShown() {
        return hasBannerTop;
    }


    @WithTryCatchRuntime
    @Override
    public boolean specialDefault() {
        return null != mTopShadowMask && isHeaderShown() && 0 != mTopShadowMask.getVisibility();
    }


    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        presenter.onEventMessage(event, mPosition);
    }


    @WithTryCatchRuntime
    private void onRefreshNone() {
        isAdEnabled = true;
        setViewPageTouchAllowed(true);
        autoRefreshed = false;
        if (null != mChannelRefreshLayout) {
            mChannelRefreshLayout.setAutoRefresh(false);
        }
    }

    @WithTryCatchRuntime
    private void requestRefreshAd() {
        adPresenter.request(channelId, autoRefreshed);
    }

    @WithTryCatchRuntime
    private void handlerNomalState(boolean refreshPage) {
        if (null != mChannelRefreshLayout) {
            mChannelRefreshLayout.setAdTitle(getString(refreshPage ? R.string.refresh_page : R.string.refreshing));
        }
    }

    @WithTryCatchRuntime
    private void beginRefresh() {
        final SelectedFragment selectedFragment = getSelectedFragment();
        if (mChannelRefreshLayout != null && selectedFragment != null) {
            mChannelRefreshLayout.setTitleHeaderTop(selectedFragment.getHeadHeight() - getUpShrinkage());
        }
        removeMessages(110);
    }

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

    private void updateHeaderColor() {
        final ChannelMessage message = new ChannelMessage("");
        message.strArr = new String[]{bgImageUrl, mBgColor};
        handleMsg(message);
    }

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

}
