/*
 * Shows a paged list of recommended accounts for one recommendation type, lets the user open an
 * account's homepage or follow it, and reports clicks and on-screen exposure. onInitializeData
 * asks for page 1 through reloadFirstPage, which replaces the list. Scrolling to the end calls
 * loadMore, which appends the next page and, once a page comes back empty, adds a single end
 * marker row. pageCount, hasMoreData and endBeanAdded are paging state that both requests read and
 * reset. Pull to refresh and a session change that leaves a user logged in also go through
 * reloadFirstPage, and follow results come back as type 4 CommentEvent2 events handled in
 * onEventMessage.
 */
package com.cyvenor.ui.fantuan.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.search.adapter.FantuanRecommendListAdapter;
import com.cyvenor.ui.fantuan.search.entity.FantuanRecommendResponse;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's ItemActionListener, registered through setListener at the end of
 * onInitializeUI, so row and follow taps arrive in onItemClick and onJoinClick.
 */
public class FantuanSearchRecommendListFragment extends RootFragment implements FantuanRecommendListAdapter.ItemActionListener {
    /**
     * Argument key for the recommendation type; without arguments type stays null and is sent that
     * way as the "type" request parameter.
     */
    public static final String BUNDLE_KEY_TYPE = "bundle_key_type";

    /**
     * Only this value makes sendShowEvent report "2"; any other type, TYPE_OTHER or null alike,
     * reports "3".
     */
    public static final String TYPE_STAR = "2";

    public static final String TYPE_OTHER = "3";

    @BindView(R.id.recyclerView)
    MGRecyclerView mRecyclerView;

