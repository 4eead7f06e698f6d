/*
 * Shows topics in a two-column staggered list, fetched page by page from one of two endpoints, and
 * passes item taps and close taps to a listener. onInitializeUI builds the list, the adapter and
 * the click handlers. onInitializeData reads cid, vid and fantuan id from the arguments, clears
 * the shared topic list and picks the source. Both sources go through request, whose success
 * callback appends topics to mTopicBeanList and advances mPageNumber. Load-more repeats the source
 * choice with the current page number.
 */
package com.rallerel.player.info.pop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VodTopicListFragment extends RootFragment {

    public static final String PARAMS_CID = "TopicListFragment.CID";
    public static final String PARAMS_VID = "TopicListFragment.VID";
    public static final String PARAMS_FANTUANID = "fantuanId";
    /**
     * Used only by the fantuan request; the vod request sends a fixed page size of 20.
     */
    private static final int PAGE_SIZE = 15;
    String mCid;
    String mVid;

    OnTopicActionListener mListener;
    /**
     * The same list instance the adapter is built on, so appending to it in the success callback
     * is what fills the screen.
     */
    List<FantuanTopicListEntity.DataBean.TopicBean> mTopicBeanList;
    private MGRecyclerView mTopicRecycleView;
    VodTopicAdapter mAdapter;
    private static final int PUBLISH_FROM = 5;
    private String mFantuanId;
    /**
     * Next page to request; starts at 1, is reset by refresh and grows by one after every
     * successful response.
     */
    int mPageNumber = 1;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.vod_fragment_topic_list;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mTopicBeanList= new ArrayList<>();
        mTopicRecycleView = contentView.findViewById(R.id.topic_list);
        ImageView hide_icon= contentView.findViewById(R.id.topic_hide_icon);
        hide_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        LinearLayout layoutTrigonometry= contentView.findViewById(R.id.layoutTrigonometry);
        layoutTrigonometry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mTopicRecycleView.setLayoutManager(layoutManager);
        // The adapter wraps mTopicBeanList, so the adapter must be notified of later appends to
        // that list, as the success callback does.
        mAdapter = new VodTopicAdapter(mTopicBeanList);
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                List<FantuanTopicListEntity.DataBean.TopicBean> items = mAdapter.getDatas();
                // Ignores positions beyond the current data, so a tap on a stale position is
                // dropped.
                if (items == null || items.size() <= position) {
                    return;
                }
                if (mListener != null) {
                    mListener.onSelectTopic(items.get(position), position);
                }
            }
        });
        mTopicRecycleView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Load-more uses the same source rule as the first load. If a cid or vid is set,
                // it fetches vod topics; otherwise it fetches the next page of fantuan topics.
                if (!TextUtils.isEmpty(mCid) || !TextUtils.isEmpty(mVid)) {
                    requestVodTopics();
                }else{
                    requestFantuanTopics(mPageNumber);
                }
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The adapter is attached here rather than in onInitializeUI, so it is always set before
        // the first request is sent below.
        mTopicRecycleView.setAdapter(mAdapter);
        if (bundle != null) {
            mCid = bundle.getString(PARAMS_CID);
            mVid = bundle.getString(PARAMS_VID);
            mFantuanId = bundle.getString(PARAMS_FANTUANID);
        }
        // Clearing drops topics from any earlier initialization, so a second load does not add
        // duplicates.
        if (mTopicBeanList != null) {
            mTopicBeanList.clear();
        } else {
            mTopicBeanList  = new ArrayList<>();
            mTopicBeanList.clear();
        }
        if (!TextUtils.isEmpty(mCid) || !TextUtils.isEmpty(mVid)) {
            requestVodTopics();
        } else {
            refresh();
        }
    }

    @WithTryCatchRuntime
    final void requestVodTopics() {
        // A request is sent only when mCid is non-empty, so with only a vid set this does nothing.
        if (!TextUtils.isEmpty(mCid)) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("cid", mCid);
            params.put("videoId", mVid);
            params.put("page", mPageNumber);
            params.put("pageSize", 20);
            String url = "https://fantuan.bz.cyvenor.com/v2/topic/vod/list";
            request(url, params);
        }
    }

    /**
     * 刷新
     */
    final void refresh() {
        // Only the page number is reset; topics already in mTopicBeanList stay in it.
        mPageNumber = 1;
        // A null id becomes an empty string, so the fantuanId parameter always has a value.
        if (mFantuanId == null) {
            mFantuanId = "";
        }
        requestFantuanTopics(mPageNumber);
    }

    /**
     * 获取泛团topic
     */
    @WithTryCatchRuntime
    private void requestFantuanTopics(int pageNum) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", pageNum);
        params.put("pageSize", PAGE_SIZE);
        params.put("fantuanId", mFantuanId);
        params.put("from", PUBLISH_FROM);
        String url = "https://fantuan.bz.cyvenor.com/topic/list";
        request(url, params);
    }

    @WithTryCatchRuntime
    private void request(String url, ImgoHttpParams params) {
        // Cached responses are enabled, but previewCache ignores them, so the list changes only in
        // success.
        getTaskStarter().withCache(true).start(url, params, new ImgoHttpCallBack<FantuanTopicListEntity>() {

            @Override
            public void previewCache(FantuanTopicListEntity entity) {

            }

            @Override
            public void success(FantuanTopicListEntity entity) {
                // The page advances before the entity is checked, so a first page that comes back
                // empty still moves the next request to page 2.
                mPageNumber++;
                if (entity != null && entity.data != null && !entity.data.list.isEmpty() && mTopicBeanList != null) {
                    // Example: with 15 topics shown and 15 more returned, oldSize is 15 and the
                    // adapter is told of 15 items inserted from position 15.
                    int oldSize = mTopicBeanList.size();
                    mTopicBeanList.addAll(entity.data.list);
                    if (mAdapter != null) {
                        mAdapter.notifyItemRangeInserted(oldSize, mTopicBeanList.size() - oldSize);
                    }
                }
            }

            @Override
            public void failed(@Nullable FantuanTopicListEntity entity, int errorType, int
                    errorCode, @Nullable String msg, @Nullable Throwable throwable) {
                super.failed(entity, errorType, errorCode, msg, throwable);
                // The failing URL comes from the trace object when one exists and is null
                // otherwise; error code and type are sent as strings.
                String url = (getTraceObject() != null) ? getTraceObject().getUrl() : null;
                UEECReportEvent.createEvent().reportRequestURlError(msg,
                        url,
                        String.valueOf(errorCode), String.valueOf(errorType));
            }

            @Override
            public void onPostExecute(HttpResponseObject restfulResult, Object response, Throwable error) {
                super.onPostExecute(restfulResult, response, error);

            }
        });
    }

    /**
     * Until a listener is set, item taps and close taps are ignored.
     */
    public void setTopicFragmentListener(OnTopicActionListener listener) {
        this.mListener = listener;
    }

    /**
     * onSelectTopic receives the tapped topic and its adapter position; onBack is called from both
     * the hide icon and the triangle layout.
     */
    interface OnTopicActionListener {
        void onSelectTopic(FantuanTopicListEntity.DataBean.TopicBean topicBean, int position);

        void onBack();
    }
}
