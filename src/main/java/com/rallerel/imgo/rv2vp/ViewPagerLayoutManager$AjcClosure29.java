/*
 * Lets around advice resume getReverseLayout_aroundBody28, returning its boolean result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure29 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure29(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is the manager and slot 1 the join point; booleanObject boxes the flag.
        return Conversions.booleanObject(ViewPagerLayoutManager.getReverseLayout_aroundBody28((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
