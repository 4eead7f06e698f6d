/*
 * Shows one star's profile header above a two-column staggered feed of games with videos, loading
 * both through a presenter in pages of ten. The star id comes from the launching intent and goes
 * into every request and report. onInitializeData fetches page 1, the load-more helper calls
 * onLoadMore for later pages, and the presenter's success callback fills the header once and the
 * feed on every page. Download progress and screen visibility are forwarded to a helper together
 * with the grid's layout manager. Item exposures are reported once per item when data arrives or
 * scrolling stops.
 */
package com.ixvonor.gamecenter.ui.star.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.global.entity.star.StarIntroEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseActivity;
import com.ixvonor.gamecenter.ui.channel.MixGameItemDecoration;
import com.ixvonor.gamecenter.ui.components.TextViewBoldHelper;
import com.ixvonor.gamecenter.ui.components.recycler.ILoadMoreHelper;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewLoadMoreHelper;
import com.ixvonor.gamecenter.ui.star.adapter.StarIntroGamesAdapter;
import com.ixvonor.gamecenter.ui.star.presenter.StarIntroPresenter;
import com.ixvonor.gamecenter.ui.star.view.StarIntroView;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.ixvonor.gamecenter.upload.MangoGamesPvEvent;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明星介绍页面.
 */
public class StarIntroActivity extends MangoGamesBaseActivity
        implements ILoadMoreHelper.LodeMoreListenerEnhance, StarIntroView {

    /**
     * star id
     */
    private String mStarId;
    /**
     * Intent extra key under which the caller passes the star id that getArgsFromIntent reads.
     */
    public static final String KEY_STAR_ID = "key_star_id";

    /**
     * log tag.
     */
    private static final String TAG = "StarIntroActivity";

    /**
     * presenter.
     */
    private StarIntroPresenter mPresenter;

    /**
     * star video feed.
     */
    private StaggeredGridLayoutManager mStarVideoLayoutManager;
    private RecyclerView mStarGamesRecycler;
    private StarIntroGamesAdapter mGamesAdapter;

    /**
     * header view.
     */
    private View mBackView;
    private MgFrescoImageView mStarIntroImageView;
    private MgFrescoImageView mStarAvatarImageView;
    private TextView mStarNameTv;
    private TextView mStarIntroTv;
    private TextView mStarInfluenceTv;

    /**
     * default span count.
     */
    private static final int DEFAULT_SPAN_COUNT = 2;

    /**
     * Paging state: mPage is the page last requested, and mHasNext gates onLoadMore. mDatas holds
     * the page-1 items that reportExposed indexes into.
     */
    private ILoadMoreHelper mLoadMoreHelper;
    private boolean mHasNext;
    private int mPage;
    private List<GameWithVideoEntity> mDatas;

    @Override
    protected void getArgsFromIntent(@NonNull Intent intent) {
        super.getArgsFromIntent(intent);
        // May be null if the extra is absent; it is sent as-is in the sid parameter, the page-view
        // extras and the exposure events.
        mStarId = intent.getStringExtra(KEY_STAR_ID);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        mPresenter = new StarIntroPresenter(getTaskStarter());
        // Attaching lets the presenter deliver onRequestStarInfoSuccess and
        // onRequestStarInfoFailure back to this activity until onDestroy detaches it.
        mPresenter.attachView(this);

        mBackView = findViewById(R.id.v_transparent_bar_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
		
	        // The click is reported before onBackPressed, so the event goes out while the activity
	        // is still alive.
	        MangoGamesBigDataClickEvent bigDataClickEvent = new MangoGamesBigDataClickEvent.Creator().setCpid("")
	        .setCpn("6107")
	        .setPos("1")
	        .create();
	        MangoGamesBigDataClickEvent.report(bigDataClickEvent);
                onBackPressed();
            }
        });


        mStarIntroImageView = (MgFrescoImageView) findViewById(R.id.iv_star_intro_img);
        mStarAvatarImageView = (MgFrescoImageView) findViewById(R.id.iv_star_layout_item_avatar);
        mStarNameTv = (TextView) findViewById(R.id.tv_star_layout_item_name);
        TextViewBoldHelper.setFakeBold(mStarNameTv);
        mStarIntroTv = (TextView) findViewById(R.id.tv_star_layout_item_intro);
        mStarInfluenceTv = (TextView) findViewById(R.id.tv_star_layout_item_influence);

        mStarGamesRecycler = (RecyclerView) findViewById(R.id.rv_star_intro_game);
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // spans to fill gaps after scrolling.
        mStarVideoLayoutManager = new StaggeredGridLayoutManager(DEFAULT_SPAN_COUNT,
                StaggeredGridLayoutManager.VERTICAL);
        mStarVideoLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mStarGamesRecycler.setLayoutManager(mStarVideoLayoutManager);
        int gridDivider = (int) getResources().getDimension(R.dimen.game_center_grid_game_divider_size);
        mStarGamesRecycler.addItemDecoration(new MixGameItemDecoration(gridDivider, gridDivider));
        // The helper receives this activity as listener, which is how onLoadMore, onScrolled and
        // onScrollStateChanged below get called.
        mLoadMoreHelper = new RecyclerViewLoadMoreHelper<>(mStarGamesRecycler, mDatas, this);

        mGamesAdapter = new StarIntroGamesAdapter(this);
        // Page code and cpn match the values used by this screen's page-view and click events.
        mGamesAdapter.setPageCode("starhome");
	    mGamesAdapter.setCpid("");
	    mGamesAdapter.setCpn("6107");
        mStarGamesRecycler.setAdapter(mGamesAdapter);
    }

    @Override
    protected boolean withDownloadListen() {
        return true;
    }

    @WithTryCatchRuntime
    @Override
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        super.onDownloadStart(task);
        // The layout manager exists only after onInitializeUI, so callbacks arriving earlier are
        // skipped rather than dereferencing null.
        if(mStarVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadStart(task, mStarVideoLayoutManager);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onDownloadFailure(MangoGamesDownloadTask task) {
        super.onDownloadFailure(task);
        if(mStarVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadFailure(task, mStarVideoLayoutManager);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        super.onDownloadLoading(task);
        if(mStarVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadLoading(task, mStarVideoLayoutManager);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        super.onDownloadSuccess(task);
        if(mStarVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadSuccess(task, mStarVideoLayoutManager);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        super.onDownloadCancelled(task);
        if(mStarVideoLayoutManager != null) {
            MGGDownloadHelper.onDownloadCancelled(task, mStarVideoLayoutManager);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onResume() {
        super.onResume();
        if(mStarVideoLayoutManager != null) {
            // Lets the download helper refresh visible items when the screen comes back, since
            // download state may have changed while it was hidden.
            MGGDownloadHelper.onVisible(mStarVideoLayoutManager);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Intent intent, Bundle savedInstanceState) {
        // Starting at page 1 makes the first success render the header and replace the feed list.
        mPage = 1;
        mHasNext = true;
        mDatas = new ArrayList<>();
        _fetch();
    }

    @WithTryCatchRuntime
    @Override
    protected void manualReportPv() {
        // Two page views are sent. One is keyed by the page code with the star id as an extra, and
        // one is a big-data event with the same cpn used for clicks and cpid set to the star id.
        MangoGamesPvEvent pvEvent = MangoGamesPvEvent.Creator.create("starhome");
        Map<String, String> extras = new HashMap<>();
        extras.put("starid", mStarId);
        pvEvent.setExtras(extras);
        MangoGamesPvEvent.report(pvEvent);

	    MangoGamesBigDataPvEvent bigDataPvEvent = new MangoGamesBigDataPvEvent.Creator()
	    .setPaid(generatePaid())
	    .setCpn("6107")
	    .setCpid(mStarId)
	    .create();
	    MangoGamesBigDataPvEvent.report(bigDataPvEvent);
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_activity_star_intro;
    }

    @WithTryCatchRuntime
    @Override
    protected void onDestroy() {
        // Clearing and nulling the helper, adapter and presenter makes later _fetch and
        // renderVideoFeed calls fall through their null checks.
        super.onDestroy();
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.clear();
            mLoadMoreHelper = null;
        }
        if (mGamesAdapter != null) {
            mGamesAdapter.clear();
            mGamesAdapter = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public void onLoadMore() {
        if (mHasNext) {
            // The page is advanced before the request, so currPage in _fetch is the new page. For
            // example, after page 1 loads with hasNext true, the next call asks for page 2.
            ++mPage;
            _fetch();
        }
    }

    @WithTryCatchRuntime
    private void _fetch() {
        if (mPresenter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("currPage", mPage);
            // A fixed page size of 10. The server's hasNext flag, not this size, decides whether
            // more pages are requested.
            params.put("pageSize", 10);
            params.put("sid", mStarId);
            params.put("vs", "v2");
            mPresenter.fetchStarInfo(params);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestStarInfoSuccess(@NonNull StarIntroEntity entity) {
        // The header is rendered only for the first page; later pages carry only feed items.
        if (mPage == 1) {
            renderStar(entity.getStar());
        }
        renderVideoFeed(entity.getVideoFeed());
    }

    @WithTryCatchRuntime
    private void renderVideoFeed(MangoGamesListEntity<GameWithVideoEntity> videoData) {
        if (mGamesAdapter != null && mDatas != null && videoData != null && videoData.getList() != null) {
            // hasNext is taken from each response, so a page reporting false stops further
            // onLoadMore requests.
            mHasNext = videoData.isHasNext();
            if (mPage == 1) {
                mDatas.clear();
                mDatas.addAll(videoData.getList());
                mGamesAdapter.notifyDataSetChanged(mDatas);
            } else {
                // Later pages are handed straight to the adapter instead of being added to mDatas.
                mGamesAdapter.notifyItemInserted(videoData.getList());
            }
            if(mStarGamesRecycler != null) {
                // Posting defers the exposure report until after the recycler has laid out the new
                // items, so visible positions are current. The first report uses type "1" and
                // every later data load uses "2".
                mStarGamesRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportExposed(mIsFirstGetData ? "1" : "2");
                        mIsFirstGetData = false;
                    }
                });
            }
        } else {
            // A missing adapter, list or payload ends paging, so onLoadMore stops fetching.
            mHasNext = false;
        }
    }

    @SuppressLint("SetTextI18n")
    @WithTryCatchRuntime
    private void renderStar(ImgoStarEntity star) {
        if (star != null) {
            mStarNameTv.setText(star.getName());
            mStarIntroTv.setText(star.getIntro());
            // The power value is concatenated with a localized suffix string to form the influence
            // label.
            mStarInfluenceTv.setText(star.getPower() + getString(R.string.game_center_star_influence_suffix));

            ImageLoaderCompat.loadImage(mStarIntroImageView, star.getCoverImg());
            ImageLoaderCompat.loadAvatar(mStarAvatarImageView, star.getAvatar(), R.drawable.game_center_logout_avatar);
        }
    }

    @Override
    public void onRequestStarInfoFailure(int errorCode, String errorMessage) {
        // The server's message is shown directly to the user.
        ToastUtil.showToastShort(errorMessage);
        // Step back so the next load-more requests the page that did not arrive.
        --mPage;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }



    /**
     * Starts true and is cleared after the first posted exposure report, which switches the
     * exposure type from "1" to "2".
     */
    boolean mIsFirstGetData = true;

    @WithTryCatchRuntime
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Exposure is reported only when scrolling settles, with type "3", not on every onScrolled
        // step.
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportExposed("3");
        }
    }

    final void reportExposed(String type) {
        if(mStarVideoLayoutManager != null && mDatas != null && !mDatas.isEmpty()) {
            // Passing null asks the manager to allocate the arrays. They hold one position per
            // span, so with two spans each has two entries.
            int[] firstVisibleItems = mStarVideoLayoutManager.findFirstVisibleItemPositions(null);
            int[] lastVisibleItems = mStarVideoLayoutManager.findLastVisibleItemPositions(null);
            if(firstVisibleItems != null && lastVisibleItems != null
                    && firstVisibleItems.length > 0 && lastVisibleItems.length > 0) {
                // Only the first span's entries set the range. For example, first {0,1} and last
                // {4,5} scan indices 0 through 4 inclusive.
                int firstVisibleItem = firstVisibleItems[0];
                int lastVisibleItem = lastVisibleItems[0];
                // Negative positions mean nothing is laid out yet, so nothing is reported.
                if(firstVisibleItem >= 0 && lastVisibleItem >= 0) {
                    GameWithVideoEntity visibleItem;
                    for (int i = firstVisibleItem; i <= lastVisibleItem; ++i) {
                        visibleItem = mDatas.get(i);
                        // The hasExposed check and setExposed call make each item report at most
                        // once, however many times it scrolls back into view.
                        if (visibleItem != null && !visibleItem.hasExposed()) {
	                        MangoGamesBigDataExposedEvent bigDataExposedEvent = new MangoGamesBigDataExposedEvent.Creator()
	                        .setCntp("6106")
	                        .setSType(type)
	                        .putLob("starid", mStarId)
	                        .putLob("vid", visibleItem.getVid())
	                        .putLob("appid", visibleItem.getAppid())
	                        .putLob("smod", "12")
	                        .create();
	                        MangoGamesBigDataExposedEvent.report(bigDataExposedEvent);
                            visibleItem.setExposed();
                        }
                    }
                }
            }
        }
    }

}
