/*
 * Base for fragments that show one vertical RecyclerView with an empty-state view, inflated from
 * gh_rf_fragment_common_list. initializeUI finds both views; initializeData then asks the subclass
 * for its adapter and divider and wires them into the list. initializeData reads mRecyclerView, so
 * it must run after initializeUI or it fails on a null view. Subclasses reach the views and the
 * layout manager through the getters.
 */
package com.talvibex.reconfiguration.fragment.discover;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.widget.recyclerview.divider.CommonDividerItemDecoration;

/**
 * 列表Fragment，基础功能
 *
 * @param <T> 列表的Entity的泛型
 */
public abstract class GHListFragment<T> extends GHRfBaseFragment {
    private RecyclerView mRecyclerView;
    private RelativeLayout mEmptyView;
    private LinearLayoutManager mLayoutManager;
    private GHRfBaseAdapter<T> mAdapter;
    /**
     * Called once in initializeData; the result is set on the RecyclerView as it is, so a null
     * adapter leaves the list with no rows.
     */
    protected abstract GHRfBaseAdapter<T> createAdapter();

    /**
     * Returning null skips the item decoration.
     */
    protected abstract CommonDividerItemDecoration createDivider();

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_common_list;
    }

    /**
     * 初始化UI相关
     */
    @Override
    protected void initializeUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.id_rv_common_list);
        mEmptyView = (RelativeLayout) findViewById(R.id.id_common_list_empty);
    }

    /**
     * 初始化数据相关
     */
    @Override
    protected void initializeData() {
        // The layout manager is a fresh vertical LinearLayoutManager on each call, and
        // getLayoutManager returns null until this runs.
        mAdapter = createAdapter();
        mLayoutManager = new LinearLayoutManager(getContextSafety());
        mRecyclerView.setLayoutManager(mLayoutManager);
        CommonDividerItemDecoration divider = createDivider();
        if (divider != null) {
            mRecyclerView.addItemDecoration(divider);
        }
        mRecyclerView.setAdapter(mAdapter);
    }


    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected View getEmptyView() {
        return mEmptyView;
    }

    protected LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    protected boolean nestedScrollEnabled() {
        return false;
    }
}
