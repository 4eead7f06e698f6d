/*
 * Drives per-item behaviour of a recommendation feed shown in a RecyclerView. It chooses which
 * visible item shows its comment area, starts and chains automatic video playback through
 * FeedVideoManager, pushes network-type changes to video cards, and reports item exposure. Every
 * helper is static and indexes the adapter's data list with adapter positions. View changes are
 * sent as notifyItemChanged calls with string payloads such as "feed_show_comment" or
 * "feed_hide_comment", so the adapter can do a partial rebind. The network listener and the
 * playback callback hold only weak references to the list, view and adapter.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 饭团推荐列表feed的帮助类
 */
public class FeedHelper {
    private static final boolean DEBUG = false;

    /**
     * 隐藏除当前位置外其他item的评论区域
     *
     * @param dataList 数据列表
     * @param adapter  adapter
     * @param position 当前位置，下标从0开始
     */
    @WithTryCatchRuntime
    private static void markOtherItem(final List<FantuanRecommendItem> dataList, final RecyclerView.Adapter adapter, final int position) {
        // Returns early for an empty list or a position past its end. A negative position passes
        // this check, and then every flagged item is cleared.
        if (dataList == null || dataList.size() <= 0 || position >= dataList.size()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            FantuanRecommendItem item = dataList.get(i);
            // Only items whose flag is still set are notified, so rows that are already hidden are
            // not rebound. The item at position itself is left untouched, and its flag is not set
            // here.
            if (i != position && item.commentVisible) {
                item.commentVisible = false;
                if (adapter != null) {
                    adapter.notifyItemChanged(i, "feed_hide_comment");
                }
            }
        }
    }

    /**
     * 获取到当前需要隐藏评论区域的item，然后在刷新
     *
     * @param recyclerView recyclerView
     * @param dataList     dataList
     * @param adapter      adapter
     */
    public static void hideComments(RecyclerView recyclerView, final List<FantuanRecommendItem> dataList, RecyclerView.Adapter adapter) {
        // Comment areas are only managed for a logged-in session. For a guest the flags stay as
        // they are.
        if (!SessionManager.isUserLogined()) {
            return;
        }
        if (recyclerView == null || dataList == null || dataList.size() <= 0 || adapter == null) {
            return;
        }
        // The recyclerView is only null-checked here. Clearing works purely on the data list and
        // resets every item, visible or not.
        clearCommentFlags(dataList, adapter);
    }

