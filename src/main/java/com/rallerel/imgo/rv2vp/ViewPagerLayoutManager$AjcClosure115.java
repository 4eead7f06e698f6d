/*
 * Lets around advice resume getOffsetOfRightAdapterPosition_aroundBody114, returning its float
 * result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure115 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure115(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The manager and join point come from the state array; floatObject boxes the result.
        return Conversions.floatObject(ViewPagerLayoutManager.getOffsetOfRightAdapterPosition_aroundBody114((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
    }
}
