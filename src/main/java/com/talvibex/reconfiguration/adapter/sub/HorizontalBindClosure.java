/*
 * Packs the arguments of one horizontal-list bind call so the try-catch aspect can run it later;
 * run unpacks the adapter, holder, boxed position and join point from state and calls
 * HorizontalListAdapter.bindItem with them.
 */
package com.talvibex.reconfiguration.adapter.sub;

import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class HorizontalBindClosure extends AroundClosure {
  public HorizontalBindClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = this.state;
    HorizontalListAdapter.bindItem((HorizontalListAdapter)state[0], (HorizontalListSubVH)state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
    return null;
  }
}
