/*
 * Handles clicks on a SvideofeedRender's item images, item titles and its two buttons, ll_1 and
 * ll_2. onClick builds an AspectJ join point from the static part prepared in the static block and
 * hands a closure to LibTryCatchRuntimeAspect. That closure ends in wrapOnClick, then
 * guardedClick, which runs handleClick either directly or inside a catch-and-report block.
 * handleClick reads the outer render's renderCallback and renderData and turns the clicked view's
 * id into one onItemChanged action.
 */
package com.cyvenor.ui.channel.common.render;

import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SvideofeedRender$1 implements View.OnClickListener {
    /**
     * Set once in the static block, before any instance exists, and passed to Factory.makeJP on
     * every click.
     */
    private static JoinPoint.StaticPart ajc$initJp = null;
    final SvideofeedRender this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SvideofeedRender.java", SvideofeedRender$1.class);
        ajc$initJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.common.render.SvideofeedRender$1", "android.view.View", "v", "", "void"), 141);
    }

    SvideofeedRender$1(SvideofeedRender svideofeedRender) {
        this.this$0 = svideofeedRender;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$initJp, this, this, view);
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = {this, view, joinPoint};
            libTryCatchRuntimeAspect.excuteWithTryCatch(new OnClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Called by the woven closure; routes the real body through MainAppAspect's guard.
    static final void wrapOnClick(SvideofeedRender$1 svideofeedRender$1, View view, JoinPoint joinPoint) {
        guardedClick(svideofeedRender$1, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object guardedClick(SvideofeedRender$1 svideofeedRender, View view, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the "debug" channel run the body with no catch, so an exception
        // reaches the caller. Every other build catches it, prints it, reports it to CrashReporter
        // with the current activity stack, and then returns normally.
        if (AppBaseInfoUtil.isOverSea()) {
            handleClick(svideofeedRender, view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleClick(svideofeedRender, view, proceedingJoinPoint);
        } else {
            try {
                handleClick(svideofeedRender, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void handleClick(SvideofeedRender$1 svideofeedRender$1, View view, JoinPoint joinPoint) {
        // With no callback set, clicks do nothing. Item clicks read the ItemTag that bindItem
        // stored on the image and title views, so the index is the adapter position at bind time:
        // a tap on the third card reports index 2.
        if (svideofeedRender$1.this$0.renderCallback != null) {
            int id = view.getId();
            SvideofeedRender.ItemTag itemTag = (SvideofeedRender.ItemTag) view.getTag();
            if (id == R.id.ivImage1 || id == com.cyvenor.live.R.id.tvTitle1) {
                svideofeedRender$1.this$0.renderCallback.onItemChanged(itemTag.index, svideofeedRender$1.this$0.renderData, SvideofeedRender.ACTION_ITEM);
            } else if (id == R.id.ll_1) {
                // The button actions always pass index 0. ll_1 sends ACTION_MORE and
                // ll_2 sends ACTION_EXCHANGE.
                svideofeedRender$1.this$0.renderCallback.onItemChanged(0, svideofeedRender$1.this$0.renderData, SvideofeedRender.ACTION_MORE);
            } else if (id == R.id.ll_2) {
                svideofeedRender$1.this$0.renderCallback.onItemChanged(0, svideofeedRender$1.this$0.renderData, SvideofeedRender.ACTION_EXCHANGE);
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased generics let this unchecked cast throw any Throwable, checked or not, without a
        // throws clause. The RuntimeException return type only lets callers write "throw
        // rethrow(th)".
        throw (T) thrown;
    }
}
