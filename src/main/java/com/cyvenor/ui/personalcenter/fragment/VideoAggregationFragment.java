/*
 * Sets up a swipe-to-refresh video list for one user. It reads the uuid argument when present,
 * falls back to a fixed identifier string otherwise, and then sets the refresh colour, a slower
 * item animator and a load-more listener on the recycler view. Its views are bound by
 * VideoAggregationFragment_ViewBinding.
 */
package com.cyvenor.ui.personalcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class VideoAggregationFragment extends BaseFragment {

    /**
     * Argument key callers use to pass the user's uuid in the fragment's Bundle.
     */
    public static final String ARG_UUID = "uuid";
    private String uuid;

    @BindView(R.id.rvIndex)
    MGRecyclerView mRvIndex;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.llEmpty)
    FrameLayout mLlEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fantuan_userhomepage_dynamic_list;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        // Calls BaseFragment's initViews with the root view instead of super.onInitializeUI.
        super.initViews(view);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            uuid = bundle.getString(ARG_UUID);
        }
        // Covers both a missing Bundle and a Bundle without the ARG_UUID key.
        if (uuid == null) {
            uuid =  "0d7244803f1f46c6a17dfb7830154514";
        }
        mRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        // Add and remove animations each last 1000 ms instead of the animator's usual shorter
        // time.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        mRvIndex.setItemAnimator(itemAnimator);

        mRvIndex.setLoadingData(new MGRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onLoadFinish() {
            }

            // The listener reports a preload count of 4 to MGRecyclerView.
            public int getPreloadCount() {
                return 4;
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
    }
}
