/*
 * Lets around advice resume minRemoveOffset_aroundBody102 and hand back its float result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure103 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure103(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the manager and join point from the state array, not from args.
        return Conversions.floatObject(ViewPagerLayoutManager.minRemoveOffset_aroundBody102((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
