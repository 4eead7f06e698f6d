/*
 * AspectJ around closure that resumes PreviewFragment.networkChange_aroundBody36 with a captured
 * int value, returning null.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure37 extends AroundClosure {
    public PreviewFragment$AjcClosure37(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // State index 1 stores the int boxed; Conversions.intValue unboxes it to the primitive
        // argument before the call.
        PreviewFragment.networkChange_aroundBody36((PreviewFragment) this.state[0],
                Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
