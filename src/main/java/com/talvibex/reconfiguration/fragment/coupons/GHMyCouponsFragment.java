/*
 * Shows the user's coupons, either usable or used/expired, as a paged list that reloads from page
 * one on refresh and appends further pages on load-more. The state comes through the arguments
 * bundle set by newInstance, the presenter fetches a page, and the view callbacks merge results
 * into mDatas, advance mPage and set hasNextPage. onLoadMore, _request and both list callbacks
 * only build a join point and a closure and hand it to LibTryCatchRuntimeAspect; the matching
 * static advice method reached from the closure holds the real body. A failed page leaves mPage
 * unchanged, so the next load-more asks for the same page again.
 */
package com.talvibex.reconfiguration.fragment.coupons;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.adapter.coupons.MyCouponsAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.coupons.MangoCouponsEntity;
import com.talvibex.reconfiguration.fragment.discover.WithRefreshLoadMoreFragment;
import com.talvibex.reconfiguration.mvppresenter.coupons.MyCouponsPresenter;
import com.talvibex.reconfiguration.mvpview.coupons.MyCouponsView;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.recyclerview.divider.CommonDividerItemDecoration;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 我的优惠劵fragment
 *
 */
public class GHMyCouponsFragment extends WithRefreshLoadMoreFragment implements MyCouponsView {

    /**
     * Bundle key under which newInstance stores the coupon state and getArgsFromBundle reads it
     * back.
     */
    private static final String KEY_COUPONS_STATE = "coupons_state";

    public static final int AVAILABLE = 1; //可使用
    public static final int OVERDUE = 2;//已用/过期
    /**
     * Source retention means the annotation only guides lint checks on callers of newInstance;
     * nothing enforces the range at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {AVAILABLE, OVERDUE})
    public @interface CouponsState {
    }

    /**
     * Static descriptors for the four wrapped methods, filled in by ajc$preClinit and used by
     * Factory.makeJP on every wrapped call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    private MyCouponsAdapter mCouponsAdapter;

    private List<MangoCouponsEntity> mDatas;

    /**
     * Next page to request, starting at 1; the success advice increments it only after a page has
     * been merged.
     */
    private int mPage = 1;
    /**
     * Cleared when a page comes back with fewer than 15 items, which stops onLoadMoreAdvice from
     * requesting more.
     */
    private boolean hasNextPage = true;

    private MyCouponsPresenter mPresenter;

    static {
        // Must run when the class loads, before any wrapped method builds a join point from the
        // static descriptors.
        ajc$preClinit();
    }

    public static GHMyCouponsFragment newInstance(@CouponsState int couponsState) {
        Bundle args = new Bundle();
        GHMyCouponsFragment fragment = new GHMyCouponsFragment();
        args.putInt(KEY_COUPONS_STATE, couponsState);
        fragment.setArguments(args);

        return fragment;
    }

