/*
 * Shows game update entries from a presenter in the RecyclerView that GHListFragment sets up, with
 * 15 rows asked for per request. onCreate builds the adapter and the backing list, and
 * createAdapter only hands back that adapter, so onCreate must run before the base class's
 * initializeData or the list gets a null adapter. attachPresenter creates the presenter, and
 * initializeData posts a delayed request for page 1. The success callback replaces the rows when
 * mPage is 1 and appends them otherwise. The failure callback shows a toast and, when nothing is
 * held, the empty view.
 */
package com.talvibex.reconfiguration.fragment.discover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.discover.ContentDisplayActivity;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.discover.GameUpdateInfoEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.mvppresenter.discover.GameUpdateInfoPresenter;
import com.talvibex.reconfiguration.mvpview.discover.GameUpdateInfoView;
import com.talvibex.reconfiguration.util.DateUtil;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.viewholder.discover.GameUpdateInfoVH;
import com.talvibex.reconfiguration.widget.recyclerview.divider.CommonDividerItemDecoration;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

public class GHGameUpdateInfoFragment extends GHListFragment<GameUpdateInfoEntity.ListBean> implements GameUpdateInfoView {
    private static final String TAG = "GHGameUpdateInfo";
    /**
     * Rows asked for in each request, passed as the size argument next to mPage.
     */
    private static final int DEFAULT_SIZE = 15;
    private static final int MSG_LOAD_MORE = 1;
    /**
     * Page asked for; while it is 1 the next success replaces every held row instead of appending.
     */
    int mPage = 1;
    GameUpdateInfoPresenter mPresenter;
    private GameUpdateInfoAdapter mAdapter;
    /**
     * Owned by the fragment and handed by reference to the adapter in setDatas, so later appends
     * here change what the adapter counts and binds.
     */
    private List<GameUpdateInfoEntity.ListBean> mDatas;

    public static GHGameUpdateInfoFragment newInstance() {

        Bundle args = new Bundle();

        GHGameUpdateInfoFragment fragment = new GHGameUpdateInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GHRfBaseAdapter<GameUpdateInfoEntity.ListBean> createAdapter() {

        return mAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before the base class wires the RecyclerView, so createAdapter has an
        // instance to return.
        mAdapter = new GameUpdateInfoAdapter(getContextSafety());
        mDatas = new ArrayList<>();
    }

    @Override
    protected CommonDividerItemDecoration createDivider() {
        // Returning null makes the base class add no item decoration.
        return null;
    }

    @WithTryCatchRuntime
    @Override
    protected void initializeData() {
        super.initializeData();
        MGLog.d(TAG, "initializeData");
        // The request runs 200 ms later on a Handler tied to the calling thread's Looper, and is
        // skipped if no presenter is attached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset to 1 so the result replaces any rows left from before.
                mPage = 1;
                if (mPresenter != null) {
                    mPresenter.listAllGameUpdateInfo(mPage, DEFAULT_SIZE);
                }
            }
        }, 200);
    }

    @Override
    protected void initializeUI() {
        super.initializeUI();
    }

    @WithTryCatchRuntime
    @Override
    public void onListGameUpdateInfoSuccess(GameUpdateInfoEntity entity) {
        // A null entity, or a callback after the list or adapter is gone, is dropped without
        // touching the list.
        if (mDatas != null && mAdapter != null && entity != null) {
            if (mPage == 1) {
                // The rows are copied into the fragment's own list instead of keeping
                // entity.getList(), so the adapter keeps one list across pages.
                mDatas.clear();
                mDatas.addAll(entity.getList());
                // The adapter now shares mDatas and redraws every row; later pages only add to
                // this same list.
                mAdapter.setDatas(mDatas);
            } else {
                // For a later page, e.g. 15 rows held and 15 added, startPosition is 15; the whole
                // range added is announced from there.
                int startPosition = mDatas.size();
                mDatas.addAll(entity.getList());
                mAdapter.notifyItemRangeInserted(startPosition, mDatas.size() - startPosition);
            }
        }

    }

    @WithTryCatchRuntime
    @Override
    public void onListGameUpdateInfoFail(int code, String msg) {
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(getContextSafety(), msg);
        }
        // The empty view is shown only when no rows are held, so a failed later page leaves the
        // rows already shown in place.
        if (mDatas == null || mDatas.size() <= 0) {
            getEmptyView().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public Context getViewContext() {
        // Hands the presenter the fragment's context through the view interface.
        return getContextSafety();
    }

    @Override
    protected void attachPresenter() {
        super.attachPresenter();
        // The presenter runs its work through the fragment's async task starter and reports back
        // through the view attached on the next line.
        mPresenter = new GameUpdateInfoPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        super.detachPresenter();
        if (mPresenter != null) {
            // Null when attachPresenter never ran; the check keeps detaching from failing then.
            mPresenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Static, so it holds no reference to the fragment; it reads whatever list setDatas last gave
     * it, and until then it reports zero rows.
     */
    private static class GameUpdateInfoAdapter extends GHRfBaseAdapter<GameUpdateInfoEntity.ListBean> {
        private List<GameUpdateInfoEntity.ListBean> mDatas;
        private LayoutInflater mLayoutInflater;
        private Context context;

        public GameUpdateInfoAdapter(Context context) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public void setDatas(List<GameUpdateInfoEntity.ListBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        protected GameUpdateInfoEntity.ListBean getItem(int position) {
            // With no list yet, null is returned, and onBindViewHolder leaves such a row unbound.
            return mDatas == null ? null : mDatas.get(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed for layout params but attachToRoot is false, since RecyclerView
            // attaches the row itself.
            GameUpdateInfoVH itemViewHolder = new GameUpdateInfoVH(mLayoutInflater.inflate(R.layout.gh_rf_item_game_update_info, parent, false));
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final GameUpdateInfoEntity.ListBean item = getItem(position);
            if (item != null) {
                GameUpdateInfoVH viewHolder = (GameUpdateInfoVH) holder;
                if (item.getGame() != null) {
                    GHImageLoader.getInstance().loadImageWithMango(viewHolder.gameIcon, item.getGame().getIcon());
                }
                viewHolder.gameUpdateInfoIntro.setText(item.getIntroduce());
                // The line reads the update-time label, a full-width colon, then the formatted
                // renew date.
                viewHolder.gameUpdateInfoTime.setText(String.format("%s：%s", context.getString(R.string.gh_rf_update_time), DateUtil.format(item.getRenewDate())));
                viewHolder.gameUpdateInfoTitle.setText(item.getTitle());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is captured as final, so each row's listener opens its own
                        // entry by id, titled with the update-info string and passed the constant
                        // 2.
                        ContentDisplayActivity.displayContent(context, context.getString(R.string.gh_rf_update_info), item.getId(), 2);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }
    }
}
