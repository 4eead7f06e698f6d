/*
 * Holds the state captured for one wrap-list row bind and, when run, unpacks it to call
 * MeContentAdapter.bindWrapListViewHolderBody.
 */
package com.talvibex.reconfiguration.adapter.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

  public class WrapListBindClosure extends AroundClosure
    {
        public WrapListBindClosure(Object[] args)
        {
            super(args);
        }

        public Object run(Object[] args)
        {
            Object[] state = this.state;
            // The indices follow the array built in bindWrapListViewHolder; the position is
            // unboxed back to int.
            MeContentAdapter.bindWrapListViewHolderBody((MeContentAdapter)state[0], (MeContentAdapter.WrapListViewHolder)state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (JoinPoint)state[3]);
            return null;
        }
}
