package com.talvibex.reconfiguration.fragment.download;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.adapter.download.GHUpdateAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.entity.DownloadCenterGameEntity;
import com.talvibex.reconfiguration.mvppresenter.download.GHDownloadPresenter;
import com.talvibex.reconfiguration.mvpview.download.GHDownloadView;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.utils.GHPackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The download centre's updates tab: the installed games (package names and versions) go to the
 * game server, and the games it answers with newer versions are listed with an update button.
 */
public class GHCanUpdateFragment extends GHRfBaseFragment implements GHDownloadView {

    private final List<GHGameInfo> mGames = new ArrayList<>();
    private GHUpdateAdapter mAdapter;
    private GHDownloadPresenter mPresenter;

    public static GHCanUpdateFragment newInstance() {
        GHCanUpdateFragment fragment = new GHCanUpdateFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_can_update;
    }

    @Override
    protected void initializeUI() {
        RecyclerView list = (RecyclerView) findViewById(R.id.id_rv_can_update);
        list.setLayoutManager(new LinearLayoutManager(getActivitySafety()));
        mAdapter = new GHUpdateAdapter(getActivitySafety());
        mAdapter.setDatas(mGames);
        list.setAdapter(mAdapter);
        mPresenter = new GHDownloadPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
    }

    @Override
    protected void initializeData() {
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible && mPresenter != null) {
            mPresenter.listGameInfo(GHPackageUtils.getPackageInfos(getAppContext()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Context getViewContext() {
        return getActivitySafety();
    }

    @Override
    public void onListGameInfoSuccess(DownloadCenterGameEntity entity) {
        mGames.clear();
        if (entity != null && entity.getGames() != null) {
            mGames.addAll(entity.getGames());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListGameInfoFail(int code, String error) {
        ToastUtil.show(getActivitySafety(), error);
    }
}
