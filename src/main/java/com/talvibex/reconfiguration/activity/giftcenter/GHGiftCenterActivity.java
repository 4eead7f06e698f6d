/*
 * Shows a paged list of gift packs and lets the user open a gift's detail screen or claim its code
 * from the list. Requests go to GiftCenterPresenter, and results come back through the
 * GiftCenterView callbacks: list results fill or extend the shared data list, and exchange results
 * update the tapped row. The fields mPage, hasNextPage and mClickPosition carry state between
 * these callbacks. The presenter is attached in onCreate and detached in onDestroy, and every
 * callback runs only between those two.
 */
package com.talvibex.reconfiguration.activity.giftcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;
import com.talvibex.reconfiguration.activity.gift.GiftDetailActivity;
import com.talvibex.reconfiguration.activity.search.GHSearchActivity;
import com.talvibex.reconfiguration.adapter.giftandnews.GiftCenterAdapter;
import com.talvibex.reconfiguration.base.GHBaseRecyclerActivity;
import com.talvibex.reconfiguration.entity.giftcenter.GiftCenterEntity;
import com.talvibex.reconfiguration.mvppresenter.giftcenter.GiftCenterPresenter;
import com.talvibex.reconfiguration.mvpview.giftcenter.GiftCenterView;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.talvibex.reconfiguration.util.SystemUtil;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * <p>
 * 备注 礼包中心
 */
