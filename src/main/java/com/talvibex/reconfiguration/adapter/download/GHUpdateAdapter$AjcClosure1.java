package com.talvibex.reconfiguration.adapter.download;

import android.support.v7.widget.RecyclerView;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Carries the bind arguments into the aspect and calls back
 * GHUpdateAdapter.onBindViewHolder_aroundBody0.
 */
public class GHUpdateAdapter$AjcClosure1 extends a_2 {
    
    public GHUpdateAdapter$AjcClosure1(Object[] args){
        super(args);
    }

    @Override
	public Object run(Object[] args) {
        // Reads the array given to the constructor, not the run parameter. The order is adapter,
        // holder, position, join point.
        Object[] state = this.state;
        GHUpdateAdapter.onBindViewHolder_aroundBody0((GHUpdateAdapter)state[0]
                ,(RecyclerView.ViewHolder)state[1]
                ,e.a(state[2])
                ,(c)state[3]);
        return null;
    }

}
