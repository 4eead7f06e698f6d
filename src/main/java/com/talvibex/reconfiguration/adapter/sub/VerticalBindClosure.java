package com.talvibex.reconfiguration.adapter.sub;

import com.talvibex.reconfiguration.subviewholder.choiceness.VerticalListSubVH;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Unpacks the argument array from onBindViewHolder and calls bindItem; slot order must match that
 * array.
 */
public class VerticalBindClosure extends a_2 {
  public VerticalBindClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Slot 2 holds the boxed position and is unboxed back to int.
    VerticalListAdapter.bindItem((VerticalListAdapter)state[0], (VerticalListSubVH)state[1], e.a(state[2]), (c) state[3]);
    return null;
  }
}
