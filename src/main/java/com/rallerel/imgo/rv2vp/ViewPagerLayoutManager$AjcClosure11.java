/*
 * Lets around advice resume onSaveInstanceState_aroundBody10 and pass its result back.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewPagerLayoutManager$AjcClosure11 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The result is already a reference type, so it is returned without conversion.
        return ViewPagerLayoutManager.onSaveInstanceState_aroundBody10((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]);
    }
}
