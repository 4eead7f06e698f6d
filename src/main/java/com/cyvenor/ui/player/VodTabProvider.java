/*
 * Supplies the tab views for a SmartTabLayout on a video page. Position 0 gets an info tab, and
 * every other position gets a comment tab whose badge shows a count. Inflated views are cached per
 * position, and the count is stored on the instance, so a count set before the comment tab exists
 * is applied when that tab is built. Each public method builds an AspectJ join point and hands a
 * closure to LibTryCatchRuntimeAspect. The closure calls a static entry method, which calls an
 * advised method that either lets errors propagate or catches and reports them before the real
 * work runs.
 */
package com.cyvenor.ui.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * desc   : Tab提供者
 */

public class VodTabProvider implements SmartTabLayout.TabProvider {

    /**
     * Inflater from the constructor's context, used only when a position has no cached view.
     */
    private final LayoutInflater mInflater;

    /**
     * Cache of inflated tab views keyed by tab position. setCount reads key 1, and selectTab looks
     * up keys 0 through size()-1.
     */
    private SparseArray<View> tabViews;

    /**
     * Latest comment count. It is kept even while no comment tab is cached, so obtainTabView can
     * apply it when it creates position 1.
     */
    private int mCount;

    public VodTabProvider(@NonNull Context context) {
        mInflater = LayoutInflater.from(context);
        tabViews = new SparseArray<>(2);
    }

