/*
 * Lets around advice resume smoothScrollToPosition_aroundBody34 with the stored RecyclerView, its
 * state and the target position.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure35 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure35(Object[] args) {
        super(args);
    }

    /**
     * Declared to throw Throwable, so anything the body throws passes straight back to the advice.
     */
    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // The state order is manager, RecyclerView, RecyclerView.State, boxed int position, join
        // point; the position is unboxed with intValue.
        ViewPagerLayoutManager.smoothScrollToPosition_aroundBody34((ViewPagerLayoutManager) state[0], (RecyclerView) state[1], (RecyclerView.State) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        // The body has no result, so null is returned.
        return null;
    }
}
