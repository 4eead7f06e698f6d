/*
 * Around closure that calls PlayerSourceTask.sourceErrorImpl from a seven-slot array: task, boxed
 * int, String, PlayerSourceInfo, Throwable, boxed boolean, join point. Conversions unboxes the int
 * and boolean slots.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SourceErrorClosure extends AroundClosure{
    public SourceErrorClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.sourceErrorImpl((PlayerSourceTask) tmp[0], Conversions.intValue(tmp[1]), (String) tmp[2], (PlayerSourceInfo) tmp[3], (Throwable) tmp[4],Conversions.booleanValue( tmp[5]), (JoinPoint) tmp[6]);
        return null;
    }
}
