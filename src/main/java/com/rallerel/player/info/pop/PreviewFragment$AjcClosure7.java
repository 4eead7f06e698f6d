/*
 * AspectJ around closure whose run resumes PreviewFragment.scrollToPosition_aroundBody6, returning
 * null because that body returns nothing.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure7 extends AroundClosure {
    public PreviewFragment$AjcClosure7(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Fragment is read from state index 0 and the join point from index 1; the run argument is
        // ignored.
        PreviewFragment.scrollToPosition_aroundBody6((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
