/*
 * Holds the adapter, view holder, boxed position and join point for one bind call, and when run
 * unpacks them in that order to call GHDownloadItemAdapter's static binding body.
 */
package com.talvibex.reconfiguration.adapter.download;

import android.support.v7.widget.RecyclerView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHDownloadItemAdapter$AjcClosure1 extends AroundClosure {
    
    public GHDownloadItemAdapter$AjcClosure1(Object[] args){
        super(args);
    }

    @Override
	public Object run(Object[] args) {
        Object[] state = this.state;
        GHDownloadItemAdapter.onBindViewHolder_aroundBody0((GHDownloadItemAdapter)state[0]
                ,(RecyclerView.ViewHolder)state[1]
                ,Conversions.intValue(state[2])
                ,(JoinPoint)state[3]);
        return null;
    }

}
