/*
 * Lets around advice resume canScrollHorizontally_aroundBody14, returning its boolean result
 * boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure15 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is cast to the manager and slot 1 to the join point; the args parameter is not
        // read.
        return Conversions.booleanObject(ViewPagerLayoutManager.canScrollHorizontally_aroundBody14((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
