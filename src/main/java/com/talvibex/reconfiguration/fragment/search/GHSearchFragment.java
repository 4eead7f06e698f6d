/*
 * Shows the search page's opening screen: a 4-column grid of locally saved search records and a
 * 4-column, non-scrolling grid of recommended games. A SearchPresenter, created and attached in
 * initializeData, loads both and reports back through the SearchView callbacks, which copy results
 * into the fragment's own lists before handing them to the adapters. Tapping a saved record sends
 * its text to the hosting GHSearchActivity, the refresh icon asks the presenter for new
 * recommendations, and the delete icon builds a confirmation dialog that wipes the record table
 * and hides the record section. Records are reloaded each time the page becomes visible, and the
 * presenter is detached when the view is destroyed.
 */
package com.talvibex.reconfiguration.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.util.ViewDrawableUtil;
import com.rallerel.imgo.widget.drawable.SelectorDrawableFactory;
import com.talvibex.reconfiguration.dialog.GHCommonDialog;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.activity.search.GHSearchActivity;
import com.talvibex.reconfiguration.adapter.search.LocalSearchRecordAdapter;
import com.talvibex.reconfiguration.adapter.search.SearchRecommendAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.db.GameHallDBManager;
import com.talvibex.reconfiguration.entity.search.SearchRecord;
import com.talvibex.reconfiguration.mvppresenter.search.SearchPresenter;
import com.talvibex.reconfiguration.mvpview.search.SearchView;
import com.talvibex.reconfiguration.statistics.Page;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.recyclerview.divider.HorizontalDivider;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

public class GHSearchFragment extends GHRfBaseFragment implements SearchView, Page {
    public static final String TAG = "GHSearchFragment";
    /*搜索记录 容器 */
    LinearLayout mSearchRecordTitleContainerLl;
    /*删除搜索记录*/
    private ImageView mDeleteSearchRecordIv;
    /*搜索记录标题*/
    private TextView mLocalSearchRecordsTitleTv;
    /*本地存放的搜索记录列表*/
    private RecyclerView mLocalSearchRecordRv;
    /*本地搜索记录Adapter*/
    private LocalSearchRecordAdapter mLocalSearchRecordAdapter;

    /*刷新item*/
    private ImageView mRefreshIv;
    /**
     * Fragment-owned list of the last loaded records; the same instance is passed to the record
     * adapter and is emptied by clearHistory.
     */
    private List<SearchRecord> mLocalSearchRecords = new ArrayList<>();
    /*搜索推荐内容*/
    private RecyclerView mRecommendListRv;
    /*设置的搜索推荐列表Adapter*/
    private SearchRecommendAdapter mAdapter;
    /**
     * Stays null until initializeData runs, which is why the refresh click and the visibility
     * handler check it first.
     */
    SearchPresenter mPresenter;

    /**
     * Fragment-owned copy of the last non-empty recommendation result; an empty or null result
     * leaves it unchanged.
     */
    private List<GHGameInfo> mGameInfoList = new ArrayList<>();

