/*
 * Holds the adapter, holder, boxed position and JoinPoint in the AroundClosure state array. When
 * run, it unpacks them in that order and calls GiftCenterAdapter.bindViewHolder, ignoring run's
 * own args.
 */
package com.talvibex.reconfiguration.adapter.giftandnews;

import android.support.v7.widget.RecyclerView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GiftCenterAdapterBindClosure extends AroundClosure{
    public GiftCenterAdapterBindClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GiftCenterAdapter.bindViewHolder((GiftCenterAdapter) state[0], (RecyclerView.ViewHolder) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
