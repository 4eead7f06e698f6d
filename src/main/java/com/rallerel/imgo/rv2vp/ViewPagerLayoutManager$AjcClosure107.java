/*
 * Lets around advice resume getCurrentPosition_aroundBody106, returning its int result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure107 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure107(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is the manager and slot 1 the join point; intObject boxes the int.
        return Conversions.intObject(ViewPagerLayoutManager.getCurrentPosition_aroundBody106((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
