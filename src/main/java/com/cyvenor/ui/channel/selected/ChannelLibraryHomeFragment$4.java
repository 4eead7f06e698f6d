/*
 * Filter indicator listener that records the chosen filter tag and tells the fragment to refresh.
 * onItemSelected packs its arguments with an AspectJ join point and hands them to the try-catch
 * aspect. dispatchItemSelected, guardItemSelected and applyItemSelection carry that join point
 * through to the actual handling. The static initializer builds the static join point part before
 * the first selection needs it.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.indicator.Indicator;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ChannelLibraryHomeFragment$4 implements Indicator.OnItemSelectedListener {
    /**
     * Describes the onItemSelected execution once for the whole class, and each call reuses it
     * when building its join point.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final ChannelLibraryHomeFragment fragment;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChannelLibraryHomeFragment.java", ChannelLibraryHomeFragment$4.class);
        // The signature strings list the parameter types and names of onItemSelected, so the join
        // point describes its real arguments.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemSelected", "com.cyvenor.ui.channel.selected.ChannelLibraryHomeFragment$4", "android.view.View:int:int", "selectItemView:select:preSelect", "", "void"), 707);
    }

    static final void dispatchItemSelected(ChannelLibraryHomeFragment$4 listener, View view, int select, int preSelect, JoinPoint joinPoint) {
        guardItemSelected(listener, view, select, preSelect, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object guardItemSelected(ChannelLibraryHomeFragment$4 listener, View view, int select, int preSelect, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the debug channel run the handler unguarded, so failures propagate.
        // Every other build prints any Throwable and sends it to CrashReporter with the current
        // activity stack instead.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            applyItemSelection(listener, view, select, preSelect, proceedingJoinPoint);
        } else {
            try {
                applyItemSelection(listener, view, select, preSelect, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The result is always null.
        return null;
    }

    ChannelLibraryHomeFragment$4(ChannelLibraryHomeFragment f) {
        fragment = f;
    }

    private static final void applyItemSelection(ChannelLibraryHomeFragment$4 listener, View view, int select, int preSelect, JoinPoint joinPoint) {
        ChannelLibraryHomeFragment.FilterTag tag = (ChannelLibraryHomeFragment.FilterTag)view.getTag();
        // Views without a FilterTag are ignored, so they cause no map entry, scroll or message.
        if (tag != null) {
            listener.fragment.selectedFilterMap.put(tag.eName, tag.tagId);
            // If rvIndex is null the scroll to position 0 is skipped, but both messages are still
            // sent.
            if (listener.fragment.rvIndex != null) {
                listener.fragment.rvIndex.smoothScrollToPosition(0);
            }

            // Message 1 carries the chosen tag and is queued before message 7, which has no
            // payload.
            listener.fragment.sendMessage(1, tag);
            listener.fragment.sendMessage(7);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        try {
            // The int arguments are boxed so the join point and the closure array can hold them as
            // objects.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{selectItemView, Conversions.intObject(select), Conversions.intObject(preSelect)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objs = {this, selectItemView, Conversions.intObject(select), Conversions.intObject(preSelect), joinPoint};
            // the selection handling runs through the try-catch aspect
            aspect.excuteWithTryCatch(new ChannelLibraryHomeFragment$4$AjcClosure1(objs).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // rethrow lets any Throwable, checked or not, leave unchanged even though
            // onItemSelected declares no exceptions.
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
