/*
 * Lets around advice resume getMaxVisibleItemCount_aroundBody22, returning its int result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure23 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure23(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the manager and join point from the state, then boxes the returned count.
        return Conversions.intObject(ViewPagerLayoutManager.getMaxVisibleItemCount_aroundBody22((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
