/*
 * Lets around advice resume findViewByPosition_aroundBody108 with the position stored in the state
 * array.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure109 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure109(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The int position is unboxed from slot 1, and the reference result is returned as is,
        // without boxing.
        return ViewPagerLayoutManager.findViewByPosition_aroundBody108((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    }
}
