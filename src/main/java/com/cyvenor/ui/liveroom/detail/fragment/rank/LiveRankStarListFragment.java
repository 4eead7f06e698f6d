/*
 * Shows a paged ranking list for a live activity and camera whose ids come from the fragment
 * arguments. onInitializeUI wires the recycler view to the $1 adapter over mDataList, load-more to
 * $2 and pull-to-refresh to $3; onInitializeData then reads the ids and makes the first request.
 * Every request goes through requestStarRank, which sends mPage and both ids and hands the answer
 * to a $4 callback. A reload, whether from a pull or from event code 7, first sets mPage to 1,
 * sets hasMore to true and advances mRefreshSerial; $3 writes these package-private fields
 * directly.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveRankStarListFragment extends RootFragment {

    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    /**
     * Created in onInitializeUI and given mDataList, so the adapter's rows and the empty check
     * work on the same list.
     */
    CommonRecyclerAdapter<LiveRankEntity.DataBean> mAdapter;

    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;

    /**
     * Page number sent with the next request; it starts at 1 and is set back to 1 on every reload.
     */
    int mPage = 1;
    public String mActivityId;
    public String mCameraId;
    /**
     * While false, requestStarRank sends nothing; every reload sets it back to true.
     */
    boolean hasMore = true;
    /**
     * Advanced on every reload from page one, so that answers to requests made before it are
     * dropped.
     */
    int mRefreshSerial;
    public List<LiveRankEntity.DataBean> mDataList = new ArrayList<>();

    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_rank_star_list;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);


        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new LiveRankStarListFragment$1(this, mDataList, getLayoutInflater(null));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingData(new LiveRankStarListFragment$2(this));

        // Horizontal drags are ignored by the refresh frame, so a sideways swipe is not taken as a
        // pull.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new LiveRankStarListFragment$3(this));
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mActivityId = bundle.getString("bundle_activity_id");
            mCameraId = bundle.getString("bundle_camera_id");
        }

        // Runs after the ids are read so that the first request carries them; with no arguments,
        // both ids stay null.
        requestStarRank();
    }


    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        // Only CommentEvent3 is handled here; the base class has already seen every event through
        // the super call.
        if (!(event instanceof CommentEvent3)) {
            return;
        }
        switch (event.getEvent()) {
            case 7:
                // 重新刷新排行榜
                mPage = 1;
                hasMore = true;
                mRefreshSerial++;
                requestStarRank();
                break;
        }
    }

    @WithTryCatchRuntime
    public void requestStarRank() {
        // Both guards must hold; with no task starter, or with hasMore false, the call does
        // nothing, so load-more calls after the last page send no request.
        if (null != getTaskStarter()  && hasMore) {
            HttpParams params = new LiveHttpParam();
            params.put("activityId", mActivityId);
            params.put("cameraId", mCameraId);
            params.put("topType", "rankstart");
            params.put("page", mPage);
            getTaskStarter()
                    .withFlag(true)// 火力值排行榜
                    .startRequest("https://live.api.example/live/toplist", params,
                            new LiveRankStarListFragment$4(this));
        }
    }

    @WithTryCatchRuntime
    final void checkShowEmpty() {
        if (mDataList != null && !mDataList.isEmpty()) {
            UserInterfaceHelper.setVisibility(mLlEmpty, View.GONE);
        } else {
            UserInterfaceHelper.setVisibility(mLlEmpty, View.VISIBLE);
        }
    }

}
