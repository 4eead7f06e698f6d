package com.talvibex.reconfiguration.adapter.giftandnews;

import android.support.v7.widget.RecyclerView;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GiftCenterAdapterBindClosure extends a_2{
    public GiftCenterAdapterBindClosure(Object[] args) {
        super(args);
    }

    /**
     * Unpacks the slots filled in GiftCenterAdapter.onBindViewHolder; the passed args are ignored
     * in favour of the stored state.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GiftCenterAdapter.bindViewHolder((GiftCenterAdapter) state[0], (RecyclerView.ViewHolder) state[1], e.a(state[2]), (c) state[3]);
        return null;
    }
}
