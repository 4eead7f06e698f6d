/*
 * Lets around advice resume getCurrentPositionOffset_aroundBody112, returning its int result
 * boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure113 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure113(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is cast to the manager and slot 1 to the join point before the call.
        return Conversions.intObject(ViewPagerLayoutManager.getCurrentPositionOffset_aroundBody112((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
