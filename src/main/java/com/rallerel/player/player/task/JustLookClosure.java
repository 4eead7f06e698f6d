/*
 * Around closure that calls PlayerSourceTask.justLookImpl with the task, the play source entity
 * and the join point from slots 0 to 2, and returns null.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JustLookClosure extends AroundClosure{
    public JustLookClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.justLookImpl((PlayerSourceTask) tmp[0], (PlayerSourceEntity) tmp[1], (JoinPoint) tmp[2]);
        return null;
    }
}
