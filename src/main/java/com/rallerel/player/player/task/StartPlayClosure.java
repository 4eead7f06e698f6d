/*
 * Around closure that calls PlayerSourceTask.startPlayImpl from a ten-slot array: task, three
 * Strings, three boxed ints unwrapped by Conversions.intValue, two more Strings and the join
 * point, in that order.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StartPlayClosure extends AroundClosure{
    public StartPlayClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.startPlayImpl((PlayerSourceTask) tmp[0], (String) tmp[1], (String) tmp[2],(String) tmp[3],Conversions.intValue(tmp[4]),Conversions.intValue(tmp[5]),Conversions.intValue(tmp[6]),(String) tmp[7],(String) tmp[8],(JoinPoint) tmp[9]);
        return null;
    }
}
