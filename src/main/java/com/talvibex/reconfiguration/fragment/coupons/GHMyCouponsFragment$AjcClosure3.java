package com.talvibex.reconfiguration.fragment.coupons;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Closure for _request; state holds the fragment, the boxed isLoadMore flag and the join point.
 */
public class GHMyCouponsFragment$AjcClosure3 extends a_2 {
    public GHMyCouponsFragment$AjcClosure3(Object[] clArray) {
        super(clArray);
    }

    @Override
    public Object run(Object[] state) {
        Object[] a0State = this.state;
        GHMyCouponsFragment.requestAdvice((GHMyCouponsFragment)a0State[0], e.h(a0State[1]), (c)a0State[2]);
        return null;
    }
}
