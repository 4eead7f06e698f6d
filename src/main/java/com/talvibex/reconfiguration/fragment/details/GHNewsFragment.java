/*
 * Shows the news list for one app id in a RecyclerView, with an empty view in its place when there
 * is nothing to show. The app id arrives through the fragment arguments, and a NewsPresenter bound
 * to this fragment as its view loads the list shortly after data initialization. The presenter
 * answers through onListPreviewCache, onListSuccess and onListFailure. These share mNewsList, and
 * it decides whether the list or the empty view is visible. Row taps and the empty view's more
 * button report a click and open either a news detail screen or the news center.
 */
package com.talvibex.reconfiguration.fragment.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.activity.GameHallActivityDetailActivity;
import com.talvibex.reconfiguration.activity.activecenter.GHNewsCenterActivity;
import com.talvibex.reconfiguration.activity.details.bean.NewsBean;
import com.talvibex.reconfiguration.activity.details.news.NewsPresenter;
import com.talvibex.reconfiguration.activity.details.news.NewsView;
import com.talvibex.reconfiguration.adapter.details.NewsAdapter;
import com.talvibex.reconfiguration.adapter.details.OnActionListener;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.statistics.PageIDManager;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.widget.EmptyView;
import com.talvibex.reconfiguration.widget.recyclerview.divider.VerticalLayoutDivider;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class GHNewsFragment extends GHRfBaseFragment implements NewsView, OnActionListener {

    NewsPresenter mPresenter;
    private NewsAdapter mNewsAdapter;
    private RecyclerView mNewsRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private List<NewsBean> mNewsList;
    private EmptyView mEmptyView;
    String mAppId;//游戏

    /**
     * The app id is stored under the "appId" key, which getArgsFromBundle reads back, so the two
     * keys must stay the same.
     */
    public static GHNewsFragment newInstance(String appID) {
        Bundle args = new Bundle();
        GHNewsFragment fragment = new GHNewsFragment();
        args.putString("appId", appID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_news;
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeUI() {
        mNewsAdapter = new NewsAdapter(getContextSafety());
        mNewsRecyclerView = (RecyclerView) findViewById(R.id.id_rv_new_newsRecycler);
        mNewsRecyclerView.addItemDecoration(new VerticalLayoutDivider(getContextSafety(),
                1, getResources().getColor(R.color.gh_rf_list_inner_divider_color)));
        mEmptyView = (EmptyView) findViewById(R.id.id_ev_news_emptyView);
        // The more button reports a click and opens the news center, as action 3 in onAction does,
        // but passes a fixed literal where onAction uses this class's page id.
        mEmptyView.setOnMoreClickListener(new EmptyView.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                ClickEventDataReporter.Builder.createButtonClickEvent("\u66f4\u591a\u8d44\u8baf", "2").report();
                Intent intent = new Intent(getContextSafety(), GHNewsCenterActivity.class);
                startActivity(intent);
            }
        });
        mLayoutManager = new LinearLayoutManager(getContextSafety());
        mNewsRecyclerView.setLayoutManager(mLayoutManager);
        mNewsRecyclerView.setAdapter(mNewsAdapter);
        // Row actions from the adapter come back to onAction with the row position and an action
        // code.
        mNewsAdapter.setOnActionListener(this);
    }

    @Override
    protected void getArgsFromBundle(Bundle bundle) {
        super.getArgsFromBundle(bundle);
        // With no bundle, mAppId stays null and that null is what the delayed listNews call
        // receives.
        if (bundle != null) {
            mAppId = bundle.getString("appId");
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeData() {
        // The load runs 200 ms later, so by then the activity may be finishing or the presenter
        // may not exist; both are checked before listNews is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null && !getActivity().isFinishing() && mPresenter != null){
                    mPresenter.listNews(mAppId);
                }
            }
        },200);
    }

    @Override
    @WithTryCatchRuntime
    protected void attachPresenter() {
        super.attachPresenter();
        // The presenter runs its work through the base fragment's async task starter and calls
        // back into this fragment as its NewsView.
        mPresenter = new NewsPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
    }

    @Override
    @WithTryCatchRuntime
    protected void detachPresenter() {
        super.detachPresenter();
        // detachView only runs if attachPresenter created a presenter; mPresenter is not cleared
        // afterwards.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onAction(int position, int action) {
        switch (action) {
            // A position is used only when it indexes mNewsList; with 5 items, position 5 or -1 is
            // ignored. The selected item's id goes to the detail screen as the "id" extra.
            case 1:
                if (mNewsList != null && position >= 0 && position < mNewsList.size()) {
                    Intent intent = new Intent(getContextSafety(), GameHallActivityDetailActivity.class);
                    intent.putExtra("id", mNewsList.get(position).getId());
                    startActivity(intent);
                }
                break;
            // Codes other than 1 and 3 do nothing.
            case 3:
                ClickEventDataReporter.Builder.createButtonClickEvent("\u66f4\u591a\u8d44\u8baf", PageIDManager.getPageID(getClass())).report();
                startActivity(new Intent(getContextSafety(), GHNewsCenterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onListSuccess(List<NewsBean> newsBeans) {
        // The list is kept even when the views are not ready, so a later failure still knows
        // whether items exist.
        mNewsList = newsBeans;
        if (mNewsAdapter != null && mEmptyView != null && mNewsRecyclerView != null) {
            mNewsAdapter.setDatas(mNewsList);
            // A null or empty result shows the empty view and hides the list; one or more items do
            // the opposite.
            if (mNewsList == null || mNewsList.size() <= 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mNewsRecyclerView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mNewsRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onListPreviewCache(List<NewsBean> newsBeans) {
        // Cached items only fill the adapter and leave visibility unchanged; without an adapter,
        // mNewsList is left as it was.
        if (mNewsAdapter != null) {
            mNewsList = newsBeans;
            mNewsAdapter.setDatas(mNewsList);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onListFailure(int code, String msg) {
        if (mEmptyView != null && mNewsRecyclerView != null) {
            // A failure keeps earlier data on screen: if the cache delivered 3 items, the list
            // stays visible and the empty view stays hidden.
            if (mNewsList == null || mNewsList.size() <= 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mNewsRecyclerView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mNewsRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Context getViewContext() {
        return getContextSafety();
    }

}
