/*
 * Around closure that calls PlayerSourceTask.lookForOrderVipImpl with the task from slot 0 and the
 * join point from slot 1; it returns null.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LookForOrderVipClosure extends AroundClosure{
    public LookForOrderVipClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.lookForOrderVipImpl((PlayerSourceTask) tmp[0], (JoinPoint) tmp[1]);
        return null;
    }
}
