/*
 * AspectJ around closure that resumes PreviewFragment.onInitializeData_aroundBody4 with the
 * captured Bundle, returning null afterwards.
 */
package com.rallerel.player.info.pop;

import android.os.Bundle;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure5 extends AroundClosure {
    public PreviewFragment$AjcClosure5(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // State order is fragment, Bundle, join point; a null Bundle at index 1 survives the cast
        // and reaches the body unchanged.
        PreviewFragment.onInitializeData_aroundBody4((PreviewFragment) this.state[0],
                (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
