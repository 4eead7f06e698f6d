package com.talvibex.reconfiguration.adapter.giftandnews;

import android.support.v7.widget.RecyclerView;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class NewsCenterAdapterBindClosure extends a_2{
    public NewsCenterAdapterBindClosure(Object[] args) {
        super(args);
    }

    /**
     * Reads the slots filled in NewsCenterAdapter.onBindViewHolder; the args parameter is unused.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewsCenterAdapter.bindViewHolder((NewsCenterAdapter) state[0], (RecyclerView.ViewHolder) state[1], e.a(state[2]), (c) state[3]);
        return null;
    }
}