public class GHGiftCenterActivity extends GHBaseRecyclerActivity<LinearLayoutManager, GiftInfoBean, GiftCenterAdapter> implements
        GiftCenterView {
    @Override
    protected boolean autoChangeStatusBarColor() {
        return true;
    }

    /**
     * onActivityResult reloads the list only when a result carries this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_TO_GIFT_DETAIL = 13;

    GiftCenterPresenter mPresenter;
    /**
     * Set to false when a page returns fewer than 10 items, which stops onLoadMore from requesting
     * more; onCreate, onRefresh and a successful detail return set it back to true.
     */
    private boolean hasNextPage = true;

    /**
     * The next page to request: it starts at 1 and rises only after a successful list response,
     * and a value of 1 tells listGiftSuccess to replace the list instead of appending to it.
     */
    private int mPage = 1;

    /**
     * Index of the last row tapped, read by onExchangeSuccess to mark that row as claimed; -1
     * means no row has been tapped yet.
     */
    int mClickPosition = -1;

    @Override
    protected LinearLayoutManager createLayoutManager(Context viewContext) {
        return new LinearLayoutManager(viewContext);
    }

    @Override
    protected GiftCenterAdapter createAdapter(Context viewContext) {
        return new GiftCenterAdapter(viewContext);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    @WithTryCatchRuntime
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLeftActionImage().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        getRightActionImage().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getViewContext(), GHSearchActivity.class);
                startActivity(intent);
            }
        });
        getTitleView().setText(R.string.gh_rf_gift_center);

        mPresenter = new GiftCenterPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
        if (getAdapter() != null) {
            getAdapter().setOnClickListener(new GiftCenterAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position, GiftInfoBean giftInfoBean) {
                    // The position is recorded here as well, although a successful return from the
                    // detail screen reloads the whole list anyway.
                    mClickPosition = position;
                    Intent intent = new Intent(GHGiftCenterActivity.this, GiftDetailActivity.class);
                    intent.putExtra("giftInfo", giftInfoBean);
                    intent.putExtra("packageName", giftInfoBean.getPackageName());
                    // A codeStatus of 1 means the code is already claimed, the same value
                    // onExchangeSuccess writes after a claim.
                    intent.putExtra("exchangeStatus", giftInfoBean.getCodeStatus() == 1);
                    startActivityForResult(intent, REQUEST_CODE_TO_GIFT_DETAIL);
                }

                @Override
                public void onReceiveBtnClick(int position, String giftId) {
                    mClickPosition = position;
                    if (isLogin()) {
                        mPresenter.exchange(getRemoteUserInfo().getUuid(), giftId);
                    } else {
                        // Without a login the claim is not retried afterwards;
                        // onLoginActivityResult only reloads page 1.
                        openLoginForResult();
                    }
                }
            });
        }
        mPage = 1;
        hasNextPage = true;
        mPresenter.listGift(mPage, getRemoteUserInfo().getUuid());
    }


    @Override
    @WithTryCatchRuntime
    protected void onLoginActivityResult(Intent data) {
        super.onLoginActivityResult(data);
        mPage = 1;
        // The list is reloaded only if the user actually logged in, so it can show claim states
        // for that account.
        if (mPresenter != null && isLogin()) {
            setIsLoading(true);
            mPresenter.listGift(mPage, getRemoteUserInfo().getUuid());
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_GIFT_DETAIL && resultCode == RESULT_OK) {
            mPage = 1;
            hasNextPage = true;
            if (mPresenter != null) {
                setIsLoading(true);
                mPresenter.listGift(mPage, getRemoteUserInfo().getUuid());
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onRefresh() {
        super.onRefresh();
        mPage = 1;
        hasNextPage = true;
        if (mPresenter != null) {
            setIsLoading(true);
            mPresenter.listGift(mPage, getRemoteUserInfo().getUuid());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onLoadMore() {
        super.onLoadMore();
        // mPage already points at the next page, because listGiftSuccess incremented it after the
        // last success.
        if (mPresenter != null && hasNextPage) {
            setIsLoading(true);
            mPresenter.listGift(mPage, getRemoteUserInfo().getUuid());
        }
    }


    @Override
    @WithTryCatchRuntime
    public void listGiftSuccess(GiftCenterEntity giftCenterEntity) {
        // The refresh indicator and loading flag are cleared before the guard, so they also reset
        // when the response is dropped.
        setRefreshComplete();
        setIsLoading(false);
        if (getDatas() == null || getAdapter() == null || giftCenterEntity == null) {
            return;
        }
        // A short page counts as the last one: a response of 7 items clears hasNextPage, and
        // further load-more calls then do nothing.
        if (null == giftCenterEntity.getList() || giftCenterEntity.getList().isEmpty() || giftCenterEntity.getList().size() < 10) {
            hasNextPage = false;
        }
        if (mPage == 1) {
            getDatas().clear();
            getDatas().addAll(giftCenterEntity.getList());
            getAdapter().setDatas(getDatas());
        } else {
            // The old size marks where the new rows start: with 10 rows already shown and 10
            // received, the range inserted is 10 to 19.
            int totalItemCount = getDatas().size();
            getDatas().addAll(giftCenterEntity.getList());
            getAdapter().notifyItemRangeInserted(totalItemCount, getDatas().size() - totalItemCount);
        }
        RecyclerViewHelper.showEmpty(getRecyclerView(), getEmptyView(), getDatas());
        // Runs after both branches, so the first successful load makes the next load-more request
        // page 2.
        mPage++;
    }


    @Override
    @WithTryCatchRuntime
    public void listGiftFail(int code, String info) {
        setRefreshComplete();
        setIsLoading(false);
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.show(GHGiftCenterActivity.this, info);
        }
        // mPage is left unchanged on failure, so the next load-more asks for the same page again.
        RecyclerViewHelper.showEmpty(getRecyclerView(), getEmptyView(), getDatas());
    }

    @Override
    @WithTryCatchRuntime
    public void onExchangeSuccess(GiftCodeBean giftCodeBean) {
        // Drops the result if the list has changed so that the stored index no longer points at a
        // row.
        if (getAdapter() == null || getDatas() == null || getDatas().isEmpty() || mClickPosition < 0 || mClickPosition >= getDatas().size()) {
            return;
        }
        ToastUtil.show(GHGiftCenterActivity.this, R.string.gh_rf_exchange_success);
        // 复制到粘贴板
        SystemUtil.putTextIntoClip(this, giftCodeBean.getGifBagCode());
        // The row is marked claimed locally and redrawn without reloading the list.
        getDatas().get(mClickPosition).setCodeStatus(1);
        getAdapter().notifyItemChanged(mClickPosition);
    }

    @Override
    @WithTryCatchRuntime
    public void onExchangeFail(int code, String info) {
        // A failed claim only shows the server message; the row keeps its current status.
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.show(GHGiftCenterActivity.this, info);
        }
    }


}
