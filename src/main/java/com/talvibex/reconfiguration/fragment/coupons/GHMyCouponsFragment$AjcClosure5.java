package com.talvibex.reconfiguration.fragment.coupons;

import java.util.List;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Closure for onListCouponsSuccess; state holds the fragment, the received list and the join
 * point.
 */
public class GHMyCouponsFragment$AjcClosure5 extends a_2 {
    public GHMyCouponsFragment$AjcClosure5(Object[] clArray) {
        super(clArray);
    }

    @Override
    public Object run(Object[] state) {
        Object[] a0State = this.state;
        GHMyCouponsFragment.listCouponsSuccessAdvice((GHMyCouponsFragment)a0State[0], (List)a0State[1], (c)a0State[2]);
        return null;
    }
}
