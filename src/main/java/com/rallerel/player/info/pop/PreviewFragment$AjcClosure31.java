/*
 * AspectJ around closure that resumes PreviewFragment.showNetToast_aroundBody30 with a captured
 * boolean flag, returning null.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure31 extends AroundClosure {
    public PreviewFragment$AjcClosure31(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        // State index 1 holds the flag boxed as an object; Conversions.booleanValue turns it back
        // into the primitive boolean the body takes.
        PreviewFragment.showNetToast_aroundBody30((PreviewFragment) this.state[0],
                Conversions.booleanValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
