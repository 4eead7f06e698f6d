/*
 * Lets around advice resume getOffsetToPosition_aroundBody118 for a stored position, returning an
 * int boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure119 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure119(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 is the boxed int position, unboxed by intValue; slot 2 is the join point.
        return Conversions.intObject(ViewPagerLayoutManager.getOffsetToPosition_aroundBody118((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]));
    }
}
