package com.cyvenor.ui.fantuan.topic;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.ui.fantuan.recommend.DefaultAdapterItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanAdapterItemClickAction;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.topic.adapter.TopicAdapterListener;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds of one topic in one sort order (a tab of the topic page): pages of
 * topic/feed/list into a FantuanRecommendAdapter, the server's sort orders, and the feed that
 * the page was opened at.
 */
public class TopicFeedManager {

    static final String URL_TOPIC_FEEDS = "https://fantuan.service.example/topic/feed/list";
    static final int PAGE_SIZE = 20;

    /** What the page is told about the list. */
    public interface TopicDataListener {
        void scrollToPosition(int position);

        void onFeedLocated(String feedId);

        void onSortClick();
    }

    private final TaskStarter taskStarter;
    private final List<FantuanRecommendItem> dataList = new ArrayList<>();
    private final FantuanRecommendAdapter adapter;
    private final DefaultAdapterItemClickListener clickListener = new DefaultAdapterItemClickListener();
    private final List<TopicSortBean> sortList = new ArrayList<>();
    private String topicId;
    @Nullable
    private TopicSortBean sortBean;
    @Nullable
    private TopicAdapterListener adapterListener;
    @Nullable
    private TopicDataListener dataListener;
    /** The feed to scroll to once it is loaded; cleared when found. */
    @Nullable
    private String locateFeedId;
    private int page = 1;
    private boolean hasMore = true;
    private boolean loading;
    /** Bumped for every request; only the latest request's response is applied. */
    private int requestSeq;

    public TopicFeedManager(Context context, TaskStarter taskStarter) {
        this.taskStarter = taskStarter;
        adapter = new FantuanRecommendAdapter((Activity) context, dataList);
        adapter.setItemClickListener(clickListener);
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setSortBean(TopicSortBean sortBean) {
        this.sortBean = sortBean;
    }

    public void setItemClickAction(FantuanAdapterItemClickAction action) {
        clickListener.setClickAction(action);
    }

    public void setAdapterListener(TopicAdapterListener listener) {
        adapterListener = listener;
    }

    public void setDataListener(String feedId, TopicDataListener listener) {
        locateFeedId = feedId;
        dataListener = listener;
    }

    public CommonRecyclerAdapter<FantuanRecommendItem> getAdapter() {
        return adapter;
    }

    public List<FantuanRecommendItem> getData() {
        return dataList;
    }

    public List<TopicSortBean> getSortList() {
        return sortList;
    }

    public void refresh() {
        page = 1;
        hasMore = true;
        loading = false;
        request(true);
    }

    public void loadMore() {
        if (hasMore && !loading) {
            request(false);
        }
    }

    private void request(final boolean refresh) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        loading = true;
        final int seq = ++requestSeq;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("topicId", topicId);
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        params.put("sv", 2);
        if (sortBean != null) {
            params.put("sortType", sortBean.sortType);
        }
        taskStarter.startTask(URL_TOPIC_FEEDS, params, new ImgoHttpCallBack<TopicFeedEntity>() {
            @Override
            public void previewCache(TopicFeedEntity entity) {
            }

            @Override
            public void success(TopicFeedEntity entity) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                onPage(refresh, entity);
            }

            @Override
            public void failed(@Nullable TopicFeedEntity entity, int httpStatus, int code, @Nullable String info, @Nullable Throwable throwable) {
                super.failed(entity, httpStatus, code, info, throwable);
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                if (adapterListener != null) {
                    adapterListener.onLoadComplete(false);
                }
            }
        });
    }

    final void onPage(boolean refresh, @Nullable TopicFeedEntity entity) {
        if (refresh) {
            dataList.clear();
        }
        TopicFeedEntity.DataBean data = entity == null ? null : entity.data;
        if (data != null) {
            hasMore = data.hasNext == 1;
            if (data.sortList != null) {
                sortList.clear();
                sortList.addAll(data.sortList);
            }
            if (data.list != null) {
                for (FeedListBean feed : data.list) {
                    dataList.add(new FantuanRecommendItem(feed));
                }
                page++;
            }
        } else {
            hasMore = false;
        }
        adapter.notifyDataSetChanged();
        if (adapterListener != null) {
            adapterListener.onLoadComplete(true);
        }
        locateFeed();
    }

    private void locateFeed() {
        if (TextUtils.isEmpty(locateFeedId) || dataListener == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            FeedListBean feed = dataList.get(i).feed;
            if (feed != null && locateFeedId.equals(feed.feedId)) {
                String feedId = locateFeedId;
                locateFeedId = null;
                dataListener.scrollToPosition(i);
                dataListener.onFeedLocated(feedId);
                return;
            }
        }
    }
}
