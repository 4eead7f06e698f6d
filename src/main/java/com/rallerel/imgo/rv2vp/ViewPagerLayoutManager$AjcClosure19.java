/*
 * Lets around advice resume getOrientation_aroundBody18, returning its int result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure19 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The manager and join point come from the state array; intObject boxes the orientation.
        return Conversions.intObject(ViewPagerLayoutManager.getOrientation_aroundBody18((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
