/*
 * Shows a paged list of topics in a pull-to-refresh list, fetched from one of several endpoints
 * chosen by flags in the fragment arguments. initData and the pull-to-refresh handler reset paging
 * and call getTopicList for the first page, and the list's load-more callback asks for the next
 * one. getTopicList reads the shared page counter and more-pages flag, then on success replaces or
 * appends rows in the adapter and switches the empty and no-network views. A scroll listener turns
 * pull-to-refresh off while the list is scrolled away from its first row. The lifecycle methods
 * report page views and stay time.
 */
package com.cyvenor.ui.fantuan.topic.activity;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.R;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.topic.adapter.FantuanTopicHotListAdapter;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class FantuanTopicListFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    CustomizeTitleBar mTitleBar;
    private String TAG = getClass().getName();
    private String mCid;
    /**
     * When true, getTopicList uses the vod endpoint, which needs mCid and skips the request if
     * mCid is empty.
     */
    private boolean mVodMode;
    @BindView(com.rallerel.imgo.activity.R.id.no_network)
    View mNoNetwork;
    @BindView(com.rallerel.imgo.activity.R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(com.rallerel.imgo.activity.R.id.no_data)
    View mllEmpty;
    @BindView(com.rallerel.imgo.activity.R.id.rvTopics)
    MGRecyclerView mRvTopics;
    @BindView(R.id.tv_delete)
    TextView mNOContent;

    // for data
    FantuanTopicHotListAdapter mHotListAdapter;
    // 是否热点话题列表，如果否，则为普通话题列表
    private boolean mHotTopicList;
    // 从哪一步进入到到话题列表
    private int mFrom;
    private String mFantuanId;
    private String mCardName;
    /**
     * Read from the arguments with a default of 0; a value of 2 together with mHotTopicList
     * switches to square mode.
     */
    private int mType;

    /**
     * mPageNumber holds the next page to request, because getTopicList sends it and then
     * increments it. Once mHasMore is false, getTopicList does nothing until initData or a
     * pull-to-refresh sets it back to true.
     */
    boolean mHasMore = true;
    int mPageNumber = 1;

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.activity_fantuan_topic_hot_list;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // When the network type reads 2, the no-network view is shown and no request is made. Its
        // click listener retries initData only when the type is no longer 2.
        if (NetWorkObserver.getCurrentNetworkType()==2) {
            mNoNetwork.setVisibility(View.VISIBLE);
        } else {
            initData();
        }
        mNoNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkObserver.getCurrentNetworkType() != 2) {
                    initData();
                }
            }
        });
    }

    @WithTryCatchRuntime
    final void initData() {
        // Paging is reset before each request so that a retry from the no-network view starts at
        // page 1, even after an earlier load ended paging.
        mHasMore = true;
        mPageNumber = 1;
        Bundle bundle = getArguments();
        if (null != bundle) {
            mHotTopicList = bundle.getBoolean("KEY_HOT_TOPIC_LIST", true);
            mFrom = bundle.getInt("KEY_FROM", 0);
            mFantuanId = bundle.getString("KEY_FANTUAN_ID");
            mCardName = bundle.getString("KEY_FANTUAN_CARD_NAME");
            mType = bundle.getInt("KEY_FANTUAN_TYPE", 0);
            mCid = bundle.getString("key_cid");
            mVodMode = bundle.getBoolean("key_vod",false);
        }
        getTopicList(true);
    }

    @WithTryCatchRuntime
    @Override
    public void setArguments(@Nullable Bundle args) {
        // Reads the same keys and defaults as initData, so the fields hold their values as soon as
        // the arguments are attached, without waiting for initData.
        super.setArguments(args);
        if (null != args) {
            mHotTopicList = args.getBoolean("KEY_HOT_TOPIC_LIST", true);
            mFrom = args.getInt("KEY_FROM", 0);
            mFantuanId = args.getString("KEY_FANTUAN_ID");
            mCardName = args.getString("KEY_FANTUAN_CARD_NAME");
            mType = args.getInt("KEY_FANTUAN_TYPE", 0);
            mCid = args.getString("key_cid");
            mVodMode = args.getBoolean("key_vod",false);
        }
    }


    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        // mCardName comes from the arguments and is null when the card name key is missing.
        mTitleBar.setTitleText(mCardName);
        mHotListAdapter = new FantuanTopicHotListAdapter();
        mHotListAdapter.setOnTopicClickListener(new FantuanTopicHotListAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(FantuanTopicListEntity.DataBean.TopicBean topicBean, int position) {
                if ( null != topicBean ) {
                    // itemid is 1-based, so a click on the first row (position 0) reports
                    // itemid=1. fpn and fpid come from the last page recorded in
                    // ReportParamsManager.
                    String reportStr = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&itemid=" + (position + 1) + "&topicid=" + topicBean.topicId + "&tcont=" + topicBean.title;
                    EventClickData eventClickData = new EventClickData("fantuan", "64", reportStr);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                    FantuanTopicDetailActivity.start(getContext(), topicBean.topicId, topicBean.title);
                }
            }
        });
        final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvTopics.setLayoutManager(layoutManager);
        mRvTopics.setAdapter(mHotListAdapter);
        // The list calls this when the user reaches the end, and it loads the next page without
        // clearing the rows.
        mRvTopics.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getTopicList(false);
            }
        });

        mRvTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @WithTryCatchRuntime
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is turned back on only when the list comes to rest with row 0
                // visible and its top not above the list's top edge. Otherwise a pull could start
                // a refresh while the user is partway through the list.
                if (RecyclerView.SCROLL_STATE_IDLE == newState && layoutManager.findFirstVisibleItemPosition() == 0) {
                    boolean refreshEnable = mPtrFrameLayout.isEnabled();
                    if (!refreshEnable) {
                        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(0);
                        if (null != vh && vh.itemView.getTop() >= 0) {
                            mPtrFrameLayout.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any downward content scroll (dy > 0) turns pull-to-refresh off, and the idle
                // check above is the only place shown that turns it on again.
                if (dy > 0 && null != mPtrFrameLayout && mPtrFrameLayout.isEnabled()) {
                    mPtrFrameLayout.setEnabled(false);
                }
            }
        });


        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // mHasMore has to be reset here, or getTopicList would skip the request once the
                // last page had been reached.
                mPageNumber = 1;
                mHasMore = true;
                getTopicList(true);
            }
        });
    }


    @WithTryCatchRuntime
    final void cancelRefresh() {
        // refreshComplete is called only while a refresh is running, so ending a load-more or a
        // first load has no effect on the header.
        if (null!=mPtrFrameLayout && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    private boolean isSquareMode() {
        // Square mode needs both the hot-list flag and type 2. For example, type 2 with
        // KEY_HOT_TOPIC_LIST set to false still uses the plain list endpoint.
        return mHotTopicList && mType == 2;
    }

    @WithTryCatchRuntime
    final void getTopicList(final boolean refresh) {
        // All three callers go through this guard, and refresh callers set mHasMore to true first,
        // so only load-more can be blocked here.
        if (mHasMore) {
            String url;
            HttpParams params = new ImgoHttpParams();
            if (refresh) {
                mPageNumber = 1;

            }
            // The current page is sent and the counter moves on. For example, after the first page
            // has loaded, mPageNumber is 2, so load-more sends page 2 and leaves the counter at 3.
            params.put("page", mPageNumber++);
            params.put("pageSize", 15);
            // The vod flag is checked first, so it wins over the hot-list flag. Only the plain
            // list request sends fantuanId and from.
            if (mVodMode) {
                url = "https://topic.service.example/v2/topic/vod/list";
                if (TextUtils.isEmpty(mCid)) return;
                params.put("cid",mCid);
            } else if (mHotTopicList) {
                if (!isSquareMode()) {
                    url = "https://topic.service.example/topic/hotList";
                } else {
                    url = "https://topic.service.example/topic/square";
                }
            } else {
                url = "https://topic.service.example/topic/list";
                params.put("fantuanId", mFantuanId);
                params.put("from", mFrom);
            }
            TaskStarter starter = getTaskStarter();
            // When the fragment has no starter of its own, a new one is built with a fresh
            // TaskManager and the fragment's loading dialog.
            if (null == starter) {
                starter = new TaskStarter(mContext, new TaskManager(), getLoadingDialog());
            }
            starter.setShowLoading(true)
                    .request(url, params, new ImgoHttpCallBack<FantuanTopicListEntity>() {
                        @Override
                        public void previewCache(FantuanTopicListEntity result) {
                        }

                        @Override
                        public void success(FantuanTopicListEntity result) {
                            // An empty or null list ends paging, and on refresh it also clears
                            // the rows shown.
                            if (null == result || null == result.data || null == result.data.list || result.data.list.size() <= 0) {
                                mHasMore = false;
                                if (refresh) {
                                    mHotListAdapter.clearData();
                                    mHotListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // hasNext must equal 1 for more pages to be fetched. Any other
                                // value ends paging, and addBottomItem then appends the adapter's
                                // end-of-list row after the new data.
                                mHasMore = result.data.hasNext==1;
                                // The count is taken before clearing or appending. On load-more,
                                // the inserted range then starts after the rows already shown. For
                                // example, 15 rows plus a page of 15 gives a range of (15, 15).
                                int oldCount = mHotListAdapter.getItemCount();
                                if (refresh){
                                    mHotListAdapter.clearData();
                                }
                                mHotListAdapter.setData(result.data.list);
                                if (!mHasMore){
                                    mHotListAdapter.addBottomItem();
                                }
                                // A refresh redraws everything because the old rows were cleared.
                                // Load-more only announces the rows added after oldCount,
                                // including the bottom row when there is one.
                                if (refresh){
                                    mHotListAdapter.notifyDataSetChanged();
                                }else{
                                    mHotListAdapter.notifyItemRangeInserted(oldCount,mHotListAdapter.getItemCount()-oldCount);
                                }
                            }
                            // 无数据在界面提示
                            if (mHotListAdapter != null && mHotListAdapter.getItemCount() == 0) {
                                mllEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mllEmpty.setVisibility(View.GONE);
                            }
                            // The no-network view is hidden only once rows exist. A successful
                            // empty result leaves it as it was and shows the empty view.
                            if (mNoNetwork != null && mNoNetwork.getVisibility() == View.VISIBLE
                                    && mHotListAdapter.getItemCount() != 0) {
                                mNoNetwork.setVisibility(View.GONE);
                            }
                            cancelRefresh();
                        }

                        @Override
                        public void failed(@Nullable FantuanTopicListEntity result, int errorCode, int type, @Nullable String message, @Nullable Throwable exception) {
                            // A failed load-more moves the counter back, so the next attempt asks
                            // for the same page. For example, a failed request for page 2 leaves
                            // mPageNumber at 3, and the decrement returns it to 2. A refresh
                            // always sets the page to 1 again, so it needs no rollback.
                            if (!refresh) {
                                mPageNumber--;
                            }
                            FantuanToast.showToastShort(message);
                            cancelRefresh();
                            String url = null;
                            // The URL for the error report comes from the trace object when there
                            // is one and is null otherwise.
                            if (null!=getTraceObject()) url = getTraceObject().getUrl();
                            // With no rows on screen, the failure is reported as a view error, and
                            // either the no-network or the empty view is shown, depending on the
                            // network type. With rows already shown, it is reported only as a
                            // request error and the list stays visible.
                            if ( null != mHotListAdapter && mHotListAdapter.getItemCount() == 0 ) {
                                UEECReportEvent.createEvent().reportURlViewError(message, url, String.valueOf(type), String.valueOf(errorCode));
                                if (NetWorkObserver.getCurrentNetworkType()==2) {
                                    mNoNetwork.setVisibility(View.VISIBLE);
                                } else {
                                    mllEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                UEECReportEvent.createEvent().reportRequestURlError(message, url, String.valueOf(type), String.valueOf(errorCode));
                            }
                        }
                    });
        }

    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        // The scene is set on resume, before the page-view and exposure reports, so later reports
        // from UEECReportEvent carry this page's scene while it is in front.
        UEECReportEvent.getInstance().mScene = "fantuan";
        sendNewPvData("fantuan_huatijihe", "0");
        // The second value is "1" in square mode and "0" otherwise, and onPause sends the same
        // flag.
        sendPVData("7234",isSquareMode()?"1":"0");
        ExposureEvent.createEvent(BaseApplication.getContext()).reportData("80", "105", "7234");//话题集合页
        StayTimeReporter.getReporter().pageEnter();
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        // The page key is the class name plus this instance's hash code, the same key onDestroy
        // passes. Each enter and exit therefore stays with one fragment instance, even when
        // several are alive at once.
        StayTimeReporter.getReporter().pageExit(this.getClass().getSimpleName() + hashCode(), "7234",isSquareMode()?"1":"0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StayTimeReporter.getReporter().pageDestory(this.getClass().getSimpleName() + hashCode());
    }

    @OnClick({R.id.v_fantuan_search})
    @WithTryCatchRuntime
    public void onClick(View view) {
        // Only the ivLeft id is handled. It finishes the host activity unless that activity is
        // MainActivity, in which case nothing happens. Every other id falls through to the default
        // case.
        switch (view.getId()) {
            case com.cyvenor.live.R.id.ivLeft:
                if (getActivity() instanceof MainActivity) {
                } else {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
