package com.talvibex.reconfiguration.fragment.coupons;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Closure that the aspect invokes in place of onLoadMore; state holds the fragment and the join
 * point.
 */
public class GHMyCouponsFragment$AjcClosure1 extends a_2 {
    public GHMyCouponsFragment$AjcClosure1(Object[] clArray) {
        super(clArray);
    }

    @Override
    public Object run(Object[] state) {
        Object[] a0State = this.state;
        GHMyCouponsFragment.onLoadMoreAdvice((GHMyCouponsFragment)a0State[0], (c)a0State[1]);
        return null;
    }
}
