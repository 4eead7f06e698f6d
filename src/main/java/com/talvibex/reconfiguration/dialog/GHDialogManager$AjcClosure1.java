/*
 * Lets GHDialogManager.shouldShowGameRecommendDialog hand its body to the crash-handling aspect.
 * run reads the manager and join point from state, calls the body, and boxes the boolean result
 * with Conversions.
 */
package com.talvibex.reconfiguration.dialog;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHDialogManager$AjcClosure1 extends AroundClosure {
    public GHDialogManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(GHDialogManager.shouldShowGameRecommendDialogBody((GHDialogManager) state[0], (JoinPoint) state[1]));
    }
}
