/*
 * Adds a view to a parent as a full-size child, removes a child, and tests whether a view is a
 * direct child of a parent. Each public method builds a JoinPoint from a static part prepared at
 * class load and packs its arguments and that join point into a closure. It then hands the closure
 * to LibTryCatchRuntimeAspect, and the closure's run calls the matching package-private Body
 * method, which holds the real logic.
 */
package com.rallerel.player.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * View工具类
 */
public class ViewUtils {

    /**
     * These are filled by the static initializer before any public method can run, and each public
     * method's makeJP reads one of them.
     */
    private static JoinPoint.StaticPart sAddFullViewPart = null;
    private static JoinPoint.StaticPart sRemoveViewPart = null;
    private static JoinPoint.StaticPart sIsViewAttachPart = null;

    static {
        initStaticParts();
    }

    // 各方法执行连接点的静态信息
    private static void initStaticParts() {
        Factory factory = new Factory("ViewUtils.java", ViewUtils.class);
        sAddFullViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "addFullView", "com.rallerel.player.utils.ViewUtils",
                "android.view.ViewGroup:android.view.View", "parent:view", "", "void"), 21);
        sRemoveViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "removeView", "com.rallerel.player.utils.ViewUtils",
                "android.view.ViewGroup:android.view.View", "parent:view", "", "void"), 35);
        sIsViewAttachPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isViewAttach", "com.rallerel.player.utils.ViewUtils",
                "android.view.ViewGroup:android.view.View", "parent:view", "", "boolean"), 45);
    }

    // 方法体经LibTryCatchRuntimeAspect在try-catch中执行
    @WithTryCatchRuntime
    public static void addFullView(ViewGroup parent,View view){
        try {
            JoinPoint jp = Factory.makeJP(sAddFullViewPart, null, null, parent, view);
            // The state slots must follow the order parent, view, join point, because
            // AddFullViewClosure.run reads them in that order.
            AddFullViewClosure closure = new AddFullViewClosure(new Object[]{parent,view,jp});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void addFullViewBody(ViewGroup parent,View view,JoinPoint jp){
        // Skipping a view that already has a parent avoids the IllegalStateException that
        // ViewGroup.addView throws for such a view, and it makes repeated calls a no-op. The
        // RelativeLayout params make the view fill the parent in both dimensions.
        if(parent!=null && view!=null &&view.getParent()==null){
            parent.addView(view,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @WithTryCatchRuntime
    public static void removeView(ViewGroup parent,View child){
        try {
            JoinPoint jp = Factory.makeJP(sRemoveViewPart, null, null, parent, child);
            RemoveViewClosure closure = new RemoveViewClosure(new Object[]{parent,child,jp});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void removeViewBody(ViewGroup parent,View child,JoinPoint jp){
        // This goes back through the public isViewAttach and its aspect path, so a null parent, a
        // null child or a view that is not a child never reaches ViewGroup.removeView.
        if(isViewAttach(parent,child)){
            parent.removeView(child);
        }
    }

    @WithTryCatchRuntime
    public static boolean isViewAttach(ViewGroup parent,View child){
        try {
            JoinPoint jp = Factory.makeJP(sIsViewAttachPart, null, null, parent, child);
            IsViewAttachClosure closure = new IsViewAttachClosure(new Object[]{parent,child,jp});
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(65536)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final boolean isViewAttachBody(ViewGroup parent,View child,JoinPoint jp){
        // indexOfChild finds only direct children, so a view nested deeper inside parent yields
        // false. A null argument on either side also yields false.
        return child!=null && (parent!=null && parent.indexOfChild(child)!=-1);
    }

    // 不包装地原样抛出异常（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
