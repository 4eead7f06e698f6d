/*
 * Around closure that calls PlayerSourceTask.handleVipImpl with the task, a flag unboxed from slot
 * 1 by Conversions.booleanValue, and the join point; the slots must be filled in that order.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HandleVipClosure extends AroundClosure{
    public HandleVipClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.handleVipImpl((PlayerSourceTask) tmp[0],Conversions.booleanValue(tmp[1]), (JoinPoint) tmp[2]);
        return null;
    }
}
