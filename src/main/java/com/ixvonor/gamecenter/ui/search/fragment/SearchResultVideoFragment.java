package com.ixvonor.gamecenter.ui.search.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchResultWrapperEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.components.recycler.ILoadMoreHelper;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewLoadMoreHelper;
import com.ixvonor.gamecenter.ui.search.presenter.SearchResultPresenter;
import com.ixvonor.gamecenter.ui.search.view.SearchResultView;
import com.ixvonor.gamecenter.ui.search.adapter.SearchVideoAdapter;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.UserInterfaceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a search result (tab type "3"), paged in as the list scrolls, like the games tab.
 */
public class SearchResultVideoFragment extends MangoGamesBaseFragment implements ILoadMoreHelper.LoadMoreListener, SearchResultView {

    private List<GameWithVideoEntity> mVideoEntities = new ArrayList<>();
    private SearchVideoAdapter mVideoAdapter;
    private RecyclerViewLoadMoreHelper mLoadMoreHelper;
    private RecyclerView mVideoRecycler;
    private SearchResultPresenter mPresenter;
    private String mKeyword;
    private boolean mHasNext;
    private int mPage = 1;

    public void injectSearchResult(SearchResultEntity entity, String keyword) {
        if (entity.getVideo() != null) {
            mVideoEntities = entity.getVideo().getContent();
        }
        mKeyword = keyword;
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_search_result_videos;
    }

    @Override
    protected void onInitializeUI() {
        mPresenter = new SearchResultPresenter(getTaskStarter());
        mPresenter.attachView(this);
        mVideoRecycler = findViewById(R.id.search_result_video_rv);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mVideoRecycler.setLayoutManager(layoutManager);
        mVideoAdapter = new SearchVideoAdapter(getContext());
        mVideoAdapter.setCpn("6110");
        mVideoAdapter.setCpid("3");
        mVideoRecycler.setAdapter(mVideoAdapter);
        mLoadMoreHelper = new RecyclerViewLoadMoreHelper<>(mVideoRecycler, mVideoEntities, this);
    }

    @Override
    protected void onInitializeData() {
        mPage = 1;
        mHasNext = true;
        if (mVideoEntities == null || mVideoEntities.isEmpty()) {
            UserInterfaceHelper.setVisibility(mVideoRecycler, View.GONE);
        } else if (mVideoAdapter != null) {
            mVideoAdapter.notifyDataSetChanged(mVideoEntities);
        }
    }

    @Override
    public void onSearchResult(@NonNull SearchResultEntity entity) {
        if (mVideoEntities == null || mVideoAdapter == null) {
            return;
        }
        SearchResultWrapperEntity<GameWithVideoEntity> videos = entity.getVideo();
        if (videos != null) {
            List<GameWithVideoEntity> newEntities = videos.getContent();
            if (newEntities == null) {
                mHasNext = false;
                return;
            }
            if (newEntities.size() < 10) {
                mHasNext = false;
            }
            mVideoAdapter.notifyItemInserted(newEntities);
        }
    }

    @Override
    public void onSearchFailure(int code, String msg) {
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onLoadMore() {
        if (mHasNext && mPresenter != null) {
            mPage++;
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("ky", mKeyword);
            params.put("ty", "3");
            params.put("currPage", Integer.valueOf(mPage));
            params.put("hasGame", Integer.valueOf(0));
            mPresenter.execSearch(params);
        }
    }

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
    }
}