    @WithTryCatchRuntime
    public void count(int count) throws Throwable {
        // The instance is passed as both this and target, with the count boxed. The order of the
        // os array must match the indexes that VodTabCountClosure.run reads.
        JoinPoint joinPoint = Factory.makeJP(countPoint, this, this, Conversions.intObject(count));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, Conversions.intObject(count), joinPoint};
        // the woven body runs inside the try-catch aspect
        aspect.excuteWithTryCatch(new VodTabCountClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static join point descriptors, one per public method. The static block fills them in once,
     * before any instance method can build a join point from them.
     */
    private static JoinPoint.StaticPart countPoint;

    private static JoinPoint.StaticPart createTabViewPoint;

    private static JoinPoint.StaticPart clearPoint;

    private static JoinPoint.StaticPart refreshTabPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("VodTabProvider.java", VodTabProvider.class);
        // Each signature gives the method name, declaring type, parameter types and names, and
        // return type as strings. These must agree with the real method for the join point to
        // describe it.
        countPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "count", "com.cyvenor.ui.player.VodTabProvider", "int", "count", "", "void"), 41);
        createTabViewPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "createTabView", "com.cyvenor.ui.player.VodTabProvider", "android.view.ViewGroup:int:android.support.v4.view.PagerAdapter", "container:position:adapter", "", "android.view.View"), 54);
        clearPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "clear", "com.cyvenor.ui.player.VodTabProvider", "", "", "", "void"), 77);
        refreshTabPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "refreshTab", "com.cyvenor.ui.player.VodTabProvider", "int", "position", "", "void"), 87);
    }

    /**
     * On the overseas build or the "debug" channel, failures in setCount reach the caller. On any
     * other build, a Throwable is printed, reported through CrashReporter with the current
     * activity stack, and swallowed. The method returns null because count returns nothing.
     */
    private static final Object setCountAdvised(VodTabProvider vodTabProvider, int i, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            setCount(vodTabProvider, i, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setCount(vodTabProvider, i, pjp);
        } else {
            try {
                setCount(vodTabProvider, i, pjp);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Uses the same three-way split as setCountAdvised. A caught failure here makes createTabView
     * return null instead of a view.
     */
    private static final Object createTabViewAdvised(VodTabProvider vodTabProvider, ViewGroup viewGroup, int i, PagerAdapter pagerAdapter, JoinPoint linkClosureAndJoinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            return obtainTabView(vodTabProvider, viewGroup, i, pagerAdapter, pjp);
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return obtainTabView(vodTabProvider, viewGroup, i, pagerAdapter, pjp);
        }
        try {
            return obtainTabView(vodTabProvider, viewGroup, i, pagerAdapter, pjp);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    /**
     * Same split for clearing: on the reporting path, a failure leaves the cache as it was and is
     * only logged and reported.
     */
    private static final Object clearAdvised(VodTabProvider vodTabProvider, JoinPoint linkClosureAndJoinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            clearTabViews(vodTabProvider, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            clearTabViews(vodTabProvider, pjp);
        } else {
            try {
                clearTabViews(vodTabProvider, pjp);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same split for tab selection: a reported failure can leave some titles already updated.
     */
    private static final Object refreshTabAdvised(VodTabProvider vodTabProvider, int i, JoinPoint linkClosureAndJoinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            selectTab(vodTabProvider, i, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            selectTab(vodTabProvider, i, pjp);
        } else {
            try {
                selectTab(vodTabProvider, i, pjp);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Fetches the MainAppAspect singleton and passes the same join point a second time, cast to
     * ProceedingJoinPoint. The cast relies on Factory.makeJP returning a type that implements it.
     */
    static final void setCountEntry(VodTabProvider vodTabProvider, int i, JoinPoint linkClosureAndJoinPoint) {
        setCountAdvised(vodTabProvider, i, linkClosureAndJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    static final View obtainTabViewEntry(VodTabProvider vodTabProvider, ViewGroup viewGroup, int i, PagerAdapter pagerAdapter, JoinPoint linkClosureAndJoinPoint) {
        return (View) createTabViewAdvised(vodTabProvider, viewGroup, i, pagerAdapter, linkClosureAndJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    static final void clearEntry(VodTabProvider vodTabProvider, JoinPoint linkClosureAndJoinPoint) {
        clearAdvised(vodTabProvider, linkClosureAndJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    static final void refreshTabEntry(VodTabProvider vodTabProvider, int i, JoinPoint linkClosureAndJoinPoint) {
        refreshTabAdvised(vodTabProvider, i, linkClosureAndJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    /**
     * Stores the count first, then updates the badge only if the comment tab at key 1 is cached.
     * For example, a count of 0 hides the badge, and a count of 12 shows "12".
     */
    private static final void setCount(VodTabProvider vodTabProvider, int i, JoinPoint jp) {
        vodTabProvider.mCount = i;
        View locationTabView = vodTabProvider.tabViews.get(1, null);
        if (locationTabView != null) {
            TextView textView = (TextView) locationTabView.findViewById(R.id.tv_vod_tab_comment_count);
            textView.setText(String.valueOf(vodTabProvider.mCount));
            textView.setVisibility(vodTabProvider.mCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the cached view for the position, or inflates one with the container for layout
     * params but not attached to it, then caches it. Position 0 uses the info layout, and any
     * other position, such as 2, uses the comment layout.
     */
    private static final View obtainTabView(VodTabProvider vodTabProvider, ViewGroup viewGroup, int i, PagerAdapter pagerAdapter, JoinPoint jp) {
        View locationTabView = vodTabProvider.tabViews.get(i, null);
        View view = locationTabView;
        if (locationTabView != null) {
            view = vodTabProvider.tabViews.get(i);
        } else {
            if (i == 0) {
                view = vodTabProvider.mInflater.inflate(R.layout.layout_tab_item_vod_info, viewGroup, false);
            } else {
                view = vodTabProvider.mInflater.inflate(R.layout.layout_tab_item_vod_comment, viewGroup, false);
            }
            vodTabProvider.tabViews.put(i, view);
        }
        // Position 1 is re-synced on every call, so a reused cached view also shows the latest
        // count.
        if (i == 1 && view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tv_vod_tab_comment_count);
            textView.setText(String.valueOf(vodTabProvider.mCount));
            textView.setVisibility(vodTabProvider.mCount > 0 ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /**
     * Drops only the cached views. mCount survives, so a rebuilt comment tab shows the earlier
     * count.
     */
    private static final void clearTabViews(VodTabProvider vodTabProvider, JoinPoint jp) {
        vodTabProvider.tabViews.clear();
    }

    /**
     * Marks the title at position i as selected and every other title as unselected. With two
     * cached tabs and i equal to 1, only the comment tab's title is selected; an i outside the
     * cached keys deselects them all.
     */
    private static final void selectTab(VodTabProvider vodTabProvider, int i, JoinPoint jp) {
        for (int i2 = 0; i2 < vodTabProvider.tabViews.size(); i2++) {
            ((TextView) vodTabProvider.tabViews.get(i2).findViewById(com.rallerel.player.R.id.tv_vod_tab_title)).setSelected(i2 == i);
        }
    }

    @WithTryCatchRuntime
    public void clear() {
        try {
            // Any Throwable escaping the aspect call goes through rethrow unchanged, so this
            // method needs no throws clause.
            JoinPoint joinPoint = Factory.makeJP(clearPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new VodTabClearClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @WithTryCatchRuntime
    public void refreshTab(int i) {
        try {
            // The boxed i must sit at index 1 of os, because VodTabRefreshTabClosure unboxes it
            // from there.
            JoinPoint joinPoint = Factory.makeJP(refreshTabPoint, this, this, Conversions.intObject(i));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, Conversions.intObject(i), joinPoint};
            aspect.excuteWithTryCatch(new VodTabRefreshTabClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    @WithTryCatchRuntime
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        try {
            // The join point's argument array mirrors the three parameters in declaration order.
            JoinPoint joinPoint = Factory.makeJP(createTabViewPoint, this, this,
                    new Object[]{container, Conversions.intObject(position), adapter});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, container, Conversions.intObject(position), adapter, joinPoint};
            // SmartTabLayout receives whatever the closure returns: the tab view, or null when the
            // advised layer swallowed a failure.
            return (View) aspect.excuteWithTryCatch(new VodTabCreateTabViewClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Java infers T as RuntimeException at each call site, so no throws clause is needed. The
        // cast is unchecked at runtime, so the original throwable is thrown as it is, and the
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }


    // Runs setCountEntry for the try-catch aspect; the state is {VodTabProvider, int, JoinPoint}.
    static class VodTabCountClosure extends AroundClosure {
        VodTabCountClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Conversions.intValue unboxes the count that count() boxed at index 1.
            setCountEntry((VodTabProvider) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs clearEntry for the try-catch aspect; the state is {VodTabProvider, JoinPoint}.
    static class VodTabClearClosure extends AroundClosure {
        VodTabClearClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The state has no int slot, so the JoinPoint sits at index 1 rather than 2.
            clearEntry((VodTabProvider) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs refreshTabEntry for the try-catch aspect; the state is {VodTabProvider, int, JoinPoint}.
    static class VodTabRefreshTabClosure extends AroundClosure {
        VodTabRefreshTabClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            refreshTabEntry((VodTabProvider) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs obtainTabViewEntry for the try-catch aspect; the state is {VodTabProvider, ViewGroup, int, PagerAdapter, JoinPoint}.
    static class VodTabCreateTabViewClosure extends AroundClosure {
        VodTabCreateTabViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Returns the view so that excuteWithTryCatch can pass it back to createTabView.
            return obtainTabViewEntry((VodTabProvider) state[0], (ViewGroup) state[1], Conversions.intValue(state[2]), (PagerAdapter) state[3], (JoinPoint) state[4]);
        }
    }
}
