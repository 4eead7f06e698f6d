/*
 * Shows a paged contribution rank list with pull-to-refresh and load-more, plus a pinned row with
 * the signed-in user's own contribution. onInitializeUI wires the adapter over mDataList, the
 * load-more listener and the refresh handler. onInitializeData reads the activity and camera ids
 * from the arguments, requests the first rank page and, if a user is logged in, that user's own
 * row, then listens for session changes until onDestroy. requestDevoteRank is gated by the shared
 * mPage, hasMore and isRequesting fields. The refresh handler and event 7 reset these fields only
 * when no page is loading.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;
import com.cyvenor.ui.liveroom.bean.LiveMyDevoteEntity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AudioLiveRankDevoteListFragment extends RootFragment implements SessionManager.OnSessionChangedListener {

    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;

    @BindView(R.id.llMyDevote)
    LinearLayout mLlMyDevote;
    @BindView(R.id.ivAvatar)
    GlideCircleImageView mIvAvatar;
    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRank)
    TextView mTvRank;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;

    /**
     * Both ids stay null when the fragment has no arguments, and every request passes them on as
     * they are.
     */
    public String mActivityId;
    public String mCameraId;
    CommonRecyclerAdapter<DevoteRankItem> mAdapter;
    /**
     * Page number sent with the next rank request; reloads set it back to 1.
     */
    int mPage = 1;
    boolean hasMore = true;
    /**
     * Public because the adapter's getItemViewType reads it by position.
     */
    public List<DevoteRankItem> mDataList = new ArrayList();
    /**
     * Set true when a rank request starts. While it is set, requestDevoteRank returns at once and
     * reloads leave mPage alone.
     */
    boolean isRequesting;
    /**
     * Last result stored by the own-contribution callback, possibly null. onClick needs both it
     * and its data before calling the homepage.
     */
    LiveMyDevoteEntity myDevoteEntity;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_live_rank_devote_list;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull final View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AudioLiveRankDevoteListFragment$1(this, mDataList, getLayoutInflater());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingData(new AudioLiveRankDevoteListFragment$2(this));

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new AudioLiveRankDevoteListFragment$3(this));
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActivityId = bundle.getString("bundle_activity_id");
            mCameraId = bundle.getString("bundle_camera_id");
        }
        requestDevoteRank();
        if (SessionManager.isUserLogined()) {
            requestMyDevote();
        }
        // Paired with the removal in onDestroy.
        SessionManager.getInstance().addOnSessionChangedListener(this);
    }

    @Override
    public void onDestroy() {
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        // Every user-info change asks again for the pinned row, and showMyDevote only writes the
        // row while a user is logged in.
        requestMyDevote();
    }

    @OnClick({R.id.llMyDevote})
    @WithTryCatchRuntime
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMyDevote:
                // If the user is logged in but no result has arrived yet, or the result has no
                // data, the click does nothing. The homepage call takes the local uuid, not an id
                // from the result.
                if (SessionManager.isUserLogined()) {
                    if (myDevoteEntity != null && myDevoteEntity.data != null) {
                        FantuanUserHomepageActivity.startHomepageDefault(getActivity(), AppBaseInfoUtil.getUUId(), myDevoteEntity.data.accountType, "");
                    }
                } else {
                    LoginEntry.showLogin();
                }
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        // Only CommentEvent3 gets past this check; any other event is handled by super alone.
        if (event instanceof CommentEvent3) {
            int eventId = event.getEvent();
            switch (eventId) {
                // Event 7 reloads both lists. The rank list starts again from page one, unless a
                // page is still loading: its answer would then be taken for page one.
                case 7:
                    if (!isRequesting) {
                        mPage = 1;
                        hasMore = true;
                        requestDevoteRank();
                    }
                    requestMyDevote();
                    break;
            }
        }
    }

    /**
     * 请求排行数据 贡献榜
     */
    @WithTryCatchRuntime
    public void requestDevoteRank() {
        // Returns without effect when there is no task starter, a page is loading, or no page is
        // left. Repeated triggers from load-more and refresh therefore start at most one request
        // at a time.
        if (getTaskStarter() == null || isRequesting || !hasMore) {
            return;
        }
        // Set before the task starts, so a call arriving before the answer is dropped by the guard
        // above.
        isRequesting = true;
        HttpParams params = new LiveHttpParam();
        params.put("activityId", mActivityId);
        params.put("cameraId", mCameraId);
        params.put("topType", "rankdevote");
        params.put("page", mPage);
        getTaskStarter().withCache(true).startTask("https://api.example/live/toplist", params, new AudioLiveRankDevoteListFragment$4(this));
    }

    @WithTryCatchRuntime
    public void requestMyDevote() {
        // Unlike the rank request, this one has no in-flight guard. Overlapping calls can each
        // run, and the last success to arrive decides myDevoteEntity.
        if (getTaskStarter() == null) {
            return;
        }
        HttpParams params = new LiveHttpParam();
        params.put("activityId", mActivityId);
        params.put("cameraId", mCameraId);
        getTaskStarter().withCache(true).startTask("https://api.example/live/my-top-devote", params, new AudioLiveRankDevoteListFragment$5(this));
    }

    @WithTryCatchRuntime
    public void showMyDevote(@Nullable LiveMyDevoteEntity.DataBean dataBean) {
        // Rank and description come from the server data, while avatar and nickname come from the
        // local session user. Nothing is written when the data is null or nobody is logged in.
        if (dataBean != null) {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isLogined()) {
                mTvRank.setText(dataBean.rank);
                ImageLoader.loadAvatar(mIvAvatar, userInfo.getAvatar(), com.cyvenor.live.R.drawable.icon_default_avatar_login);
                mTvTitle.setText(userInfo.nickname);
                mTvDesc.setText(dataBean.content);
            }
        }
    }

    @WithTryCatchRuntime
    final void checkShowEmpty() {
        // Shows the empty view only for an empty list and hides it with GONE otherwise.
        if (mDataList == null || mDataList.isEmpty()) {
            UserInterfaceHelper.setVisibility(mLlEmpty, View.VISIBLE);
        } else {
            UserInterfaceHelper.setVisibility(mLlEmpty, View.GONE);
        }
    }
}
