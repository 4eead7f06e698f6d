/*
 * Lets around advice resume setReverseLayout_aroundBody30 with the stored boolean flag.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure31 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure31(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 is unboxed with booleanValue; slot 2 is the join point.
        ViewPagerLayoutManager.setReverseLayout_aroundBody30((ViewPagerLayoutManager) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        // The body has no result, so null is returned.
        return null;
    }
}
