/*
 * Carries the fragment, the received coupon list and the join point, so that run, ignoring its own
 * argument, can forward the stored list to listCouponsSuccessAdvice.
 */
package com.talvibex.reconfiguration.fragment.coupons;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHMyCouponsFragment$AjcClosure5 extends AroundClosure {
    public GHMyCouponsFragment$AjcClosure5(Object[] clArray) {
        super(clArray);
    }

    @Override
    public Object run(Object[] state) {
        Object[] a0State = this.state;
        GHMyCouponsFragment.listCouponsSuccessAdvice((GHMyCouponsFragment)a0State[0], (List)a0State[1], (JoinPoint)a0State[2]);
        return null;
    }
}
