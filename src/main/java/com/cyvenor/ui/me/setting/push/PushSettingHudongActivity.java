/*
 * Shows the interaction-message push rows, built the same way as the main push settings screen: a
 * title bar whose component 1 goes back, a vertical list through PushSettingAdapter, and row
 * clicks passed to PushSettingHudongPresenter. The presenter is created and started in
 * onInitializeData and delivers rows through showItems, which replaces everything in the adapter.
 * Each resume sends a page-view event and a page-view report with the user and push registration
 * ids.
 */
package com.cyvenor.ui.me.setting.push;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.mvp.MVPBaseActivity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public class PushSettingHudongActivity extends MVPBaseActivity<PushSettingHudongPresenter> implements PushSettingHudongView {

    @Nullable
    private CustomizeTitleBar mTitleBar;
    @Nullable
    private MGRecyclerView mRecyclerView;
    private LinearLayoutManagerWrapper mLayoutManager;
    @Nullable
    private PushSettingAdapter adapter;
    private PushSettingHudongPresenter presenter;

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // The presenter is given this view so it can call showItems back once its rows are ready.
        presenter = new PushSettingHudongPresenter(PushSettingHudongActivity.this);
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_push_setting_hudong;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        mTitleBar = findViewById(com.rallerel.player.R.id.titleBar);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View component, byte id) {
                if (1 == id) {
                    onBackPressed();
                }
            }
        });

        mRecyclerView = findViewById(com.rallerel.player.R.id.recyclerView);
        mLayoutManager = new LinearLayoutManagerWrapper(PushSettingHudongActivity.this);
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new PushSettingAdapter(PushSettingHudongActivity.this);
        adapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks that arrive without an adapter or presenter are dropped, and positions
                // with no item are ignored.
                if (adapter == null || presenter == null) {
                    return;
                }
                if (adapter.getItem(position) != null) {
                    presenter.onItemClick(adapter.getItem(position));
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the main settings screen, this page-view event carries no switch state, only its
        // own event code.
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData("10002", "", "", "", "");

        OtherPvLob otherPvLob = new OtherPvLob();
        otherPvLob.stid = ReportParamsManager.getInstance().giuid;
        otherPvLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
        ReportManager.getInstance().reportPv("user_interactionMsgSetting", otherPvLob);
    }

    @Override
    public void showItems(List<PushSettingItem> items) {
        if (adapter == null) {
            return;
        }
        // The whole list is replaced on each call, so repeated deliveries never stack duplicate
        // rows.
        adapter.clear();
        adapter.addListBottom(items);
        adapter.notifyDataSetChanged();
    }
}
