/*
 * Lets around advice resume getSmoothScrollbarEnabled_aroundBody134, returning its boolean result
 * boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure135 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure135(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the manager and join point from the state, then boxes the returned boolean.
        return Conversions.booleanObject(ViewPagerLayoutManager.getSmoothScrollbarEnabled_aroundBody134((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
