/*
 * Lets around advice resume getDistanceToBottom_aroundBody126, returning its int result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure127 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure127(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is the manager and slot 1 the join point; the args parameter is not read.
        return Conversions.intObject(ViewPagerLayoutManager.getDistanceToBottom_aroundBody126((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
