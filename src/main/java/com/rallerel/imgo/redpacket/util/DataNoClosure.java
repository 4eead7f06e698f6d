/*
 * Around-advice closure for getDataNoByPageIndex: run unboxes the int in state[0] and returns the
 * padded string from getDataNoByPageIndex_aroundBody2, passing along the JoinPoint in state[1].
 */
package com.rallerel.imgo.redpacket.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DataNoClosure extends AroundClosure {

    public DataNoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        return RedPacketUtil.getDataNoByPageIndex_aroundBody2(Conversions.intValue(this.state[0]), (JoinPoint) this.state[1]);
    }
}
