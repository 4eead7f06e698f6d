/*
 * Lets around advice resume generateDefaultLayoutParams_aroundBody2 and pass its result back.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewPagerLayoutManager$AjcClosure3 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The layout params are a reference type, so they are returned without conversion.
        return ViewPagerLayoutManager.generateDefaultLayoutParams_aroundBody2((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]);
    }
}
