/*
 * Lets around advice resume getOffsetToCenter_aroundBody116, returning its int result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure117 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure117(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the manager and join point from the state, then boxes the returned int.
        return Conversions.intObject(ViewPagerLayoutManager.getOffsetToCenter_aroundBody116((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
