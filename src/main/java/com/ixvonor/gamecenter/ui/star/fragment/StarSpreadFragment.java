/*
 * Shows a vertical, paged list of stars for one type id, loaded through a presenter and reported
 * as exposed once items appear on screen. The type id arrives through fragment arguments, UI setup
 * creates and attaches the presenter, and data setup resets to page 1 and fetches. On success,
 * page 1 replaces the list and later pages are appended, then an exposure report is posted. On
 * failure, a load-more page is rolled back. Pull-to-refresh is disabled, and onDestroy detaches
 * the presenter.
 */
package com.ixvonor.gamecenter.ui.star.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseListFragment;
import com.ixvonor.gamecenter.ui.star.adapter.StarAdapter;
import com.ixvonor.gamecenter.ui.star.presenter.StarSpreadPresenter;
import com.ixvonor.gamecenter.ui.star.view.StarSpreadView;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 明星列表
 */
public class StarSpreadFragment extends MangoGamesBaseListFragment<LinearLayoutManager, ImgoStarEntity, StarAdapter>
        implements StarSpreadView {

    private static final String TAG = "StarSpreadFragment";

    // 明星类型
    private String mTypeId;
    /**
     * One-based page number sent as currPage; it is raised before a load-more fetch and lowered
     * again if that fetch fails.
     */
    private int mPage;
    /**
     * Taken from each response, and forced to false when the response or list state is unusable,
     * which makes onLoadMore stop fetching.
     */
    private boolean mHasNext;
    private StarSpreadPresenter mPresenter;
    // 是否是第一次获取数据
    boolean mIsFirstGetData = true;

    public static StarSpreadFragment newInstance(String typeId) {

        Bundle args = new Bundle();
        // The key must match the one read in getArgsFromBundle, or mTypeId stays null and is sent
        // as typeId.
        args.putString("key_type_id", typeId);
        StarSpreadFragment fragment = new StarSpreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getArgsFromBundle(@NonNull Bundle bundle) {
        super.getArgsFromBundle(bundle);
        mTypeId = bundle.getString("key_type_id");
    }

    @Override
    protected boolean marginTopRecyclerView() {
        return true;
    }

    @Override
    @ColorRes
    @WithTryCatchRuntime
    protected int updateRecyclerBackgroundColor() {
        return R.color.game_center_white;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        super.onInitializeUI();

        // _fetch does nothing while mPresenter is null, so no request can go out before this line
        // or after onDestroy.
        mPresenter = new StarSpreadPresenter(getTaskStarter());
        mPresenter.attachView(this);
        StarAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.showLastItemDivider();
            if (getContext() != null && getContext().getResources() != null) {
                int padding = (int) getContext().getResources().getDimension(R.dimen.game_center_common_list_spread_padding);
                adapter.paddingContent(new int[]{padding, 0, padding, 0});
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    @WithTryCatchRuntime
    protected StarAdapter createAdapter(Context context) {
        return new StarAdapter(context);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData() {
        // Resetting to page 1 makes the next success clear and replace the list rather than append
        // to it.
        mPage = 1;
        mHasNext = true;
        _fetch();
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMore() {
        super.onLoadMore();
        if (mHasNext) {
            mPage++;
            _fetch();
        }
    }

    @WithTryCatchRuntime
    private void _fetch() {
        if (mPresenter != null) {
            beganLoading();
            ImgoHttpParams params = new ImgoHttpParams();
            // With a fixed page size of 15, currPage 3 asks for the items after the first 30.
            params.put("pageSize", 15);
            params.put("currPage", mPage);
            params.put("typeId", mTypeId);
            mPresenter.fetchStarList(params);
        }
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return false;
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestStarListSuccess(@NonNull MangoGamesListEntity<ImgoStarEntity> entity) {
        endLoading();
        StarAdapter adapter = getAdapter();
        final List<ImgoStarEntity> datas = getDatas();
        // endLoading has already run, so the loading state is cleared even though paging stops
        // here and the list is left untouched.
        if (adapter == null || datas == null || entity.getList() == null) {
            mHasNext = false;
            return;
        }
        mHasNext = entity.isHasNext();
        // Page 1 clears the list and refills it; page 2 or later passes only the new items to
        // notifyItemInserted.
        if (mPage == 1) {
            datas.clear();
            datas.addAll(entity.getList());
            adapter.notifyDataSetChanged(datas);
        } else {
            adapter.notifyItemInserted(entity.getList());
        }

        if (getRecyclerView() != null) {
            // 将在汇报数插入到消息队列的最尾部
            // 为了获取最新的View布局
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    // The first report posted after a fetch uses type 1 and every later one uses
                    // type 2, because the flag is cleared after the first report runs.
                    reportExposed(mIsFirstGetData ? "1" : "2");
                    mIsFirstGetData = false;
                }
            });
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestStarListFailure(int code, String info) {
        endLoading();
        // If loading page 3 fails, mPage drops back to 2, so the next load-more asks for page 3
        // again; page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
        ToastUtil.showToastShort(info);
    }

    @Override
    protected void reportExposed() {
        // Type 3 marks reports that do not follow a fetch.
        reportExposed("3");
    }

    /**
     * @param sType 1：首次获取数据后，2：再次获取数据后，3：由 reportExposed() 调用
     */
    @WithTryCatchRuntime
    final void reportExposed(final String sType) {
        // While hidden, nothing is reported or marked, so the same items can still be reported
        // later.
        if (!getRealVisible()) {
            return;
        }
        final LinearLayoutManager manager = getLayoutManager();
        List<ImgoStarEntity> datas = getDatas();
        if (manager == null || datas == null || datas.isEmpty()) {
            return;
        }
        // Visible positions index straight into datas, so the adapter's item positions must line
        // up with that list.
        final int start = manager.findFirstVisibleItemPosition();
        final int last = manager.findLastVisibleItemPosition();
        if (start < 0 || last < 0) {
            return;
        }

        // The range is inclusive: if start is 2 and last is 5, four items are checked.
        for (int i = start; i <= last; i++) {
            ImgoStarEntity entity = datas.get(i);
            if (entity == null) {
                continue;
            }

            // setExposed marks the entity, so each one is reported at most once however often this
            // runs.
            if (!entity.hasExposed()) {
                // 上报数据
                MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                        .setCntp("6106")
                        .setSType(sType)
                        .putLob("starid", entity.getId())
                        .putLob("smod", "11")
                        .create());
                entity.setExposed();
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Clearing mPresenter also turns any later _fetch call into a no-op.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
