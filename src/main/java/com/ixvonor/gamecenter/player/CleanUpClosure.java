/*
 * Closure that lets the aspect run ImgoPlayer.cleanUpBody; run ignores its argument and reads the
 * player from state slot 0 and the join point from slot 1.
 */
package com.ixvonor.gamecenter.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CleanUpClosure  extends AroundClosure{
    public CleanUpClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        ImgoPlayer.cleanUpBody((ImgoPlayer)args[0],(JoinPoint)args[1]);
        return null;
    }
}
