/*
 * Adapts ProtectTask.allowScreenShotAround to an AroundClosure: run ignores its argument, calls
 * the static body with the ProtectTask and JoinPoint held in state, and returns null.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProtectTask$AllowScreenShotClosure extends AroundClosure {
    public ProtectTask$AllowScreenShotClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ProtectTask.allowScreenShotAround((ProtectTask) state[0], (JoinPoint) state[1]);
        return null;
    }
}
