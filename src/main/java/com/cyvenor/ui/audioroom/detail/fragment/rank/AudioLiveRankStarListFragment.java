/*
 * Shows a paged ranking list of audio-room users, fetched page by page from a toplist endpoint for
 * the activity and camera ids passed in the fragment arguments. onInitializeUI sets up the row
 * adapter, the load-more callbacks and pull-to-refresh. onInitializeData reads the ids and asks
 * for the first page. Pull-to-refresh and event 7 both go through reloadFromFirstPage, which
 * resets paging before a new request. Each accepted response clears the list on page one, appends
 * the rows, moves the page on while the server reports more, and shows or hides the empty view.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.net.ImgoHttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class AudioLiveRankStarListFragment extends RootFragment {

    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;

    public String mCameraId;
    public String mActivityId;
    /**
     * Page number sent with the next request, starting at 1; it only advances after an accepted
     * response whose hasNext is true.
     */
    int mPage = 1;
    /**
     * Once false, requestStarRank sends nothing until reloadFromFirstPage sets it back to true.
     */
    boolean hasMore = true;
    /**
     * Advanced on every refresh so that responses to requests made before it are dropped.
     */
    int mRefreshSerial;


    /**
     * Rows shown by the adapter; success callbacks clear this list when page one arrives and
     * append to it otherwise.
     */
    public List<LiveRankEntity.DataBean> mDataList = new ArrayList<>();
    CommonRecyclerAdapter<LiveRankEntity.DataBean> mAdapter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_live_rank_star_list;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(getActivity());
        mRecyclerView.setLayoutManager(llm);
        // Every row uses one layout, whatever its view type.
        mAdapter = new CommonRecyclerAdapter<LiveRankEntity.DataBean>(mDataList, getLayoutInflater()) {

            @Override
            public int obtainLayoutResourceID(int itemViewType) {
                return R.layout.item_audio_live_rank_star_template;
            }

            @Override
            @WithTryCatchRuntime
            public void setUI(@NonNull CommonViewHolder holder, final int position, @NonNull final LiveRankEntity.DataBean data, @NonNull List<Object> payLoads) {
                holder.setText(R.id.tvRank, data.rank);
                holder.setImageByUrl(getActivity(), R.id.ivAvatar, data.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                holder.setText(com.cyvenor.live.R.id.tvTitle, data.nickName);
                holder.setText(R.id.tvDesc, data.content);
                // The support button gets an unfilled rounded outline in the theme colour, with a
                // 50dp corner radius converted to pixels; it is built again on each bind.
                holder.getView(R.id.tvSupport).setBackground(new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv)).setFill(false).setRoundSize(ScreenUtil.dip2px(getActivity(), 50.0f))));
                holder.setOnClickListener(R.id.tvSupport, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user posts AudioRoomEvent 5, carrying the row's uid and
                        // nickname in that order; anyone else is shown the login prompt instead.
                        if (SessionManager.isUserLogined()) {
                            AudioRoomEvent event = new AudioRoomEvent(5);
                            event.obj = new String[]{data.uid, data.nickName};
                            sendEventMessage(event);
                        } else {
                            LoginEntry.showLogin();
                        }
                    }
                });

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping anywhere else on the row opens that user's homepage by uid and
                        // account type, with an empty string as the last argument.
                        FantuanUserHomepageActivity.startHomepageDefault(getActivity(), data.uid, data.accountType, "");
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Both load-more hooks ask for the page in mPage, and the hasMore guard in requestStarRank
        // stops them after the last page.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestStarRank();
            }

            @Override
            public void onLoadMoreAntepenultimate() {
                requestStarRank();
            }
        });
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(@NonNull PtrFrameLayout frame, @NonNull View content, @NonNull View header) {
                // A refresh may start only when the content can be pulled down, that is, when it
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(@NonNull PtrFrameLayout frame) {
                reloadFromFirstPage();
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Without arguments both ids stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActivityId = bundle.getString("bundle_activity_id");
            mCameraId = bundle.getString("bundle_camera_id");
        }

        requestStarRank();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        if (event instanceof CommentEvent3) {
            switch (event.getEvent()) {
                // Event 7 reloads the list from page one, as a refresh does.
                case 7:
                    reloadFromFirstPage();
                    break;
            }
        }
    }

    private void reloadFromFirstPage() {
        // Page and hasMore must be reset before the request, because requestStarRank returns early
        // while hasMore is false. The serial is advanced before the request captures it, so only
        // the new request's answer is accepted.
        mPage = 1;
        hasMore = true;
        mRefreshSerial++;
        requestStarRank();
    }

    @WithTryCatchRuntime
    public void requestStarRank() {
        // Returns without sending when there is no task starter or the last page has already been
        // reached.
        if (null == getTaskStarter() || !hasMore) {
            return;
        }
        HttpParams params = new LiveHttpParam();
        params.put("activityId", mActivityId);
        params.put("cameraId", mCameraId);
        params.put("topType", "rankstart");
        params.put("page", Integer.valueOf(mPage));
        // The serial is captured at send time and compared in success. For example, with page 3
        // loading under serial 0, a refresh moves the serial to 1. The late page-3 answer then
        // finds 0 != 1 and is ignored, and only the page-1 answer under serial 1 clears and fills
        // the list.
        final int requestSerial = mRefreshSerial;
        getTaskStarter().setFlag(true).startTask("https://api.live.example/live/toplist", params,
                new ImgoHttpCallBack<LiveRankEntity>() {
                    @Override
                    public void success(LiveRankEntity data) {
                        // A stale answer changes nothing here, but onPostExecute still stops the
                        // spinners.
                        if (requestSerial != mRefreshSerial) {
                            return;
                        }
                        // Paging ends when the answer says no page follows.
                        hasMore = data != null && data.hasNext;
                        mPtrFrameLayout.refreshComplete();
                        // Page one replaces the list instead of appending to it, so a refresh does
                        // not duplicate rows.
                        if (mPage == 1) {
                            mDataList.clear();
                        }
                        // If page 1 comes back with hasNext true, mPage becomes 2 for the next
                        // load-more. If hasNext is false, mPage stays the same and hasMore blocks
                        // any further request.
                        if (hasMore) {
                            mPage++;
                        }
                        // A null body or a null row list adds nothing and tells the recycler view
                        // that loading has ended.
                        if (data != null && data.data != null) {
                            mDataList.addAll(data.data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerView.loadMoreEnd();
                        }
                        checkShowEmpty();
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
                        super.onPostExecute(result, extra, throwable);
                        // Stopping both the refresh header and the load-more wait here ends the
                        // spinners once the request finishes.
                        mPtrFrameLayout.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                    }

                });
    }

    @WithTryCatchRuntime
    void checkShowEmpty() {
        // Called after each accepted response, this shows the empty view when there are no rows
        // and hides it otherwise.
        if (mDataList == null || mDataList.isEmpty()) {
            UserInterfaceHelper.setVisibility(mLlEmpty, View.VISIBLE);
        } else {
            UserInterfaceHelper.setVisibility(mLlEmpty, View.GONE);
        }
    }
}