    /**
     * The arguments bundle is empty, so the fragment takes no parameters from its caller.
     */
    public static GHSearchFragment newInstance() {
        Bundle args = new Bundle();
        GHSearchFragment fragment = new GHSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_search;
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeUI() {
        mSearchRecordTitleContainerLl = (LinearLayout) findViewById(R.id.id_ll_search_records_title_container);
        mDeleteSearchRecordIv = (ImageView) findViewById(R.id.id_iv_search_delete_record);
        mDeleteSearchRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
        ViewDrawableUtil.setDrawable(mDeleteSearchRecordIv,
                SelectorDrawableFactory.createStateListDrawable(R.drawable.gh_rf_search_delete_history_normal, R.drawable.gh_rf_search_delete_history_pressed));
        mLocalSearchRecordRv = (RecyclerView) findViewById(R.id.id_rv_search_local_search_record);

        mRefreshIv = (ImageView) findViewById(R.id.id_iv_search_refresh);
        // The new list arrives later through onRequestRecommendSuccess or onRequestRecommendFail,
        // not from this call.
        mRefreshIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.getRecommendList();
                }
            }
        });
        //设置推荐列表的resource_id
        mRecommendListRv = (RecyclerView) findViewById(R.id.id_rv_search_recommend);
        mLocalSearchRecordsTitleTv = (TextView) findViewById(R.id.id_tv_search_records_title);
        //去除动画
        RecyclerViewHelper.removeSimpleAnimator(mRecommendListRv);
        RecyclerViewHelper.removeSimpleAnimator(mLocalSearchRecordRv);
        //推荐列表禁止纵向滚动
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecommendListRv.setLayoutManager(layoutManager);
        mAdapter = new SearchRecommendAdapter(getActivity());
        mRecommendListRv.setAdapter(mAdapter);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mLocalSearchRecordAdapter = new LocalSearchRecordAdapter(getActivity());
        mLocalSearchRecordRv.setLayoutManager(manager);
        mLocalSearchRecordRv.addItemDecoration(new HorizontalDivider(getContext(), 5, 0));
        mLocalSearchRecordAdapter.setOnItemClickListener(new LocalSearchRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String item) {
                Activity activity = getActivity();
                // The tap is ignored if the fragment is detached, the activity is finishing, or
                // the host is not a GHSearchActivity, because only that activity has doSearch.
                if (activity != null && !activity.isFinishing() && activity instanceof GHSearchActivity) {
                    ((GHSearchActivity) activity).doSearch(item);
                }
            }
        });
        mLocalSearchRecordRv.setAdapter(mLocalSearchRecordAdapter);
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeData() {
        // The view is attached before either request starts, so results that arrive later can
        // reach this fragment's callbacks.
        mPresenter = new SearchPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
        mPresenter.getLocalSearchRecords(getContext());
        mPresenter.getRecommendList();
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // After onDestroyView detaches the presenter, isAttached guards against reloading into a
        // view that is gone; this keeps the record list fresh when returning to the page.
        if (isVisibleToUser && mPresenter != null && mPresenter.isAttached()) {
            mPresenter.getLocalSearchRecords(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here pairs with attachView in initializeData.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLocalSearchRecordsLoaded(List<SearchRecord> localSearchRecords) {
        // The incoming list must be non-null, since ArrayList.addAll dereferences it; an empty
        // list falls through to the branch that hides the whole record section.
        mLocalSearchRecords.clear();
        mLocalSearchRecords.addAll(localSearchRecords);
        if (mLocalSearchRecords != null && !mLocalSearchRecords.isEmpty()) {
            if (mLocalSearchRecordRv != null) {
                mLocalSearchRecordRv.setVisibility(View.VISIBLE);
            }
            if (mSearchRecordTitleContainerLl != null) {
                mSearchRecordTitleContainerLl.setVisibility(View.VISIBLE);
            }
            if (mLocalSearchRecordAdapter != null) {
                mLocalSearchRecordAdapter.setDatas(mLocalSearchRecords);
            }
        } else {
            if (mLocalSearchRecordRv != null) {
                mLocalSearchRecordRv.setVisibility(View.GONE);
            }
            if (mSearchRecordTitleContainerLl != null) {
                mSearchRecordTitleContainerLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestRecommendSuccess(List<GHGameInfo> gameInfos) {
        // A null or empty result, or a call before the adapter exists, keeps the previous
        // recommendations on screen.
        if (gameInfos != null && !gameInfos.isEmpty() && mAdapter != null) {
            // Eight items fill two rows of the 4-column grid; with fewer, the refresh icon keeps
            // whatever visibility it already had, and this method never hides it.
            if (gameInfos.size() >= 8 && mRefreshIv != null) {
                mRefreshIv.setVisibility(View.VISIBLE);
            }
            mGameInfoList.clear();
            mGameInfoList.addAll(gameInfos);
            mAdapter.setDatas(mGameInfoList);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestRecommendFail(int errCode, String message) {
        // Failures with no message show nothing; errCode is not used here.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(getContext(), message);
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @WithTryCatchRuntime
    final void showConfirmDialog() {
        // The soft keyboard is closed before the dialog is built, so it does not cover the dialog.
        hideInputMethod();
        final GHCommonDialog dialog = new GHCommonDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setContent(getString(R.string.gh_rf_search_alert_clear_history));
        dialog.setLeftButton(R.string.gh_rf_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(R.string.gh_rf_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After clearing, the adapter is given the emptied list and both the title
                // container and the record list view are hidden.
                clearHistory();
                // By now clearHistory has emptied mLocalSearchRecords, so the adapter receives an
                // empty list.
                if (mLocalSearchRecordAdapter != null) {
                    mLocalSearchRecordAdapter.setDatas(mLocalSearchRecords);
                }
                if (mLocalSearchRecordRv != null) {
                    mLocalSearchRecordRv.setVisibility(View.GONE);
                }
                if (mSearchRecordTitleContainerLl != null) {
                    mSearchRecordTitleContainerLl.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
    }

    final void clearHistory() {
        // A failed database delete is only printed; the in-memory list is still cleared below, so
        // the screen empties even if stored records remain.
        try {
            GameHallDBManager.getInstance(getAppContext()).getSearchRecordDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocalSearchRecords != null) {

            mLocalSearchRecords.clear();
        }
    }

    @WithTryCatchRuntime
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity() != null && getActivity().getWindow() != null) {
            // The decor view's window token targets the activity's whole window, so the keyboard
            // closes whichever view currently has focus.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
