/*
 * Shows one user's play lists as a paged list with pull-to-refresh and load-more, and reports
 * clicks and item exposure. Initial load, refresh and load-more all call Request.requestPlayList
 * with the current page, and each result comes back through playListCallback to handleResult.
 * handleResult replaces or extends the playList shared with the adapter, updates hasMore and
 * schedules a delayed MSG_SHOW_EVENT. onHandleMessage passes that message to sendShowEvent, which
 * reports the visible rows not yet reported. Scrolling to rest and becoming visible trigger the
 * same reporting with their own stype.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;
import com.cyvenor.ui.personalhomepage.Request;
import com.cyvenor.ui.personalhomepage.adapter.UserhomepageListAdapter;
import com.cyvenor.ui.personalhomepage.entity.VideoAggregationEntity;
import com.cyvenor.ui.personalhomepage.entity.VideoAggregationEntity.PlayList;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频聚合页
 */

public class VideoAggregationFragment extends RootFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rvIndex)
    MGRecyclerView mRvIndex;
    @BindView(R.id.llEmpty)
    RelativeLayout mLlEmpty;

    /**
     * Holds the same playList instance as this fragment, so changing that list and calling
     * notifyDataSetChanged is all the adapter needs to redraw.
     */
    UserhomepageListAdapter adapter;
    private LinearLayoutManager layoutManager;
    public static final String UUID_KEY = "uuid";
    /**
     * Read from the "bundle_uuid" argument; it selects whose play lists are requested and is
     * compared with the logged-in user to choose the exposure cpid.
     */
    String userUuid;
    private int accountType;

    List<PlayList> playList = new ArrayList<>();
    /**
     * Zero-based page index. Page 0 means the list is replaced, and any later page is appended.
     */
    int page = 0;
    /**
     * Once false, load-more sends no request until a page-0 result sets it again.
     */
    boolean hasMore = true;

    private boolean visible;

    private static final int MSG_SHOW_EVENT = 1;
    /**
     * Stays 0 until the first page-0 result arrives, then holds 3 after a pull-to-refresh or 1
     * otherwise. onVisibleChanged resends this value.
     */
    int pendingShowType;
    
    /**
     * 首页数据时，下拉刷新上报stype=3，否则上报stype=1
     */
    ImgoHttpCallBack<VideoAggregationEntity> playListCallback = new ImgoHttpCallBack<VideoAggregationEntity>(){
        @Override
        @WithTryCatchRuntime
        public void success(VideoAggregationEntity resultData) {
            handleResult(resultData);
        }

        // Cached previews are ignored, so the list only ever shows network results.
        @Override
        public void previewCache(VideoAggregationEntity entity) {
        }

        // A failed later page steps the page back, so the next load-more asks for it again.
        @Override
        public void failed(@Nullable VideoAggregationEntity entity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
            super.failed(entity, httpStatus, errorCode, errorMsg, throwable);
            // Page 0 is never decremented, so a failed first load or refresh leaves page at 0.
            if (page > 0) {
                page--;
            }
        }
    };
    
    private void handleResult(VideoAggregationEntity resultData) {
        boolean hasData = false;
        // hasData needs every level to be non-null and a non-empty list; an empty playList counts
        // the same as a missing one.
        if(resultData != null && resultData.data != null && resultData.data.playList != null && resultData.data.playList.size() > 0){
            hasData = true;
        }
        // A page-0 result is a first load or a refresh, so old rows are dropped before the new
        // ones are added.
        if(page == 0){
            playList.clear();
            adapter.notifyDataSetChanged();
            if(hasData){
                mLlEmpty.setVisibility(View.GONE);
            }else{
                mLlEmpty.setVisibility(View.VISIBLE);
            }

            // Checking the spinner is what tells a pull-to-refresh (stype 3) from the initial load
            // (stype 1); stopping it here also ends the refresh animation.
            if(mRefreshLayout != null && mRefreshLayout.isRefreshing()){
                mRefreshLayout.setRefreshing(false);
                pendingShowType = 3;
            }else{
                pendingShowType = 1;
            }
        }
        if(hasData){
            playList.addAll(resultData.data.playList);
            adapter.notifyDataSetChanged();
            // A full page of 10 means more may follow. For example, 7 items set hasMore to false
            // and stop load-more, and 10 items keep it on.
            if(resultData.data.playList.size() == 10){
                hasMore = true;
            }else{
                hasMore = false;
            }
        }else{
            hasMore = false;
        }
        //上报列表加载
        Message msg = Message.obtain();
        // The list-load report is sent one second later through onHandleMessage, so sendShowEvent
        // reads visible positions after this update instead of before it.
        msg.what = MSG_SHOW_EVENT;
        msg.arg1 = pendingShowType;
        sendMessageDelayed(msg, 1000);
    }

    @WithTryCatchRuntime
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // With null arguments, userUuid stays null and accountType stays 0.
        if(args != null){
            userUuid = args.getString("bundle_uuid");
            accountType = args.getInt("KEY_ACCOUNT_TYPE");
        }
    }

    @WithTryCatchRuntime
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_personal_center_homepage;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        //请求列表数据
        page = 0;
        // The page-0 request goes out here, and its result is handled by handleResult through
        // playListCallback.
        Request.requestPlayList(getTaskStarter(), userUuid, 0, page, playListCallback);

        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new UserhomepageListAdapter(mContext);
        adapter.setPlayList(playList);
        mRvIndex.setLayoutManager(layoutManager);
        mRvIndex.setAdapter(adapter);

        mRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Inserted and removed rows animate over 1000 ms.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        mRvIndex.setItemAnimator(itemAnimator);

    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 0 makes handleResult clear and refill the list instead of
                // appending.
                page = 0;
                Request.requestPlayList(getTaskStarter(), userUuid, 0, page, playListCallback);
            }
        });
        //跳转播放
        adapter.setPlayListListener(new UserhomepageListAdapter.OnPlayListClickListener() {
            @Override
            public void onClick(PlayList playList, int itemtype) {
                // Only item type 5 opens playback; any other type does nothing.
                switch (itemtype) {
                    case 5:
                        // Play type 6 with an available network opens the immersive player by
                        // plid; otherwise the VOD player page opens with only plid set.
                        if (PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                            // 若选择的是沉浸模式，直接跳转沉浸模式
                            ImmersivePlayActivity.start(getActivity(), "", playList.plid);
                        } else {
                            new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                                    .withString("videoid", "")
                                    .withString("plid", playList.plid)
                                    .withString("clipid", "")
                                    .withLong("comment_id", -1)
                                    .build().open(getActivity());
                        }
                        //泛团上报播放点击
                        String ext = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                        // The click report carries the last recorded cpn and cpid from
                        // ReportParamsManager as fpn and fpid.
                        EventClickData data = new EventClickData("fantuan", "60", ext);
ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

                        break;
                }
            }
        });
        //上拉加载
        mRvIndex.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(hasMore){
                    // If this page fails, the callback's failed() decrements page again, so the
                    // next load-more retries the same page.
                    page++;
                    Request.requestPlayList(getTaskStarter(), userUuid, 0, page, playListCallback);
                }
            }
        });
        mRvIndex.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Each time scrolling comes to rest, the newly visible rows are reported with
                // stype 2.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //上报曝光
                    sendShowEvent(2);
                }
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        this.visible = visible;
        if (visible) {
            // A pendingShowType above 0 means a first page has already been handled, so becoming
            // visible re-reports it.
            if(pendingShowType > 0){
                //上报列表加载
                Message msg = Message.obtain();
                msg.what = MSG_SHOW_EVENT;
                msg.arg1 = pendingShowType;
                sendMessageDelayed(msg, 1000);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what){
            case MSG_SHOW_EVENT:
                sendShowEvent(msg.arg1);
                break;
        }
    }

    @WithTryCatchRuntime
    final void sendShowEvent(int stype){
        // Reporting stops if the activity is gone or finishing, or if the view is not bound.
        if(mActivity == null || mActivity.isFinishing() || mRvIndex == null){
            return;
        }
        if(layoutManager == null || playList == null || playList.size() <= 0){
            return;
        }
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        // Nothing is reported when no row is laid out (start is -1) or when the visible range
        // reaches past the end of playList.
        if(start < 0 || end >= playList.size()){
            return;
        }

        StringBuilder exposureItem = new StringBuilder();
        PlayList info;
        for(int i = start; i <= end; i++){
            info = playList.get(i);
            // hasReportShow is set the first time a row is included, so across all calls each item
            // is reported at most once.
            if(info == null || info.hasReportShow){
                continue;
            }else{
                info.hasReportShow = true;
            }

            if (exposureItem.length() != 0) {
                exposureItem.append(",");
            }
            // The digit 4 is appended right after stype. For example, row 3 with stype 1 and plid
            // "a" gives "pos=3&stype=14&plid=a", and entries are joined with commas.
            exposureItem.append("pos=").append(i).append("&stype=")
                    .append(stype).append("4");
            exposureItem.append("&plid=").append(info.plid);
        }
        if(exposureItem.length() != 0) {
            //上报曝光
            boolean isOwner = false;
            // The viewer counts as owner only when logged in and their non-null uuid equals
            // userUuid; this picks between two exposure cpid values.
            if(SessionManager.isUserLogined()){
                UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                if (userInfo != null && userInfo.uuid != null && TextUtils.equals(userUuid, userInfo.uuid)) {
                    isOwner = true;
                }
            }
            String expCpid;
            if (isOwner) {
                expCpid = "7219";
            } else {
                expCpid = "7223";
            }
            // One exposure event carries all newly visible rows in a single comma-separated
            // string, together with the last recorded cpid.
            ExposureEvent.createEvent(mActivity).reportData(expCpid,
                    ReportParamsManager.getInstance().lastCpid, "", "105",
                    exposureItem.toString());
        }
    }

}
