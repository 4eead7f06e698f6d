/*
 * Shows a vertical, pull-to-refresh list of radio station entries and opens one when tapped. A
 * LiveStationPresenter loads data and hands it back through showStationList, which appends it to
 * the LiveStationAdapter and ends any running refresh. Pulling down clears the adapter and
 * reloads, and stopping a scroll with the last row visible asks the presenter to load more. The
 * station id given to launch travels in the intent, is read in setupAdapter, and is passed along
 * when the last entry jumps through the channel jumper.
 */
package com.cyvenor.ui.live.hall.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.live.LiveHallHelper;
import com.cyvenor.ui.live.hall.LiveHallContract;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBase;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;
import com.cyvenor.ui.liveroom.compat.LiveEntry;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 电台列表
 */

public final class LiveStationActivity extends RootActivity implements LiveHallContract.View {

    /**
     * Intent extra key shared by launch, which writes the station id, and setupAdapter, which
     * reads it back.
     */
    private static final String EXTRA_ID = "extra_id";
    @Nullable
    private CustomizeTitleBar mTitleBar;
    @Nullable
    private CusPtrFrameLayout mPtrFrameLayout;
    @Nullable
    private MGRecyclerView mRecyclerView;
    @Nullable
    private LiveStationAdapter adapter;
    @Nullable
    private String stationId;

    /**
     * Assigned only in onInitializeData, which is why the listeners check it for null before use.
     */
    LiveStationPresenter presenter;


    /**
     * Returns false for a null context without starting anything; otherwise returns the result of
     * CommonUtil.showActivity. A null station id is still put in the extra and is read back as
     * null.
     */
    public static boolean launch(@Nullable final Context context, @Nullable final String stationId) {
        if (context == null) {
            return false;
        }
        final Intent intent = new Intent(context, LiveStationActivity.class);
        intent.putExtra(EXTRA_ID, stationId);
        return CommonUtil.showActivity(context, intent);
    }


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_live_station;
    }

    @Override
    protected void onHandleMessage(final Message msg) {

    }

    @Override
    protected void onInitializeUI(@Nullable final Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        mTitleBar = (CustomizeTitleBar) findViewById(com.rallerel.player.R.id.titleBar);
        // Only component id 1 finishes the activity; clicks on any other title bar component are
        // ignored.
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(final View view, final byte id) {
                if (1 == id) {
                    finish();
                }
            }
        });
        mPtrFrameLayout = (CusPtrFrameLayout) findViewById(R.id.ptrFrameLayout);
        mRecyclerView = (MGRecyclerView) findViewById(com.rallerel.player.R.id.recyclerView);
        // The scroll listener's load-more check runs only when the layout manager is a
        // LinearLayoutManager.
        final LinearLayoutManagerWrapper originLayoutManager = new LinearLayoutManagerWrapper(this);
        originLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(originLayoutManager);
        setupListeners();
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停在最底部时才触发加载更多
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        // Loads more only when the last visible position is the adapter's last
                        // index. With 20 items, stopping with position 19 on screen calls
                        // loadMore, and stopping at 18 does not; each such stop at the bottom
                        // calls it again.
                        int totalItemCount = manager.findLastVisibleItemPosition();
                        if (presenter != null && adapter != null && totalItemCount == adapter.getItemCount() - 1) {
                            presenter.loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A pull-down starts only when the content is scrolled to its top, per the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                if (presenter != null) {
                    // The list is emptied first because showStationList only appends, so the
                    // reloaded first batch rebuilds it from scratch.
                    adapter.clear();
                    presenter.loadData();
                }
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable final Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        presenter = new LiveStationPresenter(this);
        presenter.loadData();
        // setupAdapter runs after loadData has been requested; without an intent or a recycler
        // view it returns false and the activity finishes.
        if (!setupAdapter(getIntent())) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //旧版PV埋点
        OldPvReportCompat.sendPVData("69", "");
        //新版PV埋点
        OtherPvLob otherPvLob = new OtherPvLob();
        // The new-style PV record carries the global giuid as stid and the push registration id as
        // spid, and is reported under the page key live_tvStation.
        otherPvLob.stid = ReportParamsManager.getInstance().giuid;
        otherPvLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
        ReportManager.getInstance().reportPv("live_tvStation", otherPvLob);
    }

    @Override
    protected void onDestroy() {
        if (mTitleBar != null) {
            mTitleBar.destroy();
            mTitleBar = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        stationId = null;
        super.onDestroy();
    }

    /**
     * Converts the entry to a channel module bean through LiveHallHelper, and does nothing if that
     * yields null. Otherwise the station id is recorded as the PV fpa value and passed to the
     * jumper, with null replaced by an empty string.
     */
    private void jumpToItem(@Nullable final LiveHallEntityBase entityBase) {
        final ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = LiveHallHelper.toChannelBean(entityBase);
        if (moduleDataBean == null) {
            return;
        }
        ReportParamsManager.getInstance().setPvFpa(stationId);
        Jumper.getInstance().jumpFromChannel(
                LiveStationActivity.this,
                moduleDataBean,
                stationId == null ? "" : stationId);
    }

    /**
     * Returns false, which makes onInitializeData finish the activity, when there is no intent or
     * no recycler view. The station id is stored before the recycler view check, and any previous
     * adapter is destroyed before a new one replaces it.
     */
    private boolean setupAdapter(@Nullable final Intent intent) {
        if (intent == null) {
            return false;
        }
        stationId = intent.getStringExtra(EXTRA_ID);
        if (mRecyclerView == null) {
            return false;
        }
        if (adapter != null) {
            adapter.destroy();
        }
        adapter = new LiveStationAdapter(this);
        adapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {

                // check item data
                if (adapter == null) {
                    return;
                }
                // The cast expects every item to be a LiveHallEntityCommon, which is the type
                // showStationList adds.
                LiveHallEntityCommon data = (LiveHallEntityCommon) adapter.getItem(position);
                if (data == null) {
                    return;
                }

                // Every row except the last opens that station's scene by tvChannelId, and the
                // last row goes through jumpToItem instead. With 5 items, positions 0 to 3 open
                // scenes and position 4 jumps.
                if (position < adapter.getItemCount() - 1) {
                    //进入二级页面
                    LiveEntry.startSceneLive(LiveStationActivity.this, "", data.tvChannelId);
                } else {
                    // 最后一项按频道数据跳转
                    LiveStationActivity.this.jumpToItem(data);
                }

            }
        });
        mRecyclerView.setAdapter(adapter);
        return true;
    }


    /**
     * Called with each loaded batch; it appends the batch to the end and redraws the whole list.
     * Completing the refresh here ends the pull-down indicator after a refresh-triggered load.
     */
    @Override
    public void showStationList(List<LiveHallEntityCommon> data) {
        if (adapter != null) {
            adapter.addListBottom(data);
            adapter.notifyDataSetChanged();
        }
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }
}