    private int mCouponsState; //对应@CouponsState的两个值

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDatas = new ArrayList<>();
        // The adapter gets mCouponsState as it stands now; if the arguments have not been read yet
        // it is 0, which matches neither AVAILABLE nor OVERDUE.
        mCouponsAdapter = new MyCouponsAdapter(getActivity(), mCouponsState);
    }

    @Override
    protected void getArgsFromBundle(Bundle arguments) {
        // Without arguments mCouponsState keeps its default of 0, and requestAdvice then sends no
        // request.
        if (null != arguments) {
            mCouponsState = arguments.getInt(KEY_COUPONS_STATE);
        }
    }

    @Override
    protected void attachPresenter() {
        super.attachPresenter();

        // 创建view所对应的presenter
        mPresenter = new MyCouponsPresenter(getAsyncTaskStarter());

        // presenter与view做双向绑定
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        super.detachPresenter();

        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }

    @Override
    protected void initializeData() {
        super.initializeData();

        mPage = 1;
        hasNextPage = true;
        // The first page is requested 200 ms later on a Handler bound to the calling thread's
        // looper, after paging has been reset to page one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                _request(false);
            }
        }, 200);
    }

    @Override
    protected void initializeUI() {
        super.initializeUI();
        RecyclerView recyclerView = getRecyclerView();
        if (null != recyclerView) {
            // Converts 8 dp to pixels for the side padding; on a screen with density 2.0 this
            // gives 16 px.
            int hor_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
            recyclerView.setPadding(hor_padding, 0, hor_padding, 0);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Resetting the page before the request makes the success advice replace the list instead
        // of appending to it.
        mPage = 1;
        hasNextPage = true;
        _request(false);
    }

    @WithTryCatchRuntime
    @Override
    protected void onLoadMore() {
        try {
            // Checked throwables escaping the aspect are rethrown unchecked by sneakyThrow,
            // because onLoadMore declares none.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch(new GHMyCouponsFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onLoadMoreAdvice(GHMyCouponsFragment ghMyCouponsFragment, JoinPoint joinPoint) {
        // The superclass load-more runs first; a new page is only requested while hasNextPage is
        // still set.
        ghMyCouponsFragment.superOnLoadMore();
        if (ghMyCouponsFragment.hasNextPage) {
            ghMyCouponsFragment._request(true);
        }
    }

    @WithTryCatchRuntime
    private void _request(boolean isLoadMore) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, org.aspectj.runtime.internal.Conversions.booleanObject(isLoadMore));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = new Object[]{this, org.aspectj.runtime.internal.Conversions.booleanObject(isLoadMore), joinPoint};
            aspect.excuteWithTryCatch(new GHMyCouponsFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void requestAdvice(GHMyCouponsFragment fragment, boolean isLoadMore, JoinPoint joinPoint) {
        // A missing user or an empty uuid both end in the not-logged-in branch.
        String uuid = fragment.getRemoteUserInfo() == null ? "" : fragment.getRemoteUserInfo().getUuid();
        if (TextUtils.isEmpty(uuid)) {
            ToastUtil.show(fragment.getActivity(), R.string.gh_rf_login_first);
            // Shows the empty view for the current list and stops the refresh or load-more
            // indicator, since no callback will arrive to do it.
            RecyclerViewHelper.showEmpty(fragment.getRecyclerView(), fragment.getEmptyView(), fragment.mDatas);
            fragment.requestIdle();
            return;
        }
        if (fragment.mPresenter != null) {
            if (isLoadMore) {
                fragment.setIsLoading(true);
            }

            // AVAILABLE asks the presenter for "normal" coupons and OVERDUE for "others"; any
            // other state value sends no request.
            if (fragment.mCouponsState == AVAILABLE) {
                fragment.mPresenter.requestMyCouponsList("normal", fragment.mPage, uuid);//可使用
            } else if (fragment.mCouponsState == OVERDUE){
                fragment.mPresenter.requestMyCouponsList("others", fragment.mPage, uuid);//已用/过期
            }
        }
    }


    private void requestIdle() {
        // mPage still holds the page just requested, because the success advice increments it only
        // afterwards: page 1 ends the pull-to-refresh, later pages end the load-more.
        if (mPage == 1) {
            setRefreshComplete();
        } else {
            setIsLoading(false);
        }
    }


    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @WithTryCatchRuntime
    @Override
    public void onListCouponsSuccess(List<MangoCouponsEntity> couponsEntities) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, couponsEntities);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = new Object[]{this, couponsEntities, joinPoint};
            aspect.excuteWithTryCatch(new GHMyCouponsFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void listCouponsSuccessAdvice(GHMyCouponsFragment fragment, List<MangoCouponsEntity> couponsEntities, JoinPoint joinPoint) {
        // The indicator is stopped before mPage is incremented, so requestIdle still sees the page
        // that was requested.
        fragment.requestIdle();

        if(fragment.mDatas != null && fragment.mCouponsAdapter != null) {
            // A full page of 15 or more items suggests another page exists: 15 items sets
            // hasNextPage, 14 clears it, and a null list also clears it.
            if(couponsEntities != null && !couponsEntities.isEmpty() && couponsEntities.size() >= 15) {
                fragment.hasNextPage = true;
            } else {
                fragment.hasNextPage = false;
            }

            if (couponsEntities != null) {
                // Page 1 replaces the whole list; later pages append and notify only the new
                // range, e.g. 15 existing plus 7 new gives notifyItemRangeInserted(15, 7).
                if(fragment.mPage == 1) {
                    fragment.mDatas.clear();
                    fragment.mDatas.addAll(couponsEntities);
                    fragment.mCouponsAdapter.setDatas(fragment.mDatas);
                } else {
                    int from = fragment.mDatas.size();
                    fragment.mDatas.addAll(couponsEntities);
                    // Notifies the whole range of new items, starting at the first new position.
                    fragment.mCouponsAdapter.notifyItemRangeInserted(from, fragment.mDatas.size() - from);
                }

            }

            RecyclerViewHelper.showEmpty(fragment.getRecyclerView(), fragment.getEmptyView(), fragment.mDatas);

            // Incremented even when the list is null, so the next request moves on to the
            // following page.
            fragment.mPage++;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onListCouponsFail(int code, String info) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, org.aspectj.runtime.internal.Conversions.intObject(code), info);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = new Object[]{this, org.aspectj.runtime.internal.Conversions.intObject(code), info, joinPoint};
            aspect.excuteWithTryCatch(new GHMyCouponsFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The error code plays no part here; only a non-empty info message is shown.
     */
    static final void listCouponsFailAdvice(GHMyCouponsFragment fragment, int code, String info, JoinPoint joinPoint) {
        fragment.requestIdle();

        if(!TextUtils.isEmpty(info)) {
            ToastUtil.show(fragment.getContextSafety(), info);
        }
        // Keeps the existing items and mPage as they are, so the empty view appears only if
        // nothing has been loaded yet.
        RecyclerViewHelper.showEmpty(fragment.getRecyclerView(), fragment.getEmptyView(), fragment.mDatas);
    }

    @Override
    protected List createDatas() {
        // Returns the list created in onCreate; called before onCreate it would return null.
        return mDatas;
    }

    @Override
    protected GHRfBaseAdapter createAdapter() {
        return mCouponsAdapter;
    }

    @Override
    protected CommonDividerItemDecoration createDivider() {
        return null;
    }

    // Rethrows any throwable unchecked, so the aspect's checked exceptions pass through unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Lets the static advice body reach the superclass implementation
    private void superOnLoadMore() {
        super.onLoadMore();
    }

    private static void ajc$preClinit() {
        // Builds one method-execution descriptor for each of the four wrapped methods, recording
        // name, declaring class, parameter types and names, and return type.
        Factory factory = new Factory("GHMyCouponsFragment.java", GHMyCouponsFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onLoadMore", "com.talvibex.reconfiguration.fragment.coupons.GHMyCouponsFragment", "", "", "", "void"), 131);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "_request", "com.talvibex.reconfiguration.fragment.coupons.GHMyCouponsFragment", "boolean", "loadMore", "", "void"), 140);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onListCouponsSuccess", "com.talvibex.reconfiguration.fragment.coupons.GHMyCouponsFragment", "java.util.List", "couponsEntities", "", "void"), 172);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onListCouponsFail", "com.talvibex.reconfiguration.fragment.coupons.GHMyCouponsFragment", "int:java.lang.String", "code:info", "", "void"), 199);
    }
}
