/*
 * Shows the user's games in a paged vertical list with download support, loading pages through a
 * presenter that calls back into the success and failure methods below. mPage and mHasNext are the
 * shared paging state. onInitializeData resets them to page 1, onLoadMore advances them, and the
 * callbacks replace or append list items and record whether more pages remain. Pull-to-refresh is
 * disabled, so page 1 loads only during data setup. _fetch does nothing until onInitializeUI
 * creates the presenter, and nothing after onDestroy clears it.
 */
package com.ixvonor.gamecenter.ui.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesWithDownloadFragment;
import com.ixvonor.gamecenter.ui.personal.adapter.MineGamesAdapter;
import com.ixvonor.gamecenter.ui.personal.presenter.MineGamesPresenter;
import com.ixvonor.gamecenter.ui.personal.view.MineGamesView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 个人游戏主页-我的游戏
 */

public class MineGamesFragment
        extends MangoGamesWithDownloadFragment<LinearLayoutManager, ImgoGameEntity, MineGamesAdapter>
        implements MineGamesView {
    private static final String TAG = "MineGamesFragment";
    private MineGamesPresenter mPresenter;
    private int mPage;
    private boolean mHasNext;

    public MineGamesFragment() {
    }

    public static MineGamesFragment newInstance() {
        Bundle args = new Bundle();
        MineGamesFragment fragment = new MineGamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitializeUI() {
        super.onInitializeUI();
        // The presenter is attached to this fragment so that its results come back through the
        // MineGamesView callbacks.
        mPresenter = new MineGamesPresenter(getTaskStarter());
        mPresenter.attachView(this);
        MineGamesAdapter adapter = getAdapter();
        if (adapter != null && getContext() != null && getContext().getResources() != null) {
            // itemSpace is 5 dp converted to pixels, for example 10 px at a density of 2.0.
            // paddingBorder comes from the shared list padding dimension and is used on both
            // sides.
            int itemSpace = ScreenUtil.dip2px(getContext(), 5.0F);
            int paddingBorder = (int) getResources().getDimension(R.dimen.game_center_common_list_spread_padding);
            adapter.paddingContent(new int[] { paddingBorder, itemSpace, paddingBorder, 0 });
        }
    }

    @Override
    protected int updateRecyclerBackgroundColor() {
        return R.color.game_center_white;
    }

    @Override
    protected boolean marginTopRecyclerView() {
        return true;
    }

    @Override
    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected MineGamesAdapter createAdapter(Context context) {
        MineGamesAdapter adapter = new MineGamesAdapter(context);
        // The page code, cpn and an empty cpid are given to the adapter as fixed values.
        adapter.setPageCode("mygame");
        adapter.setCpn("6113");
        adapter.setCpid("");
        return adapter;
    }

    @Override
    protected void onInitializeData() {
        mPage = 1;
        mHasNext = true;
        _fetch();
    }

    @Override
    public void onLoadMore() {
        // Once a response reports no next page, or arrives with no usable list, further scrolls
        // fetch nothing.
        if (mHasNext) {
            // The page advances before the request is sent, and the failure callback steps it
            // back.
            mPage++;
            _fetch();
        }
    }

    @WithTryCatchRuntime
    private void _fetch() {
        if (mPresenter != null) {
            beganLoading();
            ImgoHttpParams params = new ImgoHttpParams();
            // Each request asks for 15 items of page mPage, starting from 1.
            params.put("pageSize", 15);
            params.put("currPage", mPage);
            params.put("machid", AppBaseInfoUtil.getDeviceId()); // 设备标识
            mPresenter.fetchMineGames(params);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false stops pull-to-refresh from starting, so the list is never reloaded by a
        // pull.
        return false;
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestMineGamesSuccess(@NonNull MangoGamesListEntity<ImgoGameEntity> entity) {
        endLoading();
        MineGamesAdapter adapter = getAdapter();
        List datas = getDatas();
        // A null adapter, null data list or null response list all end paging through the else
        // branch.
        if (adapter != null && datas != null && entity.getList() != null) {
            mHasNext = entity.isHasNext();
            if (mPage == 1) { // 刷新
                datas.clear();
                datas.addAll(entity.getList());
                adapter.notifyDataSetChanged(datas);
            } else { // 加载更多
                // Later pages hand only the new items to the adapter and leave the existing datas
                // as they are.
                adapter.notifyItemInserted(entity.getList());
            }
        } else { // 作为保护代码，如果返回的数据空了，不能继续再往上拉
            mHasNext = false;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestMineGamesFailure(int code, String info) {
        // The loading state is ended on failure too. mHasNext stays unchanged and the page is
        // stepped back, so a later scroll fetches the failed page again.
        endLoading();
        // The page never goes below 1. If page 3 fails, mPage returns to 2 and the next onLoadMore
        // asks for page 3 again.
        if (mPage > 1) {
            mPage--;
        }
        ToastUtil.showToastShort(info);
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Detaching and clearing the presenter makes any later _fetch do nothing.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
