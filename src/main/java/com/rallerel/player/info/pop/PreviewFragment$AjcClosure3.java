/*
 * AspectJ around closure whose run resumes PreviewFragment.showErrorPage_aroundBody2, returning
 * null because nothing is produced.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure3 extends AroundClosure {
    public PreviewFragment$AjcClosure3(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Reads the fragment from state index 0 and the join point from index 1; the run argument
        // is not consulted.
        PreviewFragment.showErrorPage_aroundBody2((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
