/*
 * Wraps SavedState.describeContents for AroundClosure use; run reads the instance and join point
 * from the array stored at construction, not from its parameter, and boxes the int result through
 * Conversions.intObject.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SavedStateDescribeContentsClosure extends AroundClosure {
    public SavedStateDescribeContentsClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        return Conversions.intObject(ViewPagerLayoutManager.SavedState.describeContents((ViewPagerLayoutManager.SavedState) state2[0], (JoinPoint) state2[1]));
    }
}
