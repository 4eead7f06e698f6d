package com.ixvonor.gamecenter.ui.search.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchResultWrapperEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.components.recycler.ILoadMoreHelper;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewLoadMoreHelper;
import com.ixvonor.gamecenter.ui.search.presenter.SearchResultPresenter;
import com.ixvonor.gamecenter.ui.search.view.SearchResultView;
import com.ixvonor.gamecenter.ui.star.adapter.StarAdapter;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.UserInterfaceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stars of a search result (tab type "2"), paged in as the list scrolls, like the games tab.
 */
public class SearchResultStarFragment extends MangoGamesBaseFragment implements ILoadMoreHelper.LoadMoreListener, SearchResultView {

    private List<ImgoStarEntity> mStarEntities = new ArrayList<>();
    private StarAdapter mStarAdapter;
    private RecyclerViewLoadMoreHelper mLoadMoreHelper;
    private RecyclerView mStarRecycler;
    private SearchResultPresenter mPresenter;
    private String mKeyword;
    private boolean mHasNext;
    private int mPage = 1;

    public void injectSearchResult(SearchResultEntity entity, String keyword) {
        if (entity.getPerson() != null) {
            mStarEntities = entity.getPerson().getContent();
        }
        mKeyword = keyword;
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_search_result_stars;
    }

    @Override
    protected void onInitializeUI() {
        mPresenter = new SearchResultPresenter(getTaskStarter());
        mPresenter.attachView(this);
        mStarRecycler = findViewById(R.id.search_result_star_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getContext());
        mStarRecycler.setLayoutManager(layoutManager);
        mStarAdapter = new StarAdapter(getContext());
        mStarAdapter.showLastItemDivider();
        mStarAdapter.setCpn("6110");
        mStarAdapter.setCpid("2");
        mStarRecycler.setAdapter(mStarAdapter);
        mLoadMoreHelper = new RecyclerViewLoadMoreHelper<>(mStarRecycler, mStarEntities, this);
    }

    @Override
    protected void onInitializeData() {
        mPage = 1;
        mHasNext = true;
        if (mStarEntities == null || mStarEntities.isEmpty()) {
            UserInterfaceHelper.setVisibility(mStarRecycler, View.GONE);
        } else if (mStarAdapter != null) {
            mStarAdapter.notifyDataSetChanged(mStarEntities);
        }
    }

    @Override
    public void onSearchResult(@NonNull SearchResultEntity entity) {
        if (mStarEntities == null || mStarAdapter == null) {
            return;
        }
        SearchResultWrapperEntity<ImgoStarEntity> stars = entity.getPerson();
        if (stars != null) {
            List<ImgoStarEntity> newEntities = stars.getContent();
            if (newEntities == null) {
                mHasNext = false;
                return;
            }
            if (newEntities.size() < 10) {
                mHasNext = false;
            }
            mStarAdapter.notifyItemInserted(newEntities);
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
            params.put("ty", "2");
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
