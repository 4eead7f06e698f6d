/*
 * AspectJ around closure whose run resumes PreviewFragment.showErrorView_aroundBody26, returning
 * null as no value comes back.
 */
package com.rallerel.player.info.pop;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure27 extends AroundClosure {
    public PreviewFragment$AjcClosure27(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Casts state index 0 to the fragment and index 1 to the join point; the run argument is
        // ignored.
        PreviewFragment.showErrorView_aroundBody26((PreviewFragment) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
