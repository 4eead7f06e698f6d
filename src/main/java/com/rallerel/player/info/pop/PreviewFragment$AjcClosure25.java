/*
 * AspectJ around closure whose run resumes PreviewFragment.showLoading_aroundBody24, returning
 * null because that body returns nothing.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure25 extends AroundClosure {
    public PreviewFragment$AjcClosure25(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Fragment comes from state index 0 and the join point from index 1; the run argument is
        // unused.
        PreviewFragment.showLoading_aroundBody24((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
