/*
 * Shows a paged list of games for one rank id and reports which entries the user has seen.
 * onInitializeUI creates and attaches the presenter. onInitializeData then resets to page 1 and
 * fetches, and _fetch does nothing until that presenter exists. The presenter answers through
 * onRequestGameListSuccess or onRequestGameFailure, which replace or extend the shared data list
 * and keep mPage and mHasNext in step. After each successful load, visible entries not yet marked
 * are sent as exposure events, and pull-to-refresh is turned off.
 */
package com.ixvonor.gamecenter.ui.rank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesWithDownloadFragment;
import com.ixvonor.gamecenter.ui.rank.adapter.GameSpreadAdapter;
import com.ixvonor.gamecenter.ui.rank.presenter.RankSpreadPresenter;
import com.ixvonor.gamecenter.ui.rank.view.RankSpreadView;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class GamesSpreadFragment extends MangoGamesWithDownloadFragment<LinearLayoutManager, ImgoGameEntity, GameSpreadAdapter> implements RankSpreadView {
    private RankSpreadPresenter mPresenter;
    private String mRankId;
    private int mPage;
    private boolean mHasNext;
    /**
     * Stays true until the first successful load has posted its exposure report, so that report
     * uses sType "1" and every later load-driven report uses "2".
     */
    boolean mIsFirstGetData = true;

    /**
     * The rank id is stored under "key_rank_id", the same key getArgsFromBundle reads back into
     * mRankId.
     */
    public static GamesSpreadFragment newInstance(String rankId) {
        Bundle args = new Bundle();
        args.putString("key_rank_id", rankId);
        GamesSpreadFragment fragment = new GamesSpreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean marginTopRecyclerView() {
        return true;
    }

    @Override
    protected int updateRecyclerBackgroundColor() {
        return R.color.game_center_white;
    }

    @Override
    protected void getArgsFromBundle(@NonNull Bundle bundle) {
        super.getArgsFromBundle(bundle);
        mRankId = bundle.getString("key_rank_id");
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData() {
        GamesSpreadFragment fragment = this;
        // Page numbers are 1-based, and mHasNext starts true so onLoadMore can move past the first
        // page before any response says otherwise.
        fragment.mPage = 1;
        fragment.mHasNext = true;
        fragment._fetch();
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        GamesSpreadFragment fragment = this;
        super.onInitializeUI();
        fragment.mPresenter = new RankSpreadPresenter(fragment.getTaskStarter());
        fragment.mPresenter.attachView(fragment);
        GameSpreadAdapter adapter = fragment.getAdapter();
        if (adapter != null && fragment.getContext() != null && fragment.getContext().getResources() != null) {
            int padding = (int) fragment.getContext().getResources().getDimension(R.dimen.game_center_common_list_spread_padding);
            adapter.paddingContent(new int[]{padding, ScreenUtil.dip2px(fragment.getContext(), 5.0F), padding, 0});
        }
    }

    @Override
    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected GameSpreadAdapter createAdapter(Context context) {
        GameSpreadAdapter gameSpreadAdapter = new GameSpreadAdapter(context);
        gameSpreadAdapter.setPageCode("gamelistspread");
        gameSpreadAdapter.setCpn("6108");
        return gameSpreadAdapter;
    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 arrives with hasNext true, this requests page 2; if that
        // request fails, onRequestGameFailure steps mPage back to 1, so the next load-more asks
        // for page 2 again.
        if (mHasNext) {
            mPage++;
            _fetch();
        }
    }

    @WithTryCatchRuntime
    private void _fetch() {
        GamesSpreadFragment fragment = this;
        // Without a presenter (before onInitializeUI or after onDestroy) no request is sent and
        // beganLoading is not called.
        if (fragment.mPresenter != null) {
            fragment.beganLoading();
            ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
            // Fixed page size of 15, with currPage taken straight from mPage.
            imgoHttpParams.put("pageSize", 15);
            imgoHttpParams.put("currPage", fragment.mPage);
            imgoHttpParams.put("rid", fragment.mRankId);
            fragment.mPresenter.fetchGameList(imgoHttpParams);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestGameListSuccess(@NonNull MangoGamesListEntity<ImgoGameEntity> entity) {
        GamesSpreadFragment fragment = this;
        fragment.endLoading();
        GameSpreadAdapter adapter = fragment.getAdapter();
        List<ImgoGameEntity> datas = fragment.getDatas();
        // If the adapter, the data list or the response list is missing, paging stops by clearing
        // mHasNext, though the loading state has already been ended.
        if (adapter == null || datas == null || entity.getList() == null) {
            fragment.mHasNext = false;
            return;
        }
        fragment.mHasNext = entity.isHasNext();
        // Page 1 replaces the whole list so a reload does not duplicate entries, while later pages
        // pass only the new items to the adapter to append.
        if (fragment.mPage == 1) {
            datas.clear();
            datas.addAll(entity.getList());
            adapter.notifyDataSetChanged(datas);
        } else {
            adapter.notifyItemInserted(entity.getList());
        }
        if (fragment.getRecyclerView() != null) {
            // Posting defers the exposure check to a later pass of the view's message queue, so
            // the visible positions are read after the RecyclerView has handled the data change.
            fragment.getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    fragment.reportExposed(fragment.mIsFirstGetData ? "1" : "2");
                    fragment.mIsFirstGetData = false;
                }
            });
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestGameFailure(int code, String info) {
        GamesSpreadFragment fragment = this;
        fragment.endLoading();
        // Only pages past the first are rolled back, so a failed page-1 request leaves mPage at 1.
        if (fragment.mPage > 1) {
            fragment.mPage--;
        }
        ToastUtil.showToastShort(info);
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        GamesSpreadFragment fragment = this;
        super.onDestroy();
        // Clearing the field also turns any later _fetch into a no-op.
        if (fragment.mPresenter != null) {
            fragment.mPresenter.detachView();
            fragment.mPresenter = null;
        }
    }

    @Override
    protected void reportExposed() {
        // sType "3" marks reports triggered through the base class hook rather than by a completed
        // load.
        reportExposed("3");
    }

    /**
     * Walks every position from the first to the last visible one, inclusive, using each position
     * directly as an index into datas. Entries already marked by setExposed are skipped, so each
     * entry is reported at most once; for example, visible positions 3 to 6 check four entries.
     */
    @WithTryCatchRuntime
    final void reportExposed(String sType) {
        GamesSpreadFragment fragment = this;
        if (fragment.getRealVisible()) {
            LinearLayoutManager layoutManager = fragment.getLayoutManager();
            List<ImgoGameEntity> datas = fragment.getDatas();
            if (layoutManager != null && datas != null && !datas.isEmpty()) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // A negative position means the layout manager found no visible item, so nothing
                // is reported.
                if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
                    while (firstVisibleItemPosition <= lastVisibleItemPosition) {
                        ImgoGameEntity imgoGameEntity = datas.get(firstVisibleItemPosition);
                        if (imgoGameEntity != null && !imgoGameEntity.hasExposed()) {
                            MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator().setCntp("6106").setSType(sType).putLob("appid", imgoGameEntity.getAppid()).putLob("smod", "13").create());
                            imgoGameEntity.setExposed();
                        }
                        firstVisibleItemPosition++;
                    }
                }
            }
        }
    }
}
