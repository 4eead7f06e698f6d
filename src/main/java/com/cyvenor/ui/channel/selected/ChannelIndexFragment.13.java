package com.cyvenor.ui.channel.selected;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.teltenix.ads.api.config.AdConfig;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.center.ChannelMessage;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.presenter.ChannelIndexPresenter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab,
        ChannelCenter, ChannelFeedView,
        ChannelDynamicListener {
    @Nullable
    ChannelIndexAdapter adapter;
    RecyclerView rvIndex;
    private final ChannelIndexPresenter presenter;

    /**
     * Indices are read as adapter positions in findResumeAd, so this list must stay in the same
     * order as the adapter's items.
     */
    List<RenderData> renderDataList;

    @WithTryCatchRuntime
    private void findResumeAd() {
        // Ads are resumed only when the list exists and the fragment is visible to the user.
        if (rvIndex == null || !isUserVisible()) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = rvIndex.getLayoutManager();
        // Only LinearLayoutManager and its subclasses give first and last visible positions.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        final int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        final int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // A negative first position means no item is laid out, so there is nothing to resume.
        if (first < 0) {
            return;
        }
        // Clamp the upper bound so the loop never reads past the list. For example, with first=3,
        // last=10 and 8 items, it visits 3..7; with 20 items, it visits 3..10.
        final int size = renderDataList.size() > last ? last : renderDataList.size() - 1;
        for (int pos = first; pos <= size; pos++) {
            final RenderData data = renderDataList.get(pos);
            // Null entries are skipped rather than stopping the scan.
            if (data == null) {
                continue;
            }
            // Only advert and fdads modules take part; every other module type is passed over.
            switch (ModuleType.values()[ModuleType.getModuleType(data.data.moduleType).ordinal()]) {
                case advert:
                case fdads:
                    // Only ads whose render state is SUCCEED are resumed, so loading or failed
                    // slots are left alone.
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
            // When the fragment is gone, fall back to the application's top activity instead of
            // returning null.
            return channelCenter != null ? channelCenter.getCurrentActivity() : ImgoApplication.getApplicationLike().getTopActivity();
        }

        @Override
        public boolean isUserVisible() {
            ChannelCenter channelCenter = mWeakReference.get();
            // A released reference counts as not visible, so work that depends on visibility
            // stops.
            return channelCenter != null && channelCenter.isUserVisible();
        }

        @Override
        public boolean isDestroyed() {
            ChannelCenter channelCenter = mWeakReference.get();
            return channelCenter != null && channelCenter.isDestroyed();
        }

        @Override
        public Map<String, AdConfig> getAdMap() {
            // This never delegates; it always returns null, whatever the reference holds.
            return null;
        }

        @Override
        public boolean isLoading() {
            // This never delegates; it always reports false.
            return false;
        }

        @Override
        public String getChannelId() {
            ChannelCenter channelCenter = mWeakReference.get();
            // A released reference yields an empty id rather than null.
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
     * The fragment is held weakly, so the adapter holding this listener does not keep it alive.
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
            // Message 1 is sent only while the fragment is alive and the current network type is
            // not 2.
            if (fragment == null || NetWorkObserver.getCurrentNetworkType() == 2) {
                return;
            }
            fragment.sendMessage(1);
        }
    }

    /**
     * The fragment is held weakly, so the refresh layout holding this listener does not keep it
     * alive.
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
            ChannelIndexFragment fragment = mReference.get();
            // Header movement is forwarded only while a selected fragment exists.
            if (fragment == null || fragment.getSelectedFragment() == null) return;
            fragment.onHeaderMoving(offset, percent, isDragging);
        }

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
            // The base listener handles the change before the fragment is told about it.
            super.onStateChanged(refreshLayout, oldState, newState);
            LogUtil.d("MultiPurposeListener", "onStateChanged:" + newState);
            ChannelIndexFragment fragment = mReference.get();
            if (fragment == null) return;

            if (newState == RefreshState.TwoLevelReleased) {
                fragment.twoLevelReleased();
            } else if (newState == RefreshState.TwoLevelFinish) {
                fragment.twoLevelFinish();
            } else if (newState == RefreshState.None) {
                fragment.onRefreshNone();
                // Once the layout settles back to None, touch on the ViewPager is allowed again.
                fragment.setViewPageTouchAllowed(true);
            } else if (newState == RefreshState.PullDownToRefresh) {
                fragment.beginRefresh();
            } else if (newState == RefreshState.Refreshing || newState == RefreshState.PullDownCanceled) {
                fragment.requestRefreshAd();
            }
            // Two-level states stop here, so handlerNomalState only ever sees non-two-level
            // states, along with their dragging flag.
            if (newState.isTwoLevel) return;

            fragment.handlerNomalState(newState.isDragging);
        }
    }
}
