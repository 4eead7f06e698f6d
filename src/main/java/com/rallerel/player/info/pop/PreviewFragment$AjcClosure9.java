/*
 * AspectJ around closure whose run resumes PreviewFragment.scrollToMid_aroundBody8, returning null
 * since no value comes back.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure9 extends AroundClosure {
    public PreviewFragment$AjcClosure9(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Only the constructor's state array is used: fragment at index 0, join point at index 1.
        PreviewFragment.scrollToMid_aroundBody8((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
