/*
 * Lets around advice resume getInfinite_aroundBody122, returning its boolean result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure123 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure123(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // booleanObject boxes the primitive so it fits the Object return type.
        return Conversions.booleanObject(ViewPagerLayoutManager.getInfinite_aroundBody122((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
