/*
 * Hosts one welfare list inside a pull-to-refresh frame and gets its pages through an
 * ActionListener supplied by the parent. The type comes from the "type" argument or from setType.
 * It picks both the adapter's row kind and which of requestGiftBag, requestMemberShipCard or
 * requestSideGift gets called: with true on the initial load and on pull-down, and with false when
 * a downward scroll stops at the last row. Results come back through notifyDataChange or
 * notifyRequestFailed, which end a pull-down that is still running. setEventCallback must come
 * before initializeUI, which hands the callback to the adapter only once.
 */
package com.talvibex.reconfiguration.fragment.welfare;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.rallerel.imgo.activity.res.R;
import com.rallerel.imgo.util.LogUtil;
import com.talvibex.reconfiguration.adapter.welfare.WelfareAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.entity.WelfareGiftBagEntity;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GiftBagFragment<T> extends GHRfBaseFragment {

    /**
     * Stays -1 until arguments or setType supply a type; with -1, no request branch matches.
     */
    private int mType = -1;

    // RecyclerView
    private RecyclerView mRecyclerView;
    private WelfareAdapter mAdapter;
    private CusPtrFrameLayout mPtrFrameLayout;
    /**
     * True only while a pull-down refresh waits for its result. The initial load does not set it,
     * so responses to that load leave the frame alone.
     */
    private boolean isRefreshing;

    /**
     * Taken from the last onScrolled delta: true when the content last moved toward later rows.
     */
    private boolean mUpSwipe;
    private GHWelfareFragment.ActionListener mActionListener;

    // 数据回调
    private GHWelfareFragment.EventCallback mEventCallback;

    /**
     * The accumulated rows. notifyDataChange passes this reference to the adapter.
     */
    private List<T> mEntity;

    @Override
    protected void getArgsFromBundle(Bundle args) {
        super.getArgsFromBundle(args);
        if (args != null) {
            // getInt returns 0 when the key is absent, so a bundle without "type" shows gift bags.
            mType = args.getInt("type");
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_welfare_bag;
    }

    @Override
    protected void initializeUI() {

        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        mPtrFrameLayout = (CusPtrFrameLayout) findViewById(R.id.ptrFrameLayout);

        // 关闭item变化动画
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged redraws a row in place instead of
        // cross-fading it.
        itemAnimator.setSupportsChangeAnimations(false);

        // 设置类型
        mAdapter = new WelfareAdapter(getActivitySafety(), mType, mRecyclerView);
        mAdapter.setEventCallback(mEventCallback);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAppContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mUpSwipe = false;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    //获取最后一个可见view的位置
                    int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    //获取总共条目数量
                    int totalItemCount = layoutManager.getItemCount();
                    // For example, with 20 rows, the next page is requested once scrolling stops
                    // with row 19 fully visible and the last delta downward.
                    if (lastItemPosition == (totalItemCount - 1)) {
                        if (mUpSwipe) {
                            if (mActionListener != null) {
                                LogUtil.log(GiftBagFragment.class, "new state = SCROLL_STATE_IDLE");
                                switch (mType) {
                                    case 0:
                                        mActionListener.requestGiftBag(false);
                                        break;
                                    case 1:
                                        mActionListener.requestMemberShipCard(false);
                                        break;
                                    case 2:
                                        mActionListener.requestSideGift(false);
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content scrolled toward its end.
                mUpSwipe = dy > 0;
            }
        });

        // 下拉刷新
        isRefreshing = false;
        // A mostly horizontal drag does not start a pull-down.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The default check allows a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mActionListener != null) {
                    switch (mType) {
                        case 0:
                            mActionListener.requestGiftBag(true);
                            break;
                        case 1:
                            mActionListener.requestMemberShipCard(true);
                            break;
                        case 2:
                            mActionListener.requestSideGift(true);
                            break;
                    }
                    // The flag is set only when a request was actually made, so that a later
                    // result or failure calls refreshComplete.
                    isRefreshing = true;
                }
            }
        });
    }

    @Override
    protected void initializeData() {

        // Requests the first page without setting isRefreshing, since no pull-down indicator is
        // showing.
        if (mActionListener != null) {
            switch (mType) {
                case 0:
                    mActionListener.requestGiftBag(true);
                    break;
                case 1:
                    mActionListener.requestMemberShipCard(true);
                    break;
                case 2:
                    mActionListener.requestSideGift(true);
                    break;
            }
        }
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setActionListener(GHWelfareFragment.ActionListener listener){
        this.mActionListener = listener;
    }

    public void setEventCallback(GHWelfareFragment.EventCallback eventCallback) {
        mEventCallback = eventCallback;
    }

    /**
     * Stops the pull-down indicator when a request fails; the list is left unchanged.
     */
    public void notifyRequestFailed() {
        if (isRefreshing) {
            mPtrFrameLayout.refreshComplete();
            isRefreshing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPtrFrameLayout != null) {
            // Checked for null because onDestroy can run when initializeUI never assigned the
            // frame.
            mPtrFrameLayout.destroy();
        }
    }

    /**
     * Keeps the first occurrence of each element, judged by the elements' equals, in the original
     * order, then clears the list and refills it in place. For example, [a, b, a, c] becomes [a,
     * b, c]. The contains check makes the work grow with the square of the list size.
     */
    private void removeDuplicateWithOrder(List list) {
        Set set  = new HashSet();
        List newList  = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if(!newList.contains(element)){
                newList.add(element);
            }
        }
        list.clear();
        list.addAll(newList);

    }

    /**
     * When isRefresh is true, the list is replaced. Otherwise the new page is appended and
     * duplicates are removed. With an empty existing list, a non-refresh call adopts the new list.
     */
    public void notifyDataChange(List<T> list, boolean isRefresh) {


        // list去除重复
        if (!isRefresh) {
            // When both lists have rows, a new ArrayList holds the old rows followed by the new
            // ones. For example, 10 old rows plus 10 new with 2 repeats leaves 18 after the pass
            // below.
            if (mEntity != null && mEntity.size() > 0 && list != null && list.size() > 0) {
                ArrayList<T> arrayList = new ArrayList<>();
                arrayList.addAll(mEntity);
                arrayList.addAll(list);
                mEntity = arrayList;
            } else if (mEntity == null || (mEntity.size() <= 0 && list != null)) {
                // With nothing held yet, the caller's own list is adopted, and the duplicate pass
                // then rewrites that same list object. If rows exist but the new page is null or
                // empty, mEntity stays as it was.
                mEntity = list;
            }
            removeDuplicateWithOrder(mEntity);

        } else {
            if(mEntity!=null){
                // A refresh clears and refills the existing list object, so the reference the
                // adapter holds stays the same.
                mEntity.clear();
                mEntity.addAll(list);
            }else {
                mEntity = list;
            }

        }

        // Ends the pull-down indicator only when a pull-down started it.
        if (isRefreshing && mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
            isRefreshing = false;
        }

        if (mAdapter != null) {
            // Gives the adapter the current list, which may be a new object after an append, and
            // then rebinds every row.
            mAdapter.setData(mEntity);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Deprecated
    public void notifyBagStatusChange(String id, String tip) {
        // Treats every row as a gift bag, and marks every row whose id matches as received before
        // redrawing that row.
        for (int i = 0; i < mEntity.size(); i++) {
            WelfareGiftBagEntity.DataBean.DataItem dataItem = (WelfareGiftBagEntity.DataBean.DataItem) mEntity.get(i);
            if(dataItem!=null){
                if(dataItem.id.equals(id)){
                    dataItem.codeStatus = 1;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    public void notifyItemChanged(int position) {
        // Returns early unless the list shows gift bags and holds rows.
        if (mType != 0 || mAdapter == null || mEntity == null || mEntity.isEmpty()) {
            return;
        }
        // An out-of-range position is ignored. For example, position 3 of 10 sets codeStatus to 1,
        // so the row rebinds with the grey copy button.
        if (position >= 0 && position < mEntity.size()) {
            WelfareGiftBagEntity.DataBean.DataItem dataItem = (WelfareGiftBagEntity.DataBean.DataItem) mEntity.get(position);
            dataItem.codeStatus = 1;
            mAdapter.notifyItemChanged(position);
        }
    }
}
