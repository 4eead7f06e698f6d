/*
 * Shows a paged list of game activities in a RecyclerView, fetched through a presenter that
 * answers through the GameActiveView callbacks. initializeData resets the page to 1 and asks for
 * the first page. The success and cache callbacks either replace the shared list when the page is
 * 1 or append to it and announce only the new rows. The fragment owns mDatas and hands that same
 * list to the adapter, so appended rows reach the adapter without copying. The presenter must be
 * attached before initializeData runs, or no request is made.
 */
package com.talvibex.reconfiguration.fragment.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.discover.ContentDisplayActivity;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.discover.GameActiveInfoEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.mvppresenter.discover.GameActivePresenter;
import com.talvibex.reconfiguration.mvpview.discover.GameActiveView;
import com.talvibex.reconfiguration.util.DateUtil;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.viewholder.discover.GameActiveVH;
import com.talvibex.reconfiguration.widget.recyclerview.divider.CommonDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GHGameActiveFragment extends GHListFragment implements GameActiveView {
    private static final String TAG = "GHGameActiveFragment";

    private GameActiveAdapter mAdapter;
    private GameActivePresenter mPresenter;

    private List<GameActiveInfoEntity.ListBean> mDatas;

    /**
     * Page number sent to the presenter; a value of 1 makes the result callbacks replace the list
     * instead of appending.
     */
    private int mPage = 1;
    /**
     * Number of rows asked for in each page request.
     */
    private static final int DEFAULT_SIZE = 15;

    private static final int MSG_LOAD_MORE = 1;


    public static GHGameActiveFragment newInstance() {
        Bundle args = new Bundle();
        GHGameActiveFragment fragment = new GHGameActiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here so createAdapter can return it; it keeps the context available
        // at this point for inflating rows and reading strings.
        mAdapter = new GameActiveAdapter(getContextSafety());
        mDatas = new ArrayList<>();
    }

    @Override
    protected GHRfBaseAdapter createAdapter() {
        return mAdapter;
    }

    @Override
    protected CommonDividerItemDecoration createDivider() {
        return null;
    }

    @Override
    protected void attachPresenter() {
        super.attachPresenter();
        // The presenter runs its work through the base class's async starter; detachPresenter
        // releases the view again.
        mPresenter = new GameActivePresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        super.detachPresenter();
        if(mPresenter != null) {
            mPresenter.detachView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initializeUI() {
        super.initializeUI();
    }

    @Override
    protected void initializeData() {
        MGLog.d(TAG, "initializeData");
        super.initializeData();
        if(mPresenter != null) {
            // Resetting to 1 makes the next success or cache callback clear and replace the list
            // rather than append to it.
            mPage = 1;
            mPresenter.listWholeActivity(mPage, DEFAULT_SIZE);
        }
    }

    @Override
    public void onListActivitySuccess(GameActiveInfoEntity entity) {
        if(mDatas != null && mAdapter != null && entity != null) {
            if(mPage == 1) {
                mDatas.clear();
                mDatas.addAll(entity.getList());
                mAdapter.setDatas(mDatas);
            } else {
                // With 15 rows held and a page of 10 returned, start is 15 and the insert covers
                // positions 15 to 24.
                int start = mDatas.size();
                mDatas.addAll(entity.getList());
                // The whole range of new rows is announced, starting at the first new position.
                mAdapter.notifyItemRangeInserted(start, mDatas.size() - start);
            }
        }
    }

    /**
     * Cached data follows the same replace-or-append rule as a live result, so a later page-1
     * result replaces what the cache showed.
     */
    @Override
    public void onListActivityPreviewCache(GameActiveInfoEntity entity) {
        if (mAdapter != null && entity != null) {
            if (mPage == 1) {
                mDatas.clear();
                mDatas.addAll(entity.getList());
                mAdapter.setDatas(mDatas);
            } else {
                int start = mDatas.size();
                mDatas.addAll(entity.getList());
                mAdapter.notifyItemRangeInserted(start, mDatas.size() - start);
            }
        }
    }

    @Override
    public void onListActivityFail(int code, String desc) {
        if(!TextUtils.isEmpty(desc)) {
            ToastUtil.show(getContextSafety(), desc);
        }
        // The empty view is shown only when no rows are held; a failure after rows are loaded
        // keeps them on screen.
        if(mDatas == null || mDatas.size() <= 0) {
            getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getViewContext() {
        return getContextSafety();
    }


    /**
     * Declared static, so it holds no reference to the fragment; it reads rows only from the list
     * passed to setDatas.
     */
    private static class GameActiveAdapter extends GHRfBaseAdapter<GameActiveInfoEntity.ListBean> {
        private Context context;
        private LayoutInflater mLayoutInflater;
        private List<GameActiveInfoEntity.ListBean> mDatas;

        public GameActiveAdapter(Context context) {
            this.context = context;
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public void setDatas(List datas) {
            // Keeps the caller's list rather than copying it, so rows the fragment adds later are
            // seen after notifyItemRangeInserted.
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        protected GameActiveInfoEntity.ListBean getItem(int position) {
            // Returns null before setDatas is called; onBindViewHolder then skips binding.
            return mDatas == null ? null : mDatas.get(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GameActiveVH(mLayoutInflater.inflate(R.layout.gh_rf_item_game_active, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final GameActiveInfoEntity.ListBean item = getItem(position);
            if(item != null) {
                GameActiveVH vh = (GameActiveVH)holder;
                // The icon is loaded with a corner radius argument of 5.
                GHImageLoader.getInstance().loadRoundCornerImage(vh.activeImage, item.getIcon(), 5);
                vh.activeIntro.setText(item.getIntro());
                vh.activeTitle.setText(item.getTitle());
                // Joins the label, the formatted start date and the formatted end date into one
                // line.
                vh.activeTime.setText(String.format("%s：%s —— %s", context.getString(R.string.gh_rf_active_time), DateUtil.format(item.getStartDate()),DateUtil.format(item.getEndDate())));

                // A new listener is set on each bind and captures this row's item, so a recycled
                // holder opens the detail for the row it now shows.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the resource title, the item's id and a
                        // fixed 1.
                        ContentDisplayActivity.displayContent(context, context.getString(R.string.gh_rf_active_detail), item.getId(), 1);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero until setDatas is called, so the list stays empty before the first
            // load.
            return mDatas == null ? 0 : mDatas.size();
        }
    }

}
