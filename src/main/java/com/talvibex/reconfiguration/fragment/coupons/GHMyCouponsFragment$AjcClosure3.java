/*
 * Holds the fragment, the boxed load-more flag and the join point for the wrapped page request;
 * run unboxes the flag from slot 1 and passes everything to requestAdvice, returning null.
 */
package com.talvibex.reconfiguration.fragment.coupons;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHMyCouponsFragment$AjcClosure3 extends AroundClosure {
    public GHMyCouponsFragment$AjcClosure3(Object[] clArray) {
        super(clArray);
    }

    @Override
    public Object run(Object[] state) {
        Object[] a0State = this.state;
        GHMyCouponsFragment.requestAdvice((GHMyCouponsFragment)a0State[0], Conversions.booleanValue(a0State[1]), (JoinPoint)a0State[2]);
        return null;
    }
}
