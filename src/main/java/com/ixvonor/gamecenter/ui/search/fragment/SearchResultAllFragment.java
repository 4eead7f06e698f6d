/*
 * Shows search results as three stacked lists: games, stars and a two-column video grid. The lists
 * are filled from a SearchResultEntity that injectSearchResult stores; this must happen before
 * onInitializeData runs, or that method hides the empty sections. Only the video grid pages: the
 * load-more helper calls onLoadMore, which asks SearchResultPresenter for the next page, and the
 * presenter answers through onSearchResult or onSearchFailure, which adjust mPage and mHasNext.
 * Each list reports item exposures once per entity, whenever data is shown or scrolling stops.
 * Download callbacks and visibility changes go to the game and video layout managers, so their
 * visible items show current download state.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchResultWrapperEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.channel.MixGameItemDecoration;
import com.ixvonor.gamecenter.ui.components.adapter.VerticalListGameAdapter;
import com.ixvonor.gamecenter.ui.components.recycler.ILoadMoreHelper;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewLoadMoreHelper;
import com.ixvonor.gamecenter.ui.search.adapter.SearchVideoAdapter;
import com.ixvonor.gamecenter.ui.search.presenter.SearchResultPresenter;
import com.ixvonor.gamecenter.ui.search.view.SearchResultView;
import com.ixvonor.gamecenter.ui.star.adapter.StarAdapter;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 搜索结果-全部页面
 */
public class SearchResultAllFragment extends MangoGamesBaseFragment implements ILoadMoreHelper.LoadMoreListener, SearchResultView {

    //----视图组件----
    private View mGameRecyclerDivider;
    private View mStarRecyclerDivider;

    //----数据组件----
    private List<ImgoGameEntity> mGameEntities = new ArrayList<>();
    /**
     * The video list is also handed to the load-more helper in onInitializeUI. injectSearchResult
     * replaces this reference, so the helper keeps whichever list object existed when
     * onInitializeUI ran.
     */
    private List<GameWithVideoEntity> mVideoEntities = new ArrayList<>();
    private List<ImgoStarEntity> mStarEntities = new ArrayList<>();

    // ----辅助组件---
    private SearchResultPresenter mPresenter;
    private LinearLayoutManager mGameLayoutManager;
    private LinearLayoutManager mStarLayoutManager;
    private StaggeredGridLayoutManager mVideoLayoutManager;
    private VerticalListGameAdapter mGameAdapter;
    private SearchVideoAdapter mVideoAdapter;
    private StarAdapter mStarAdapter;
    private ILoadMoreHelper mLoadMoreHelper;
    private RecyclerView mGameRecycler;
    private RecyclerView mStarRecycler;
    private RecyclerView mVideoRecycler;

