package com.talvibex.reconfiguration.adapter.sub;

import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Unpacks the argument array from onBindViewHolder and calls bindItem; the slot order must match
 * that array.
 */
public class HorizontalBindClosure extends a_2 {
  public HorizontalBindClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Slot 2 holds the boxed position and is unboxed back to int.
    HorizontalListAdapter.bindItem((HorizontalListAdapter)state[0], (HorizontalListSubVH)state[1], e.a(state[2]), (c) state[3]);
    return null;
  }
}
