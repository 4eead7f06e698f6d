/*
 * Around closure that calls PlayerSourceTask.resetDataImpl with the task from slot 0 and the join
 * point from slot 1, then returns null.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetDataClosure extends AroundClosure{
    public ResetDataClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.resetDataImpl((PlayerSourceTask) tmp[0], (JoinPoint) tmp[1]);
        return null;
    }
}
