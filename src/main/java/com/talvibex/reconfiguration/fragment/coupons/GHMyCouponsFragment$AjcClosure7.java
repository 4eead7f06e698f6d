/*
 * Carries the fragment, the boxed error code, the message and the join point for the failure
 * callback; run unboxes the code with Conversions.intValue and calls listCouponsFailAdvice in that
 * slot order.
 */
package com.talvibex.reconfiguration.fragment.coupons;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHMyCouponsFragment$AjcClosure7 extends AroundClosure {
    public GHMyCouponsFragment$AjcClosure7(Object[] clArray) {
        super(clArray);
    }

    @Override
    public Object run(Object[] state) {
        Object[] a0State = this.state;
        GHMyCouponsFragment.listCouponsFailAdvice((GHMyCouponsFragment)a0State[0], Conversions.intValue(a0State[1]), (String)a0State[2], (JoinPoint)a0State[3]);
        return null;
    }
}