    /**
     * Set only by injectSearchResult, and only when its entity is non-null. Sent as "ky" with
     * every load-more request.
     */
    private String mKeyword;
    /**
     * Set to true by onInitializeData. Set to false once a page comes back with null content or
     * fewer than 10 items; onLoadMore sends nothing while it is false.
     */
    private boolean mHasNext;
    /**
     * Page of video results last requested. Page 1 is the injected first result.
     */
    private int mPage = 1;


    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_search_result_all;
    }


    /**
     * 注入数据API
     * @param entity 搜索结果实体
     * @param keyword 搜索关键词
     */
    @WithTryCatchRuntime
    public void injectSearchResult(SearchResultEntity entity, String keyword) throws Throwable {
        // A null entity leaves all lists and the keyword unchanged. A null section keeps that
        // section's previous list.
        if (entity != null) {
            if (entity.getGame() != null) {
                mGameEntities = entity.getGame().getContent();
            }
            if (entity.getVideo() != null) {
                mVideoEntities = entity.getVideo().getContent();
            }
            if (entity.getPerson() != null) {
                mStarEntities = entity.getPerson().getContent();
            }
            mKeyword = keyword;
        }
    }


    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI() {
        // Attaching this view routes presenter results back to onSearchResult and onSearchFailure;
        // onDestroy detaches it.
        mPresenter = new SearchResultPresenter(getTaskStarter());
        mPresenter.attachView(this);

        mGameRecyclerDivider = findViewById(R.id.rv_search_result_all_game_divider);
        mStarRecyclerDivider = findViewById(R.id.rv_search_result_all_star_divider);

        mGameRecycler = (RecyclerView) findViewById(R.id.rv_search_result_all_game);
        mStarRecycler = (RecyclerView) findViewById(R.id.rv_search_result_all_star);
        mVideoRecycler = (RecyclerView) findViewById(R.id.rv_search_result_all_video);

        mGameLayoutManager = new LinearLayoutManagerWrapper(getContext());
        mGameRecycler.setLayoutManager(mGameLayoutManager);
        // Returning false keeps the divider under the last game item.
        mGameAdapter = new VerticalListGameAdapter(getContext()) {
            @Override
            protected boolean hideLastDivider() {
                return false;
            }
        };

        //游戏滚动监听
        mGameRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportGameItemExposed();
                }
            }
        });
        // All three adapters and manualReportPv use the same cpid "0" and cpn "6110", and each
        // adapter gets page code "searchresult".
        mGameAdapter.setCpid("0");
        mGameAdapter.setCpn("6110");
        mGameAdapter.setPageCode("searchresult");
        mGameRecycler.setAdapter(mGameAdapter);

        mStarLayoutManager = new LinearLayoutManagerWrapper(getContext());
        mStarRecycler.setLayoutManager(mStarLayoutManager);
        mStarAdapter = new StarAdapter(getContext());
        mStarAdapter.setPageCode("searchresult");
        mStarAdapter.setCpid("0");
        mStarAdapter.setCpn("6110");
        mStarRecycler.setAdapter(mStarAdapter);

        //明星滚动监听
        mStarRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportStarItemExposed();
                }
            }
        });


        // Two spans: reportVideoItemExposed reads exactly two first and last positions and reports
        // nothing otherwise. GAP_HANDLING_NONE stops the layout manager from moving items between
        // spans to close gaps.
        mVideoLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mVideoLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mVideoRecycler.setLayoutManager(mVideoLayoutManager);
        mVideoAdapter = new SearchVideoAdapter(getContext());
        mVideoAdapter.setPageCode("searchresult");
        mVideoAdapter.setCpid("0");
        mVideoAdapter.setCpn("6110");
        mVideoRecycler.setAdapter(mVideoAdapter);

        //视频滚动监听
        mVideoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVideoItemExposed();
                }
            }
        });

        final int marginSize = (int) getResources().getDimension(R.dimen.game_center_grid_game_divider_size);
        mVideoRecycler.addItemDecoration(new MixGameItemDecoration(marginSize, marginSize));
        // The helper watches the video recycler and calls onLoadMore on this fragment.
        mLoadMoreHelper = new RecyclerViewLoadMoreHelper<>(mVideoRecycler, mVideoEntities, this);

    }


    /**
     * These flags pick sType for data-driven reports: "1" the first time a list is reported after
     * data arrives, "2" after that. Scroll reports always use "3".
     */
    boolean mFirstGetVideoData = true;
    boolean mFirstGetGameData = true;
    boolean mFirstGetStarData = true;
    /**
     * 游戏曝光事件上报
     */
    final void reportGameItemExposed(String sType) {
        // Reports nothing while the fragment is not really visible, before onInitializeUI has
        // created the layout manager, or when the list is null or empty.
        if (getRealVisible() &&
                mGameLayoutManager != null &&
                mGameEntities != null &&
                !mGameEntities.isEmpty()) {
            // Adapter positions index straight into mGameEntities: first 0 and last 3 check
            // entities 0 to 3. A list with nothing visible returns -1, which the check below
            // skips.
            int start = mGameLayoutManager.findFirstVisibleItemPosition();
            int end = mGameLayoutManager.findLastVisibleItemPosition();
            if (start >= 0 && end >= 0) {
                for (int i = start; i <= end; i++) {
                    ImgoGameEntity entity = mGameEntities.get(i);
                    // The exposed flag lives on the entity, so an item already reported is skipped
                    // on later scrolls and data refreshes.
                    if (entity != null && !entity.hasExposed()) {
                        MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                                .setCntp("6110")
                                .setSType(sType)
                                .putLob("appid", entity.getAppid())
                                .putLob("smod", "16")
                                .create());
                        entity.setExposed();
                    }
                }
            }
        }
    }


    @WithTryCatchRuntime
    final void reportGameItemExposed() {
        reportGameItemExposed("3");
    }

    /**
     * 明星曝光事件上报
     */
    final void reportStarItemExposed(String sType) {
        // Same steps as the game report, but each event carries starid and smod "19" instead of
        // appid and "16".
        if (getRealVisible() &&
                mStarLayoutManager != null &&
                mStarEntities != null &&
                !mStarEntities.isEmpty()) {
            int start = mStarLayoutManager.findFirstVisibleItemPosition();
            int end = mStarLayoutManager.findLastVisibleItemPosition();
            if (start >= 0 && end >= 0) {
                for (int i = start; i <= end; i++) {
                    ImgoStarEntity entity = mStarEntities.get(i);
                    if (entity != null && !entity.hasExposed()) {
                        MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                                .setCntp("6110")
                                .setSType(sType)
                                .putLob("starid", entity.getId())
                                .putLob("smod", "19")
                                .create());
                        entity.setExposed();
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    final void reportStarItemExposed() {
        reportStarItemExposed("3");
    }

    /**
     * 视频曝光事件上报
     */
    @WithTryCatchRuntime
    final void reportVideoItemExposed(String sType) {
        if (getRealVisible() &&
                mVideoLayoutManager != null &&
                mVideoEntities != null &&
                !mVideoEntities.isEmpty()) {
            int[] startArr = mVideoLayoutManager.findFirstVisibleItemPositions(null);
            int[] endArr = mVideoLayoutManager.findLastVisibleItemPositions(null);
            // The check for two entries matches the span count of 2 set on the video layout
            // manager. With any other span count, nothing is reported. The range runs from the
            // lowest first visible position to the highest last visible position of both spans:
            // first {5,4} and last {9,8} report items 4 to 9. A span with no visible item gives -1
            // and is left out.
            if (startArr != null && endArr != null && startArr.length == 2 && endArr.length == 2) {
                int start = Math.min(startArr[0], startArr[1]);
                if (start < 0) {
                    start = Math.max(startArr[0], startArr[1]);
                }
                int end = Math.max(endArr[0], endArr[1]);
                if (start >= 0 && end >= 0) {
                    for (int i = start; i <= end; i++) {
                        GameWithVideoEntity entity = mVideoEntities.get(i);
                        if (entity != null && !entity.hasExposed()) {
                            // Video events carry both the appid and the vid, with smod "17".
                            MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                                    .setCntp("6110")
                                    .setSType(sType)
                                    .putLob("appid", entity.getAppid())
                                    .putLob("vid", entity.getVid())
                                    .putLob("smod", "17")
                                    .create());
                            entity.setExposed();
                        }
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    final void reportVideoItemExposed() {
        reportVideoItemExposed("3");
    }


    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        // The base teardown runs first, then the presenter and helper are released. Nulling
        // mPresenter makes any later onLoadMore send nothing.
        super.onDestroy();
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
    protected boolean withDownloadListen() {
        return true;
    }

    /**
     * 下载开始
     * @param task 下载task
     */
    @Override
    @WithTryCatchRuntime
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        // Each download event goes to both the video and the game layout manager, each checked for
        // null in case the UI is not initialized. The star list is never passed.
        if (mVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadStart(task, mVideoLayoutManager);
        }
        if (mGameLayoutManager != null) {
            MGGDownloadHelper.onDownloadStart(task, mGameLayoutManager);
        }
    }

    /**
     * 下载失败
     * @param task 下载task
     */
    @Override
    @WithTryCatchRuntime
    protected void onDownloadFailure(MangoGamesDownloadTask task) {
        if (mVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadFailure(task, mVideoLayoutManager);
        }
        if (mGameLayoutManager != null) {
            MGGDownloadHelper.onDownloadFailure(task, mGameLayoutManager);
        }
    }

    /**
     * 下载进度
     * @param task 下载task
     */
    @Override
    @WithTryCatchRuntime
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        if (mVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadLoading(task, mVideoLayoutManager);
        }
        if (mGameLayoutManager != null) {
            MGGDownloadHelper.onDownloadLoading(task, mGameLayoutManager);
        }
    }

    /**
     * 下载成功
     * @param task 下载task
     */
    @Override
    @WithTryCatchRuntime
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        if (mVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadSuccess(task, mVideoLayoutManager);
        }
        if (mGameLayoutManager != null) {
            MGGDownloadHelper.onDownloadSuccess(task, mGameLayoutManager);
        }
    }

    /**
     * 下载取消
     * @param task 下载task
     */
    @Override
    @WithTryCatchRuntime
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        if (mVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadCancelled(task, mVideoLayoutManager);
        }
        if (mGameLayoutManager != null) {
            MGGDownloadHelper.onDownloadCancelled(task, mGameLayoutManager);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            // Waits 50 ms after the fragment becomes visible, then refreshes video and then game
            // download states. Becoming hidden does nothing here.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshVideoDownloadStatus();
                    refreshDownloadStatus();
                }
            }, 50);
        }
    }

    /**
     * 刷新可见游戏下载状态
     */
    @WithTryCatchRuntime
    final void refreshDownloadStatus() {
        // The isDetached check skips the refresh when the delayed runnable fires after the
        // fragment has been detached.
        if (mGameLayoutManager != null && !isDetached()) {
            MGGDownloadHelper.onVisible(mGameLayoutManager);
        }
    }

    /**
     * 刷新可见视频相关游戏下载状态
     */
    @WithTryCatchRuntime
    final void refreshVideoDownloadStatus() {
        if (!isDetached() && mVideoLayoutManager != null) {
            MGGDownloadHelper.onVisible(mVideoLayoutManager);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData() {
        // Resets paging. Page 1 is the injected data, so the first onLoadMore requests page 2, and
        // mHasNext starts true until a short or empty page turns it off.
        mPage = 1;
        mHasNext = true;

        if (mGameEntities != null && !mGameEntities.isEmpty()) {
            if (mGameAdapter != null) {
                mGameAdapter.notifyDataSetChanged(mGameEntities);
            }
            if (mGameRecycler != null) {
                // Posting defers the report until after this method returns, giving the adapter's
                // new items a chance to be laid out so the visible positions reflect them.
                mGameRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportGameItemExposed(mFirstGetGameData ? "1" : "2");
                        mFirstGetGameData = false;
                    }
                });
            }
        } else {
            // A null or empty game list hides both the list and its divider.
            UserInterfaceHelper.setVisibility(mGameRecycler, View.GONE);
            UserInterfaceHelper.setVisibility(mGameRecyclerDivider, View.GONE);
        }

        if (mStarEntities != null && !mStarEntities.isEmpty()) {
            if (mStarAdapter != null) {
                mStarAdapter.notifyDataSetChanged(mStarEntities);
            }
            if (mStarRecycler != null) {
                mStarRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportStarItemExposed(mFirstGetStarData ? "1" : "2");
                        mFirstGetStarData = false;
                    }
                });
            }
        } else {
            UserInterfaceHelper.setVisibility(mStarRecycler, View.GONE);
            UserInterfaceHelper.setVisibility(mStarRecyclerDivider, View.GONE);
        }

        if (mVideoEntities != null && !mVideoEntities.isEmpty()) {
            if (mVideoAdapter != null) {
                mVideoAdapter.notifyDataSetChanged(mVideoEntities);
            }
            if (mVideoRecycler != null) {
                mVideoRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportVideoItemExposed(mFirstGetVideoData ? "1" : "2");
                        mFirstGetVideoData = false;
                    }
                });
            }
        } else {
            // The video section has no divider to hide.
            UserInterfaceHelper.setVisibility(mVideoRecycler, View.GONE);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onSearchResult(@NonNull SearchResultEntity entity) {
        // Load-more pages use only the video section: requests send hasGame 0, and any games or
        // stars in the reply are ignored. The page number is not changed here, because onLoadMore
        // already advanced it.
        if (mVideoEntities != null && mVideoAdapter != null) {
            SearchResultWrapperEntity<GameWithVideoEntity> wrapperEntity = entity.getVideo();
            if (wrapperEntity != null) {
                List<GameWithVideoEntity> entities = wrapperEntity.getContent();
                // Null content ends paging without inserting items or reporting.
                if (entities == null) {
                    mHasNext = false;
                    return;
                }

                // Ten items per page keeps paging on. A page of 7 items is still inserted and
                // reported, but no further page is requested.
                if (entities.size() < 10) {
                    mHasNext = false;
                }
                mVideoAdapter.notifyItemInserted(entities);

                // Reports right away, without posting, after the new items are handed to the
                // adapter.
                reportVideoItemExposed(mFirstGetVideoData ? "1" : "2");
                mFirstGetVideoData = false;
            }
        }

    }

    @Override
    public void onSearchFailure(int code, String message) {
        // Keeps mPage on the last page that loaded. If the request for page 3 fails, mPage drops
        // back to 2, so the next load-more retries page 3. mPage never goes below 1.
        if (mPage > 1) {
            mPage--;
        }
    }


    @Override
    protected void manualReportPv() {
        // The page-view event uses the same cpid and cpn as the adapters, plus a paid from
        // generatePaid.
        MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator()
                .setCpid("0")
                .setCpn("6110")
                .setPaid(generatePaid())
                .create());
    }

    @WithTryCatchRuntime
    @Override
    public void onLoadMore() {
        if (mHasNext && mPresenter != null) {
            // The page number is advanced before the request is sent. onSearchFailure steps it
            // back.
            mPage++;
            // Each request sends the stored keyword, "ty" as "3", the advanced page number and
            // hasGame 0.
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("ky", mKeyword);
            params.put("ty", "3");
            params.put("currPage", mPage);
            params.put("hasGame", 0);
            mPresenter.execSearch(params);
        }
    }
}
