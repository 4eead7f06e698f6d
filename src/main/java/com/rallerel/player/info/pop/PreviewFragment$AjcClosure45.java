/*
 * AspectJ around closure that resumes PreviewFragment.reportClickEvent_aroundBody44 with a
 * captured String, returning null.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure45 extends AroundClosure {
    public PreviewFragment$AjcClosure45(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // State order is fragment, String, join point; a null at index 1 passes through the cast
        // as null.
        PreviewFragment.reportClickEvent_aroundBody44((PreviewFragment) this.state[0],
                (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
