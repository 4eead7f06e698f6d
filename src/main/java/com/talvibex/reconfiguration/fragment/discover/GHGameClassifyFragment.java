/*
 * Shows the discover screen's game categories as a vertical list whose rows each hold a horizontal
 * game list, loading them through GameClassifyPresenter and keeping download buttons in step with
 * download progress. The presenter reports back through onListGameClassifySuccess,
 * onListGameClassifyPreviewCache or onListGameClassifyFail; the first two share mDatas and mPage
 * and either replace the list on page 1 or append a later page. Each @WithTryCatchRuntime method
 * only packs its arguments and a JoinPoint into a closure and passes it to
 * LibTryCatchRuntimeAspect, and that closure calls the matching static ...Body method, which holds
 * the real logic. The JoinPoint.StaticPart fields are built once in the static initializer, before
 * any wrapper can use them.
 */
package com.talvibex.reconfiguration.fragment.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.reconfiguration.adapter.discover.GameClassifyAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.discover.GameClassifyEntity;
import com.talvibex.reconfiguration.mvppresenter.discover.GameClassifyPresenter;
import com.talvibex.reconfiguration.mvpview.discover.GameClassifyView;
import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;
import com.talvibex.reconfiguration.util.GHDownloadFormatter;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.viewholder.discover.GameClassifyVH;
import com.talvibex.reconfiguration.widget.recyclerview.divider.CommonDividerItemDecoration;
import com.talvibex.reconfiguration.widget.recyclerview.divider.VerticalLayoutDivider;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.view.GHProgressButton;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 *
 * 发现-游戏分类界面
 *
 */
public class GHGameClassifyFragment extends GHListFragment implements GameClassifyView {
    private static final String TAG = "GHGameClassifyFragment";

    /**
     * One static signature description per wrapped method, each filled in by initJoinPoints and
     * read when that method builds its JoinPoint.
     */
    private static JoinPoint.StaticPart sInitializeDataJoinPoint = null;
    private static JoinPoint.StaticPart sOnDownloadJoinPoint = null;
    private static JoinPoint.StaticPart sUpdateRecyclerJoinPoint = null;
    private static JoinPoint.StaticPart sListSuccessJoinPoint = null;
    private static JoinPoint.StaticPart sPreviewCacheJoinPoint = null;
    private static JoinPoint.StaticPart sListFailJoinPoint = null;

    /**
     * Created in attachPresenter; initializeDataBody dereferences it without a null check, so
     * attachPresenter must run before initializeData.
     */
    private GameClassifyPresenter mPresenter;
    private GameClassifyAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: page 1 hands this same list to setDatas, and later pages
     * append to it in place.
     */
    private List<GameClassifyEntity.ListBean> mDatas;
    /**
     * Page number sent to the presenter; 1 selects replace-the-list handling in the success and
     * cache callbacks, any other value selects append.
     */
    private int mPage = 1;

    static {
        initJoinPoints();
    }

