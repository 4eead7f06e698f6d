/*
 * Pages through one user's videos 15 at a time and shows them in a three-column grid with
 * pull-to-refresh and load-more, reporting which cells have been seen. onInitializeUI reads the
 * user uuid and page type from the arguments and picks the request URL, then onInitializeData
 * starts the first refresh. loadVideos sends the page request, and its callback passes a non-empty
 * result to handleVideoResponse, which fills videoItems, the list the adapter reads. Exposure
 * reports go through sendShowEvent, either when scrolling stops or one second later through the
 * message handler; a report due while the fragment is hidden waits in pendingShowType until
 * onVisibleChanged.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.personalhomepage.CommonItem;
import com.cyvenor.ui.personalhomepage.Request;
import com.cyvenor.ui.personalhomepage.adapter.VideoClipsAdapter;
import com.cyvenor.ui.personalhomepage.entity.VideoListEntity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoClipsBaseFragment extends RootFragment {

    /**
     * Argument key for the uuid of the user whose videos are listed; without a uuid loadVideos
     * returns before sending any request.
     */
    public static final String UUID_ARG_KEY = "uuid";
    /**
     * Message what for a delayed exposure report; arg1 carries the show type passed on to
     * sendShowEvent.
     */
    private static final int MSG_SEND_SHOW_EVENT = 1;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rvIndex)
    MGRecyclerView mRvIndex;
    @BindView(R.id.llEmpty)
    RelativeLayout mLlEmpty;
    /**
     * The adapter receives this list in its constructor, and this class clears and appends to it,
     * then notifies the adapter of each change.
     */
    private List<CommonItem> videoItems = new ArrayList<>();
    VideoClipsAdapter adapter;
    /**
     * Next page to request; a refresh resets it to 1 and each request advances it by one.
     */
    private int pageNum;
    private static final int PAGE_SIZE = 15;
    private String userUuid;
    /**
     * Picks the request URL, the smod value in reports and the report cid; any value other than
     * 200 or 201 leaves mRequestUrl null.
     */
    private int pageType;
    private GridLayoutManagerWrapper layoutManager;
    /**
     * Show type of a report held back while hidden; sendShowEvent sets it to -1, so a held report
     * is sent at most once.
     */
    private int pendingShowType;
    private boolean visible;
    private static final int SPACE = ScreenUtil.dip2px(BaseApplication.getContext(), 3.0F);
    /**
     * Static, so every instance adds the same decoration object with the 3 dp gap computed once
     * from the application context.
     */
    private static final ItemSpaceItemDecoration spaceDecoration = new ItemSpaceItemDecoration(SPACE);
    String mRequestUrl;

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            userUuid = arg.getString(UUID_ARG_KEY);
            pageType = arg.getInt("fragment_page_type_key");
        }
        // Start from page 1 with an empty list so a rebuilt view does not keep rows from before.
        pageNum = 1;
        videoItems.clear();
        // 200：自己发布的视频，201：喜欢的视频
        if (pageType == 200) {
            mRequestUrl = "https://api.video.example/v2/video/mine";
        } else if (pageType == 201) {
            mRequestUrl = "https://api.video.example/v2/video/likeList";
        }
        layoutManager = new GridLayoutManagerWrapper(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRvIndex.setLayoutManager(layoutManager);
        mRvIndex.addItemDecoration(spaceDecoration);
        mRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        // Pull-to-refresh reloads page 1, and handleVideoResponse then replaces the rows rather
        // than appending.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos(mRequestUrl, true);
            }
        });
        adapter = new VideoClipsAdapter(getContext(), pageType,videoItems, userUuid);
        adapter.setOnItemClickListener2(new VideoClipsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonViewHolder holder, int i, CommonItem commonItem) {
                VideoListEntity.VideoBean bean = (VideoListEntity.VideoBean) commonItem.data;
                jumpToVideoClipActivity(i,bean);
            }
        });
        if (adapter != null) {
            mRvIndex.setAdapter(adapter);
        }
        // Each time scrolling settles, cells now on screen are reported with show type 2; cells
        // already marked hasReportShow are skipped.
        mRvIndex.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendShowEvent(2);
                }
            }
        });
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(1000);
        defaultItemAnimator.setRemoveDuration(1000);
        mRvIndex.setItemAnimator(defaultItemAnimator);
        // onLoadMore asks for the next page without a refresh, so its rows are appended after the
        // current ones.
        mRvIndex.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMoreFront() {

            }

            @Override
            public void onLoadMore() {
                loadVideos(mRequestUrl, false);
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Relies on onInitializeUI having already set userUuid and mRequestUrl.
        loadVideos(mRequestUrl, true);
    }

    public String getUserUuid() {
        return userUuid;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_personal_homepage_video_like;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEND_SHOW_EVENT:
                sendShowEvent(msg.arg1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        this.visible = visible;
        // A positive pendingShowType means a refresh finished while the fragment was hidden, so
        // that report is sent now that it is visible.
        if (visible && pendingShowType > 0) {
            Message msg = Message.obtain();
            msg.what = MSG_SEND_SHOW_EVENT;
            msg.arg1 = pendingShowType;
            sendMessageDelayed(msg, 1000);//可见后延迟1秒进行曝光
        }
    }

    @WithTryCatchRuntime
    private void handleVideoResponse(List<VideoListEntity.VideoBean> list, boolean isRefresh) {
        // Show type 3 marks a refresh that ends a running pull-to-refresh spinner, 1 a refresh
        // with no spinner such as the first load, and 0 a load-more page, which queues no report
        // here.
        int showType = 0;
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            if (isRefresh) {
                showType = 3;
            }
        } else if (isRefresh) {
            showType = 1;
        }
        // An empty result returns before the list is touched, so existing rows stay.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (mLlEmpty != null && mLlEmpty.getVisibility() == View.VISIBLE) {
            mLlEmpty.setVisibility(View.GONE);
        }
        // Clearing before appending makes the new rows start at position 0 instead of after the
        // old page.
        if (isRefresh) {
            if (adapter != null) {
                videoItems.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Example: with 15 rows already shown and 15 new ones, this notifies an insert of 15 items
        // at position 15.
        int startPosition = videoItems.size();
        for (VideoListEntity.VideoBean data : list) {
            CommonItem item = new CommonItem<>(16384, data);
            videoItems.add(item);
        }
        adapter.notifyItemRangeInserted(startPosition, videoItems.size() - startPosition);
        // Refresh results are reported one second after arrival, or held until the fragment
        // becomes visible.
        if (showType == 3 || showType == 1) {
            if (!visible) {
                pendingShowType = showType;
            } else {
                Message msg = Message.obtain();
                msg.what = MSG_SEND_SHOW_EVENT;
                msg.arg1 = showType;
                sendMessageDelayed(msg, 1000);//延迟进行一次曝光
            }
        }
    }

    /**
     * Returns without a request when no task starter is available or the uuid is empty.
     */
    final void loadVideos(String requestUrl,final boolean isRefresh) {
        TaskStarter starter = getTaskStarter();
        if (starter == null) {
            return;
        }
        if (TextUtils.isEmpty(userUuid)) {
            return;
        }
        ImgoHttpParams contentParams = new ImgoHttpParams();
        contentParams.put("userId", userUuid);
        if (isRefresh) {
            pageNum = 1;
        }
        // Post-increment sends the current page and then advances it; for example, a refresh sends
        // 1 and leaves 2 for the next load-more.
        contentParams.put("pageNum", pageNum++);
        contentParams.put("pageSize", PAGE_SIZE);
        // Caching is enabled, but previewCache ignores cached results, so only network responses
        // reach the list.
        starter.setCacheEnabled(true).startTask(requestUrl, contentParams,
                new ImgoHttpCallBack<VideoListEntity>() {

                    @Override
                    public void previewCache(VideoListEntity videoListEntity) {
                    }

                    // On a refresh the empty view is shown. A failed load-more steps the page back
                    // so that it is asked for again, stops the spinner and leaves the list as it
                    // was.
                    @Override
                    public void failed(@Nullable VideoListEntity videoListEntity, final int errcode, int code, @Nullable String s, @Nullable Throwable e) {
                        if (isRefresh) {
                            if (mLlEmpty != null && mLlEmpty.getVisibility() != View.VISIBLE) {
                                mLlEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            pageNum--;
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void success(VideoListEntity videoListEntity) {
                        // A response with no videos shows the empty view and stops the spinner on
                        // a refresh; on load-more nothing changes and pageNum stays advanced.
                        if (videoListEntity != null && videoListEntity.data != null && videoListEntity.data.videos != null && videoListEntity.data.videos.size() > 0) {
                            handleVideoResponse(videoListEntity.data.videos, isRefresh);
                        } else {
                            if (isRefresh) {
                                if (mLlEmpty != null && mLlEmpty.getVisibility() != View.VISIBLE) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                }
                                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                    mRefreshLayout.setRefreshing(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds a VIEW intent whose URI carries the video id and the device id, then starts it from
     * the given context.
     */
    static void openMiniVideo(Context context, String unifiedId) {
        Intent intent = new Intent("android.intent.action.VIEW");
        StringBuilder sb = new StringBuilder();
        sb.append("imgotv://minivideo?vid=");
        sb.append(unifiedId);
        sb.append("&did=");
        sb.append(AppBaseInfoUtil.getDeviceId());
        intent.setData(Uri.parse(sb.toString()));
        context.startActivity(intent);
    }

    @WithTryCatchRuntime
    public void jumpToVideoClipActivity(final int position, final VideoListEntity.VideoBean bean) {
        // Clicks on beans without a vid do nothing.
        if (bean != null && !TextUtils.isEmpty(bean.vid)) {
            // Success and failure both raise the local play count, redraw the cell at the clicked
            // position and open the player, so opening the video does not wait on whether the play
            // was recorded.
            Request.requestaddPlay(this.getTaskStarter(), bean.vid, new ImgoHttpCallBack<JsonEntity>() {
                @Override
                public void previewCache(JsonEntity jsonEntity) {
                }

                @Override
                public void failed(@Nullable JsonEntity jsonEntity, int code, int errcode, @Nullable String s, @Nullable Throwable throwable) {
                    bean.playCount ++;
                    adapter.notifyItemChanged(position);
                    openMiniVideo(mActivity,bean.vid);
                }

                @Override
                public void success(JsonEntity jsonEntity) {
                    bean.playCount ++;
                    adapter.notifyItemChanged(position);
                    openMiniVideo(mActivity,bean.vid);
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void sendShowEvent(int stype) {
        // Cleared first, so a held report is dropped even when the checks below return early.
        pendingShowType = -1 ;
        if (mActivity == null || mActivity.isFinishing() || mRvIndex == null || layoutManager == null || videoItems == null || videoItems.size() <= 0) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int endPosition = layoutManager.findLastVisibleItemPosition();
        // A visible range reaching past the list, which can happen while the list is changing,
        // skips the report entirely.
        if (firstPosition < 0 || endPosition >= videoItems.size()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Each visible bean not yet reported is marked and added as one comma-separated entry; for
        // example, two liked videos at positions 0 and 1 with show type 1 give
        // "pos=0&stype=1&smod=3&vid=a,pos=1&stype=1&smod=3&vid=b".
        for (int i = firstPosition; i <= endPosition; i++) {
            CommonItem item = videoItems.get(i);
            if (item == null || item.data == null) {
                continue;
            }
            VideoListEntity.VideoBean videoBean = (VideoListEntity.VideoBean) item.data;
            if (videoBean.hasReportShow) {
                continue;
            }
            CommonViewHolder holder = (CommonViewHolder) mRvIndex.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                Rect rect = new Rect();
                holder.getItemView().getLocalVisibleRect(rect);
            }
            // Marking the bean here means later scrolls and refreshes never report the same video
            // again, because the bean object stays in the list.
            videoBean.hasReportShow = true;
            if (builder.length() != 0) {
                builder.append(",");
            }
            String smod = "";
            if (pageType == 200) {
                smod = "&smod=2";
            } else if (pageType == 201) {
                smod = "&smod=3";
            }
            builder.append("pos=").append(i).append("&stype=").append(stype).append(smod);
            builder.append("&vid=").append(videoBean.vid);
        }
        // If every visible cell was already reported, nothing is sent.
        if (builder.length() == 0) {
            return;
        }
        // Whether the logged-in user is viewing their own page decides which of the two cid sets
        // is used.
        boolean isSelf = false;
        if (SessionManager.isUserLogined()) {
            UserInfo info = SessionManager.getInstance().getUserInfo();
            if (info != null && info.uuid != null && TextUtils.equals(this.userUuid, info.uuid)) {
                isSelf = true;
            }
        }
        String cid = "";
        if (isSelf) {
            if (pageType == 200) {
                cid = "7217";
            } else if (pageType == 201) {
                cid = "7218";
            }
        } else {
            if (pageType == 200) {
                cid = "7221";
            } else if (pageType == 201) {
                cid = "7222";
            }
        }
        // Sends the built entries with the last cpid from ReportParamsManager and the fixed value
        // "105".
        ExposureEvent.createEvent(mActivity).reportData(cid,
                ReportParamsManager.getInstance().lastCpid, "",
                "105", builder.toString());
    }

}
