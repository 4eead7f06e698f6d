package com.talvibex.reconfiguration.fragment.coupons;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Closure for onListCouponsFail; state holds the fragment, the boxed code, the info text and the
 * join point.
 */
public class GHMyCouponsFragment$AjcClosure7 extends a_2 {
    public GHMyCouponsFragment$AjcClosure7(Object[] clArray) {
        super(clArray);
    }

    @Override
    public Object run(Object[] state) {
        Object[] a0State = this.state;
        GHMyCouponsFragment.listCouponsFailAdvice((GHMyCouponsFragment)a0State[0], e.a(a0State[1]), (String)a0State[2], (c)a0State[3]);
        return null;
    }
}
