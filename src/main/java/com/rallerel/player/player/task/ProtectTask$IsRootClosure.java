/*
 * Wraps ProtectTask.isRootAround as an AroundClosure; state[0] must be the ProtectTask and
 * state[1] its JoinPoint, and run boxes the boolean result and lets any Throwable pass out.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProtectTask$IsRootClosure extends AroundClosure {
    public ProtectTask$IsRootClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.booleanObject(ProtectTask.isRootAround((ProtectTask) state[0], (JoinPoint) state[1]));
    }
}
