/*
 * Shows a pull-to-refresh list of users for the signed-in account: the accounts they follow (type
 * 1) or their fans (type 2). Each row can open that user's profile or toggle following them.
 * refreshList and loadMore pick an endpoint by type and hand it to the adapter. The adapter's
 * callback passes a count to handleResult, which ends the refresh and shows or hides the empty
 * view. Row taps come back through itemActionListener; a follow toggle posts a request and, on a
 * 200 reply, updates or removes the row and notifies the callback. Login changes reload the list
 * while the fragment is attached.
 */
package com.cyvenor.ui.videoclips.follow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.UserTokenUtil;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.videoclips.bean.FollowToggleEntity;
import com.cyvenor.ui.videoclips.bean.FollowUserListEntity;
import com.cyvenor.ui.videoclips.follow.FollowDetailActivity;
import com.cyvenor.ui.videoclips.follow.adapter.FollowUserAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class FollowUserFragment extends RootFragment {

    /**
     * Argument key read in onInitializeData; its int value selects the list, 1 for following and 2
     * for fans.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final int TYPE_NONE = 0;
    /*我的关注*/
    public static final int TYPE_FOLLOWING = 1;

    private static final String TAG = FollowUserFragment.class.getSimpleName();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    /**
     * 空布局
     */
    @BindView(R.id.llEmpty)
    FrameLayout mEmptyLayout;
    private FollowUserAdapter adapter;
    /**
     * Stays following when the fragment has no arguments; a Bundle without EXTRA_TYPE yields 0
     * (TYPE_NONE) instead.
     */
    private int type = TYPE_FOLLOWING;
    /**
     * Holds the direction of the most recent scroll delta; load-more fires only when the list
     * comes to rest after moving down.
     */
    private boolean scrolledDown;

    @BindView(R.id.empty_login)
    TextView empty_login;

    /**
     * Receives onRetry(type) after a follow toggle has changed a row.
     */
    private FollowDetailActivity.RetryListener callback;

    public void setCallback(FollowDetailActivity.RetryListener callback) {
        this.callback = callback;
    }


    /**
     * Registered in onAttach and removed in onDetach, so each sign-in or sign-out while attached
     * reloads the list.
     */
    private UserManager.UserChangeListener loginListener = new UserManager.UserChangeListener() {
        @Override
        public void onUserChanged(@Nullable UserInfo newUser) {
            refreshList();
        }
    };

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_follow_message_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        UserManager.getInstance().addListener(loginListener);
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Lets horizontal swipes pass through without starting a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        //上下拉刷新监听
        setupListeners();

    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        if (null != getArguments()) {
            type = getArguments().getInt(EXTRA_TYPE);
        }
        // The adapter is built here rather than in onInitializeUI because it needs the type read
        // just above and the row action listener.
        adapter = new FollowUserAdapter(getContext(), type,itemActionListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    // Example: with 20 rows, if the list stops with row 19 fully visible after a
                    // downward scroll, the next page is requested; stopping there after an upward
                    // scroll does nothing.
                    if (lastCompletelyVisibleItemPosition == (itemCount - 1) && (scrolledDown)) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = (dy > 0);
            }
        });
        refreshList();
    }

    private void setupListeners() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Signed out, the spinner is dismissed without sending a request, and the empty
                // view is left as it was.
                if (!UserManager.isLogin()) {
                    mPtrFrameLayout.refreshComplete();
                } else {
                    refreshList();
                }
            }
        });
        empty_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same view acts as a login prompt when signed out and as a retry button when
                // signed in.
                if (!UserManager.isLogin()) {
                    LoginEntry.showLogin(100003);
                } else {
                    refreshList();
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view binding nulls this field on unbind, so it is checked first.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.destroy();
        }
    }

    private void openUserHomepage(int pos) {
        // Guards an index that may be stale after rows were removed. A null list is skipped.
        if (adapter.getData() != null && pos >= 0 && pos < adapter.getData().size()) {

            FollowUserListEntity.UserEntity userEntity = adapter.getData().get(pos);
            if (userEntity != null) {
                FantuanUserHomepageActivity.startHomepageDefault(getContext(), userEntity.uuid, userEntity.accountType,null);
            }
        }
    }

    /**
     * Checks the clicked position against the current data again before anything is sent, because
     * rows can be removed between the tap and this call.
     */
    private synchronized void toggleFollow(int pos) {
        if ((adapter.getData() != null && pos >= 0 && pos < adapter.getData().size())) {
            FollowUserListEntity.UserEntity userEntity = adapter.getData().get(pos);
            if (userEntity != null) {
                followOrUnfollow(pos);
            }
        }
    }


    /**
     * Does nothing until onInitializeData has created the adapter. Success and failure both hand
     * the adapter's count to handleResult, and a false return from refresh is handled as an empty
     * result.
     */
    public void requestUserList(String url, String userUid) {
        if (adapter != null) {
            boolean successFlag = adapter.refresh(getTaskStarter(), url, userUid, new FollowUserAdapter.Callback() {
                @Override
                public void onSuccess(int doNotCananyMore) {
                    handleResult(doNotCananyMore);
                }

                @Override
                public void onFailure(int hasMore) {
                    handleResult(hasMore);
                }
            });
            if (!successFlag) {
                handleResult(0);
            }
        }

    }

    /**
     * A missing login or an empty uuid both end as an empty result, which leaves the empty view
     * with its login prompt or message. Any type other than 1 uses the fans endpoint here.
     */
    public synchronized void refreshList() {
        if (!UserManager.isLogin()) {
            handleResult(0);
            return;
        }

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.uuid)) {
            handleResult(0);
            return;
        }
        String url = type == 1 ? "https://api.example/v1/user/following" : "https://api.example/v1/user/fans";
        requestUserList(url, userInfo.uuid);

    }

    /**
     * Uses the same guards as refreshList. It picks an endpoint only for types 1 and 2, and the
     * adapter appends the next page to the current rows.
     */
    private void loadMore() {
        if (!UserManager.isLogin()) {
            handleResult(0);
            return;
        }

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.uuid)) {
            handleResult(0);
            return;
        }
        String url = null;
        if (type == TYPE_FOLLOWING) {
            url = "https://api.example/v1/user/following";
        } else if (type == 2) {
            url = "https://api.example/v1/user/fans";
        }

        adapter.loadMore(getTaskStarter(), url, userInfo.uuid, new FollowUserAdapter.Callback() {
            @Override
            public void onSuccess(int doNotCananyMore) {
                handleResult(doNotCananyMore);
            }

            @Override
            public void onFailure(int hasMore) {
                handleResult(hasMore);
            }
        });

    }

    /**
     * Runs for every load outcome. It stops the pull-to-refresh animation first, then shows the
     * empty message for 0 and hides it for any other value.
     */
    private void handleResult(int hasMore){

        mPtrFrameLayout.refreshComplete();
        if (hasMore == 0) {
            showEmptyView(getString(R.string.noah_follow_no_message));
        }else {
            hideEmptyView();
        }
    }

    public void hideEmptyView() {
        mEmptyLayout.setVisibility(View.GONE);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        UserManager.getInstance().removeListener(loginListener);
    }


    /**
     * Row actions the adapter calls with the row's adapter position.
     */
    public interface OnFollowActionListener {

        void openUserHomepage(int position);

        void toggleFollow(int position);
    }

    /**
     * Fallback used when the stored position no longer holds the user. It scans for the first row
     * whose uuid matches, applies the new state there and returns whether such a row was found.
     */
    private boolean updateItemFollowed(String followUserId, int followStatus) {
        int pos = 0;
        boolean updated = false;
        for (FollowUserListEntity.UserEntity listEntity : adapter.getData()) {
            if (listEntity != null && listEntity.uuid != null && listEntity.uuid.equals(followUserId)) {
                listEntity.followed = followStatus == 1;//status 1 表示关注， 0表示 未关注
                if (type == 2) {//粉丝页面
                    // On the fans list the row stays and is redrawn with the new state.
                    adapter.notifyItemChanged(pos);
                } else if (type == TYPE_FOLLOWING) {//关注页面
                    // On the following list the row is dropped, and the range notify rebinds the
                    // rows that moved up.
                    adapter.getData().remove(pos);
                    adapter.notifyItemRemoved(pos);
                    adapter.notifyItemRangeChanged(pos, adapter.getData().size());
                }
                updated = true;
                // Breaking right after the remove stops the enhanced for loop from reading the
                // changed list again, which would throw ConcurrentModificationException.
                break;
            }
            pos++;
        }
        return updated;
    }

    /**
     * Applies a toggle reply to the list. It first tries the position captured when the row was
     * tapped. If rows changed meanwhile, that index may hold another user or lie past the end, and
     * the uuid scan is used instead. Example: rows A, B, C; C at position 2 is toggled while B is
     * removed; position 2 is now out of range, so the scan finds C at 1.
     */
    private void updateFollowStatus(String followUserId, int pos, int followStatus) {
        if (adapter.getData() == null) {
            return;
        }
        boolean updated = false;
        FollowUserListEntity.UserEntity listEntity = pos >= adapter.getData().size() ? null : adapter.getData().get(pos);
        if (listEntity != null) {
            if (listEntity.uuid != null && listEntity.uuid.equals(followUserId)) {
                listEntity.followed = followStatus == 1;//status 1 表示关注， 0表示 未关注
                if (type == 2) {
                    adapter.notifyItemChanged(pos);
                } else if (type == TYPE_FOLLOWING) {
                    adapter.getData().remove(pos);
                    adapter.notifyItemRemoved(pos);
                    adapter.notifyItemRangeChanged(pos, adapter.getData().size());
                }
                updated = true;
            }else{
                updated = updateItemFollowed(followUserId,followStatus);
            }

        }else {
            updated = updateItemFollowed(followUserId,followStatus);
        }
        // The callback hears only about replies that actually changed a row.
        if(updated && callback != null){
            callback.onRetry(type);
        }
    }

    /**
     * The row's current followed flag sets the direction, so a followed user gets the unfollow
     * call. The token goes as a parameter and the target uuid goes in the JSON body. The follow or
     * unfollow event is reported before the request starts.
     */
    private void followOrUnfollow(int pos) {
        FollowUserListEntity.UserEntity listEntity = adapter.getData().get(pos);
        String url = listEntity.followed ? "https://api.example/v1/user/unfollow" : "https://api.example/v1/user/follow";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("token", UserTokenUtil.getToken());
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("followedId", listEntity.uuid);
        params.setBodyJson(jsonBody.toString());

        if (listEntity.followed) {
            ReportBusiness.reportUnfollow("","",listEntity.uuid);
        }else{
            ReportBusiness.reportFollow("","",listEntity.uuid);
        }
        // A loading indicator is shown during the call, and cached previews are ignored.
        getTaskStarter().setShowLoading(true).startTask(url, params, new ImgoHttpCallBack<FollowToggleEntity>() {
            @Override
            public void previewCache(FollowToggleEntity obj) {
                onToggleCache(obj);
            }

            @Override
            public void success(FollowToggleEntity obj) {
                onToggleResult(obj);
            }

            public void onToggleCache(FollowToggleEntity followToggleEntity) {

            }

            public void onToggleResult(FollowToggleEntity followToggleEntity) {

                // The list changes only for a 200 code with data; any other reply leaves the row
                // as it was.
                if (followToggleEntity != null && followToggleEntity.code == 200 && followToggleEntity.data != null) {
                    // Passes the uuid and position captured at tap time, not the row now at that
                    // position.
                    updateFollowStatus(listEntity.uuid, pos, followToggleEntity.data.followStatus);

                }
            }
        });
    }

    /**
     * The login link shows only when signed out. Signed-out users see a fixed login prompt, and
     * signed-in users see the message for their list type. The second text line stays hidden for
     * both list types.
     */
    public void showEmptyView(String text) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            TextView emptyText = (TextView) mEmptyLayout.findViewById(com.teltenix.R.id.empty_txt);
            TextView emptyTextTwo = (TextView) mEmptyLayout.findViewById(R.id.empty_txt2);
            if (!UserManager.isLogin()) {
                empty_login.setVisibility(View.VISIBLE);
            } else {
                empty_login.setVisibility(View.GONE);
            }

            if (type == TYPE_FOLLOWING) {
                if (emptyText != null) {
                    emptyText.setText(UserManager.isLogin() ? getString(R.string.noah_follow_empty_message1) : "登录查看更多内容");
                    emptyText.setVisibility(View.VISIBLE);
                }
                if (emptyTextTwo != null) {
                    emptyTextTwo.setText(UserManager.isLogin() ? getString(R.string.noah_follow_empty_message2) : "登录查看更多内容");
                    emptyTextTwo.setVisibility(View.GONE);
                }
            } else if (type == 2) {
                if (emptyText != null) {
                    emptyText.setText(UserManager.isLogin() ? getString(R.string.noah_follow_empty_fans_message) : "登录查看更多内容");
                    emptyText.setVisibility(View.VISIBLE);
                }
                if (emptyTextTwo != null) {
                    emptyTextTwo.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Forwards row actions to the private methods; toggleFollow is synchronized, so it holds the
     * fragment's lock while it checks the position and sends.
     */
    private OnFollowActionListener itemActionListener = new OnFollowActionListener() {
        @Override
        public void openUserHomepage(int pos) {
            FollowUserFragment.this.openUserHomepage(pos);
        }

        @Override
        public void toggleFollow(int pos) {
            FollowUserFragment.this.toggleFollow(pos);
        }
    };
}
