/*
 * Shows the user's followed accounts in a paged list with pull-to-refresh and a title bar, and
 * hands all loading and follow toggling to a MyFollowPresenter. onInitializeData sets the
 * presenter and then posts an auto-refresh. The refresh calls onRefreshBegin, which calls
 * presenter.refresh, and results come back through onFollowListLoaded, onMoreFollowsLoaded and
 * updateFollowState. Scrolling to the end asks for the next page through loadMore. onDestroy
 * releases the views and adapter first, and the callbacks check for null fields, so late results
 * are dropped.
 */
package com.cyvenor.ui.me.follow.mgr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.mvp.MVPBaseActivity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public final class MyFollowActivity extends MVPBaseActivity<MyFollowPresenter> implements MyFollowContract.MyFollowView {

    /**
     * Boolean extra: true hides title bar component 2, which starts the add flow. When the extra
     * is missing it defaults to false and the component stays visible.
     */
    public static final String EXTRA_HIDE_ADD = "extra_hide_add";

    @Nullable
    private CustomizeTitleBar mTitleBar;
    @Nullable
    private CusPtrFrameLayout mPtrFrameLayout;
    @Nullable
    private MGRecyclerView mRecyclerView;
    @Nullable
    private MyFollowAdapter adapter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        mTitleBar = (CustomizeTitleBar) findViewById(com.rallerel.player.R.id.titleBar);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {

            @Override
            public void onClick(View v, byte type) {
                // Component type 1 closes the activity, type 2 forwards to presenter.onAddClick,
                // and any other type is ignored.
                if (1 == type) {
                    MyFollowActivity.this.finish();
                }else if(2 == type){
                    MyFollowPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onAddClick(MyFollowActivity.this);
                    }
                }
            }

        });

        mPtrFrameLayout = (CusPtrFrameLayout) findViewById(R.id.ptrFrameLayout);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                MyFollowActivity.this.onRefreshBegin();
            }
        });

        mRecyclerView = (MGRecyclerView) findViewById(com.rallerel.player.R.id.recyclerView);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {

            @Override
            public boolean isValid() {
                return !isDestroyed;
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void onLoadMoreFront() {
                // nothing
            }

        });
        adapter = new MyFollowAdapter(this);
        adapter.setOnItemComponentExtClickListener(new MGBaseRecyclerAdapter.OnItemComponentExtClickListener() {
            @Override
            public void onItemComponentClick(View view, int position, @MyFollowAdapter.ClickConstants.ClickType int type, @Nullable Object data) {
                // Clicks after releaseViews find a null adapter and are ignored, as are positions
                // with no item.
                if (null == adapter) {
                    return;
                }
                // 点击区域
                MyFollowPresenter presenter = getPresenter();
                if (presenter == null) {
                    return;
                }
                MyFollowItem item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (1 == type) {
                    presenter.onItemClick(MyFollowActivity.this, item);
                } else if (2 == type) {
                    // 关注
                    if (presenter.toggleFollow(item) && item.isFollowed()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && mTitleBar != null) {
            boolean hideAdd = intent.getBooleanExtra(EXTRA_HIDE_ADD, false);
            // The title bar is checked for null, since onInitializeData does not assume
            // onInitializeUI found it.
            mTitleBar.setComponentVisibility((byte) 2, hideAdd ? View.GONE : View.VISIBLE);
        }
        // The presenter must be set before autoRefresh, because onRefreshBegin without a presenter
        // just stops the spinner.
        setPresenter(new MyFollowPresenter(this));
        autoRefresh();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // nothing
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page-view event on every resume, tagged with the same "76" code that
        // updateFollowState passes to the push-alert check.
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData("76", "", "", "", "");
        PushAlertHelper.notifyPushAlertChanged();
    }

    @Override
    protected void onDestroy() {
        // Views are released before super.onDestroy, so presenter results that arrive afterwards
        // hit null checks.
        releaseViews();
        PushAlertHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    // for MyFollowContract.MyFollowView

    @Override
    public void onFollowListLoaded(@Nullable List<MyFollowItem> list) {
        // The finally block stops the spinner on every path. A null or empty result keeps the rows
        // already shown instead of clearing them.
        try {
            if (CollectionUtil.isEmpty(list)) {
                return;
            }
            if (null == adapter) {
                return;
            }
            // Clearing before addListFront makes the result replace the whole list rather than
            // append to it.
            adapter.clear();
            adapter.addListFront(list);
            adapter.notifyDataSetChanged();
        } finally {
            hideRefresh();
        }
    }

    @Override
    public void onMoreFollowsLoaded(@Nullable List<MyFollowItem> list) {
        // Unlike a refresh, an empty page or a released adapter changes nothing here, and no
        // spinner is touched.
        if (CollectionUtil.isEmpty(list) || null == adapter) {
            return;
        }
        adapter.addListBottom(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateFollowState(@Nullable String uid, boolean followed) {
        if (TextUtils.isEmpty(uid) || null == adapter) {
            return;
        }
        // An unknown uid is ignored. A follow also runs onFollowed and may show the push-alert
        // dialog, while an unfollow runs only onUnfollowed.
        MyFollowItem item = adapter.findItemByUid(uid);
        if (item != null) {
            item.setFollowed(followed);
            if (followed) {
                item.onFollowed();
                PushAlertHelper.getInstance().checkPushAlertDialogShow(
                        MyFollowActivity.this, 1, "76", "user_addFollow");
            } else {
                item.onUnfollowed();
            }
            adapter.notifyDataSetChanged();
        }
    }

    // others

    private void autoRefresh() {
        if (mRecyclerView != null) {
            // Scrolls to the first row and posts the auto-refresh, so it runs after that request.
            // mPtrFrameLayout is checked again in case the views were released in between.
            mRecyclerView.scrollToPosition(0);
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

    /**
     * Pulling down asks the presenter for the first page again, unless it already has a request
     * running; with no presenter the spinner is stopped.
     */
    private void onRefreshBegin() {
        boolean requesting = false;
        try {
            MyFollowPresenter presenter = getPresenter();
            if (null == presenter) {
                return;
            }
            presenter.refresh();
            // The state is read after refresh(), so it covers a request that refresh() may have
            // just started. On the early return it stays false and the spinner is stopped.
            requesting = presenter.isRequesting();
        } finally {
            // keep the refresh animation only while a request is running
            if (!requesting) {
                hideRefresh();
            }
        }
    }

    private void hideRefresh() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        MyFollowPresenter presenter = getPresenter();
        if (null != presenter) {
            // Paging goes only through the presenter, and with none this does nothing.
            presenter.loadNextPage();
        }
    }

    private void releaseViews() {
        mTitleBar = null;
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.destroy();
            mPtrFrameLayout = null;
        }
        if (mRecyclerView != null) {
            // The load-more listener and adapter are detached from the RecyclerView before the
            // fields are nulled, so no load-more or adapter callback runs on this activity
            // afterwards.
            mRecyclerView.setLoadingData(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }

}
