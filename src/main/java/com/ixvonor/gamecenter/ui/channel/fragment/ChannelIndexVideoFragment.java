/*
 * Shows one game's channel page, with a header for the game above a two-column grid of videos
 * loaded page by page through a presenter. _fetch sends the current mPage, and the presenter
 * answers through onRequestGameVideoSuccess or onRequestGameVideoFailure. Each answer ends the
 * refresh or load-more state, and a success renders the game header on page 1 and replaces or
 * extends the feed. The initial delayed load and pull-to-refresh reset mPage to 1, while load-more
 * increments it as long as mHasNext holds. Download callbacks are relayed to the client game's
 * download view, and PV and per-video exposure events are reported.
 */
package com.ixvonor.gamecenter.ui.channel.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.game.GameVideoFeedEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.channel.ChannelIndexVideoItemDecoration;
import com.ixvonor.gamecenter.ui.channel.adapter.ChannelIndexVideoAdapter;
import com.ixvonor.gamecenter.ui.channel.presenter.ChannelIndexVideoPresenter;
import com.ixvonor.gamecenter.ui.channel.view.ChannelIndexVideoView;
import com.ixvonor.gamecenter.ui.components.recycler.ILoadMoreHelper;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewLoadMoreHelper;
import com.ixvonor.gamecenter.ui.components.view.ClientGameView;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.ui.components.view.MiniGameView;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.ixvonor.gamecenter.upload.MangoGamesPvEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelIndexVideoFragment extends MangoGamesBaseFragment implements
        ChannelIndexVideoView, ILoadMoreHelper.LodeMoreListenerEnhance, PtrHandler {

    /**
     * Argument keys written by newInstance and read back in getArgsFromBundle, so the two must
     * stay in step.
     */
    private static final String KEY_APP_ID = "key_appid";

    private static final String KEY_TAB_DATA_SRC_ID = "key_tab_data_src_id";

    /**
     * Column count of the video grid.
     */
    private static final int DEFAULT_SPAN_COUNT = 2;

    private MiniGameView mMiniGameView;
    private ClientGameView mClientGameView;
    private CusPtrFrameLayout mRefreshHelperView;
    private RecyclerView mVideoRecycler;

    /**
     * Distinguishes the first successful load from later ones when reporting exposure; it is
     * cleared after the first report.
     */
    boolean mIsFirstGetData = true;
    /**
     * Set from each response's hasNext flag and forced to false when a response has no list, which
     * stops onLoadMore from requesting further pages.
     */
    boolean mHasNext;
    /**
     * One-based page currently requested or shown; page 1 means a fresh load that replaces the
     * feed and re-renders the header.
     */
    int mPage;
    private GridLayoutManagerWrapper mLayoutManager;
    private ChannelIndexVideoAdapter mVideoAdapter;
    private RecyclerViewLoadMoreHelper<ImgoVideoEntity> mLoadMoreHelper;

    /**
     * Set only when a page-1 response carries a game; its type gates the download callbacks below.
     */
    private ImgoGameEntity mGame;
    private String mAppId;
    private String mTabDataSrcId;

    private List<ImgoVideoEntity> mVideoFeedList;
    private ChannelIndexVideoPresenter mPresenter;

    public static ChannelIndexVideoFragment newInstance(String appId, String tabDataSrcId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_APP_ID, appId);
        bundle.putString(KEY_TAB_DATA_SRC_ID, tabDataSrcId);
        ChannelIndexVideoFragment fragment = new ChannelIndexVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean withDownloadListen() {
        return true;
    }

    /**
     * Each download callback calls the base first, then forwards the task to the helper's matching
     * method with the client game's download view. It does this only when a game of type 1 has
     * been loaded and the view exists, so a mini game (type 2) header ignores downloads.
     */
    @Override
    @WithTryCatchRuntime
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        super.onDownloadStart(task);
        if (mGame != null && mGame.getType() == 1 && mClientGameView != null) {
            MGGDownloadHelper.onDownloadStart(task, mClientGameView.getDownloadView());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadFailure(MangoGamesDownloadTask task) {
        super.onDownloadFailure(task);
        if (mGame != null && mGame.getType() == 1 && mClientGameView != null) {
            MGGDownloadHelper.onDownloadFailure(task, mClientGameView.getDownloadView());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        super.onDownloadLoading(task);
        if (mGame != null && mGame.getType() == 1 && mClientGameView != null) {
            MGGDownloadHelper.onDownloadLoading(task, mClientGameView.getDownloadView());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        super.onDownloadSuccess(task);
        if (mGame != null && mGame.getType() == 1 && mClientGameView != null) {
            MGGDownloadHelper.onDownloadSuccess(task, mClientGameView.getDownloadView());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        super.onDownloadCancelled(task);
        if (mGame != null && mGame.getType() == 1 && mClientGameView != null) {
            MGGDownloadHelper.onDownloadCancelled(task, mClientGameView.getDownloadView());
        }
    }

    /**
     * On becoming visible, asks the helper to refresh the client download view, once a game has
     * been loaded.
     */
    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        if (isVisibleToUser && mClientGameView != null && mGame != null) {
            MGGDownloadHelper.onVisible(mClientGameView.getDownloadView());
        }
    }

    /**
     * Sends two PV events: one for page "home" carrying the app id as "gameid", and one built with
     * generatePaid() and this tab's data source id as cpid.
     */
    @Override
    @WithTryCatchRuntime
    protected void manualReportPv() {
        super.manualReportPv();
        MangoGamesPvEvent mangoGamesPvEvent = MangoGamesPvEvent.Creator.create("home");
        Map<String, String> ext = new HashMap<>();
        ext.put("gameid", mAppId);
        mangoGamesPvEvent.setExtras(ext);
        MangoGamesPvEvent.report(mangoGamesPvEvent);
        MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator()
                .setPaid(generatePaid())
                .setCpn("6100")
                .setCpid(mTabDataSrcId)
                .create());
    }

    @Override
    protected void getArgsFromBundle(@NonNull Bundle bundle) {
        super.getArgsFromBundle(bundle);
        mAppId = bundle.getString(KEY_APP_ID);
        mTabDataSrcId = bundle.getString(KEY_TAB_DATA_SRC_ID);
    }

    /**
     * The presenter must be attached before any fetch, since _fetch skips the request when
     * mPresenter is null. The load-more helper watches the same mVideoFeedList instance that
     * renderVideoFeed fills.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        mPresenter = new ChannelIndexVideoPresenter(getTaskStarter());
        mPresenter.attachView(this);
        mVideoFeedList = new ArrayList<>();
        mRefreshHelperView = (CusPtrFrameLayout) findViewById(R.id.srv_channel_index_recyclerContainer);
        // Horizontal drags do not start a pull-to-refresh.
        mRefreshHelperView.disableWhenHorizontalMove(true);
        mRefreshHelperView.setPtrHandler(this);
        mMiniGameView = (MiniGameView) findViewById(R.id.layout_mini_game);
        mClientGameView = (ClientGameView) findViewById(R.id.layout_game);
        mVideoRecycler = (RecyclerView) findViewById(R.id.rv_channel_index_video);
        mLoadMoreHelper = new RecyclerViewLoadMoreHelper<>(mVideoRecycler, mVideoFeedList, this);
        mVideoRecycler.addItemDecoration(new ChannelIndexVideoItemDecoration(getActivity(),
                (int) getResources().getDimension(R.dimen.game_center_grid_game_divider_size_px),
                getResources().getColor(R.color.game_center_transparent)));
        mLayoutManager = new GridLayoutManagerWrapper(getActivity(), DEFAULT_SPAN_COUNT);
        mVideoRecycler.setLayoutManager(mLayoutManager);
        mVideoAdapter = new ChannelIndexVideoAdapter(getActivity());
        mVideoAdapter.setCpid(mTabDataSrcId);
        mVideoAdapter.setCpn("6100");
        mVideoRecycler.setAdapter(mVideoAdapter);
    }

    /**
     * The first page is requested 200 ms after data initialization, with paging state reset as in
     * onRefresh.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeData() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 1;
                mHasNext = true;
                _fetch();
            }
        }, 200L);
    }

    /**
     * Invoked by the load-more helper; does nothing once the server reported no further pages.
     */
    @Override
    @WithTryCatchRuntime
    public void onLoadMore() {
        if (mHasNext) {
            mPage++;
            _fetch();
        }
    }

    @WithTryCatchRuntime
    private void onRefresh() {
        mPage = 1;
        mHasNext = true;
        _fetch();
    }

    /**
     * Skipped once the fragment is detached or destroyed (onDestroy nulls the presenter). Marks
     * the helper as loading so it does not trigger another load-more meanwhile. It requests page
     * mPage with 15 items for this app id.
     */
    @WithTryCatchRuntime
    final void _fetch() {
        if (!isDetached() && mPresenter != null) {
            if (mLoadMoreHelper != null) {
                mLoadMoreHelper.beganLoading();
            }
            ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
            imgoHttpParams.put("currPage", Integer.valueOf(mPage));
            imgoHttpParams.put("pageSize", Integer.valueOf(15));
            imgoHttpParams.put("appid", mAppId);
            mPresenter.fetchGameVideoFeed(imgoHttpParams);
        }
    }

    /**
     * The refresh header is closed only for page 1, because pull-to-refresh always resets to page
     * 1; later pages only end the load-more state.
     */
    @WithTryCatchRuntime
    private void endRefreshAndLoading() {
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.endLoading();
        }
        if (mRefreshHelperView != null && mPage == 1) {
            mRefreshHelperView.refreshComplete();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_channel_index_video;
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestGameVideoSuccess(@NonNull GameVideoFeedEntity entity) {
        endRefreshAndLoading();
        if (mPage == 1) {
            renderGame(entity.getGame());
        }
        renderVideoFeed(entity.getFeed());
        if (mVideoRecycler != null) {
            // Posting defers the exposure report until the recycler has handled the adapter
            // change, so reportExposed reads visible positions that include the new items.
            mVideoRecycler.post(new Runnable() {
                @Override
                public void run() {
                    // "1" for the first load, "2" for later loads
                    reportExposed(mIsFirstGetData ? "1" : "2");
                    mIsFirstGetData = false;
                }
            });
        }
    }

    /**
     * A null game leaves the previous header and mGame unchanged. Type 2 shows the mini game view
     * and any other type shows the client game view.
     */
    @WithTryCatchRuntime
    private void renderGame(ImgoGameEntity gameEntity) {
        if (gameEntity != null) {
            mGame = gameEntity;
            if (gameEntity.getType() == 2) {
                renderMiniGame(gameEntity);
            } else {
                renderClientGame(gameEntity);
            }
        }
    }

    @WithTryCatchRuntime
    private void renderMiniGame(@NonNull ImgoGameEntity miniGameEntity) {
        if (mMiniGameView != null && mClientGameView != null) {
            mMiniGameView.setVisibility(View.VISIBLE);
            mClientGameView.setVisibility(View.GONE);
            mMiniGameView.fill(miniGameEntity);
        }
    }

    /**
     * The game is bound to the download controller before the view is shown, so the controller
     * starts from this game's state.
     */
    @WithTryCatchRuntime
    private void renderClientGame(@NonNull ImgoGameEntity clientGameEntity) {
        if (mMiniGameView != null && mClientGameView != null) {
            DownloadControllerView configView = mClientGameView.getDownloadView();
            if (configView != null) {
                configView.bindGame(clientGameEntity);
                configView.setPage("home");
                MGGDownloadHelper.initializeDownloadController(configView);
            }
            mMiniGameView.setVisibility(View.GONE);
            mClientGameView.setVisibility(View.VISIBLE);
            mClientGameView.fill(clientGameEntity, true);
        }
    }

    /**
     * For page 1 the list is cleared and refilled, so a refresh replaces the old videos. For later
     * pages only the new items are passed to the adapter. A missing entity or list ends paging.
     */
    @WithTryCatchRuntime
    private void renderVideoFeed(MangoGamesListEntity<ImgoVideoEntity> entity) {
        if (mVideoAdapter != null && mVideoFeedList != null
                && entity != null && entity.getList() != null) {
            mHasNext = entity.isHasNext();
            if (mPage == 1) {
                mVideoFeedList.clear();
                mVideoFeedList.addAll(entity.getList());
                mVideoAdapter.notifyDataSetChanged(mVideoFeedList);
            } else {
                mVideoAdapter.notifyItemInserted(entity.getList());
            }
        } else {
            mHasNext = false;
        }
    }

    /**
     * Rolls back the page counter so the next load-more asks for the same page again. For example,
     * a failed page 3 sets mPage back to 2, and the next onLoadMore requests 3 again. Page 1 stays
     * 1.
     */
    @Override
    public void onRequestGameVideoFailure(int resultCode, String message) {
        endRefreshAndLoading();
        if (mPage > 1) {
            mPage--;
        }
        ToastUtil.showToastShort(message);
    }

    /**
     * Detaches the presenter and clears helper and adapter. Nulling them makes the null-guarded
     * methods above skip their work after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.clear();
            mLoadMoreHelper = null;
        }
        if (mVideoAdapter != null) {
            mVideoAdapter.clear();
            mVideoAdapter = null;
        }
    }

    /*------------------------------对RecyclerView的滚动进行监听------------------------------------*/
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Pull-to-refresh is allowed only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        onRefresh();
    }

    /**
     * Required by the listener interface; scroll deltas are not used.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    @WithTryCatchRuntime
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Exposure is measured each time scrolling comes to rest, with sType "3".
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportExposed("3");
        }
    }

    /**
     * Reports each visible video at most once, since hasExposed/setExposed mark it as sent;
     * nothing is reported while the fragment is not really visible.
     */
    @WithTryCatchRuntime
    final void reportExposed(String sType) {
        if (!getRealVisible()) {
            return;
        }
        if (mLayoutManager != null && mVideoFeedList != null && !mVideoFeedList.isEmpty()) {
            int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = mLayoutManager.findLastVisibleItemPosition();
            // The layout manager returns -1 when nothing is laid out, so a negative bound means
            // there is nothing to report.
            if (firstVisible >= 0 && lastVisible >= 0) {
                // Both bounds are inclusive. For example, first 0 and last 3 check four items.
                for (int i = firstVisible; i <= lastVisible; i++) {
                    ImgoVideoEntity videoEntity = mVideoFeedList.get(i);
                    if (videoEntity != null && !videoEntity.hasExposed()) {
                        MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                                .setCntp("6100")
                                .setCpid(mTabDataSrcId)
                                .setSType(sType)
                                .putLob("appid", videoEntity.getAppid())
                                .putLob("vid", videoEntity.getVid())
                                .putLob("smod", "1")
                                .create());
                        // Marked after reporting, so later scroll stops and reloads skip this
                        // video.
                        videoEntity.setExposed();
                    }
                }
            }
        }
    }
}
