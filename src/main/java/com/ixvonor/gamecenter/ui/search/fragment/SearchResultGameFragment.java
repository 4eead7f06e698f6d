/*
 * Shows a keyword search's game results in a vertical list, loads further result pages as the list
 * scrolls, and records exposure and page-view analytics. The list from injectSearchResult is shown
 * by onInitializeData, onLoadMore asks the presenter for the next page, and onSearchResult or
 * onSearchFailure handle the reply. mPage and mHasNext carry the paging state between these calls.
 * Exposure reports run after layout and when scrolling stops, and each game entity is marked so it
 * is reported once. Download callbacks and becoming visible pass the layout manager to
 * MGGDownloadHelper.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchResultWrapperEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.components.adapter.VerticalListGameAdapter;
import com.ixvonor.gamecenter.ui.components.recycler.ILoadMoreHelper;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewLoadMoreHelper;
import com.ixvonor.gamecenter.ui.search.presenter.SearchResultPresenter;
import com.ixvonor.gamecenter.ui.search.view.SearchResultView;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

public class SearchResultGameFragment extends MangoGamesBaseFragment implements ILoadMoreHelper.LodeMoreListenerEnhance, SearchResultView {

    /**
     * Exposure reporting reads this list by adapter position. The load-more helper receives
     * whatever list this field holds when onInitializeUI runs.
     */
    private List<ImgoGameEntity> mGameEntities = new ArrayList<>();
    private VerticalListGameAdapter mGameAdapter;
    private RecyclerViewLoadMoreHelper mLoadMoreHelper;
    /**
     * Gates onLoadMore. onInitializeData sets it to true, and onSearchResult clears it when a page
     * has null content or fewer than 10 games.
     */
    private boolean mHasNext;
    /**
     * Page most recently requested. onLoadMore raises it before the request and onSearchFailure
     * rolls it back, never below 1. For example, after two loads it is 3, a failure returns it to
     * 2, and the retry asks for 3 again.
     */
    private int mPage = 1;
    private SearchResultPresenter mPresenter;
    private String mKeyword;
    private RecyclerView mGameRecycler;
    private LinearLayoutManager mGameLayoutManager;
    /**
     * The first exposure report after data arrives is sent with type "1" and later ones with "2".
     * Scroll-idle reports use "3".
     */
    boolean mIsFirstGetData = true;

    /**
     * Call this before onInitializeUI, or the load-more helper keeps the older list. If the entity
     * has no game wrapper, the current list stays in place, but the keyword is always replaced.
     * The entity itself must not be null.
     */
    @WithTryCatchRuntime
    public void injectSearchResult(SearchResultEntity entity, String keyword) throws Throwable {
         if (entity.getGame() != null) {
            this.mGameEntities = entity.getGame().getContent();
        }
        this.mKeyword = keyword;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        // Attaching this fragment as the view lets the presenter deliver onSearchResult and
        // onSearchFailure to it. onDestroy detaches it.
        mPresenter = new SearchResultPresenter(getTaskStarter());
        mPresenter.attachView(this);
        mGameRecycler = (RecyclerView) findViewById(R.id.search_result_game_rv);
        mGameLayoutManager = new LinearLayoutManagerWrapper(getContext());
        // Returning false keeps a divider under the last row as well.
        mGameAdapter = new VerticalListGameAdapter(getContext()){
            @Override
            protected boolean hideLastDivider() {
                return false;
            }
        };
        mGameAdapter.setCpn("6110");
        mGameAdapter.setCpid("1");
        mGameRecycler.setLayoutManager(mGameLayoutManager);
        mGameRecycler.setAdapter(mGameAdapter);
        RecyclerViewHelper.removeSimpleAnimator(mGameRecycler);
        RecyclerViewHelper.nestScrolling(mGameRecycler);
        // The helper gets the same list reference as the adapter data and this fragment as its
        // listener.
        mLoadMoreHelper = new RecyclerViewLoadMoreHelper<>(mGameRecycler, mGameEntities, this);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData() {
        // Every data initialisation restarts paging at page 1 and assumes that more pages exist.
        mPage = 1;
        mHasNext = true;
        if(mGameEntities == null || mGameEntities.isEmpty()){
            // A null or empty injected result hides the list entirely and reports no exposure.
            UserInterfaceHelper.setVisibility(mGameRecycler, View.GONE);
        }else{
            if(mGameAdapter != null){
                mGameAdapter.notifyDataSetChanged(mGameEntities);
            }
            if(mGameRecycler != null) {
                // Posting defers the report until after layout, so the visible positions include
                // the new items.
                mGameRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportExposed(mIsFirstGetData ? "1" : "2");
                        mIsFirstGetData = false;
                    }
                });
            }
        }

    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Nulling the presenter also makes any later onLoadMore call do nothing, because it checks
        // for null.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.clear();
            mLoadMoreHelper = null;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_search_result_games;
    }

    @Override
    @WithTryCatchRuntime
    public void onSearchResult(@NonNull SearchResultEntity entity) {
        // Skips replies that arrive before the UI exists.
        if(mGameEntities == null || mGameAdapter == null){return;}
        SearchResultWrapperEntity<ImgoGameEntity> games = entity.getGame();
        if(games != null){
            List<ImgoGameEntity> newEntities = games.getContent();
            // Null content ends paging without touching the list.
            if(newEntities == null){
                mHasNext = false;
                return;
            }
            // a page with fewer than 10 games is the last one
            if(newEntities.size() < 10){
                mHasNext = false;
            }
            // For example, a page of 7 games is inserted, clears mHasNext, and stops further
            // loads.
            mGameAdapter.notifyItemInserted(newEntities);
            if(mGameRecycler != null) {
                mGameRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportExposed(mIsFirstGetData ? "1" : "2");
                        mIsFirstGetData = false;
                    }
                });
            }
        }
    }

    @Override
    public void onSearchFailure(int code, String msg) {
        // Undoes onLoadMore's increment so the next attempt asks for the same page again. Page 1
        // is never decremented.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    protected boolean withDownloadListen() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        // Each download callback is skipped until onInitializeUI has created the layout manager.
        if(mGameLayoutManager != null){
            MGGDownloadHelper.onDownloadStart(task, mGameLayoutManager);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadFailure(MangoGamesDownloadTask task) {
        if(mGameLayoutManager != null){
            MGGDownloadHelper.onDownloadFailure(task, mGameLayoutManager);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        if(mGameLayoutManager != null){
            MGGDownloadHelper.onDownloadLoading(task, mGameLayoutManager);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        if(mGameLayoutManager != null){
            MGGDownloadHelper.onDownloadSuccess(task, mGameLayoutManager);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        if(mGameLayoutManager != null){
            MGGDownloadHelper.onDownloadCancelled(task, mGameLayoutManager);
        }
    }

    @Override
    protected void manualReportPv() {
        // Uses the same cpid "1" and cpn "6110" that the adapter is given.
        MangoGamesBigDataPvEvent.report(
                new MangoGamesBigDataPvEvent.Creator()
                        .setCpid("1")
                        .setCpn("6110")
                        .setPaid(generatePaid())
                        .create()
        );
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            // Download rows are refreshed 50 ms after the fragment becomes visible, not at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadStatus();
                }
            }, 50L);
        }
    }

    @WithTryCatchRuntime
    private void refreshDownloadStatus() {
        // The delayed runnable can run after the fragment has detached, so this checks first.
        if(!isDetached() && mGameLayoutManager != null){
            MGGDownloadHelper.onVisible(mGameLayoutManager);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMore() {
        // Requests nothing once the last page has arrived or after onDestroy. The keyword comes
        // from injectSearchResult.
        if(mHasNext && mPresenter != null) {
            mPage++;
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("ky", mKeyword);
            params.put("ty", "1");
            params.put("currPage", Integer.valueOf(mPage));
            params.put("hasGame", Integer.valueOf(0));
            mPresenter.execSearch(params);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Exposure is checked only when scrolling comes to rest, not on every scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportGameItemExposed();
        }
    }
    /**
     * Reports each visible, not yet exposed game once, and marks it with setExposed so later
     * passes skip it. For example, with rows 0 to 4 visible and rows 0 to 2 already exposed, only
     * rows 3 and 4 are reported. Nothing is reported while the fragment is not really visible or
     * the list is empty.
     */
    final void reportExposed(String sType){
        if(!getRealVisible() || mGameLayoutManager == null || mGameEntities == null || mGameEntities.isEmpty()){
            return;
        }
        int firstPosition = mGameLayoutManager.findFirstVisibleItemPosition();
        int endPosition = mGameLayoutManager.findLastVisibleItemPosition();
        // A negative position is RecyclerView.NO_POSITION, which means no row is laid out.
        if(firstPosition < 0 || endPosition < 0){
            return;
        }
        for(int index = firstPosition; index <= endPosition; index++){
            ImgoGameEntity entity = mGameEntities.get(index);
            if(entity == null || entity.hasExposed()){
                continue;
            }
            MangoGamesBigDataExposedEvent.report(
                new MangoGamesBigDataExposedEvent
                    .Creator()
                    .setCntp("6110")
                    .setSType(sType)
                    .putLob("appid", entity.getAppid())
                    .putLob("smod", "16")
                    .create()
            );
            entity.setExposed();
        }
    }

    /**
     * Exposure found by scrolling to rest is reported with type "3".
     */
    @WithTryCatchRuntime
    private void reportGameItemExposed() {
        reportExposed("3");
    }
}
