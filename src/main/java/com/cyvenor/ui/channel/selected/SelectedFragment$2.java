/*
 * Reacts to page changes in the channel pager; only onPageSelected does work, and the scroll
 * callbacks are empty. The selection is routed through LibTryCatchRuntimeAspect, runPageSelected
 * and guardedPageSelected into handlePageSelected. That method records the new position and picks
 * the main UI mode from the page's adapter info. It then reports a page view, refreshes the
 * indicator and right navigation, shows or hides the drag entry, and calls subscribeMqtt(false).
 */
package com.cyvenor.ui.channel.selected;

import android.support.v4.view.ViewPager;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.adapter.SelectedAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SelectedFragment$2 implements ViewPager.OnPageChangeListener {
    /**
     * Static AspectJ descriptor of onPageSelected(int), built once in the static initializer.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final SelectedFragment fragment;

    static {
        initJoinPoints();
    }

    SelectedFragment$2(SelectedFragment selectedFragment) {
        this.fragment = selectedFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    @WithTryCatchRuntime
    public void onPageSelected(int position) {
        try {
            // The int position is boxed with Conversions.intObject for both the join point and the
            // args array; the array's order matches runPageSelected's parameters.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(position), joinPoint};
            aspect.excuteWithTryCatch(new PageSelectedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectedFragment.java", SelectedFragment$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageSelected", "com.cyvenor.ui.channel.selected.SelectedFragment$2", "int", "position", "", "void"), 806);
    }

    static final void runPageSelected(SelectedFragment$2 outerThis, int position, JoinPoint joinPoint) throws Throwable {
        guardedPageSelected(outerThis, position, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body directly overseas and in debug builds; otherwise reports a crash instead of propagating it.
    private static final Object guardedPageSelected(SelectedFragment$2 outerThis, int position, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePageSelected(outerThis, position, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePageSelected(outerThis, position, proceedingJoinPoint);
        } else {
            try {
                handlePageSelected(outerThis, position, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void handlePageSelected(SelectedFragment$2 outerThis, int position, JoinPoint joinPoint) throws Throwable {
        // Stored before any other step, so every call below runs with the new position already
        // recorded.
        outerThis.fragment.currentPosition = position;
        SelectedAdapter.PageInfo pageInfo = outerThis.fragment.selectedAdapter.getPageInfo(position);
        // A page whose adapter info has a class passes true; a null PageInfo or a null clazz
        // passes false.
        if (pageInfo != null && pageInfo.clazz != null) {
            outerThis.fragment.innerUpdateMainUI(true);
        } else {
            outerThis.fragment.innerUpdateMainUI(false);
        }
        // Header alpha is reset to fully opaque on every selection, whatever it was on the
        // previous page.
        outerThis.fragment.onHeaderAlpha(1.0F);
        outerThis.fragment.sendMessage(6);
        outerThis.fragment.reportChannelPagePV(position);
        // Only a ChannelIndexFragment is told that its channel was selected (as the user-visible
        // page: a no-op when the pager already made it so).
        if (outerThis.fragment.getVisibleIndex() instanceof ChannelIndexFragment) {
            ((ChannelIndexFragment) outerThis.fragment.getVisibleIndex()).setUserVisibleHint(true);
        }
        outerThis.fragment.indicatorView.refreshView(position);
        outerThis.fragment.initRightNavUI();
        // The drag entry is shown only on dragLayerPosition and only while dragLayerEnabled is
        // true, which the drag layer's close handler clears; every other page hides it. Nothing
        // changes while the fragment is detached.
        if (outerThis.fragment.getActivity() != null) {
            if (position == outerThis.fragment.dragLayerPosition && outerThis.fragment.dragLayerEnabled) {
                outerThis.fragment.showDragEnter();
            } else {
                outerThis.fragment.hideDragEnter();
            }
        }
        // Runs on every selection, whether or not the fragment is attached.
        outerThis.fragment.subscribeMqtt(false);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
