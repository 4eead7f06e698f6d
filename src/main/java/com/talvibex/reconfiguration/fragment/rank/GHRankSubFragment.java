/*
 * Shows one ranked list in a pull-to-refresh RecyclerView, where mType picks the list and is sent
 * with every data request. The fragment never loads data itself: it calls
 * ActionListener.requestData(type, reset) on first load, on pull-down (reset true) and when an
 * upward swipe stops at the last item (reset false), and the owner answers through
 * notifyDataChange or notifyRequestFailed. isRefreshing ties a pull-down to its answer so the
 * refresh header gets closed. Download progress callbacks and becoming visible again both update
 * the download buttons of rows that are laid out. setFragmentType and setEventCallback must be
 * called before initializeUI, because the adapter copies their values there.
 */
package com.talvibex.reconfiguration.fragment.rank;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.util.LogUtil;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.reconfiguration.adapter.rank.RankAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.util.GHDownloadFormatter;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.view.GHProgressButton;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.CusPtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 排行榜列表三级页
 */
public class GHRankSubFragment<T> extends GHRfBaseFragment {

    /**
     * List type id, given to RankAdapter and passed back in each requestData call so the owner
     * knows which list to load.
     */
    int mType;
    private RecyclerView mRecyclerView;
    private CusPtrFrameLayout mPtrFrameLayout;
    private RankAdapter mAdapter;
    GHRankFragment.ActionListener mActionListener;
    private List<T> mEntity;
    /**
     * True from a pull-down that reached a listener until the next notifyDataChange or
     * notifyRequestFailed; it guards refreshComplete.
     */
    boolean isRefreshing;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * True while the latest scroll step moved toward the end (dy > 0), so a load-more needs a real
     * upward swipe.
     */
    boolean mUpSwipe;
    private GHRankFragment.EventCallback mEventCallback;
    private TextView mTextView;

    public GHRankSubFragment() {
        // Required empty public constructor
    }

