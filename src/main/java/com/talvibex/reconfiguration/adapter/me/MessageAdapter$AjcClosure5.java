/*
 * Closure through which the aspect runs MessageAdapter's bind body. The state array must keep the
 * order built in onBindViewHolder: adapter, holder, boxed position, join point. The position is
 * unboxed with Conversions.intValue, and run returns null because the body is void.
 */
package com.talvibex.reconfiguration.adapter.me;

import android.support.v7.widget.RecyclerView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class MessageAdapter$AjcClosure5 extends AroundClosure {

    public MessageAdapter$AjcClosure5(Object args[]) {
        super(args);
    }

    @Override
    public Object run(Object args[]) {
        Object values[] = state;
        MessageAdapter.onBindViewHolder_aroundBody4((MessageAdapter) values[0], (RecyclerView.ViewHolder) values[1], Conversions.intValue(values[2]), (JoinPoint) values[3]);
        return null;
    }
}
