package com.cyvenor.personalcenter.area;

import android.support.annotation.Nullable;

import com.rallerel.imgo.abroad.AreaInfo;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.abroad.listener.UpdateAreaListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The area screen's logic: lists the service areas (asking the area server when none are known
 * yet), marks the current one, and switches to the chosen one.
 */
public class AreaPresenter implements UpdateAreaListener {
    @Nullable
    private AreaContract.AreaView view;
    private final List<AreaItem> items = new ArrayList<>();

    public AreaPresenter(AreaContract.AreaView view) {
        this.view = view;
    }

    public void onCreate() {
        if (AreaManager.getInstance().getAreaList() == null || AreaManager.getInstance().getAreaList().isEmpty()) {
            if (view != null) {
                view.showLoading();
            }
            AreaManager.getInstance().updateArea(this);
        } else {
            showList();
        }
    }

    private void showList() {
        items.clear();
        List<AreaInfo> areas = AreaManager.getInstance().getAreaList();
        AreaInfo current = AreaManager.getInstance().getCurrentArea();
        if (areas != null) {
            for (AreaInfo area : areas) {
                items.add(new AreaItem(new AreaEntity(area), area.equals(current)));
            }
        }
        if (view != null) {
            view.setList(items);
        }
    }

    /** A tap on a row: the view decides and hands the area back to selectEntity. */
    public void selectItem(@Nullable AreaItem item) {
        if (item != null && view != null) {
            view.onSelectItem(item.getEntity());
        }
    }

    /** Makes the area the current one and closes the screen. */
    public void selectEntity(AreaEntity entity) {
        AreaManager.getInstance().setCurrentArea(entity.areaCode, false);
        for (AreaItem item : items) {
            item.setSelected(item.getEntity().areaCode == entity.areaCode);
        }
        if (view != null) {
            view.notifyDataSetChanged();
            view.onFinish();
        }
    }

    public void onDestroy() {
        view = null;
    }

    @Override
    public void onUpdateDone() {
        if (view != null) {
            view.hideLoading();
        }
        showList();
    }

    @Override
    public void onAreaChanged(AreaInfo areaInfo, int type) {
        onUpdateDone();
    }

    @Override
    public void onServerColsed() {
        if (view != null) {
            view.hideLoading();
            view.onFinish();
        }
    }
}
