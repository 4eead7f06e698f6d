/*
 * Around closure that calls PlayerSourceTask.updateAuthDataImpl with the task, the play source
 * entity and the join point from slots 0 to 2. The run argument is ignored and null is returned.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateAuthDataClosure extends AroundClosure{
    public UpdateAuthDataClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.updateAuthDataImpl((PlayerSourceTask) tmp[0], (PlayerSourceEntity) tmp[1], (JoinPoint) tmp[2]);
        return null;
    }
}
