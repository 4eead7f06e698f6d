/*
 * Holds the state captured for one item-row bind and, when run, unpacks it to call
 * MeContentAdapter.bindItemViewHolderBody.
 */
package com.talvibex.reconfiguration.adapter.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

  public class ItemBindClosure extends AroundClosure
    {
        public ItemBindClosure(Object[] args)
        {
            super(args);
        }

        public Object run(Object[] args)
        {
            Object[] state = this.state;
            // The indices must match the array built in bindItemViewHolder: adapter, holder, boxed
            // position, join point.
            MeContentAdapter.bindItemViewHolderBody((MeContentAdapter)state[0], (MeContentAdapter.ItemViewHolder)state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (JoinPoint)state[3]);
            return null;
        }
}
