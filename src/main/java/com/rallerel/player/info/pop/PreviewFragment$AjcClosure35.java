/*
 * AspectJ around closure that resumes PreviewFragment.caculateSize_aroundBody34 and passes its
 * result back to the advice.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure35 extends AroundClosure {
    public PreviewFragment$AjcClosure35(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Needs the fragment at state index 0 and the join point at index 1; the run argument is
        // ignored.
        return PreviewFragment.caculateSize_aroundBody34((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
    }
}
