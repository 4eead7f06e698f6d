/*
 * Around-advice closure for bringToFront: run unpacks the Activity in state[0] and the JoinPoint
 * in state[1], calls RedPacketUtil.bringToFront_aroundBody4 with them, and returns null.
 */
package com.rallerel.imgo.redpacket.util;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BringToFrontClosure extends AroundClosure {

    public BringToFrontClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        RedPacketUtil.bringToFront_aroundBody4((Activity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
