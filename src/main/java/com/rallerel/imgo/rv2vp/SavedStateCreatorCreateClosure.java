/*
 * Carries the createFromParcel arguments as an AroundClosure; run unpacks the stored creator,
 * Parcel and join point and returns the SavedState built by SavedStateCreator.createFromParcel.
 */
package com.rallerel.imgo.rv2vp;

import android.os.Parcel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SavedStateCreatorCreateClosure extends AroundClosure {
    public SavedStateCreatorCreateClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        return SavedStateCreator.createFromParcel((SavedStateCreator) state2[0], (Parcel) state2[1], (JoinPoint) state2[2]);
    }
}
