/*
 * AspectJ around closure whose run resumes PreviewFragment.onStop_aroundBody40, returning null as
 * that body yields no value.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure41 extends AroundClosure {
    public PreviewFragment$AjcClosure41(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Fragment comes from state index 0 and the join point from index 1; the run argument is
        // unused.
        PreviewFragment.onStop_aroundBody40((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
