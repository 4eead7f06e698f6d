package com.cyvenor.ui.channel.selected;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ChannelUpgcEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.channel.ChannelRecyclerViewHolder;
import com.cyvenor.ui.channel.event.ChannelMessage;
import com.cyvenor.ui.channel.event.ChannelCenter;
import com.cyvenor.ui.channel.view.ChannelFeedView;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.common.render.ZhuiFeedRender;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.feed.render.VfdCardRender;
import com.cyvenor.ui.channel.presenter.ChannelFeedPresenter;
import com.cyvenor.ui.channel.presenter.ChannelIndexPresenter;
import com.cyvenor.ui.channel.utils.ChannelIndexExposuredHelper;
import com.cyvenor.ui.channel.webview.ChannelWebViewHelper;
import com.cyvenor.widget.ChannelRefreshLayout;
import java.util.List;

public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab, ChannelCenter, ChannelFeedView, ChannelDynamicListener {

    @Nullable
    @BindView(R.id.channel_refresh)
    ChannelRefreshLayout mChannelRefreshLayout;

    RecyclerView rvIndex;

    @Nullable
    LinearLayoutManager layoutManager;

    @Nullable
    ChannelIndexAdapter adapter;

    List<RenderData> renderDataList;

    /**
     * 会话变化监听
     */
    private InnerSessionChangedListener sessionListener;

    String channelId;
    private final ChannelIndexPresenter presenter;
    @Nullable
    private ChannelIndexExposuredHelper exposuredHelper;
    @Nullable
    private ChannelWebViewHelper webViewHelper;
    private final ChannelFeedPresenter feedPresenter = new ChannelFeedPresenter(this);

    private boolean autoRefreshed;

    private boolean awaitingFeed = false;
    boolean adapterStale = false;
    int emptyPosition = 0;
    //是否还有更多的数据源
    boolean emptyFlag = true;
    String currentNaviKey;
    private ChannelIndexEntity.DataBean columnData;

    private int dataVersion;
    boolean feedHasMore;
    boolean hasColumnFeed;


    @WithTryCatchRuntime
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        try {
            switch (msg.what) {
                case 1:
                    getChannelData();
                    break;
                case 2:
                    // The web view reloads only if its helper exists.
                    if (webViewHelper != null)
                        webViewHelper.reload();
                    break;
                case 110:
                    handleSecondFloor();
                    break;
                case 32:
                    Object obj = msg.obj;
                    // Notifications run only while the list is idle (scroll state 0) and the
                    // adapter exists. Otherwise a copy of the message is posted again after 500
                    // ms, and this repeats until scrolling stops.
                    if (rvIndex != null && rvIndex.getScrollState() == 0 && adapter != null) {
                        if (obj instanceof BaseHolder) {
                            if (((BaseHolder) obj).isMutiItem()) {
                                // The range is inclusive at both ends: a start of 3 and an end of
                                // 5 refreshes 3 items.
                                adapter.notifyItemRangeChanged(((BaseHolder) obj).mStartPosition, ((BaseHolder) obj).mEndPosition - ((BaseHolder) obj).mStartPosition + 1);
                            } else if (((BaseHolder) obj).mStartPosition == -2) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemChanged(((BaseHolder) obj).mStartPosition);
                            }
                        }

                    } else {
                        // The message is copied because the Looper recycles the original once this
                        // handler returns. Reposting the original would hand out a recycled
                        // object.
                        Message message = Message.obtain(msg);
                        sendMessageDelayed(message, 500);
                    }
                    break;
                case 64:
                    // Auto refresh is skipped while the second floor is open. Once autoRefreshed
                    // is set, later triggers do nothing, even the one posted by scrollToTop.
                    if (mChannelRefreshLayout != null && !mChannelRefreshLayout.isOpenSecondFloor() && !autoRefreshed) {
                        mChannelRefreshLayout.prepareAutoRefresh();
                        autoRefreshed = true;
                        mChannelRefreshLayout.setAutoRefresh(true);
                        mChannelRefreshLayout.startRefresh();
                    }
                    break;
                case 80:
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
                    if (obj1 instanceof ChannelMessage && rvIndex != null) {
                        ChannelMessage channelMessage = (ChannelMessage) obj1;
                        // intArr[0] is the outer adapter position of the card and intArr[1] the
                        // position inside it. If that card is not laid out, no holder is found and
                        // nothing is deleted.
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
                        if (position >= 0 && position < renderDataList.size()) {
                            DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator() {
                                @Override
                                public void endAnimation(RecyclerView.ViewHolder item) {
                                    super.endAnimation(item);
                                }
                            };
                            // The animator with the longer remove duration is installed before
                            // notifyItemRemoved, so this removal uses it.
                            defaultItemAnimator.setRemoveDuration(500);
                            rvIndex.setItemAnimator(defaultItemAnimator);
                            renderDataList.remove(position);
                            adapter.notifyItemRemoved(position);
                            // After the removal this holds only when items follow the removed one.
                            // With 6 items, removing position 2 leaves 5, and 3 items from
                            // position 2 are rebound so their positions stay current.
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
                        RenderData renderData = renderDataList.get(position);
                        // Both feedData and data point to the same new bean. The item is then
                        // redrawn with a 500 ms change animation.
                        renderData.feedData = dataBean;
                        renderData.data = dataBean;
                        renderData.channelData = data.channel;
                        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator() {
                        };
                        defaultItemAnimator.setChangeDuration(500);
                        rvIndex.setItemAnimator(defaultItemAnimator);
                        adapter.notifyItemChanged(position);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }


    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        // The layout manager and adapter references are dropped with the view. The adapter is told
        // it is destroyed before its reference is cleared.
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
        // The listener is cleared after removal, so a second onDestroy does not try to remove it
        // again.
        if (this.sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
            this.sessionListener = null;
        }
        // Preview state and stay-time tracking are keyed by this instance's hashCode. Two
        // instances of this fragment therefore do not share a page entry.
        FeedImageVideoPreviewView.PreviewManager.destroyPage(hashCode());
        StayTimeReporter reporter = StayTimeReporter.getReporter();
        reporter.pageDestory(this.getClass().getSimpleName() + hashCode());
    }


    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the follow state on every upgc item whose uuid matches the returned account id,
        // across all render data, then rebinds the whole list.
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

    @WithTryCatchRuntime
    @Override
    public void scrollToTop() {
        if (rvIndex != null && rvIndex.getChildCount() > 0) {
            rvIndex.scrollToPosition(0);
            // Triggers the auto refresh branch 100 ms after jumping to the top, once the scroll
            // has been applied.
            sendMessageDelayed(64, 100);
        }
    }

    @WithTryCatchRuntime
    private void getFeedIndex() throws Throwable {
        // Without a feed module, the URL, module id and module type are all sent as empty strings.
        feedPresenter.loadFeedData(presenter.getFeedModule() == null ? "" : presenter.getFeedModule().interfaceUrl, channelId,
                presenter.getFeedModule() == null ? "" : String.valueOf(presenter.getFeedModule().moduleId),
                presenter.getFeedModule() == null ? "" : presenter.getFeedModule().moduleType);
    }

    @WithTryCatchRuntime
    private void getColumFeedIndex() throws Throwable {
        //网络获取
        if (columnData != null && getTaskStarter() != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("id", columnData.moduleId);
            params.put("classId", getChannelId());
            params.put("name", columnData.moduleName);
            params.put("uuid", AppBaseInfoUtil.getUUId());
            params.put("dataModuleId", columnData.dataModuleId);
            // dataVersion is incremented before this request, so the first column page sent is 1.
            params.put("page", Integer.valueOf(dataVersion));
            params.put("pagesize", Integer.valueOf(10));
            getTaskStarter().setCacheEnabled(true)
                    .startTask(TextUtils.isEmpty(columnData.interfaceUrl) ? "http://recommend.example/recommend/special"
                            : columnData.interfaceUrl, params, new ImgoHttpCallBack<ChannelIndexEntity>() {
                        @Override
                        public void previewCache(ChannelIndexEntity data) {
                        }

                        @Override
                        public void success(ChannelIndexEntity data) {
                            // A null or empty page clears feedHasMore, which stops further column
                            // pages. A failed request leaves the flag unchanged.
                            feedHasMore = data != null && data.data != null && !data.data.isEmpty();
                        }

                        @Override
                        public void failed(@Nullable ChannelIndexEntity data, int httpStatus, int code,
                                           @Nullable String msg, @Nullable Throwable throwable) {
                        }
                    });
        }
    }

    @WithTryCatchRuntime
    private void getNewsFeedData() throws Throwable {
        if (!TextUtils.isEmpty(currentNaviKey) && emptyFlag) {
            // The page number advances before the request is sent, so the first page is 1. A
            // failed request does not roll it back, so the next call asks for the following page.
            emptyPosition++;
            HttpParams params = new ImgoHttpParams();
            params.put("channelId", channelId);
            params.put("pageNum", Integer.valueOf(emptyPosition));
            params.put("pageSize", Integer.valueOf(10));
            getTaskStarter().setCacheEnabled(true).startTask(currentNaviKey, params, new ImgoHttpCallBack<ChannelIndexEntity>() {
                @Override
                public void previewCache(ChannelIndexEntity data) {
                }

                @Override
                public void success(ChannelIndexEntity data) {
                    // A null or empty page clears emptyFlag, and after that getNewsFeedData sends
                    // no more requests.
                    emptyFlag = data != null && data.data != null && !data.data.isEmpty();
                }

                @Override
                public void failed(@Nullable ChannelIndexEntity data, int httpStatus, int code,
                                   @Nullable String msg, @Nullable Throwable throwable) {
                }
            });
        }
    }

    @WithTryCatchRuntime
    private void getChannelData() throws Throwable {
        // Only one source is loaded per call, in this order: news feed, feed module, column feed,
        // then the channel index. Exposure is reported after every call, whichever branch ran.
        if (adapterStale) {
            getNewsFeedData();
        } else if (awaitingFeed) {
            getFeedIndex();
        } else if (hasColumnFeed) {
            // the first column page is always requested, later ones only while more are available
            if (dataVersion == 0 || dataVersion > 0 && feedHasMore) {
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

}
