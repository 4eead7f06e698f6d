/*
 * Listens to a banner pager that has a row of radio-button indicators. On each selected page it
 * wraps the pager position onto the page list, checks the matching indicator, stores the index in
 * the outer adapter and notifies the adapter's event listener if one is set. onPageSelected
 * follows the same AspectJ path as the adapter binds: a join point and a closure go to
 * LibTryCatchRuntimeAspect, the closure calls selectPageIndicator_aroundBody0, and MainAppAspect's
 * advice runs selectPageIndicator. Scroll callbacks do nothing.
 */
package com.cyvenor.ui.fantuan.recommend;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import java.util.List;

class FantuanRecommendAdapter$41
implements ViewPager.OnPageChangeListener {
    /**
     * Static join point for onPageSelected, created once in the class initializer before any page
     * event can arrive.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart pageSelectedJoinPoint;
    final FantuanRecommendAdapter adapter;
    final RadioGroup indicatorGroup;
    /**
     * The size of this list sets the wrap-around for pager positions; getChildAt on indicatorGroup
     * is then called only with indices from 0 to pages.size() - 1.
     */
    final List pages;

    static {
        FantuanRecommendAdapter$41.initJoinPoints();
    }

    FantuanRecommendAdapter$41(FantuanRecommendAdapter fantuanRecommendAdapter, List list, RadioGroup radioGroup) {
        this.adapter = fantuanRecommendAdapter;
        this.pages = list;
        this.indicatorGroup = radioGroup;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FantuanRecommendAdapter.java", FantuanRecommendAdapter$41.class);
        pageSelectedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageSelected", "com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter$41", "int", "position", "", "void"), 1915);
    }

    /**
     * The position is wrapped by the page count, so a pager that reports positions past the list
     * still maps to a page: with 4 pages, position 9 becomes 1. That indicator is checked, stored
     * as currentBannerIndex and passed to notifyPosition. The joinPoint parameter is unused.
     */
    private static final void selectPageIndicator(FantuanRecommendAdapter$41 fantuanRecommendAdapter$41, int position, org.aspectj.lang.JoinPoint joinPoint) {
        position %= fantuanRecommendAdapter$41.pages.size();
        ((RadioButton)fantuanRecommendAdapter$41.indicatorGroup.getChildAt(position)).setChecked(true);
        fantuanRecommendAdapter$41.adapter.currentBannerIndex = position;
        if (fantuanRecommendAdapter$41.adapter.eventListener != null) {
            fantuanRecommendAdapter$41.adapter.eventListener.notifyPosition(position);
        }
    }

    /**
     * Called by the closure, this passes the join point to MainAppAspect's advice as a
     * ProceedingJoinPoint.
     */
    static final void selectPageIndicator_aroundBody0(FantuanRecommendAdapter$41 fantuanRecommendAdapter$41, int position, org.aspectj.lang.JoinPoint joinPoint) {
        selectPageIndicator_aroundBody1$advice(fantuanRecommendAdapter$41, position, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; other builds report failures instead of crashing.
    private static final Object selectPageIndicator_aroundBody1$advice(FantuanRecommendAdapter$41 fantuanRecommendAdapter$41, int position, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Because isOverSea is tested first, the debug channel matters only for builds that are
        // not overseas; both unguarded branches let a failure propagate toward onPageSelected.
        if (AppBaseInfoUtil.isOverSea()) {
            selectPageIndicator(fantuanRecommendAdapter$41, position, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            selectPageIndicator(fantuanRecommendAdapter$41, position, proceedingJoinPoint);
        } else {
            // A failure here is printed, reported with the activity stack and swallowed, and the
            // listener returns normally.
            try {
                selectPageIndicator(fantuanRecommendAdapter$41, position, proceedingJoinPoint);
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Only page selection has an effect in this listener.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The position is boxed for both the join point and the closure state; the state order
     * (receiver, position, join point) must match the indexes that FantuanPageSelectedClosure.run
     * reads.
     */
    @WithTryCatchRuntime
    @Override
    public void onPageSelected(int position) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pageSelectedJoinPoint, this, this, org.aspectj.runtime.internal.Conversions.intObject(position));
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objectArray = new Object[]{this, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
            FantuanPageSelectedClosure fantuanPageSelectedClosure = new FantuanPageSelectedClosure(objectArray);
            libTryCatchRuntimeAspect.excuteWithTryCatch(fantuanPageSelectedClosure.linkClosureAndJoinPoint(69648));
            return;
        }
        catch (Throwable throwable) {
            // Anything the aspect lets through is rethrown unchanged, checked throwables included.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs selectPageIndicator_aroundBody0 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class FantuanPageSelectedClosure extends AroundClosure {
        FantuanPageSelectedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The receiver, the unboxed position and the join point are read back from the state
            // built in onPageSelected; the args parameter is not used.
            Object[] state = this.state;
            selectPageIndicator_aroundBody0((FantuanRecommendAdapter$41) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }
}
