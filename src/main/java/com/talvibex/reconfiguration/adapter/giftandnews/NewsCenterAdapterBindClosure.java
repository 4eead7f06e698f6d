/*
 * Stores the adapter, holder, boxed position and JoinPoint as closure state. Its run method
 * ignores its argument and unpacks that state, in order, into NewsCenterAdapter.bindViewHolder.
 */
package com.talvibex.reconfiguration.adapter.giftandnews;

import android.support.v7.widget.RecyclerView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class NewsCenterAdapterBindClosure extends AroundClosure{
    public NewsCenterAdapterBindClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewsCenterAdapter.bindViewHolder((NewsCenterAdapter) state[0], (RecyclerView.ViewHolder) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
