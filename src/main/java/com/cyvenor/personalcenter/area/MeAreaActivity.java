package com.cyvenor.personalcenter.area;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.personalcenter.R;
import com.cyvenor.personalcenter.area.AreaContract.AreaView;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

/**
 * Shows the area list and hands its logic to AreaPresenter through the AreaView callbacks. The
 * adapter is built with no items, and the presenter later fills it through setList. Row clicks go
 * to presenter.selectItem, and a chosen AreaEntity comes back through onSelectItem to
 * presenter.selectEntity. While showLoading is in effect, the back key and the title bar's code-1
 * click are ignored; onFinish closes the screen even then.
 */
public final class MeAreaActivity extends RootActivity implements AreaView {

    @Nullable
    private AreaPresenter presenter;

    @Nullable
    private AreaAdapter adapter;

    /**
     * Set by showLoading and cleared by hideLoading; while true it blocks leaving the screen by
     * back press or the title bar.
     */
    @SaveState
    private boolean loading;

    @Nullable
    private CommonLoadingFrame mLoadingFrame;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_area;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        CustomizeTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte code) {
                // Only code 1 is handled, and only when not loading; any other code does nothing.
                if (1 == code) {
                    if (!loading) {
                        finish();
                    }
                }
            }
        });

        //recyclerView
        MGRecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Starts with no list; rows appear once the presenter calls setList.
        adapter = new AreaAdapter(this, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Clicks that arrive before the presenter exists, or after onDestroy, are dropped.
                if (presenter != null) {
                    presenter.selectItem((AreaItem) adapter.getItem(position));
                }
            }
        });

        //load
        mLoadingFrame = findViewById(R.id.loadingFrame);
        // Hidden until showLoading makes it visible.
        mLoadingFrame.setVisibility(View.GONE);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        presenter = new AreaPresenter(this);
        presenter.onCreate();
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {

        // Both references are nulled, so any late presenter callback hits the null checks and does
        // nothing.
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }

        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        mLoadingFrame = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to this screen reports the page view again.
        PVSourceEvent.createEvent(this)
                .sendNormalPVData("85", "", "", "", "");
    }

    @Override
    public void onBackPressed() {
        if (!loading) {
            super.onBackPressed();
        }
    }

    @Override
    public void setList(@Nullable List<AreaItem> items) {
        if (adapter != null) {
            // The list is replaced and the whole list redrawn, with no per-item change notice.
            adapter.setList(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectItem(@Nullable AreaEntity entity) {
        // A null entity is ignored and nothing is forwarded to the presenter.
        if (entity != null && presenter != null) {
            presenter.selectEntity(entity);
        }
    }

    @Override
    public void showLoading() {
        loading = true;
        if (mLoadingFrame != null) {
            mLoadingFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        loading = false;
        if (mLoadingFrame != null) {
            mLoadingFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        // Closes the screen whatever the loading flag says, unlike the back press and title bar
        // paths.
        finish();
    }
}
