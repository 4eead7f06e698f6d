package com.talvibex.reconfiguration.adapter.me;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

  /**
   * Closure that carries the captured arguments into MeContentAdapter.bindWrapListViewHolderBody.
   */
  public class WrapListBindClosure extends a_2
    {
        public WrapListBindClosure(Object[] args)
        {
            super(args);
        }

        public Object run(Object[] args)
        {
            Object[] state = this.state;
            // State indices follow the array built in bindWrapListViewHolder; index 2 holds the
            // boxed position and is unboxed here.
            MeContentAdapter.bindWrapListViewHolderBody((MeContentAdapter)state[0], (MeContentAdapter.WrapListViewHolder)state[1], org.aspectj.b.a.e.a(state[2]), (c)state[3]);
            return null;
        }
}
