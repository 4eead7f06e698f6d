/*
 * Shows a horizontal strip of gift cells styled for full screen. The caller must call setGiftList,
 * setGiftType and setGiftListener before onInitializeUI runs, because that method builds the
 * adapter from those fields. Later calls to these setters do not reach an adapter that already
 * exists.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;

import java.util.List;

public class LandScapeFragment extends RootFragment {
    @BindView(R.id.giftHorizontal)
    RecyclerView mGiftHorizontal;
    private LiveGiftAdapter adapter;
    private List<LiveGiftEntity> giftList;
    private int giftType;
    private GiftListener listener;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_landscape;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Assumes onInitializeUI has already run, so the adapter exists. This refresh redraws
        // whatever list the adapter was built with.
        adapter.notifyDataSetChanged();
    }

    public void setGiftList(List<LiveGiftEntity> giftList) {
        this.giftList = giftList;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // Passing 0 as the page position lets the adapter auto-select gift 0 on first bind and
        // report it to the listener. Other pages compare this position when event 32 arrives.
        adapter = new LiveGiftAdapter(giftList, LayoutInflater.from(getActivity()),giftType,0,listener);
        // Switches the cells to the dark full-screen background and text colours.
        adapter.setFullScreen();
        mGiftHorizontal.setVisibility(View.VISIBLE);
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity(), RecyclerView.HORIZONTAL, false);
        mGiftHorizontal.setLayoutManager(layoutManagerWrapper);
        mGiftHorizontal.setAdapter(adapter);
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int type) {
        this.giftType = type;
    }

    public void setGiftListener(GiftListener listener){
        this.listener = listener;
    }
}
