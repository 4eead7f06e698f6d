/*
 * Shows a paged, pull-to-refresh list of news items, with title bar actions for back and search,
 * using a NewsPresenter that reports results through the NewsView callbacks. onCreate and
 * onRefresh reset to page 1 and request it, onLoadMore requests mPage while hasNextPage holds, and
 * onListSuccess replaces or appends to the shared data list and then advances mPage. Each
 * lifecycle and callback method is split in two: a wrapper that hands a closure to
 * LibTryCatchRuntimeAspect, and a static body method holding the real logic, reached through the
 * matching closure's run.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.NewsBean;
import com.talvibex.reconfiguration.activity.details.news.NewsPresenter;
import com.talvibex.reconfiguration.activity.details.news.NewsView;
import com.talvibex.reconfiguration.adapter.giftandnews.NewsCenterAdapter;
import com.talvibex.reconfiguration.base.GHBaseRecyclerActivity;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.recyclerview.divider.CommonDividerItemDecoration;
import com.talvibex.reconfiguration.widget.recyclerview.divider.VerticalLayoutDivider;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 资讯集合页
 */
public class GHNewsCenterActivity extends GHBaseRecyclerActivity<LinearLayoutManager, NewsBean, NewsCenterAdapter>
        implements NewsView {
    /**
     * Static join point descriptors, one per wrapped method, filled once by ajc$preClinit and
     * passed to Factory.makeJP in each wrapper.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    // 是否有下一页
    private boolean hasNextPage = true;
    // 页数
    private int mPage = 1;
    // 资讯 Presenter
    private NewsPresenter mPresenter;

    static {
        // Runs during class initialization, so the descriptors are set before any wrapper can
        // build a join point from them.
        ajc$preClinit();
    }

    // Join point descriptions for the methods wrapped by the try-catch aspect
    private static void ajc$preClinit() {
        // One Factory records the source file name and class shared by every descriptor below.
        Factory factory = new Factory("GHNewsCenterActivity.java", GHNewsCenterActivity.class);
        // Each descriptor records the method name, declaring class, parameter types and names, and
        // return type; multiple parameters are colon-separated, as in onListFailure's int and
        // String.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.talvibex.reconfiguration.activity.activecenter.GHNewsCenterActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 62);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.talvibex.reconfiguration.activity.activecenter.GHNewsCenterActivity",
                "", "", "", "void"), 109);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefresh", "com.talvibex.reconfiguration.activity.activecenter.GHNewsCenterActivity",
                "", "", "", "void"), 118);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onLoadMore", "com.talvibex.reconfiguration.activity.activecenter.GHNewsCenterActivity",
                "", "", "", "void"), 130);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onListSuccess",
                "com.talvibex.reconfiguration.activity.activecenter.GHNewsCenterActivity", "java.util.List",
                "newsBeans", "", "void"), 141);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onListFailure",
                "com.talvibex.reconfiguration.activity.activecenter.GHNewsCenterActivity", "int:java.lang.String",
                "code:msg", "", "void"), 170);
    }

    @Override
    protected boolean autoChangeStatusBarColor() {
        return true;
    }

    @Override
    protected LinearLayoutManager createLayoutManager(Context viewContext) {
        return new LinearLayoutManager(viewContext);
    }

    @Override
    protected CommonDividerItemDecoration createDivider() {
        return new VerticalLayoutDivider(this, 1,
                getResources().getColor(R.color.gh_rf_choiceness_divider_color));
    }

    @Override
    protected NewsCenterAdapter createAdapter(Context viewContext) {
        return new NewsCenterAdapter(viewContext);
    }

    /**
     * Body of onCreate, made static so the closure can call it with the activity passed in
     * explicitly; the super call goes through super$onCreate because a static method cannot use
     * super.
     */
    static final void onCreate_aroundBody0(GHNewsCenterActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.super$onCreate(savedInstanceState);
        activity.mPresenter = new NewsPresenter(activity.getAsyncTaskStarter());
        // Attached before listNewsByPage is called below, so the first request goes out with this
        // activity already registered as the presenter's NewsView.
        activity.mPresenter.attachView(activity);
        activity.getLeftActionImage().setOnClickListener(new GHNewsCenterActivity$1(activity));
        activity.getRightActionImage().setOnClickListener(new GHNewsCenterActivity$2(activity));
        activity.getTitleView().setText(R.string.gh_rf_news_center);
        // The adapter comes from createAdapter via the base class; the null check skips wiring
        // item clicks if it is absent.
        if (activity.getAdapter() != null) {
            activity.getAdapter().setOnItemClickListener(new GHNewsCenterActivity$3(activity));
        }
        // Paging starts at page 1 with more pages assumed; setIsLoading(true) marks a request in
        // flight until onListSuccess or onListFailure clears it.
        activity.hasNextPage = true;
        activity.mPage = 1;
        activity.setIsLoading(true);
        activity.mPresenter.listNewsByPage(activity.mPage);
    }

    @WithTryCatchRuntime
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this, the Bundle and the join point into an array whose order must match the
            // slots GHNewsCenterActivity$AjcClosure1 reads, then passes that closure to the
            // aspect's excuteWithTryCatch.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new GHNewsCenterActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ never returns normally, so this throw is never reached at run time; it only
            // lets the catch block end without a return.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Body of onDestroy: it detaches the view from the presenter created in onCreate's body, and
     * the null check covers the case where mPresenter was never set.
     */
    static final void onDestroy_aroundBody2(GHNewsCenterActivity activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
        if (activity.mPresenter != null) {
            activity.mPresenter.detachView();
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onDestroy() {
        try {
            // Same wrapper pattern as onCreate but with no arguments, so the state array holds
            // only this and the join point.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHNewsCenterActivity$AjcClosure3(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Body of onRefresh: it resets paging so the next success replaces the list instead of
     * appending, because onListSuccess checks mPage == 1.
     */
    static final void onRefresh_aroundBody4(GHNewsCenterActivity activity, JoinPoint joinPoint) {
        activity.super$onRefresh();
        activity.mPage = 1;
        activity.hasNextPage = true;
        // With no presenter, nothing is requested and the loading flag is not set, though the page
        // state is already reset.
        if (activity.mPresenter != null) {
            activity.setIsLoading(true);
            activity.mPresenter.listNewsByPage(activity.mPage);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onRefresh() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHNewsCenterActivity$AjcClosure5(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Body of onLoadMore: it requests the current mPage, which onListSuccess has already advanced
     * past the last loaded page; once a short page clears hasNextPage, further calls send nothing
     * until a refresh.
     */
    static final void onLoadMore_aroundBody6(GHNewsCenterActivity activity, JoinPoint joinPoint) {
        activity.super$onLoadMore();
        if (activity.mPresenter != null && activity.hasNextPage) {
            activity.setIsLoading(true);
            // A failure leaves mPage unchanged, so the next load-more asks for the same page
            // again.
            activity.mPresenter.listNewsByPage(activity.mPage);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onLoadMore() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHNewsCenterActivity$AjcClosure7(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Body of onListSuccess: the refresh and loading indicators are cleared first, so they stop
     * even when the early return below skips the update.
     */
    static final void onListSuccess_aroundBody8(GHNewsCenterActivity activity, List newsBeans, JoinPoint joinPoint) {
        activity.setRefreshComplete();
        activity.setIsLoading(false);
        if (activity.getDatas() == null || activity.getAdapter() == null || newsBeans == null) {
            return;
        }

        // A page with fewer than 10 items is treated as the last one; with exactly 10, another
        // request is allowed, and an empty reply to it then clears hasNextPage.
        if (newsBeans.isEmpty() || newsBeans.size() < 10) {
            activity.hasNextPage = false;
        }

        // Example: page 1 returns 10 items, the list is replaced and mPage becomes 2; page 2
        // returns 4, they are inserted at positions 10 to 13, hasNextPage becomes false and mPage
        // becomes 3.
        if (activity.mPage == 1) {
            // 第一页
            activity.getDatas().clear();
            activity.getDatas().addAll(newsBeans);
            ((NewsCenterAdapter) activity.getAdapter()).setDatas(activity.getDatas());
        } else {
            // The start index is read before addAll so that notifyItemRangeInserted covers exactly
            // the new rows.
            int startPosition = activity.getDatas().size();
            activity.getDatas().addAll(newsBeans);
            activity.getAdapter().notifyItemRangeInserted(startPosition, newsBeans.size());
        }
        // Chooses between the recycler view and the empty view from the shared data list, after
        // either branch.
        RecyclerViewHelper.showEmpty(activity.getRecyclerView(), activity.getEmptyView(), activity.getDatas());
        // Advanced only on success, so mPage names the next page to ask for.
        activity.mPage++;
    }

    @WithTryCatchRuntime
    @Override
    public void onListSuccess(List<NewsBean> newsBeans) {
        try {
            // Same wrapper pattern; the list goes into the join point and into slot 1 of the state
            // array read by GHNewsCenterActivity$AjcClosure9.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, newsBeans);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, newsBeans, joinPoint};
            aspect.excuteWithTryCatch(new GHNewsCenterActivity$AjcClosure9(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onListPreviewCache(List<NewsBean> newsBeans) {

    }

    /**
     * Body of onListFailure: it shows msg as a toast only when non-empty, ignores code, clears the
     * indicators and reapplies the empty view against the current data, leaving mPage and
     * hasNextPage as they were.
     */
    static final void onListFailure_aroundBody10(GHNewsCenterActivity activity, int code, String msg, JoinPoint joinPoint) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(activity, msg);
        }
        activity.setRefreshComplete();
        activity.setIsLoading(false);
        RecyclerViewHelper.showEmpty(activity.getRecyclerView(), activity.getEmptyView(), activity.getDatas());
    }

    @WithTryCatchRuntime
    @Override
    public void onListFailure(int code, String msg) {
        try {
            // The int code is boxed with Conversions.intObject for both the join point and the
            // state array, and GHNewsCenterActivity$AjcClosure11 unboxes it again.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, org.aspectj.runtime.internal.Conversions.intObject(code), msg);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, org.aspectj.runtime.internal.Conversions.intObject(code), msg, joinPoint};
            aspect.excuteWithTryCatch(new GHNewsCenterActivity$AjcClosure11(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Context getViewContext() {
        // The activity itself serves as the context for intents and as the presenter's view.
        return this;
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is rethrown unchanged while
     * callers declare nothing.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exposes super.onCreate to the static body, which cannot call super itself; the super$
     * methods below do the same for onDestroy, onRefresh and onLoadMore.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onRefresh() {
        super.onRefresh();
    }

    private void super$onLoadMore() {
        super.onLoadMore();
    }
}
