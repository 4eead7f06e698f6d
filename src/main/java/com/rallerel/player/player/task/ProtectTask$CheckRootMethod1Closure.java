/*
 * Wraps ProtectTask.checkRootMethod1Around as an AroundClosure whose state holds only the
 * JoinPoint, because the wrapped method is static; run boxes the boolean through
 * Conversions.booleanObject.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProtectTask$CheckRootMethod1Closure extends AroundClosure {
    public ProtectTask$CheckRootMethod1Closure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(ProtectTask.checkRootMethod1Around((JoinPoint) state[0]));
    }
}
