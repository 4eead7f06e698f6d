/*
 * Shows a vertical recommendation list inside a pull-to-refresh frame and passes list clicks to a
 * presenter. Views and the adapter are built in onInitializeUI, before onInitializeData creates
 * the presenter and asks it for the first load. The presenter reports back through onListLoaded,
 * onDataChanged and onRefreshStateChanged. A pull gesture goes through
 * LiveHallHelper.notifyRefresh instead of the presenter, and the frame is closed only when a
 * not-refreshing state arrives. onDestroyView releases and nulls every view, the adapter and the
 * presenter, which is why each callback checks those fields first.
 */
package com.cyvenor.ui.live.follow.recommend;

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
import com.cyvenor.ui.live.follow.model.FollowListItem;
import com.cyvenor.ui.live.follow.model.FollowUserItem;
import com.cyvenor.ui.live.follow.entity.LiveFollowInfoEntity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public final class LiveFollowRecommendFragment extends RootFragment implements RefreshableTab, FollowRecommendContract.FollowRecommendView {

    /**
     * All five fields are null before onInitializeUI and again after onDestroyView, so every use
     * is guarded.
     */
    @Nullable
    private CusPtrFrameLayout mPtrFrameLayout;
    @Nullable
    private MGRecyclerView mRecyclerView;
    @Nullable
    private FollowRecommendPresenter presenter;
    @Nullable
    private View refreshBarView;
    @Nullable
    private FollowRecommendAdapter adapter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_follow_recommend;
    }

    @Override
    protected void onInitializeUI(View root, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(root, savedInstanceState);
        mPtrFrameLayout = (CusPtrFrameLayout) root.findViewById(R.id.ptrFrameLayout);
        mRecyclerView = (MGRecyclerView) root.findViewById(com.rallerel.player.R.id.recyclerView);
        // A mostly horizontal drag is not treated as a pull-down, so a horizontal swipe through
        // the content is not turned into a refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh itself is delegated; the spinning header stops only when
                // onRefreshStateChanged(false) calls finishRefreshing.
                LiveHallHelper.notifyRefresh();
            }
        });
        LinearLayoutManagerWrapper layout = new LinearLayoutManagerWrapper(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layout);
        adapter = new FollowRecommendAdapter(getContext());
        adapter.setOnItemComponentExtClickListener(new MGBaseRecyclerAdapter.OnItemComponentExtClickListener() {
            @Override
            public void onItemComponentClick(View view, int position, int componentId, @Nullable Object ext) {
                Context context = getContext();
                // A click can arrive after onDestroyView or before onInitializeData has created
                // the presenter; it is ignored in both cases.
                if (null == context || null == adapter || null == presenter) {
                    return;
                }
                FollowListItem item = (FollowListItem) adapter.getItem(position);
                if (item == null) return;
                int itemId = item.getStyle();
                // Style 2 rows are cast to FollowUserItem and carry a user entity; style 4 opens
                // the "more" page; other styles do nothing.
                if (2 == itemId) {
                    FollowEntityWrapper<LiveFollowInfoEntity> wrapper = ((FollowUserItem) item).getWrapper();
                    if (null == wrapper) return;
                    LiveFollowInfoEntity entity = wrapper.getEntity();
                    if (null == entity || TextUtils.isEmpty(entity.uid)) return;
                    // Component 1 opens the user's page, and component 2 toggles following; a
                    // missing uid cancels both.
                    if (1 == componentId) {
                        presenter.openUserPage(context, entity.accountType, entity.uid);
                    } else if (2 == componentId) {
                        boolean doCollect = false;
                        // A logged-out user gets the login screen and the follow state is left
                        // unchanged.
                        if (!SessionManager.isUserLogined()) {
                            LoginEntry.showLogin(7101);
                            return;
                        } else {
                            // Status 1 calls changeFollow with doCollect true, status 2 calls it
                            // with false, and status 0 or any other value returns without a call.
                            int followStatus = wrapper.getFollowStatus();
                            if (0 != followStatus) {
                                if (2 != followStatus) {
                                    if (1 == followStatus) {
                                        doCollect = true;
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                return;
                            }
                        }

                        // The whole list is redrawn only when the presenter reports that it
                        // accepted the change.
                        if (presenter.changeFollow(
                                entity.uid, doCollect, wrapper
                        )) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (4 == itemId) {
                    presenter.openMore(context);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        refreshBarView = root.findViewById(R.id.tvRefreshBar);
        // Tapping the bar scrolls the list to its top and then starts a pull refresh.
        refreshBarView.setOnClickListener(c -> scrollToTop());
        // Hidden at first; onDataChanged shows it when the adapter asks for it, and onListLoaded
        // hides it again.
        refreshBarView.setVisibility(View.GONE);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle params) {
        super.onInitializeData(params);
        presenter = new FollowRecommendPresenter(this);
        // First load; later loads come from onRefresh or from the shared refresh path.
        presenter.requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        PushAlertHelper.notifyPushAlertChanged();
    }

    @Override
    public void onDestroyView() {
        if (null != mPtrFrameLayout) {
            mPtrFrameLayout.destroy();
            mPtrFrameLayout = null;
        }
        if (null != mRecyclerView) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (null != refreshBarView) {
            refreshBarView.setOnClickListener(null);
            refreshBarView = null;
        }
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
        if (null != adapter) {
            adapter.destroy();
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void scrollToTop() {
        if (null != mRecyclerView) {
            mRecyclerView.scrollToPosition(0);
            // Posted so that autoRefresh runs after the scroll request has been queued; the frame
            // is checked again because the view may be destroyed by then.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mPtrFrameLayout) {
                        mPtrFrameLayout.autoRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void onDataChanged(@Nullable String tag, int loginType) {
        if (null == adapter || null == refreshBarView) {
            return;
        }
        // Login type 2 triggers a push alert check, and only while the fragment still has a
        // context.
        if (2 == loginType && null != getContext()) {
            PushAlertHelper.getInstance().checkPushAlertDialogShow(mActivity, 1, "7101", "live_concern");
        }
        adapter.notifyDataSetChanged();
        refreshBarView.setVisibility(adapter.needShowRefreshBar() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {
        // Only the end of a refresh is handled; the start is already shown by the frame's header.
        if (!isRefreshing) {
            finishRefreshing();
        }
    }

    @Override
    public void onListLoaded(@Nullable String tips, @Nullable List<FollowListItem> items) {
        if (null == adapter || null == refreshBarView) {
            return;
        }
        adapter.setData(tips, items);
        // A freshly loaded list is current, so the refresh bar is hidden.
        refreshBarView.setVisibility(View.GONE);
    }

    /**
     * External refresh requests reload through the presenter directly, without showing the pull
     * header.
     */
    public void onRefresh() {
        onRefreshBegin();
    }

    private void onRefreshBegin() {
        if (null != presenter) {
            presenter.requestData();
        }
    }

    private void finishRefreshing() {
        if (null != mPtrFrameLayout) {
            mPtrFrameLayout.refreshComplete();
        }
    }

}
