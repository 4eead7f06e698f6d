/*
 * Lets around advice resume setMaxVisibleItemCount_aroundBody24 with the stored int count.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure25 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure25(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 is unboxed with intValue; slot 2 is the join point.
        ViewPagerLayoutManager.setMaxVisibleItemCount_aroundBody24((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        // The body has no result, so null is returned.
        return null;
    }
}
