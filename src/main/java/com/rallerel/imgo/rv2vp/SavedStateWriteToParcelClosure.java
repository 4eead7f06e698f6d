/*
 * Wraps SavedState.writeToParcel as an AroundClosure; run takes the state, the destination Parcel,
 * the boxed flags int and the join point from the stored array, in that slot order.
 */
package com.rallerel.imgo.rv2vp;

import android.os.Parcel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SavedStateWriteToParcelClosure extends AroundClosure {
    public SavedStateWriteToParcelClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        ViewPagerLayoutManager.SavedState.writeToParcel((ViewPagerLayoutManager.SavedState) state2[0], (Parcel) state2[1], Conversions.intValue(state2[2]), (JoinPoint) state2[3]);
        // writeToParcel yields no value, so the closure hands back null.
        return null;
    }
}
