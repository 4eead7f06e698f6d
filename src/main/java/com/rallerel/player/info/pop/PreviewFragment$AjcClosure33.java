/*
 * AspectJ around closure whose run resumes PreviewFragment.showReplayView_aroundBody32, returning
 * null since that body returns nothing.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure33 extends AroundClosure {
    public PreviewFragment$AjcClosure33(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Fragment is taken from state index 0, join point from index 1; the run argument plays no
        // part.
        PreviewFragment.showReplayView_aroundBody32((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
