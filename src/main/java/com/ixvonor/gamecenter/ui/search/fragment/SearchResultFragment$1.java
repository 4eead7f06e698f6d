/*
 * Pager adapter for the search result screen that turns each tab entity of the enclosing
 * SearchResultFragment into a child page. getItem, getCount and getPageTitle each follow the same
 * steps. Each builds a JoinPoint from a static part prepared once in the static block and packs
 * this adapter, its arguments and that join point into a state array. It then passes a closure
 * over that array to LibTryCatchRuntimeAspect.excuteWithTryCatch, and the closure calls back into
 * the matching static *Body method, which does the actual work. The adapter reads the fragment's
 * mTabEntities and mKeywords at call time, so pages reflect whatever list the fragment holds then.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchTabEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesFragmentStatePagerAdapter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SearchResultFragment$1 extends MangoGamesFragmentStatePagerAdapter {
    /**
     * Static parts for getItem, getCount and getPageTitle in that order; they stay null until
     * initJoinPoints runs in the static block, which happens before any instance can be built.
     */
    private static JoinPoint.StaticPart joinPoint3 = null;
    private static JoinPoint.StaticPart joinPoint4 = null;
    private static JoinPoint.StaticPart joinPoint5 = null;

    /**
     * Enclosing fragment whose tab list and keywords are read on every call; it is fixed for the
     * adapter's lifetime.
     */
    final SearchResultFragment outerFragment;

    /**
     * Search result passed unchanged to every page fragment that getItemBody creates.
     */
    final SearchResultEntity entity;

    static {
        initJoinPoints();
    }

    SearchResultFragment$1(SearchResultFragment outerFragment, FragmentManager fragmentManager, SearchResultEntity entity) {
        super(fragmentManager);
        this.outerFragment = outerFragment;
        this.entity = entity;
    }

    /**
     * Returns a plain empty Fragment when there are no tabs or the tab at position is null.
     * Otherwise it returns a page chosen by the tab's getTy() code, seeded with the shared entity
     * and the current keywords. For example, a tab whose code is "2" yields a
     * SearchResultStarFragment that holds the same entity as every other page.
     */
    static final Fragment getItemBody(SearchResultFragment$1 adapter, int position, JoinPoint joinPoint) throws Throwable {
        if (adapter.outerFragment.mTabEntities == null || adapter.outerFragment.mTabEntities.isEmpty()) {
            return new Fragment();
        }

        // position is used as given, so it has to be below getCount(), which reads the size of
        // this same list.
        SearchTabEntity tabEntity = adapter.outerFragment.mTabEntities.get(position);
        if (tabEntity == null) {
            return new Fragment();
        }

        // A switch on a String compares with equals, so a null getTy() throws a
        // NullPointerException here rather than reaching default.
        switch (tabEntity.getTy()) {
            case "0":
                SearchResultAllFragment f1 = new SearchResultAllFragment();
                f1.injectSearchResult(adapter.entity, adapter.outerFragment.mKeywords);
                return f1;
            case "1":
                SearchResultGameFragment f2 = new SearchResultGameFragment();
                f2.injectSearchResult(adapter.entity, adapter.outerFragment.mKeywords);
                return f2;

            case "2":
                SearchResultStarFragment f3 = new SearchResultStarFragment();
                f3.injectSearchResult(adapter.entity, adapter.outerFragment.mKeywords);
                return f3;

            case "3":
                SearchResultVideoFragment f4 = new SearchResultVideoFragment();
                f4.injectSearchResult(adapter.entity, adapter.outerFragment.mKeywords);
                return f4;

            default:
                //未知类型返回空页面
                return new Fragment();

        }
    }

    @Override
    @WithTryCatchRuntime
    public Fragment getItem(int position) {
        try {
            // The join point records this adapter as both this and target, plus the boxed position
            // as the call argument.
            JoinPoint joinPoint = Factory.makeJP(joinPoint3, this, this, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // GetItemClosure reads this order back: adapter at index 0, boxed position at index 1,
            // join point at index 2.
            Object[] state = {this, Conversions.intObject(position), joinPoint};
            // Whatever excuteWithTryCatch returns is cast to Fragment and becomes the page.
            return (Fragment) aspect.excuteWithTryCatch(new SearchResultFragment$1$GetItemClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable leave a method that declares none; the throw
            // keyword only satisfies the compiler, since rethrow never returns normally.
            throw rethrow(throwable);
        }
    }

    /**
     * A null list counts as zero pages, so the pager shows nothing until setupTabLayoutBody
     * assigns the tabs.
     */
    static final int getCountBody(SearchResultFragment$1 adapter, JoinPoint joinPoint) {
        return adapter.outerFragment.mTabEntities == null ? 0 : adapter.outerFragment.mTabEntities.size();
    }

    @Override
    @WithTryCatchRuntime
    public int getCount() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint4, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // The closure returns a boxed Integer, which Conversions.intValue unboxes back into
            // the page count.
            return Conversions.intValue(aspect.excuteWithTryCatch(new SearchResultFragment$1$GetCountClosure(state).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final CharSequence getPageTitleBody(SearchResultFragment$1 adapter, int position, JoinPoint joinPoint) {
        // The title is the tab's name, or an empty string when the list or that entry is null;
        // with a non-null list, position must lie within its bounds.
        return adapter.outerFragment.mTabEntities == null ? "" : (adapter.outerFragment.mTabEntities.get(position) == null ? "" : adapter.outerFragment.mTabEntities.get(position).getName());
    }

    @Override
    @WithTryCatchRuntime
    @Nullable
    public CharSequence getPageTitle(int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoint5, this, this, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(position), joinPoint};
            return (CharSequence) aspect.excuteWithTryCatch(new SearchResultFragment$1$GetPageTitleClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so the original Throwable escapes
     * unchanged without a checked-exception declaration.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw ((T) ex);
    }

    /**
     * Builds one static part per advised method from its name, declaring type, parameter types and
     * names, and return type, so each later makeJP call only adds the target and the runtime
     * arguments.
     */
    private static void initJoinPoints()
    {
        Factory localJoinPointFactory = new Factory("SearchResultFragment.java", SearchResultFragment$1.class);
        joinPoint3 = localJoinPointFactory.makeSJP(
                "method-execution",
                localJoinPointFactory.makeMethodSig("1", "getItem", "com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment$1", "int", "position", "", "android.support.v4.app.Fragment"), 131);
        joinPoint4 = localJoinPointFactory.makeSJP(
                "method-execution",
                localJoinPointFactory.makeMethodSig("1", "getCount", "com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment$1", "", "", "", "int"), 163);
        joinPoint5 = localJoinPointFactory.makeSJP(
                "method-execution",
                localJoinPointFactory.makeMethodSig("1", "getPageTitle", "com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment$1", "int", "position", "", "java.lang.CharSequence"), 170);
    }
}
