/*
 * Lets around advice resume getEnableBringCenterToFront_aroundBody130, returning its boolean
 * result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure131 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure131(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The manager and join point come from the state array; booleanObject boxes the result.
        return Conversions.booleanObject(ViewPagerLayoutManager.getEnableBringCenterToFront_aroundBody130((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
