/*
 * Shows a paged vertical list of RankEntity rows, where each RankCardViewHolder row holds its own
 * horizontal list (cardGames) of ImgoGameEntity games. onInitializeData and onRefresh reset to
 * page 1, and onLoadMore advances the page. _fetch then asks the RankPresenter for a page of 10,
 * and the presenter answers through the RankView callbacks. Those callbacks replace or append rows
 * and then report exposure for the games that are visible. Download callbacks are passed to every
 * attached row's inner layout manager through MGGDownloadHelper. mPage, mHasNext and
 * mIsFirstGetData are shared across these calls, and fetching only happens between onInitializeUI
 * and onDestroy.
 */
package com.ixvonor.gamecenter.ui.rank.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.rank.RankEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseListFragment;
import com.ixvonor.gamecenter.ui.components.recycler.MangoGamesItemDecoration;
import com.ixvonor.gamecenter.ui.rank.RankItemDecoration;
import com.ixvonor.gamecenter.ui.rank.adapter.RankAdapter;
import com.ixvonor.gamecenter.ui.rank.presenter.RankPresenter;
import com.ixvonor.gamecenter.ui.rank.view.RankView;
import com.ixvonor.gamecenter.ui.rank.viewholder.RankCardViewHolder;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

public class MangoGamesRankFragment extends MangoGamesBaseListFragment<LinearLayoutManager, RankEntity, RankAdapter> implements RankView {

    public static final String TAG = "MangoGamesRankFragment";