    private static void clearCommentFlags(List<FantuanRecommendItem> dataList, RecyclerView.Adapter adapter) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                FantuanRecommendItem item = dataList.get(i);
                // If items 2 and 5 have the flag set, exactly two hide notifications are sent, at
                // indexes 2 and 5.
                if (item.commentVisible) {
                    item.commentVisible = false;
                    if (adapter != null) {
                        adapter.notifyItemChanged(i, "feed_hide_comment");
                    }
                }
            }
        }
    }

    /**
     * 判断item是否为支持评论的类型。
     *
     * @param itemType 当前item的类型
     * @return true false
     */
    private static boolean isCommentItemType(int itemType) {
        // Returns true for the fixed set of type codes listed below and false for every other
        // value.
        boolean isIn = false;
        switch (itemType) {
            case -24:
            case -23:
            case -21:
            case -20:
            case -19:
            case -17:
            case -14:
            case -13:
            case -12:
            case -11:
            case -10:
            case -9:
            case -8:
            case -7:
            case -6:
            case -5:
            case -4:
            case -1:
            case 11:
                isIn = true;
                break;
        }
        return isIn;
    }

    @WithTryCatchRuntime
    public static void showFeedComment(RecyclerView recyclerView, final List<FantuanRecommendItem> dataList, RecyclerView.Adapter adapter) {
        // The work is delegated so the public entry point carries the runtime catch annotation.
        showCommentOnVisibleItem(recyclerView, dataList, adapter);
    }

    private static void showCommentOnVisibleItem(RecyclerView recyclerView, final List<FantuanRecommendItem> dataList, RecyclerView.Adapter adapter) {
        if (!SessionManager.isUserLogined()) {
            return;
        }
        if (recyclerView == null || dataList == null || dataList.size() <= 0 || adapter == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, so an empty or
            // unmeasured list stops here.
            if (firstVisiblePosition < 0 || lastVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) {
                return;
            }
            // 遍历可见item，如果有当前item是出于可展示的item的状态下，显示评论区域
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                // Items whose type is in the comment-type set are skipped. Positions beyond the
                // data list are not skipped and still go through the view checks below.
                if (i < dataList.size()) {
                    FantuanRecommendItem item = dataList.get(i);
                    if (isCommentItemType(item.itemType)) {
                        continue;
                    }
                }
                // The cast assumes each holder is a CommonViewHolder. A position with no bound
                // holder yields null and is passed over.
                CommonViewHolder viewHolder = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    int top = viewHolder.getItemView().getTop();
                    int bottom = viewHolder.getItemView().getBottom();
                    // With a height of 400, a top of -150 passes because 150 <= 200, while a top
                    // of -250 fails because 250 > 200. Integer division rounds the half down, so a
                    // height of 401 also gives 200.
                    if (top >= 0
                            || Math.abs(top) <= viewHolder.getItemView().getHeight() / 2) {
                        //只展示高度超一半用户可视的feed贴评论，否则不展现
                        if (top >= 0 && (bottom - top) == viewHolder.getItemView().getHeight()) {
                            //当这个item是完全显示出来的状态下，显示评论
                            if (adapter != null) {
                                // A view's height equals its bottom minus its top, so this branch
                                // is taken for any item whose top is at or below the list's top
                                // edge.
                                markOtherItem(dataList, adapter, i);
                                adapter.notifyItemChanged(i, "feed_show_comment");
                            }
                            // Breaking after the first match means at most one item gets the show
                            // payload per call, namely the earliest qualifying visible one.
                            break;
                        } else if (top < 0 && bottom > 0 && (bottom < viewHolder.getItemView().getHeight())) {
                            //当这个item顶部滑出屏幕外，但是底部是显示在屏幕中的状态下，显示评论
                            if (adapter != null) {
                                // With a height of 400, a top of -150 and a bottom of 250, the
                                // bottom is above 0 and below 400, so this item is chosen.
                                markOtherItem(dataList, adapter, i);
                                adapter.notifyItemChanged(i, "feed_show_comment");
                            }
                            break;
                        } else if (top > 0 && (bottom - top) >= viewHolder.getItemView().getHeight() / 2) {
                            //当这个item顶部显示在屏幕中，但是底部超出屏幕，且大于一半的内容显示在屏幕中，显示评论
                            if (adapter != null) {
                                // The other items are cleared before the show payload is sent, so
                                // the adapter never sees two shown items at once.
                                markOtherItem(dataList, adapter, i);
                                adapter.notifyItemChanged(i, "feed_show_comment");
                            }
                            break;
                        } else if (top < 0 && (bottom - Math.abs(top)) >= viewHolder.getItemView().getHeight() / 2) {
                            //当这个item顶部超出屏幕，底部显示在屏幕中，但是底部在屏幕中的内容大于一半，显示评论
                            if (adapter != null) {
                                // Here the on-screen part, bottom minus the hidden top, must reach
                                // half the height. With a height of 400 and a top of -100, a
                                // bottom of 300 gives 200, which just meets the limit.
                                markOtherItem(dataList, adapter, i);
                                adapter.notifyItemChanged(i, "feed_show_comment");
                            }
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * 获取可播放的视频所在的位置，然后自动播放
     */
    @WithTryCatchRuntime
    public static void autoPlay(RecyclerView recyclerView, List<FantuanRecommendItem> dataList) {
        autoPlayVisibleVideo(recyclerView, dataList);
    }

    private static void autoPlayVisibleVideo(RecyclerView recyclerView, List<FantuanRecommendItem> dataList) {
        // Nothing is played on devices that FeedVideoManager does not report as high-memory.
        if (!FeedVideoManager.getInstance().hasHighMemory()) {
            // 不够高内存直接跳出
            return;
        }
        // Auto-play also needs an active Wi-Fi connection. On mobile data nothing starts, and any
        // current playback is not stopped by this return.
        if (recyclerView == null || dataList == null || dataList.size() <= 0 || !FeedVideoManager.getInstance().hasHighMemory()
                || !NetworkUtil.isWifiActive()) {
            return;
        }
        // A negative result from getPlayPosition is treated as having no playable candidate.
        int itemPosition = FeedVideoManager.getInstance().getPlayPosition(recyclerView, dataList, -1);
        if (itemPosition >= 0) {
            FantuanRecommendItem item = dataList.get(itemPosition);
            if (item != null) {
                CommonViewHolder viewHolder = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(itemPosition);
                // The holder must be bound and must contain the player view. Otherwise nothing is
                // started and no stop is issued.
                if (viewHolder != null && viewHolder.getView(R.id.ivPlayerView) != null) {
                    //显示播放器视图
                    viewHolder.getView(R.id.ivPlayerView).setVisibility(View.VISIBLE);
                    // A new completion callback captures the view and the list, so the next
                    // playable item can be started when this video ends.
                    FeedVideoManager.getInstance().autoPlay(viewHolder, recyclerView, item.feed, itemPosition, new FeedPlayCompleteCallback(recyclerView, dataList));
                }
            }
        } else {
            // With no playable candidate, any running video is stopped.
            FeedVideoManager.getInstance().stop();
        }
    }

    /**
     * Chains playback: when a video finishes, it looks for the next playable item and passes
     * itself again as the callback. The chain runs until no candidate is found or the view or list
     * has been collected.
     */
    static class FeedPlayCompleteCallback implements FeedVideoManager.CompletionCallback {
        private WeakReference<RecyclerView> mReference;
        private WeakReference<List<FantuanRecommendItem>> itemsReference;

        public FeedPlayCompleteCallback(RecyclerView recyclerView, List<FantuanRecommendItem> items) {
            this.mReference = new WeakReference<>(recyclerView);
            this.itemsReference = new WeakReference<>(items);
        }

        @WithTryCatchRuntime
        @Override
        public void onCompletion(int playPosition) {
            playNextOnCompletion(playPosition);
        }

        private void playNextOnCompletion(int playPosition) {
            // Because the references are weak, a view or list that has been collected yields null
            // here, and the chain ends.
            if (mReference.get() == null || itemsReference.get() == null) {
                return;
            }
            RecyclerView recyclerView = mReference.get();
            List<FantuanRecommendItem> dataList = itemsReference.get();
            // The hint passed is playPosition + 1, for example 4 after item 3 finishes, whereas
            // the first play passes -1.
            int itemPosition = FeedVideoManager.getInstance().getPlayPosition(recyclerView, dataList, playPosition + 1);
            // Unlike the first play, neither the memory check nor the Wi-Fi check is repeated, and
            // nothing is stopped when no position is found.
            if (itemPosition >= 0) {
                FantuanRecommendItem item = dataList.get(itemPosition);
                if (item != null) {
                    CommonViewHolder viewHolder = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(itemPosition);
                    if (viewHolder != null && viewHolder.getView(R.id.ivPlayerView) != null) {
                        //显示播放器视图
                        viewHolder.getView(R.id.ivPlayerView).setVisibility(View.VISIBLE);
                        FeedVideoManager.getInstance().autoPlay(viewHolder, recyclerView, item.feed, itemPosition, FeedPlayCompleteCallback.this);
                    }
                }
            }
        }
    }

    /**
     * The listener is registered with the global NetworkManager and returned to the caller. It
     * holds the adapter only weakly.
     */
    public static OnNetworkChangedListener addNetworkListener(FantuanRecommendAdapter adapter) {
        AdapterNetworkListener listener = new AdapterNetworkListener(adapter);
        NetworkManager.getInstance().addOnNetworkChangeListener(listener);
        return listener;
    }

    private static class AdapterNetworkListener implements OnNetworkChangedListener {
        private WeakReference<FantuanRecommendAdapter> mReference;

        private AdapterNetworkListener(FantuanRecommendAdapter adapter) {
            this.mReference = new WeakReference<FantuanRecommendAdapter>(adapter);
        }

        @Override
        public void onNetworkChanged(int networkType) {
            // Once the adapter has been collected, notifications are ignored, but the listener
            // stays registered.
            if (mReference.get() == null) {
                return;
            }
            String event = "";
            // Only network types 0 and 1 map to a payload. Any other type leaves the event empty,
            // and nothing is refreshed.
            switch (networkType) {
                case 0:
                    event = "feed_network_changed_mobile";
                    break;
                case 1:
                    event = "feed_network_changed_wifi";
                    break;
            }
            if (!TextUtils.isEmpty(event)) {
                List<FantuanRecommendItem> datas = mReference.get().getDatas();
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        FantuanRecommendItem item = datas.get(i);
                        // Only items of type 2 are notified, and each is given the event string as
                        // its payload.
                        if (item != null && item.itemType == 2) {
                            // 通知feed卡片刷新网络视图状态
                            mReference.get().notifyItemChanged(i, event);
                        }
                    }
                }
            }

        }
    }

    @WithTryCatchRuntime
    public static void setPositionItemAutoPlay(RecyclerView recyclerView, List<FantuanRecommendItem> dataList, int position) throws Throwable {
        if (!FeedVideoManager.getInstance().hasHighMemory()) {
            // 不够高内存直接跳出
            return;
        }
        // The position must be non-negative. It must also be below the list size, because
        // setFirstCommentAutoPlay reads dataList at that index without a bound check.
        if (recyclerView == null || dataList == null || dataList.size() <= 0 || position < 0) {
            return;
        }
        // The cast assumes the list uses LinearLayoutManagerWrapper. Any other manager throws
        // ClassCastException.
        LinearLayoutManagerWrapper layoutManager = (LinearLayoutManagerWrapper) recyclerView.getLayoutManager();
        //第一个可见的item位置为0，且可播放的位置也为0
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0
                && FeedVideoManager.getInstance().getPlayPosition(recyclerView, dataList, -1) == 0) {
            setFirstCommentAutoPlay(recyclerView, dataList, position);
        }
    }

    /**
     * 第一个Item的自动播放支持
     */
    private static void setFirstCommentAutoPlay(RecyclerView recyclerView, List<FantuanRecommendItem> dataList, int position) {
        // The holder is always taken from adapter position 0 and playback is started at position
        // 0, while the feed is read from dataList at the given position.
        CommonViewHolder viewHolder = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder == null) {
            return;
        }
        FantuanRecommendItem cardEntity = dataList.get(position);
        // Items without a feed, or whose feed has no video, are not played.
        if (cardEntity == null || cardEntity.feed == null || cardEntity.feed.video == null) {
            return;
        }
        FeedVideoManager.getInstance().autoPlay(viewHolder, recyclerView, cardEntity.feed, 0,
                new FeedPlayCompleteCallback(recyclerView, dataList));
    }

    /**
     * 上报可见的Item
     *
     * @param from 来源类型
     */
    public static void reportItemExposure(Activity activity, RecyclerView recyclerView, FantuanRecommendAdapter adapter, String logPathId, String id, int from) {
        // A finishing activity sends no report.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (adapter == null || recyclerView == null) {
            return;
        }
        int begin, end;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        begin = llm.findFirstVisibleItemPosition();
        end = llm.findLastVisibleItemPosition();
        List<FantuanRecommendItem> items = adapter.getDatas();
        // A begin of -1 means nothing is visible. An end past the data size stops the whole report
        // instead of trimming the range.
        if (begin == -1 || end >= items.size()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = begin; i <= end; i++) {
            FantuanRecommendItem item = items.get(i);
            // Entries without a feed are reported only for type -21 and only once, tracked by
            // hasReportShow on the item itself.
            if (item == null || item.feed == null) {
                if (item != null
                        && item.itemType == -21
                        && !item.hasReportShow) {
                    String itemId = "&smod=20";
                    // The itermid suffix is added only when liveState is 0 and bookState is 0 or
                    // 1, giving itermid=1 or itermid=2. Other states send smod=20 alone.
                    if (item.starShowCard != null
                            && item.starShowCard.data != null
                            && item.starShowCard.data.liveState == 0) {
                        if (item.starShowCard.data.bookState == 0) {
                            itemId = itemId + "&itermid=1";
                        } else if (item.starShowCard.data.bookState == 1) {
                            itemId = itemId + "&itermid=2";
                        }
                    }
                    item.hasReportShow = true;
                    if (sb.length() != 0) {
                        sb.append(",");
                    }
                    sb.append("pos=" + i + "&stype=" + from + itemId);
                }
                continue;
            }
            FeedListBean feedListBean = item.feed;
            // Feed items keep their own hasReportShow flag on the bean, so each bean is reported
            // at most once.
            if (feedListBean.hasReportShow) {
                continue;
            }
            CommonViewHolder viewHolder = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            // The 130px threshold applies only when a holder is found. If there is no holder, the
            // item is reported without the height check.
            if (viewHolder != null) {
                View itemView = viewHolder.getItemView();
                Rect viewRect = new Rect();
                itemView.getLocalVisibleRect(viewRect);
                // getLocalVisibleRect gives the on-screen part of the view. A 400px item with
                // 100px showing gets a height of 100 and is skipped without being marked, so a
                // later call can still report it.
                int visibleHeight = viewRect.bottom - viewRect.top;
                if (visibleHeight < 130) {// 曝光高度不足130px不上报
                    continue;
                }
            }
            // The flag is set as soon as the item qualifies, so later calls over the same range
            // skip it.
            feedListBean.hasReportShow = true;
            if (sb.length() != 0) {
                sb.append(",");
            }
            // smod is 2 for feed type 2, otherwise 8 for item type -14, otherwise 1. The feed type
            // is checked first.
            String itemId = "&smod=1";
            if (feedListBean.type == 2) {
                itemId = "&smod=2";
            } else if (item.itemType == -14) {
                itemId = "&smod=8";
            }
            // An example entry is "pos=3&stype=1&smod=1&" followed by the bean's params. Entries
            // are joined with commas into one string.
            sb.append("pos=" + i + "&stype=" + from + itemId + "&" + feedListBean.params);
        }
        if (sb.length() != 0) {
            // One exposure event is sent per call, and only if at least one entry was built.
            ExposureEvent.createEvent(activity).reportData(logPathId, id, "", "105", sb.toString());
        }
    }
}
