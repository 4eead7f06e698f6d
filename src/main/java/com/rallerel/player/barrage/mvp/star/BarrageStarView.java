/*
 * Holds the star barrage UI pieces, a sign view attached later plus a vertical and a horizontal
 * panel, and relays between them, the presenter and outside callbacks. It creates the presenter
 * itself and passes itself in, so the presenter drives display through the methods here. Item
 * clicks in either panel turn into a seek on the player callback, a sign-view click notifies every
 * registered panel callback, and list data goes to the VOD callback. Calls that depend on a
 * collaborator that has not been set do nothing.
 */
package com.rallerel.player.barrage.mvp.star;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.util.Utility;
import com.rallerel.player.barrage.entity.BarrageStarListEntity;
import com.rallerel.player.barrage.entity.DanmakuListEntity;
import com.rallerel.player.barrage.mvp.player.callback.BarragePlayerInnerCallback;
import com.rallerel.player.barrage.mvp.star.callback.BarrageStarPanelCallback;
import com.rallerel.player.barrage.mvp.star.callback.OnItemClickedListener;
import com.rallerel.player.barrage.mvp.star.callback.VodPlayBarrageCallback;
import com.rallerel.player.barrage.widget.BarrageStarHorizontalPanel;
import com.rallerel.player.barrage.widget.BarrageStarSignView;
import com.rallerel.player.barrage.widget.BarrageStarVerticalPanel;

import java.util.ArrayList;
import java.util.List;

public class BarrageStarView implements
        OnItemClickedListener<DanmakuListEntity.Item> {
    private BarrageStarSignView mStarSignView;

    /**
     * Callbacks are appended and never removed, so one registered twice is notified twice per sign
     * click.
     */
    private List<BarrageStarPanelCallback> mBarrageStarPanelCallbacks = new ArrayList<>();
    @NonNull
    private final BarrageStarVerticalPanel mStarVerticalPanel;
    @NonNull
    private final BarrageStarHorizontalPanel mStarHorizontalPanel;
    @NonNull
    private final BarrageStarPresenter mBarrageStarPresenter;
    private BarragePlayerInnerCallback mBarragePlayerFunction;
    private VodPlayBarrageCallback mVodPlayBarrageCallback;

    public BarrageStarView(Context context) {
        this.mStarVerticalPanel = new BarrageStarVerticalPanel();
        this.mStarHorizontalPanel=new BarrageStarHorizontalPanel(context);
        // Both panels report item clicks back to this object, which turns them into seeks in
        // onItemClicked.
        this.mStarVerticalPanel.setOnItemClickedListener(this);
        this.mStarHorizontalPanel.setOnItemClickedListener(this);
        // The presenter is built last and keeps this reference, so view methods it calls rely on
        // the panels already existing.
        this.mBarrageStarPresenter = new BarrageStarPresenter(this);
    }

    public void attachStarSignView(BarrageStarSignView starSignView) {
        this.mStarSignView = starSignView;
        this.mStarSignView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered callbacks, a click on the sign view has no effect.
                for (BarrageStarPanelCallback barrageStarPanelCallback : mBarrageStarPanelCallbacks) {
                    barrageStarPanelCallback.onShowBarrageStarHorizontalPanel();
                }
            }
        });
    }

    public void setBarrageStarPanelCallback(BarrageStarPanelCallback barrageStarPanelCallback) {
        mBarrageStarPanelCallbacks.add(barrageStarPanelCallback);
    }

    @NonNull
    public BarrageStarVerticalPanel getStarVerticalPanel() {
        return mStarVerticalPanel;
    }

    @NonNull
    public BarrageStarHorizontalPanel getStarHorizontalPanel() {
        return mStarHorizontalPanel;
    }

    @Override
    public void onItemClicked(@NonNull DanmakuListEntity.Item item) {
        if (Utility.isNotNull(mBarragePlayerFunction)) {
            // The seek target is the clicked item's time field. Before setBarragePlayerFunction is
            // called, item clicks are ignored.
            mBarragePlayerFunction.seek(item.time);
        }
    }

    /**
     * 设置垂直面板显示数据
     */
    public void setDataForVerticalPanel(@Nullable BarrageStarListEntity.Data dt) {
        mStarVerticalPanel.setStarBarrageList(dt);
    }

    /**
     * 设置水平面板显示数据
     */
    public void setDataForHorizontalPanel(@Nullable BarrageStarListEntity.Data dt) {
        mStarHorizontalPanel.setStarBarrageList(dt);
    }

    /**
     * 隐藏大咖牌View
     */
    public void hideSignView() {
        // Before attachStarSignView this does nothing, so early hide calls from the presenter are
        // dropped.
        if (Utility.isNotNull(mStarSignView)) {
            mStarSignView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示大咖牌View
     */
    public void showSignView(@NonNull BarrageStarListEntity.Data dt) {
        // The sign view is made visible only when setData accepts the data. If it returns false,
        // the current visibility is left unchanged.
        if (Utility.isNotNull(mStarSignView) && mStarSignView.setData(dt)) {
            mStarSignView.setVisibility(View.VISIBLE);
        }
    }

    public void hideVerticalPanel() {
        mStarVerticalPanel.dismiss();
    }

    public void hideHorizontalPanel() {
        mStarHorizontalPanel.dismiss();
    }

    @NonNull
    public BarrageStarPresenter getBarrageStarPresenter() {
        return mBarrageStarPresenter;
    }

    public void displayBarrageStarList(@Nullable BarrageStarListEntity.Data data) {
        // Without a VOD callback the list, or the null that clears it, is dropped.
        if (Utility.isNotNull(mVodPlayBarrageCallback)) {
            mVodPlayBarrageCallback.notifyStarBarrageList(data);
        }
    }

    public void setBarragePlayerFunction(BarragePlayerInnerCallback barragePlayerFunction) {
        this.mBarragePlayerFunction = barragePlayerFunction;
    }

    public void setVodPlayBarrageCallback(VodPlayBarrageCallback vodPlayBarrageCallback) {
        this.mVodPlayBarrageCallback = vodPlayBarrageCallback;
    }

    public void destroy() {
        // Cancels the model's request through the presenter. The panels and callbacks held here
        // are not released.
        mBarrageStarPresenter.destroy();
    }

    public void reset() {
        mBarrageStarPresenter.reset();
    }
}
