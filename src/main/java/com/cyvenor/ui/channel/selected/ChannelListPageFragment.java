/*
 * Shows one channel's paged content list inside a pull-to-refresh layout, loading pages from the
 * channel list endpoint. Initialization builds a RecyclerView and an adapter over a shared list of
 * RenderData, then posts a message that starts the first request. A refresh gesture reloads page
 * 1, while the load-more gesture and the adapter's last-item callback both post a message that
 * fetches the next page. The request callbacks change renderDataList, mPageNumber, noMoreData and
 * loadingMore, and these fields decide whether another page is requested. An item click picks a
 * module entry by index and hands it to the jumper.
 */
package com.cyvenor.ui.channel.selected;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.widget.MGRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部频道 频道 子tab 页面 fragment,根据每个 [tab] 的 id, 标题展示对应的内容
 */
public class ChannelListPageFragment extends RootFragment {

    /**
     * Bundle key for the channel id. onInitializeData reads it, and posts the first page load,
     * only when the fragment has arguments.
     */
    public static final String ARG_CHANNEL_ID = "bundle_channel_id";

    /**
     * Sent as vclassId in every page request, both the first page and further pages.
     */
    @SaveState
    private String mChannelId;

    /**
     * index数据集合
     */
    List<RenderData> renderDataList;

    /**
     * Receives the channel title from a first-page response. While it is null the title is simply
     * not passed on.
     */
    TitleHost titleCallback;

    @BindView(R.id.channel_refresh)
    MGRefreshLayout mChannelRefresh;

    /**
     * Created in code in onInitializeUI and given to the refresh layout as its content.
     * onInitializeData dereferences it, so it relies on onInitializeUI having run first.
     */
    RecyclerView rvIndex;


    @Override
    public int obtainLayoutResourceId() {
        return R.layout.fragment_channel_index;
    }


