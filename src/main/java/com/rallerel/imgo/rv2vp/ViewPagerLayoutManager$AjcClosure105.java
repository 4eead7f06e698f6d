/*
 * Lets around advice resume getDistanceRatio_aroundBody104, returning its float as a boxed Object.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure105 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure105(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // floatObject boxes the primitive so run can return it through its Object result.
        return Conversions.floatObject(ViewPagerLayoutManager.getDistanceRatio_aroundBody104((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
