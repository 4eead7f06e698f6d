/*
 * Lets around advice resume onRestoreInstanceState_aroundBody12 with the stored Parcelable.
 */
package com.rallerel.imgo.rv2vp;

import android.os.Parcelable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewPagerLayoutManager$AjcClosure13 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state holds the manager, the saved Parcelable, then the join point.
        ViewPagerLayoutManager.onRestoreInstanceState_aroundBody12((ViewPagerLayoutManager) state[0], (Parcelable) state[1], (JoinPoint) state[2]);
        // The body has no result, so null is returned.
        return null;
    }
}
