/*
 * Holds PlayerAsyncTask.changeTargetInfo for the aspect, and runs changeTargetInfoBody, which
 * promotes the pending definition to current.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChangeTargetInfoClosure extends AroundClosure {

    public ChangeTargetInfoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) {
        // Reads {task, joinPoint}. The array passed to run is ignored.
        Object[] values = state;

        PlayerAsyncTask.changeTargetInfoBody(((PlayerAsyncTask) (values[0])), (JoinPoint) values[1]);
        return null;
    }
}
