/*
 * AspectJ around closure whose run resumes PreviewFragment.onResume_aroundBody38, returning null
 * because that body gives nothing back.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure39 extends AroundClosure {
    public PreviewFragment$AjcClosure39(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Uses the fragment at state index 0 and the join point at index 1, ignoring the run
        // argument.
        PreviewFragment.onResume_aroundBody38((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
