/*
 * AspectJ around closure whose run resumes PreviewFragment.onDestroyView_aroundBody42, returning
 * null since nothing is produced.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure43 extends AroundClosure {
    public PreviewFragment$AjcClosure43(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Reads only the captured state, fragment at index 0 and join point at index 1.
        PreviewFragment.onDestroyView_aroundBody42((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
