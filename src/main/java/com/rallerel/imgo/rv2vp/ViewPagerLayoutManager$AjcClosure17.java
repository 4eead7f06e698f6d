/*
 * Lets around advice resume canScrollVertically_aroundBody16, returning its boolean result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure17 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is cast to the manager and slot 1 to the join point; booleanObject boxes the
        // answer.
        return Conversions.booleanObject(ViewPagerLayoutManager.canScrollVertically_aroundBody16((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