    // Static join point descriptions used by the crash-handler aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("GHGameClassifyFragment.java", GHGameClassifyFragment.class);
        sInitializeDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initializeData",
                "com.talvibex.reconfiguration.fragment.discover.GHGameClassifyFragment", "", "", "", "void"), 80);
        sOnDownloadJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDownload", "com.talvibex.reconfiguration.fragment.discover.GHGameClassifyFragment",
                "com.talvibex.download.GHDownloadInfo", "downloadInfo", "", "void"), 104);
        sUpdateRecyclerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateRecycler",
                "com.talvibex.reconfiguration.fragment.discover.GHGameClassifyFragment", "", "", "", "void"), 156);
        sListSuccessJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onListGameClassifySuccess",
                "com.talvibex.reconfiguration.fragment.discover.GHGameClassifyFragment",
                "com.talvibex.reconfiguration.entity.discover.GameClassifyEntity", "dataBean", "", "void"), 184);
        sPreviewCacheJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onListGameClassifyPreviewCache",
                "com.talvibex.reconfiguration.fragment.discover.GHGameClassifyFragment",
                "com.talvibex.reconfiguration.entity.discover.GameClassifyEntity", "dataBean", "", "void"), 201);
        sListFailJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onListGameClassifyFail",
                "com.talvibex.reconfiguration.fragment.discover.GHGameClassifyFragment", "int:java.lang.String",
                "code:msg", "", "void"), 217);
    }

    public static GHGameClassifyFragment newInstance() {
        // Arguments are an empty Bundle, so the fragment needs no parameters to restore.
        Bundle args = new Bundle();
        GHGameClassifyFragment fragment = new GHGameClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and adapter are made here, so createAdapter returns null if the base class asks
        // for it before onCreate.
        mDatas = new ArrayList<>();
        mAdapter = new GameClassifyAdapter(getContextSafety());
    }

    @Override
    protected void attachPresenter() {
        super.attachPresenter();
        mPresenter = new GameClassifyPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        super.detachPresenter();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Runs the base class setup through superInitializeData, then resets paging to 1 so the answer
     * replaces any rows already shown.
     */
    static final void initializeDataBody(GHGameClassifyFragment fragment, JoinPoint joinPoint) {
        fragment.superInitializeData();
        fragment.mPage = 1;
        fragment.mPresenter.listAllGameClassify(fragment.mPage);
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeData() {
        // The body runs through the crash-handler aspect, which catches runtime errors
        try {
            JoinPoint joinPoint = Factory.makeJP(sInitializeDataJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // Like the other wrappers, the state array order must match the casts in the closure's
            // run method.
            aspect.excuteWithTryCatch(new GHGameClassifyFragmentInitializeDataClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable on unchanged, checked or not, instead of wrapping it.
            throw rethrow(throwable);
        }
    }

    @Override
    protected GHRfBaseAdapter createAdapter() {
        return mAdapter;
    }

    @Override
    protected CommonDividerItemDecoration createDivider() {
        // Vertical-list divider coloured from the choiceness divider colour resource.
        return new VerticalLayoutDivider(getContextSafety(), 8, getResources().getColor(R.color.gh_rf_choiceness_divider_color));
    }

    @Override
    protected boolean isWithDownloadListen() {
        return true;
    }

    /**
     * Updates the text of every on-screen download button whose tagged game has the same package
     * name as downloadInfo.
     */
    static final void onDownloadBody(GHGameClassifyFragment fragment, GHDownloadInfo downloadInfo, JoinPoint joinPoint) {
        if (null == downloadInfo || null == fragment.getLayoutManager()) {
            return;
        }
        // getChildCount counts only laid-out child views, so rows scrolled out of view are skipped
        // and get refreshed by updateRecycler later.
        int itemCount = fragment.getLayoutManager().getChildCount();
        for (int i=0; i<itemCount; ++i) {
            // Each row view carries its GameClassifyVH as its tag; rows without one, or without a
            // nested list, are skipped.
            GameClassifyVH holder = (GameClassifyVH) fragment.getLayoutManager().getChildAt(i).getTag();
            if (null == holder || null == holder.mGameClassifyList) {
                continue;
            }
            RecyclerView.LayoutManager rvLayoutManager = holder.mGameClassifyList.getLayoutManager();
            int subItemCount = rvLayoutManager.getChildCount();
            for (int k=0; k<subItemCount; ++k) {
                View childView = rvLayoutManager.getChildAt(k);
                if (childView != null) {
                    HorizontalListSubVH subVH = (HorizontalListSubVH) childView.getTag();
                    // Only buttons tagged with a GHGameInfo are matched, because the package name
                    // comparison needs that object.
                    if (subVH != null && subVH.downloadBtn.getTag() != null && subVH.downloadBtn.getTag() instanceof GHGameInfo) {
                        GHGameInfo gameInfo = (GHGameInfo) subVH.downloadBtn.getTag();
                        if (TextUtils.equals(downloadInfo.getPackageName(), gameInfo.getPackageName())) {
                            long process = downloadInfo.getProgress();
                            long length = downloadInfo.getFileLength();
                            // A zero length or zero progress leaves the button text as it was, so
                            // no percentage is computed from an unknown file size.
                            if (length > 0 && process > 0) {
                                //在此计算并设置百分比
                                subVH.downloadBtn.setText(GHDownloadFormatter.calculatePercent(process, length));
                                // The install label replaces the percentage only when the
                                // formatter's text is exactly "100.00%".
                                if ("100.00%".equals(subVH.downloadBtn.getText().toString())) {
                                    subVH.downloadBtn.setText(GHProgressButton.INSTALL);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownload(GHDownloadInfo downloadInfo) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sOnDownloadJoinPoint, this, this, downloadInfo);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, downloadInfo, joinPoint};
            aspect.excuteWithTryCatch(new GHGameClassifyFragmentOnDownloadClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);

        if (visible) {
            if (null != getLayoutManager()) {
                updateRecycler();
            }
        }
    }

    @WithTryCatchRuntime
    private void updateRecycler() {
        try {
            JoinPoint joinPoint = Factory.makeJP(sUpdateRecyclerJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameClassifyFragmentUpdateRecyclerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Walks the same nesting as onDownloadBody, outer GameClassifyVH rows then inner
     * HorizontalListSubVH items, but sets each tagged button's state through GHDownloadBtnUtils
     * instead of matching one package.
     */
    static final void updateRecyclerBody(GHGameClassifyFragment fragment, JoinPoint joinPoint) {
        int itemCount = fragment.getLayoutManager().getChildCount();
        for (int i=0; i<itemCount; ++i) {
            GameClassifyVH holder = (GameClassifyVH) fragment.getLayoutManager().getChildAt(i).getTag();
            if (null == holder || null == holder.mGameClassifyList) {
                continue;
            }
            RecyclerView.LayoutManager rvLayoutManager = holder.mGameClassifyList.getLayoutManager();
            // A nested list with no layout manager is skipped, because its children can't be read.
            if (null == rvLayoutManager) {
                continue;
            }
            int subItemCount = rvLayoutManager.getChildCount();
            for (int k=0; k<subItemCount; ++k) {
                HorizontalListSubVH subVH = (HorizontalListSubVH) rvLayoutManager.getChildAt(k).getTag();
                if (subVH != null && subVH.downloadBtn.getTag() != null && subVH.downloadBtn.getTag() instanceof GHGameInfo) {
                    GHGameInfo gameInfo = (GHGameInfo) subVH.downloadBtn.getTag();
                    GHDownloadBtnUtils.setBtnState(fragment.getContextSafety(), subVH.downloadBtn, gameInfo);
                }
            }
        }
    }

    /**
     * The whole update is skipped if the adapter, the entity or its list is null, so a null answer
     * leaves the screen unchanged.
     */
    static final void onListGameClassifySuccessBody(GHGameClassifyFragment fragment, GameClassifyEntity dataBean,
            JoinPoint joinPoint) {
        if (null != fragment.mAdapter && null != dataBean && null != dataBean.getList()) {
            if (fragment.mPage == 1) {
                fragment.mDatas.clear();
                fragment.mDatas.addAll(dataBean.getList());
                // Page 1 clears and refills the shared list, then hands it to the adapter as the
                // full data set.
                fragment.mAdapter.setDatas(fragment.mDatas);
            } else {
                fragment.mDatas.addAll(dataBean.getList());
                // Notifies only the appended range, which starts at the old size; for example, 20
                // rows plus a page of 10 gives size 30 and an insert of 10 at position 20.
                fragment.mAdapter.notifyItemRangeInserted(fragment.mDatas.size() - dataBean.getList().size(), dataBean.getList().size());
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onListGameClassifySuccess(GameClassifyEntity dataBean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sListSuccessJoinPoint, this, this, dataBean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, dataBean, joinPoint};
            aspect.excuteWithTryCatch(new GHGameClassifyFragmentListSuccessClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same replace-or-append rules as onListGameClassifySuccessBody, applied to data the presenter
     * delivers from its cache.
     */
    static final void onListGameClassifyPreviewCacheBody(GHGameClassifyFragment fragment,
            GameClassifyEntity dataBean, JoinPoint joinPoint) {
        //缓存数据
        if (null != fragment.mAdapter && null != dataBean && null != dataBean.getList()) {
            if (fragment.mPage == 1) {
                fragment.mDatas.clear();
                fragment.mDatas.addAll(dataBean.getList());
                fragment.mAdapter.setDatas(fragment.mDatas);
            } else {
                fragment.mDatas.addAll(dataBean.getList());
                fragment.mAdapter.notifyItemRangeInserted(fragment.mDatas.size() - dataBean.getList().size(), dataBean.getList().size());
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onListGameClassifyPreviewCache(GameClassifyEntity dataBean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sPreviewCacheJoinPoint, this, this, dataBean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, dataBean, joinPoint};
            aspect.excuteWithTryCatch(new GHGameClassifyFragmentPreviewCacheClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Shows msg as a toast when it is non-empty; code is not read.
     */
    static final void onListGameClassifyFailBody(GHGameClassifyFragment fragment, int code, String msg, JoinPoint joinPoint) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(fragment.getContextSafety(), msg);
        }
        // The empty view is shown only when nothing has been loaded, so a failed reload keeps rows
        // that are already listed.
        if (fragment.mDatas == null || fragment.mDatas.size() <= 0) {
            fragment.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onListGameClassifyFail(int code, String msg) {
        try {
            // The int code is boxed with Conversions.intObject, both for the JoinPoint and for the
            // state array, since both hold only objects.
            JoinPoint joinPoint = Factory.makeJP(sListFailJoinPoint, this, this, org.aspectj.runtime.internal.Conversions.intObject(code), msg);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, org.aspectj.runtime.internal.Conversions.intObject(code), msg, joinPoint};
            aspect.excuteWithTryCatch(new GHGameClassifyFragmentListFailClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Context getViewContext() {
        return getContextSafety();
    }

    /**
     * T is inferred at each call site, so the original Throwable leaves unchanged without a
     * checked-exception declaration; the RuntimeException return type only lets callers write
     * "throw rethrow(...)", and nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static body methods can't use super, so this gives initializeDataBody a way to reach the
     * base class initializeData.
     */
    private void superInitializeData() {
        super.initializeData();
    }
}
