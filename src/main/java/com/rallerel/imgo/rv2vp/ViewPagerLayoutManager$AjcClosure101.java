/*
 * Lets around advice resume maxRemoveOffset_aroundBody100 and hand back its float result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure101 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure101(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 holds the manager and slot 1 the join point; the args parameter is not read.
        return Conversions.floatObject(ViewPagerLayoutManager.maxRemoveOffset_aroundBody100((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
