package com.talvibex.reconfiguration.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.adapter.search.SearchResultAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.entity.search.SearchResultEntity;
import com.talvibex.reconfiguration.mvppresenter.search.SearchResultPresenter;
import com.talvibex.reconfiguration.mvpview.search.SearchResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's results: the games found for the keyword, or a line saying none were.
 */
public class GHSearchResultFragment extends GHRfBaseFragment implements SearchResultView {

    private final List<GHGameInfo> mGames = new ArrayList<>();
    private String mKeyword;
    private SearchResultAdapter mAdapter;
    private SearchResultPresenter mPresenter;
    private TextView mEmptyTv;

    public static GHSearchResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        GHSearchResultFragment fragment = new GHSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_search_result;
    }

    @Override
    protected void initializeUI() {
        mKeyword = getArguments() == null ? null : getArguments().getString("keyword");
        mEmptyTv = (TextView) findViewById(R.id.id_tv_search_result_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.id_rv_search_result);
        list.setLayoutManager(new LinearLayoutManager(getActivitySafety()));
        mAdapter = new SearchResultAdapter(getActivitySafety());
        mAdapter.setDatas(mGames);
        list.setAdapter(mAdapter);
        mPresenter = new SearchResultPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
    }

    @Override
    protected void initializeData() {
        mPresenter.search(mKeyword);
    }

    /** A new search from the page's search box while the results show. */
    public void doSearchCallFromOutSide(String keyword) {
        mKeyword = keyword;
        if (mPresenter != null) {
            mPresenter.search(keyword);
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
    public void onSearchComplete(SearchResultEntity entity) {
        mGames.clear();
        if (entity != null && entity.list != null) {
            mGames.addAll(entity.list);
        }
        mAdapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(mGames.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSearchFail(int code, String msg) {
        mGames.clear();
        mAdapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(View.VISIBLE);
    }
}