    @Override
    @WithTryCatchRuntime
    public void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        rvIndex = new RecyclerView(mContext);
        // A load-more gesture goes through the message queue, while a refresh gesture calls
        // getChannelListPage directly.
        mChannelRefresh.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                sendMessage(MSG_LOAD_MORE);
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                getChannelListPage();
            }
        });
        mChannelRefresh.setRefreshContent(rvIndex);
    }

    private static final int MSG_LOAD_PAGE = 1;
    private static final int MSG_NOTIFY_ADAPTER = 2;
    private static final int MSG_LOAD_MORE = 3;

    ChannelIndexAdapter adapter;

    @Override
    @WithTryCatchRuntime
    public void onInitializeData(@Nullable Bundle savedInstanceState) {
        // The adapter holds this same list, and the callbacks change it in place before notifying.
        // Replacing the field with a new list would detach it from the adapter.
        renderDataList = new ArrayList<>();
        adapter = new ChannelIndexAdapter(getActivity(), renderDataList);
        adapter.setRenderListener(itemClickListener);
        adapter.setLastItemListener(lastItemListener);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        //设置布局的方向，如果不设置默认是垂直布局
        linearLayoutManagerWrapper.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        rvIndex.setLayoutManager(linearLayoutManagerWrapper);
        rvIndex.setAdapter(adapter);

        Bundle args = getArguments();
        if (args != null) {
            mChannelId = args.getString(ARG_CHANNEL_ID);
            sendMessage(MSG_LOAD_PAGE);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Codes other than these three are handled only by the superclass.
        switch (msg.what) {
            case MSG_LOAD_PAGE:
                getChannelListPage();
                break;
            case MSG_NOTIFY_ADAPTER:
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            case MSG_LOAD_MORE:
                getMore();
                break;
        }
    }

    /**
     * The last page merged into the list. It is reset to 1 by a refresh and raised only when a
     * further page adds items. After page 1 and two non-empty load-mores it is 3, so the next
     * request asks for pageNo 4.
     */
    @SaveState
    int mPageNumber = 1;

    /**
     * 请求
     */
    @WithTryCatchRuntime
    public void getChannelListPage() {
        // Reset before requesting, so a refresh reopens paging even after an earlier load-more
        // reached the end.
        noMoreData = false;
        mPageNumber = 1;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vclassId", mChannelId);
        params.put("timestamp", 0);
        params.put("pageNo", mPageNumber);
        // Caching is enabled, but previewCache does nothing, so no cached result is shown before
        // success.
        getTaskStarter().setCacheEnabled(true).startTask("http://api.channel.example/odin/c1/channel/listpage", params, new ImgoHttpCallBack<ChannelIndexEntity>() {
            @Override
            public void previewCache(ChannelIndexEntity result) {
            }

            @Override
            public void success(ChannelIndexEntity result) {
                // A missing result or data list ends the refresh as failed and leaves the current
                // list as it is.
                if (result == null || result.data == null) {
                    refreshComplete(false);
                    return;
                }
                // Replaces the whole list. An empty data array clears it and still counts as a
                // successful refresh.
                renderDataList.clear();
                for (ChannelIndexEntity.DataBean data : result.data) {
                    RenderData renderData = new RenderData();
                    renderData.data = data;
                    renderDataList.add(renderData);
                }
                if (titleCallback != null && result.channel != null && !TextUtils.isEmpty(result.channel.title))
                    titleCallback.setTitle(result.channel.title);
                sendMessage(MSG_NOTIFY_ADAPTER);
                refreshComplete(true);
            }

            @Override
            public void failed(@Nullable ChannelIndexEntity res, int requestStatus, int errorCode, @Nullable String msg, @Nullable Throwable t) {
                super.failed(res, requestStatus, errorCode, msg, t);
                refreshComplete(false);
            }
        });
    }

    /**
     * 刷新动画结束
     */
    @WithTryCatchRuntime
    public void refreshComplete(boolean success) {
        if (mChannelRefresh != null) {
            // Both animations are finished, because this method ends refresh as well as load-more.
            mChannelRefresh.finishRefresh(success);
            mChannelRefresh.finishLoadMore(success);
            // noMoreData only turns the layout's no-more state on here; nothing in this method
            // turns it off.
            if (noMoreData)
                mChannelRefresh.setNoMoreData(true);
        }
    }

    @SaveState
    boolean loadingMore = false;
    @SaveState
    boolean noMoreData = false;

    /**
     * 加载更多
     */
    @WithTryCatchRuntime
    public void getMore() {
        if (!loadingMore) {
            if (noMoreData) {
                LogUtil.d(TAG, "no more ");
                return;
            }
            loadingMore = true;
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("vclassId", mChannelId);
            params.put("timestamp", 0);
            // mPageNumber is not advanced until a page actually adds items. A failed or empty
            // request therefore leaves it unchanged, and the next attempt asks for the same page
            // number again.
            int pageNo = mPageNumber + 1;
            params.put("pageNo", pageNo);
            getTaskStarter().setCacheEnabled(true).startTask("http://api.channel.example/odin/c1/channel/listpage", params, new ImgoHttpCallBack<ChannelIndexEntity>() {
                @Override
                public void previewCache(ChannelIndexEntity result) {
                }

                @Override
                public void success(ChannelIndexEntity result) {
                    // A missing result leaves noMoreData and the page counter untouched.
                    if (result == null || result.data == null)
                        return;
                    boolean added = false;
                    for (ChannelIndexEntity.DataBean data : result.data) {
                        RenderData renderData = new RenderData();
                        renderData.data = data;
                        renderDataList.add(renderData);
                        added = true;
                    }
                    // An empty page marks the end of the list. For example, if page 4 returns an
                    // empty array, noMoreData becomes true and mPageNumber stays 3. Later getMore
                    // calls then log and return without sending a request.
                    if (added) {
                        noMoreData = false;
                        mPageNumber++;
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else {
                        noMoreData = true;
                    }
                }

                @Override
                public void onPostExecute(HttpResponseObject task, Object data, Throwable error) {
                    super.onPostExecute(task, data, error);
                    loadingMore = false;
                    refreshComplete(false);
                }
            });
        }
    }

    /**
     * 设置标题变更callback
     */
    public void setTitleCallback(TitleHost titleCallback) {
        this.titleCallback = titleCallback;
    }

    /**
     * Sends the same MSG_LOAD_MORE as the load-more gesture, so loadingMore and noMoreData filter
     * both sources alike.
     */
    private ChannelIndexAdapter.OnLastItemVisibleListener lastItemListener = new ChannelIndexAdapter.OnLastItemVisibleListener() {
        @Override
        public void onLastItemvisible() {
            sendMessage(MSG_LOAD_MORE);
        }
    };

    private BaseRender.RenderCallback itemClickListener = new BaseRender.RenderCallback() {
        @Override
        @WithTryCatchRuntime
        public void onItemClicked(int index, RenderData data) {
            // The index must fall within moduleData. A null link in the chain or an out-of-range
            // index makes the click do nothing. dataModuleId is joined with an empty string so it
            // is passed as a String.
            if (data != null && data.data != null && data.data.moduleData != null && data.data.moduleData.size() > index) {
                ChannelIndexEntity.DataBean.ModuleDataBean innerData = data.data.moduleData.get(index);
                Jumper.getInstance().jumpFromChannel(getActivity(), innerData, data.data.dataModuleId + "");
            }
        }

        @Override
        public void onItemChanged(int index, RenderData data, int action) {
            //empty
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
