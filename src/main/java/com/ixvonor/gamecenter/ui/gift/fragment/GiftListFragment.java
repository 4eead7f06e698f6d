/*
 * Shows a paged list of gifts, divided into rows, and handles taps on items. The paging state in
 * mPage and mHasNext is reset to page 1 on first load, after the detail page returns OK for
 * request code 13, and after login; onLoadMore moves it forward. _fetch sends the page number, a
 * page size of 15 and, when the user is logged in, the uuid to the presenter. The presenter
 * answers through onRequestGiftListSuccess or onRequestGiftListFailure: page 1 replaces the data
 * and later pages append to it. _fetch does nothing while mPresenter is null, which holds before
 * onInitializeUI creates it and after onDestroy clears it.
 */
package com.ixvonor.gamecenter.ui.gift.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.ixvonor.gamecenter.session.MangoGamesSession;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseListFragment;
import com.ixvonor.gamecenter.ui.components.recycler.MangoGamesItemDecoration;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.ixvonor.gamecenter.ui.components.recycler.VerticalListItemDecoration;
import com.ixvonor.gamecenter.ui.gift.adapter.GiftAdapter;
import com.ixvonor.gamecenter.ui.gift.presenter.GiftListPresenter;
import com.ixvonor.gamecenter.ui.gift.view.GiftListView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class GiftListFragment extends MangoGamesBaseListFragment<LinearLayoutManager, GiftInfo, GiftAdapter>
        implements GiftAdapter.OnActionListener, GiftListView {

    /**
     * The 1-based page last requested. A failed later page steps it back, so it matches the last
     * page that loaded.
     */
    protected int mPage;

    /**
     * Copied from the server's hasNext on success and cleared when the adapter, data or list is
     * missing; onLoadMore only requests the next page while it is true.
     */
    protected boolean mHasNext;

    protected GiftListPresenter mPresenter;

    public static GiftListFragment newInstance() {
        Bundle args = new Bundle();
        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        super.onInitializeUI();
        // The fragment attaches itself as the view, so the presenter's results come back through
        // the GiftListView callbacks below.
        mPresenter = new GiftListPresenter(getTaskStarter());
        mPresenter.attachView(this);
        GiftAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setOnActionListener(this);
            if (getContext() != null && getContext().getResources() != null) {
                // The same padding goes on all four sides of item content; the int cast drops any
                // fractional pixels.
                int p = (int) getContext().getResources().getDimension(R.dimen.game_center_gift_padding);
                adapter.paddingContent(new int[]{p, p, p, p});
            }
        }
        ImageView emptyImg = getEmptyImageView();
        if (emptyImg != null) {
            emptyImg.setImageResource(R.drawable.game_center_empty_gift);
        }
    }

    @Override
    protected boolean marginTopRecyclerView() {
        return true;
    }

    @Override
    protected int updateRecyclerBackgroundColor() {
        return R.color.game_center_white;
    }

    @Override
    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected MangoGamesItemDecoration createDivider(Context context) {
        float dividerSize = 1.0F;
        return new VerticalListItemDecoration(context, dividerSize, context.getResources().getColor(R.color.game_center_vertical_list_item_divider_color));
    }

    @Override
    protected GiftAdapter createAdapter(Context context) {
        return new GiftAdapter(context);
    }

    @Override
    protected boolean hideEmptyTopDivider() {
        return false;
    }

    @Override
    protected void onInitializeData() {
        mPage = 1;
        mHasNext = true;
        _fetch();
    }

    @Override
    public void onLoadMore() {
        if (mHasNext) {
            // The page is raised before the fetch, so _fetch sends the new number. If that page
            // fails, onRequestGiftListFailure steps it back: page 3 failing returns mPage to 2,
            // and the next load more asks for 3 again.
            mPage++;
            _fetch();
        }
    }

    @WithTryCatchRuntime
    protected void _fetch() {
        if (mPresenter != null) {
            // Each fetch starts loading here and each callback ends it with endLoading.
            beganLoading();
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("pageSize", 15);
            params.put("currPage", mPage);
            if (MangoGamesSession.isUserLogined()) {
                params.put("uuid", MangoGamesSession.getUserInfo().uuid);
            }
            mPresenter.fetchAllGiftList(params);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false turns off pull-to-refresh, so reloads only happen through the page-1
        // resets.
        return false;
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestGiftListSuccess(@NonNull MangoGamesListEntity<GiftInfo> entity) {
        endLoading();
        GiftAdapter adapter = getAdapter();
        List<GiftInfo> datas = getDatas();
        if (adapter != null && datas != null && entity.getList() != null) {
            mHasNext = entity.isHasNext();
            // Page 1 clears the list and replaces it, so a reload drops stale entries. Later pages
            // pass only the new items to the adapter to insert after the existing ones.
            if (mPage == 1) {
                datas.clear();
                datas.addAll(entity.getList());
                adapter.notifyDataSetChanged(datas);
            } else {
                adapter.notifyItemInserted(entity.getList());
            }
            // The empty view is shown or hidden from the list's contents after the update.
            RecyclerViewHelper.showEmpty(getRecyclerView(), getEmptyView(), getDatas());
        } else {
            // A missing adapter, data list or server list stops any further load-more requests.
            mHasNext = false;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestGiftListFailure(int code, String info) {
        endLoading();
        // Page 1 is never decremented, so mPage stays at least 1 and a retry asks for the same
        // first page.
        if (mPage > 1) {
            mPage--;
        }
        ToastUtil.showToastShort(info);
        RecyclerViewHelper.showEmpty(getRecyclerView(), getEmptyView(), getDatas());
    }

    @Override
    @WithTryCatchRuntime
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13 is the request code used when opening the gift detail page
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            // Resetting to page 1 makes the fetch replace the list instead of appending to it.
            mPage = 1;
            mHasNext = true;
            _fetch();
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onLoginActivityResult(Intent data) {
        super.onLoginActivityResult(data);
        // The list reloads from page 1 after login, so the request now carries the user's uuid.
        mPage = 1;
        mHasNext = true;
        _fetch();
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            // Clearing the field after detaching makes any later _fetch call a no-op.
            mPresenter = null;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onAction(int position, GiftInfo data, int action) {
        if (data != null) {
            // Action 1 always opens the detail page. Action 2 is handled below. Any other action
            // value is ignored.
            switch (action) {
                case 1:
                    // Request code 13 is what onActivityResult checks, so a RESULT_OK return
                    // reloads the list from page 1.
                    MangoGamesActivityManager.openGiftDetailActivityForResult(this, String.valueOf(data.getId()), 13);
                    break;
                case 2:
                    // copy an already received code, otherwise open the detail page
                    if (!TextUtils.isEmpty(data.getCode())) {
                        UserInterfaceHelper.putClipboard(getContext(), data.getCode());
                        ToastUtil.showToastShort(getString(R.string.game_center_gift_code_copyed));
                    } else {
                        MangoGamesActivityManager.openGiftDetailActivityForResult(this, String.valueOf(data.getId()), 13);
                    }
                    break;
            }
        }
    }

}
