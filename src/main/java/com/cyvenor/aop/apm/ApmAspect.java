/*
 * Starts and stops FrameDetector monitoring around page lifecycle events: before the BaseActivity
 * onCreate and onResume bodies it calls start, before onPause it calls stop, and before
 * BaseFragment.onVisibleChanged it starts or stops according to the visibility argument. Only
 * classes carrying FrameDetectAnnotation match, and each advice builds a PageConfig from the
 * runtime class of the intercepted object. A single instance is created when the class
 * initializes, and aspectOf hands it out.
 */
package com.cyvenor.aop.apm;

import com.cyvenor.apm.FrameDetector;
import com.cyvenor.apm.frame.FrameDetectConfig;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.JoinPoint;

@Aspect
public class ApmAspect {

    static {
        // If constructing the instance throws, the Throwable is kept and the instance stays null,
        // so hasAspect returns false and aspectOf throws NoAspectBoundException carrying that
        // cause.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ApmAspect();
    }

    public static ApmAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.cyvenor.aop.apm.ApmAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable ajc$initFailureCause;
    public static ApmAspect ajc$perSingletonInstance = null;

    @Before(value = "execution(* com.cyvenor.ui.base.BaseActivity.onCreate(..)) &&within(com.cyvenor.ui.base.BaseActivity) && @this(com.cyvenor.aop.apm.FrameDetectAnnotation)")
    public void activityCreate(JoinPoint p) {
        FrameDetector.getInstance().start(getPageConfigFromJoinPoint(p));
    }

    @Before(value = "execution(* com.cyvenor.ui.base.BaseActivity.onPause(..)) &&within(com.cyvenor.ui.base.BaseActivity) && @this(com.cyvenor.aop.apm.FrameDetectAnnotation)")
    public void activityPause(JoinPoint p) {
        FrameDetector.getInstance().stop(getPageConfigFromJoinPoint(p));
    }

    @Before(value = "execution(* com.cyvenor.ui.base.BaseActivity.onResume(..)) &&within(com.cyvenor.ui.base.BaseActivity) && @this(com.cyvenor.aop.apm.FrameDetectAnnotation)")
    public void activityResume(JoinPoint p) {
        FrameDetector.getInstance().start(getPageConfigFromJoinPoint(p));
    }

    @Before(value = "execution(* com.cyvenor.ui.base.BaseFragment.onVisibleChanged(..)) &&within(com.cyvenor.ui.base.BaseFragment) && @this(com.cyvenor.aop.apm.FrameDetectAnnotation) && args(visible)")
    public void fragmentVisibleChange(JoinPoint p, boolean visible) {
        if (visible) {
            FrameDetector.getInstance().start(getPageConfigFromJoinPoint(p));
        } else {
            FrameDetector.getInstance().stop(getPageConfigFromJoinPoint(p));
        }
    }

    private FrameDetectConfig.PageConfig getPageConfigFromJoinPoint(JoinPoint p) {
        // FrameDetectAnnotation is not @Inherited, so this reads only the runtime class's own
        // annotation, which the @this condition already required; the result is simple class name
        // plus reportId.
        FrameDetectAnnotation a = p.getThis().getClass().getAnnotation(FrameDetectAnnotation.class);
        return new FrameDetectConfig.PageConfig(p.getThis().getClass().getSimpleName(),
                a.reportId());
    }

}
