/*
 * AspectJ around closure whose run resumes PreviewFragment.getRealUrl_aroundBody16 for the advice,
 * returning null because that body gives back nothing.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure17 extends AroundClosure {
    public PreviewFragment$AjcClosure17(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        // Reads the fragment from state index 0 and the join point from index 1; the run argument
        // itself is ignored.
        PreviewFragment.getRealUrl_aroundBody16((PreviewFragment) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
