/*
 * Shows a user's videos in a two-column staggered grid. The grid is seeded from a JSON list in the
 * fragment arguments, or, when that yields nothing, from page 1 fetched from the server.
 * Pull-to-refresh reloads page 1 and replaces the list, and the recycler's load-more fetches the
 * next page and appends it while hasMoreData is true. mDataList is handed to the adapter and
 * changed in place by both loaders. Items the adapter binds are queued once each and sent as one
 * exposure report whenever scrolling comes to rest.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.DefaultAdapterItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanAdapterItemClickAction;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.personalhomepage.Request;
import com.cyvenor.ui.personalhomepage.adapter.PersonalVideoAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页视频
 */
public class PersonalVideoFragment extends BaseFragment {

    /**
     * Argument key for the JSON array of feed beans that onInitializeData parses into the initial
     * grid.
     */
    public static final String VIDEO_LIST_KEY = "bundle_video_list";

    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.video_list)
    MGRecyclerView mRecyclerView;
    /**
     * Stays null when the host activity is not a RootActivity.
     */
    private PersonalVideoAdapter adapter;
    /**
     * loadData replaces the contents of this list and loadMoreData appends to it, so it is never
     * swapped for another instance.
     */
    private List<FantuanRecommendItem> mDataList = new ArrayList<>();
    /**
     * Read from the arguments under KEY_UUID and used both in the video requests and in every
     * statistics report.
     */
    private String mId;


    @Override
    protected int obtainLayoutResourceId() {

        return R.layout.fragment_personal_video;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        mSwipeRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // isValid gates load-more on hasMoreData. loadData sets hasMoreData true on a non-empty
        // first page, and an empty page clears it in either loader.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public boolean isValid() {
                return hasMoreData;
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        //add scroller listener
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // The adapter and the click action are only built for a RootActivity host.
        FragmentActivity activity = getActivity();
        if (activity instanceof RootActivity) {
            RootActivity rootActivity = (RootActivity) activity;
            adapter = new PersonalVideoAdapter(activity, mDataList);
            DefaultAdapterItemClickListener listener = new DefaultAdapterItemClickListener();
            listener.setClickAction(new FantuanAdapterItemClickAction(rootActivity, adapter, mRecyclerView));
            adapter.setItemClickListener(listener);
            adapter.setListener(itemShowListener);
            mRecyclerView.setAdapter(adapter);
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Reporting only when scrolling stops batches everything bound during a fling into a
            // single report.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportExposure();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Items bound but not yet reported. itemShowListener fills this list and reportExposure
     * empties it.
     */
    private List<FantuanRecommendItem> pendingExposureItems = new ArrayList<>();

    /**
     * Joins each pending item as "smod=28&" plus its feed params, separated by commas. For
     * example, params "a=1" and "b=2" give "smod=28&a=1,smod=28&b=2". A report is sent even when
     * the queue is empty, with an empty payload.
     */
    private void reportExposure() {
        ExposureEvent exposureEvent = ExposureEvent.createEvent(mContext);
        StringBuilder stringBuilder = new StringBuilder();
        for (FantuanRecommendItem item : pendingExposureItems) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append("smod=28&").append(item.feed.params);
        }

        exposureEvent.reportData("fantuan_mxzysp", mId, "", "105", stringBuilder.toString());

        // Clearing after sending keeps an item from appearing in two reports.
        pendingExposureItems.clear();
    }

    private PersonalVideoAdapter.ItemShowListener itemShowListener = new PersonalVideoAdapter.ItemShowListener() {
        @Override
        public void onItemBound(FantuanRecommendItem item) {
            // The flag lives on the item, so scrolling back to an item does not queue it again. A
            // refresh builds new items in convertToItems, so their exposures are queued afresh.
            if (!item.hasReportShow) {
                item.hasReportShow = true;
                pendingExposureItems.add(item);
            }
        }
    };

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to an empty string when the key is absent.
            mId = bundle.getString("KEY_UUID", "");

            String bundleVideoList = bundle.getString(VIDEO_LIST_KEY, "");
            List<FeedListBean> feedList = null;
            // Malformed JSON is caught and printed, which leaves feedList null. The grid then
            // stays empty and the server is queried below.
            try {
                feedList = JSON.parseArray(bundleVideoList, FeedListBean.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            if (feedList != null && !feedList.isEmpty()) {
                mDataList.addAll(convertToItems(feedList));
            }
        }

        // This also covers missing arguments and a parsed but empty array.
        if (mDataList.isEmpty()) {
            loadData();
        }
    }

    /**
     * Last page loaded. loadData resets it to 1, and loadMoreData requests mPage + 1.
     */
    private int mPage = 1;
    private boolean hasMoreData = true;

    private void loadData() {
        Request.requestFantuanVideoList(this.getTaskStarter(), mId, 1, new ImgoHttpCallBack<FantuanFeedEntity>() {
            @Override
            public void success(FantuanFeedEntity data) {
                if (null != data) {
                    List<FeedListBean> dataList = data.data.list;
                    // A refresh always restarts paging from page 1 and drops any pages appended
                    // before.
                    mPage = 1;
                    // An empty first page clears the grid and turns off load-more.
                    if (dataList == null || dataList.isEmpty()) {
                        mDataList.clear();
                        hasMoreData = false;
                    } else {
                        mDataList.clear();
                        mDataList.addAll(convertToItems(dataList));
                        hasMoreData = true;
                    }
                    adapter.notifyDataSetChanged(mDataList);
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponse, Object resultEntify, Throwable errorEntify) {
                super.onPostExecute(httpResponse, resultEntify, errorEntify);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private List<FantuanRecommendItem> convertToItems(List<FeedListBean> dataList) {
        List<FantuanRecommendItem> fantuanRecommendItems = new ArrayList<>();
        for (FeedListBean feedListBean : dataList) {
            FantuanRecommendItem item = new FantuanRecommendItem(feedListBean);
            // Every converted item gets the fixed itemType -29, whatever its content.
            item.itemType = -29;
            fantuanRecommendItems.add(item);
        }
        return fantuanRecommendItems;
    }

    private void loadMoreData() {
        // mPage advances only inside success with non-null data. If that branch is not reached,
        // the next load-more asks for the same page again.
        Request.requestFantuanVideoList(this.getTaskStarter(), mId, mPage + 1, new ImgoHttpCallBack<FantuanFeedEntity>() {
            @Override
            public void success(FantuanFeedEntity data) {
                if (null != data) {
                    List<FeedListBean> dataList = data.data.list;
                    // The page counter advances even when the page is empty, and that same empty
                    // page also turns off further loading.
                    mPage++;
                    if (dataList == null || dataList.isEmpty()) {
                        hasMoreData = false;
                    } else {
                        mDataList.addAll(convertToItems(dataList));
                        adapter.notifyDataSetChanged(mDataList);
                    }
                } else {
                    // A null body also stops load-more until a refresh sets hasMoreData back to
                    // true.
                    hasMoreData = false;
                }
            }
        });
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Page views are sent on every change to visible, once in the old format with code 7255
        // and once in the new format under the same page name as the exposure report.
        if (isVisible) {
            //旧统计
            OldPvReportCompat.sendPVData("7255", mId);
            //大数据统计
            OldPvReportCompat.sendNewPvData("fantuan_mxzysp", mId);
        }
    }


    @WithTryCatchRuntime
    @Override
    protected void onNightModeChange(SkinModel skin) {
        super.onNightModeChange(skin);
        // Guards against a skin change arriving while the view fields are unbound.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_content_bg_primary));
        }
    }
}
