/*
 * AspectJ around closure whose run resumes PreviewFragment.showNetView_aroundBody28 and returns
 * null, since that body yields nothing.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure29 extends AroundClosure {
    public PreviewFragment$AjcClosure29(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        // Only the captured state is used, fragment at index 0 and join point at index 1, not the
        // run argument.
        PreviewFragment.showNetView_aroundBody28((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
