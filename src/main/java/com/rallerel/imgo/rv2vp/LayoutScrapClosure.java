/*
 * Packages a call to ViewPagerLayoutManager.layoutScrap as an AspectJ AroundClosure, so an around
 * advice can run it later through run.
 */
package com.rallerel.imgo.rv2vp;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LayoutScrapClosure extends AroundClosure {
    public LayoutScrapClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        // Reads the array stored at construction, not the run parameter: slot 0 is the manager, 1
        // the view, 2 a boxed float and 3 the join point.
        Object[] state2 = this.state;
        ViewPagerLayoutManager.layoutScrap((ViewPagerLayoutManager) state2[0], (View) state2[1], Conversions.floatValue(state2[2]), (JoinPoint) state2[3]);
        // The wrapped method returns nothing, so the closure hands back null.
        return null;
    }
}
