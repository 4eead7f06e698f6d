/*
 * Shows the gift list as a single horizontal row in full-screen style, using an
 * AudioLiveGiftAdapter built from the gifts, pay type and listener stored on the fragment. Those
 * three values are read only when onInitializeUI creates the adapter, so the setters must be
 * called before the view is initialized; later calls change the fields but not the adapter.
 * onInitializeData then refreshes the adapter, so it depends on onInitializeUI having run first.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

public class AudioLandScapeFragment extends RootFragment {

    @BindView(R.id.giftHorizontal)
    RecyclerView mGiftHorizontal;

    private AudioLiveGiftAdapter giftAdapter;
    private List<LiveGiftEntity> gifts;
    private int payType;
    private GiftListener giftListener;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_live_landscape;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // Group type 0 makes the adapter select the first gift when it is first bound and report
        // that gift to giftListener.
        giftAdapter = new AudioLiveGiftAdapter(gifts, LayoutInflater.from(getActivity()), payType,0,giftListener);
        giftAdapter.setFullScreen();
        mGiftHorizontal.setVisibility(View.VISIBLE);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mGiftHorizontal.setLayoutManager(linearLayoutManager);
        mGiftHorizontal.setAdapter(giftAdapter);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        giftAdapter.notifyDataSetChanged();
    }

    public void setGifts(List<LiveGiftEntity> gifts) {
        this.gifts = gifts;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }
}
