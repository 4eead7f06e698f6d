/*
 * Packs the arguments of one vertical-list bind call for the try-catch aspect; run unpacks
 * adapter, holder, boxed position and join point from state and calls VerticalListAdapter.bindItem
 * with them.
 */
package com.talvibex.reconfiguration.adapter.sub;

import com.talvibex.reconfiguration.subviewholder.choiceness.VerticalListSubVH;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class VerticalBindClosure extends AroundClosure {
  public VerticalBindClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = this.state;
    VerticalListAdapter.bindItem((VerticalListAdapter)state[0], (VerticalListSubVH)state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
    return null;
  }
}