    @Override
    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManagerWrapper(getContext());
    }

    @Override
    protected RankAdapter createAdapter(Context context) {
        return new RankAdapter(getActivity());
    }

    @Override
    @WithTryCatchRuntime
    protected void reportExposed() {
        // Exposure reports triggered through this override are tagged with sType "3", while fill
        // uses "1" for the first successful load and "2" for later loads.
        reportExposed("3");
    }

    @Override
    protected MangoGamesItemDecoration createDivider(Context context) {
        return new RankItemDecoration(getContext(), 8.f, getResources().getColor(R.color.game_center_main_bg));
    }

    @Override
    protected boolean allowAutoReportPv() {
        return true;
    }

    @Override
    protected String getPageId() {
        return "gamelist";
    }

    @Override
    protected String getCntp() {
        return "6101";
    }

    @Override
    protected boolean withDownloadListen() {
        return true;
    }

    @WithTryCatchRuntime
    private List<RecyclerView.LayoutManager> find() {

        LinearLayoutManager layoutManager = getLayoutManager();

        if (layoutManager == null) {
            return null;
        }

        // getChildCount covers only row views currently attached to the outer list, so rows that
        // are not laid out are not included.
        int childCount = layoutManager.getChildCount();

        List<RecyclerView.LayoutManager> layoutManagers = new ArrayList<>();

        for (int i=0; i<childCount; i++) {

            View view = layoutManager.getChildAt(i);

            if (view == null) {
                continue;
            }

            Object tag = view.getTag();

            // The row view's tag is expected to hold its RankCardViewHolder; rows with any other
            // tag, or none, are skipped.
            if (tag == null || !(tag instanceof RankCardViewHolder)) {
                continue;
            }

            RankCardViewHolder viewHolder = (RankCardViewHolder) tag;
            RecyclerView.LayoutManager lm = viewHolder.cardGames.getLayoutManager();

            // instanceof is false for null, so a row whose inner list has no layout manager is
            // left out of the result.
            if (!(lm instanceof LinearLayoutManager)) {
                continue;
            }

            layoutManagers.add(lm);
        }

        return layoutManagers;
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        // Each download callback follows the same pattern: the task is handed to every attached
        // card's inner layout manager, and MGGDownloadHelper works out which game items, if any,
        // it affects.
        List<RecyclerView.LayoutManager> layoutManagers = find();

        if (layoutManagers == null || layoutManagers.isEmpty()) {
            return;
        }

        for (RecyclerView.LayoutManager lm : layoutManagers) {

            if (lm == null) {
                continue;
            }

            MGGDownloadHelper.onDownloadStart(task, lm);
        }

    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadFailure(MangoGamesDownloadTask task) {

        List<RecyclerView.LayoutManager> layoutManagers = find();

        if (layoutManagers == null || layoutManagers.isEmpty()) {
            return;
        }

        for (RecyclerView.LayoutManager lm : layoutManagers) {

            if (lm == null) {
                continue;
            }

            MGGDownloadHelper.onDownloadFailure(task, lm);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        List<RecyclerView.LayoutManager> layoutManagers = find();

        if (layoutManagers == null || layoutManagers.isEmpty()) {
            return;
        }

        for (RecyclerView.LayoutManager lm : layoutManagers) {

            if (lm == null) {
                continue;
            }

            MGGDownloadHelper.onDownloadLoading(task, lm);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        List<RecyclerView.LayoutManager> layoutManagers = find();

        if (layoutManagers == null || layoutManagers.isEmpty()) {
            return;
        }

        for (RecyclerView.LayoutManager lm : layoutManagers) {

            if (lm == null) {
                continue;
            }

            MGGDownloadHelper.onDownloadSuccess(task, lm);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        List<RecyclerView.LayoutManager> layoutManagers = find();

        if (layoutManagers == null || layoutManagers.isEmpty()) {
            return;
        }

        for (RecyclerView.LayoutManager lm : layoutManagers) {

            if (lm == null) {
                continue;
            }

            MGGDownloadHelper.onDownloadCancelled(task, lm);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);

        if (visible) {
            // The refresh runs 50 ms later on the posted queue rather than inside the visibility
            // change itself, and only when the fragment becomes visible.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadStatus();
                }
            }, 50);

        }

    }

    @WithTryCatchRuntime
    private void refreshDownloadStatus() {

        // The delayed runnable can fire after the fragment is detached or before a layout manager
        // exists, so both cases are checked first.
        if (getLayoutManager() == null || isDetached()) {
            return;
        }

        List<RecyclerView.LayoutManager> layoutManagers = find();

        if (layoutManagers == null || layoutManagers.isEmpty()) {
            return;
        }

        for (RecyclerView.LayoutManager lm : layoutManagers) {

            if (lm == null) {
                continue;
            }

            MGGDownloadHelper.onVisible(lm);
        }
    }


    /**
     * Null before onInitializeUI and again after onDestroy; while it is null, _fetch does nothing.
     */
    private RankPresenter mPresenter;
    /**
     * 1-based page index sent as currPage. Init and refresh reset it, onLoadMore raises it, and a
     * failed request rolls it back.
     */
    private int mPage;
    /**
     * Gates onLoadMore. fill sets it from the response, or to false when the adapter, the data
     * list or the response list is missing.
     */
    private boolean mHasNext;
    /**
     * Chooses sType "1" for the first exposure report posted by fill and "2" for every later one.
     */
    boolean mIsFirstGetData = true;

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        super.onInitializeUI();
        mPresenter = new RankPresenter(getTaskStarter());
        mPresenter.attachView(this);
    }

    @Override
    protected void onInitializeData() {
        mPage = 1;
        mHasNext = true;
        _fetch();
    }

    @Override
    protected void onRefresh() {
        mPage = 1;
        mHasNext = true;
        _fetch();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (mHasNext) {
            // The page advances before the request is sent. For example, going from 2 to 3 and
            // then failing returns mPage to 2, so the next load-more asks for page 3 again.
            mPage++;
            _fetch();
        }

    }

    @WithTryCatchRuntime
    private void _fetch() {
        if (mPresenter != null) {
            beganLoading();
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("currPage", Integer.valueOf(mPage));
            // Page size is fixed at 10, so currPage 3 asks for the third block of 10 rows.
            params.put("pageSize", Integer.valueOf(10));
            mPresenter.fetchRankHome(params);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestRankHomePreviewCache(@NonNull MangoGamesListEntity<RankEntity> entity) {
        RankAdapter adapter = getAdapter();
        List<RankEntity> datas = getDatas();
        if (adapter == null || datas == null) {
            return;
        }

        if (entity.getList() == null) {
            return;
        }

        // Cached preview data is applied only while on page 1, so it never replaces rows already
        // appended by later pages. It does not touch mHasNext or end the loading state.
        if (mPage != 1) {
            return;
        }

        setRefreshComplete();
        datas.clear();
        datas.addAll(entity.getList());
        adapter.notifyDataSetChanged(datas);
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestRankHomeSuccess(@NonNull MangoGamesListEntity<RankEntity> entity) {
        endLoading();
        fill(entity);
    }

    @WithTryCatchRuntime
    private void fill(@NonNull MangoGamesListEntity<RankEntity> entity) {
        RankAdapter adapter = getAdapter();
        List<RankEntity> datas = getDatas();
        if (adapter == null || datas == null) {
            mHasNext = false;
            return;
        }

        if (entity.getList() == null) {
            mHasNext = false;
            return;
        }

        // A missing or null list in the response returned earlier, so this is reached only with a
        // real list.
        mHasNext = entity.isHasNext();

        // Page 1 replaces all rows. Later pages append rows and notify only the inserted range:
        // with 10 rows present and 10 returned, this calls notifyItemRangeInserted(10, 10).
        if (mPage == 1) {
            setRefreshComplete();
            datas.clear();
            datas.addAll(entity.getList());
            adapter.notifyDataSetChanged(datas);
        } else {
            int size = datas.size();
            datas.addAll(entity.getList());
            adapter.notifyItemRangeInserted(size, entity.getList().size());
        }


        if (getRecyclerView() != null) {
            // Exposure reporting is deferred with post, so the visible-position lookups run later
            // on the main thread instead of inside this data update.
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    reportExposed(mIsFirstGetData ? "1" : "2");
                    mIsFirstGetData = false;
                }
            });
        }

    }

    @Override
    @WithTryCatchRuntime
    public void onRequestRankHomeFailure(int code, String info) {
        endLoading();
        // Undoes the increment made by onLoadMore. Page 1 is never decremented, so a failed
        // refresh stays on page 1.
        if (mPage > 1) {
            mPage--;
        }
        ToastUtil.showToastShort(info);
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaching stops the presenter from calling back into a destroyed view, and clearing
            // the field makes any later _fetch a no-op.
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @WithTryCatchRuntime
    final void reportExposed(String sType) {

        LinearLayoutManager layoutManager = getLayoutManager();
        List<RankEntity> rankEntities = getDatas();
        if (layoutManager == null || rankEntities == null || rankEntities.isEmpty()) {
            return;
        }

        // visible rows of the outer list; each row holds a horizontal list of games
        int startPos = layoutManager.findFirstVisibleItemPosition();
        int endPos = layoutManager.findLastVisibleItemPosition();

        // findFirstVisibleItemPosition and findLastVisibleItemPosition return a negative value
        // when nothing is visible.
        if (startPos < 0 || endPos < 0) {
            return;
        }

        while (startPos <= endPos) {
            View view = layoutManager.findViewByPosition(startPos);
            if (view != null) {
                Object tag = view.getTag();

                if (tag != null && tag instanceof RankCardViewHolder) {
                    RankCardViewHolder viewHolder = (RankCardViewHolder) tag;
                    RecyclerView.LayoutManager lm = viewHolder.cardGames.getLayoutManager();
                    if (lm != null && lm instanceof LinearLayoutManager) {

                        // The outer adapter position is used directly as an index into the data
                        // list, which assumes one adapter item per RankEntity.
                        RankEntity entity = rankEntities.get(startPos);
                        if (entity == null) {
                            // startPos is only advanced at the bottom of the loop, so every
                            // continue must advance it by hand or the loop would repeat the same
                            // row forever.
                            ++startPos;
                            continue;
                        }

                        List<ImgoGameEntity> subEntities = entity.getSubList();
                        int subStartPos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                        int subEndPos = ((LinearLayoutManager) lm).findLastVisibleItemPosition();

                        if (subStartPos < 0 || subEndPos < 0) {
                            ++startPos;
                            continue;
                        }

                        while (subStartPos <= subEndPos) {
                            // Inner adapter positions index the entity's sub-list in the same way,
                            // one game per inner item.
                            ImgoGameEntity subEntity = subEntities.get(subStartPos);
                            if (subEntity != null) {
                                if (!subEntity.hasExposed()) {
                                    //上报大数据
                                    MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                                            .setCntp("6101")
                                            .setSType(sType)
                                            .putLob("appid", subEntity.getAppid())
                                            .putLob("smod", "3")
                                            .create());

                                    // The game is marked after reporting, so later calls triggered
                                    // by loads or by the base class skip it.
                                    subEntity.setExposed();
                                }
                            }

                            ++subStartPos;
                        }
                    }
                }
            }
            ++startPos;
        }
    }

}
