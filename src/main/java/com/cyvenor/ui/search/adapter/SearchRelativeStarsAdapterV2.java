/*
 * Lists related stars from search results, one row per ModuleData with name, avatar and, when
 * present, the first description line as popularity. setData passes a closure to
 * LibTryCatchRuntimeAspect, whose guard path ends in applyData. applyData swaps the list and
 * refreshes only when a different list object arrives. setUI delegates to bindModule, which sets
 * every view's visibility so a recycled row does not keep stale state.
 */
package com.cyvenor.ui.search.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.widget.CommonRecyclerAdapter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class SearchRelativeStarsAdapterV2 extends CommonRecyclerAdapter<SearchResultRenderData.ModuleData> {
    private static JoinPoint.StaticPart setDataStaticPart = null;
    public static final String STATE_OFFLINE = "offline";
    public static final String STATE_ONLINE = "online";
    private boolean isCompact = false;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("SearchRelativeStarsAdapterV2.java", SearchRelativeStarsAdapterV2.class);
        setDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setData", "com.cyvenor.ui.search.adapter.SearchRelativeStarsAdapterV2", "java.util.List", "famous", "", "void"), 40);
    }

    static final void dispatchSetData(SearchRelativeStarsAdapterV2 searchRelativeStarsAdapterV2, List list, JoinPoint joinPoint) {
        guardSetData(searchRelativeStarsAdapterV2, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void setUI(@NonNull CommonViewHolder commonViewHolder, int i, @NonNull SearchResultRenderData.ModuleData moduleData, @NonNull List<Object> list) {
        bindModule(commonViewHolder, i, moduleData, list);
    }

    public SearchRelativeStarsAdapterV2(@NonNull List<SearchResultRenderData.ModuleData> list, boolean isCompact) {
        super(list);
        this.isCompact = isCompact;
    }

    /**
     * One layout serves every view type.
     */
    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_search_result_rsstar_item;
    }

    private static final void applyData(SearchRelativeStarsAdapterV2 searchRelativeStarsAdapterV2, List list, JoinPoint joinPoint) {
        // Compares references only. Mutating the current list and passing it in again changes
        // nothing on screen, while a new list with equal contents still refreshes.
        if (searchRelativeStarsAdapterV2.mDatas != list) {
            searchRelativeStarsAdapterV2.mDatas = list;
            searchRelativeStarsAdapterV2.notifyDataSetChanged();
        }
    }

    @WithTryCatchRuntime
    public void setData(@NonNull List<SearchResultRenderData.ModuleData> list) {
        // Unlike SearchHotkeyAdapter.setData, whatever the aspect lets through is rethrown
        // unchecked, so callers need no throws clause.
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SearchRelativeStarsAdapterV2$AjcClosure1(new Object[]{this, list, Factory.makeJP(setDataStaticPart, this, this, list)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public void bindModule(@NonNull CommonViewHolder commonViewHolder, int i, @NonNull SearchResultRenderData.ModuleData moduleData, @NonNull List<Object> list) {
        // A null item hides all four views instead of leaving a recycled row's old content.
        if (moduleData != null) {
            commonViewHolder.setText(R.id.tvName, moduleData.title);
            commonViewHolder.setImageByUrl(BaseApplication.getContext(), com.cyvenor.live.R.id.ivImage, moduleData.img, com.cyvenor.live.R.drawable.shape_placeholder_avatar_65);
            commonViewHolder.setVisibility(R.id.tvName, View.VISIBLE);
            commonViewHolder.setVisibility(com.cyvenor.live.R.id.ivImage, View.VISIBLE);
            // The live icon is hidden on every bind.
            commonViewHolder.setVisibility(R.id.ivLivingIcon, View.GONE);
            // A null or empty desc hides the popularity line. Otherwise only the first entry
            // shows, so desc [a, b] displays a.
            if (moduleData.desc == null || moduleData.desc.size() == 0) {
                commonViewHolder.setVisibility(R.id.tvPopularity, View.GONE);
                return;
            }
            commonViewHolder.setText(R.id.tvPopularity, moduleData.desc.get(0));
            commonViewHolder.setVisibility(R.id.tvPopularity, View.VISIBLE);
            return;
        }
        commonViewHolder.setVisibility(R.id.tvName, View.GONE);
        commonViewHolder.setVisibility(com.cyvenor.live.R.id.ivImage, View.GONE);
        commonViewHolder.setVisibility(R.id.ivLivingIcon, View.GONE);
        commonViewHolder.setVisibility(R.id.tvPopularity, View.GONE);
    }

    /**
     * Always returns null. Outside overseas and debug builds, a failed swap is printed, reported
     * with the activity stack and swallowed.
     */
    private static final Object guardSetData(SearchRelativeStarsAdapterV2 target, List list, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyData(target, list, aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyData(target, list, aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart);
        } else {
            try {
                applyData(target, list, aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Throws its argument unchanged. Erasure lets a checked throwable leave setData undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
