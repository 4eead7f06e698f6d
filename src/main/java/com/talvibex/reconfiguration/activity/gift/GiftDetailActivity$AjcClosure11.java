package com.talvibex.reconfiguration.activity.gift;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Runs onExchangeFailure's body for the crash-handler aspect.
 */
public class GiftDetailActivity$AjcClosure11 extends a_2 {

    public GiftDetailActivity$AjcClosure11(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State layout is {activity, boxed code, message, joinPoint}; the code is unboxed back to
        // int.
        org.aspectj.lang.c thisJoinPoint = (c) state[3];
        GiftDetailActivity.onExchangeFailure_aroundBody10((
                GiftDetailActivity) state[0],
                e.a(state[1]),
                (String)
                        state[2],
                thisJoinPoint);
        return null;
    }
}
