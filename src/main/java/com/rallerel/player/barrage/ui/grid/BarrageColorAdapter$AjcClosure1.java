/*
 * Runs setUI_aroundBody0 with the adapter, view holder, position, colour and join point from state
 * slots 0 to 4; the position arrives boxed and is unboxed with Conversions.intValue. Unlike the
 * editor closures, run declares Throwable to match that body.
 */
package com.rallerel.player.barrage.ui.grid;

import com.rallerel.player.barrage.entity.TextColor;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageColorAdapter$AjcClosure1 extends AroundClosure {
    public BarrageColorAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BarrageColorAdapter.setUI_aroundBody0((BarrageColorAdapter) state[0], (CommonRecyclerViewHolder) state[1], Conversions.intValue(state[2]), (TextColor) state[3], (JoinPoint) state[4]);
        return null;
    }
}
