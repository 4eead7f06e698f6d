/*
 * Shows one tab's list of followed users in a pull-to-refresh RecyclerView and passes taps to
 * LiveFollowMorePresenter. onInitializeData creates the presenter and then calls onRefresh.
 * onRefresh scrolls to the top and posts autoRefresh, and the pull handler's onRefreshBegin asks
 * the presenter for loadFollowList(type). Results come back through the LiveFollowMoreView
 * callbacks: showFollowList replaces the adapter contents, onRefreshStateChanged(false) ends the
 * spinner, and onFollowResult redraws rows. onDestroyView releases the frame, list, adapter and
 * presenter and nulls them, so late callbacks fall through the null checks.
 */
package com.cyvenor.ui.live.follow.more;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.widget.RefreshableTab;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.ui.live.LiveHallHelper;
import com.cyvenor.ui.live.follow.model.FollowEntityWrapper;
import com.cyvenor.ui.live.follow.model.FollowUserItem;
import com.cyvenor.ui.live.follow.entity.LiveFollowInfoEntity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public final class LiveFollowMoreFragment extends RootFragment implements RefreshableTab, LiveFollowMoreView {
    @Nullable
    private CusPtrFrameLayout mPtrFrameLayout;
    @Nullable
    private MGRecyclerView mRecyclerView;
    @Nullable
    private LiveFollowMoreAdapter adapter;
    @Nullable
    private LiveFollowMorePresenter presenter;

    /**
     * Stays UNKNOWN until setType is called or it is restored from saved state. loadFollowList
     * receives whatever value is set at refresh time.
     */
    private int type = LiveFollowMoreActivity.TabType.UNKNOWN;

    private static final String KEY_TYPE = "live_follow_more_type";

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_follow_more;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);

        mPtrFrameLayout = rootView.findViewById(R.id.ptrFrameLayout);
        mRecyclerView = rootView.findViewById(com.rallerel.player.R.id.recyclerView);

        // Horizontal drags are left to the parent ViewPager, so swiping between tabs does not
        // start a pull-down.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull refresh starts only when the list content is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LiveFollowMoreFragment.this.onRefreshBegin();
            }
        });

        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getContext());
        layoutManagerWrapper.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManagerWrapper);

        adapter = new LiveFollowMoreAdapter(getContext());
        adapter.setOnItemComponentExtClickListener(new MGBaseRecyclerAdapter.OnItemComponentExtClickListener() {
            @Override
            public void onItemComponentClick(View view, int position, int action, @Nullable Object object) {
                final Context context = getContext();
                // A click can arrive after onDestroyView has nulled adapter and presenter, or
                // while the fragment is detached; in those cases it is dropped.
                if (context == null || adapter == null || presenter == null) {
                    return;
                }
                FollowUserItem item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                FollowEntityWrapper<LiveFollowInfoEntity> wrapper = item.getEntityWrapper();
                if (wrapper == null) {
                    return;
                }
                final LiveFollowInfoEntity entity = wrapper.getEntity();
                // Both actions need a non-empty uid, so entries without one ignore taps.
                if (entity == null || TextUtils.isEmpty(entity.uid)) {
                    return;
                }
                // Action 1 opens the user's page; action 2 toggles following.
                if (1 == action) {
                    presenter.openUserPage(context, entity.accountType, entity.uid);
                } else if (2 == action) {
                    // A logged-out user is sent to login with source code 7101, and no follow
                    // request is made.
                    if (!SessionManager.isUserLogined()) {
                        LoginEntry.showLogin(7101);
                        return;
                    }
                    final boolean doFollow;
                    // 1: not followed yet, 2: already followed
                    switch (wrapper.getFollowStatus()) {
                        case 1:
                            doFollow = true;
                            break;
                        case 2:
                            doFollow = false;
                            break;
                        // Any status other than 1 or 2 returns without a request, so an
                        // undetermined state is never toggled.
                        default:
                            return;
                    }
                    // The list is redrawn at once only when requestFollow returns true;
                    // onFollowResult redraws it again when the result arrives.
                    if (presenter.requestFollow(entity.uid, doFollow, wrapper)) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the saved type replaces the UNKNOWN default. If the key is absent,
            // the current value is kept.
            type = savedInstanceState.getInt(KEY_TYPE, type);
        }
        // The presenter must exist before onRefresh, otherwise onRefreshBegin would find it null
        // and load nothing.
        presenter = new LiveFollowMorePresenter(this);
        onRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is paired with the restore in onInitializeData so the tab type survives recreation.
        outState.putInt(KEY_TYPE, type);
    }

    @Override
    public void onResume() {
        super.onResume();
        PushAlertHelper.notifyPushAlertChanged();
    }

    @Override
    public void onStop() {
        // notifyFollowChanged(2) is called only when the presenter reports that a follow state
        // changed while this page was shown.
        if (presenter != null && presenter.hasFollowChanged()) {
            LiveHallHelper.notifyFollowChanged(2);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.destroy();
            mPtrFrameLayout = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }

        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Each fragment instance makes this call on the shared PushAlertHelper instance when it is
        // destroyed.
        PushAlertHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            // autoRefresh is posted so it runs after this call returns and after the jump to the
            // top has been requested. It then leads to onRefreshBegin through the handler set in
            // onInitializeUI.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mPtrFrameLayout != null) {
                        mPtrFrameLayout.autoRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void onFollowResult(@Nullable String uid, int followStatus) {
        //目前没有处理对某个 指定 item 的 change 的需求
        if (adapter != null) {
            // Status 2 means followed, matching the click switch. Only a new follow triggers the
            // push-alert dialog check, tagged with the page codes used for reporting.
            if (2 == followStatus && getContext() != null) {
                PushAlertHelper.getInstance().checkPushAlertDialogShow(
                        mActivity,
                        1,
                        "7103",
                        "live_moreConcern");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {
        // true is ignored because the pull layout starts its own spinner; only the end of loading
        // needs refreshComplete.
        if (!isRefreshing) {
            this.stopRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is always a scroll to top plus a posted autoRefresh, which is what triggers
        // the load.
        scrollToTop();
    }

    @Override
    public void showFollowList(@Nullable List<FollowUserItem> items) {
        if (adapter != null) {
            // Clearing before adding makes each result replace the list rather than append to it.
            adapter.clear();
            adapter.addListBottom(items);
            adapter.notifyDataSetChanged();
        }
    }

    public int getType() {
        return type;
    }

    /**
     * The activity's adapter calls this right after constructing the fragment, before it is
     * attached, so the first onRefreshBegin already sees the tab type.
     */
    public void setType(int type) {
        this.type = type;
    }

    private void onRefreshBegin() {
        if (presenter != null) {
            presenter.loadFollowList(type);
        }
    }

    private void stopRefresh() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }
}
