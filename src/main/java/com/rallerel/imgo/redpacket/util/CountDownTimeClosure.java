/*
 * Around-advice closure for getCountDownTime: run unboxes the minute count in state[0], passes it
 * with the JoinPoint in state[1] to getCountDownTime_aroundBody0, and returns the formatted
 * string.
 */
package com.rallerel.imgo.redpacket.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CountDownTimeClosure extends AroundClosure {

    public CountDownTimeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        return RedPacketUtil.getCountDownTime_aroundBody0(Conversions.intValue(this.state[0]), (JoinPoint) this.state[1]);
    }
}
