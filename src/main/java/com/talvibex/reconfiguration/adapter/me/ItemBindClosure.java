package com.talvibex.reconfiguration.adapter.me;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

  /**
   * Closure that carries the captured arguments into MeContentAdapter.bindItemViewHolderBody.
   */
  public class ItemBindClosure extends a_2
    {
        public ItemBindClosure(Object[] args)
        {
            super(args);
        }

        public Object run(Object[] args)
        {
            Object[] state = this.state;
            // The state order is adapter, holder, boxed position, join point, as built in
            // bindItemViewHolder.
            MeContentAdapter.bindItemViewHolderBody((MeContentAdapter)state[0], (MeContentAdapter.ItemViewHolder)state[1], org.aspectj.b.a.e.a(state[2]), (c)state[3]);
            return null;
        }
}