    public void setFragmentType(int type) {
        mType = type;
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_welfare_bag;
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeUI() {
        mRecyclerView = findViewById(R.id.id_recyclerview);
        mPtrFrameLayout = findViewById(R.id.ptrFrameLayout);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter reads mType and mEventCallback only here, so later setter calls do not reach
        // it.
        mAdapter = new RankAdapter(getActivitySafety(), mType);
        mAdapter.setEventCallback(mEventCallback);
        mLayoutManager = new LinearLayoutManager(getActivitySafety());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mUpSwipe = false;
        mEntity = new ArrayList<>();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager ll = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastPosition = ll.findLastCompletelyVisibleItemPosition();
                    // With 20 items, a fully visible last index of 19 matches 20 - 1. With no
                    // items both sides are -1 (NO_POSITION), and the request then depends only on
                    // mUpSwipe.
                    if (lastPosition == ll.getItemCount() - 1) {
                        if (mUpSwipe && mActionListener != null) {
                            // false asks for the next page, which notifyDataChange appends without
                            // reset.
                            mActionListener.requestData(mType, false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero or negative dy clears the flag, so a swipe back toward the top cancels
                // load-more.
                if (dy > 0) {
                    mUpSwipe = true;
                } else {
                    mUpSwipe = false;
                }
            }
        });
        isRefreshing = false;
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mActionListener != null) {
                    mActionListener.requestData(mType, true);
                    // Set only when a request was actually sent, so the matching answer closes the
                    // header.
                    isRefreshing = true;
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library helper, which allows a pull only while the content is scrolled
                // to its top.
                return checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeData() {
        if (mActionListener != null) {
            mActionListener.requestData(mType, true);
        }
    }

    public void setActionListener(GHRankFragment.ActionListener listener) {
        this.mActionListener = listener;
    }

    public void setEventCallback(GHRankFragment.EventCallback callback) {
        this.mEventCallback = callback;
    }

    @WithTryCatchRuntime
    public void notifyRequestFailed() {
        // A failed load-more opened no header, so only a pending pull-down is closed.
        if (isRefreshing) {
            mPtrFrameLayout.refreshComplete();
            isRefreshing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPtrFrameLayout is still null if the fragment is destroyed before initializeUI ran.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.destroy();
        }
    }

    @WithTryCatchRuntime
    private void removeDuplicateWithOrder(List list) {
        List newList = new ArrayList();
        newList.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (!newList.contains(obj)) {
                newList.add(obj);
            }
        }
        list.clear();
        list.addAll(newList);
    }

    /**
     * Merges a page of results into the list, or with forceReset replaces it wholesale. In append
     * mode an empty current list or an empty incoming page does not concatenate, and an incoming
     * page is adopted only when mEntity is null or empty. Duplicates are always removed after the merge,
     * keeping first occurrences.
     */
    @WithTryCatchRuntime
    public void notifyDataChange(List<T> list, boolean forceReset) {
        if (!forceReset) {
            // Examples: mEntity [A, B] with an empty page keeps [A, B]; mEntity [A, B] with page
            // [B, C] is concatenated to [A, B, B, C] and then deduplicated to [A, B, C].
            if (mEntity == null || mEntity.size() <= 0 || list == null || list.size() <= 0) {
                // The caller's list object itself is adopted, so the dedupe that follows and any
                // later reset clear change that list.
                if (mEntity == null || (mEntity.size() <= 0 && list != null)) mEntity = list;
            } else {
                // A fresh list is built so neither the old mEntity nor the incoming page is
                // changed by the concatenation.
                List newList = new ArrayList();
                newList.addAll(mEntity);
                newList.addAll(list);
                mEntity = newList;
            }
            removeDuplicateWithOrder(mEntity);
        } else {
            // Reset keeps the same list object and skips deduplication: [A, B] reset with [C]
            // becomes [C].
            if (mEntity != null) {
                mEntity.clear();
                mEntity.addAll(list);
            } else
                mEntity = list;
        }
        // Any data answer finishes a pending pull-down, whether it came from a reset or an append.
        if (isRefreshing && mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
            isRefreshing = false;
        }

        if (mAdapter != null) {
            mAdapter.setData(mEntity);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isWithDownloadListen() {
        return true;
    }

    @WithTryCatchRuntime
    @Override
    protected void onDownload(GHDownloadInfo downloadInfo) {
        LogUtil.log(GHRankFragment.class, "onDownload ==");
        //当下载进度回调时，应该制定化更新某个item的下载按钮。
        for (int i = 0; i < mLayoutManager.getChildCount(); i++) {
            // Rows are reached through their view tag; rows without a holder, button or button tag
            // are skipped.
            RankAdapter.RankVH vh = (RankAdapter.RankVH) mLayoutManager.getChildAt(i).getTag();
            if (vh == null || vh.id_dl_bt == null || vh.id_dl_bt.getTag() == null)
                continue;
            if (vh.id_dl_bt.getTag() instanceof GHGameInfo) {
                GHGameInfo gh = (GHGameInfo) vh.id_dl_bt.getTag();
                if (TextUtils.equals(downloadInfo.getPackageName(), gh.getPackageName())) {
                    long completeSize = downloadInfo.getProgress();
                    long totalSize = downloadInfo.getFileLength();
                    // Skips unknown or zero sizes before computing a percentage.
                    if (totalSize <= 0 || completeSize <= 0) continue;
                    vh.id_dl_bt.setText(GHDownloadFormatter.calculatePercent(completeSize, totalSize));
                    // Only the exact text "100.00%", for example 1024 of 1024 bytes, switches the
                    // button to INSTALL.
                    if ("100.00%".equals(vh.id_dl_bt.getText().toString())) {
                        vh.id_dl_bt.setText(GHProgressButton.INSTALL);
                    }
                }
            }
        }

    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Becoming visible refreshes the buttons because download states may have changed while
        // the page was hidden.
        if (visible && mLayoutManager != null) {
            updateRecycler();
        }
    }

    @WithTryCatchRuntime
    private void updateRecycler() {
        for (int i = 0, size = mLayoutManager.getChildCount(); i < size; i++) {
            RankAdapter.RankVH vh = (RankAdapter.RankVH) mLayoutManager.getChildAt(i).getTag();
            if (vh == null || vh.id_dl_bt.getTag() == null || !(vh.id_dl_bt.getTag() instanceof GHGameInfo))
                continue;
            final GHGameInfo info = (GHGameInfo) vh.id_dl_bt.getTag();
            // Each laid-out row's button is rebuilt from its GHGameInfo; rows bound later are not
            // touched here.
            GHDownloadBtnUtils.setBtnState(getContextSafety(), vh.id_dl_bt, info);
        }
    }
}
