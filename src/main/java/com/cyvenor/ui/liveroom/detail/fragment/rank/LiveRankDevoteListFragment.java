/*
 * Shows a paged contribution ranking for one activity and camera, plus the signed-in user's own
 * rank in a separate row. onInitializeData reads both ids from the arguments and starts
 * requestDevoteRank and requestMyDevote; pull-to-refresh, load-more, event 7 and session changes
 * start the same requests again. requestDevoteRank shares mPage, hasMore and isRequesting with the
 * refresh handler and the event code: a rank request starts only while none is in flight and more
 * pages remain. A page-1 answer rebuilds mDataList, folding its first three entries into one top-3
 * row. RankDevoteAdapter reads mDataList by position and picks a layout from each model's mType.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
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
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;
import com.cyvenor.ui.liveroom.bean.LiveMyDevoteEntity;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜贡献榜列表
 */
public class LiveRankDevoteListFragment extends RootFragment implements SessionManager.OnSessionChangedListener {

    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    /**
     * Row for the user's own entry; clicks on it are routed through onClick.
     */
    @BindView(R.id.llMyDevote)
    LinearLayout mLlMyDevote;
    @BindView(R.id.ivAvatar)
    GlideCircleImageView mIvAvatar;
    /**
     * Bound with an id from the live module's R class, the same id setUI uses for the title of
     * plain rows.
     */
    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.tvRank)
    TextView mTvRank;

    /**
     * Built in onInitializeUI; the rank success callback checks it for null before notifying.
     */
    CommonRecyclerAdapter<LiveDevoteRankModel> mAdapter;
    /**
     * Latest own-entry response, replaced on every success of requestMyDevote, even by null;
     * onClick opens a homepage only when it and its data are set.
     */
    LiveMyDevoteEntity myDevote;
    /**
     * Number of the next rank page to request. It starts at 1, goes up by one only after a page
     * whose hasNext is true, and is reset to 1 by pull-to-refresh and event 7. A failed page
     * leaves it unchanged, so the next load-more asks for the same page again.
     */
    int mPage = 1;
    /**
     * Taken from the last response's hasNext; while false, requestDevoteRank does nothing until a
     * refresh or event 7 sets it back to true.
     */
    boolean hasMore = true;
    /**
     * True from the moment a rank request starts until its onPostExecute runs; it blocks
     * overlapping rank requests, and the reset paths check it before changing mPage.
     */
    boolean isRequesting;
    /**
     * Rows of the list: at most one type-1 top-3 row at index 0, followed by type-0 rows, one per
     * ranked entry. The adapter's getItemViewType reads this field directly.
     */
    public List<LiveDevoteRankModel> mDataList = new ArrayList<>();
    /**
     * Both ids come from the fragment arguments and are sent with every rank and own-entry
     * request.
     */
    public String mActivityId;
    public String mCameraId;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_rank_devote_list;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets this fragment so getItemViewType and setUI can reach mDataList and the
        // hosting activity.
        mAdapter = new RankDevoteAdapter(this, mDataList, getLayoutInflater(null));
        mRecyclerView.setAdapter(mAdapter);
        // Scrolling near the end calls requestDevoteRank through RankLoadMoreListener; its guards
        // decide whether a request actually goes out.
        mRecyclerView.setLoadingData(new RankLoadMoreListener(this));
        // Horizontal drags do not start a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new RankPtrHandler(this));
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        // The ids must be read before the first request, since both requests put them into their
        // params; with no arguments they stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActivityId = bundle.getString("bundle_activity_id");
            mCameraId = bundle.getString("bundle_camera_id");
        }
        requestDevoteRank();
        // The own entry is fetched at start only when a user is signed in; a later sign-in reaches
        // requestMyDevote through onUserInfoChanged, registered just below.
        if (SessionManager.isUserLogined()) {
            requestMyDevote();
        }
        SessionManager.getInstance().addOnSessionChangedListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in onInitializeData, so session changes stop calling into
        // this fragment once it is destroyed.
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    public void onUserInfoChanged(@Nullable UserInfo info) {
        // Any session change refetches the own entry; showMyDevote fills the row only if the
        // current user is signed in.
        requestMyDevote();
    }

    @OnClick({R.id.llMyDevote})
    @WithTryCatchRuntime
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMyDevote:
                // A signed-in user whose entry has loaded opens their own homepage, with the app's
                // uid and the account type from that entry; a signed-in user whose entry is
                // missing gets no reaction, and a signed-out user is sent to login.
                if (SessionManager.isUserLogined()) {
                    if (myDevote != null && myDevote.data != null) {
                        FantuanUserHomepageActivity.startHomepageDefault(getActivity(),
                                AppBaseInfoUtil.getUUId(), myDevote.data.accountType, "");
                    }
                } else {
                    LoginEntry.showLogin();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        if (event instanceof CommentEvent3) {
            switch (event.getEvent()) {
                // Event 7 reloads both the rank list and the user's own entry. The rank list
                // starts again from page one, unless a page is still loading: its answer would
                // then be taken for page one.
                case 7:
                    if (!isRequesting) {
                        mPage = 1;
                        hasMore = true;
                        requestDevoteRank();
                    }
                    requestMyDevote();
                    break;
                default:
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    public void requestDevoteRank() {
        // Three guards: a task starter must exist, no rank request may be in flight, and the last
        // page must have reported more data. Calls failing any of them are dropped without notice,
        // which absorbs repeated load-more callbacks.
        if (getTaskStarter() != null && !isRequesting && hasMore) {
            isRequesting = true;
            HttpParams params = new LiveHttpParam();
            params.put("activityId", mActivityId);
            params.put("cameraId", mCameraId);
            params.put("topType", "rankdevote");
            // The callbacks read mPage again when the answer arrives rather than capturing it
            // here; since the reset paths skip mPage while isRequesting is set, it still holds the
            // requested page number.
            params.put("page", mPage);
            getTaskStarter().fr(true).startTask("https://rank.service.example/live/toplist", params, new ImgoHttpCallBack<LiveRankEntity>() {
                @Override
                public void previewCache(LiveRankEntity resultData) {

                }

                @Override
                public void success(LiveRankEntity resultData) {
                    // The load-more footer is stopped first, so it stops on every success,
                    // including a null response.
                    mRecyclerView.loadMoreComplete();
                    // A page-1 response replaces the whole list, so the pull-to-refresh spinner is
                    // closed here. A null response leaves the old rows as they were.
                    if (mPage == 1) {
                        if (resultData != null) {
                            mDataList.clear();
                        }
                        mPtrFrameLayout.refreshComplete();
                    }
                    if (resultData != null && resultData.data != null) {
                        // Worked example: page 1 with 5 entries gives one top-3 row holding
                        // entries 0 to 2 and two plain rows, so mDataList has 3 items; page 2 with
                        // 4 entries then appends 4 plain rows, 7 in all.
                        for (int i = 0; i < resultData.data.size(); i++) {
                            LiveRankEntity.DataBean item = resultData.data.get(i);
                            if (mPage == 1 && i < 3) {
                                // the first three entries of the first page share one top-3 item
                                LiveDevoteRankModel model = null;
                                // Entry 0 creates the top-3 model; entries 1 and 2 find it at
                                // index 0 of mDataList and add to it. If index 0 holds no top-3
                                // row, model stays null and the entry is not added.
                                if (i == 0) {
                                    model = new LiveDevoteRankModel();
                                    model.mType = 1;
                                    model.topItems = new ArrayList<>();
                                }
                                if (model == null && !mDataList.isEmpty() && mDataList.get(0).mType == 1) {
                                    model = mDataList.get(0);
                                }
                                if (model != null) {
                                    model.topItems.add(item);
                                    // The model is inserted at index 0 only while handling entry
                                    // 0; later entries see a type-1 head and do not insert it
                                    // again.
                                    if (mDataList.isEmpty() || mDataList.get(0).mType != 1) {
                                        mDataList.add(0, model);
                                    }
                                }
                            } else {
                                LiveDevoteRankModel model = new LiveDevoteRankModel();
                                model.mType = 0;
                                model.item = item;
                                mDataList.add(model);
                            }
                        }
                        // When the response or its data is null, hasMore and mPage keep their old
                        // values.
                        hasMore = resultData.hasNext;
                        if (hasMore) {
                            mPage++;
                        }
                    }
                    // The end state is shown whenever hasMore is false, which also covers a null
                    // response after an earlier page reported no next page.
                    if (!hasMore) {
                        mRecyclerView.loadMoreEnd();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The empty view is re-checked after every success, since a page-1 answer may
                    // have cleared the list.
                    checkShowEmpty();
                }

                @Override
                public void failed(int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable ex) {
                    // A failed page keeps mPage, so the next load-more retries it; only a page-1
                    // failure closes the refresh spinner and re-checks the empty view, leaving any
                    // rows already shown in place.
                    mRecyclerView.loadMoreComplete();
                    if (mPage == 1) {
                        mPtrFrameLayout.refreshComplete();
                        checkShowEmpty();
                    }
                }

                @Override
                public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
                    super.onPostExecute(result, extra, throwable);
                    // Clearing the flag lets the next load-more, refresh or event 7 start a new
                    // rank request.
                    isRequesting = false;
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void requestMyDevote() {
        // Unlike the rank request there is no in-flight or paging guard: every call sends a new
        // request, and each success overwrites myDevote.
        if (getTaskStarter() != null) {
            HttpParams params = new LiveHttpParam();
            params.put("activityId", mActivityId);
            params.put("cameraId", mCameraId);
            getTaskStarter().fr(true).startTask("https://rank.service.example/live/my-top-devote", params, new ImgoHttpCallBack<LiveMyDevoteEntity>() {
                @Override
                public void previewCache(LiveMyDevoteEntity resultData) {
                    previewMyDevote(resultData);
                }

                @Override
                @WithTryCatchRuntime
                public void success(LiveMyDevoteEntity resultData) {
                    // A null result also replaces myDevote, so the row click does nothing until a
                    // later success.
                    myDevote = resultData;
                    if (resultData != null) {
                        showMyDevote(resultData.data);
                    }
                }

                public void previewMyDevote(LiveMyDevoteEntity resultData) {

                }
            });
        }
    }

    @WithTryCatchRuntime
    public void showMyDevote(@Nullable LiveMyDevoteEntity.DataBean data) {
        if (data != null) {
            // Rank and text come from the response, avatar and nickname from the session's current
            // user; with no signed-in user the row stays as it was.
            final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isLogined()) {
                mTvRank.setText(data.rank);
                ImageLoader.loadAvatar(mIvAvatar, userInfo.getAvatar(), com.cyvenor.live.R.drawable.icon_default_avatar_login);
                mTvTitle.setText(userInfo.nickname);
                mTvDesc.setText(data.content);
            }
        }
    }

    @WithTryCatchRuntime
    final void checkShowEmpty() {
        // The empty view shows only when no row exists, including after a page-1 failure on an
        // empty list.
        if (mDataList == null || mDataList.isEmpty()) {
            UserInterfaceHelper.setVisibility(mLlEmpty, View.VISIBLE);
        } else {
            UserInterfaceHelper.setVisibility(mLlEmpty, View.GONE);
        }
    }

    /**
     * Chooses a layout for each LiveDevoteRankModel by its mType and binds it; it reaches the
     * fragment's list and activity through the stored fragment reference.
     */
    static class RankDevoteAdapter extends CommonRecyclerAdapter<LiveDevoteRankModel> {
        final LiveRankDevoteListFragment fragment;

        RankDevoteAdapter(LiveRankDevoteListFragment fragment, List datas, LayoutInflater inflater) {
            super(datas, inflater);
            this.fragment = fragment;
        }

        @Override
        public int obtainLayoutResourceID(int viewType) {
            // getItemViewType already returns a layout resource id, so the view type is handed
            // back unchanged as the layout to inflate.
            return viewType;
        }

        @WithTryCatchRuntime
        @Override
        public int getItemViewType(int position) {
            int layoutId;
            // mType 0 is a plain ranked row and 1 the top-3 block; any other value gets an empty
            // template.
            switch (fragment.mDataList.get(position).mType) {
                case 0:
                    layoutId = R.layout.item_live_rank_devote_template;
                    break;
                case 1:
                    layoutId = R.layout.item_live_rank_devote_template_top3;
                    break;
                default:
                    layoutId = R.layout.item_live_host_comment_template_empty;
                    break;
            }
            return layoutId;
        }

        @WithTryCatchRuntime
        @Override
        public void setUI(CommonViewHolder holder, int itemPosition, LiveDevoteRankModel data, @NonNull List<Object> payLoads) {
            if (data != null) {
                LiveRankEntity.DataBean itemData;
                // All rlTop views are hidden first, and made visible only for the entries present.
                if (data.mType == 1) {
                    holder.setVisibility(R.id.rlTop1, View.INVISIBLE);
                    holder.setVisibility(R.id.rlTop2, View.INVISIBLE);
                    holder.setVisibility(R.id.rlTop3, View.INVISIBLE);
                    if (data.topItems != null && !data.topItems.isEmpty()) {
                        // Entries fill slots 1 to 3 by index, and an entry past index 2 is not
                        // shown. bean is final, so each click listener opens the homepage of the
                        // entry it was bound with.
                        for (int i = 0; i < data.topItems.size(); i++) {
                            final LiveRankEntity.DataBean bean = data.topItems.get(i);
                            if (i == 0) {
                                holder.setVisibility(R.id.rlTop1, View.VISIBLE);
                                holder.setImageByUrl(fragment.getActivity(), R.id.ivTopAvatar1, bean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                                holder.setText(R.id.tvTopTitle1, bean.nickName);
                                holder.setText(R.id.tvTopDesc1, bean.content);
                                holder.setOnClickListener(R.id.rlTop1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FantuanUserHomepageActivity.startHomepageDefault(fragment.getActivity(), bean.uid, bean.accountType, "");
                                    }
                                });
                            } else if (i == 1) {
                                holder.setVisibility(R.id.rlTop2, View.VISIBLE);
                                holder.setImageByUrl(fragment.getActivity(), R.id.ivTopAvatar2, bean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                                holder.setText(R.id.tvTopTitle2, bean.nickName);
                                holder.setText(R.id.tvTopDesc2, bean.content);
                                holder.setOnClickListener(R.id.rlTop2, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FantuanUserHomepageActivity.startHomepageDefault(fragment.getActivity(), bean.uid, bean.accountType, "");
                                    }
                                });
                            } else if (i == 2) {
                                holder.setVisibility(R.id.rlTop3, View.VISIBLE);
                                holder.setImageByUrl(fragment.getActivity(), R.id.ivTopAvatar3, bean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                                holder.setText(R.id.tvTopTitle3, bean.nickName);
                                holder.setText(R.id.tvTopDesc3, bean.content);
                                holder.setOnClickListener(R.id.rlTop3, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FantuanUserHomepageActivity.startHomepageDefault(fragment.getActivity(), bean.uid, bean.accountType, "");
                                    }
                                });
                            }
                        }
                    }
                } else {
                    if (data.item != null) {
                        itemData = data.item;
                        holder.setText(R.id.tvRank, itemData.rank);
                        holder.setImageByUrl(fragment.getActivity(), R.id.ivAvatar, itemData.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                        holder.setText(com.cyvenor.live.R.id.tvTitle, itemData.nickName);
                        holder.setText(R.id.tvDesc, itemData.content);
                        // The listener covers the whole row and reads data.item when clicked.
                        holder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FantuanUserHomepageActivity.startHomepageDefault(fragment.getActivity(), data.item.uid, data.item.accountType, "");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Both callbacks ask for the next page; when they fire close together, the isRequesting guard
     * in requestDevoteRank lets only one request through.
     */
    static class RankLoadMoreListener extends MGRecyclerView.LoadMoreListener {
        final LiveRankDevoteListFragment fragment;

        RankLoadMoreListener(LiveRankDevoteListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore() {
            fragment.requestDevoteRank();
        }

        @Override
        public void onLoadMoreAntepenultimate() {
            fragment.requestDevoteRank();
        }
    }

    static class RankPtrHandler implements PtrHandler {
        final LiveRankDevoteListFragment fragment;

        RankPtrHandler(LiveRankDevoteListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout laout, View content, View header) {
            // Uses the library default, which allows a pull only when the content is scrolled to
            // its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(laout, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Paging is reset before the request, so the response is treated as page 1 and
            // replaces the list. A page still loading keeps its number, and the refresh ends.
            if (!fragment.isRequesting) {
                fragment.mPage = 1;
                fragment.hasMore = true;
                fragment.requestDevoteRank();
            } else {
                frame.refreshComplete();
            }
            // The own entry is refetched on every pull, even when the rank refresh was skipped.
            fragment.requestMyDevote();
        }
    }

}
