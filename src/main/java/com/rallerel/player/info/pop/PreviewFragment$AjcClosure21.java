/*
 * AspectJ around closure whose run resumes PreviewFragment.retryRequestUrl_aroundBody20, returning
 * null since that body yields no value.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure21 extends AroundClosure {
    public PreviewFragment$AjcClosure21(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Only the state array passed to the constructor is used: fragment at index 0, join point
        // at 1.
        PreviewFragment.retryRequestUrl_aroundBody20((PreviewFragment) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
