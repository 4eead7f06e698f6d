/*
 * Around closure that calls PlayerSourceTask.sourceFailImpl from a seven-slot array: task, two
 * boxed ints unwrapped by Conversions.intValue, a String, a Throwable, a PlayerSourceInfo and the
 * join point. The slot order must match the caller's.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SourceFailClosure extends AroundClosure{
    public SourceFailClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.sourceFailImpl((PlayerSourceTask) tmp[0], Conversions.intValue(tmp[1]), Conversions.intValue(tmp[2]), (String) tmp[3], (Throwable) tmp[4], (PlayerSourceInfo) tmp[5], (JoinPoint) tmp[6]);
        return null;
    }
}
