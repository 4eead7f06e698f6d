/*
 * Packs the fragment and its join point into a closure the try-catch aspect can invoke; run
 * ignores its argument, reads the stored state and calls onLoadMoreAdvice.
 */
package com.talvibex.reconfiguration.fragment.coupons;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHMyCouponsFragment$AjcClosure1 extends AroundClosure {
    public GHMyCouponsFragment$AjcClosure1(Object[] clArray) {
        super(clArray);
    }

    @Override
    public Object run(Object[] state) {
        Object[] a0State = this.state;
        GHMyCouponsFragment.onLoadMoreAdvice((GHMyCouponsFragment)a0State[0], (JoinPoint)a0State[1]);
        return null;
    }
}
