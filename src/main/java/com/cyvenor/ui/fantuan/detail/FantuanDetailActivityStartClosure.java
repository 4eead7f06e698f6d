package com.cyvenor.ui.fantuan.detail;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of FantuanDetailActivity.start: state holds the context, feed id, fan
 * group id, feed type, origin, extra params and the join point; run hands them to startAdvised.
 */
class FantuanDetailActivityStartClosure extends AroundClosure {
    FantuanDetailActivityStartClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FantuanDetailActivity.startAdvised((Context) state[0], (String) state[1], (String) state[2], Conversions.intValue(state[3]),
                Conversions.intValue(state[4]), (String[]) state[5], (JoinPoint) state[6]);
        return null;
    }
}
