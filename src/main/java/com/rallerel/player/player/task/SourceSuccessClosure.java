/*
 * Around closure that calls PlayerSourceTask.sourceSuccessImpl with the task, the play source
 * entity, the PlayerSourceInfo and the join point, taken from slots 0 to 3 in that order; it
 * returns null.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SourceSuccessClosure extends AroundClosure{
    public SourceSuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.sourceSuccessImpl((PlayerSourceTask) tmp[0], (PlayerSourceEntity) tmp[1], (PlayerSourceInfo) tmp[2], (JoinPoint) tmp[3]);
        return null;
    }
}
