/*
 * Lets around advice resume setOrientation_aroundBody20 with the stored int orientation.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure21 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 is unboxed with intValue; slot 2 is the join point.
        ViewPagerLayoutManager.setOrientation_aroundBody20((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        // The body has no result, so null is returned.
        return null;
    }
}
