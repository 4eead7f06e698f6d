package com.cyvenor.ui.fantuan;

import com.cyvenor.aop.stable.MainAppAspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs a woven method's body through MainAppAspect's around advice, for the fan-group classes whose
 * advice helpers the weaving left out: the body becomes the join point's closure, so the aspect's
 * own rule (overseas builds and the "debug" channel rethrow, other builds report and carry on) applies.
 */
public final class WovenAdvice {

    public interface Body {
        Object run() throws Throwable;
    }

    private WovenAdvice() {
    }

    public static Object advise(MainAppAspect aspect, ProceedingJoinPoint joinPoint, final Body body) {
        try {
            return aspect.excuteWithTryCatch(new AroundClosure(new Object[]{joinPoint}) {
                @Override
                public Object run(Object[] args) throws Throwable {
                    return body.run();
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw WovenAdvice.<RuntimeException>rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
