/*
 * Carries the newArray arguments as an AroundClosure; run unboxes the stored size with
 * Conversions.intValue, ignores its own parameter and returns the array made by
 * SavedStateCreator.newArray.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SavedStateCreatorNewArrayClosure extends AroundClosure {
    public SavedStateCreatorNewArrayClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        return SavedStateCreator.newArray((SavedStateCreator) state2[0], Conversions.intValue(state2[1]), (JoinPoint) state2[2]);
    }
}