    @BindView(com.rallerel.imgo.activity.R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private String type;

    /**
     * Rows the adapter was last given: reloadFirstPage swaps in the response list, while loadMore
     * and the end marker append to it in place.
     */
    private List<FantuanRecommendResponse.DataBean> dataList = new ArrayList<>();

    private FantuanRecommendListAdapter adapter;

    /**
     * Page number of the last page requested: 1 after a reload, 2 while the first loadMore is
     * pending, and back to 1 if that request fails before any reload.
     */
    int pageCount = 1;

    /**
     * Gates onLoadMore. It is true only after a non-empty page arrives or a load-more fails, and
     * cleared when a request starts, so repeated scrolls to the end fire no second request while
     * one is pending.
     */
    boolean hasMoreData;

    /**
     * Keeps the end marker to one row between reloads; reloadFirstPage clears it because its
     * success drops the old list along with the marker.
     */
    private boolean endBeanAdded = false;
    /**
     * Last visibility from onVisibleChanged; a first page that loads while hidden reports no
     * exposure until the fragment becomes visible.
     */
    private boolean visible;

    /**
     * Fetches the list again under the new session, but only when the change leaves a user logged
     * in, for example after the login screen opened by addGuanzhu.
     */
    private SessionManager.OnSessionChangedListener loginChangedListener = new SessionManager.OnSessionChangedListener() {
        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if (SessionManager.isUserLogined()) {
                reloadFirstPage();
            }
        }
    };

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            // Trigger mode 1 marks exposure caused by appearing or by a first page arriving;
            // scroll stops report mode 2.
            sendShowEvent(1);
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_fantuan_search_recommend_list;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(BUNDLE_KEY_TYPE);
        }

        mRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Closes the load-more gate for the whole refresh, since reloadFirstPage resets
                // pageCount but never clears hasMoreData itself.
                pageCount = 1;
                hasMoreData = false;
                reloadFirstPage();
            }
        });

        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // super.onLoadMore runs on every end-of-list signal, but a request starts only
                // while the gate is open.
                if (hasMoreData) {
                    loadMore();
                }
            }
        });
        // The adapter starts with the empty field list; rows appear only after reloadFirstPage
        // succeeds.
        adapter = new FantuanRecommendListAdapter(getActivity(), dataList);
        mRecyclerView.setAdapter(adapter);
        // Exposure is reported when scrolling settles, not on each scroll step.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        SessionManager.getInstance().addOnSessionChangedListener(loginChangedListener);
        adapter.setListener(this);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        reloadFirstPage();
    }

    @SuppressWarnings("unchecked")
    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInitializeUI; otherwise SessionManager would keep the
        // listener and call reloadFirstPage after destroy.
        SessionManager.getInstance().removeOnSessionChangedListener(loginChangedListener);
    }

    @SuppressWarnings("unchecked")
    final void loadMore() {
        sendEventMessage(new CommentEvent2(16));
        // The page is advanced before the request is sent, and requestPage keeps that number so
        // failed can tell whether a reload has reset paging since.
        pageCount++;
        hasMoreData = false;
        final int requestPage = pageCount;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("type", type);
        params.put("page", pageCount);
        getTaskStarter().setRequestFlag(true).startTask("https://fantuan.service.example/fantuan/recommendList", params, new ImgoHttpCallBack<FantuanRecommendResponse>() {
            @Override
            public void previewCache(FantuanRecommendResponse ret) {

            }

            @Override
            public void success(FantuanRecommendResponse ret) {
                if (ret.data != null && ret.data.size() != 0) {
                    // Example: with 10 rows and 5 new ones, rows 10 to 14 are inserted and
                    // announced as a range of 5 starting at 10.
                    int indexStart = dataList.size();
                    dataList.addAll(ret.data);
                    adapter.notifyItemRangeInserted(indexStart, ret.data.size());
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }

                // The marker goes in only after an empty page, only once, and only if the adapter
                // already has rows; an empty list therefore never shows a lone end row.
                if (!endBeanAdded && adapter.getCount() > 0 && !hasMoreData) {
                    endBeanAdded = true;
                    int pos = dataList.size();
                    FantuanRecommendResponse.DataBean endData = new FantuanRecommendResponse.DataBean();
                    endData.isEndBean = true;
                    dataList.add(pos, endData);
                    adapter.notifyItemRangeInserted(pos, 1);
                }

            }

            @Override
            public void failed(@Nullable FantuanRecommendResponse ret, int errType, int errCode, @Nullable String errMsg, @Nullable Throwable tr) {
                super.failed(ret, errType, errCode, errMsg, tr);
                // Gives the page back and reopens the gate so the next scroll to the end asks
                // again, unless a reload has restarted paging meanwhile.
                if (pageCount == requestPage) {
                    pageCount--;
                    hasMoreData = true;
                }
                String traceUrl = null;
                if (getTraceObject() != null) {
                    traceUrl = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(errMsg, traceUrl, String.valueOf(errCode), String.valueOf(errType));
            }
        });
    }

    @SuppressWarnings("unchecked")
    final void reloadFirstPage() {
        endBeanAdded = false;
        pageCount = 1;
        sendEventMessage(new CommentEvent2(16));
        //获取推荐列表
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("type", type);
        params.put("page", pageCount);
        getTaskStarter().setRequestFlag(true).startTask("https://fantuan.service.example/fantuan/recommendList", params, new ImgoHttpCallBack<FantuanRecommendResponse>() {
            @Override
            public void previewCache(FantuanRecommendResponse ret) {

            }

            @Override
            public void success(FantuanRecommendResponse ret) {
                // An empty or missing first page leaves the rows already shown in place and only
                // closes the load-more gate.
                if (ret.data != null && ret.data.size() != 0) {
                    // The field now refers to the response list, so later loadMore calls append to
                    // it.
                    dataList = ret.data;
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                    hasMoreData = true;
                    if (visible) {
                        // Posted rather than called at once, so visible positions are read on a
                        // later turn of the main thread, after the list has had a chance to lay
                        // out the new rows.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                sendShowEvent(1);
                            }
                        });

                    }
                } else {
                    hasMoreData = false;
                }
            }

            @Override
            public void failed(@Nullable FantuanRecommendResponse ret, int errType, int errCode, @Nullable String errMsg, @Nullable Throwable tr) {
                super.failed(ret, errType, errCode, errMsg, tr);
                String traceUrl = null;
                if (getTraceObject() != null) {
                    traceUrl = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(errMsg, traceUrl, String.valueOf(errCode), String.valueOf(errType));
            }

            @Override
            public void onPostExecute(HttpResponseObject responseObject, Object ret, Throwable e) {
                super.onPostExecute(responseObject, ret, e);
                // Stops the pull-to-refresh spinner here rather than in success or failed; the
                // null check covers a view that is no longer bound.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 点击推荐项
     */
    @Override
    public void onItemClick(int position, FantuanRecommendResponse.DataBean info) {
        // Example: with lastCpn "a" and lastCpid "b", the parameter is "fpn=a&fpid=b&" followed by
        // the row's own params string.
        String reportParam = "fpn=" + ReportParamsManager.getInstance().lastCpn
                + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&"
                + info.params;
        EventClickData clickData = new EventClickData("fantuan",
                "8", reportParam);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);

        // pvFpa is set only when pvFpn holds one of these two values; other pages keep their
        // current pvFpa.
        if ("7204".equals(ReportParamsManager.getInstance().pvFpn) ||
                "7203".equals(ReportParamsManager.getInstance().pvFpn)) {
            ReportParamsManager.getInstance().setPvFpa("300");
        }

        FantuanUserHomepageActivity.startHomepageDefault(getActivity(), info.fantuanId, info.accountType, null);
    }

    /**
     * 点击关注
     */
    @Override
    public void onJoinClick(int position, FantuanRecommendResponse.DataBean info) {
        //已经关注
        if (info.isJoin == 1) {

            if ("7204".equals(ReportParamsManager.getInstance().pvFpn) ||
                    "7203".equals(ReportParamsManager.getInstance().pvFpn)) {
                ReportParamsManager.getInstance().setPvFpa("300");
            }
            FantuanUserHomepageActivity.startHomepageDefault(getActivity(), info.fantuanId, info.accountType, null);
        } else {
            String reportParam = "fpn=" + ReportParamsManager.getInstance().lastCpn
                    + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&"
                    + info.params;
            EventClickData clickData = new EventClickData("fantuan",
                    "25", reportParam);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
            // Reports click code "25" before the follow request, so the click is counted even if
            // the request later fails.
            addGuanzhu(info.fantuanId, position);
        }
    }

    /**
     * 关注
     */
    private void addGuanzhu(final String fantuanId, final int position) {
        // A logged-out user gets a toast and the login screen, and no follow request is sent;
        // after login the list reloads and the user must tap again.
        if (!SessionManager.isUserLogined()) {
            FantuanToast.showToastShort(com.rallerel.imgo.activity.R.string.toast_follow_needlogin);
            LoginEntry.showLogin(8100);
        } else {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uuid", AppBaseInfoUtil.getUUId());
            params.put("artistId", fantuanId);
            getTaskStarter().setRequestFlag(true).startTask("https://feed.service.example/fans/addFollow", params, new ImgoHttpCallBack<JsonEntity>() {
                @Override
                public void previewCache(JsonEntity ret) {

                }

                @Override
                public void success(JsonEntity ret) {
                    // Uses the position captured at click time, only while it still holds this
                    // account; otherwise the event below updates the row by fantuanId.
                    if (position < dataList.size() && fantuanId != null
                            && fantuanId.equals(dataList.get(position).fantuanId)) {
                        dataList.get(position).isJoin = 1;
                        adapter.notifyItemChanged(position);
                    }
                    // The same event type 4 that onEventMessage handles, carrying the account id
                    // and joined set to true.
                    CommentEvent2 commentEvent2 = new CommentEvent2(4);
                    commentEvent2.joined = true;
                    commentEvent2.fantuanId = fantuanId;
                    sendEventMessage(commentEvent2);
                }

                @Override
                public void failed(@Nullable JsonEntity ret, int errType, int errCode, @Nullable String errMsg, @Nullable Throwable tr) {
                    super.failed(ret, errType, errCode, errMsg, tr);
                    String traceUrl = null;
                    if (getTraceObject() != null) {
                        traceUrl = getTraceObject().getUrl();
                    }
                    UEECReportEvent.createEvent().reportRequestURlError(errMsg, traceUrl, String.valueOf(errCode), String.valueOf(errType));
                }
            });
        }
    }

    /**
     * 发送推荐卡片曝光事件
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Reports rows that became visible once scrolling stops, with trigger mode 2.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                sendShowEvent(2);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Reads the visible position range, builds one entry per row not yet reported and skips end
     * markers. All entries go out as a single exposure event, and nothing is sent when there are
     * none.
     */
    public void sendShowEvent(int trigeMode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        List<FantuanRecommendResponse.DataBean> dataList = adapter.getDatas();
        // Nothing is reported before any row is laid out, or when the visible range reaches past
        // the adapter's rows, which keeps get inside the list.
        if (firstItem == -1 || lastItem >= dataList.size()) {
            return;
        }

        StringBuilder prama = new StringBuilder();
        for (int i = firstItem; i <= lastItem; i++) {
            FantuanRecommendResponse.DataBean info = dataList.get(i);
            // The flag lives on the row object, so each row is reported once; rows from a reload
            // are new objects and are reported again.
            if (info != null && !info.isEndBean && !info.hasReportShow) {
                info.hasReportShow = true;
                if (prama.length() != 0) {
                    prama.append(",");
                }
                // Example: row 3 after a scroll stop gives "pos=3&stype=2&smod=1&" plus its
                // params, and entries are joined with commas.
                prama.append("pos=")
                        .append(i)
                        .append("&stype=")
                        .append(trigeMode)
                        .append("&smod=1")
                        .append("&")
                        .append(info.params);
            }
        }

        if (prama.length() != 0) {
            ExposureEvent.createEvent(mActivity).reportData("7205",
                    TYPE_STAR.equals(type) ? "2" : "3",
                    "", "105", prama.toString());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent ev) {
        int evType = ev.getEvent();
        // Only CommentEvent2 events of this module and of type 4 change the list; all other events
        // are ignored.
        if (ev.getModule() == 1507328) {
            if (ev instanceof CommentEvent2) {
                CommentEvent2 event2 = (CommentEvent2) ev;
                switch (evType) {
                    case 4:
                        String fantuanId = event2.fantuanId;
                        // Updates only the first row whose fantuanId matches; joined false sets
                        // isJoin back to 0.
                        for (int i = 0; i < dataList.size(); i++) {
                            FantuanRecommendResponse.DataBean info = dataList.get(i);
                            if (info.fantuanId != null && info.fantuanId.equals(fantuanId)) {
                                info.isJoin = event2.joined ? 1 : 0;
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        break;
                }
            }
        }
    }
}
